/*
 * Lets the group lists drag rows through the shared drag engine it extends. setDragAdapter
 * registers this view as the adapter's drag listener and attaches the adapter. A drag the adapter
 * asks for arrives at startDrag(View, long), which finds the row's holder and passes it to the
 * inherited startDrag. While the row moves, the inherited touch handling calls moveItem, which
 * reorders the group adapter. When the drop happens, onDragEnded hands the start and end positions
 * to this class's own DragListener. setDragAdapter must therefore run before any drag reaches
 * moveItem.
 */
package com.OblaRen.DragViewLib.DragGroupItems;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * DragListView for the group lists (DragGroupAdapter): a drag starts from a row's handle through
 * the adapter's DragEventListener, and the drop is reported as onItemMoved(from, to).
 */
public class DragListView extends com.OblaRen.DragViewLib.DragListView implements DragGroupAdapter.DragEventListener {

    public static abstract class DragListener {
        public void onItemMoved(int fromPosition, int toPosition) {
        }
    }

    private DragGroupAdapter<?, ?> groupAdapter;
    private DragListener dragListener;

    public DragListView(Context context) {
        super(context);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragAdapter(DragGroupAdapter<?, ?> adapter, boolean hasFixedItemSize) {
        groupAdapter = adapter;
        adapter.setDragListener(this);
        attachAdapter(adapter, hasFixedItemSize);
    }

    public void setDragListListener(DragListener listener) {
        dragListener = listener;
    }

    @Override
    public boolean startDrag(View itemView, long itemId) {
        RecyclerView recyclerView = getRecyclerView();
        // The parent check comes first and short-circuits. A view that is not a direct child of
        // the recycler returns false before getChildViewHolder is reached, because that call is
        // not meant for non-children.
        return itemView.getParent() == recyclerView && startDrag(recyclerView.getChildViewHolder(itemView));
    }

    @Override
    protected void moveItem(int fromPosition, int toPosition) {
        groupAdapter.moveItem(fromPosition, toPosition);
    }

    @Override
    protected void onDragEnded(int fromPosition, int toPosition) {
        // The listener is optional. This override does not call super, so a DragListListener set
        // on the base class hears no drop here. A row taken at 0 and dropped two rows lower
        // reports (0, 2).
        if (dragListener != null) {
            dragListener.onItemMoved(fromPosition, toPosition);
        }
    }
}
