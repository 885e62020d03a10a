/*
 * Hosts a RecyclerView in a FrameLayout and reorders its rows by dragging, using an
 * ItemTouchHelper driven by the inner DragCallback. setAdapter makes this view the adapter's
 * DragStartListener, so a press on a row's handle calls startDrag, which hands the holder to the
 * touch helper. The callback keeps the shared state dragging, dragStartPosition and dragPosition.
 * It calls the protected hooks moveItem, onDragStarted, onDragging and onDragEnded in that order
 * across one drag. Subclasses override those hooks to change where moves and events go.
 */
package com.OblaRen.DragViewLib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows can be dragged to another place. A drag starts from a row's drag
 * handle (see DragAdapter.DragViewHolder); while it moves the rows are reordered in the adapter's
 * list, and at the drop the listener hears the start and end positions (storing the new order is
 * the listener's job).
 */
public class DragListView extends FrameLayout implements DragAdapter.DragStartListener {

    /** Drag events of the list; override the ones needed. */
    public static abstract class DragListListener {
        public void onItemDragStarted(int position) {
        }

        public void onItemDragging(int itemPosition, float x, float y) {
        }

        public void onItemDragEnded(int fromPosition, int toPosition) {
        }
    }

    /** The same listener under the other name callers use. */
    public static abstract class DragListener extends DragListListener {
    }

    private final RecyclerView recyclerView;
    private final ItemTouchHelper touchHelper;
    /**
     * Field initializers run before the constructor body, so the callback already exists when the
     * ItemTouchHelper is built from it.
     */
    final DragCallback dragCallback = new DragCallback();
    private DragAdapter<?, ?> adapter;
    private DragListListener dragListListener;
    private boolean dragEnabled = true;
    private boolean canDragHorizontally = true;
    /**
     * dragging is true from pickup until clearView. The two positions start at -1, hold the pickup
     * and latest target during a drag, and keep their last values afterwards.
     */
    private boolean dragging;
    private int dragStartPosition = -1;
    private int dragPosition = -1;

    public DragListView(Context context) {
        this(context, null);
    }

    public DragListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(recyclerView);
        touchHelper = new ItemTouchHelper(dragCallback);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * moveItem forwards to this adapter, so it must be set before any drag.
     */
    public void setAdapter(DragAdapter<?, ?> adapter, boolean hasFixedItemSize) {
        this.adapter = adapter;
        adapter.setDragStartListener(this);
        attachAdapter(adapter, hasFixedItemSize);
    }

    /**
     * This is protected so a subclass can attach another adapter type without setting the adapter
     * field.
     */
    protected void attachAdapter(RecyclerView.Adapter<?> adapter, boolean hasFixedItemSize) {
        recyclerView.setHasFixedSize(hasFixedItemSize);
        recyclerView.setAdapter(adapter);
    }

    public void setDragListListener(DragListListener listener) {
        dragListListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    /** false keeps drags vertical (lists); grids need true. */
    public void setCanDragHorizontally(boolean canDragHorizontally) {
        this.canDragHorizontally = canDragHorizontally;
    }

    /**
     * The dragged row itself is drawn under the finger; null (the only value callers pass) keeps
     * that.
     */
    public void setCustomDragItem(View dragItem) {
    }

    @Override
    public boolean isDragging() {
        return dragging;
    }

    @Override
    public boolean startDrag(RecyclerView.ViewHolder holder) {
        // Refuses a drag while one is running, when dragging is disabled, or for a holder that is
        // not a current child of this recycler.
        if (!dragEnabled || dragging || holder.itemView.getParent() != recyclerView) {
            return false;
        }
        // The touch helper then calls onSelectedChanged with ACTION_STATE_DRAG, and the drag state
        // is set up there.
        touchHelper.startDrag(holder);
        return true;
    }

    /** Moves the row in the adapter while it is dragged over another one. */
    protected void moveItem(int fromPosition, int toPosition) {
        adapter.moveItem(fromPosition, toPosition);
    }

    protected void onDragStarted(int position) {
        if (dragListListener != null) {
            dragListListener.onItemDragStarted(position);
        }
    }

    protected void onDragging(int position, float x, float y) {
        if (dragListListener != null) {
            dragListListener.onItemDragging(position, x, y);
        }
    }

    protected void onDragEnded(int fromPosition, int toPosition) {
        if (dragListListener != null) {
            dragListListener.onItemDragEnded(fromPosition, toPosition);
        }
    }

    class DragCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder holder) {
            if (!dragEnabled) {
                return 0;
            }
            // With canDragHorizontally false only UP and DOWN remain. The zero swipe flags mean
            // rows never swipe.
            int flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            if (canDragHorizontally) {
                flags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return makeMovementFlags(flags, 0);
        }

        // Drags start only from the rows' handles.
        @Override
        public boolean isLongPressDragEnabled() {
            // Long press is off, so a drag only starts through startDrag from a handle.
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
            // A row without an adapter position, for example while updates are pending, refuses
            // the move. Dragging row 2 over 3 and then 4 calls moveItem(2,3) and moveItem(3,4),
            // leaving dragPosition at 4, so the drop reports (2,4).
            int from = holder.getAbsoluteAdapterPosition();
            int to = target.getAbsoluteAdapterPosition();
            if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
                return false;
            }
            moveItem(from, to);
            dragPosition = to;
            return true;
        }

        /**
         * Swipe is disabled and no swipe flags are given, so nothing is done here.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
            super.onSelectedChanged(holder, actionState);
            // A null holder arrives when the selection is cleared; that case is left to super.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder != null) {
                dragging = true;
                // Both start at the pickup position, so a drop with no move reports (p, p).
                dragStartPosition = dragPosition = holder.getAbsoluteAdapterPosition();
                onDragStarted(dragStartPosition);
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView rv, RecyclerView.ViewHolder holder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, rv, holder, dX, dY, actionState, isCurrentlyActive);
            // isCurrentlyActive is false during the settle animation after release, so positions
            // are reported only while the finger holds the row.
            if (dragging && isCurrentlyActive) {
                // The position is the row's layout corner plus the drag offset, in the recycler's
                // coordinates.
                onDragging(dragPosition, holder.itemView.getLeft() + dX, holder.itemView.getTop() + dY);
            }
        }

        @Override
        public void clearView(RecyclerView rv, RecyclerView.ViewHolder holder) {
            super.clearView(rv, holder);
            // The guard makes onDragEnded run once per drag. Resetting dragging lets startDrag
            // accept the next drag.
            if (dragging) {
                dragging = false;
                onDragEnded(dragStartPosition, dragPosition);
            }
        }
    }
}
