/*
 * Value holder for a titled group of books: a GroupTopBean header, the column items under it and a
 * type string. Equality checks header, list and type in that order and stops at the first
 * mismatch, and hashCode combines the same three hashes with the factor 31, so equal beans give
 * equal hashes.
 */
package store.bean;

import com.dz.business.store.data.ColumnItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class GoodBookListBean {
   public final List<ColumnItem> books;
   public final GroupTopBean titleBean;
   public final String type;

   public GoodBookListBean(GroupTopBean titleBean, List<ColumnItem> books, String type) {
      this.titleBean = titleBean;
      this.books = books;
      this.type = type;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof GoodBookListBean)) {
         return false;
      } else {
         GoodBookListBean that = (GoodBookListBean)other;
         // Header equality relies on GroupTopBean.equals, which compares all ten constructor
         // fields but not extraInfo.
         if (!Intrinsics.areEqual(this.titleBean, that.titleBean)) {
            return false;
         } else if (!Intrinsics.areEqual(this.books, that.books)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.type, that.type);
         }
      }
   }

   public final List<ColumnItem> getBooks() {
      return this.books;
   }

   public final GroupTopBean getTitleBean() {
      return this.titleBean;
   }

   public final String getType() {
      return this.type;
   }

   @Override
   public int hashCode() {
      return (this.titleBean.hashCode() * 31 + this.books.hashCode()) * 31 + this.type.hashCode();
   }

   @Override
   public String toString() {
      return "GoodBookListBean(titleBean=" + this.titleBean + ", books=" + this.books + ", type=" + this.type + ')';
   }
}
