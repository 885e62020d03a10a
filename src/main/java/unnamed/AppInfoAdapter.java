/*
 * Each row is reused from convertView when the list offers one and inflated otherwise, then
 * refilled from the AppInfo at its position.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.OblaRen.OneTouch.R;

import java.util.ArrayList;

/**
 * Rows of the more-apps list (name and description); a tap opens the app's store page.
 */
public class AppInfoAdapter extends ArrayAdapter<AppInfo> {
    /**
     * Needed both for the layout inflater and for launching the store page.
     */
    private final Activity activity;

    public AppInfoAdapter(Activity activity, ArrayList<AppInfo> items) {
        super(activity, R.layout.item_app_info, items);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old text and listener until they are overwritten below, so
        // every bind sets all three.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_app_info, parent, false);
        final AppInfo app = getItem(position);
        ((TextView) row.findViewById(R.id.appInfoName)).setText(app.getName());
        ((TextView) row.findViewById(R.id.appInfoDescription)).setText(app.getDescription());
        // A new listener on every bind captures the current app, so a reused row never opens the
        // previous item's page.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactHelper.openMarketPage(activity, app.getPackageName());
            }
        });
        return row;
    }
}
