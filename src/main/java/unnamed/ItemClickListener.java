package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;

/**
 * Item listener of a contact list that tells a single tap from a double tap: a tap waits the
 * double-tap timeout for a second tap on the same row; then onItemClick(parent, view, position)
 * runs for a single tap and onItemLongClick(parent, view, position) for a double tap (or a long
 * press, when the listener is also set as the long-click listener). defaultSim is the action used
 * for rows that have none stored.
 */
public abstract class ItemClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    public final int defaultSim;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingTap;
    private int pendingPosition = -1;

    public ItemClickListener(int defaultSim) {
        this.defaultSim = defaultSim;
    }

    public abstract void onItemClick(AdapterView<?> parent, View view, int position);

    public void onItemLongClick(AdapterView<?> parent, View view, int position) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (pendingTap != null) {
            handler.removeCallbacks(pendingTap);
            Runnable single = pendingTap;
            if (pendingPosition == position) {
                pendingTap = null;
                onItemLongClick(parent, view, position);
                return;
            }
            // A tap on another row: the waiting tap was a single one.
            single.run();
        }
        pendingPosition = position;
        pendingTap = () -> {
            pendingTap = null;
            onItemClick(parent, view, position);
        };
        handler.postDelayed(pendingTap, ViewConfiguration.getDoubleTapTimeout());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        onItemLongClick(parent, view, position);
        return true;
    }
}
