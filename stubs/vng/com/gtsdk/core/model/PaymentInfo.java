/**
 * Stand-in for VNG's GTSDK (sign-in, billing, social), which can't be had here: the order the game
 * hands to GTPaymentManager.pay.
 */
package vng.com.gtsdk.core.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentInfo {

    private final JSONObject order = new JSONObject();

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

    public void setAmount(double amount) {
        put("amount", amount);
    }

    public void setAppTransID(String appTransID) {
        put("appTransID", appTransID);
    }

    public void setItemID(String itemID) {
        put("itemID", itemID);
    }

    public void setItemDisplayName(String itemDisplayName) {
        put("itemDisplayName", itemDisplayName);
    }

    /** The order as a JSON object (keys as the setters name them); GTPaymentManager reads it so. */
    @Override
    public String toString() {
        return order.toString();
    }

    private void put(String key, Object value) {
        try {
            order.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key + ": " + e.getMessage());
        }
    }
}
