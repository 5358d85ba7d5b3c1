/*
 * Click-tracking helpers that store report fields on a view. Every variant goes through
 * View.applyTrackParams, which keeps one TrackProperties object in the view's tag and writes only
 * the arguments that are not null. The other functions first call it for the element content, then
 * set their own fields on the returned object, so later writes replace earlier ones. trackData
 * only renames the parameters of trackClickBuild.
 */
@file:JvmName("TrackViewExt")

package com.dz.business.track

import android.view.View

/**
 * 给 View 设置点击埋点属性：属性保存在 View 的 tag 中，点击时由 ElementClickUtils 读取。
 * 只写入非 null 的参数，返回该 View 的 [TrackProperties]。
 *
 * @param eleName 元素内容
 * @param pType 页面类型
 * @param score 评分（写入 ele_param_value）
 * @param isTrackClick 是否参与自动点击埋点（false 即 ignoreAutoTrack）
 */
fun View.applyTrackParams(
    eleName: String? = null,
    pType: String? = null,
    clickContent: String? = null,
    ignoreAutoTrack: Boolean? = null,
    trackElementChannelId: String? = null,
    trackElementContentId: String? = null,
    trackElementTabId: String? = null,
    trackElementContentName: String? = null,
    trackElementName: String? = null,
    title: String? = null,
    bookId: String? = null,
    channelId: String? = null,
    channelName: String? = null,
    columnId: String? = null,
    columnName: String? = null,
    pageCode: String? = null,
    pageName: String? = null,
    blockId: String? = null,
    blockName: String? = null,
    locationId: String? = null,
    positionId: String? = null,
    contId: String? = null,
    rankType: String? = null,
    eventCode: String? = null,
    score: Int? = null,
    isTrackClick: Boolean? = null,
): TrackProperties {
    // The first call creates the properties and stores them in the tag; later calls update that
    // same object, so earlier fields stay unless overwritten. The next line takes the element
    // content from eleName, then clickContent, then trackElementName, whichever comes first and is
    // not null.
    val properties = getTag(R.id.track_properties) as? TrackProperties
        ?: TrackProperties().also { setTag(R.id.track_properties, it) }
    (eleName ?: clickContent ?: trackElementName)?.let { properties.elementContent = it }
    // On the next line, ignoreAutoTrack wins when given; otherwise the inverse of isTrackClick is
    // used. So isTrackClick false sets it to true, and both null leave it unchanged.
    pType?.let { properties.pType = it }
    (ignoreAutoTrack ?: isTrackClick?.not())?.let { properties.ignoreAutoTrack = it }
    // Assignments run top to bottom, and later ones win on a shared field. channelId or pageCode
    // overwrite trackElementChannelId, columnId or blockId overwrite trackElementTabId, locationId
    // overwrites trackElementContentId, and positionId or contId overwrite
    // trackElementContentName. For example, trackElementChannelId "a" with pageCode "b" leaves
    // channelId "b".
    trackElementChannelId?.let { properties.channelId = it }
    trackElementContentId?.let { properties.contentId = it }
    trackElementTabId?.let { properties.columnId = it }
    trackElementContentName?.let { properties.contentName = it }
    // 书城各栏目：page 即频道，block 即栏目，location / position 即内容，eventCode 即按钮功能
    title?.let { properties.title = it }
    bookId?.let { properties.bookId = it }
    (channelId ?: pageCode)?.let { properties.channelId = it }
    (channelName ?: pageName)?.let { properties.channelName = it }
    (columnId ?: blockId)?.let { properties.columnId = it }
    (columnName ?: blockName)?.let { properties.columnName = it }
    locationId?.let { properties.contentId = it }
    (positionId ?: contId)?.let { properties.contentName = it }
    rankType?.let { properties.rankType = it }
    eventCode?.let { properties.buttonFunction = it }
    // The score goes into elementParam, the field that other helpers also use for the tab name or
    // the end-page value.
    score?.let { properties.elementParam = it }
    return properties
}

/**
 * The speech-rate buttons' form: [endPageParams] (the rate after the tap) goes to ele_param_value;
 * [isDynamic] takes the element content from the view's text, which changes.
 */
fun applyTrackParams(view: View, endPageParams: Any? = null, isDynamic: Boolean? = null): TrackProperties {
    // The text is read only when isDynamic is true and the view is a TextView; otherwise eleName
    // is null and the element content is left as it was.
    val properties = view.applyTrackParams(eleName = if (isDynamic == true) (view as? android.widget.TextView)?.text?.toString() else null)
    // endPageParams is written after the shared call, so it replaces any earlier elementParam.
    endPageParams?.let { properties.elementParam = it }
    return properties
}

/** 点击埋点属性：标题、书籍、元素内容、按钮功能，以及跳转的 tab（写入 ele_param_value） */
fun View.trackClick(
    title: String? = null,
    bookId: String? = null,
    bookName: String? = null,
    content: String? = null,
    clickActionNameParam: String? = null,
    tabName: String? = null
): TrackProperties = applyTrackParams(eleName = content).also { p ->
    title?.let { p.title = it }
    bookId?.let { p.bookId = it }
    bookName?.let { p.bookName = it }
    clickActionNameParam?.let { p.buttonFunction = it }
    // The target tab name is stored as elementParam and replaces any score written there before.
    tabName?.let { p.elementParam = it }
}

/** 只设置元素内容 */
/** The reader menu's form: the element's description. */
fun View.applyTrackParams(desc: String?): TrackProperties = applyTrackParams(eleName = desc)

/**
 * This is the same as the single-argument applyTrackParams: it sets only the element content.
 */
fun View.trackProperties(elementContent: String? = null): TrackProperties = applyTrackParams(eleName = elementContent)

/** 点击埋点属性：标题与来源的频道、栏目、内容 */
fun View.trackClickBuild(
    title: String? = null,
    channelId: String? = null,
    channelName: String? = null,
    columnId: String? = null,
    columnName: String? = null,
    contentId: String? = null,
    contentName: String? = null
): TrackProperties = applyTrackParams().also { p ->
    title?.let { p.title = it }
    // These fields are written directly, so a non-null value here overwrites what applyTrackParams
    // wrote to the same field.
    channelId?.let { p.channelId = it }
    channelName?.let { p.channelName = it }
    columnId?.let { p.columnId = it }
    columnName?.let { p.columnName = it }
    contentId?.let { p.contentId = it }
    contentName?.let { p.contentName = it }
}

/** 同 [trackClickBuild]，参数以上报字段命名 */
fun View.trackData(
    title: String? = null,
    channel_id: String? = null,
    channel_name: String? = null,
    column_id: String? = null,
    column_name: String? = null,
    content_id: String? = null,
    content_name: String? = null
): TrackProperties = trackClickBuild(title, channel_id, channel_name, column_id, column_name, content_id, content_name)

