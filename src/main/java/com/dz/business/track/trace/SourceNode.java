/*
 * Holds one record of where a user reached content from: origin, channel, column and content with
 * their names and positions, plus log, experiment and strategy ids and a trigger time. Instances
 * come either from JSON through Companion.parse, which uses Gson on the field names, or from
 * setters. setOrigin also derives originName from a fixed table of origin keys.
 * SourceTE.applySourceNode reads the fields through the getters, and getTag joins most of them
 * into one string. Only some of the origin constants appear in the name table.
 */
package com.dz.business.track.trace;

import com.dz.business.base.data.bean.BaseBean;
import com.google.gson.Gson;

public final class SourceNode extends BaseBean {
    public static final String ACTIVITY_CENTER = "activity_center";
    public static final String COUPON = "coupon";
    public static final String MODULE_CZ_CZWLTC = "czwltc";
    public static final String MODULE_CZ_RECHARGE = "recharge";
    public static final String MODULE_SSYM_HOT = "hot";
    public static final String MODULE_SSYM_QTSJ = "qtsj";
    public static final String MODULE_SSYM_RANK = "rank";
    public static final String MODULE_SSYM_SSJGY = "ssjgy";
    public static final String MODULE_SSYM_SSLXY = "sslxy";
    public static final String MODULE_SSYM_SSWJGY = "sswjgy";
    public static final String MODULE_VIP_OPEN_VIP = "open_vip";
    public static final String MODULE_YDQ_ZMTJ = "zmtj";
    public static final String MODULE_YDQ_ZMWZL = "zmwzl";
    public static final String MODULE_YDQ_ZZTJ = "zztj";
    public static final String READ_RECORD = "read_record";
    public static final String content_type_book_detail = "book_detail";
    public static final String origin_ctivity = "activity";
    public static final String origin_dialog_expo = "dialog_expo";
    public static final String origin_flyj = "flyj";
    public static final String origin_grzx = "grzx";
    public static final String origin_logo_expo = "logo_expo";
    public static final String origin_nsc = "nsc";
    public static final String origin_ocpc = "ocpc";
    public static final String origin_phb = "phb";
    public static final String origin_push = "push";
    public static final String origin_shortcut = "shortcut";
    public static final String origin_sj = "sj";
    public static final String origin_sjbqphb = "sjbqphb";
    public static final String origin_ssym = "ssym";
    public static final String origin_sub_nsc = "subnsc";
    public static final String origin_welfare_page = "welfare_page";
    public static final String origin_widget = "widget";
    public static final String origin_ydq = "ydq";
    /**
     * Single shared instance through which both static parse methods reach the Gson-based parser.
     */
    public static final Companion Companion = new Companion();
    /**
     * Stays 0 unless set through its setter or present in the parsed JSON.
     */
    private long triggerTime;
    /**
     * Strings start empty rather than null, but a setter given null can still make them null.
     */
    private String origin = "";
    private String originName = "";
    private String channelId = "";
    private String channelName = "";
    private String columnId = "";
    private String columnName = "";
    private String contentId = "";
    private String contentName = "";
    private String logId = "";
    private String expId = "";
    private String strategyId = "";
    private String strategyName = "";
    private String contentType = "";
    private String channelPos = "";
    private String columnPos = "";
    private String contentPos = "";

    public static final class Companion {
        public Companion() {
        }

        /** Parses a JSON source node; null for a null, empty or malformed string. */
        public final SourceNode parse(String str) {
            // Builds a new Gson on each call, which fills fields directly by their names. JSON
            // keys are therefore origin, originName, channelId and so on, and setOrigin does not
            // run, so originName comes only from the JSON. Any Throwable, from bad syntax to wrong
            // types, is caught and turns into null.
            try {
                if (str == null) {
                    return null;
                }
                // An empty string is refused before Gson sees it: "" gives null, while {} gives a
                // node with the default values.
                return str.length() > 0 ? new Gson().fromJson(str, SourceNode.class) : null;
            } catch (Throwable unused) {
                return null;
            }
        }
    }

    /** Same as Companion.parse: null for a null, empty or malformed string. */
    public static SourceNode parseSourceNode(String str) {
        return Companion.parse(str);
    }

    /**
     * Second static alias of Companion.parse with the same behaviour.
     */
    public static SourceNode parse(String str) {
        return Companion.parse(str);
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final String getChannelPos() {
        return this.channelPos;
    }

    public final String getColumnId() {
        return this.columnId;
    }

    public final String getColumnName() {
        return this.columnName;
    }

    public final String getColumnPos() {
        return this.columnPos;
    }

    public final String getContentId() {
        return this.contentId;
    }

    public final String getContentName() {
        return this.contentName;
    }

    public final String getContentPos() {
        return this.contentPos;
    }

    public final String getContentType() {
        return this.contentType;
    }

    public final String getExpId() {
        return this.expId;
    }

    public final String getLogId() {
        return this.logId;
    }

    public final String getOrigin() {
        return this.origin;
    }

    public final String getOriginName() {
        return this.originName;
    }

    public final String getStrategyId() {
        return this.strategyId;
    }

    public final String getStrategyName() {
        return this.strategyName;
    }

    /**
     * Joins twelve fields in a fixed order with no separator, leaving out origin, the three
     * position fields and triggerTime. With originName "push", channelId "7" and the rest empty,
     * the tag is "push7". A null field adds the text null.
     */
    public final String getTag() {
        return this.originName + this.channelId + this.channelName + this.columnId + this.columnName + this.contentId
                + this.contentName + this.logId + this.expId + this.strategyId + this.strategyName + this.contentType;
    }

    /**
     * Read by SourceTE.applySourceNode for the trigger_time key.
     */
    public final long getTriggerTime$track_release() {
        return this.triggerTime;
    }

    public final void setChannelId(String str) {
        this.channelId = str;
    }

    public final void setChannelName(String str) {
        this.channelName = str;
    }

    public final void setChannelPos(String str) {
        this.channelPos = str;
    }

    public final void setColumnId(String str) {
        this.columnId = str;
    }

    public final void setColumnName(String str) {
        this.columnName = str;
    }

    public final void setColumnPos(String str) {
        this.columnPos = str;
    }

    public final void setContentId(String str) {
        this.contentId = str;
    }

    public final void setContentName(String str) {
        this.contentName = str;
    }

    public final void setContentPos(String str) {
        this.contentPos = str;
    }

    public final void setContentType(String str) {
        this.contentType = str;
    }

    public final void setExpId(String str) {
        this.expId = str;
    }

    public final void setLogId(String str) {
        this.logId = str;
    }

    /**
     * Also sets originName from the table, overwriting any name set before; calling setOriginName
     * afterwards can still override it. setOrigin("push") gives originName "push",
     * setOrigin("activity") gives an empty name, and a null origin throws NullPointerException
     * from the string switch.
     */
    public final void setOrigin(String str) {
        this.origin = str;
        this.originName = getOriginName(str);
    }

    public final void setOriginName(String str) {
        this.originName = str;
    }

    public final void setStrategyId(String str) {
        this.strategyId = str;
    }

    public final void setStrategyName(String str) {
        this.strategyName = str;
    }

    public final void setTriggerTime$track_release(long j2) {
        this.triggerTime = j2;
    }

    // Display name for an origin key; empty when the key is not known
    private final String getOriginName(String str) {
        // Matches exact, case-sensitive keys; constants and literals here hold the same kind of
        // key values. Keys outside the table, including activity and every module key, fall
        // through to the empty string.
        switch (str) {
            case "logo_expo":
                return "开屏页";
            case origin_sub_nsc:
                return "子书城";
            case "widget":
                return "桌面widget";
            case origin_shortcut:
                return "桌面按压快捷方式";
            case origin_sj:
                return "书架";
            case origin_dialog_expo:
                return "首页弹窗";
            case origin_nsc:
                return "书城";
            case origin_ssym:
                return "搜索页面";
            case "push":
                return "push";
            case origin_phb:
                return "排行榜";
            case origin_ydq:
                return "阅读器";
            case origin_flyj:
                return "分类";
            case origin_grzx:
                return "个人中心";
            case origin_ocpc:
                return "ocpc投放拉起";
            case origin_sjbqphb:
                return "三级标签排行榜";
            case origin_welfare_page:
                return "福利中心页";
            default:
                break;
        }
        return "";
    }
}
