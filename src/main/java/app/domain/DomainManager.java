package app.domain;

import android.text.TextUtils;

import com.google.gson.Gson;

import app.common.util.DebugHostUtil;
import app.device.Logger;
import app.kv.data.BaseKv;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DomainManager {
    /**
     * getCurrentDomain falls back to the default domain when this index is out of range.
     */
    public static int currentIndex;
    public static int errorTimes;
    public static final DomainManager instance = new DomainManager();
    public static final String TAG = "DomainManager";
    /**
     * Entry 0 is always the default domain, both after static init and after updateDomainList.
     */
    public static final List<String> domainList = new ArrayList();

    public final String getProtocolPrefix() {
        return "https://";
    }

    /**
     * Example: an empty test host and a null debug host leave hasHost false, so app-host.example
     * is returned.
     */
    public final String getSavedDomain() {
        String testHost = BaseKv.INSTANCE.getTestHost();
        boolean hasHost = true;
        if (TextUtils.isEmpty(testHost)) {
            String debugHost = DebugHostUtil.companion.getDebugHost();
            if (debugHost != null) {
                testHost = debugHost;
            }
        }
        String host = testHost;
        if (host == null || host.length() == 0) {
            hasHost = false;
        }
        return hasHost ? testHost : getFallbackHost();
    }

    public final String getFallbackHost() {
        return "app-host.example";
    }

    /**
     * Empty stored text, a null parse or an empty array all give a new empty list, while malformed
     * JSON makes Gson throw.
     */
    public final List<String> loadDomainList() {
        List<String> list;
        BaseKv baseKv = BaseKv.INSTANCE;
        if (baseKv.getBackupDomains().length() > 0) {
            list = (List) new Gson().fromJson(baseKv.getBackupDomains(), new DomainListType().getType());
        } else {
            list = null;
        }
        if (list == null || list.isEmpty()) {
            return createDefaultList();
        }
        return list;
    }

    public final String buildDefaultDomain() {
        return getProtocolPrefix() + getSavedDomain();
    }

    public final boolean isDebugHost() {
        if (!TextUtils.isEmpty(BaseKv.INSTANCE.getTestHost())) {
            return true;
        }
        return !TextUtils.isEmpty(DebugHostUtil.companion.getDebugHost());
    }

    public final List<String> createDefaultList() {
        return new ArrayList();
    }

    static {
        Logger.LogHelper logHelper = Logger.instance;
        logHelper.debug("DomainManager", "init " + BaseKv.INSTANCE.getBackupDomains());
        DomainManager domainManager = instance;
        domainList.add(domainManager.buildDefaultDomain());
        domainList.addAll(domainManager.loadDomainList());
        logHelper.debug("DomainManager", "init list size=" + domainList.size());
        currentIndex = 0;
    }

    /**
     * A test or debug host overrides the list, so currentIndex is ignored while one is set.
     */
    public final String getCurrentDomain() {
        boolean isDebugHost = isDebugHost();
        Logger.instance.debug(TAG, "getCurrentDomain debugHost=" + isDebugHost);
        if (isDebugHost) {
            return buildDefaultDomain();
        }
        int i = currentIndex;
        List<String> list = domainList;
        if (i < list.size() && i >= 0) {
            return list.get(i);
        }
        return buildDefaultDomain();
    }

    public final String getBaseDomain() {
        String currentDomain = getCurrentDomain();
        if (Logger.instance.isEnabled()) {
            currentDomain = StringsKt.replace(currentDomain, "https", "http", false);
        }
        Logger.instance.debug(TAG, "getBaseDomain =" + currentDomain);
        return currentDomain;
    }

    // Moves a URL that starts with a known domain onto the current base domain.
    public final String handleUrl(String url) {
        String result;
        Intrinsics.checkNotNullParameter(url, "url");
        Logger.instance.debug(TAG, "handleUrl  url=" + url);
        String baseDomain = getBaseDomain();
        if (StringsKt.startsWith(url, baseDomain, false)) {
            return url;
        }
        Iterator<String> it = domainList.iterator();
        while (true) {
            result = url;
            if (!it.hasNext()) {
                break;
            }
            String next = it.next();
            if (StringsKt.startsWith(url, next, false)) {
                result = StringsKt.replace(url, next, baseDomain, false);
                break;
            }
            url = result;
        }
        return result;
    }

    public final void onDomainSwitched(int index) {
    }

    /**
     * An empty list is ignored. Otherwise the default domain goes first and new entries follow,
     * each added once. currentIndex is kept, so it may now name a different entry.
     */
    public final void updateDomainList(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        if (list.size() <= 0) {
            return;
        }
        List<String> domains = domainList;
        domains.clear();
        domains.add(buildDefaultDomain());
        for (String domain : list) {
            if (!domains.contains(domain)) {
                domains.add(domain);
            }
        }
    }

    public final void resetErrorTimes() {
        errorTimes = 0;
    }

    /**
     * Only counts and logs, without changing currentIndex.
     */
    public final void onRequestError() {
        errorTimes++;
        Logger.instance.debug(TAG, "onRequestError errorTimes=" + errorTimes + " currentDomainIndex=" + currentIndex);
    }
}
