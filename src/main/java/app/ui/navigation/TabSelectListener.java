package app.ui.navigation;

/**
 * Reselection has its own callback, separate from select and unselect.
 */
public interface TabSelectListener {

    /**
     * page选中的回调
     * @param position position代表的Tab序号, 从0开始
     */
    void onPageSelected(int position);

    /**
     * page取消选中的回调
     * @param position position代表的Tab序号, 从0开始
     */
    void onPageUnselected(int position);


    /**
     * pager选中的时候，可以判断是否需要刷新
     * @param position position代表的Tab序号, 从0开始
     */
    void onPageReselected(int position);
}
