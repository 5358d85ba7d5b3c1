/*
 * Room entity for cached book chapters in an FTS4 full-text table. It also builds partial updates
 * keyed by chapter id and checks expiry against server time. Field defaults act as "unset"
 * markers: empty strings, null or -1. buildUpdateQuery writes only the fields a caller has filled
 * in, and needsDownload relies on isExpired.
 */
package app.book.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import androidx.room.PrimaryKey
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import app.device.ServerTime

/**
 * FTS4 virtual tables have an implicit rowid column, which rowId maps onto as the primary key.
 */
@Entity(tableName = "chapter_cache")
@Fts4
class ChapterCache {
    //主键
    @PrimaryKey
    @ColumnInfo(name = "rowid")
    var rowId = 0

    //书籍id
    @ColumnInfo(name = "bid")
    var bid: String = ""

    //用户id
    @ColumnInfo(name = "uid")
    var uid: String? = ""

    //书籍名字
    @ColumnInfo(name = "book_name")
    var bookName: String? = null

    //章节id
    @ColumnInfo(name = "cid")
    var cid: String = ""

    //章节名
    @ColumnInfo(name = "chapter_name")
    var chapterName: String? = null

    //章节号
    @ColumnInfo(name = "chapter_num")
    var chapterNum: Int? = -1

    //下个章节id
    @ColumnInfo(name = "next_cid")
    var nextCid: String? = null

    //上个章节id
    @ColumnInfo(name = "pre_cid")
    var preCid: String? = null

    //章节内容
    @ColumnInfo(name = "content")
    var content: String? = null

    //创建时间
    @ColumnInfo(name = "ctime")
    var ctime: Long = -1

    //更新时间
    @ColumnInfo(name = "utime")
    var utime: Long = -1

    //过期时间
    @ColumnInfo(name = "etime")
    var expireTime: Long = -1

    //版本号
    @ColumnInfo(name = "ver")
    var ver: String? = null

    //秘钥
    @ColumnInfo(name = "secret_key")
    var secretKey: String? = null

    //购买方式
    @ColumnInfo(name = "buy_way")
    var buyWay: String? = null

    //字数
    @ColumnInfo(name = "word_num")
    var wordNum: Int? = null

    //扣费数量
    @ColumnInfo(name = "charge")
    var charge: Int? = null

    //是否被下载了
    @ColumnInfo(name = "download")
    var download: Int = -1

    //扩展
    @ColumnInfo(name = "ext1")
    var ext1: String? = null

    @ColumnInfo(name = "ext2")
    var ext2: String? = null

    @ColumnInfo(name = "ext3")
    var ext3: String? = null

    /**
     * 按cid构造只更新已设置字段的SupportSQLiteQuery
     */
    fun buildUpdateQuery(): SupportSQLiteQuery {
        // 创建一个用于存储更新值的映射
        val updateValues = mutableMapOf<String, Any?>()
        // Holds the SET clause, with one "column = ?" per chosen field, separated by commas.
        val sql = StringBuilder()

        // Each check below skips a field still at its default, so fields a caller left untouched
        // are not written.
        if (bid.isNotEmpty()) {
            updateValues["bid"] = bid
        }

        if (!uid.isNullOrEmpty()) {
            updateValues["uid"] = uid
        }

        if (bookName != null) {
            updateValues["book_name"] = bookName
        }

        if (chapterName != null) {
            updateValues["chapter_name"] = chapterName
        }

        // chapterNum defaults to -1, so null and negative values count as unset, while 0 is
        // written.
        if (chapterNum != null && chapterNum!! >= 0) {
            updateValues["chapter_num"] = chapterNum
        }

        if (!nextCid.isNullOrEmpty()) {
            updateValues["next_cid"] = nextCid
        }

        if (!preCid.isNullOrEmpty()) {
            updateValues["pre_cid"] = preCid
        }

        if (content != null) {
            updateValues["content"] = content
        }

        // Times are written only when positive, so the -1 defaults are skipped; ctime is never
        // part of the update.
        if (utime > 0) {
            updateValues["utime"] = utime
        }

        if (expireTime > 0) {
            updateValues["etime"] = expireTime
        }

        if (!ver.isNullOrEmpty()) {
            updateValues["ver"] = ver
        }

        if (!secretKey.isNullOrEmpty()) {
            updateValues["secret_key"] = secretKey
        }

        if (!buyWay.isNullOrEmpty()) {
            updateValues["buy_way"] = buyWay
        }

        if (wordNum != null && wordNum!! >= 0) {
            updateValues["word_num"] = wordNum
        }

        if (charge != null && charge!! >= 0) {
            updateValues["charge"] = charge
        }

        // download defaults to -1; 0 and above are written.
        if ((download >= 0)) {
            updateValues["download"] = download
        }

        if (ext1 != null) {
            updateValues["ext1"] = ext1
        }

        if (ext2 != null) {
            updateValues["ext2"] = ext2
        }

        if (ext3 != null) {
            updateValues["ext3"] = ext3
        }


        // mutableMapOf keeps insertion order, so the placeholders line up with the bind values
        // passed below.
        for (key in updateValues.keys) {
            if (sql.isNotEmpty()) {
                sql.append(",")
            }
            sql.append("$key = ?")
        }
        // cid is added after the SET loop, so it stays out of SET but becomes the last bind value,
        // matching WHERE cid = ?.
        updateValues["cid"] = cid

        val query =
            "UPDATE OR REPLACE `chapter_cache` SET $sql WHERE cid = ?"
        // Example: with only bid "b1" and content "x" set, the SQL reads SET bid = ?,content = ?
        // WHERE cid = ?, with args [b1, x, cid].
        return SimpleSQLiteQuery(query, updateValues.values.toTypedArray())
    }

    /** The reader's catalog entry names the chapter number so. */
    val chapterIndex: Int? get() = chapterNum

    // 内容非空且未过期时为true
    fun needsDownload() =
        !content.isNullOrEmpty() && !isExpired()

    /**
     * An expireTime of zero or less means no expiry; otherwise the chapter is expired once server
     * time reaches it, e.g. expireTime 5000 at time 5000 gives true.
     */
    fun isExpired() =
        if (expireTime > 0) ServerTime.instance.currentTimeMillis() >= expireTime else false
}
