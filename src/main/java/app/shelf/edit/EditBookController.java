package app.shelf.edit;

import androidx.fragment.app.Fragment;

import app.book.db.BookInfoEntity;
import app.service.ServiceRegistry;
import app.ui.marker.BaseMarker;

/**
 * * shelf 对外的控制中心
 * 
 * * shelf 对外可给别的模块调用的方法
 */
public interface EditBookController extends BaseMarker {
    /**
     * Shelf editing entry point. It opens the edit dialog and exposes the result, edit state and
     * fragment.
     */
    Companion companion = Companion.instance;

    /**
     * * 开始编辑书籍，显示弹窗
     *
     * @param title         标题
     * @param defaultName   默认名字
     * @param maxName       最大名字
     * @param newName       新名字
     * @param editBookCallback 编辑回调
     */
    void showEditDialog(String title, String defaultName, String maxName, String newName, EditBookCallback editBookCallback);

    /**
     * * 获取更新好的书籍
     *
     * @return 书籍数据
     */
    BookInfoEntity getResult();

    /**
     * * 获取当前书籍的编辑状态
     *
     * @return 状态
     */
    boolean isEditMode();

    /**
     * * 获取编辑书籍的 Fragment
     *
     * @return Fragment
     */
    Fragment getFragment();

    static EditBookController getInstance() {
        return Companion.controller;
    }

    static final class Companion {

        public static final Companion instance = new Companion();

        /**
         * Resolved once when Companion initializes. getController returns this cached reference
         * without a new lookup.
         */
        public static final EditBookController controller = (EditBookController) ServiceRegistry.getService(EditBookController.class);

        public EditBookController getController() {
            return controller;
        }
    }
}
