/*
 * Lets Int and Float values call ConvertExtKt's dp2px as extensions.
 */
package reader.xo.ext

fun Int.dp2px(): Int = ConvertExtKt.dp2px(this)

fun Float.dp2px(): Int = ConvertExtKt.dp2px(this)
