/*
 * Serializable holder for the parameters of one ad load, exposed through plain getters and setters
 * with no checks. Each value is stored exactly as given, so null strings and zero or negative
 * sizes pass through unchanged. All fields are Strings, ints or a boolean, so the whole object
 * serializes as is. Only the ad count and the cache flag have non-default starting values.
 */
package com.dz.business.base.ad.data;

import java.io.Serializable;

public final class AdLoadParamInfo implements Serializable {
    private String actionPage;
    private String adId;
    private String adPlatform;
    /**
     * Starts at 1, so getAdCount returns 1 until setAdCount is called; zero or negative values are
     * accepted unchanged.
     */
    private int adCount = 1;
    private String adTemplateStyle;
    private String bookId;
    /**
     * Image height and width stay 0 until set; nothing here checks that they are positive.
     */
    private int imageH;
    private int imageW;
    /**
     * Starts true, so caching stays on unless setUseCache(false) is called.
     */
    private boolean isUseCache = true;
    private String loaderType;
    private String sceneType;
    /**
     * Template height and width also default to 0 and are stored without checks, separately from
     * the image size.
     */
    private int templateH;
    private int templateW;

    public final String getActionPage() {
        return this.actionPage;
    }

    public final int getAdCount() {
        return this.adCount;
    }

    public final String getAdId() {
        return this.adId;
    }

    public final String getAdPlatform() {
        return this.adPlatform;
    }

    public final String getAdTemplateStyle() {
        return this.adTemplateStyle;
    }

    public final String getBookId() {
        return this.bookId;
    }

    public final int getImageH() {
        return this.imageH;
    }

    public final int getImageW() {
        return this.imageW;
    }

    public final String getLoaderType() {
        return this.loaderType;
    }

    public final String getSceneType() {
        return this.sceneType;
    }

    public final int getTemplateH() {
        return this.templateH;
    }

    public final int getTemplateW() {
        return this.templateW;
    }

    /**
     * Named in the boolean "is" style, while the setter is setUseCache.
     */
    public final boolean isUseCache() {
        return this.isUseCache;
    }

    public final void setActionPage(String actionPage) {
        this.actionPage = actionPage;
    }

    public final void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public final void setAdId(String adId) {
        this.adId = adId;
    }

    public final void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public final void setAdTemplateStyle(String adTemplateStyle) {
        this.adTemplateStyle = adTemplateStyle;
    }

    public final void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public final void setImageH(int imageH) {
        this.imageH = imageH;
    }

    public final void setImageW(int imageW) {
        this.imageW = imageW;
    }

    public final void setLoaderType(String loaderType) {
        this.loaderType = loaderType;
    }

    public final void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public final void setTemplateH(int templateH) {
        this.templateH = templateH;
    }

    public final void setTemplateW(int templateW) {
        this.templateW = templateW;
    }

    public final void setUseCache(boolean isUseCache) {
        this.isUseCache = isUseCache;
    }
}
