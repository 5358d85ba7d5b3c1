package com.dz.business.search.data

import com.dz.business.base.data.bean.BaseBean
import com.dz.business.base.data.bean.BaseBookInfo
import com.dz.business.track.trace.SourceNode

/** 1201: the hot words of the search home. */
class SearchHomeBean(val words: List<Word>? = null) : BaseBean()

/** A hot word: [keyWord] is searched, [title] is shown. */
class Word(val keyWord: String? = null, val title: String? = null, val type: Int? = null) : BaseBean()

/** 1202: the books whose name or author matches what is being typed. */
class SearchAssociateBean(val suggestVoList: List<SearchBookInfo>? = null) : BaseBean() {
    var keyWord: String? = null
}

/** 1203: a page of results; [hasMore] 1 when a next page exists. */
class SearchResultBean(val bookList: List<SearchBookInfo>? = null, val hasMore: Int? = null) : BaseBean() {
    var page: Int = 1
    var keyWord: String? = null
}

/** A book of the associate list, the results or the author page, with the keyword that found it. */
class SearchBookInfo : BaseBookInfo() {
    var keyWord: String? = null
    var isFirstAuthorItem: Boolean = false
    var sourceNode: SourceNode? = null
}
