/*
 * Shows a chapter-end rating card with a title, a score label, a star bar and a submit button, all
 * filled from a ScoreBannerInfo. Tapping stars sets a pending score of twice the whole stars.
 * Submit sends that score through ChapterEndScoreCompVM, tells a hosting ReaderActivity and tracks
 * the click. The view model's scoreLiveData answer then either marks the entry scored and
 * re-renders it locked, or unlocks the stars. The score field is shared by setViewData, the rating
 * listener, the submit click and the observer, and applyTheme restyles the card after each render
 * and each reader event.
 */
package com.dz.business.reader.ui.component.block

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.device.ConnectionUtil
import app.device.Logger
import app.device.dp
import app.reader.common.ReaderStyles
import app.toast.ToastUtils
import com.dz.business.track.applyTrackParams
import app.ui.view.shape.applyShape
import app.ui.util.findActivity
import app.base.component.ComponentViewModels.obtainViewModel
import com.dz.business.base.data.bean.UserTacticInfoBean
import com.dz.business.reader.R
import com.dz.business.reader.ReaderInsideEvents
import com.dz.business.reader.data.ScoreBannerInfo
import com.dz.business.reader.data.ScoreBean
import com.dz.business.reader.databinding.ReaderChapterEndScoreCompBinding
import com.dz.business.reader.ui.page.ReaderActivity
import com.dz.business.reader.vm.ChapterEndScoreCompVM
import com.dz.business.track.events.DzTrackEvents
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class ChapterEndScoreComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIConstraintComponent<ReaderChapterEndScoreCompBinding, ScoreBannerInfo>(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Pending score on the same scale as the bound scores: seeded from totalScore by setViewData,
     * replaced by the rating listener, and sent on submit.
     */
    private var score: Int = 0
    /**
     * Set in applyAttributes; while it is null, attachLifecycle registers no observer and submit
     * sends no request.
     */
    private var viewModel: ChapterEndScoreCompVM? = null

    /**
     * Re-runs applyTheme on each emission of the reader's getAnyEvent channel, bound to this owner
     * and tag, so colours are re-read from ReaderStyles after reader events.
     */
    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        ReaderInsideEvents.instance.getAnyEvent().observial(
            lifecycleOwner, lifecycleTag
        ) { applyTheme() }
    }

    override fun applyAttributes(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        viewModel = obtainViewModel(this, ChapterEndScoreCompVM::class.java)
    }

    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        // On status 1, the entry is marked scored and the pending score is copied in before
        // re-rendering. That shows the user's score, locks the stars and hides submit. Any other
        // status, or null, stops the spinner and makes the stars clickable again.
        viewModel?.scoreLiveData?.observe(lifecycleOwner) { data: ScoreBean? ->
            if (data != null) {
                val status = data.status
                if (status != null && status == 1) {
                    mData?.run {
                        hasScored = true
                        // The pending score is copied in before setViewData, which would otherwise
                        // reset the field to totalScore; the copied value is what the scored entry
                        // then shows.
                        this.score = this@ChapterEndScoreComp.score
                        setViewData(this)
                        Logger.d("chapterEnd", "submit ${toJson()} +hasScored=$hasScored")
                    }
                } else {
                    mViewBinding.ratingbar.setmClickable(true)
                }
                // This runs for every non-null answer, so the spinner stops and any tips text is
                // toasted whatever the status.
                mViewBinding.progressBar.visibility = View.GONE
                ToastUtils.showToastIfNotEmpty(data.tips)
            } else {
                mViewBinding.ratingbar.setmClickable(true)
                mViewBinding.progressBar.visibility = View.GONE
            }
        }
    }

    override fun initData() {
        enableSubmit()
    }

    /**
     * Renders data and resets the pending score to totalScore, with null counting as 0. The value
     * shown is the user's own score once hasScored is set, else the total. For example, a total of
     * 7 gives round(3.5) = 4 stars, the label "7分" and a visible submit button, while a value of 0
     * shows the prompt text and hides submit.
     */
    private fun setViewData(data: ScoreBannerInfo) {
        this.score = data.totalScore ?: 0
        // + 投票得分 || 总分
        val score: Int? = if (data.hasScored) {
            data.score
        } else {
            data.totalScore
        }
        mViewBinding.run {
            tvTitle.text = data.title
            tvScore.text = if (score == 0) "轻点星星进行评分" else "${score}分"
            // 分数折半为星级
            val stars = score?.let { Math.round(it.toFloat() / 2) }
            ratingbar.setStar(stars?.toFloat() ?: 0f)
            // Scored entries keep their stars fixed; unscored ones accept taps.
            ratingbar.setmClickable(!data.hasScored)
            rlSubmitRoot.visibility = if (data.hasScored || score == 0) View.GONE else View.VISIBLE
        }
        applyTheme()
    }

    override fun onDataChanged(data: ScoreBannerInfo?) {
        super.onDataChanged(data)
        data?.run {
            Logger.d("chapterEnd", "bindData ${data.toJson()} +hasScored=$hasScored")
            setViewData(this)
        }
    }

    override fun initObservers() {
        // Only whole stars count. A rating of 3.5 becomes 3 and a pending score of 6, and the
        // submit button reappears unless the entry is already scored.
        mViewBinding.ratingbar.setOnRatingChangeListener { rating: Float ->
            score = rating.toInt() * 2
            mViewBinding.tvScore.text = "$score" + "分"
            mViewBinding.rlSubmitRoot.visibility = if (mData?.hasScored == true) View.GONE else View.VISIBLE
        }
        setClickListener(mViewBinding.rlSubmitRoot) {
            // A visible spinner means a request is in flight, so repeated taps are ignored until
            // the observer hides it.
            if (mViewBinding.progressBar.visibility == View.VISIBLE) return@setClickListener
            if (!ConnectionUtil.isNetworkAvailable(context)) {
                ToastUtils.showToastIfNotEmpty("网络异常，请稍后重试")
                return@setClickListener
            }
            mViewBinding.progressBar.visibility = View.VISIBLE
            // Stars stay locked until the answer arrives; the observer unlocks them on a null
            // answer or a status other than 1.
            mViewBinding.ratingbar.setmClickable(false)
            // Sends the pending score with the bound book id; the same value then goes to the
            // track params, the hosting activity and the click event.
            viewModel?.requestScore(mData?.bookId, score)
            mViewBinding.rlSubmitRoot.applyTrackParams(score = score)
            notifyActivityScore(score)
            trackScoreEvent(2)
        }
    }

    override fun initListeners() {}

    /**
     * Marks the submit button for click tracking; this runs once from initData.
     */
    private fun enableSubmit() {
        mViewBinding.rlSubmitRoot.applyTrackParams(isTrackClick = true)
    }

    /**
     * Builds a position-action event from the bound data, the submit button text and the pending
     * score. Action 1 comes from onExposure and action 2 from submit. Nothing is tracked while no
     * data is bound.
     */
    private fun trackScoreEvent(actionType: Int) {
        mData?.let {
            val event = DzTrackEvents.instance.getPositionActionEvent()
                .setAction(actionType)
                .setBookId(it.bookId)
                .setBookName(it.bookName).setActivityId("")
                .setOtypeId("score")
                .setEleContent(mViewBinding.tvSubmit.text.toString())
                .setEleParamType("score")
                .setEleParamValue(score.toString())
            event.setTacticInfo(
                UserTacticInfoBean(null, null, "章末评分", null, null)
            )
            event.setTitle(it.title).track()
        }
    }

    /**
     * Public hook for when the card is shown: it notifies a hosting ReaderActivity, then tracks
     * action 1.
     */
    fun onExposure() {
        notifyScoreShown()
        trackScoreEvent(1)
    }

    /**
     * Forwards the submitted score to ReaderActivity.onPageChangedBehaviour; in any other host the
     * call only logs.
     */
    private fun notifyActivityScore(score: Int) {
        Logger.d("chapterEnd", "onScore=$score")
        val activity = findActivity()
        if (activity is ReaderActivity) {
            activity.onPageChangedBehaviour(score)
        }
    }

    private fun notifyScoreShown() {
        Logger.d("chapterEnd", "onScoreShow")
        val activity = findActivity()
        if (activity is ReaderActivity) {
            activity.reportReadBehaviour()
        }
    }

    /**
     * Picks shapes, text colours and star drawables by ReaderStyles night mode; runs after every
     * render and every reader event.
     */
    private fun applyTheme() {
        if (ReaderStyles.isNightEnabled()) {
            mViewBinding.clRoot.applyShape(radius = 8f.dp, bgColor = getColorById(R.color.reader_color_242424))
            mViewBinding.rlSubmitRoot.applyShape(radius = 4f.dp, bgColor = getColorById(R.color.reader_color_B45244))
            mViewBinding.tvTitle.setTextColor(getColorById(R.color.reader_color_666666))
            mViewBinding.tvScore.setTextColor(getColorById(R.color.reader_color_666666))
            mViewBinding.ratingbar.setStarEmptyDrawable(getDrawableById(R.drawable.reader_ic_chapter_end_star_empty_night))
            mViewBinding.ratingbar.setStarFillDrawable(getDrawableById(R.drawable.reader_ic_chapter_end_star_full_night))
        } else {
            mViewBinding.clRoot.applyShape(radius = 8f.dp, bgColor = getColorById(R.color.reader_color_30_ffffff))
            mViewBinding.rlSubmitRoot.applyShape(radius = 4f.dp, bgColor = getColorById(R.color.reader_color_E55749))
            mViewBinding.tvTitle.setTextColor(getColorById(R.color.reader_color_FF222222))
            mViewBinding.tvScore.setTextColor(getColorById(R.color.reader_color_FF7A7B7F))
            mViewBinding.ratingbar.setStarEmptyDrawable(getDrawableById(R.drawable.reader_ic_chapter_end_star_empty))
            mViewBinding.ratingbar.setStarFillDrawable(getDrawableById(R.drawable.reader_ic_chapter_end_star_full))
        }
    }
}
