/*
 * Records feed-ad lifecycle events for tracking: each FeedAdCallback method writes a debug log
 * line and most also send an AdTE event through trackEvent. trackEvent fills the event from the
 * load parameters and the ad material, turning every null into an empty string, and maps platform
 * and scene through getPlatformCode and getSceneCode. Event type codes by callback are "0" for
 * load begin, success and failure, "1" from onAdPaused, "2" and sometimes "5" from onAdDestroyed,
 * "3" begin from onAdPrepared and success from onAdExposed, and "4" from onAdResumed. The
 * downloadStarted flag is the only shared state and links onAdPrepared to onAdExposed.
 */
package app.ad.feed.log;

import com.dz.business.track.events.DzTrackEvents;
import com.dz.business.track.events.sensor.AdTE;
import com.dz.platform.ad.base.api.feed.FeedAdLoadParam;
import com.dz.platform.ad.base.data.AdIdItem;

import app.device.Logger;
import app.ad.api.feed.FeedAd;
import app.ad.api.feed.FeedAdCallback;
import app.ad.api.feed.FeedAdMaterial;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FeedAdLogInterceptor implements FeedAdCallback {
    // Reset when a download starts; the first finish after that is not tracked.
    public boolean downloadStarted;

    /**
     * Either argument may be null; each missing value becomes an empty string rather than being
     * left out, e.g. a null material gives an empty adPlatform and taskId, and the event is
     * tracked once at the end of the chain.
     */
    public final void trackEvent(String eventType, String actionType, String failureReason, FeedAdLoadParam feedAdLoadParam, FeedAdMaterial feedAdMaterial) {
        AdTE adEvent = DzTrackEvents.Companion.getInstance().getAdEvent().setEventType(eventType).setAdFrom(getPlatformCode(feedAdLoadParam)).setShowSite(getSceneCode(feedAdLoadParam)).setActionType(actionType).setFailureReason(failureReason);
        String taskId = "";
        String actionPage;
        if (feedAdLoadParam == null || (actionPage = feedAdLoadParam.getActionPage()) == null) {
            actionPage = "";
        }
        AdTE withActionPage = adEvent.setActionPage(actionPage);
        String adPlatform;
        if (feedAdMaterial == null || (adPlatform = feedAdMaterial.getAdPlatform()) == null) {
            adPlatform = "";
        }
        AdTE withAdPlatform = withActionPage.setAdPlatform(adPlatform);
        String adId;
        AdIdItem adIdItem;
        if (feedAdLoadParam == null || (adIdItem = feedAdLoadParam.getAdIdItem()) == null || (adId = adIdItem.getId()) == null) {
            adId = "";
        }
        AdTE withAdId = withAdPlatform.setAdid(adId);
        String bookId;
        if (feedAdLoadParam == null || (bookId = feedAdLoadParam.getBookId()) == null) {
            bookId = "";
        }
        AdTE withBookId = withAdId.setBookId(bookId);
        // taskId comes from the material's id, not from the load parameters.
        if (feedAdMaterial != null) {
            String materialId = feedAdMaterial.getId();
            if (materialId != null) {
                taskId = materialId;
            }
        }
        withBookId.setTaskId(taskId).track();
    }

    public final String getPlatformCode(FeedAdLoadParam feedAdLoadParam) {
        AdIdItem adIdItem;
        String platform = null;
        // Reads the platform from the nested AdIdItem, stopping at the first null.
        if (!(feedAdLoadParam == null || (adIdItem = feedAdLoadParam.getAdIdItem()) == null)) {
            platform = adIdItem.getAdPlatform();
        }
        // Only "type_fenvezo" maps to a code; any other or missing platform gives an empty string.
        return Intrinsics.areEqual(platform, "type_fenvezo") ? "zhuoyi" : "";
    }

    /**
     * Returns a short code for three known scene types and an empty string for null or any other
     * scene.
     */
    public final String getSceneCode(FeedAdLoadParam feedAdLoadParam) {
        String sceneType;
        if (feedAdLoadParam == null) {
            sceneType = null;
        } else {
            sceneType = feedAdLoadParam.getSceneType();
        }
        if (sceneType == null) {
            return "";
        }
        // Switch-on-string form: each branch compares the hash first and then confirms with
        // equals, so a different string with a matching hash still returns empty.
        int hashCode = sceneType.hashCode();
        if (hashCode != 362008281) {
            if (hashCode != 654994727) {
                if (hashCode == 998533588 && sceneType.equals("reader_notice")) {
                    return "gonggao";
                }
                return "";
            } else if (sceneType.equals("reader_bottom")) {
                return "ditong";
            } else {
                return "";
            }
        } else if (sceneType.equals("reader_insert_page")) {
            return "chaye";
        } else {
            return "";
        }
    }

    @Override
    public void onAdClicked(FeedAd feedAd) {
        // Logs only; no event is tracked.
        Logger.INSTANCE.debug("king_log_adListener", "FeedAdLogInterceptor onAdRenderSuccess");
    }

    @Override
    public void onAdClosed(FeedAd feedAd) {
        // Logs only; no event is tracked.
        Logger.INSTANCE.debug("king_log_adListener", "FeedAdLogInterceptor onAdClosed");
    }

    @Override
    public void onAdDestroyed(FeedAd feedAd) {
        Logger.Companion logger = Logger.INSTANCE;
        Boolean isOpenApp = null;
        if (feedAd != null) {
            FeedAdMaterial material = feedAd.getMaterial();
            if (material != null) {
                isOpenApp = material.isValid();
            }
        }
        // isOpenApp stays null when feedAd or its material is null, and the log line then ends in
        // null.
        logger.debug("king_log_adListener", Intrinsics.stringPlus("FeedAdLogInterceptor onAdClicked isOpenApp ", isOpenApp));
        // A null feedAd tracks nothing. Otherwise type "2" is always tracked, and type "5" follows
        // only when the material is present and isValid() is true, giving two events for one call.
        if (feedAd != null) {
            trackEvent("2", "", "", feedAd.getLoadParam(), feedAd.getMaterial());
            FeedAdMaterial currentMaterial = feedAd.getMaterial();
            if (currentMaterial != null && currentMaterial.isValid()) {
                trackEvent("5", "", "", feedAd.getLoadParam(), feedAd.getMaterial());
            }
        }
    }

    @Override
    public void onAdDownloadStarted(FeedAd feedAd) {
        // Logs only; no event is tracked.
        Logger.INSTANCE.debug("king_log_adListener", "FeedAdLogInterceptor onAdRenderFail");
    }

    @Override
    public void onAdExposed(FeedAd feedAd) {
        Logger.INSTANCE.debug("king_log_adListener", "FeedAdLogInterceptor onDownloadFinish");
        // The first call after the flag is cleared, including the first on a new instance, sets it
        // and tracks a type "3" success; a repeated finish tracks nothing.
        if (!this.downloadStarted) {
            this.downloadStarted = true;
            trackEvent("3", "success", "", feedAd == null ? null : feedAd.getLoadParam(), feedAd != null ? feedAd.getMaterial() : null);
        }
    }

    @Override
    public void onAdLoaded(List<? extends FeedAd> list) {
        Logger.INSTANCE.debug("king_log_adListener", "FeedAdLogInterceptor onAdLoaded");
        // Null or empty lists track nothing; for a non-empty list only the first ad is tracked, so
        // loading three ads yields one success event.
        if (!(list == null || list.isEmpty())) {
            FeedAd feedAd = list.get(0);
            trackEvent("0", "success", "", feedAd.getLoadParam(), feedAd.getMaterial());
        }
    }

    @Override
    public void onAdLoadFailed(FeedAdLoadParam feedAdLoadParam, String errorCode, String errorMsg) {
        Logger.INSTANCE.debug("king_log_adListener", "FeedAdLogInterceptor onError");
        // The failure reason joins code and message with " _ ", e.g. "E1" and "no fill" give "E1 _
        // no fill"; a null part appears as the text null.
        trackEvent("0", "failure", errorCode + " _ " + errorMsg, feedAdLoadParam, null);
    }

    @Override
    public void onAdLoadStart(FeedAdLoadParam feedAdLoadParam) {
        Logger.INSTANCE.debug("king_log_adListener", Intrinsics.stringPlus("FeedAdLogInterceptor onAdLoadStart actionPage ", feedAdLoadParam == null ? null : feedAdLoadParam.getActionPage()));
        // No material exists yet at load start, so adPlatform and taskId are tracked empty.
        trackEvent("0", "begin", "", feedAdLoadParam, null);
    }

    @Override
    public void onAdPaused(FeedAd feedAd) {
        Logger.INSTANCE.debug("king_log_adListener", "FeedAdLogInterceptor onAdShow");
        // A null feedAd still tracks a type "1" event, with every field taken from the load
        // parameters or material left empty.
        trackEvent("1", "", "", feedAd == null ? null : feedAd.getLoadParam(), feedAd != null ? feedAd.getMaterial() : null);
    }

    @Override
    public void onAdPrepared(FeedAd feedAd) {
        Logger.INSTANCE.debug("king_log_adListener", "FeedAdLogInterceptor onDownloadStart");
        // Cleared before tracking so the next onAdExposed is tracked.
        this.downloadStarted = false;
        trackEvent("3", "begin", "", feedAd == null ? null : feedAd.getLoadParam(), feedAd != null ? feedAd.getMaterial() : null);
    }

    @Override
    public void onAdResumed(FeedAd feedAd) {
        Logger.INSTANCE.debug("king_log_adListener", "FeedAdLogInterceptor onInstallFinish");
        // A null feedAd still tracks the event with empty fields, as in onAdPaused.
        trackEvent("4", "success", "", feedAd == null ? null : feedAd.getLoadParam(), feedAd != null ? feedAd.getMaterial() : null);
    }
}
