/*
 * Runs book-table operations through the book DAO from DaoProvider and reports each outcome as a
 * status string in LiveData. Every action launches in viewModelScope on the main dispatcher, runs
 * the DAO call on IO, then returns to main to set the value. Observers therefore see updates on
 * the main thread, and pending work ends when the scope is cancelled.
 */
package com.dz.business.demo.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dz.business.base.vm.PageVM
import com.dz.foundation.router.RouteIntent
import app.book.db.BookInfoEntity
import app.store.DaoProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DemoPageCompDBVM : PageVM<RouteIntent>() {
    private val _resultLiveData = MutableLiveData<String>()

    /**
     * This is the same MutableLiveData object as the backing field, so callers can also write to
     * it.
     */
    val resultLiveData = _resultLiveData
    fun insertData() {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                //初始化数据
                val startTime = System.currentTimeMillis()
                println("before $startTime")
                val bookInfoList = mutableListOf<BookInfoEntity>()
                // Builds 100 entities keyed "test0" to "test99", all with the same name and
                // author; each reads the clock separately, so updateTime values may differ.
                for (index in 0 until 100) {
                    val bookInfo = BookInfoEntity("test$index")
                    bookInfo.apply {
                        bookName = "王家大院"
                        updateTime = System.currentTimeMillis()
                    }.also {
                        it.author = "小乐1"
                    }
                    bookInfoList.add(bookInfo)
                }
                // The list is spread into a vararg so all 100 entities go to the DAO in one call;
                // the time printed next covers both building and saving.
                DaoProvider.newBookDao().insertOrUpdateBooks(*bookInfoList.toTypedArray())
                println("after ${System.currentTimeMillis() - startTime}")
            }
            // This runs on main after withContext returns, so setting value directly is allowed;
            // if the DAO call throws, this line is skipped.
            _resultLiveData.value = "插入成功"
        }
    }

    fun queryData() {
        viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                DaoProvider.newBookDao().queryBooks()
            }
            // A null result is shown as "null"; otherwise the list size is appended, e.g. 5 rows
            // gives the prefix followed by 5.
            _resultLiveData.value = "查询成功${if (result == null) "null" else result.size}"
        }
    }

    fun update() {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                // The entity is built fresh rather than loaded, so fields not set here hold the
                // constructor's values when passed to updateBooks.
                BookInfoEntity("test1").apply {
                    bookName = "雪山飞狐"
                }.also {
                    it.author = ""
                    it.updateTime = System.currentTimeMillis()
                }.apply {
                    DaoProvider.newBookDao().updateBooks(this)
                }
            }
            _resultLiveData.value = "更新成功${Unit}"
        }
    }

    fun updatePart() {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                // Same pattern as update, but updateTime is not set here.
                BookInfoEntity("test1").apply {
                    bookName = "萍踪侠影"
                }.also {
                    it.author = "张流"
                }.apply {
                    DaoProvider.newBookDao().updateBooks(this)
                }
            }
            _resultLiveData.value = "更新成功${Unit}"
        }
    }

    fun deleteData() {
        viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                val test = arrayOf("1664088776100", "1664088932870")
                // Whatever deleteByIds returns becomes the withContext result and is appended to
                // the message.
                DaoProvider.newBookDao().deleteByIds(test)
            }
            _resultLiveData.value = "删除成功$result"
        }
    }

    fun deleteAllData() {
        viewModelScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                DaoProvider.newBookDao().deleteAll()
            }
            _resultLiveData.value = "删除成功$result"
        }
    }
}
