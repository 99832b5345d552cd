package com.torvotix.vng.demovn.payment;

/**
 * One payable item from the asset GTPaymentItem.json, filled by Gson. Field names match the JSON
 * keys. amount holds a number as text, e.g. "20000" (VND).
 */
public class Item {
    private String status;
    private String itemID;
    private String amount;
    private String appTransID;
    private String appInfo;

    public String getStatus() {
        return status;
    }

    public String getItemID() {
        return itemID;
    }

    public String getAmount() {
        return amount;
    }

    public String getAppTransID() {
        return appTransID;
    }

    public String getAppInfo() {
        return appInfo;
    }
}
