/*
 * Declares the personal-area endpoints as argument-free methods that each return a request object,
 * bound to the server by an @ApiCode code string or, in one case, by a @Url path.
 * NetworkManager.createApi builds the implementation from this interface. The companion object
 * caches that implementation in a lazy value, so the first getInstance or getLazyInstance call
 * creates it and later calls reuse the same instance.
 */
package com.dz.business.personal.network

import app.domain.RuleRequest
import app.network.ApiProvider
import app.network.NetworkManager
import app.network.annotation.ApiCode
import app.network.annotation.Url
import app.personal.request.ActivityRequest
import app.personal.request.AutoOrderRequest
import app.personal.request.BalanceRequest
import app.personal.request.ConsumeRecordsRequest
import app.personal.request.CouponRequest
import app.personal.request.ExitLoginRequest
import app.personal.request.FeedbackRequest
import app.personal.request.LoginConfigRequest
import app.personal.request.LoginConfirmRequest
import app.personal.request.LoginRequest
import app.personal.request.LogoutRequest
import app.personal.request.ObtainRecordsRequest
import app.personal.request.OperateAutoOrderRequest
import app.personal.request.PersonalizeRequest
import app.personal.request.RechargeRecordsRequest
import app.personal.request.UploadImgRequest
import app.personal.request.UserInfoRequest
import app.personal.request.VerCodeRequest

interface PersonalNetwork : ApiProvider {
    /**
     * 登录获取验证码
     */
    @ApiCode("1003")
    fun getVerifyCode(): LoginConfirmRequest

    /**
     * 登录
     */
    @ApiCode("1002")
    fun login(): LoginRequest

    @ApiCode("1004")
    fun getUserProfile(): PersonalizeRequest

    @ApiCode("1005")
    fun getUpdateInfo(): LoginConfigRequest

    @ApiCode("1007")
    fun getUpdatePrefer(): VerCodeRequest

    /**
     * 注销登录
     */
    @ApiCode("1008")
    fun logout(): LogoutRequest

    @ApiCode("1009")
    fun getSettings(): RechargeRecordsRequest

    /**
     * 获取用户信息
     */
    @Url("uploadfile")
    fun getUserInfo(): UploadImgRequest

    @ApiCode("1010")
    fun getPersonalInfo(): ObtainRecordsRequest

    /**
     * 快豆消费记录
     */
    @ApiCode("1011")
    fun kdConsumeRecords(): ConsumeRecordsRequest

    @ApiCode("1012")
    fun getAboutUsInfo(): BalanceRequest

    @ApiCode("1013")
    fun getAvatarInfo(): UserInfoRequest

    /**
     * 账户注销
     */
    @ApiCode("1014")
    fun cancelAccount(): CouponRequest

    /**
     * 反馈
     */
    @ApiCode("1016")
    fun feedback(): FeedbackRequest

    /**
     * 账户安全
     */
    @ApiCode("1018")
    fun getAccountSecurity(): ExitLoginRequest

    @ApiCode("1113")
    fun uploadAvatar(): OperateAutoOrderRequest

    @ApiCode("1114")
    fun getUploadRecord(): AutoOrderRequest

    @ApiCode("1521")
    fun getDataExport(): ActivityRequest

    @ApiCode("1522")
    fun getVipInfo(): RuleRequest

    companion object {
        /**
         * Kotlin's default lazy mode is synchronized, so concurrent first calls still create the
         * API only once.
         */
        private val lazyInstance: Lazy<PersonalNetwork> =
            lazy { NetworkManager.createApi(PersonalNetwork::class.java) }

        /**
         * Returns the same cached instance as getLazyInstance, since both read the one lazy value.
         */
        fun getInstance(): PersonalNetwork {
            return getLazyInstance()
        }

        fun getLazyInstance(): PersonalNetwork {
            return lazyInstance.value
        }
    }
}
