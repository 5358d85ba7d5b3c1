/*
 * Backs the sign-in strip of the welfare page: buildSignItems wraps sign data into recycler cells,
 * and requestSignIn claims the sign-in reward. requestSignIn follows the same request pattern as
 * the reward claim in WelfareCommonVM, guarded by its own isRequesting flag, and opens the success
 * dialog with from set to 1.
 */
package com.dz.business.welfare.vm

import android.content.Context

import com.dz.business.base.vm.ComponentVM
import com.dz.business.base.welfare.WelfareMR
import com.dz.business.welfare.R
import com.dz.business.welfare.data.SignItem
import com.dz.business.welfare.network.WelfareNetWork
import com.dz.business.welfare.ui.component.WelfareSignInItemComp
import com.dz.business.welfare.ui.page.WelfareActivity

import app.base.host.StateHost
import app.device.ActivityTracker
import app.network.onSucceed
import app.network.onFailed
import app.toast.ToastUtils
import app.ui.recycler.RecyclerCell

class WelfareSignInVM : ComponentVM() {

    /**
     * True while a sign-in request is pending, and cleared in both callbacks; calls made meanwhile
     * return immediately.
     */
    private var isRequesting = false

    /**
     * A null list gives an empty list; otherwise each SignItem becomes one cell rendered by
     * WelfareSignInItemComp, in input order, and no null cell is ever added.
     */
    fun buildSignItems(signList: List<SignItem>?): MutableList<RecyclerCell<*>?> {
        val list = mutableListOf<RecyclerCell<*>?>()
        signList?.let {
            for (item in it) {
                val cell = RecyclerCell<SignItem>()
                cell.viewClass = WelfareSignInItemComp::class.java
                cell.data = item
                list.add(cell)
            }
        }
        return list
    }

    fun requestSignIn(context: Context, actionType: Int) {
        if (isRequesting) return
        isRequesting = true

        val request = WelfareNetWork.instance.getSignConfig().apply {
            setActionType(actionType)
        }

        request.onSucceed {
            isRequesting = false
            if (ActivityTracker.instance.getTopActivity() is WelfareActivity) {
                WelfareMR.instance().receiveSuccess().apply {
                    award = it.data?.award ?: 0
                    from = 1
                }.start()
            }
            StateHost.HOLDER.resolveHost().totalCount.post(actionType)
        }
        // Unlike the success path, failure only clears the flag and shows the network-error toast;
        // totalCount is not posted.
        request.onFailed {
            isRequesting = false
            ToastUtils.showToastIfNotEmpty(context.resources.getString(R.string.welfare_network_error))
        }
        request.execute()
    }

}
