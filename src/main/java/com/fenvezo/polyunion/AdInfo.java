/*
 * Read-only view of one ad: ids, display text, image URLs, package name, headers, duration,
 * expiry, and URL lists for impression, click, show, close, download, install, track and error
 * events.
 */
package com.fenvezo.polyunion;

import java.util.List;
import java.util.Map;

public interface AdInfo {


    String getAdId();


    String getAppId();


    List<String> getImpressionUrls();


    List<String> getClickUrls();



    long getExpireTime();


    List<String> getDownloadUrls();


    String getTitle();


    List<String> getShowUrls();


    String getDesc();


    String getImageUrl();


    String getIconUrl();


    List<String> getCloseUrls();


    String getPackageName();


    List<String> getInstallUrls();


    Map<String, String> getHeaders();


    List<String> getTrackUrls();


    long getDuration();


    String getSlotId();


    List<String> getErrorUrls();

}
