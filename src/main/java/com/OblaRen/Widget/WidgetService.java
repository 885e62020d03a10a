/*
 * Gives the widget's list a new WidgetRemoteViewsFactory for each request. The factory is built on
 * the application context with the intent from createRemoteViews, which carries the widget id.
 */
package com.OblaRen.Widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.RemoteViewsService;

import unnamed.WidgetRemoteViewsFactory;

public class WidgetService extends RemoteViewsService
{
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent)
    {
        intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        return new WidgetRemoteViewsFactory(this.getApplicationContext(), intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }
}
