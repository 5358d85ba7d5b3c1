/*
 * Reads and writes app settings kept in BaseKv: channel code, install time, device id, login
 * token, and the config and user data that arrive as beans. The channel, install time and device
 * id getters fill BaseKv on first use and return the stored value after that. saveConfig and
 * saveUserInfo copy nullable bean fields into BaseKv, replacing nulls with "" or a numeric
 * default. saveConfig also hands backup domains to DomainManager. The login checks depend on the
 * token and on the forceLogin flag that saveConfig writes, and many members are thin aliases of
 * others.
 */
package app.common.util;

import android.text.TextUtils;
import android.webkit.WebSettings;

import com.dz.business.base.R;
import com.dz.business.base.api.BBaseTrack;
import com.dz.business.base.data.bean.AdConfigInfo;
import com.dz.business.base.data.bean.ConfigInfo;
import com.dz.business.base.data.bean.UserInfo;
import com.dz.foundation.base.module.AppModule;
import com.google.gson.Gson;

import app.kv.data.BaseKv;
import app.device.DeviceUtils;
import app.device.FileUtils;
import app.domain.DomainManager;
import app.info.AppInfo;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ConfigStore {
    public static final Companion helper = new Companion(null);

    public static Companion getHelper() {
        return helper;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Empty or null codes are ignored. For example, with "a" stored, saveChannel("b", false)
         * keeps "a", while saveChannel("b", true) stores "b".
         */
        public final void saveChannel(String code, boolean z) {
            if (TextUtils.isEmpty(code)) {
                return;
            }
            // an existing channel is only replaced when forced
            if (z || TextUtils.isEmpty(BaseKv.INSTANCE.getChannelCode())) {
                BaseKv baseKv = BaseKv.INSTANCE;
                Intrinsics.checkNotNull(code);
                baseKv.setChannelCode(code);
            }
        }

        /**
         * The forceLogin flag comes from saveConfig and is true only when the server sent 1, so a
         * missing config never demands login.
         */
        public final boolean isLoginRequired() {
            return !hasToken() && BaseKv.INSTANCE.getForceLogin();
        }

        /**
         * When the stored code is empty, the loadChannel result is persisted, even if it is the
         * default channel, so later calls skip the lookup.
         */
        public final String getChannel() {
            BaseKv baseKv = BaseKv.INSTANCE;
            if (TextUtils.isEmpty(baseKv.getChannelCode())) {
                baseKv.setChannelCode(loadChannel());
            }
            return baseKv.getChannelCode();
        }

        public final int getPushIconRes() {
            return R.drawable.push;
        }

        /** The build's version and channel, for support. */
        public final String getVersionText() {
            return "version " + AppModule.INSTANCE.getAppVersionName() + ", channel " + BaseKv.INSTANCE.getChannelCode();
        }

        /** The app's logo on the login pages: its launcher icon. */
        public final int getLogoRes() {
            // This is the same drawable that getPushIconRes returns.
            return R.drawable.push;
        }

        /** The one-key login page's background. */
        public final int getRegisterBg() {
            return R.drawable.personal_login_onekey_auth_bg;
        }

        public final String getAppName() {
            String string = AppModule.INSTANCE.getResources().getString(R.string.app_name);
            Intrinsics.checkNotNullExpressionValue(string, "AppModule.getResources()…String(R.string.app_name)");
            return string;
        }

        /**
         * Resolves a channel without storing it, taking the first non-empty source. For the
         * "com.dzkk.ireader" package that is a system file; otherwise it is the ChannelConfig id,
         * then the ChannelDefaults value.
         */
        public final String loadChannel() {
            // Only this package name reads the file. Any other package goes straight to
            // ChannelConfig.
            if (TextUtils.equals("com.dzkk.ireader", AppModule.INSTANCE.getPackageName())) {
                String readFileText = FileUtils.FileHelper.readFileText("system/etc/dzkk_reader_channel.txt");
                if (!TextUtils.isEmpty(readFileText)) {
                    Intrinsics.checkNotNull(readFileText);
                    return readFileText;
                }
            }
            String info = ChannelConfig.Companion.getChannelId();
            if (!TextUtils.isEmpty(info)) {
                Intrinsics.checkNotNull(info);
                return info;
            }
            return ChannelDefaults.Companion.getDefaultChannel();
        }

        /**
         * A stored value of 0 or less counts as unset. The first call therefore reads the time
         * from AppInfo and caches it for later calls.
         */
        public final long getInstallTime() {
            BaseKv baseKv = BaseKv.INSTANCE;
            if (baseKv.getInstallTime() > 0) {
                return baseKv.getInstallTime();
            }
            long firstInstallTime = AppInfo.getFirstInstallTime();
            baseKv.setInstallTime(firstInstallTime);
            return firstInstallTime;
        }

        /**
         * Returns the stored mchid as it is, with no lazy fill.
         */
        public final String getDeviceToken() {
            return BaseKv.INSTANCE.getMchid();
        }

        /**
         * Unlike getChannel, this resolves the channel again on every call and leaves the stored
         * code untouched.
         */
        public final String getChannelFallback() {
            return loadChannel();
        }

        /**
         * Returns the tracker's channel. It returns "" when there is no tracker instance or the
         * channel is null.
         */
        public final String getTrackUserId() {
            String channel;
            BBaseTrack companion = BBaseTrack.COMPANION.getInstance();
            if (companion != null) {
                channel = companion.getChannel();
            } else {
                channel = null;
            }
            if (channel == null) {
                return "";
            }
            return channel;
        }

        /**
         * Returns the tracker's user id, or "" when there is no tracker or the id is null.
         */
        public final String getTrackToken() {
            String userId;
            BBaseTrack companion = BBaseTrack.COMPANION.getInstance();
            if (companion != null) {
                userId = companion.getUserId();
            } else {
                userId = null;
            }
            if (userId == null) {
                return "";
            }
            return userId;
        }

        /**
         * Any Throwable raised while reading the WebView default user agent is swallowed and
         * becomes "".
         */
        public final String getUserAgent() {
            try {
                String userAgentString = WebSettings.getDefaultUserAgent(AppModule.INSTANCE.getApplication());
                Intrinsics.checkNotNullExpressionValue(userAgentString, "getDefaultUserAgent(AppModule.getApplication())");
                return userAgentString;
            } catch (Throwable unused) {
                return "";
            }
        }

        /**
         * A blank stored id, empty or whitespace only, is replaced once by a generated id and
         * persisted. The value is then read back from BaseKv.
         */
        public final String getDeviceId() {
            BaseKv baseKv = BaseKv.INSTANCE;
            if (!StringsKt.isBlank(baseKv.getUtdidTmp())) {
                return baseKv.getUtdidTmp();
            }
            baseKv.setUtdidTmp(DeviceUtils.instance.generateUniqueId());
            return baseKv.getUtdidTmp();
        }

        /**
         * A null or empty token counts as no token.
         */
        public final boolean hasToken() {
            return !TextUtils.isEmpty(BaseKv.INSTANCE.getToken());
        }

        /** A stored token is what counts as logged in (see isLoginRequired). */
        public final boolean isLoggedIn() {
            return hasToken();
        }

        /**
         * Alias chain: isLogin calls isLoggedIn, which calls hasToken.
         */
        public final boolean isLogin() {
            return isLoggedIn();
        }

        /**
         * Alias of isLoginRequired.
         */
        public final boolean needLogin() {
            return isLoginRequired();
        }

        public final String getStoreName() {
            return getAppName();
        }

        /** Text placed between "同意" and the agreement titles in policy prompts: the app name. */
        public final String getSeparatorText() {
            return getAppName();
        }

        public final void setConfigInfo(ConfigInfo configInfo) {
            saveConfig(configInfo);
        }

        public final void setUserInfo(UserInfo userInfo) {
            saveUserInfo(userInfo);
        }

        /**
         * Only status 1 counts as VIP. saveUserInfo stores 0 when the status is missing, so users
         * without a status are not VIP.
         */
        public final boolean isVipUser() {
            return BaseKv.INSTANCE.getVipStatus() == 1;
        }

        /**
         * The whole ad config is kept as one JSON string. A null argument makes the Kotlin
         * parameter check throw.
         */
        public final void saveAdConfig(AdConfigInfo adConfigInfo) {
            Intrinsics.checkNotNullParameter(adConfigInfo, "advertConfVo");
            BaseKv.INSTANCE.setAdInitConfig(adConfigInfo.toJson());
        }

        public final void saveConfig(ConfigInfo configInfo) {
            Intrinsics.checkNotNullParameter(configInfo, "configInfo");
            // When the list is null, DomainManager and the stored domains are left as they were.
            // Otherwise the list goes live in DomainManager and is also saved as a Gson JSON
            // array.
            List<String> backupDaomains = configInfo.getBackupDaomains();
            if (backupDaomains != null) {
                DomainManager domainManager = DomainManager.instance;
                domainManager.updateDomainList(backupDaomains);
                String json = new Gson().toJson(backupDaomains);
                BaseKv baseKv = BaseKv.INSTANCE;
                Intrinsics.checkNotNullExpressionValue(json, "jsonStr");
                baseKv.setBackupDomains(json);
                // checkTimes reaches onDomainSwitched only when backup domains were also sent.
                Number checkTimes = configInfo.getCheckTimes();
                if (checkTimes != null) {
                    domainManager.onDomainSwitched(checkTimes.intValue());
                }
            }
            // The fields below are overwritten on every save. forceLogin is true only for 1, so
            // null, 0 or 2 give false. A missing autoPay is stored as -1.
            BaseKv baseKv2 = BaseKv.INSTANCE;
            Integer forceLogin = configInfo.getForceLogin();
            boolean z = false;
            if (forceLogin != null && forceLogin.intValue() == 1) {
                z = true;
            }
            baseKv2.setForceLogin(z);
            Integer autoPay = configInfo.getAutoPay();
            baseKv2.setAutoPay(autoPay != null ? autoPay.intValue() : -1);
            String tel = configInfo.getTel();
            // This "" is the default for tel and customerUrl, and is then reused to hold vipTips
            // when that is present.
            String str = "";
            if (tel == null) {
                tel = str;
            }
            baseKv2.setTel(tel);
            String customerUrl = configInfo.getCustomerUrl();
            if (customerUrl == null) {
                customerUrl = str;
            }
            baseKv2.setCustomerUrl(customerUrl);
            String vipTips = configInfo.getVipTips();
            if (vipTips != null) {
                str = vipTips;
            }
            baseKv2.setVipTips(str);
        }

        public final void saveUserInfo(UserInfo userInfo) {
            String str;
            Intrinsics.checkNotNullParameter(userInfo, "userInfo");
            String valueOf = String.valueOf(userInfo.getUserId());
            BaseKv baseKv = BaseKv.INSTANCE;
            // The comparison must come before setUserId overwrites the value it reads. Any
            // difference sets both change flags on the bean before the bean is passed to the
            // tracker.
            if (!Intrinsics.areEqual(baseKv.getUserId(), valueOf)) {
                userInfo.setUserAccountChanged(true);
                userInfo.setUserIdChanged(true);
            }
            baseKv.setUserId(valueOf);
            String avatar = userInfo.getAvatar();
            String str2 = "";
            if (avatar == null) {
                avatar = str2;
            }
            baseKv.setAvatar(avatar);
            String userName = userInfo.getName();
            if (userName == null) {
                userName = str2;
            }
            baseKv.setName(userName);
            Integer sex = userInfo.getSex();
            // The sex field is stored as the reading preference, with 0 when missing.
            baseKv.setPersonReadPref(sex != null ? sex.intValue() : 0);
            String svipEndDate = userInfo.getSvipEndDate();
            if (svipEndDate == null) {
                svipEndDate = str2;
            }
            baseKv.setSvipEndDate(svipEndDate);
            Integer amount = userInfo.getAmount();
            // A missing amount or award is stored as -1, so a stored -1 cannot be told apart from
            // an explicit -1.
            baseKv.setAmount(amount != null ? amount.intValue() : -1);
            Integer award = userInfo.getAward();
            baseKv.setAward(award != null ? award.intValue() : -1);
            Integer vipStatus = userInfo.getVipStatus();
            baseKv.setVipStatus(vipStatus != null ? vipStatus.intValue() : 0);
            String phone = userInfo.getPhone();
            if (phone == null) {
                phone = str2;
            }
            baseKv.setPhone(phone);
            Integer isYoungMode = userInfo.isYoungMode();
            baseKv.setYoungMode(isYoungMode != null ? isYoungMode.intValue() : 0);
            // A missing personalize value is stored as "0".
            String isPersonalize = userInfo.getPersonalize();
            if (isPersonalize == null) {
                str = "0";
            } else {
                str = isPersonalize;
            }
            baseKv.setPersonalizeDefault(str);
            // The sync flag is set on every save, whatever the user id was.
            baseKv.setHasSyncOVUserId(true);
            // The tracker gets the bean after the change flags above are set. The step is skipped
            // when there is no tracker instance.
            BBaseTrack companion = BBaseTrack.COMPANION.getInstance();
            if (companion != null) {
                companion.setUserInfo(userInfo);
            }
        }
    }
}
