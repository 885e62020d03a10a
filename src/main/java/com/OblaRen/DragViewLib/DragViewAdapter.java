package com.OblaRen.DragViewLib;

import android.view.View;

import java.util.List;

/**
 * DragAdapter under the name the contact list adapters extend; their holders extend
 * DragViewAdapter.DragViewHolder.
 */
public abstract class DragViewAdapter<T extends List<?>, VH extends DragViewAdapter.DragViewHolder> extends DragAdapter<T, VH> {

    public static abstract class DragViewHolder extends DragAdapter.DragViewHolder {
        public DragViewHolder(View itemView, int handleResId, boolean dragOnLongPress) {
            super(itemView, handleResId, dragOnLongPress);
        }
    }
}
