/*
 * Renders the fixed-width "add" tile of a horizontal picture-upload list and reports taps on the
 * whole tile to its host. The host sets mActionListener. The component holds no data of its own,
 * so initData and initListeners stay empty and the only wiring happens in initObservers.
 */
package com.dz.business.personal.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.recyclerview.widget.RecyclerView
import app.device.DimensionUtils
import app.ui.listener.ActionListenerHost
import app.ui.listener.ActionListener as BaseActionListener
import com.dz.business.personal.databinding.PersonalFbkUploadPicturesAddCompBinding
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class UploadPicturesAddComp @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  @AttrRes defStyleAttr: Int = 0,
) : UIConstraintComponent<PersonalFbkUploadPicturesAddCompBinding, String>(
  context,
  attributeSet,
  defStyleAttr
), ActionListenerHost<UploadPicturesAddComp.ActionListener> {
  override var mActionListener: ActionListener? = null

  /**
   * 创建组件LayoutParams，根据父容器的类型和布局方向自定义
   */
  override fun createLayoutParams(
    parent: DzRecyclerView,
    view: View,
  ): RecyclerView.LayoutParams {
    // The width is 109dp converted to pixels, the same as UploadPicturesItemComp, so add and
    // picture tiles line up. The height fills the RecyclerView row.
    return RecyclerView.LayoutParams(
      DimensionUtils.dpToPxInt(109),
      RecyclerView.LayoutParams.MATCH_PARENT
    )
  }

  override fun initData() {
  }

  override fun initObservers() {
    setClickListener(this) {
      // If no listener has been assigned, the tap is ignored.
      mActionListener?.onAddClick()
    }
  }

  override fun initListeners() {
  }

  interface ActionListener : BaseActionListener {

    fun onAddClick()
  }
}
