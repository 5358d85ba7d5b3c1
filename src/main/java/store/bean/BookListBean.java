/*
 * Immutable value holder pairing a list of column items with a type string; equals compares both
 * fields by value, and hashCode folds them with the factor 31 so that equal beans hash alike.
 */
package store.bean;

import com.dz.business.store.data.ColumnItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class BookListBean {
   public final List<ColumnItem> books;
   public final String type;

   public BookListBean(List<ColumnItem> books, String type) {
      this.books = books;
      this.type = type;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BookListBean)) {
         return false;
      } else {
         BookListBean that = (BookListBean)other;
         // Intrinsics.areEqual treats two nulls as equal and otherwise defers to List.equals, so
         // lists holding the same items in the same order match.
         if (!Intrinsics.areEqual(this.books, that.books)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.type, that.type);
         }
      }
   }

   public final List<ColumnItem> getBooks() {
      return this.books;
   }

   @Override
   public int hashCode() {
      int booksHash;
      if (this.books == null) {
         booksHash = 0;
      } else {
         booksHash = this.books.hashCode();
      }

      return booksHash * 31 + this.type.hashCode();
   }

   @Override
   public String toString() {
      return "BookListBean(books=" + this.books + ", type=" + this.type + ')';
   }
}
