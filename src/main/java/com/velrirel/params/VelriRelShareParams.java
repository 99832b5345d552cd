/*
 * Describes one share request through setters only. Every share method in VelriRel answers ret 1
 * without reading it, so none of these values reach a channel.
 */
package com.velrirel.params;

/**
 * What the game shares.
 */
public class VelriRelShareParams {

    private String title;
    private String content;
    private String url;
    private String image;
    private String platform;
    private String channel;
    private String shareType;
    private String extension;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
