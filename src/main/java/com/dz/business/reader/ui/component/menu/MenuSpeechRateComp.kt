/*
 * Shows the current text-to-speech rate and offers buttons to raise or lower it, styled from
 * ReaderTtsResources. initData fills the label once, and after onLifecycleBound the label follows
 * the speed emitted by ReaderStateStore. The click handlers change the rate through ReaderSettings
 * but never write the label themselves, so the shown value moves only when the store emits.
 */
package com.dz.business.reader.ui.component.menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.reader.ui.ReaderStateStore
import app.core.business.reader.config.ReaderSettings
import app.reader.common.ReaderTtsResources
import com.dz.business.track.applyTrackParams
import com.dz.business.reader.R
import com.dz.business.reader.databinding.ReaderMenuSpeechRateCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class MenuSpeechRateComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIConstraintComponent<ReaderMenuSpeechRateCompBinding, Boolean>(
    context, attrs, defStyleAttr
) {
    override fun initListeners() {

    }

    override fun initData() {
        initButtonStyle()
        mViewBinding.tvSpeechRate.text =
            String.format(
                context.getString(R.string.reader_magnification),
                ReaderSettings.instance().speechRateController().currentRate()
            )
        applyTheme()
    }

    override fun initListener() {
        // The interceptor's answer depends only on whether ReaderSettings reports speech rate as
        // available; the clicked view is not consulted.
        clickEventHandler.setInterceptor {
            isSpeechRateAvailable(it)
        }

        setClickListener(mViewBinding.tvAccelerate) {
            val controller = ReaderSettings
            // When the rate is not changeable the click is dropped, and no tracking call is made.
            if (!controller.instance().isSpeechRateChangeable()) return@setClickListener
            controller.instance().speechRateController().speedUp()
            // Tracking runs after speedUp, so endPageParams carries the new rate, not the one
            // before the click.
            applyTrackParams(
                mViewBinding.tvAccelerate,
                endPageParams = controller.instance().speechRateController().currentRate()
            )
        }

        setClickListener(mViewBinding.tvSlowDown) {
            val controller = ReaderSettings
            if (!controller.instance().isSpeechRateChangeable()) return@setClickListener
            controller.instance().speechRateController().slowDown()
            applyTrackParams(
                mViewBinding.tvSlowDown,
                endPageParams = controller.instance().speechRateController().currentRate()
            )
        }

    }

    private fun isSpeechRateAvailable(view: View): Boolean {
        return ReaderSettings.instance().isSpeechRateAvailable()
    }

    /**
     * Only tracking params are set here, marking both buttons as dynamic; nothing visual changes.
     */
    fun initButtonStyle() {
        applyTrackParams(mViewBinding.tvAccelerate, isDynamic = true)
        applyTrackParams(mViewBinding.tvSlowDown, isDynamic = true)
    }

    override fun setButtonsEnabled(isEnabled: Boolean?) {
        super.setButtonsEnabled(isEnabled)
        // A null argument counts as enabled, so the buttons are disabled only when false is
        // passed.
        val enabled = isEnabled ?: true
        mViewBinding.tvAccelerate.isEnabled = enabled
        mViewBinding.tvSlowDown.isEnabled = enabled
    }

    fun applyTheme() {
        mViewBinding.tvSpeechRateTitle.setTextColor(getColorById(ReaderTtsResources.INSTANCE.getSubtleTextColor()))
        mViewBinding.tvAccelerate.setBackgroundResource(ReaderTtsResources.INSTANCE.getSpeedButtonBackground())
        mViewBinding.tvSlowDown.setBackgroundResource(ReaderTtsResources.INSTANCE.getSpeedButtonBackground())
        mViewBinding.tvSpeechRate.setTextColor(getColorById(ReaderTtsResources.INSTANCE.getAccentColor()))
        // The speed buttons take a color state list rather than a single color, so their text
        // color can follow view states such as disabled.
        mViewBinding.tvAccelerate.setTextColor(
            ContextCompat.getColorStateList(
                context,
                ReaderTtsResources.INSTANCE.getMutedTextColor()
            )
        )
        mViewBinding.tvSlowDown.setTextColor(
            ContextCompat.getColorStateList(
                context,
                ReaderTtsResources.INSTANCE.getMutedTextColor()
            )
        )
    }

    /** The listening menu restyles this block under this name. */
    fun refreshTheme() = applyTheme()

    private fun updateSpeedText(speed: Float?) {
        mViewBinding.tvSpeechRate.text =
            String.format(context.getString(R.string.reader_magnification), speed)
    }

    override fun onLifecycleBound(
        lifecycleOwner: LifecycleOwner,
        lifecycleTag: String
    ) {
        super.onLifecycleBound(lifecycleOwner, lifecycleTag)
        // Each emitted speed rewrites the label, and the subscription is made against
        // lifecycleOwner, so it follows that owner's lifecycle.
        ReaderStateStore.instance().observeSpeed().observe(lifecycleOwner) { updateSpeedText(it) }
    }
}
