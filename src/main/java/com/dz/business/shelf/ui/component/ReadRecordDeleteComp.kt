/*
 * Bottom bar for deleting read records. It shows how many records are selected and forwards taps
 * on the delete button to the DeleteListener set in mActionListener. The click is forwarded even
 * when the count is zero; the count only changes what the bar shows.
 */
package com.dz.business.shelf.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import com.dz.business.shelf.R
import com.dz.business.shelf.data.UserReadRecordVo
import com.dz.business.shelf.databinding.ShelfReadRecordDeleteCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import java.util.ArrayList

/**
 * @Description 阅读记录删除组件
 */
class ReadRecordDeleteComp @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
)
    : UIConstraintComponent<ShelfReadRecordDeleteCompBinding, ArrayList<UserReadRecordVo>?>(
        context, attrs, defStyleAttr), ActionListenerHost<ReadRecordDeleteComp.DeleteListener> {

    override fun initData() {
    }

    override fun initView() {
    }

    override fun initListener() {
        setClickListener(mViewBinding.tvDelete) {
            mActionListener?.onDelete()
        }
    }

    /**
     * A null count is treated as 0. With a count of 3, the shelf_selected string is formatted with
     * 3 and the delete button is fully opaque. With 0, the count text is hidden and the delete
     * button is drawn at half opacity.
     */
    fun showSelectedCount(count: Int?) {
        val realCount = count ?: 0
        if (realCount > 0) {
            mViewBinding.tvCheck.visibility = VISIBLE

            mViewBinding.tvCheck.text =
                    String.format(context.resources.getString(R.string.shelf_selected), realCount)
            mViewBinding.tvDelete.alpha = 1f
        } else {
            mViewBinding.tvCheck.visibility = GONE
            mViewBinding.tvDelete.alpha = 0.5f
        }
    }

    interface DeleteListener : ActionListener {
        fun onDelete()
    }

    override var mActionListener: DeleteListener? = null
}
