/*
 * Base callback for a book edit: subclasses handle success with the updated book, completion, and
 * request errors, and they carry an editing flag.
 */
package app.shelf.edit;

import com.dz.foundation.network.requester.RequestException;

import app.book.db.BookInfoEntity;

public abstract class EditBookCallback {

    /**
     * * 编辑状态
     */
    public boolean editing;

    /**
     * The field is public, so direct writes bypass setEditing; both paths use the same flag.
     */
    public final boolean getEditing() {
        return editing;
    }

    public final void setEditing(boolean editing) {
        this.editing = editing;
    }

    /**
     * * 编辑书籍，更新成功
     *
     * @param book 书籍数据
     */

    public abstract void onSuccess(BookInfoEntity book);

    /**
     * * 编辑书籍，更新完成
     */
    public abstract void onComplete();

    /**
     * * 编辑书籍，更新失败
     *
     * @param exception 异常
     */
    public abstract void onError(RequestException exception);
}
