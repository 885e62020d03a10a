/*
 * Backs a RecyclerView whose rows can be dragged, and holds the AccountInfo rows plus two ids that
 * mark the row being dragged and a placeholder. Each view holder wires its drag handle so that a
 * long press, or a touch-down in the other mode, asks the shared DragListener to start a drag for
 * that row's id. Any other input falls through to overridable click, long-click and touch hooks.
 * onBindViewHolder gives each holder its id and the adapter's listener, and onViewRecycled takes
 * the listener away, so only bound rows can start drags. Reordering goes through swapItems or
 * moveItem, which change the list and notify the view.
 */
package com.OblaRen.DragViewLib.DragGroupItems;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import app.model.ContactGroup;

public abstract class DragItemAdapter<T, VH extends DragItemAdapter.DragItemViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * -1 means no row is being dragged; onBindViewHolder compares each row's id with this value to
     * decide that row's visibility.
     */
    public long draggingId = -1;
    public ArrayList<ContactGroup> items;
    public DragListener listener;
    public long placeholderId = -1;

    /**
     * Subclasses override the onItemClick, onItemLongClick and onItemTouch hooks; itemId and
     * listener are filled in by the adapter on bind.
     */
    public static abstract class DragItemViewHolder extends RecyclerView.ViewHolder {
        public long itemId;
        public DragListener listener;
        public View dragHandle;

        public static DragListener getListenerOf(DragItemViewHolder dragItemViewHolder) {
            return dragItemViewHolder.listener;
        }

        /**
         * handleResId must name a view inside view, or view itself; dragOnLongPress chooses
         * whether a drag starts from a long press on the handle or from a touch-down on it.
         */
        public DragItemViewHolder(View view, int handleResId, boolean dragOnLongPress) {
            super(view);
            View findViewById = view.findViewById(handleResId);
            this.dragHandle = findViewById;
            if (dragOnLongPress) {
                findViewById.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (listener == null) {
                            return false;
                        }
                        // A true result from onDragStart consumes the press; otherwise the row's
                        // long-click hook runs here only when the whole row is the handle, because
                        // for a child handle the row registers that hook itself below.
                        if (listener.onDragStart(itemView, itemId)) {
                            return true;
                        }
                        if (itemView == dragHandle) {
                            return onItemLongClick(view);
                        }
                        return false;
                    }
                });
            } else {
                findViewById.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if (listener == null) {
                            return false;
                        }
                        // A drag can start only at the first touch; later events of the gesture
                        // reach onItemTouch only while no drag is in progress and the row is its
                        // own handle.
                        if (event.getAction() == MotionEvent.ACTION_DOWN && listener.onDragStart(itemView, itemId)) {
                            return true;
                        }
                        if (!listener.isDragging() && itemView == dragHandle) {
                            return onItemTouch(view, event);
                        }
                        return false;
                    }
                });
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v);
                }
            });
            // When the handle is a child view, the whole item still forwards its own long clicks and touches.
            if (view != dragHandle) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return onItemLongClick(view);
                    }
                });
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return onItemTouch(v, event);
                    }
                });
            }
        }

        public void onItemClick(View view) {
        }

        public boolean onItemLongClick(View view) {
            return false;
        }

        public boolean onItemTouch(View view, MotionEvent event) {
            return false;
        }

        public void setListener(DragListener dragListener) {
            this.listener = dragListener;
        }
    }

    public interface DragListener {
        boolean onDragStart(View view, long itemId);

        boolean isDragging();
    }

    public void setDraggingId(long id) {
        this.draggingId = id;
    }

    public void setListener(DragListener dragListener) {
        this.listener = dragListener;
    }

    public void setPlaceholderId(long id) {
        this.placeholderId = id;
    }

    public ArrayList<ContactGroup> getItems() {
        return this.items;
    }

    public void setItems(ArrayList<ContactGroup> arrayList) {
        // The adapter keeps the given list itself rather than a copy, and redraws every row.
        this.items = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Scans positions in order and compares getItemId at each one; returns -1 when no row has that
     * id, as with an empty or null list.
     */
    public int findPosition(long id) {
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            if (id == getItemId(i)) {
                return i;
            }
        }
        return -1;
    }

    public void swapItems(int from, int to) {
        ArrayList<ContactGroup> arrayList = this.items;
        // Both indexes must be below the list size; otherwise the call does nothing.
        if (arrayList != null && arrayList.size() > from && this.items.size() > to) {
            Collections.swap(this.items, from, to);
            notifyDataSetChanged();
        }
    }

    /**
     * Removing and then inserting shifts the rows in between, e.g. moving 0 to 2 in [A, B, C]
     * gives [B, C, A], and notifyItemMoved reports it as one move.
     */
    public void moveItem(int from, int to) {
        ArrayList<ContactGroup> arrayList = this.items;
        if (arrayList != null && arrayList.size() > from && this.items.size() > to) {
            ContactGroup accountInfo = this.items.get(from);
            this.items.remove(from);
            this.items.add(to, accountInfo);
            notifyItemMoved(from, to);
        }
    }

    @Override
    public void onBindViewHolder(VH vh, int i) {
        long id = getItemId(i);
        vh.itemId = id;
        // The item currently being dragged stays invisible in the list.
        vh.itemView.setVisibility(this.draggingId != id ? 0 : 4);
        vh.setListener(this.listener);
    }

    @Override
    public void onViewRecycled(VH vh) {
        super.onViewRecycled(vh);
        // Dropping the listener keeps a recycled holder from starting a drag with a stale itemId
        // until it is bound again.
        vh.setListener((DragListener) null);
    }

    @Override
    public int getItemCount() {
        ArrayList<ContactGroup> arrayList = this.items;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    public long getPlaceholderId() {
        return this.placeholderId;
    }
}
