/**
 * Stand-in for VNG's GTSDK (sign-in, billing, social), which can't be had here: the signed-in
 * account.
 */
package vng.com.gtsdk.core.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    public String userId;
    public String displayName;
    /** The login channel: 0 for a guest, else the channel of directLogin. */
    public int type;

    /** {"userId": ..., "displayName": ..., "type": ...}; a null field is left out. */
    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", userId);
            json.put("displayName", displayName);
            json.put("type", type);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
