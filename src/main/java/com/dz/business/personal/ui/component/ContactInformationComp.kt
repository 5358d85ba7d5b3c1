/*
 * Gives the feedback form's contact input to the list that hosts it, and reads the typed text
 * whenever it is asked for. The three recycler overrides find the enclosing cell, list and adapter
 * position through RecyclerCellHelper, starting from the view itself.
 */
package com.dz.business.personal.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.personal.databinding.PersonalFbkContactInformationCompBinding
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/** The feedback's contact field: the phone number the user typed, if any. */
class ContactInformationComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<PersonalFbkContactInformationCompBinding, String?>(context, attrs, defStyleAttr) {

    /**
     * Read fresh and trimmed on each access, so a field that holds only spaces yields an empty
     * string, never null.
     */
    val phoneNumber: String get() = mViewBinding.etPhone.text.toString().trim()

    override fun getRecyclerCell(): RecyclerCell<*> = RecyclerCellHelper.getCell(this)

    override fun getRecyclerView(): DzRecyclerView = RecyclerCellHelper.getParentRecyclerView(this)

    override fun getRecyclerViewItemPosition(): Int = RecyclerCellHelper.getAdapterPosition(this)
}
