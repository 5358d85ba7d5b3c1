/*
 * Shows the shelf's edit button and, on tap, posts EditBookMode(true, null) to EditBookStore's
 * mode observable to enter book edit mode. Both the click handler and onDataChanged read the
 * shared ShelfVM.dirty flag: while it is set, the button is hidden and taps post nothing.
 */
package com.dz.business.shelf.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import com.dz.business.base.shelf.intent.EditBookMode
import com.dz.business.shelf.databinding.ShelfTopAdornCompBinding
import com.dz.business.shelf.vm.ShelfVM
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import app.shelf.edit.EditBookStore

/**
 * 编辑组件
 */
class ShelfTopAdornComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) :
    UIConstraintComponent<ShelfTopAdornCompBinding, Boolean?>(context, attrs, defStyleAttr) {

    override fun initView() {

    }

    override fun initData() {

    }

    override fun initListener() {
        setClickListener(mViewBinding.tvEdit) {
            // The click check repeats the visibility rule, so a tap while dirty is set, before
            // onDataChanged has hidden the button, still posts no mode change.
            if (!ShelfVM.dirty) {
                EditBookStore.get().observeMode().post(EditBookMode(true, null))
            }
        }
    }

    override fun onDataChanged(data: Boolean?) {
        super.onDataChanged(data)

        // The data argument is ignored; visibility follows ShelfVM.dirty. INVISIBLE keeps the
        // button's space, so the layout does not shift.
        mViewBinding.tvEdit?.visibility =
            if (ShelfVM.dirty) View.INVISIBLE else View.VISIBLE

    }
}
