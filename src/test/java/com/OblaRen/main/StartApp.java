package com.OblaRen.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.OblaRen.OneTouch.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way the host does (the launcher activity of the manifest, with its launch
 * intent) and prints what the screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        startProcess(context);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(describe(activity));
    }

    /**
     * The host's part of a process start that Robolectric leaves out: the process name (Android's
     * default is the package name) and every content provider that the manifest declares, created
     * before any screen. A new process holds none of the statics that an earlier test left.
     */
    public static void startProcess(Context context) throws Exception {
        unnamed.CallDatabaseHelper.instance = null;
        unnamed.CallDatabaseHelper.database = null;
        ReflectionHelpers.setStaticField(androidx.startup.AppInitializer.class, "sInstance", null);
        ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(com.squareup.picasso.Picasso.class, "singleton", null);
        ApplicationInfo application = context.getApplicationInfo();
        if (application.processName == null) application.processName = application.packageName;
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /** Toolbar title, group tabs (the selected one in brackets) and the entry names on display. */
    public static String describe(Activity activity) {
        TextView title = activity.findViewById(R.id.title);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        String shownTitle = title != null && title.isShown() ? String.valueOf(title.getText())
                : toolbar != null ? String.valueOf(toolbar.getTitle()) : "";
        List<String> tabs = new ArrayList<>();
        TabLayout tabLayout = activity.findViewById(R.id.tab_layout);
        for (int i = 0; tabLayout != null && tabLayout.isShown() && i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tabs.add(tab.isSelected() ? "[" + tab.getText() + "]" : String.valueOf(tab.getText()));
        }
        List<String> entries = new ArrayList<>();
        collectNames(activity.getWindow().getDecorView(), entries);
        return "Screen: " + activity.getClass().getName()
                + "\nToolbar title: " + shownTitle
                + "\nTabs: " + (tabs.isEmpty() ? "(none)" : String.join(", ", tabs))
                + "\nEntries: " + (entries.isEmpty() ? "(none)" : String.join(", ", entries));
    }

    // Names of the entry rows that are on screen: pager pages out of sight are left out.
    private static void collectNames(View view, List<String> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (view.getId() == R.id.contact_name) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectNames(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
