/*
 * Shows the name of the current text-to-speech voice next to a switch entry, with colors and icons
 * taken from ReaderTtsResources. bindData re-applies that styling, sets the voice title, and shows
 * or hides the switch group based on the audio player's voice list config. Taps on the switch go
 * to a TimbreActionListener, and the click handler first consults AudioPlayerHost through an
 * interceptor.
 */
package com.dz.business.reader.ui.component.menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.reader.common.ReaderTtsResources
import app.core.business.reader.audio.AudioPlayerHost
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import com.dz.business.base.reader.data.VoiceInfo
import com.dz.business.reader.data.VoiceListConf
import com.dz.business.reader.databinding.ReaderMenuTimbreCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class MenuTtsTimbreComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIConstraintComponent<ReaderMenuTimbreCompBinding, VoiceInfo>(
    context,
    attrs,
    defStyleAttr
), ActionListenerHost<MenuTtsTimbreComp.TimbreActionListener> {

    /**
     * The component calls onSwitchClick, whose default forwards to onToggleSoundClick.
     * Implementers therefore only need onToggleSoundClick, unless they override onSwitchClick
     * itself.
     */
    interface TimbreActionListener : ActionListener {
        fun onSwitchClick() = onToggleSoundClick()

        /** The listening menu hears the switch under this name. */
        fun onToggleSoundClick()
    }

    override var mActionListener: TimbreActionListener? = null

    override fun bindData(data: VoiceInfo?) {
        super.bindData(data)
        // Restyles on every bind, so the colors follow whatever ReaderTtsResources returns at that
        // moment.
        initData()
        // A null VoiceInfo clears the title text.
        mViewBinding.tvTimbre.text = data?.title
        // The config is read once per bind. A later change to it does not affect the switch group
        // until the next bindData.
        val conf: VoiceListConf? = AudioPlayerHost.instance.voiceListConf().value()
        val voiceInfoList = conf?.voiceInfoList
        // The switch entry is hidden when only one voice is available
        if (conf != null && voiceInfoList != null && voiceInfoList.size == 1) {
            mViewBinding.groupSwitch.visibility = View.GONE
        } else{
            mViewBinding.groupSwitch.visibility = View.VISIBLE
        }
    }

    override fun initData() {
        mViewBinding.run {
            tvTimbreTitle.setTextColor(getColorById(ReaderTtsResources.INSTANCE.getWhiteAlpha60Color()))
            ivTimbre.setImageResource(ReaderTtsResources.INSTANCE.getTimbreIcon())
            tvTimbre.setTextColor(getColorById(ReaderTtsResources.INSTANCE.getOrangeColor()))
            clTimbre.setBackgroundResource(ReaderTtsResources.INSTANCE.getTimbreShapeBackground())
            tvSwitch.setTextColor(getColorById(ReaderTtsResources.INSTANCE.getWhiteAlpha80Color()))
            ivArrow.setImageResource(ReaderTtsResources.INSTANCE.getArrowRight3Icon())
        }
    }

    override fun initListener() {
        mViewBinding.run {
            // The click handler consults AudioPlayerHost.shouldInterceptClick through this
            // interceptor, and it is installed before the switch listener is set.
            clickEventHandler.setClickInterceptor {
                AudioPlayerHost.instance.shouldInterceptClick()
            }
            setClickListener(tvSwitch) {
                mActionListener?.onSwitchClick()
            }
        }
    }

    override fun initListeners() {
    }
}
