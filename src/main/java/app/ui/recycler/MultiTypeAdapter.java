/*
 * Backs a RecyclerView with an ordered list of RecyclerCell objects, and each cell binds its own
 * view. Every distinct view class gets an integer view type. For each type the adapter keeps the
 * cells of that type, so onCreateViewHolder can ask the first of them to build the holder. Adds
 * and removes must keep items and typeIdToItems in step, or view creation finds no cell for a
 * type.
 */
package app.ui.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dz.foundation.ui.view.recycler.DzRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter<MultiTypeAdapter.MultiTypeViewHolder> {

    public ArrayList<RecyclerCell> items;
    /**
     * Pre-incremented, so the first class gets 1; -1 stands for a null cell or an out-of-range
     * position.
     */
    public int typeIdCounter = 0;
    public HashMap<Class, Integer> classToTypeId = new HashMap<>();
    /**
     * Cells currently registered under each view type; an entry is dropped when its last cell is
     * unregistered.
     */
    public HashMap<Integer, ArrayList<RecyclerCell>> typeIdToItems = new HashMap<>();

    public MultiTypeAdapter(Context context) {
        items = new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        // With stable ids, RecyclerView matches views to cells by getId(), so each cell's id has
        // to stay the same while the cell is listed.
        this.setHasStableIds(true);
    }

    /**
     * 插入一个条目
     */
    public void insertItem(int position, RecyclerCell item) {
        // A position past the current size throws. The type is registered before notifying, so the
        // new view type already has a cell to build from.
        items.add(position, item);
        registerItemType(item);
        notifyItemInserted(position);
    }

    /**
     * 追加一个条目
     */
    public void addItem(RecyclerCell item) {
        insertItem(items.size(), item);
    }

    /** 注册当前类型的管理情况，使其能够通过{@link #getItemViewType(int)}获得当前坐标位置条目类型的viewType*/
    public final void registerItemType(RecyclerCell item) {
        // A class whose cells were all removed keeps its old id but has no list, so it counts as
        // new here and its list is rebuilt under that same id.
        if (!hasItemType(item)) {
            ArrayList<RecyclerCell> subList = new ArrayList<>();
            subList.add(item);
            int typeId = getItemTypeId(item);
            typeIdToItems.put(typeId, subList);
        } else {
            int typeId = getItemTypeId(item);
            ArrayList<RecyclerCell> subList = typeIdToItems.get(typeId);
            // The same cell added twice is listed twice here, and one unregister removes only one
            // copy.
            subList.add(item);
        }
    }


    /**
     * 追加一堆条目
     */
    public void addItems(List<? extends RecyclerCell> models) {
        // An empty list returns without notifying; a null list throws.
        if (models.isEmpty()){
            return;
        }
        final int oldSize = items.size();
        for (RecyclerCell item : models) {
            items.add(item);
            registerItemType(item);
        }
        notifyItemRangeInserted(oldSize, models.size());
    }

    /** 从类型管理中去掉这个锚点*/
    public final void unregisterItemType(RecyclerCell item) {
        int typeId = getItemTypeId(item);
        ArrayList<RecyclerCell> subList = typeIdToItems.get(typeId);
        if (subList != null) {
            if (subList.contains(item)) {
                subList.remove(item);
            }

            if (subList.size() <= 0) {
                typeIdToItems.remove(typeId);
            }
        }
    }

    public ArrayList<RecyclerCell> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null || items.size() <= position) {
            return -1;
        }
        return getItemTypeId(items.get(position));
    }

    public RecyclerCell getItem(int pos) {
        if (items == null || pos >= items.size()) {
            return null;
        }
        return items.get(pos);
    }

    public int indexOfItem(RecyclerCell item) {
        return items == null ? -1 : items.indexOf(item);
    }

    /**
     * 返回单个条目的class类型
     *
     * @return : 对应唯一的 int 值
     */
    public int getItemTypeId(RecyclerCell item) {
        // Any lookup registers an unseen class: classes A, B, A get ids 1, 2, 1.
        if (item != null) {
            if (!classToTypeId.containsKey(item.getViewClass())) {
                classToTypeId.put(item.getViewClass(), ++typeIdCounter);
            }
            return classToTypeId.get(item.getViewClass());
        }
        return -1;
    }

    /**
     * 根据类型拿到第一个，给 onCreateViewHolder 用，viewType是 getItemViewType 返回给回来的
     * getItemViewType 返回的值是 getItemTypeId 返回的，getItemTypeId 返回的是 classToTypeId 中存的映射
     */
    public final RecyclerCell getFirstItemOfType(int viewType) {
        // Returns the first cell registered for the type, which serves as the template for every
        // holder of that type.
        ArrayList<RecyclerCell> sublist = typeIdToItems.get(viewType);
        if (sublist != null && sublist.size() > 0) {
            return sublist.get(0);
        }
        return null;
    }

    /**
     * 根据 RecyclerCell 判断当前种类是否有锚点在被使用
     */
    public final boolean hasItemType(RecyclerCell item) {
        if (classToTypeId.containsKey(item.getViewClass())) {
            ArrayList<RecyclerCell> cells = typeIdToItems.get(classToTypeId.get(item.getViewClass()));
            return cells != null;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(MultiTypeViewHolder holder, int position) {
        RecyclerCell item = items.get(position);
        if (item != null) {
            item.bindView(holder, holder.itemView, position, holder.itemView.getContext(),
                    item.getData());
        }
    }

    // 支持Cell单独刷新
    @Override
    public void onBindViewHolder(@NonNull MultiTypeViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the newest (last) payload is used, and it becomes the cell's data before binding.
        if (payloads != null && payloads.size() > 0) {
            RecyclerCell item = items.get(position);
            if (item != null) {
                // updateItemAt sends its data as the payload, so the cell receives the same object
                // it was already given there.
                item.setData(payloads.get(payloads.size() - 1));
                item.bindView(holder, holder.itemView, position, holder.itemView.getContext(),
                        item.getData());
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public MultiTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerCell item = getFirstItemOfType(viewType);
        // Because of this cast, the adapter works only inside a DzRecyclerView; any other parent
        // throws ClassCastException.
        DzRecyclerView parentRv = (DzRecyclerView) parent;
        return item.createHolder(parentRv);
    }

    /**
     * 清除所有条目
     */
    public void clearItems() {
        // typeIdCounter is not reset, so new ids continue from the last one: with two classes
        // seen, the next class gets 3.
        if (items != null) {
            items.clear();
        }
        if (classToTypeId != null) {
            classToTypeId.clear();
        }
        if (typeIdToItems != null) {
            typeIdToItems.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 删除指定下标的条目
     */
    public void removeItemAt(int position) {
        if (position >= 0 && position < items.size()) {
            removeItem(items.get(position));
        }
    }

    /**
     * 删除指定条目
     */
    public void removeItem(RecyclerCell item) {

        if (item == null) {
            return;
        }

        // The index is read before removal because notifyItemRemoved needs the old position.
        int position = items.indexOf(item);
        items.remove(item);
        unregisterItemType(item);
        notifyItemRemoved(position);

    }

    /**
     * 删除指定下标范围内的条目
     */
    public void removeItemRange(int start, int end) {
        if (items != null) {
            ArrayList<RecyclerCell> removeItems = new ArrayList<>();
            // end is inclusive: start 2 and end 4 remove three cells and notify a count of 4 - 2 +
            // 1 = 3; an index outside the list throws.
            for (int i = start; i <= end; i++) {
                RecyclerCell item = items.get(i);
                unregisterItemType(item);
                removeItems.add(item);
            }
            items.removeAll(removeItems);
            removeItems.clear();
            notifyItemRangeRemoved(start, end - start + 1);
        }
    }

    /**
     * 删除指定的一批条目
     */
    public void removeItems(List<? extends RecyclerCell> removeItems) {
        if (removeItems != null) {
            for (int i = 0; i < removeItems.size(); i++) {
                unregisterItemType(removeItems.get(i));
            }
            items.removeAll(removeItems);
            // Refreshes the whole list rather than sending a removal notice for each position.
            notifyDataSetChanged();
        }
    }

    // 支持Cell单独刷新
    public void updateItemAt(int index, Object data) {
        if (items == null) {
            return;
        }

        // An out-of-range index is ignored. The data also goes along as the payload, which sends
        // the rebind to the payload overload of onBindViewHolder. A null payload arrives as an
        // empty payload list, so the full bind runs with the data already stored.
        if (index >= 0 && index < items.size()) {
            RecyclerCell item = items.get(index);
            if (item != null) {
                item.setData(data);
            }
            notifyItemChanged(index, data);
        }
    }

    // 支持Cell单独刷新
    public void updateItem(RecyclerCell item, Object data) {
        // A cell not in the list gives -1, which updateItemAt ignores.
        int index = indexOfItem(item);
        updateItemAt(index, data);
    }

    public static class MultiTypeViewHolder extends RecyclerView.ViewHolder {

        public DzRecyclerView recyclerView;

        public MultiTypeViewHolder(View itemView, DzRecyclerView recyclerView) {
            super(itemView);
            this.recyclerView = recyclerView;
        }
    }
}
