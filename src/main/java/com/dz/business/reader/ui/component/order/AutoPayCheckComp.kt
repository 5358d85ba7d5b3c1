/*
 * Shows the checkbox row that turns on auto-payment for the next chapter in the reader's order
 * screens. The bound Boolean checks the box only while the agreement is clickable, and tapping the
 * row flips it under the same condition. setAgreementClickable hides the box and swaps the title
 * when disabled. onDataChanged restyles through setNightMode, so a container type set beforehand
 * affects the colours.
 */
package com.dz.business.reader.ui.component.order

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import app.reader.common.ReaderStyles
import com.dz.business.reader.R
import com.dz.business.reader.databinding.ReaderAutoPayCheckCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class AutoPayCheckComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIConstraintComponent<ReaderAutoPayCheckCompBinding, Boolean>(context, attrs, defStyleAttr) {

    private var supportDark: Boolean = false

    /**
     * Nullable and only compared with == true, so null behaves the same as not clickable.
     */
    private var agreementClickable: Boolean? = true

    /**
     * Only the value "single_order" changes behaviour: it keeps day colours even in night mode.
     */
    private var containerType: String = ""

    override fun initView() {}

    override fun initListeners() {
        setClickListener(mViewBinding.llCheck) {
            toggleAutoPay()
        }
    }

    override fun initData() {}

    override fun onDataChanged(data: Boolean?) {
        super.onDataChanged(data)
        // Checked only when both are true. For example, data true with the agreement disabled
        // leaves the box unchecked, and null data also unchecks it.
        mViewBinding.cbAutoPay.isChecked = data == true && agreementClickable == true
        val isAutoPayChecked = mViewBinding.cbAutoPay.isChecked
        setNightMode(ReaderStyles.isNightEnabled())
    }

    fun toggleAutoPay() {
        // When the agreement is disabled, taps on the row leave the box unchanged.
        if (agreementClickable == true) {
            mViewBinding.cbAutoPay.isChecked = !mViewBinding.cbAutoPay.isChecked
            val isAutoPayChecked = mViewBinding.cbAutoPay.isChecked
        }
    }

    fun isAutoPayChecked(): Boolean {
        return mViewBinding.cbAutoPay.isChecked
    }

    /** The same, in the forms the order page and the single order dialog read. */
    fun isChecked(): Boolean = isAutoPayChecked()

    /**
     * The JVM name getChecked keeps this getter from clashing with the isChecked() function, which
     * has the same JVM signature.
     */
    val isChecked: Boolean
        @JvmName("getChecked") get() = isAutoPayChecked()

    /**
     * Reads isSupportDark from XML, defaulting to false, and recycles the TypedArray. A null
     * context leaves supportDark false.
     */
    override fun applyAttributes(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        context?.obtainStyledAttributes(attrs, R.styleable.readerAutoPayCheck, 0, 0)?.also {
            supportDark = it.getBoolean(R.styleable.readerAutoPayCheck_isSupportDark, false)
            it.recycle()
        }
    }

    /**
     * 设置同意按钮是否可点击，不可点击即为禁用状态，不显示对勾
     */
    fun setAgreementClickable(clickable: Boolean) {
        // This does not change the box's checked state. The state is recomputed from this flag on
        // the next onDataChanged.
        agreementClickable = clickable
        mViewBinding.cbAutoPay.visibility = if (clickable) View.VISIBLE else View.GONE
        mViewBinding.tvTitle.text = context.getString(
            if (clickable) R.string.reader_auto_pay_next_chapter
            else R.string.reader_auto_pay_next_all_free
        )
    }

    fun setContainerType(containerType: String) {
        this.containerType = containerType
    }

    /**
     * supportDark wins over the night flag. Night colours apply only when the container is not
     * "single_order", and every other case falls back to day colours.
     */
    fun setNightMode(isNightMode: Boolean) {
        if (supportDark) {
            mViewBinding.tvTitle.setTextColor(getColorById(R.color.common_FF555555_AEAEAE))
            mViewBinding.cbAutoPay.setBackgroundResource(R.drawable.bbase_selector_yellow_dark_check)
        } else if (isNightMode && !TextUtils.equals("single_order", containerType)) {
            mViewBinding.tvTitle.setTextColor(getColorById(R.color.reader_color_40_ffffff))
            mViewBinding.cbAutoPay.setBackgroundResource(R.drawable.bbase_selector_yellow_check_night)
        } else {
            mViewBinding.tvTitle.setTextColor(getColorById(R.color.reader_color_40_000000))
            mViewBinding.cbAutoPay.setBackgroundResource(R.drawable.bbase_selector_yellow_check)
        }
    }

}
