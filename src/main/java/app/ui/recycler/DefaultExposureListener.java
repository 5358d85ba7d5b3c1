/*
 * Default reaction to an item exposure: it logs the position, the visibility and the cell's class,
 * then may call onRecycle on the cell.
 */
package app.ui.recycler;

import android.view.View;

import app.device.Logger;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import kotlin.jvm.internal.Reflection;

/**
 * default的暴光实现类
 */
public final class DefaultExposureListener implements ExposureTracker.ExposureListener {

    @Override public void onItemExposure(CellView<?> viewItem, boolean visible, int position) {
        Logger.instance.debug("recyclerView曝光","position = " +position+" 可见范围>75% = "+visible+" view = "+ Reflection.getOrCreateKotlinClass(viewItem.getClass()).getSimpleName());
        DzRecyclerView rv = viewItem.findRecyclerView((View) viewItem);
        // When the cell holds a DzRecyclerView, the cell is bound to it and recycled whether or
        // not it passed the visibility test.
        if (rv != null) {
            Logger.instance.debug("recyclerView曝光(寻找嵌套rv)", "找到内存嵌套rv");
            //自己虚拟 绑定 rv 类型cellView,解决相同cell类型层级嵌套最终选定最近RecyclerView
            viewItem.onAttachRecyclerView(rv);
            //触发onRecycle 重新绑定adapter
            viewItem.onRecycle();
        } else {
            //可见状态下触发回收事件(从视觉效果上看 在设计界面的可视效果下刷新, 最终在播放界面消失, window change时回收)
            if (visible) {
                // Cells that did not reach the visibility threshold are left alone.
                viewItem.onRecycle();
            }
        }
    }
}
