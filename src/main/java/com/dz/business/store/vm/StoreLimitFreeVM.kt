/*
 * Loads the limit-free channel's columns and converts each one into recycler cells with
 * StoreCellFactory, adding a divider between columns. The result is published through
 * columnsLiveData. A server countdown is also stored as whole seconds. Start, success and error
 * are reported to the EventSource callback, and start and error pass whether columns were already
 * showing.
 */
package com.dz.business.store.vm

import app.base.component.event.EventSource
import app.base.component.event.NetworkCallback
import app.livedata.StateLiveData
import app.cover.listener.StoreCellFactory
import app.network.withOnError
import app.network.withOnStart
import app.network.withOnSuccess
import app.ui.recycler.RecyclerCell
import com.dz.business.base.store.intent.LimitFreeIntent
import com.dz.business.base.vm.PageVM
import com.dz.business.store.network.StoreNetWork

/**
 * @Description 限免页ViewModel
 */
class StoreLimitFreeVM: PageVM<LimitFreeIntent>(),EventSource<NetworkCallback> {


    val columnsLiveData= StateLiveData<List<RecyclerCell<*>>>()

    /**
     * Whole seconds derived from the server's millisecond countdown in the success handler.
     */
    var countDown = 0L

    /**
     * 有数据
     */
    fun hasColumns(): Boolean {
        // Reflects the last published list, so an earlier successful load counts as having data
        // during a reload or error.
        return !columnsLiveData.value.isNullOrEmpty()
    }

    fun loadLimitFreeInfo() {
        val recommendUseCase = StoreNetWork.instance.getChannelList()
        recommendUseCase.withChannelId(intent?.channelId)
        recommendUseCase.withOnStart {
            callback?.onLoadingChanged(hasColumns())
        }
        recommendUseCase.withOnSuccess {
            it.data?.run {
                // Example: 65000 ms gives 65 + 2 = 67 seconds; null or 0 gives 0; a negative value
                // gets no extra and divides toward zero.
                val extra =(if (this.countDown?:0L > 0) 2 else 0)
                this@StoreLimitFreeVM.countDown = (this.countDown?:0L) / 1000 + extra
                if (!columnList.isNullOrEmpty()){
                    // Each item is tagged with its parent column's id, type and template before
                    // cells are built from it.
                    columnList.forEach { column ->
                        column.items?.forEach {
                            it.outColumnId = column.id
                            it.type = column.type
                            it.template = column.template
                        }
                    }
                    val cells=ArrayList<RecyclerCell<*>>()

                    columnList.forEachIndexed { index, column ->

                        StoreCellFactory.Companion().fillSubSourceNodes(intent?.title.orEmpty(),index.toString(),column)

                        StoreCellFactory.Companion().buildColumnCells(
                            "xm",
                            "",
                            intent?.title.orEmpty(),
                            index,
                            column,
                            cells
                        )

                        // A divider goes between columns, with none after the last one.
                        if (index < columnList.size  - 1) {
                            cells.add(
                                StoreCellFactory.Companion().listDividerColumnCell()
                            )
                        }
                    }

                    columnsLiveData.value=cells
                }else{
                    // An empty list is still published, so observers replace any previous content
                    // with nothing.
                    val cells=ArrayList<RecyclerCell<*>>()
                    columnsLiveData.value=cells
                }
            }
            // Runs after every success, including when data is null and nothing was published.
            callback?.onComplete()
        }
        recommendUseCase.withOnError {
            callback?.onError(it,hasColumns())
        }
        recommendUseCase.execute()
    }

}
