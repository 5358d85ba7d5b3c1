/*
 * Shows a book's score card: overall score, rating-count text, reader count with unit, and an info
 * icon that opens a star-breakdown dialog. setData keeps the score object and writes defaults into
 * it when fields are empty. The dialog opened later therefore reads the same patched values. The
 * dialog is placed under the icon using the icon's screen position read at tap time.
 */
package com.dz.business.bookdetail.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.dz.business.track.trackClick
import app.device.dpToPxInt
import app.ui.view.shape.applyShape
import com.dz.business.base.bookdetail.BookDetailMR
import com.dz.business.bookdetail.R
import com.dz.business.bookdetail.data.BookScoreVo
import com.dz.business.bookdetail.databinding.BookdetailGradeBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class BookDetailGradeComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    UIConstraintComponent<BookdetailGradeBinding, Any>(context, attrs, defStyleAttr) {

    /**
     * Written by setData and read by the icon's click handler when it builds the dialog.
     */
    private var scoreVo: BookScoreVo? = null

    override fun initData() {
    }

    override fun initListeners() {
        setPadding(0, 20.dpToPxInt(), 0, 20.dpToPxInt())
        applyShape(
            getColorById(R.color.common_card_FFFFFFFF),
            12.dpToPxInt().toFloat()
        )
    }

    override fun initObservers() {
        mViewBinding.run {
            setClickListener(ivPrompting) {
                // A new dialog is built on each tap; missing star counts become 0 and missing tips
                // an empty string.
                BookDetailMR.instance().bookDetailGradeDialog().apply {
                    setX(getGradeDialogX())
                    setY(getGradeDialogY())

                    setComScore(scoreVo?.comScore)
                    setOneStarNum(scoreVo?.oneStarNum ?: 0)
                    setTwoStarNum(scoreVo?.twoStarNum ?: 0)
                    setThreeStarNum(scoreVo?.threeStarNum ?: 0)
                    setFourStarNum(scoreVo?.fourStarNum ?: 0)
                    setFiveStarNum(scoreVo?.fiveStarNum ?: 0)
                    setAllPeopleGrade(scoreVo?.commentTips ?: "")
                }.start()
                it.trackClick(title = "点开评分", content = "点开评分")
            }
        }
    }

    /**
     * @param scoreVo 当前评分信息 [BookScoreVo]
     * @param peopleNumber 评分总人数展示内容
     * @param peopleUnit 评分总人数展示单位
     */
    fun setData(scoreVo: BookScoreVo?, peopleNumber: String?, peopleUnit: String?) {
        this.scoreVo = scoreVo
        mViewBinding.run {
            // The default is written into the passed object itself, so the caller's BookScoreVo
            // also ends up with "0"; with a null scoreVo nothing is written and the score text is
            // set to null.
            if (scoreVo?.comScore.isNullOrEmpty()) {
                scoreVo?.comScore = "0"
            }
            tvGradeNumber.text = scoreVo?.comScore

            // Only isShowDetail == 0 hides the icon; every other value, including a null scoreVo,
            // shows it.
            when (scoreVo?.isShowDetail) {
                0 -> {
                    ivPrompting.isVisible = false
                }

                else -> {
                    ivPrompting.isVisible = true
                }
            }
            if (scoreVo?.commentTips.isNullOrEmpty()) {
                scoreVo?.commentTips = "0人评分"
            }
            tvGradePeople.text = scoreVo?.commentTips.toString()

            // A null or empty count is shown as "0"; the unit is shown exactly as given.
            if (!peopleNumber.isNullOrEmpty()) {
                tvPeopleNumber.text = peopleNumber
            } else {
                tvPeopleNumber.text = "0"
            }
            tvPeopleUnit.text = peopleUnit
        }

    }

    /**
     * getLocationOnScreen fills [x, y], so index 0 is the icon's left edge on screen.
     */
    private fun getGradeDialogX() = IntArray(2)
        .also { mViewBinding.ivPrompting.getLocationOnScreen(it) }[0]

    /**
     * The dialog top is the icon's screen top plus its height plus 4dp; for example, an icon at
     * y=600, 48px tall, with 4dp = 12px, gives 660.
     */
    private fun getGradeDialogY() = IntArray(2)
        .also { mViewBinding.ivPrompting.getLocationOnScreen(it) }[1] +
            mViewBinding.ivPrompting.height +
            4.dpToPxInt()
}
