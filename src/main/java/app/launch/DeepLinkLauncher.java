/*
 * Works out how the app was launched from the splash screen's intent and keeps a deep link to open
 * later. handleSplashLaunch calls resolveLaunchSource, which uses initDeepLink to turn the intent
 * into a link. An openbook URI becomes a reader link, a vendor push intent is rebuilt from its
 * JSON param, and anything else keeps its raw URI. resolveLaunchSource saves that link in the
 * static launchDeepLink, classifies it by its launchFrom query parameter while sending tracking
 * reports, and the source name and a numeric code end up in AdRuntimeState. checkLaunch later
 * reads the saved link and opens it when shouldLaunchDeepLink allows, so resolveLaunchSource must
 * run first for anything to open.
 */
package app.launch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dz.business.base.data.bean.PressureApplicationVo;
import com.dz.business.base.reader.intent.ReaderIntent;
import com.dz.business.base.shelf.intent.EditBookMode;
import com.dz.business.base.utils.OCPCManager;
import com.dz.business.splash.ui.SplashActivity;
import com.dz.business.track.events.DzTrackEvents;
import com.dz.business.track.events.hive.HivePushTE;
import com.dz.business.track.events.sensor.PositionActionTE;
import com.dz.business.track.trace.SourceNode;
import com.dz.foundation.router.RouteIntent;
import com.dz.platform.common.router.SchemeRouter;
import com.google.gson.Gson;

import app.ad.state.AdRuntimeState;
import app.base.host.MainNavigator;
import app.reader.ui.ReaderController;
import app.shelf.edit.EditBookStore;
import app.privacy.state.PushParams;
import f.f.business.push.manager.PushManager;
import f.f.business.push.manager.PushTracker;
import com.dz.business.track.trace.RouteBeanProvider;
import app.device.Logger;
import router.Router;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeepLinkLauncher {
    /**
     * Shared between the splash-time resolution and checkLaunch; starts empty and is written only
     * through setLaunchDeepLink.
     */
    public static String launchDeepLink = "";
    public static final Helper helper = new Helper();

    public static final String getLaunchDeepLink() {
        return launchDeepLink;
    }

    public static final void setLaunchDeepLink(String launchDeepLink) {
        DeepLinkLauncher.launchDeepLink = launchDeepLink;
    }

    public static final class Helper {
        public Helper() {
        }

        public final String buildDeepLinkFromParams(String str) throws UnsupportedEncodingException, JSONException {
            String str2 = "";
            if (str == null || str.length() == 0) {
                return str2;
            }
            PushParams pushParams = new PushParams();
            pushParams.fromJson(new JSONObject(str), true);
            reportPushTrack(pushParams);
            String action = pushParams.getAction();
            String param = pushParams.getParam();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("dz://android?action=");
            stringBuilder.append(action);
            if (!(param == null || param.length() == 0)) {
                // A web action's param is appended exactly as received, without URL encoding.
                if (!"web".equals(action)) {
                    param = URLEncoder.encode(param, "utf-8");
                }
                stringBuilder.append("&param=" + param);
            }
            // This marker is what resolveLaunchSource later reads to classify the launch as push.
            stringBuilder.append("&launchFrom=push");
            return stringBuilder.toString();
        }

        /**
         * The link opens only when shouldLaunchDeepLink agrees. After opening, shelf edit mode is
         * switched off by posting an EditBookMode with false.
         */
        public final void checkLaunch() {
            String launchDeepLink = getDeepLink();
            Logger.companion.debug("launchUtil", "checkLaunch launchDeepLink=" + launchDeepLink);
            if (DeepLinkLauncher.helper.shouldLaunchDeepLink(launchDeepLink)) {
                SchemeRouter.openDeepLink(launchDeepLink);
                EditBookStore.get().observeMode().post(new EditBookMode(false, null));
            }
        }

        public final String getDeepLink() {
            Logger.companion.debug("launchUtil", "getLaunchDeepLink launchDeepLink=" + DeepLinkLauncher.getLaunchDeepLink());
            return DeepLinkLauncher.getLaunchDeepLink();
        }

        /**
         * Returns null when the field holds null, and an empty string when reflection fails;
         * resolveLaunchSource treats both as no referrer.
         */
        public final String getReferrer(Activity activity) {
            String str;
            try {
                // Activity.mReferrer is hidden, so it is read by reflection
                Field declaredField = Class.forName("android.app.Activity").getDeclaredField("mReferrer");
                declaredField.setAccessible(true);
                Object obj = declaredField.get(activity);
                str = obj == null ? null : obj.toString();
            } catch (Exception e) {
                e.printStackTrace();
                str = "";
            }
            return str;
        }

        /**
         * A null intent or an intent without data gives an empty string. Any exception from push
         * parsing propagates to the caller.
         */
        public final String initDeepLink(Intent intent) throws UnsupportedEncodingException, JSONException {
            Logger.Companion logger = Logger.companion;
            logger.debug("launchUtil", "initDeeplLink");
            if (intent == null) {
                logger.debug("launchUtil", "launchIntent==null");
                return "";
            }
            Uri data = intent.getData();
            if (data == null) {
                return "";
            }
            String scheme = data.getScheme();
            String host = data.getHost();
            if ("openbook".equals(scheme) && !TextUtils.isEmpty(host)) {
                String queryParameter = data.getQueryParameter("bookId");
                String queryParameter2 = data.getQueryParameter("chapterId");
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("bookId", queryParameter);
                hashMap.put("chapterId", queryParameter2);
                scheme = SchemeRouter.buildDeepLink("reader", hashMap);
            } else {
                scheme = parsePushIntent(intent);
            }
            // When push parsing yields nothing, the raw URI string is kept, so links of other
            // schemes pass through unchanged.
            if (scheme.length() == 0) {
                scheme = data.toString();
            }
            Logger.companion.debug("launchUtil", "initDeeplLink launchDeepLink=" + scheme);
            return scheme;
        }

        /**
         * The sender name comes from the from extra first, then from the URI's from query
         * parameter. hms and vivo carry the JSON in the param extra, while oppo and xiaomi carry
         * it in the URI's param query parameter; any other sender yields an empty string.
         */
        public final String parsePushIntent(Intent intent) throws UnsupportedEncodingException, JSONException {
            Logger.Companion logger = Logger.companion;
            logger.debug("push接收信息", "intent data = " + intent.getData());
            Uri data = intent.getData();
            String str = "";
            if (data == null) {
                return "";
            }
            String stringExtra = intent.getStringExtra("from");
            if (TextUtils.isEmpty(stringExtra)) {
                stringExtra = data.getQueryParameter("from");
            }
            if (TextUtils.equals(stringExtra, "hms") || TextUtils.equals(stringExtra, "vivo")) {
                logger.debug("push接收信息 " + stringExtra, "intent param = " + intent.getStringExtra("param"));
                str = buildDeepLinkFromParams(intent.getStringExtra("param"));
            } else if (TextUtils.equals(stringExtra, "oppo") || TextUtils.equals(stringExtra, "xiaomi")) {
                logger.debug("push接收信息 " + stringExtra, "data param = " + data.getQueryParameter("param"));
                str = buildDeepLinkFromParams(data.getQueryParameter("param"));
            }
            logger.debug("push接收信息", "pushDeepLink = " + str);
            return str;
        }

        /**
         * Maps the source name to a code stored through setRetryCount: launcher, widget and
         * shortcut give 0, push gives 1, deeplink gives 2, and anything else, such as third,
         * local_push or other, gives 3.
         */
        public final void reportLaunchType(String str) {
            AdRuntimeState adRuntimeState = AdRuntimeState.instance;
            int i;
            switch (str) {
                case "launcher":
                    i = 0;
                    break;
                case "widget":
                    i = 0;
                    break;
                case "shortcut":
                    i = 0;
                    break;
                case "push":
                    i = 1;
                    break;
                case "deeplink":
                    i = 2;
                    break;
                default:
                    i = 3;
                    break;
            }
            adRuntimeState.setRetryCount(i);
        }

        /**
         * Checks run in a fixed order. A non-empty link is classified by launchFrom (push, widget,
         * local_push, shortcut, or otherwise deeplink). Without a link, non-null source bounds
         * count as launcher, and a non-empty referrer counts as third. Any exception ends in
         * other; if initDeepLink throws, launchDeepLink keeps its previous value.
         */
        public final String resolveLaunchSource(SplashActivity splashActivity) {
            try {
                DeepLinkLauncher.setLaunchDeepLink(initDeepLink(splashActivity.getIntent()));
                CharSequence launchDeepLink = DeepLinkLauncher.getLaunchDeepLink();
                if (launchDeepLink != null && launchDeepLink.length() != 0) {
                    String launchFrom = Uri.parse(DeepLinkLauncher.getLaunchDeepLink()).getQueryParameter("launchFrom");
                    if (TextUtils.equals(launchFrom, "push")) {
                        onPushLaunch(DeepLinkLauncher.getLaunchDeepLink());
                        return "push";
                    }
                    if (TextUtils.equals(launchFrom, "widget")) {
                        reportWidget(DeepLinkLauncher.getLaunchDeepLink());
                        return "widget";
                    }
                    if (TextUtils.equals(launchFrom, "local_push")) {
                        return "local_push";
                    }
                    if (TextUtils.equals(launchFrom, "shortcut")) {
                        reportShortcut(DeepLinkLauncher.getLaunchDeepLink(), splashActivity.getIntent().getStringExtra("shortcut_data"));
                        return "shortcut";
                    }
                    // A link with no recognised launchFrom counts as an external deep link and is
                    // handed to OCPCManager.
                    OCPCManager.companion.onDeepLinkLaunch(DeepLinkLauncher.getLaunchDeepLink());
                    return "deeplink";
                }
                if (splashActivity.getIntent().getSourceBounds() != null) {
                    return "launcher";
                }
                CharSequence referrer = getReferrer(splashActivity);
                Logger.Companion logger = Logger.companion;
                logger.debug("referrerFrom", String.valueOf(referrer));
                if (referrer != null && referrer.length() > 0) {
                    logger.debug("launchUtil", "referrerFrom " + referrer);
                    return "third";
                }
            } catch (Exception e) {
                // any failure counts as an unknown launch source
            }
            return "other";
        }

        /**
         * The push id defaults to an empty string when missing. The push action is used as channel
         * id, channel name and content type of the source node. The push source is then reported
         * to the push tracker with "1", and the tracker is flushed.
         */
        public final void reportPushTrack(PushParams pushParams) {
            HivePushTE pushOpenEvent = DzTrackEvents.Companion.getInstance().getPushOpenEvent();
            String pushId = pushParams.getPushId();
            pushOpenEvent.setPushId(pushId == null ? "" : pushId).send();
            RouteBeanProvider routeBeanProvider = RouteBeanProvider.instance;
            SourceNode sourceNode = new SourceNode();
            sourceNode.setOrigin("push");
            String channelId = pushParams.getAction();
            sourceNode.setChannelId(channelId == null ? "" : channelId);
            String channelName = pushParams.getAction();
            sourceNode.setChannelName(channelName == null ? "" : channelName);
            String contentType = pushParams.getAction();
            sourceNode.setContentType(contentType != null ? contentType : "");
            routeBeanProvider.report(sourceNode);
            PushTracker tracker = PushManager.companion.getInstance().getTracker();
            tracker.reportPush(pushParams.getSource(), "1");
            tracker.flush();
        }

        /**
         * The shortcut_data JSON feeds a position-action event. A parse failure is caught and
         * printed, so the route source below is still reported. The link's action query parameter,
         * or an empty string, fills channel id, name and content type.
         */
        public final void reportShortcut(String str, String str2) {
            Logger.companion.debug("shortcut点击", "intent:: " + str2);
            if (str2 != null) {
                if (!(str2.length() == 0)) {
                    try {
                        PressureApplicationVo pressureApplicationVo = new Gson().fromJson(str2, PressureApplicationVo.class);
                        PositionActionTE positionActionTE = DzTrackEvents.Companion.getInstance().getPositionActionEvent().setAction(2).setOtypeId(pressureApplicationVo.getOperateId());
                        positionActionTE.setTacticInfo(pressureApplicationVo.getUserTacticInfo());
                        PositionActionTE title = positionActionTE.setTitle(pressureApplicationVo.getTitle());
                        title.parseScheme(str);
                        title.send();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            String queryParameter = Uri.parse(str).getQueryParameter("action");
            if (queryParameter == null) {
                queryParameter = "";
            }
            RouteBeanProvider routeBeanProvider = RouteBeanProvider.instance;
            SourceNode sourceNode = new SourceNode();
            sourceNode.setOrigin("shortcut");
            sourceNode.setChannelId(queryParameter);
            sourceNode.setChannelName(queryParameter);
            sourceNode.setContentType(queryParameter);
            routeBeanProvider.report(sourceNode);
        }

        /**
         * Missing action, channelId or channelName query parameters default to empty strings
         * before the widget source node is reported.
         */
        public final void reportWidget(String str) {
            Uri parse = Uri.parse(str);
            String queryParameter = parse.getQueryParameter("action");
            String str2 = "";
            if (queryParameter == null) {
                queryParameter = str2;
            }
            String queryParameter2 = parse.getQueryParameter("channelId");
            if (queryParameter2 == null) {
                queryParameter2 = str2;
            }
            String queryParameter3 = parse.getQueryParameter("channelName");
            if (queryParameter3 != null) {
                str2 = queryParameter3;
            }
            RouteBeanProvider routeBeanProvider = RouteBeanProvider.instance;
            SourceNode sourceNode = new SourceNode();
            sourceNode.setOrigin("widget");
            sourceNode.setChannelId(queryParameter2);
            sourceNode.setChannelName(str2);
            sourceNode.setContentType(queryParameter);
            routeBeanProvider.report(sourceNode);
        }

        /**
         * Refuses a splash link. It also refuses a reader link whose book id equals the book the
         * reader controller already has open, for example both being 5. It refuses when the stored
         * launch source is deeplink. Otherwise the result is the inverse of getPrivacyGranted.
         */
        public final boolean shouldLaunchDeepLink(String str) {
            String routeAction = SchemeRouter.getAction(str);
            if (TextUtils.equals(routeAction, "splash")) {
                return false;
            }
            if (TextUtils.equals(routeAction, "reader")) {
                SchemeRouter.UriInfo uriInfo = SchemeRouter.parseUri(str);
                RouteIntent createIntent = Router.getInstance().createIntent(routeAction).withJsonParams(uriInfo.jsonParam);
                if (createIntent instanceof ReaderIntent) {
                    ReaderController companion = ReaderController.companion.getController();
                    String bid = companion == null ? null : companion.getBid();
                    if (TextUtils.equals(((ReaderIntent) createIntent).getBookId(), bid)) {
                        return false;
                    }
                }
            }
            AdRuntimeState adRuntimeState = AdRuntimeState.instance;
            if ("deeplink".equals(adRuntimeState.getAppId())) {
                return false;
            }
            // XOR with true flips the flag, so this returns true only when getPrivacyGranted is
            // false.
            return adRuntimeState.getPrivacyGranted() ^ true;
        }

        /**
         * The order matters: reportLaunchType reads back the source name that was just stored as
         * the app id, and shouldLaunchDeepLink later reads it too.
         */
        public final void handleSplashLaunch(SplashActivity splashActivity) {
            AdRuntimeState adRuntimeState = AdRuntimeState.instance;
            adRuntimeState.setAppId(resolveLaunchSource(splashActivity));
            reportLaunchType(adRuntimeState.getAppId());
        }

        public final void onPushLaunch(String str) {
            MainNavigator instance = MainNavigator.HOLDER.getNavigator();
            if (instance != null) {
                // A push launch switches the main navigator to tab index 22, but only when a
                // navigator already exists.
                instance.setTabIndex(22);
            }
        }
    }
}
