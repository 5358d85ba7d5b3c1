/*
 * Mutable pair of a label text and an int color, compared by value on both fields.
 */
package store.bean;

import kotlin.jvm.internal.Intrinsics;

public final class LabelBean {
   public String text;
   /**
    * Compared with == in equals and added directly to the hash, so two labels differing only in
    * color are unequal and usually hash differently.
    */
   public int color;

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LabelBean)) {
         return false;
      } else {
         LabelBean that = (LabelBean)other;
         if (!Intrinsics.areEqual(this.text, that.text)) {
            return false;
         } else {
            return this.color == that.color;
         }
      }
   }

   public final String getText() {
      return this.text;
   }

   @Override
   public int hashCode() {
      // Null text hashes as 0, matching equals, which accepts null text.
      return (this.text == null ? 0 : this.text.hashCode()) * 31 + this.color;
   }

   @Override
   public String toString() {
      return "LabelBean(text=" + this.text + ", color=" + this.color + ')';
   }
}
