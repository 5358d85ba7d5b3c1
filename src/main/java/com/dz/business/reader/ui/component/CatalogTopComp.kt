/*
 * Shows the catalog header with the book's cover, name and author, and opens the book detail page
 * when tapped. onDataChanged fills the texts and hides the arrow in young mode or when
 * isFromBookDetail is true. The click handler checks the same two conditions, so a hidden arrow
 * also means no navigation. refreshTextColors reapplies theme colors and can be called on its own
 * when the theme changes.
 */
package com.dz.business.reader.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.kv.data.BaseKv
import app.reader.common.ReaderCatalogTheme
import app.reader.bean.CatalogTopBean
import app.device.DimensionUtils
import app.image.ImageLoader
import app.ui.util.ActivityUtil
import app.toast.ToastUtils
import com.dz.business.base.bookdetail.BookDetailMR
import com.dz.business.reader.databinding.ReaderCatalogTopCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class CatalogTopComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIConstraintComponent<ReaderCatalogTopCompBinding, CatalogTopBean>(
    context, attrs, defStyleAttr
) {

    @SuppressLint("SetTextI18n")
    override fun onDataChanged(data: CatalogTopBean?) {
        super.onDataChanged(data)
        data?.apply {
            // The loader is passed 3.6 dp converted to whole pixels; for example, at density 3
            // this is 10.8, truncated to 10.
            ImageLoader.load(mViewBinding.ivBookCover, bookCoverUrl, DimensionUtils.dpToPx(3.6f).toInt(), 0, 0)
            mViewBinding.tvBookName.text = bookName
            mViewBinding.tvAuthor.text = "作者：${author}"
            if (BaseKv.isYoungMode == 1 || isFromBookDetail == true) {
                // INVISIBLE rather than GONE keeps the arrow's space, so the layout does not shift
                // between the two cases.
                mViewBinding.ivArrow.visibility = View.INVISIBLE
            } else {
                mViewBinding.ivArrow.visibility = View.VISIBLE
            }
        }
        // Runs even when data is null, so colors follow the current theme on every bind.
        refreshTextColors()
    }

    override fun initListener() {
        setClickListener(this) {
            if (BaseKv.isYoungMode == 1 || mData?.isFromBookDetail == true) {
                return@setClickListener
            }
            mData?.bookId?.let { bookId ->
                ToastUtils.dismissToast()
                val intent = BookDetailMR.get().bookDetail()
                intent.bookId = bookId
                intent.start()
                // After book detail is started, the hosting activity is finished when it can be
                // found, so it is removed from the back stack.
                ActivityUtil.getActivity(this@CatalogTopComp)?.finish()
            }
        }
    }

    override fun initView() {
    }

    override fun initData() {
    }

    /** The catalog page's forms. */
    fun refreshColors() = refreshTextColors()

    /**
     * Called from onDataChanged and through refreshColors, so a theme switch can recolor the
     * header without rebinding data.
     */
    fun refreshTextColors() {
        mViewBinding.tvBookName.setTextColor(
            ContextCompat.getColor(
                context, ReaderCatalogTheme.commonTextColor
            )
        )
        mViewBinding.tvAuthor.setTextColor(
            ContextCompat.getColor(
                context, ReaderCatalogTheme.titleTextColor
            )
        )
        mViewBinding.ivArrow.setBackgroundResource(ReaderCatalogTheme.arrowRightIcon)
    }
}
