/*
 * Callbacks for a native ad's lifecycle: ready, loaded with its NativeAd, shown, clicked and
 * closed.
 */
package com.fenvezo.polyunion;

public interface NativeAdEventListener {
	
	
	/**
	 *广告曝光时触发，需要上层监测曝光时调用可以实现这个方法
	 */
	public void onAdShow();
	
	/**
	 *广告点击时时触发，需要上层那篇广告点击时调用可以实现这个方法
	 */
	public void onAdClicked();
	
	/**
     *广告加载成功时触发
     */
    public void onAdReady();
	
	/**
	 *广告加载成功，展现给用户
	 */
	public void onAdLoaded(NativeAd nativeAd);

    /**
     *广告关闭时回调
     */
	public void onAdClosed();


}
