/**
 * Stand-in for VNG's GTSDK (sign-in, billing, social), which can't be had here: the reward the
 * game asks GTPaymentManager.verifyRewared to finish.
 */
package vng.com.gtsdk.core.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardInfo {

    private final JSONObject reward = new JSONObject();

    public void setUserID(String userID) {
        put("userID", userID);
    }

    public void setServerID(String serverID) {
        put("serverID", serverID);
    }

    public void setRoleID(String roleID) {
        put("roleID", roleID);
    }

    public void setAddInfo(String addInfo) {
        put("addInfo", addInfo);
    }

    public void setAppTransID(String appTransID) {
        put("appTransID", appTransID);
    }

    /** The reward as JSON (keys as the setters name them); GTPaymentManager reads it so. */
    @Override
    public String toString() {
        return reward.toString();
    }

    private void put(String key, Object value) {
        try {
            reward.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key + ": " + e.getMessage());
        }
    }
}
