/*
 * Drives a DragListView under Robolectric. A four-row list has its first row dragged by long press
 * over two neighbours, then the finger is lifted. The test checks the adapter's new order and the
 * positions reported to the drag listener. RowAdapter is a minimal DragViewAdapter whose rows are
 * bare TextViews showing their string.
 */
package com.OblaRen.DragViewLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class DragListViewTest {

    static class RowAdapter extends DragViewAdapter<ArrayList<String>, RowAdapter.Row> {
        class Row extends DragViewAdapter.DragViewHolder {
            Row(View view) {
                super(view, View.NO_ID, true);
            }
        }

        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Row(new TextView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(Row holder, int position) {
            // The base binding runs first; the row's text then comes from itemList at the same
            // position.
            super.onBindViewHolder(holder, position);
            ((TextView) holder.itemView).setText(itemList.get(position));
        }
    }

    @Test
    public void longPressDragOverTwoRowsReordersAndReportsFromTo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DragListView list = new DragListView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RowAdapter adapter = new RowAdapter();
        adapter.setItemList(new ArrayList<>(Arrays.asList("A", "B", "C", "D")));
        list.setAdapter(adapter, true);
        // Slots: drag-start position, end from, end to. A -1 means that callback never fired.
        int[] heard = {-1, -1, -1};
        list.setDragListListener(new DragListView.DragListener() {
            @Override
            public void onItemDragStarted(int position) {
                heard[0] = position;
            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                heard[1] = fromPosition;
                heard[2] = toPosition;
            }
        });
        activity.setContentView(list);
        // Idling the main looper lets the RecyclerView lay out its rows, so
        // findViewHolderForAdapterPosition returns holders instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = list.getRecyclerView();
        RecyclerView.ViewHolder a = rv.findViewHolderForAdapterPosition(0);

        // performLongClick must report the click as handled, and the drag-start callback must get
        // position 0.
        assertTrue(a.itemView.performLongClick());
        assertEquals(0, heard[0]);
        // The touch helper moves the row one neighbour at a time, then the finger is lifted.
        list.dragCallback.onMove(rv, a, rv.findViewHolderForAdapterPosition(1));
        list.dragCallback.onMove(rv, a, rv.findViewHolderForAdapterPosition(2));
        // Lifting the finger ends the drag. The following idle runs any work the drop posted
        // before the checks.
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // Trace: A passes B (B,A,C,D), then passes C (B,C,A,D). The listener gets one end call
        // with from 0 and to 2, the drop position, not one call per step.
        assertEquals(Arrays.asList("B", "C", "A", "D"), adapter.getItemList());
        assertEquals(0, heard[1]);
        assertEquals(2, heard[2]);
    }
}
