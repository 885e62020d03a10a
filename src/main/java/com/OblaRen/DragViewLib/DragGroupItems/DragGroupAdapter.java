/*
 * Base adapter for a RecyclerView list of ContactGroup rows that can be reordered by dragging.
 * Each holder wires a handle view so that a long click or a press first asks a shared
 * DragEventListener to start a drag, and otherwise falls back to the holder's own click,
 * long-click and touch hooks. The adapter keeps the dragged and target ids given through
 * package-private setters and hides the dragged row when binding. Its swap and move methods change
 * the items list in place and notify the RecyclerView. Binding hands each holder the current
 * listener and recycling clears it, so only bound rows can start a drag.
 */
package com.OblaRen.DragViewLib.DragGroupItems;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import app.model.ContactGroup;

public abstract class DragGroupAdapter<T, VH extends DragGroupAdapter.DragViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Starts at -1; onBindViewHolder hides whichever row has an id equal to this value.
     */
    private long draggedId = -1L;
    private DragEventListener dragListener;
    protected ArrayList<ContactGroup> items;
    /**
     * Only stored here and read back through getTargetId.
     */
    private long targetId = -1L;

    interface DragEventListener {
        boolean isDragging();

        /**
         * A true result means the drag began and the triggering event is consumed.
         */
        boolean startDrag(View view, long itemId);
    }

    public static abstract class DragViewHolder extends RecyclerView.ViewHolder {
        public long itemId;
        private DragEventListener listener;
        public View handleView;

        /**
         * When handleViewId is the row's own id, handleView is itemView itself, and the listeners
         * below are chosen on that identity.
         */
        public DragViewHolder(final View itemView, int handleViewId, boolean longClickHandle) {
            super(itemView);
            handleView = itemView.findViewById(handleViewId);
            if (longClickHandle) {
                handleView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        boolean z = false;
                        if (listener == null) {
                            return false;
                        }
                        if (listener.startDrag(itemView, itemId)) {
                            return true;
                        }
                        // When the handle is the whole row, this is the row's only long-click
                        // listener, so a refused drag falls through to onItemLongClick here.
                        if (itemView == handleView) {
                            z = onItemLongClick(v);
                        }
                        return z;
                    }
                });
            } else {
                handleView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        boolean z = false;
                        if (listener == null) {
                            return false;
                        }
                        // A drag starts only on the initial press. While a drag is running, later
                        // touch events are not forwarded to onItemTouch.
                        if (event.getAction() == MotionEvent.ACTION_DOWN && listener.startDrag(itemView, itemId)) {
                            return true;
                        }
                        // While a drag runs, events on a whole-row handle are swallowed by
                        // returning false instead of reaching onItemTouch.
                        if (!listener.isDragging() && itemView == handleView) {
                            z = onItemTouch(v, event);
                        }
                        return z;
                    }
                });
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v);
                }
            });
            // A separate handle child leaves the rest of the row with listeners that call the
            // hooks directly and never start a drag.
            if (itemView != handleView) {
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return onItemLongClick(v);
                    }
                });
                itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return onItemTouch(v, event);
                    }
                });
            }
        }

        public void onItemClick(View view) {
        }

        /**
         * Returning false leaves the long click unconsumed.
         */
        public boolean onItemLongClick(View view) {
            return false;
        }

        public boolean onItemTouch(View view, MotionEvent event) {
            return false;
        }

        public void setListener(DragEventListener listener2) {
            listener = listener2;
        }
    }

    void setDragListener(DragEventListener listener) {
        dragListener = listener;
    }

    void setDraggedId(long id) {
        draggedId = id;
    }

    void setTargetId(long id) {
        targetId = id;
    }

    public long getTargetId() {
        return targetId;
    }

    public ArrayList<ContactGroup> getItems() {
        return items;
    }

    public void setItems(ArrayList<ContactGroup> items2) {
        this.items = items2;
        notifyDataSetChanged();
    }

    public void setItemList(ArrayList<ContactGroup> items2) { setItems(items2); }

    /**
     * Linear scan returning the first match. With the library's default getItemId every position
     * reports NO_ID, so ids must come from a subclass override.
     */
    public int indexOfId(long id) {
        int numItems = getItemCount();
        for (int i = 0; i < numItems; i++) {
            if (id == getItemId(i)) {
                return i;
            }
        }
        return -1;
    }

    public void swapItems(int pos1, int pos2) {
        ArrayList<ContactGroup> arrayList = this.items;
        // Positions at or beyond the list size are ignored without notifying.
        if (arrayList != null && arrayList.size() > pos1 && items.size() > pos2) {
            Collections.swap(items, pos1, pos2);
            // Rebinds every row, so the dragged row's visibility is refreshed too.
            notifyDataSetChanged();
        }
    }

    public void moveItem(int fromPosition, int toPosition) {
        ArrayList<ContactGroup> arrayList = this.items;
        if (arrayList != null && arrayList.size() > fromPosition && items.size() > toPosition) {
            ContactGroup data = items.get(fromPosition);
            // Remove then insert at the target: moving 0 to 2 in [A,B,C] gives [B,C] and then
            // [B,C,A].
            items.remove(fromPosition);
            items.add(toPosition, data);
            // Reports a single move so the RecyclerView can animate it rather than rebinding all
            // rows.
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        long itemId = getItemId(position);
        holder.itemId = itemId;
        // The dragged row keeps its slot but is not drawn.
        holder.itemView.setVisibility(this.draggedId == itemId ? View.INVISIBLE : View.VISIBLE);
        // Set on every bind because holders are reused across positions.
        holder.setListener(dragListener);
    }

    // Detaches the drag listener from a holder the list no longer shows.
    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
        holder.setListener((DragEventListener) null);
    }

    @Override
    public int getItemCount() {
        ArrayList<ContactGroup> arrayList = this.items;
        if (arrayList == null) {
            // A list that was never set counts as empty.
            return 0;
        }
        return arrayList.size();
    }
}
