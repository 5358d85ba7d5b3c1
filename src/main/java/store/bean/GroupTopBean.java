/*
 * Describes the header of one store column: its channel and column ids and positions, a type,
 * template and title, and an action name with its action. All fields but extraInfo are final;
 * extraInfo starts empty and changes only through setExtraInfo. equals, hashCode and toString
 * cover the ten constructor fields and leave extraInfo out, so setting it does not change how an
 * instance compares or hashes.
 */
package store.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GroupTopBean {
   public final String channelId;
   public final String channelName;
   public final String channelPos;
   public final String columnId;
   public final String columnPos;
   /**
    * Only mutable field; because it is kept out of equals and hashCode, it can be set while the
    * bean sits in a hashed collection.
    */
   public String extraInfo;
   public final String title;
   public final String type;
   public final String template;
   public final String actionName;
   public final String action;

   public GroupTopBean(String channelId, String channelPos, String channelName, String columnPos, String columnId, String type, String template, String title, String actionName, String action) {
      this.channelId = channelId;
      this.channelPos = channelPos;
      this.channelName = channelName;
      this.columnPos = columnPos;
      this.columnId = columnId;
      this.type = type;
      this.template = template;
      this.title = title;
      this.actionName = actionName;
      this.action = action;
      // extraInfo begins as an empty string rather than null, so getExtraInfo returns a non-null
      // value until setExtraInfo replaces it.
      this.extraInfo = "";
   }

   // each set bit of defaultMask leaves the matching optional argument null
   public GroupTopBean(String channelId, String channelPos, String channelName, String columnPos, String columnId, String type, String template, String title, String actionName, String action, int defaultMask, DefaultConstructorMarker marker) {
      // Only bits 16 through 512 are tested, covering columnId through action; the first four
      // arguments always pass through and the marker is not read. For example a mask of 48 (16 +
      // 32) nulls columnId and type and keeps the rest.
      this(channelId, channelPos, channelName, columnPos, (defaultMask & 16) != 0 ? null : columnId, (defaultMask & 32) != 0 ? null : type,
            (defaultMask & 64) != 0 ? null : template, (defaultMask & 128) != 0 ? null : title, (defaultMask & 256) != 0 ? null : actionName,
            (defaultMask & 512) != 0 ? null : action);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof GroupTopBean)) {
         return false;
      } else {
         GroupTopBean that = (GroupTopBean)other;
         // Fields are compared in constructor order with null-aware Intrinsics.areEqual, and the
         // first mismatch returns false.
         if (!Intrinsics.areEqual(this.channelId, that.channelId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.channelPos, that.channelPos)) {
            return false;
         } else if (!Intrinsics.areEqual(this.channelName, that.channelName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.columnPos, that.columnPos)) {
            return false;
         } else if (!Intrinsics.areEqual(this.columnId, that.columnId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.type, that.type)) {
            return false;
         } else if (!Intrinsics.areEqual(this.template, that.template)) {
            return false;
         } else if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.actionName, that.actionName)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.action, that.action);
         }
      }
   }

   public final String getActionName() {
      return this.actionName;
   }

   public final String getChannelId() {
      return this.channelId;
   }

   public final String getChannelName() {
      return this.channelName;
   }

   public final String getChannelPos() {
      return this.channelPos;
   }

   public final String getColumnId() {
      return this.columnId;
   }

   public final String getColumnPos() {
      return this.columnPos;
   }

   public final String getExtraInfo() {
      return this.extraInfo;
   }

   public final String getTitle() {
      return this.title;
   }

   public final String getType() {
      return this.type;
   }

   @Override
   public int hashCode() {
      // Each step multiplies the running hash by 31 and adds the next field, so field order
      // matters; columnId through action add 0 when null, matching equals, which treats two nulls
      // as equal.
      int hash = (((this.channelId.hashCode() * 31 + this.channelPos.hashCode()) * 31 + this.channelName.hashCode()) * 31 + this.columnPos.hashCode()) * 31;
      hash = (hash + (this.columnId == null ? 0 : this.columnId.hashCode())) * 31;
      hash = (hash + (this.type == null ? 0 : this.type.hashCode())) * 31;
      hash = (hash + (this.template == null ? 0 : this.template.hashCode())) * 31;
      hash = (hash + (this.title == null ? 0 : this.title.hashCode())) * 31;
      hash = (hash + (this.actionName == null ? 0 : this.actionName.hashCode())) * 31;
      return hash + (this.action != null ? this.action.hashCode() : 0);
   }

   /**
    * Accepts any string; the new value shows only through getExtraInfo, since toString omits it.
    */
   public final void setExtraInfo(String extraInfo) {
      this.extraInfo = extraInfo;
   }

   @Override
   public String toString() {
      return "GroupTopBean(channelId=" + this.channelId + ", channelPos=" + this.channelPos + ", channelName=" + this.channelName + ", columnPos=" + this.columnPos
            + ", columnId=" + this.columnId + ", type=" + this.type + ", template=" + this.template + ", title=" + this.title + ", actionName=" + this.actionName
            + ", action=" + this.action + ')';
   }
}
