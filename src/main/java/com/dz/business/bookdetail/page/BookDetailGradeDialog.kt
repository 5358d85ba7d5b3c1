/*
 * Rating popup for a book. initData reads star counts, the composite score and the arrow position
 * from the view model's intent, then sets the arrow margin, score text, five star images and five
 * breakdown rows. A tap on the background dismisses the dialog. The recycler overrides delegate to
 * RecyclerCellHelper with this dialog.
 */
package com.dz.business.bookdetail.page

import android.content.Context
import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.bookdetail.R
import com.dz.business.bookdetail.vm.BookDetailDialogVM
import com.dz.business.bookdetail.databinding.BookdetailDialogGradeBinding
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper

class BookDetailGradeDialog(context: Context) :
    BaseDialogComp<BookdetailDialogGradeBinding, BookDetailDialogVM>(context) {

    override fun initListeners() {
        dialogSetting.setCancelable(true)
        // The dialog window is transparent, so the layout's bg view is what shows and takes the
        // dismissing taps.
        dialogSetting.backgroundColor = getColorById(R.color.common_transparent)
    }

    /**
     * 设置评分星星
     */
    fun updateStarRating(score: Float) {
        // Each star covers two points of score. For example, 7.5 gives stars 1 to 3 full, star 4
        // half and star 5 empty. A NaN score fails every comparison, so it shows all stars as
        // full.
        mViewBinding.run {
            // 第5颗星：<9分是空星，9~10分是半星，>=10分是满星
            ivStar5.setImageResource(
                when {
                    score < 9 -> R.drawable.bookdetail_star_empty
                    score < 10 -> R.drawable.bookdetail_star_half
                    else -> R.drawable.bookdetail_star_all
                }
            )

            // 第4颗星：<7分是空星，7~8分是半星，>=8分是满星
            ivStar4.setImageResource(
                when {
                    score < 7 -> R.drawable.bookdetail_star_empty
                    score < 8 -> R.drawable.bookdetail_star_half
                    else -> R.drawable.bookdetail_star_all
                }
            )

            // 第3颗星：<5分是空星，5~6分是半星，>=6分是满星
            ivStar3.setImageResource(
                when {
                    score < 5 -> R.drawable.bookdetail_star_empty
                    score < 6 -> R.drawable.bookdetail_star_half
                    else -> R.drawable.bookdetail_star_all
                }
            )

            // 第2颗星：<3分是空星，3~4分是半星，>=4分是满星
            ivStar2.setImageResource(
                when {
                    score < 3 -> R.drawable.bookdetail_star_empty
                    score < 4 -> R.drawable.bookdetail_star_half
                    else -> R.drawable.bookdetail_star_all
                }
            )

            // 第1颗星：<1分是空星，1~2分是半星，>=2分是满星
            ivStar1.setImageResource(
                when {
                    score < 1 -> R.drawable.bookdetail_star_empty
                    score < 2 -> R.drawable.bookdetail_star_half
                    else -> R.drawable.bookdetail_star_all
                }
            )
        }
    }

    override fun initData() {
        // Any null intent or count adds 0, so counts of 3, 2, 0, 1 and 4 give a total of 10 for
        // the percentage rows.
        val allPeopleGrade = (mViewModel.intent?.oneStarNum ?: 0) +
                (mViewModel.intent?.twoStarNum ?: 0) +
                (mViewModel.intent?.threeStarNum ?: 0) +
                (mViewModel.intent?.fourStarNum ?: 0) +
                (mViewModel.intent?.fiveStarNum ?: 0)
        mViewBinding.run {
            (ivArrow.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                mViewModel.intent?.x ?: 0, mViewModel.intent?.y ?: 0, 0, 0
            )
            // Assigning the same params back is needed to make the view apply the changed margins.
            ivArrow.layoutParams = ivArrow.layoutParams
            tvGrade.text = mViewModel.intent?.comScore
            // Stars are updated only when a score exists; otherwise they keep the images from the
            // layout.
            if (!TextUtils.isEmpty(mViewModel.intent?.comScore)) {
                updateStarRating(mViewModel.intent?.comScore?.toFloat() ?: 0f)
            }
            // Rows run from five stars down to one star. Each row gets its index, the shared total
            // and its own count.
            peopleItem1.setData(0, allPeopleGrade, mViewModel.intent?.fiveStarNum ?: 0)
            peopleItem2.setData(1, allPeopleGrade, mViewModel.intent?.fourStarNum ?: 0)
            peopleItem3.setData(2, allPeopleGrade, mViewModel.intent?.threeStarNum ?: 0)
            peopleItem4.setData(3, allPeopleGrade, mViewModel.intent?.twoStarNum ?: 0)
            peopleItem5.setData(4, allPeopleGrade, mViewModel.intent?.oneStarNum ?: 0)
            //人评分
            tvPeopleNumber.text = mViewModel.intent?.allPeopleGrade ?: ""
        }
    }


    override fun initObservers() {
        setClickListener(mViewBinding.bg) {
            dismiss()
        }
    }

    override fun getRecyclerCell(): RecyclerCell<*>? {
        // Cell lookup, parent list and adapter position are all resolved by RecyclerCellHelper
        // from this dialog instance.
        return RecyclerCellHelper.getCell(this)
    }

    override fun getRecyclerView(): DzRecyclerView {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
        return RecyclerCellHelper.getAdapterPosition(this)
    }

}
