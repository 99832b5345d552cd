/*
 * Carries one purchase from the game to the channel: product, price, role, server and free-form
 * extension text. The game fills it through setters. VelriRel.pay then overwrites orderID and
 * keeps the object, so eventPay later reports that same instance.
 */
package com.velrirel.params;

/**
 * What the game pays for. VelriRel.pay gives it a new order id before the channel sees it.
 */
public class VelriRelPayParams {

    /**
     * Set by VelriRel.pay to a 32-character hex id, which replaces any value the game set before.
     */
    private String orderID;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * A plain int whose unit is not checked here; it is 0 when never set.
     */
    private int price;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String orderName;
    /**
     * Passed on as given; nothing here parses it.
     */
    private String extension;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
