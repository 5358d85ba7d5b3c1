/*
 * Shows the search history as tappable tags plus a clear-all control. bindData rebuilds the tag
 * container from the list. Tapping a tag posts its text through MainStateStore's observeHint. The
 * delete button hides the keyboard and opens a confirm dialog. Confirming calls the host-set
 * HistoryActionListener.onClearHistory, so the host must clear the stored history and rebind.
 */
package com.dz.business.search.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.AttrRes
import com.dz.business.base.BBaseMR
import com.dz.business.search.R
import com.dz.business.search.databinding.SearchHomeHistoryCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import app.ui.util.ActivityUtil.findActivity
import app.lib.foundation.base.utils.KeyboardUtils as KeyboardHelper
import app.device.dpToPxInt
import app.main.state.MainStateStore
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import java.util.LinkedList

/**
 * @Description 历史记录
 */
class SearchHomeHistoryComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
   @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<SearchHomeHistoryCompBinding, LinkedList<String>>(
    context,
    attrs,
    defStyleAttr
), ActionListenerHost<SearchHomeHistoryComp.HistoryActionListener> {

    override var mActionListener: HistoryActionListener? = null

    /**
     * A null or empty list hides the section and drops the top padding. Old tags are only hidden,
     * not removed.
     */
    override fun bindData(data: LinkedList<String>?) {
        super.bindData(data)
        if (null != data && data.isNotEmpty()) {
            // Existing tags are cleared first so that rebinding does not append duplicates.
            mViewBinding.flTag.removeAllViews()
            for (text in data) {
                val deleteTextView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.search_history_textview, null) as TextView
                // The word is kept in the view's tag, and the click handler reads it back as a
                // String.
                deleteTextView.tag = text
                setClickListener(deleteTextView) {
                    run {
                        MainStateStore.createStore().observeHint().post(deleteTextView.tag as String)
                    }
                }
                deleteTextView.text = text
                mViewBinding.flTag.addView(deleteTextView)
            }
            mViewBinding.llItem.visibility = VISIBLE
            setPadding(0, dpToPxInt(8), 0, 0)
        } else {
            setPadding(0, 0, 0, 0)
            mViewBinding.llItem.visibility = GONE
        }
    }
    fun showAlert() {
        BBaseMR.get().commonAlertDialog().apply {
            title = "确定删除所有搜索历史？"
        }.onSure {
            // With no listener set, confirming closes the dialog without clearing anything.
            mActionListener?.onClearHistory()
        }.start()
    }


    override fun initListener() {
        setClickListener(mViewBinding.llDelete) {
            // The keyboard is hidden before the dialog so that it does not cover the dialog.
            KeyboardHelper.hideKeyboard(findActivity(this))
            showAlert()
        }
    }

    override fun initView() {
    }

    override fun initData() {
    }

    interface HistoryActionListener : ActionListener {
        fun onClearHistory()
    }

}
