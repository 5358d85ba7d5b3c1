/*
 * Shows the add-book tile on the shelf and hides it while ShelfVM.dirty is set, though it still
 * takes up space. A tap opens the main screen on its store tab, and if the shelf is dirty it first
 * leaves book edit mode.
 */
package com.dz.business.shelf.ui.component

import android.content.Context
import android.util.AttributeSet
import app.shelf.edit.EditBookStore
import com.dz.business.track.trackClick
import app.ui.shape.setShapeBackground
import com.dz.business.base.main.MainMR
import com.dz.business.base.shelf.intent.EditBookMode
import com.dz.business.shelf.R
import com.dz.business.shelf.databinding.ShelfAddBookItemCompBinding
import com.dz.business.shelf.vm.ShelfVM
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class ShelfAddBookItemComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : UIConstraintComponent<ShelfAddBookItemCompBinding, Int?>(context, attrs) {

    override fun initData() {
        setShapeBackground(getColorById(R.color.common_card_FFFFFFFF))
    }

    override fun bindData(data: Int?) {
        super.bindData(data)
        // INVISIBLE rather than GONE keeps the tile's slot in the layout while the shelf is dirty.
        mViewBinding.clRoot.visibility =
            if (ShelfVM.dirty) INVISIBLE else VISIBLE
    }


    override fun initListener() {
        setClickListener(mViewBinding.ivAdd) {
            if (ShelfVM.dirty) {
                // Emits a non-edit mode so the shelf leaves editing before the store opens.
                EditBookStore.get().observeMode().value = EditBookMode(false)
            }
            MainMR.instance.main().apply {
                selectedTab = "store"
            }.start()
            it.trackClick(title = "", tabName = "store")
        }
    }

    override fun initObservers() {

    }
}
