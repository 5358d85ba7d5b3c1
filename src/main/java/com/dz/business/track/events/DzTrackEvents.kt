package com.dz.business.track.events

import app.base.lib.track.event.BaseTrackEvent as BaseTE
import app.track.event.TrackEvent
import app.track.event.TrackEventManager
import app.track.annotation.TrackName
import com.dz.business.track.events.hive.HiveBookDetailPVTE
import com.dz.business.track.events.hive.HiveClickTE
import com.dz.business.track.events.hive.HiveExposureTE
import com.dz.business.track.events.hive.HiveOcpcOpenTE
import com.dz.business.track.events.hive.HivePVTE
import com.dz.business.track.events.hive.HivePushTE
import com.dz.business.track.events.hive.HiveReaderPVTE
import com.dz.business.track.events.hive.HiveRechargePVTE
import com.dz.business.track.events.hive.HiveTE
import com.dz.business.track.events.sensor.AdTE
import com.dz.business.track.events.sensor.EndReadingBookTE
import com.dz.business.track.events.sensor.EndReadingChapterTE
import com.dz.business.track.events.sensor.EnterReaderTE
import com.dz.business.track.events.sensor.LaunchBookTE
import com.dz.business.track.events.sensor.OperationTE
import com.dz.business.track.events.sensor.PageClickTE
import com.dz.business.track.events.sensor.PopupShowTE
import com.dz.business.track.events.sensor.PositionActionTE
import com.dz.business.track.events.sensor.PushActionTE
import com.dz.business.track.events.sensor.SearchActionTE
import com.dz.business.track.events.sensor.StartReadingChapterTE
import com.dz.business.track.events.sensor.VoiceErrorTE
import com.dz.business.track.events.sensor.VoiceReadingTE

/**
 * @description : 事件入口
 */
interface DzTrackEvents : TrackEvent {

    /** 点击 [positionClick] */
    @TrackName("positionClick")
    fun getPositionClickEvent(): BaseTE

    /** 展示 [positionShow] */
    @TrackName("positionShow")
    fun getPositionShowEvent(): BaseTE

    /** 展示 [popupShow] */
    @TrackName("popupShow")
    fun getPopupShowEvent(): PopupShowTE

    @TrackName("popupShow")
    fun popupShow(): PopupShowTE

    @TrackName("pageClick")
    fun getPageClickEvent(): PageClickTE

    /** 启动操作 [launchBook] */
    @TrackName("launchBook")
    fun getLaunchBookEvent(): LaunchBookTE

    @TrackName("adEvent")
    fun getAdEvent(): AdTE


    @TrackName("searchAction")
    fun getSearchActionEvent(): SearchActionTE


    /** 位置操作 [positionAction] */
    @TrackName("positionAction")
    fun getPositionActionEvent(): PositionActionTE

    @TrackName("positionAction")
    fun positionAction(): PositionActionTE

    /** 推送行为 [pushAction] */
    @TrackName("pushAction")
    fun getPushActionEvent(): PushActionTE

    /** 开始看章 [startReadingChapter] */
    @get:TrackName("startReadingChapter")
    val startReadingChapterEvent: StartReadingChapterTE

    @get:TrackName("endReadingChapter")
    val endReadingChapterEvent: EndReadingChapterTE

    @get:TrackName("endReadingBook")
    val endReadingBookEvent: EndReadingBookTE



    @get:TrackName("enterReader")
    val enterReaderEvent: EnterReaderTE

    /** 语音朗读 */
    @get:TrackName("voiceReading")
    val voiceReadingEvent: VoiceReadingTE

    /** 语音错误 */
    @TrackName("voiceError")
    fun getVoiceErrorEvent(): VoiceErrorTE


    //hive

    /**
     * hive-曝光
     */
    @TrackName("hiveExposure")
    fun getHiveExposureEvent(): HiveExposureTE

    /** 同 [getHiveExposureEvent] */
    @TrackName("hiveExposure")
    fun hiveExposure(): HiveExposureTE

    @TrackName("hiveExposure")
    fun hiveExposureEvent(): HiveExposureTE

    /**
     * 运营位
     */
    @TrackName("OperationPosition")
    fun getOperationEvent(): OperationTE

    /**
     * hive-点击
     */
    @TrackName("hiveClick")
    fun getHiveClickEvent(): HiveClickTE

    /**
     * hive-阅读页面
     */
    @get:TrackName("hiveReaderPv")
    val hiveReaderPvEvent: HiveReaderPVTE

    /**
     * hive-书籍详情
     */
    @TrackName("hiveBookDetailPv")
    fun getHiveBookDetailPvEvent(): HiveBookDetailPVTE

    /**
     * hive-充值
     */
    @TrackName("hiveRechargePv")
    fun getHiveRechargePvEvent(): HiveRechargePVTE


    /**
     * hive-启动事件
     */
    @TrackName("app_launch")
    fun getAppLaunchEvent(): HiveTE

    /**
     * hive-投放
     */
    @TrackName("ocpcOpen")
    fun getOcpcOpenEvent(): HiveOcpcOpenTE

    /**
     * hive-推送
     */
    @TrackName("event_push_open")
    fun getPushOpenEvent(): HivePushTE

    /**
     * hive-PV
     */
    @TrackName("hivePv")
    fun getHivePvEvent(): HivePVTE

    /** 同 [getHivePvEvent] */
    @TrackName("hivePv")
    fun hivePv(): HivePVTE

    @TrackName("hivePv")
    fun pV(): HivePVTE


    companion object {
        /**
         * Created once, on first access. Kotlin's default lazy mode is synchronized, so concurrent
         * first calls share one instance.
         */
        val lazyInstance: DzTrackEvents by lazy {
            // TrackEventManager.create takes this interface's class and returns the object that
            // implements every getter declared above.
            TrackEventManager.createEvent(DzTrackEvents::class.java)
        }

        /**
         * A plain getter over lazyInstance, so every read returns the same object.
         */
        val instance: DzTrackEvents
            get() = lazyInstance

        fun get(): DzTrackEvents = lazyInstance
    }
}
