/*
 * Events a feed ad reports to its caller: click, close, load, render outcome and show.
 */
package app.ad.state.loader.callback;

/**
 * 信息流广告-加载-回调
 */
public interface FeedAdCallback {
    void onClick();

    void onClose();

    void onLoaded();

    void onRenderFail();

    void onRenderSuccess();

    void onShow();
}
