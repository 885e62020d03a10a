package com.OblaRen.DragViewLib;

import android.view.View;

import java.util.List;

/**
 * DragAdapter whose rows are bound from the field list (CallListAdapter2 reads and replaces it
 * directly); holders extend DragItemAdapter.ViewHolder.
 */
public abstract class DragItemAdapter<T extends List<?>, VH extends DragItemAdapter.ViewHolder> extends DragAdapter<T, VH> {
    public T list;

    public static abstract class ViewHolder extends DragAdapter.DragViewHolder {
        public ViewHolder(View itemView, int handleResId, boolean dragOnLongPress) {
            super(itemView, handleResId, dragOnLongPress);
        }
    }

    @Override
    protected T currentList() {
        return list;
    }

    @Override
    protected void storeList(T newList) {
        list = newList;
    }
}
