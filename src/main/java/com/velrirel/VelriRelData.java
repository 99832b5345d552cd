/*
 * A process-wide holder of the current player's role and server values and of the top user name
 * the server sends. Each value is null until it is set, and every setter replaces the old value.
 * Nothing in the code here clears these values on logout.
 */
package com.velrirel;

/**
 * The game values that NativeAgent sets and reads, and the top user name that the game server
 * gives at login.
 */
public class VelriRelData {
    /**
     * Single instance, made on the first getInstance call.
     */
    private static VelriRelData instance;

    private String gameUserID;
    private String gameUserName;
    private String gameUserLevel;
    private String gameUserCreateTime;
    private String serverId;
    private String serverName;
    /**
     * Set by VelriRelSeverApi.getUserInfo from the "uname" of a status-0 answer. If a later
     * request fails, the name from the earlier answer stays.
     */
    private String topUserName;

    private VelriRelData() {
    }

    public static VelriRelData getInstance() {
        if (instance == null) {
            instance = new VelriRelData();
        }
        return instance;
    }

    public String getGameUserID() {
        return gameUserID;
    }

    public void setGameUserID(String gameUserID) {
        this.gameUserID = gameUserID;
    }

    public String getGameUserName() {
        return gameUserName;
    }

    public void setGameUserName(String gameUserName) {
        this.gameUserName = gameUserName;
    }

    public String getGameUserLevel() {
        return gameUserLevel;
    }

    public void setGameUserLevel(String gameUserLevel) {
        this.gameUserLevel = gameUserLevel;
    }

    public void setGameUserCreateTime(String gameUserCreateTime) {
        this.gameUserCreateTime = gameUserCreateTime;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getTopUserName() {
        return topUserName;
    }

    public void setTopUserName(String topUserName) {
        this.topUserName = topUserName;
    }
}
