/*
 * Returns a spannable copy of the text. Null text is read as empty, and a null or empty keyword
 * leaves the copy unstyled.
 */
package app.lib.common.util.device

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/** Colours each occurrence of a keyword in a text, ignoring case. */
object TextHighlighter {
    fun highlightKeyword(text: String?, keyWord: String?, color: Int): CharSequence {
        val spannable = SpannableString(text ?: "")
        if (keyWord.isNullOrEmpty()) return spannable
        var start = spannable.indexOf(keyWord, 0, true)
        while (start >= 0) {
            spannable.setSpan(ForegroundColorSpan(color), start, start + keyWord.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search resumes past the end of each match, so matches never overlap: "aa" in
            // "aaaa" is coloured at 0 and 2.
            start = spannable.indexOf(keyWord, start + keyWord.length, true)
        }
        return spannable
    }
}
