/*
 * Row type that getDownloadedChapters fills with each matching chapter's cid and chapter number.
 */
package app.model;

public final class ChapterSummary {
   public String cid = "";

   public final String getCid() {
      return this.cid;
   }

   public final void setCid(String cid) {
      this.cid = cid;
   }

   public final void setChapterNum(int chapterNum) {
   }
}
