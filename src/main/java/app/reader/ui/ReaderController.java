package app.reader.ui;

import app.service.ServiceRegistry;
import app.ui.marker.BaseMarker;

/**
 * * 阅读器对外的控制中心
 * 
 * * 阅读器对外可给别的模块调用的方法
 */
public interface ReaderController extends BaseMarker {
    Companion companion = Companion.instance;

    /**
     * 刷新阅读器
     */
    void refreshReader();

    /**
     * 获取当前章节标题
     */
    String getChapterTitle();

    /**
     * 关闭阅读器
     */
    void closeReader();

    /*
     * * 是否正在自动翻页
     *
     * @return 结果
     */
    boolean isAutoPage();

    /**
     * The id of the book open in the reader, or null when none is open.
     */
    String getBid();

    static final class Companion {

        public static final Companion instance = new Companion();

        /**
         * Resolved from ServiceRegistry once, when Companion initializes. getController only
         * returns this cached result and never looks up again.
         */
        public static final ReaderController controller = (ReaderController) ServiceRegistry.getService(ReaderController.class);

        public ReaderController getController() {
            return controller;
        }
    }
}
