package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click and long-click listener of a contact list that passes only parent, view and position on.
 * defaultSim is the action used for rows that have none stored.
 */
public abstract class ItemClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    public final int defaultSim;

    public ItemClickListener(int defaultSim) {
        this.defaultSim = defaultSim;
    }

    public abstract void onItemClick(AdapterView<?> parent, View view, int position);

    public void onItemLongClick(AdapterView<?> parent, View view, int position) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClick(parent, view, position);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        onItemLongClick(parent, view, position);
        return true;
    }
}
