/*
 * Shows hot search words six at a time, with a change control that cycles through the full list.
 * bindData stores the whole list. If it has six words or fewer, it shows them all and hides the
 * change control; otherwise it shows the first six. Each change tap calls refreshWords, which
 * takes the next six from mToIndex. sliceWords advances mToIndex and wraps past the end of the
 * list back to the start.
 */
package com.dz.business.search.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.dz.business.search.data.SearchHomeBean
import com.dz.business.search.data.Word
import com.dz.business.search.databinding.SearchHomeHotCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import app.ui.recycler.RecyclerCell
import app.device.dpToPxInt

/**
 * @Description 热搜词
 */
class SearchHomeHotComp @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<SearchHomeHotCompBinding, SearchHomeBean>(
  context,
  attrs,
  defStyleAttr
){

  var mAllWords:List<Word>? = null
  var mShowWords:List<Word>? = null
  /**
   * Index where the next batch of six begins. Only sliceWords writes it, so the first bind leaves
   * it at 6.
   */
  var mToIndex = 0

  override fun bindData(data: SearchHomeBean?) {
    super.bindData(data)
    mAllWords = data?.words
    // A null or empty list returns early, leaving any earlier cells on screen.
    if(mAllWords.isNullOrEmpty()) return
    if (mAllWords?.size!! <= 6) {
      mViewBinding.llChange.visibility = GONE
      mShowWords = mAllWords
    } else {
      mViewBinding.llChange.visibility = VISIBLE
      mShowWords = sliceWords(0,6, mAllWords)
    }
    mViewBinding.rlHot.clearCells()
    val list = buildCells(mShowWords)
    mViewBinding.rlHot.addCells(list)
  }


  override fun initData() {
    setPadding(0, dpToPxInt(8), 0, 0)
  }

  override fun initListener() {
    setClickListener(mViewBinding.llChange) {
      refreshWords()
    }
  }

  fun refreshWords() {
    mShowWords = sliceWords(mToIndex,mToIndex + 6, mAllWords)
    mViewBinding.rlHot.clearCells()
    val list = buildCells(mShowWords)
    mViewBinding.rlHot.addCells(list)
  }

  fun buildCells(list:List<Word>?): List<RecyclerCell<*>> {
    val cells = mutableListOf<RecyclerCell<*>>()
    if(list.isNullOrEmpty()) return cells
    for(bean in list){
      cells.add(createCell(bean))
    }
    return cells
  }

  fun createCell(bean: Word) : RecyclerCell<*> {
    val cell = RecyclerCell<Word>()
    // Every cell is drawn by SearchHomeHotItem with its Word as data.
    cell.setViewClass(SearchHomeHotItem::class.java)
    cell.data = bean
    return cell
  }

  /**
   * Requires a non-null list and fromIndex no greater than its size. Example with 10 words and
   * fromIndex 6: toIndex 12 exceeds 10, so it takes words 6 to 9, then 0 and 1, and sets mToIndex
   * to 2. The next call then takes words 2 to 7.
   */
  fun sliceWords(fromIndex:Int, toIndex: Int, list:List<Word>?):List<Word> {
    val slicedWords = mutableListOf<Word>()
    // 结束索引未超出列表大小时直接截取，否则从列表开头循环补足
    if (toIndex <= list!!.size) {
      // 添加从开始索引到结束索引的词语
      slicedWords.addAll(list.subList(fromIndex, toIndex))
      // Side effect: the caller's next batch starts where this one ended.
      mToIndex = toIndex
    } else {
      // 添加从开始索引到列表末尾的词语
      slicedWords.addAll(list.subList(fromIndex, list.size))
      // 从列表开头添加额外的词语直到达到所需的数量
      val additionalWords = toIndex - list.size
      for (i in 0 until additionalWords) {
        slicedWords.add(list[i])
      }
      mToIndex = additionalWords
    }
    return slicedWords
  }

  override fun initView() {
  }
}
