/*
 * Plain mutable holder of ten string fields with no logic or checks. Every field has a setter.
 * Only imageNew, promoApp, icon, cta, packageDesc and packageId have getters, so refCode, version,
 * packageName and frameType can be set but are never read back through this class.
 */
package com.telrania.faceblemish;

/**
 * One promoted package of the final screen's banner grid, as read from the AppXML 539 feed.
 */
public class BannerPojo {
    /**
     * All fields start null and stay null until their setter runs; no getter supplies a default.
     */
    private String imageNew;
    private String promoApp;
    private String refCode;
    private String icon;
    private String cta;
    private String version;
    private String packageDesc;
    private String packageId;
    private String packageName;
    private String frameType;

    public String getImageNew() {
        return imageNew;
    }

    public void setImageNew(String imageNew) {
        this.imageNew = imageNew;
    }

    public String getPromoApp() {
        return promoApp;
    }

    public void setPromoApp(String promoApp) {
        this.promoApp = promoApp;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCta() {
        return cta;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPackageDesc() {
        return packageDesc;
    }

    public void setPackageDesc(String packageDesc) {
        this.packageDesc = packageDesc;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setFrameType(String frameType) {
        this.frameType = frameType;
    }
}
