/*
 * Declares the reader's API calls as an ApiProvider interface whose members each return a request
 * object tagged with an @ApiCode value, either as functions or, through @get:, as property
 * getters. NetworkManager.createApi builds the single implementation, reached through instance.
 * Callers take a request from it, set its parameters and execute it, as BatchOrderPresenter does
 * with getBatchOrderRequest.
 */
package com.dz.business.reader.network

import app.reader.request.BatchLoadChapterRequest
import app.reader.request.BatchOrderConfirmRequest
import app.reader.request.BatchOrderRequest
import app.reader.request.BookOpenRequest
import app.reader.request.CatalogInfoRequest
import app.reader.request.ChapterOpenRequest
import app.reader.request.ExitReaderUploadRequest
import app.reader.request.GetAddShelfStatusRequest
import app.reader.request.LoadOneChapterRequest
import app.reader.request.PushMoreRequest
import app.reader.request.ScoreRequest
import app.reader.request.TtsInfoRequest
import app.reader.request.UploadReadTimeRequest
import app.reader.request.VoiceListRequest
import app.reader.request.WidgetReportRequest
import app.network.ApiProvider
import app.network.NetworkManager
import app.network.annotation.ApiCode

interface ReaderNetwork : ApiProvider {

    /**
     * Code 1301 is also declared on bookOpen, with the same BookOpenRequest type.
     */
    @ApiCode("1301")
    fun getBookInfo(): BookOpenRequest

    @ApiCode("1305")
    fun getBookChapters(): BatchLoadChapterRequest

    @ApiCode("1303")
    fun getChapterInfo(): LoadOneChapterRequest

    @ApiCode("1304")
    fun getChapterContent(): CatalogInfoRequest

    @get:ApiCode("1306")
    val bookShelfList: ChapterOpenRequest

    @ApiCode("1307")
    fun getBatchOrderRequest(): BatchOrderRequest

    @ApiCode("1308")
    fun getChapterPrice(): BatchOrderConfirmRequest

    @get:ApiCode("1302")
    val chapterInfoRequest: ExitReaderUploadRequest

    @ApiCode("1316")
    fun getUserInfo(): GetAddShelfStatusRequest

    @get:ApiCode("1312")
    val catalog: TtsInfoRequest

    @get:ApiCode("1311")
    val discountInfo: VoiceListRequest

    @get:ApiCode("1313")
    val recommendBooks: UploadReadTimeRequest

    @ApiCode("1314")
    fun getFreeChapterInfo(): ScoreRequest

    @ApiCode("1315")
    fun getPayInfo(): PushMoreRequest

    /**
     * Shares code 1502 and the WidgetReportRequest type with welfareWidgetReport.
     */
    @ApiCode("1502")
    fun getReadingRecord(): WidgetReportRequest

    /** The forms ReaderVM calls: book open (1301) and the widget report (1502). */
    @ApiCode("1301")
    fun bookOpen(): BookOpenRequest

    @ApiCode("1502")
    fun welfareWidgetReport(): WidgetReportRequest

    companion object {
        /**
         * Built on the first read of instance; Kotlin's default lazy is synchronized, so
         * concurrent first reads still create only one implementation.
         */
        private val lazyInstance: ReaderNetwork by lazy {
            NetworkManager.createApi(ReaderNetwork::class.java)
        }

        val instance: ReaderNetwork
            get() = lazyInstance
    }
}
