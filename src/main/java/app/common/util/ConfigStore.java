package app.common.util;

import android.text.TextUtils;
import android.webkit.WebSettings;

import com.dz.business.base.R$drawable;
import com.dz.business.base.R$string;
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

import g.e0.p;
import g.y.c.DefaultConstructorMarker;
import g.y.c.Intrinsics;

import java.util.List;

@g.Metadata
public final class ConfigStore {
    public static final Companion helper = new Companion(null);

    @g.Metadata
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A null or empty code is ignored, so a saved channel is never cleared through this
         * method.
         */
        public final void saveChannel(String code, boolean z) {
            if (TextUtils.isEmpty(code)) {
                return;
            }
            // an existing channel is only replaced when forced
            if (z || TextUtils.isEmpty(BaseKv.INSTANCE.getChannelCode2())) {
                BaseKv baseKv = BaseKv.INSTANCE;
                Intrinsics.b(code);
                baseKv.setChannelCode(code);
            }
        }

        /**
         * Login is required only when no token is stored and the force-login flag saved by
         * saveConfig is set.
         */
        public final boolean isLoginRequired() {
            return !hasToken() && BaseKv.INSTANCE.getForceLogin2();
        }

        /**
         * The channel is resolved once and persisted. Later calls return the saved value even if
         * the sources in loadChannel change.
         */
        public final String getChannel() {
            BaseKv baseKv = BaseKv.INSTANCE;
            if (TextUtils.isEmpty(baseKv.getChannelCode2())) {
                baseKv.setChannelCode(loadChannel());
            }
            return baseKv.getChannelCode2();
        }

        public final int getPushIconRes() {
            return R$drawable.push;
        }

        public final String getAppName() {
            String string = AppModule.INSTANCE.getResources().getString(R$string.app_name);
            Intrinsics.d(string, "AppModule.getResources()…String(R.string.app_name)");
            return string;
        }

        /**
         * The lookup order is a system file (read only for one specific package name), then
         * ChannelConfig, then the built-in default. An empty result falls through to the next
         * source.
         */
        public final String loadChannel() {
            if (TextUtils.equals("com.dzkk.ireader", AppModule.INSTANCE.getPackageName())) {
                String readFileText = FileUtils.helper.readFileText("system/etc/dzkk_reader_channel.txt");
                if (!TextUtils.isEmpty(readFileText)) {
                    Intrinsics.b(readFileText);
                    return readFileText;
                }
            }
            String info = ChannelConfig.Companion.getInfo();
            if (!TextUtils.isEmpty(info)) {
                Intrinsics.b(info);
                return info;
            }
            return ChannelDefaults.Companion.getDefaultChannel();
        }

        /**
         * A stored value of zero or less counts as unset. The platform first-install time is then
         * read and saved, so later calls skip the lookup.
         */
        public final long getInstallTime() {
            BaseKv baseKv = BaseKv.INSTANCE;
            if (baseKv.getInstallTime2() > 0) {
                return baseKv.getInstallTime2();
            }
            long firstInstallTime = AppInfo.getFirstInstallTime();
            baseKv.setInstallTime(firstInstallTime);
            return firstInstallTime;
        }

        public final String getDeviceToken() {
            return BaseKv.INSTANCE.getMchid2();
        }

        public final String getChannelFallback() {
            return loadChannel();
        }

        /**
         * This returns the tracker's channel. It returns an empty string when there is no tracker
         * instance or the channel is null.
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
         * This returns the tracker's user id. It returns an empty string when there is no tracker
         * instance or the id is null.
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
         * Any throwable from the platform call yields an empty string instead of propagating.
         */
        public final String getUserAgent() {
            try {
                String userAgentString = WebSettings.getDefaultUserAgent(AppModule.INSTANCE.getApplication());
                Intrinsics.d(userAgentString, "getDefaultUserAgent(AppModule.getApplication())");
                return userAgentString;
            } catch (Throwable unused) {
                return "";
            }
        }

        /**
         * Otherwise a new id from generateUniqueId is saved, and the value read back from storage
         * is returned.
         */
        public final String getDeviceId() {
            BaseKv baseKv = BaseKv.INSTANCE;
            if (!p.t(baseKv.getUtdidTmp2())) {
                return baseKv.getUtdidTmp2();
            }
            baseKv.setUtdidTmp(DeviceUtils.instance.generateUniqueId());
            return baseKv.getUtdidTmp2();
        }

        public final boolean hasToken() {
            return !TextUtils.isEmpty(BaseKv.INSTANCE.getToken2());
        }

        /**
         * Only status 1 counts as VIP. The 0 that saveUserInfo writes for a missing status does
         * not.
         */
        public final boolean isVipUser() {
            return BaseKv.INSTANCE.getVipStatus2() == 1;
        }

        public final void saveAdConfig(AdConfigInfo adConfigInfo) {
            Intrinsics.e(adConfigInfo, "advertConfVo");
            BaseKv.INSTANCE.setAdInitConfig(adConfigInfo.toJson());
        }

        public final void saveConfig(ConfigInfo configInfo) {
            Intrinsics.e(configInfo, "configInfo");
            // A missing domain list leaves the current domains, their persisted copy and the
            // switch check untouched. checkTimes is applied only together with a new list.
            List<String> backupDaomains = configInfo.getBackupDaomains();
            if (backupDaomains != null) {
                DomainManager domainManager = DomainManager.instance;
                domainManager.updateDomainList(backupDaomains);
                String json = new Gson().toJson(backupDaomains);
                BaseKv baseKv = BaseKv.INSTANCE;
                Intrinsics.d(json, "jsonStr");
                baseKv.setBackupDomains(json);
                Number checkTimes = configInfo.getCheckTimes();
                if (checkTimes != null) {
                    domainManager.onDomainSwitched(checkTimes.intValue());
                }
            }
            BaseKv baseKv2 = BaseKv.INSTANCE;
            Integer forceLogin = configInfo.getForceLogin();
            boolean z = false;
            // Only the value 1 enables force login. A null or any other value clears a previously
            // set flag.
            if (forceLogin != null && forceLogin.intValue() == 1) {
                z = true;
            }
            baseKv2.setForceLogin(z);
            Integer autoPay = configInfo.getAutoPay();
            // -1 marks a missing autoPay value, distinct from any value the server sends.
            baseKv2.setAutoPay(autoPay != null ? autoPay.intValue() : -1);
            String tel = configInfo.getTel();
            // Missing text fields are stored as empty strings, so they overwrite earlier values
            // instead of keeping them.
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
            Intrinsics.e(userInfo, "userInfo");
            String valueOf = String.valueOf(userInfo.getUserId());
            BaseKv baseKv = BaseKv.INSTANCE;
            // The comparison has to run before setUserId overwrites the stored id. Any id that
            // differs from the stored one, including on the first save, marks both change flags.
            if (!Intrinsics.a(baseKv.getUserId2(), valueOf)) {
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
            // The sex field is stored as the reading preference, and a missing value becomes 0.
            baseKv.setPersonReadPref(sex != null ? sex.intValue() : 0);
            String svipEndDate = userInfo.getSvipEndDate();
            if (svipEndDate == null) {
                svipEndDate = str2;
            }
            baseKv.setSvipEndDate(svipEndDate);
            Integer amount = userInfo.getAmount();
            // -1 marks a missing amount or award, so it can be told apart from a real zero
            // balance.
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
            baseKv.setIsYoungMode(isYoungMode != null ? isYoungMode.intValue() : 0);
            String isPersonalize = userInfo.getPersonalize();
            if (isPersonalize == null) {
                str = "0";
            } else {
                str = isPersonalize;
            }
            baseKv.setPersonalizeDefault(str);
            baseKv.setHasSyncOVUserId(true);
            // The tracker receives userInfo after the change flags were set on it.
            BBaseTrack companion = BBaseTrack.COMPANION.getInstance();
            if (companion != null) {
                companion.setUserInfo(userInfo);
            }
        }
    }
}
