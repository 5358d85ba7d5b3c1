/*
 * Draws one row of the text-to-speech voice list. When the voice is selected, its title is amber
 * and bold with a check icon; otherwise it is white and plain with no icon. Tapping the row
 * immediately styles it as selected, sets selected on the bound VoiceInfo and reports it to a
 * TimbreItemActionListener. The row never clears selected on any VoiceInfo, so only a rebind with
 * an unselected item restores the plain look.
 */
package com.dz.business.reader.ui.component.menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.reader.common.ReaderTtsResources
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import com.dz.business.base.reader.data.VoiceInfo
import com.dz.business.reader.databinding.ReaderMenuTtsTimbreItemCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class MenuTtsTimbreItemComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIConstraintComponent<ReaderMenuTtsTimbreItemCompBinding, VoiceInfo>(
    context,
    attrs,
    defStyleAttr
), ActionListenerHost<MenuTtsTimbreItemComp.TimbreItemActionListener> {

    /**
     * The row calls onTimbreSelected, whose default forwards to onVoiceSelected. Implementers
     * therefore only need onVoiceSelected.
     */
    interface TimbreItemActionListener : ActionListener {
        fun onTimbreSelected(voiceInfo: VoiceInfo) = onVoiceSelected(voiceInfo)

        /** The voice list hears the choice under this name. */
        fun onVoiceSelected(data: VoiceInfo)
    }

    override var mActionListener: TimbreItemActionListener? = null

    override fun bindData(data: VoiceInfo?) {
        super.bindData(data)
        // A null VoiceInfo leaves every view as the previous bind set it.
        data?.let {
            mViewBinding.run {
                tvName.text = data.title
                if (data.selected) {
                    tvName.setTextColor(getColorById(ReaderTtsResources.INSTANCE.getAmberColor()))
                    tvName.paint.setFakeBoldText(true)
                    ivCheck.setImageResource(ReaderTtsResources.INSTANCE.getCheckIcon())
                    ivCheck.visibility = View.VISIBLE
                } else {
                    tvName.setTextColor(getColorById(ReaderTtsResources.INSTANCE.getWhiteTextColor()))
                    tvName.paint.setFakeBoldText(false)
                    // GONE rather than INVISIBLE, so the icon takes no space. The selected branch
                    // sets the check icon again each time it shows it.
                    ivCheck.visibility = View.GONE
                }
            }
        }
    }

    override fun initData() {
    }

    override fun initListener() {
        // The whole item is the tap target. Icon, visibility and amber color are set in place
        // here, but bold weight is applied only by bindData.
        setClickListener(this) {
            mViewBinding.ivCheck.setImageResource(ReaderTtsResources.INSTANCE.getCheckIcon())
            mViewBinding.ivCheck.visibility = View.VISIBLE
            mViewBinding.tvName.setTextColor(getColorById(ReaderTtsResources.INSTANCE.getAmberColor()))
            mData?.let {
                // Mutates the bound VoiceInfo in place before notifying, so the listener receives
                // it with selected already true. If nothing is bound, the look still changes but
                // no callback is made.
                it.selected = true
                mActionListener?.onTimbreSelected(it)
            }
        }
    }

    override fun initListeners() {
    }
}
