package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.OneTouch.R;

import java.util.ArrayList;

/**
 * Rows of one home-screen widget's list (WidgetService). The widget's group is read from its
 * options (ContactConstants.groupKey, written by GroupChangeByWidgetBottomSheetFragment). No group,
 * or the default label the group chooser offers first, lists the entries of every group;
 * any other name lists that group's entries. One row per contact: its name and photo. A tap fills
 * in ContactId, GroupName and ContactRemember for ActionBroadcastReciever.
 */
public class WidgetRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    private final Context context;
    private final int appWidgetId;
    private ArrayList<CallBean> entries = new ArrayList<>();

    public WidgetRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
        this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public void onCreate() {
    }

    /** Runs on the first bind and after each notifyAppWidgetViewDataChanged (updateWidgets). */
    @Override
    public void onDataSetChanged() {
        String group = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId).getString(ContactConstants.groupKey);
        CallBeanStore store = new CallBeanStore(context);
        if (group == null || group.equalsIgnoreCase(context.getString(StringIds.defaultGroupLabel))) {
            entries = store.getGroupedByStatus();
        } else {
            entries = store.getGroupedByGroupName(group);
        }
    }

    @Override
    public void onDestroy() {
        entries.clear();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        CallBean bean = entries.get(position);
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_contact_row);
        row.setTextViewText(R.id.widgetRowName, bean.getName());
        Bitmap photo = bean.getImage() == null ? null : BitmapFactory.decodeFile(bean.getImage());
        if (photo != null) {
            row.setImageViewBitmap(R.id.widgetRowPhoto, ContactHelper.toCircleBitmap(photo));
        } else {
            row.setImageViewResource(R.id.widgetRowPhoto, R.drawable.widget_row_photo);
        }
        Intent fillIn = new Intent();
        fillIn.putExtra("ContactId", String.valueOf(bean.getContactId()));
        fillIn.putExtra("GroupName", bean.getGroupName());
        fillIn.putExtra("ContactRemember", bean.getIsContactRemember());
        row.setOnClickFillInIntent(R.id.widgetRow, fillIn);
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
