/*
 * Extends the common ad request with feed options: how many ads, the template type, image and
 * template sizes, whether cached ads may be used, and the page and book the request comes from.
 * The setters store values without checks. toString summarises only the inherited ad item and
 * scene type.
 */
package com.dz.platform.ad.base.api.feed;

import com.dz.platform.ad.base.api.AdLoadParam;

public final class FeedAdLoadParam extends AdLoadParam {

    /**
     * Defaults to one ad; the setter accepts any int, including 0 or negatives.
     */
    private int adCount = 1;

    private String adTemplateType;

    private int imageW;

    private int imageH;

    /**
     * Caching stays on unless a caller turns it off.
     */
    private boolean isUseCache = true;

    private String actionPage;
    //id
    private String bookId;

    /**
     * 期望选择的模板的宽
     */
    private int templateW;

    /**
     * 期望选择的模板的高
     */
    private int templateH;

    public FeedAdLoadParam() {

    }

    public int getAdCount() {
        return this.adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getAdTemplateType() {
        return this.adTemplateType;
    }

    public void setAdTemplateType(String adTemplateType) {
        this.adTemplateType = adTemplateType;
    }

    public int getImageW() {
        return this.imageW;
    }

    public void setImageW(int imageW) {
        this.imageW = imageW;
    }

    public int getImageH() {
        return this.imageH;
    }

    public void setImageH(int imageH) {
        this.imageH = imageH;
    }

    public boolean isUseCache() {
        return this.isUseCache;
    }

    public void setUseCache(boolean useCache) {
        this.isUseCache = useCache;
    }

    public String getActionPage() {
        return actionPage;
    }

    public void setActionPage(String actionPage) {
        this.actionPage = actionPage;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getTemplateW() {
        return this.templateW;
    }

    public void setTemplateW(int templateW) {
        this.templateW = templateW;
    }

    public int getTemplateH() {
        return this.templateH;
    }

    public void setTemplateH(int templateH) {
        this.templateH = templateH;
    }

    @Override
    public String toString() {
        // Each getAdIdItem() call is null-checked, so with no item the text reads "adid null
        // sceneType x adPlatform null loaderType null". An item whose platform is empty shows
        // "type_dzjh", which comes from getAdPlatform.
        return "adid " + (getAdIdItem() == null ? null : getAdIdItem().getId()) + " sceneType " + getSceneType() + " adPlatform " + (getAdIdItem() == null ? null : getAdIdItem().getAdPlatform()) + " loaderType " + (getAdIdItem() == null ? null : getAdIdItem().getLoaderType());
    }
}
