/*
 * One book cell of the teenager shelf. onDataChanged shows the book's name and cover, and uses a
 * default book image when there is no cover. A tap opens the bound book in the reader, tagged with
 * the teenager-shelf source.
 */
package com.dz.business.teenager.ui.compoment

import android.content.Context
import android.util.AttributeSet
import app.image.loadImage
import com.dz.business.base.reader.ReaderMR
import com.dz.business.teenager.R
import com.dz.business.teenager.data.Book
import com.dz.business.teenager.databinding.TeenagerShelfItemCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/** A book of the teenager shelf: cover and name; a tap opens it in the reader. */
class ShelfItemComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIConstraintComponent<TeenagerShelfItemCompBinding, Book>(context, attrs, defStyleAttr) {

    override fun onDataChanged(data: Book?) {
        super.onDataChanged(data)
        mViewBinding.tvBookName.text = data?.bookName
        // The default book drawable serves as the placeholder while the cover loads or when
        // coverWap is null.
        mViewBinding.ivBook.loadImage(data?.coverWap, placeholder = R.drawable.bbase_bg_default_book)
    }

    override fun initListener() {
        setClickListener(this) {
            // The tap reads the data bound at that moment; a book with a null id does nothing.
            mData?.bookId?.let { id ->
                ReaderMR.get().reader().apply {
                    setBookId(id)
                    // The source tag tells the reader that the book was opened from the teenager
                    // shelf.
                    setFromType("teenager_shelf")
                }.start()
            }
        }
    }
}
