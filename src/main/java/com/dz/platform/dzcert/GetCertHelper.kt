package com.dz.platform.dzcert

import kotlin.concurrent.thread

object GetCertHelper {
    /**
     * 获取证书
     * @param pline 产品线
     * @param type 类型
     * @param pname 包名
     * @param md5 MD5，为空时不传
     * @param callListener 结果监听
     */
    fun getDzCert(
        pline: Int,
        type: Int,
        pname: String,
        md5:String?,
        callListener: ConnectionHttpUtil.OnRequestCallback,
        isEncrypt:Boolean = true,
    ){
        val paramMap = hashMapOf<String?, Any?>(
            "pline" to pline, // 产品线
            "type" to type,
            "pname" to pname, //包名
        )

        // Null and empty md5 are both left out, so the key is then absent from the request.
        if (!md5.isNullOrEmpty()){ //MD5为空时不传
            paramMap["md5"] = md5
        }
        // 发出请求
        thread {
             // Each call gets a new thread and a new instance; results arrive on the main thread.
             ConnectionHttpUtil().sendHttp(paramMap,callListener,isEncrypt)
        }
    }
}
