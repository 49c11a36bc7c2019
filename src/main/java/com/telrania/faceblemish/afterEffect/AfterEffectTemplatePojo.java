package com.telrania.faceblemish.afterEffect;

/**
 * One item of the templates feed: a thumbnail and the foreground laid over the photo, both full
 * addresses.
 */
public class AfterEffectTemplatePojo {

    private String name;
    private String changeTag;
    private String thumbnail;
    private String foreground;
    private String productId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChangeTag(String changeTag) {
        this.changeTag = changeTag;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getForeground() {
        return foreground;
    }

    public void setForeground(String foreground) {
        this.foreground = foreground;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
