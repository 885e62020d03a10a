/*
 * Draws and refreshes the speed-dial home screen widgets. onUpdate builds each widget's
 * RemoteViews through createRemoteViews, whose list WidgetService fills. It sets the title to the
 * widget's contact group or a no-accounts message, wires the open-app, group, details and
 * list-item clicks, and colours the header and list from the current theme. When the stored
 * version code differs from the installed one, migrateThemeColor first remaps the saved theme and
 * records the new version. onAppWidgetOptionsChanged stores each widget's width and updates
 * widgets when a width changes.
 */
package com.OblaRen.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.OblaRen.Bean.ThemeColorBean;
import com.OblaRen.main.MainActivity;

import java.util.ArrayList;

import app.model.ContactGroup;
import unnamed.AccountLoader;
import unnamed.AppUtils;
import unnamed.ArrayIds;
import unnamed.ColorIds;
import unnamed.ContactConstants;
import unnamed.ContactHelper;
import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.PrefKeys;
import unnamed.StringIds;
import unnamed.ThemeManager;
import unnamed.ViewIds;

public class WidgetProviderMain extends AppWidgetProvider
{
    /**
     * Set in onReceive only after super.onReceive has already dispatched to onUpdate, so onUpdate
     * relies on its own context argument instead.
     */
    public Context context;

    /**
     * Static and shared by all widgets. It holds the maximum width last reported for any widget
     * and is written by both onUpdate and onAppWidgetOptionsChanged.
     */
    public static int lastMaxWidth = 0;

    public String groupName = "";

    public SharedPreferences prefs;

    /**
     * Rebuilds the theme table from the resource arrays, one ThemeColorBean per primaryColors
     * entry with its index as position, then re-applies the saved theme. For a theme saved at
     * version 18 or earlier, the bean's id is matched against primaryDarkColorPositions and the
     * table entry at that index is applied. For later versions the match is by position, shifted
     * up one when the saved version is below 33. Example: position 3 applies entry 4 when
     * lastVersionCode is 25, but entry 3 when it is 40.
     */
    public void migrateThemeColor(ThemeColorBean themeBean, int lastVersionCode, Context context)
    {
        TypedArray primaryColor = context.getResources().obtainTypedArray(ArrayIds.primaryColors);
        TypedArray accentColor = context.getResources().obtainTypedArray(ArrayIds.accentColors);
        TypedArray primaryDarkColor = context.getResources().obtainTypedArray(ArrayIds.primaryDarkColors);
        TypedArray primaryDarkColorPosition = context.getResources().obtainTypedArray(ArrayIds.primaryDarkColorPositions);

        ArrayList<ThemeColorBean> themeList = new ArrayList<>();
        for (int i = 0; i < primaryColor.length(); i++)
        {
            ThemeColorBean bean = new ThemeColorBean();
            bean.setThemeNameRes(primaryDarkColor.getResourceId(i, -1));
            bean.setPrimaryColorRes(primaryColor.getResourceId(i, -1));
            bean.setAccentColorRes(accentColor.getResourceId(i, -1));
            bean.setPosition(i);
            themeList.add(bean);
        }
        if (lastVersionCode <= 18)
        {
            for (int i = 0; i < primaryDarkColorPosition.length(); i++)
            {
                if (themeBean.getId() == primaryDarkColorPosition.getInt(i, -1))
                {
                    ThemeManager.applyTheme(context, themeList.get(i));
                }
            }
        }
        else
        {
            for (int i = 0; i < themeList.size(); i++)
            {
                if (themeBean.getPosition() == i)
                {
                    ThemeManager.applyTheme(context, themeList.get(lastVersionCode < 33 ? Math.min(i + 1, themeList.size() - 1) : i));
                }
            }
        }
        primaryColor.recycle();
        accentColor.recycle();
        primaryDarkColor.recycle();
        primaryDarkColorPosition.recycle();
        // Recording the installed version afterwards makes onUpdate run the migration only once
        // per upgrade.
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);

        SharedPreferences.Editor editPrefs = prefs.edit();
        editPrefs.putInt(PrefKeys.lastVersionCodeKey, ContactHelper.getAppVersionCode(context));
        editPrefs.apply();
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions)
    {
        // Widths are kept per widget under width_<id> in a separate preferences file, and a
        // refresh runs only for a positive width that differs from the stored one. A missing value
        // reads as -1, so a first report of 300 is stored and triggers an update, while a repeated
        // 300 does nothing.
        int newWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        final SharedPreferences prefs = context.getSharedPreferences("widget_provider_state", Context.MODE_PRIVATE);
        int oldWidth = prefs.getInt("width_" + appWidgetId, -1);
        lastMaxWidth = newWidth;
        if (newWidth > 0 && newWidth != oldWidth)
        {
            prefs.edit().putInt("width_" + appWidgetId, newWidth).apply();
            ContactHelper.updateWidgets(context);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        super.onReceive(context, intent);
        this.context = context;
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    /**
     * Builds the base widget layout with its list bound to WidgetService. It returns null if a
     * NoClassDefFoundError is thrown, and onUpdate then skips drawing that widget.
     */
    public RemoteViews createRemoteViews(Context context, AppWidgetManager appWidgetManager, int appWidgetId)
    {
        RemoteViews remoteViews = null;
        try
        {
            remoteViews = new RemoteViews(context.getPackageName(), LayoutIds.widgetLayout);

            Intent intent = new Intent(context, WidgetService.class);

            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Storing the intent's own URI form as its data makes each widget id give a distinct
            // intent. Extras alone do not make intents differ, so without this the service would
            // reuse one factory for every widget.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            remoteViews.setRemoteAdapter(ViewIds.widgetListView, intent);
            remoteViews.setEmptyView(ViewIds.widgetListView, ViewIds.emptyView);
        }
        catch (NoClassDefFoundError e)
        {
            e.printStackTrace();
        }
        return remoteViews;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);

        // The click counter in the widget preferences is reset to 0 on every update and committed
        // synchronously before any drawing.
        SharedPreferences preferences = context.getSharedPreferences("widget", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("clicks", 0);
        editor.commit();

        Intent clickIntent = new Intent(context, MainActivity.class);
        Intent mainActivityIntent = new Intent(context, MultipleItemView.class);
        mainActivityIntent.setAction("Click");

        Intent detailsIntent = new Intent(context, ContactDetailsFetchWidgetActivity.class);

        Intent broadCast = new Intent(context, ActionBroadcastReciever.class);
        broadCast.setAction("Click");

        // Request codes 0, 1 and 2 keep the three shared PendingIntents apart. The list template
        // is mutable because fill-in intents from list rows can only be merged into a mutable
        // template.
        PendingIntent clickPI = PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_IMMUTABLE);
        PendingIntent btClickPi = PendingIntent.getBroadcast(context, 1, broadCast, PendingIntent.FLAG_MUTABLE);
        PendingIntent detailsPi =
                PendingIntent.getActivity(
                        context,
                        2,
                        detailsIntent,
                        PendingIntent.FLAG_IMMUTABLE);

        ArrayList<ContactGroup> accounts = new AccountLoader(context).loadAccounts();

        for (int widgetId : appWidgetIds)
        {
            lastMaxWidth = appWidgetManager.getAppWidgetOptions(widgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
            RemoteViews widget = createRemoteViews(context, appWidgetManager, widgetId);
            Intent groupIntent;
            // When any account is loaded, the title opens the group chooser; when none is, or the
            // list is null, it opens MainActivity.
            if (accounts != null && accounts.size() > 0)
            {
                groupIntent = new Intent(context, SelectContactGroupActivity.class);
                // The widget's options bundle is reused as the chooser's extras, with the group
                // name and widget id added.
                Bundle extras = appWidgetManager.getAppWidgetOptions(widgetId);

                if (extras == null)
                {
                    extras = new Bundle();
                }

                // A missing group name becomes the default label, and a name matching that label
                // in any case is replaced by the exact label text. A name equal to
                // ContactConstants.defaultGroupName is shown as the default title.
                groupName = appWidgetManager.getAppWidgetOptions(widgetId).getString(ContactConstants.groupNameKey);

                if (groupName == null)
                {
                    groupName = context.getResources().getString(StringIds.defaultGroupLabel);
                }
                if (groupName.equalsIgnoreCase(context.getResources().getString(StringIds.defaultGroupLabel)))
                {
                    groupName = context.getResources().getString(StringIds.defaultGroupLabel);
                }
                else if (groupName.equalsIgnoreCase(ContactConstants.defaultGroupName))
                {
                    groupName = context.getResources().getString(StringIds.defaultGroupTitle);
                }
                if (widget != null)
                {
                    widget.setTextViewText(ViewIds.groupTitle, groupName);
                }
                if (!extras.containsKey(ContactConstants.groupNameKey)) extras.putString(ContactConstants.groupNameKey, groupName);
                extras.putInt(ContactConstants.widgetIdKey, widgetId);
                groupIntent.putExtras(extras);
            }
            else
            {
                groupIntent = new Intent(context, MainActivity.class);
                if (widget != null)
                {
                    widget.setTextViewText(ViewIds.groupTitle, context.getResources().getString(StringIds.noAccountsTitle));
                    widget.setTextViewCompoundDrawables(ViewIds.groupTitle, 0, 0, 0, 0);
                }
            }

            // Using widgetId as the request code gives each widget its own PendingIntent.
            // FLAG_UPDATE_CURRENT replaces an existing intent's extras, so the chooser always
            // opens with the current group.
            final PendingIntent selectGroupAction = PendingIntent.getActivity(context, widgetId, groupIntent, PendingIntent.FLAG_UPDATE_CURRENT
                    | PendingIntent.FLAG_IMMUTABLE);

            if (widget != null)
            {
                widget.setPendingIntentTemplate(ViewIds.widgetListView, btClickPi);

                widget.setOnClickPendingIntent(ViewIds.openAppButton, clickPI);
                widget.setOnClickPendingIntent(ViewIds.groupTitle, selectGroupAction);

                widget.setOnClickPendingIntent(ViewIds.contactDetailsButton, PendingIntent.getActivity(context, widgetId + 1, new Intent(detailsIntent).putExtras(groupIntent), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                // Any theme whose id is not darkTheme gets the light header and list backgrounds.
                if (ThemeManager.getCurrentTheme(context).getId() != DrawableIds.darkTheme)
                {
                    widget.setInt(ViewIds.widgetHeader, "setBackgroundResource", ColorIds.lightHeaderBg);
                    widget.setInt(ViewIds.widgetListView, "setBackgroundResource", ColorIds.lightBodyBg);
                }
                else
                {
                    widget.setInt(ViewIds.widgetListView, "setBackgroundResource", ColorIds.darkBodyBg);
                    widget.setInt(ViewIds.widgetHeader, "setBackgroundResource", ColorIds.darkHeaderBg);
                }
                try
                {
                    int versionCode = ContactHelper.getAppVersionCode(context);
                    // With no stored version, the default is one less than the installed code, so
                    // the first update after install also runs migrateThemeColor.
                    int lastVersionCode = prefs.getInt(PrefKeys.lastVersionCodeKey, versionCode - 1);
                    ThemeColorBean themeColor = ThemeManager.getCurrentTheme(context);
                    if (lastVersionCode != versionCode)
                    {
                        migrateThemeColor(themeColor, lastVersionCode, context);
                        // Reloaded because the migration may have applied a different theme.
                        themeColor = ThemeManager.getCurrentTheme(context);
                    }
                    // On tablets, the list and both colour bars share one background; on other
                    // devices, the bars take the theme's primary and theme colours.
                    if (!AppUtils.isTablet(context))
                    {
                        widget.setInt(ViewIds.primaryColorBar, "setBackgroundResource", themeColor.getPrimaryColor());

                        widget.setInt(ViewIds.themeColorBar, "setBackgroundResource", themeColor.getThemeColor());
                    }
                    else
                    {
                        widget.setInt(ViewIds.widgetListView, "setBackgroundResource", ColorIds.tabletBodyBg);
                        widget.setInt(ViewIds.primaryColorBar, "setBackgroundResource", ColorIds.tabletBodyBg);

                        widget.setInt(ViewIds.themeColorBar, "setBackgroundResource", ColorIds.tabletBodyBg);
                    }
                }
                catch (Resources.NotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                appWidgetManager.updateAppWidget(widgetId, widget);
            }
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
