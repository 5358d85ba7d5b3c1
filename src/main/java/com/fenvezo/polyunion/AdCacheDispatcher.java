/*
 * Serves native ads from the shared NativeCachedAdUtil cache, which maps each slot id to a list of
 * AdCacheEntry objects. loadCachedAd finds a list for the slot, either directly or through an
 * entry that names it as an equivalent slot. It takes the first entry that has ads, drops the
 * expired ones, and removes that entry before passing the ads to the listener. It then requests a
 * refill for the slot that supplied the ads and saves the map with CacheFileStore, while
 * saveCachedAds adds new ads to a slot's newest entry.
 */
package com.fenvezo.polyunion;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenvezo.polyunion.listener.NativeListener;
import com.fenvezo.polyunion.util.Log;
import com.fenvezo.polyunion.view.NativeAdsResponse;
import com.fenvezo.polyunion.view.NativeCachedAdUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdCacheDispatcher {

    /**
     * 根据请求到的广告位Id找到缓存的广告位或该广告位的等价广告位的缓存广告并返回给用户
     */
    public void loadCachedAd(Context context, @NonNull String slotId, @NonNull NativeListener nativeAdListener) {

        // realSlotId follows the slot that actually supplies the ads, because the refill near the
        // end is keyed by it.
        List<AdCacheEntry> nativeAds = NativeCachedAdUtil.getInstance().adsMap.get(slotId);
        String realSlotId = slotId; //获取缓存广告的slotId
        // With no ads of its own, every cached list is scanned for an entry whose equivalent slot
        // ids contain the requested id; on a match that whole list is used and realSlotId becomes
        // that entry's own slot id.
        if (nativeAds == null || nativeAds.size() == 0) {
            //查等价广告位
            for (String cacheSlotId : NativeCachedAdUtil.getInstance().adsMap.keySet()) {
                List<AdCacheEntry> ads = NativeCachedAdUtil.getInstance().adsMap.get(cacheSlotId);
                if (ads != null && ads.size() > 0) {
                    for (int i = 0; i < ads.size(); i++) {
                        for (int j = 0; j < ads.get(i).getEquivalentSlotIds().size(); j++) {
                            if (slotId.equals(ads.get(i).getEquivalentSlotIds().get(j))) {
                                nativeAds = ads;
                                realSlotId = ads.get(i).getSlotId();
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (nativeAds == null || nativeAds.size() == 0) {
            String info = "The cache is empty";
            Log.i(info);
            nativeAdListener.onAdFailed(true, info);
            return;
        }

        //获取可用的缓存广告
        List<NativeAdsResponse> nativeAdsResponses = new ArrayList<NativeAdsResponse>();

        List<String> equivalentSlotIds = null;
        int servedIndex = 0;
        // Takes the first entry with ads and keeps its position for the later removal. Example:
        // entries holding 0, 0 and 3 ads give servedIndex 2 and three ads; if none has any,
        // servedIndex stays 0 and equivalentSlotIds is the last entry's list.
        for (int i = 0; i < nativeAds.size(); i++) {
            nativeAdsResponses.addAll(nativeAds.get(i).getAds());
            equivalentSlotIds = nativeAds.get(i).getEquivalentSlotIds();
            if (nativeAdsResponses.size() > 0) {
                servedIndex = i;
                break;
            }
        }

        // All entries were empty, so the equivalent slot ids are tried in order and the first
        // non-empty list supplies its first entry's ads, which matches servedIndex 0 for the
        // removals below.
        if (nativeAdsResponses.size() == 0) {
            if (equivalentSlotIds != null) {
                for (int i = 0; i < equivalentSlotIds.size(); i++) {
                    //查等价广告位
                    List<AdCacheEntry> ads = NativeCachedAdUtil.getInstance().adsMap.get(equivalentSlotIds.get(i));
                    if (ads != null && ads.size() > 0) {
                        realSlotId = equivalentSlotIds.get(i);
                        Log.i("等价广告位" + realSlotId);
                        nativeAds = NativeCachedAdUtil.getInstance().adsMap.get(ads.get(0).getSlotId());
                        if (nativeAds != null && nativeAds.size() > 0) {
                            nativeAdsResponses.addAll(nativeAds.get(0).getAds());
                        }
                        break;
                    }
                }
            }
        }


        if (nativeAdsResponses.size() == 0 || nativeAds == null || nativeAds.size() == 0) {
            String info = "There is no data for equivalent advertising";
            Log.i(info);
            nativeAdListener.onAdFailed(true, info);
            return;
        }

        if (nativeAdsResponses != null && nativeAdsResponses.size() > 0 && nativeAds != null && nativeAds.size() > 0) {
            // Drops expired ads. If the whole served entry expired, it is removed and the next
            // entry is tried once.
            removeExpired(context, nativeAdsResponses);
            // Example: servedIndex 1 in a list of three entries leaves two after the removal, so
            // the entry that was at index 2 is tried; in a list of two, one remains, 1 is not
            // below it, and the request fails.
            if (nativeAdsResponses.size() <= 0) {
                nativeAds.remove(servedIndex);
                if (nativeAds.size() <= servedIndex) { //判断元素个数
                    String info = "Advertising expires over time";
                    Log.i(info);
                    nativeAdListener.onAdFailed(true, info);
                    return;
                } else {
                    nativeAdsResponses.addAll(nativeAds.get(servedIndex).getAds());
                    removeExpired(context, nativeAdsResponses);
                    if (nativeAdsResponses.size() <= 0) {
                        String info = "Advertising expires over time";
                        Log.i(info);
                        nativeAdListener.onAdFailed(true, info);
                        return;
                    }
                }
            }

            // Each surviving ad's current channel is marked shown under the requested slot id, not
            // realSlotId.
            for (int i = 0; i < nativeAdsResponses.size(); i++) {
                NativeAdsResponse details = nativeAdsResponses.get(i);

                ChannelInfo.Channel channel = details.getCurrentChannel();
                channel.markShown(slotId);
            }

            //删除已取出的列表
            nativeAds.remove(servedIndex);

            nativeAdListener.onAdReady(nativeAdsResponses);

            //缓存cache
            if (NativeCachedAdUtil.getInstance().requestConfigs != null) {
                // The refill is keyed by realSlotId, so ads served through an equivalent slot
                // trigger caching for the slot that held them.
                if (NativeCachedAdUtil.getInstance().requestConfigs.get(realSlotId) != null) {
                    Log.i("To cache");
                    NativeCachedAdUtil.getInstance().cacheAd(context, NativeCachedAdUtil.getInstance().requestConfigs.get(realSlotId));
                }
            }

            if (NativeCachedAdUtil.getInstance().adsMap.size() > 0) {
                CacheFileStore.save(context, NativeCachedAdUtil.getInstance().adsMap);
            }
        }
    }


    /**
     * An ad expires once more than its channel's expireSeconds have passed since the channel's
     * last request. Example: expireSeconds 1800, last request at 1,000,000 ms and now 2,900,000 ms
     * give 1,900,000 > 1,800,000, so the expiry is reported and the ad removed.
     */
    private void removeExpired(Context context, List<NativeAdsResponse> ads) {
        Iterator<NativeAdsResponse> it = ads.iterator();
        while (it.hasNext()) {
            NativeAdsResponse ad = it.next();
            ad.setContext(context);
            ChannelInfo.Channel channel = ad.getCurrentChannel();
            long now = System.currentTimeMillis();
            if (now - channel.getLastRequestTime() > channel.getExpireSeconds() * 1000L) {
                //过期则从广告列表中删除
                channel.reportExpired(context, AdObjectUtil.buildResult(channel, ad.getAdObject()), now);
                it.remove();
            }
        }
    }


    /**
     * 将广告数据追加到该广告位最后一个缓存条目；没有数据且缓存为空时删除该广告位
     *
     * @param responseList 缓存的广告数据
     */
    public void saveCachedAds(@NonNull String slotId, List<NativeAdsResponse> responseList) {

        //存储广告位
        List<AdCacheEntry> netAds = NativeCachedAdUtil.getInstance().adsMap.get(slotId);

        // A slot with no entry list is removed whether or not responseList holds ads; ads are only
        // ever added to an entry that already exists.
        if (netAds == null || netAds.size() == 0) {
            NativeCachedAdUtil.getInstance().adsMap.remove(slotId);
            Log.i("delete null Cache");
            return;
        }

        if (responseList != null && responseList.size() > 0) {
            // New ads go to the last entry, while loadCachedAd serves the first entry that has
            // ads, so older entries are used up first.
            netAds.get(netAds.size() - 1).addAds(responseList);
            Log.i("Cache Data");
        } else {
            // With nothing to add, only the first entry is checked; the slot is dropped when that
            // entry's ad list is null or empty, even if later entries hold ads.
            if (netAds.get(0) != null) {
                List<NativeAdsResponse> nativeAds = netAds.get(0).getAds();
                if (nativeAds == null || nativeAds.size() == 0) {
                    NativeCachedAdUtil.getInstance().adsMap.remove(slotId);
                    Log.i("delete null Cache");
                }
            }
        }
    }
}
