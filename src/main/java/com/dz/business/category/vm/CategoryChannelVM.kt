/*
 * Loads a category channel's main data and turns it into two LiveData streams: one tab bean per
 * category, and a flat list of recycler cells for the channel page. getCategoryInfo sends the
 * request and reports start, completion and errors to the registered NetworkCallback. It hands the
 * response to updateCategoryLists, which fills both streams. channelPos and channelName are copied
 * into every category while that response is handled, so they must be set before the response
 * arrives.
 */
package com.dz.business.category.vm

import app.livedata.StateLiveData
import app.base.component.event.EventSource
import app.base.component.event.NetworkCallback
import business.category.bean.CategorySecondBean
import business.category.network.CategoryApi
import business.category.title.CategoryTitleBean
import app.network.RequestHelper
import app.ui.recycler.RecyclerCell
import com.dz.business.base.vm.PageVM
import com.dz.business.category.data.Category
import com.dz.business.category.data.CategoryMainData
import com.dz.business.category.ui.component.CategoryBottomBrandComp
import com.dz.business.category.ui.component.CategoryListsComp
import com.dz.business.category.ui.component.CategoryTitleComp
import com.dz.foundation.router.RouteIntent

class CategoryChannelVM : PageVM<RouteIntent>(), EventSource<NetworkCallback> {

    /**
     * One entry per category, with only the first flagged true through index == 0.
     */
    val categoryListLiveData = StateLiveData<List<CategorySecondBean>>()

    val componentListLiveData = StateLiveData<List<RecyclerCell<*>>>()

    /**
     * Stamped onto each Category in updateCategoryLists, using whatever values are set when the
     * response is processed.
     */
    public var channelPos:String=""
    public var channelName:String=""


    fun getCategoryInfo(categoryId: String) {
        val mainRequest = CategoryApi.get().requestMain()
        mainRequest.setChannelId(categoryId)
        // Passes true when cells from an earlier load are already shown, and false on a first
        // load.
        RequestHelper.onStart(mainRequest) {
            getCallback()?.onLoadingChanged(hasComponents())
        }
        // onComplete fires even when the response data is null, in which case updateCategoryLists
        // leaves both streams untouched.
        RequestHelper.onResponse(mainRequest, {
            updateCategoryLists(it.data, categoryId)
            getCallback()?.onComplete()
        })
        // Also passes whether cells already exist, so the error can be handled differently over
        // existing content.
        RequestHelper.onError(mainRequest) {
            getCallback()?.onError(it, hasComponents())
        }
        mainRequest.execute()
    }

    /**
     * Emits a title cell and then a list cell for each category, each spanning 6. Example: 3
     * categories give 6 cells plus the brand footer, 7 in total. A null or empty categoryList
     * publishes two empty lists with no footer.
     */
    fun updateCategoryLists(category: CategoryMainData?, categoryId: String) {
        if (category != null) {
            val categorySecondList = ArrayList<CategorySecondBean>()
            val listData = ArrayList<RecyclerCell<*>>()
            category.categoryList?.forEachIndexed { index, oneCategory ->
                val secondBean = CategorySecondBean(oneCategory.id, oneCategory.title, index == 0)
                categorySecondList.add(secondBean)
                val titleCell = RecyclerCell<CategoryTitleBean>()
                titleCell.viewClass = CategoryTitleComp::class.java
                val titleBean = CategoryTitleBean(oneCategory.id, oneCategory.subTitle)
                titleCell.data = titleBean
                titleCell.spanSize = 6
                listData.add(titleCell)

                val listCell = RecyclerCell<Category>()
                listCell.viewClass = CategoryListsComp::class.java
                // Changes the response's Category objects in place, storing the position as a
                // string along with the request and channel fields.
                oneCategory.mIndex = index.toString()
                oneCategory.mCategoryId = categoryId
                oneCategory.mChannelPos = channelPos
                oneCategory.mChannelName = channelName
                listCell.data = oneCategory
                listCell.spanSize = 6
                listData.add(listCell)
            }
            // The brand footer is added once, after all categories, and only when at least one
            // category exists.
            if (!(category.categoryList.isNullOrEmpty())) {
                val bottomCell = RecyclerCell<Any>()
                bottomCell.viewClass = CategoryBottomBrandComp::class.java
                bottomCell.spanSize = 6
                listData.add(bottomCell)
            }
            // The tab list is published before the cell list.
            categoryListLiveData.setValue(categorySecondList)
            componentListLiveData.setValue(listData)
        }
    }

    /**
     * Treats a null value the same as an empty list.
     */
    private fun hasComponents(): Boolean {
        return !(componentListLiveData.value.isNullOrEmpty())
    }

}
