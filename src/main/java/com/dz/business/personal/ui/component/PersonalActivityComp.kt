/*
 * Shows a personal-center section with three tappable entries: sign-in, activity center and
 * reading records. The activity center and reading record entries each store a source node with
 * origin "grzx" and their own content type, then start their route. The bound String data and the
 * empty init hooks play no part in the shown behaviour.
 */
package com.dz.business.personal.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.dz.business.track.trace.RouteBeanProvider
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.base.personal.PersonalMR
import com.dz.business.base.shelf.ShelfMR
import com.dz.business.base.welfare.WelfareMR
import com.dz.business.personal.databinding.PersonalFragmentActivityBinding
import com.dz.business.track.trace.SourceNode
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class PersonalActivityComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<PersonalFragmentActivityBinding, String>(context, attrs, defStyleAttr) {

    override fun getRecyclerCell(): RecyclerCell<*> {
        return RecyclerCellHelper.getCell(this)
    }

    override fun getRecyclerView(): DzRecyclerView? {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
        return RecyclerCellHelper.getAdapterPosition(this)
    }

    override fun initListeners() {
    }

    override fun initData() {

    }

    override fun initObservers() {
        setClickListener(mViewBinding.layoutActivitySignIn) {
            // Unlike the other two entries, no source node is set before this route starts.
            WelfareMR.get().welfare().start()
        }
        setClickListener(mViewBinding.layoutActivityCenter) {
            // The source node is stored before start() so the route launched on the next line can
            // pick it up; swapping the order would launch the page before the node is set.
            RouteBeanProvider.setSourceNode(SourceNode().apply {
                origin = "grzx"
                contentType = "activity_center"
            })
            PersonalMR.get().activityCenter().start()
        }
        setClickListener(mViewBinding.layoutActivityReadingRecords) {
            RouteBeanProvider.setSourceNode(SourceNode().apply {
                origin = "grzx"
                contentType = "read_record"
            })
            // readRecord() may return null, in which case the tap does nothing.
            ShelfMR.get().readRecord()?.start()
        }
    }
}
