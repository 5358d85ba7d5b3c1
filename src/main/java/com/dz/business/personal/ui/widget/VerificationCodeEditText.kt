/*
 * Gives an input for a numeric code whose length is capped by a filter fixed at construction. A
 * single text watcher forwards every edit to the listener, and reports the full code whenever the
 * text reaches codeLength characters.
 */
package com.dz.business.personal.ui.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The input of an SMS verify code: digits only, [codeLength] of them; the listener hears every
 * change, and the whole code once its last digit is typed.
 */
class VerificationCodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {
    private var listener: OnInputTextListener? = null
    /**
     * The length filter is built in init from this value, so assigning codeLength later changes
     * the completion check in afterTextChanged but not the filter.
     */
    var codeLength = 6

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(codeLength))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                listener?.onInputChanged(s)
                // This fires on any change that leaves exactly codeLength characters, so deleting
                // the last digit and typing it again reports the code again.
                if (s != null && s.length == codeLength) listener?.onInputFinished(s.toString())
            }
        })
    }

    fun setOnInputTextListener(listener: OnInputTextListener?) {
        this.listener = listener
    }

    interface OnInputTextListener {
        fun onInputChanged(s: CharSequence?)

        fun onInputFinished(s: CharSequence)
    }
}
