/*
 * Splits the login channel string on underscores into a channel id (the first part) and an
 * optional book id (the second part). loadChannelInfo returns the cached ChannelInfo only after
 * preload has stored a non-null one; until then it re-parses on every call without caching.
 * syncChannelInfo pushes the parsed values into the config store and key-value storage.
 */
package app.common.util

import android.text.TextUtils
import app.device.Logger
import app.kv.data.BaseKv
import app.login.channel.LoginChannel

class ChannelConfig {
    class ChannelInfo {
        /** 渠道号  */
        var channelId: String? = null

        /** 书籍id  */
        var bookId: String? = null
    }

    companion object {
        private var info: ChannelInfo? = null


        /** 获取渠道号  */
        val channelId: String?
            get() {
                val info = loadChannelInfo()
                return info?.channelId
            }

        fun loadChannelInfo(): ChannelInfo? {
            try {
                if (info != null) {
                    return info
                }
                val channel = LoginChannel.channelHolder.channel
                var key = ""
                if (channel != null) {
                    // A null channel object or a null channel string both leave key empty, which
                    // makes the method return null.
                    key = channel.channel ?: ""
                }
                Logger.debug("ttHumeSdk", "tt key:" + key)

                if (!TextUtils.isEmpty(key)) {
                    val tmp = ChannelInfo()
                    // For example, "abc_123_x" gives channelId "abc" and bookId "123", and extra
                    // parts are ignored, while "abc" alone sets no bookId. Splitting a non-empty
                    // key always yields at least one part, so the first check passes.
                    val tmpArray = key.split("_").toTypedArray()
                    Logger.debug("ttHumeSdk", "tt key length:" + tmpArray.size)
                    if (tmpArray.isNotEmpty()) {
                        val channelId: String = tmpArray[0]
                        Logger.debug("ttHumeSdk", "channelId:$channelId")
                        tmp.channelId = (channelId)
                    }
                    if (tmpArray.size >= 2) {
                        val bookId = tmpArray[1]
                        Logger.debug("ttHumeSdk", "bookId:$bookId")
                        tmp.bookId = (bookId)
                    }
                    return tmp
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /** Reads the channel info once and keeps it, so later lookups skip the read. */
        fun preload() {
            // If loading returns null, info stays null and later calls keep re-reading the
            // channel.
            info = loadChannelInfo()
        }

        fun syncChannelInfo() {
            // Each value is written only when present, so a missing book id leaves BaseKv.ttBookId
            // as it was.
            val channelInfo = ChannelConfig.loadChannelInfo()
            channelInfo?.let { it ->
                val channelId = it.channelId
                channelId?.let {
                    ConfigStore.getHelper().saveChannel(it, true)
                }
                val bookId1 = it.bookId
                bookId1?.let {
                    BaseKv.ttBookId = it
                }
            }
        }

    }
}
