package com.OblaRen.DragViewLib;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base adapter of a DragListView. T is the list type the rows are bound from (e.g. ArrayList of
 * CallBean); subclasses read rows from itemList. A row's drag handle asks the list to start a drag;
 * the list then moves rows with moveItem while the finger moves.
 */
public abstract class DragAdapter<T extends List<?>, VH extends DragAdapter.DragViewHolder> extends RecyclerView.Adapter<VH> {
    public T itemList;
    private DragStartListener dragStartListener;

    /** Implemented by the list view that owns the adapter. */
    public interface DragStartListener {
        boolean startDrag(RecyclerView.ViewHolder holder);

        boolean isDragging();
    }

    public static abstract class DragViewHolder extends RecyclerView.ViewHolder {
        public View dragHandle;
        DragStartListener dragStartListener;

        /**
         * handleResId names the drag handle inside itemView (itemView itself when not found);
         * dragOnLongPress starts a drag by a long press on the handle, else by touching it.
         */
        public DragViewHolder(final View itemView, int handleResId, boolean dragOnLongPress) {
            super(itemView);
            View handle = itemView.findViewById(handleResId);
            dragHandle = handle != null ? handle : itemView;
            if (dragOnLongPress) {
                dragHandle.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // When the whole row is the handle, a long press that starts no drag is
                        // the row's own long click.
                        return startDrag() || (dragHandle == itemView && onItemLongClick(v));
                    }
                });
            } else {
                dragHandle.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return event.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag();
                    }
                });
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v);
                }
            });
            if (dragHandle != itemView) {
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return onItemLongClick(v);
                    }
                });
            }
        }

        private boolean startDrag() {
            if (dragStartListener == null || dragStartListener.isDragging() || !canDrag(dragHandle)
                    || !dragStartListener.startDrag(this)) {
                return false;
            }
            onDragStart(dragHandle);
            return true;
        }

        /** Whether a drag may start from this row now. */
        public boolean canDrag(View view) {
            return true;
        }

        /** Called when a drag of this row has started. */
        public void onDragStart(View view) {
        }

        public void onItemClick(View view) {
            onItemClicked(view);
        }

        public boolean onItemLongClick(View view) {
            return onItemLongClicked(view);
        }

        public void onItemClicked(View view) {
        }

        public boolean onItemLongClicked(View view) {
            return false;
        }
    }

    /** The list rows are bound from; DragItemAdapter keeps it in another field. */
    protected T currentList() {
        return itemList;
    }

    protected void storeList(T list) {
        itemList = list;
    }

    public void setItemList(T list) {
        storeList(list);
        notifyDataSetChanged();
    }

    public void setList(T list) {
        setItemList(list);
    }

    public void setData(T list) {
        setItemList(list);
    }

    public T getItemList() {
        return currentList();
    }

    public T getItems() {
        return currentList();
    }

    void setDragStartListener(DragStartListener listener) {
        dragStartListener = listener;
    }

    /**
     * The row at fromPosition is taken out and put back at toPosition of the shortened list, so
     * moving 0 to 2 in [A, B, C, D] gives [B, C, A, D].
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void moveItem(int fromPosition, int toPosition) {
        List list = currentList();
        if (list == null || fromPosition == toPosition || fromPosition >= list.size() || toPosition >= list.size()) {
            return;
        }
        list.add(toPosition, list.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    /** Subclasses that do not override getItemId give each row's id here. */
    public long getStableItemId(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return getStableItemId(position);
    }

    @Override
    public int getItemCount() {
        T list = currentList();
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Set on every bind because holders are reused.
        holder.dragStartListener = dragStartListener;
    }

    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
        holder.dragStartListener = null;
    }
}
