/*
 * Maps one row of the FTS4 book_info table, holding a book's metadata, reading progress and shelf
 * state, and builds a partial update for that row. Fields use null, or -1 and 0 for some numbers,
 * to mean "not set". toUpdateQuery writes only the columns whose value passes that check, so a
 * sparsely filled instance can update one row without clearing its other columns. The alias
 * members near the end read and write the same backing fields under other names.
 */
package app.book.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import androidx.room.PrimaryKey
import androidx.sqlite.db.SimpleSQLiteQuery

@Entity(tableName = "book_info")
@Fts4
class BookInfoEntity(bid: String) {

    /**
     * Room requires an FTS entity's declared primary key to be the rowid column; toUpdateQuery
     * never writes it.
     */
    @PrimaryKey
    @ColumnInfo(name = "rowid")
    var rowId: Int = 0


    /** 作品id */
    @ColumnInfo(name = "bid")
    val bid: String

    /** 书名     */
    @ColumnInfo(name = "book_name")
    var bookName: String? = null

    /** 用户id */
    @ColumnInfo(name = "uid")
    var uid: String? = null

    /** 作者*/
    @ColumnInfo(name = "author")
    var author: String? = null

    /** 摘要 */
    @ColumnInfo(name = "introduction")
    var introduction: String? = null

    /** 封面 */
    @ColumnInfo(name = "coverurl")
    var coverUrl: String? = null

    /** 作品来源 */
    @ColumnInfo(name = "source")
    var source: String? = null

    /**
     * Neither createTime nor uid appears in toUpdateQuery, so that update never changes them.
     */
    @ColumnInfo(name = "ctime")
    var createTime: Long = 0

    /** 更新时间*/
    @ColumnInfo(name = "utime")
    var updateTime: Long = 0

    /** 当前阅读章节*/
    @ColumnInfo(name = "cur_cid")
    var currentChapterId: String? = null

    /** 当前阅读位置*/
    @ColumnInfo(name = "cur_pos")
    var currentPosition: Int = -1

    /**
     * Like currentPosition, -1 means unset; toUpdateQuery writes this column only when the value
     * is 0 or more.
     */
    @ColumnInfo(name = "cur_index")
    var currentIndex: Int = -1

    /** 是否加入书架 */
    @ColumnInfo(name = "add_to_shelf")
    var addToShelf: Int? = -1

    // 营销的扩展参数
    @ColumnInfo(name = "marketing_ext")
    var marketingExt: String? = null

    // 日志ext
    @ColumnInfo(name = "log_ext")
    var logExt: String? = null

    // 书架上的位置
    @ColumnInfo(name = "shelf_index")
    var shelfIndex: Int? = null

    @ColumnInfo(name = "server_cid")
    var serverCid: String? = null

    @ColumnInfo(name = "role_name")
    var roleName: String? = null

    @ColumnInfo(name = "need_upload_record")
    var needUploadRecord: Int = -1

    @ColumnInfo(name = "read_to_end")
    var readToEnd: Int = -1

    @ColumnInfo(name = "unit")
    var unit: Int? = null

    @ColumnInfo(name = "total_chapter_num")
    var totalChapterNum: Int? = null

    @ColumnInfo(name = "status")
    var status: Int? = null

    @ColumnInfo(name = "last_cid")
    var lastCid: String? = null

    //======额外字段保留=====
    /** 备用字段1 */
    @ColumnInfo(name = "ext1")
    var ext1: String? = null

    /** 备用字段2 */
    @ColumnInfo(name = "ext2")
    var extra2: String? = null

    /** 备用字段3 */
    @ColumnInfo(name = "ext3")
    var extra3: String? = null

    /** The names the reader's view model uses for bid, updateTime, currentPosition and lastCid. */
    val bookId: String get() = bid

    fun id(): String = bid

    var utime: Long
        get() = updateTime
        set(value) { updateTime = value }

    var currentPos: Int
        get() = currentPosition
        set(value) { currentPosition = value }

    val lastChapterId: String? get() = lastCid

    /**
     * The constructor argument is the only way to set bid, which is also the WHERE key of the
     * update query.
     */
    init {
        this.bid = bid
    }

    /**
     * Builds "UPDATE OR REPLACE `book_info` SET col = ?,... WHERE bid = ?" with bound arguments.
     * For example, with only bookName = "A" and currentPosition = 5 set, SET becomes "book_name =
     * ?,cur_pos = ?" and the arguments are ["A", 5, bid].
     */
    fun toUpdateQuery(): SimpleSQLiteQuery {
        // mutableMapOf keeps insertion order, which ties each placeholder in the SET list to its
        // value at the same place in the argument array.
        val params = mutableMapOf<String, Any>()
        val sel = StringBuilder()

        bookName?.let {
            params["book_name"] = it
        }

        author?.let {
            params["author"] = it
        }

        introduction?.let {
            params["introduction"] = it
        }

        coverUrl?.let {
            params["coverurl"] = it
        }

        if (updateTime > 0) {
            params["utime"] = updateTime
        }

        // A blank chapter id is skipped, while lastCid and source below skip only an empty string.
        currentChapterId?.let {
            if (it.isNotBlank()) {
                params["cur_cid"] = it
            }
        }

        if (currentPosition >= 0) {
            params["cur_pos"] = currentPosition
        }
        if (currentIndex >= 0) {
            params["cur_index"] = currentIndex
        }
        // A null or negative addToShelf, unit, totalChapterNum or status leaves its column
        // unchanged; zero is written.
        addToShelf?.let {
            if (it >= 0) {
                params["add_to_shelf"] = it
            }
        }

        shelfIndex?.let {
            params["shelf_index"] = it
        }

        marketingExt?.let {
            params["marketing_ext"] = it
        }

        logExt?.let {
            params["log_ext"] = it
        }

        serverCid?.let {
            params["server_cid"] = it
        }

        roleName?.let {
            params["role_name"] = it
        }

        if (needUploadRecord >= 0) {
            params["need_upload_record"] = needUploadRecord
        }

        if (readToEnd >= 0) {
            params["read_to_end"] = readToEnd
        }

        unit?.let {
            if (it >= 0) {
                params["unit"] = it
            }
        }
        totalChapterNum?.let {
            if (it >= 0) {
                params["total_chapter_num"] = it
            }
        }
        status?.let {
            if (it >= 0) {
                params["status"] = it
            }
        }
        lastCid?.let {
            if (it.isNotEmpty()) {
                params["last_cid"] = it
            }
        }
        source?.let {
            if (it.isNotEmpty()) {
                params["source"] = it
            }
        }

        ext1?.let {
            params["ext1"] = it
        }

        extra2?.let {
            params["ext2"] = it
        }

        extra3?.let {
            params["ext3"] = it
        }

        // Builds the SET list from the fields collected so far, before bid is added to the map.
        params.forEach {
            if (sel.isNotEmpty()) {
                sel.append(",")
            }
            sel.append("${it.key} = ?")
        }

        // bid goes in last, after the SET list is built, so it becomes the final argument and
        // binds to the WHERE placeholder.
        params["bid"] = bid
        val sql = "UPDATE OR REPLACE `book_info` SET $sel WHERE bid = ?"
        return SimpleSQLiteQuery(sql, params.values.toTypedArray())
    }
}
