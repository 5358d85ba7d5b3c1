/*
 * Lazily builds one shared OkHttp client with 10-second connect, write, read and whole-call
 * timeouts, retry on connection failure, a logging interceptor and TLS sockets from
 * TlsSocketFactory. The client is built on the first read of httpClient. Building it reads the
 * lazy trustManager, so one trust manager is resolved once and used by both the SSL context and
 * the builder.
 */
package com.dz.foundation.network.requester.okhttp

import app.device.Logger
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import network.okhttp.TlsSocketFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object OkHttpClientFactory {

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .callTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(createLoggingInterceptor())
            .sslSocketFactory(createSslSocketFactory(), trustManager)
            .build()
    }

    private val trustManager: X509TrustManager by lazy {
        createTrustManager()
    }

    val httpClient: OkHttpClient
        get() = okHttpClient

    /**
     * The same trustManager instance goes into the SSL context here and into sslSocketFactory on
     * the builder, so both check certificates against one trust manager.
     */
    private fun createSslSocketFactory(): TlsSocketFactory {
        var sslContext: SSLContext? = null

        try {
            sslContext = SSLContext.getInstance("TLS")
            try {
                // Null key managers mean no client certificate is offered, and a null SecureRandom
                // lets the JSSE pick its default source.
                sslContext!!.init(null, arrayOf(trustManager), null)
            } catch (e: KeyManagementException) {
                e.printStackTrace()
            }

        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        val ssf = sslContext!!.socketFactory
        return TlsSocketFactory(ssf)
    }

    private fun createTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's default trusted certificates.
        factory.init(null as KeyStore?)
        // first throws NoSuchElementException if the factory returns no X509TrustManager.
        return factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    }

    private fun createLoggingInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        // BODY logs headers and bodies of every request and response, and NONE logs nothing.
        if (Logger.isEnabled()) {
            interceptor.level = HttpLoggingInterceptor.Level.BODY
        } else {
            interceptor.level = HttpLoggingInterceptor.Level.NONE
        }
        return interceptor
    }

}
