package com.dzbook.database.bean;

/** A book row of the older app's database (table BookInfo, see app.legacy.db.BookInfoDb). */
public class BookInfo {
    /** bookfrom of a book that only links to a market page, not a book read in the app. */
    public static final int FROM_MARKET = 2;

    public String bookid;
    public String bookname;
    public String currentCatelogId;
    /** Last read time in milliseconds, as text. */
    public String time;
    /** 2 when chapters are bought without asking. */
    public int payRemind;
    public int bookfrom;

    public boolean isMarketBook() {
        return bookfrom == FROM_MARKET;
    }
}
