/*
 * Type that BookInfoDao.getRowIdByBid names as the result of its rowid-only select.
 */
package app.model;

public final class BookRowId {
   public final void setRowId(int rowId) {
   }
}
