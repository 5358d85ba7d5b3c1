package lib.core.foundation.common.util

import java.security.MessageDigest

object Md5Util {
    /** Lower-case hex MD5 of [text] followed by [salt]. */
    fun getMD5Str(text: String, salt: String): String {
        val digest = MessageDigest.getInstance("MD5").digest((text + salt).toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
