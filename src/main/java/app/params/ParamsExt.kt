package app.params

import java.io.Serializable

/* Kotlin extension forms of the ParamsKt helpers: each puts one request parameter. */

fun <T : ParamsHolder> T.putString(key: String, value: String): T = ParamsKt.putString(this, key, value)

fun <T : ParamsHolder> T.putInt(key: String, value: Int): T = ParamsKt.putInt(this, key, value)

@Suppress("UNCHECKED_CAST")
fun <T : ParamsHolder> T.putList(key: String, value: List<*>): T = ParamsKt.putList(this, key, value as List<Serializable>)
