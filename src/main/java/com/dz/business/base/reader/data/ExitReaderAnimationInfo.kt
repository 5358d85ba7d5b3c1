package com.dz.business.base.reader.data

import android.graphics.Bitmap

/**
 * 退出阅读器回到书架时的合书动画：封面、阅读页截图、书籍 id，以及书是否在书架上。
 */
data class ExitReaderAnimationInfo(
    val coverBitmap: Bitmap?,
    val bgBitmap: Bitmap?,
    val bookId: String?,
    val isBookAddToShelf: Boolean,
)
