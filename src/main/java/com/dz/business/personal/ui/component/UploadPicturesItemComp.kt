/*
 * Displays one uploaded picture as a 109dp tile with a delete button, in a RecyclerView beside the
 * add tile. Data arrives through onDataChanged, which loads the item's imageUrl into ivIcon. The
 * delete button hands the current item back through mActionListener, and the host decides what to
 * do with it. No state is kept here beyond the bound mData.
 */
package com.dz.business.personal.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.recyclerview.widget.RecyclerView
import app.base.component.ComponentViewModels
import app.core.business.personal.data.PictureItemData as UploadPictureData
import app.device.DimensionUtils
import app.image.ImageLoader
import app.ui.listener.ActionListenerHost
import app.ui.listener.ActionListener as BaseActionListener
import com.dz.business.personal.R
import com.dz.business.personal.databinding.PersonalFbkUploadPicturesItemCompBinding
import com.dz.business.personal.vm.UploadPicturesItemCompVM
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class UploadPicturesItemComp @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  @AttrRes defStyleAttr: Int = 0,
) : UIConstraintComponent<PersonalFbkUploadPicturesItemCompBinding, UploadPictureData?>(
  context,
  attributeSet,
  defStyleAttr
), ActionListenerHost<UploadPicturesItemComp.ActionListener> {
  override var mActionListener: ActionListener? = null

  /**
   * 创建组件LayoutParams，根据父容器的类型和布局方向自定义
   */
  override fun createLayoutParams(
    parent: DzRecyclerView,
    view: View,
  ): RecyclerView.LayoutParams {
    return RecyclerView.LayoutParams(
      DimensionUtils.dpToPxInt(109),
      RecyclerView.LayoutParams.MATCH_PARENT
    )
  }

  override fun onDataChanged(data: UploadPictureData?) {
    super.onDataChanged(data)
    //加载图片
    ImageLoader.load(
      mViewBinding.ivIcon,
      mData?.imageUrl,
      DimensionUtils.dpToPxInt(8),
      R.drawable.bbase_bg_default_book_pendant,
      R.drawable.bbase_bg_default_book_pendant,
    )
  }

  override fun applyAttributes(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
    super.applyAttributes(context, attrs, defStyleAttr)
    val viewModel =
      ComponentViewModels.obtainViewModel(this, UploadPicturesItemCompVM::class.java)
  }

  override fun initData() {
  }

  override fun initObservers() {
    setClickListener(mViewBinding.ivDelete) {
      // mData is read at tap time, so a recycled tile reports the item it currently shows. That
      // item may be null.
      mActionListener?.onDeleteClick(mData)
    }
  }

  override fun initListeners() {
  }

  interface ActionListener : BaseActionListener {
    fun onDeleteClick(data: UploadPictureData?)
  }
}
