/*
 * Builds the batch order bean by taking the object the intent carries as data and filling in the
 * intent's book id, chapter id and source on that same object.
 */
package com.dz.business.reader.vm

import com.dz.business.base.reader.intent.BatchOrderIntent
import com.dz.business.base.vm.PageVM
import com.dz.business.reader.data.BatchOrderBean

class BatchOrderVM: PageVM<BatchOrderIntent>(){

    fun buildOrderBean(): BatchOrderBean{
        var orderBean = mIntent?.data as BatchOrderBean
        orderBean.bookId = mIntent?.bookId
        orderBean.chapterId = mIntent?.chapterId
        orderBean.source = mIntent?.bookSource
        return orderBean
    }
}
