/*
 * Callback for pull-to-refresh that receives a DownRefreshHelper.
 */
package app.ui.recycler;

public interface RefreshListener {
    void onRefresh(DownRefreshHelper helper);
}
