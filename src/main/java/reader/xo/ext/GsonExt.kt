/*
 * Shares one lazily built Gson and wraps typed parsing in a Result.
 */
package reader.xo.ext

import com.google.gson.Gson

val GSON by lazy { Gson() }

inline fun <reified T> Gson.fromJsonArray(json: String) = runCatching {
    fromJson<T>(json, T::class.java)
}
