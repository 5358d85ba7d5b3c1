/*
 * Builds the fixed bottom bar of the book detail screen, with an add-to-shelf button, a read
 * button and an optional time-limit countdown label. The owner calls setData to set the shelf
 * state, the read label and the countdown length, and updateAddShelfButton alone to refresh the
 * shelf state later. Taps and the countdown's end go out through mActionListener. A touch listener
 * dims the shelf button while it is held, and the timer is cancelled when the view leaves the
 * window.
 */
package com.dz.business.bookdetail.ui.component

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import app.device.DimensionUtils
import com.dz.business.track.trackClick
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import com.dz.business.bookdetail.R
import com.dz.business.bookdetail.databinding.BookdetailReadLayoutBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import app.ui.view.shape.ShapeBuilder

class BookDetailReadLayoutComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIConstraintComponent<BookdetailReadLayoutBinding, Any>(context, attrs, defStyleAttr),
    ActionListenerHost<BookDetailReadLayoutComp.ReadActionListener>{
    /**
     * Receives both button clicks and the countdown end; while null, clicks are still tracked but
     * nothing else happens.
     */
    override var mActionListener: ReadActionListener? = null
    /**
     * Holds at most one live timer: startCountDown cancels the previous one before replacing it.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun initObservers() {
        // Returning false leaves the event unconsumed, so the click listener below still gets the
        // tap; the pressed flag keeps alpha from being set again on repeated events.
        mViewBinding.clAddShelf.setOnTouchListener { v, event ->
            when(event?.action){
                MotionEvent.ACTION_DOWN -> {
                    if (!pressed){
                        pressed = true
                        mViewBinding.clAddShelf.setAlpha(0.5F)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (pressed){
                        pressed = false
                        mViewBinding.clAddShelf.setAlpha(1F)
                    }
                }
                // Cancel also restores full opacity; otherwise a gesture taken over by a parent
                // would leave the button dimmed.
                MotionEvent.ACTION_CANCEL -> {
                    if (pressed){
                        pressed = false
                        mViewBinding.clAddShelf.setAlpha(1F)
                    }
                }
            }
            false
        }
        setClickListener(mViewBinding.clAddShelf) {
            mActionListener?.onAddShelfClicked()
            it.trackClick(title = "加入书架")
        }
        setClickListener(mViewBinding.clRead){
            mActionListener?.onReadClicked()
            it.trackClick(content = mViewBinding.tvRead.text.toString())
        }
    }

    override fun initData() {
    }

    override fun initListeners() {
        // Fixes the bar at full width and 64dp high.
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPxInt(64))
        ShapeBuilder.setShapeBackground(this, getColorById(R.color.common_card_FFFFFFFF))
    }

    fun setData(addShelf: Int, readButtonTips: String, timeSeconds: Long){
        updateAddShelfButton(addShelf)
        mViewBinding.tvRead.text = readButtonTips
        // The timer runs two seconds longer than asked: timeSeconds 60 starts a 62-second timer
        // (62000 ms); zero or negative just hides the label.
        if (timeSeconds > 0){
            startCountDown(timeSeconds + 2)
            mViewBinding.tvCountDown.visibility = VISIBLE
        } else{
            mViewBinding.tvCountDown.visibility = GONE
        }
    }

    fun startCountDown(seconds: Long){
        countDownTimer?.cancel()
        // Ticks every 1000 ms and passes the remaining milliseconds to setTime.
        countDownTimer = object: CountDownTimer(seconds * 1000, 1000){
            override fun onTick(millisUntilFinished: Long) {
                setTime(millisUntilFinished)
            }

            override fun onFinish() {
                // The label keeps the text of its last tick; only the listener is told.
                mActionListener?.onCountDownFinished()
            }

        }
        countDownTimer?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops ticks and the finish callback once the view is off screen.
        countDownTimer?.cancel()
    }

    // Shows the remaining milliseconds as days, hours, minutes and seconds
    private fun setTime(time: Long){
        var mLastTime = time
        // Peels off whole units from largest to smallest, e.g. 90061000 ms gives 1 day, then
        // 3661000 left gives 1 hour, 61000 gives 1 minute, 1000 gives 1 second.
        val days: Long = mLastTime / (60 * 60 * 24 * 1000)
        mLastTime -= days * (60 * 60 * 24 * 1000)
        val hours: Long = mLastTime / (60 * 60 * 1000)
        mLastTime -= hours * (60 * 60 * 1000)
        val minutes: Long = mLastTime / (60 * 1000)
        mLastTime -= minutes * (60 * 1000)
        // Any remainder under a second is dropped.
        val seconds = mLastTime / 1000
        mViewBinding.tvCountDown.text = "限时：${days}天${hours}小时${minutes}分${seconds}秒"
    }

    fun updateAddShelfButton(addShelf: Int){
        // Only 0 shows the addable state; any other value shows the added state and disables the
        // button, so further taps do nothing until 0 is passed again.
        if (addShelf == 0){
            mViewBinding.ivAddShelf.setImageResource(R.drawable.bookdetail_add_shelf_ic)
            mViewBinding.tvAddShelf.text = context.getString(R.string.bookdetail_add_shelf)
            mViewBinding.tvAddShelf.setTextColor(getColorById(R.color.common_FF7238))
            mViewBinding.clAddShelf.isEnabled = true
        }else{
            mViewBinding.ivAddShelf.setImageResource(R.drawable.bookdetail_added_shelf_ic)
            mViewBinding.tvAddShelf.text = context.getString(R.string.bookdetail_added_shelf)
            mViewBinding.tvAddShelf.setTextColor(getColorById(R.color.common_40_000000))
            mViewBinding.clAddShelf.isEnabled = false
        }
    }

    interface ReadActionListener : ActionListener {
        fun onAddShelfClicked()

        fun onReadClicked()

        fun onCountDownFinished()

    }

    /**
     * Tracks whether the shelf button is dimmed, so each press changes alpha only once.
     */
    private var pressed = false
}
