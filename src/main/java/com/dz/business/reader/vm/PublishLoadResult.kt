/*
 * Exposes a chapter load result to observers through loadResultData.
 */
package com.dz.business.reader.vm

import app.reader.chapter.LoadResult

internal fun ReaderVM.publishLoadResult(loadResult: LoadResult) {
    loadResultData.value = loadResult
}
