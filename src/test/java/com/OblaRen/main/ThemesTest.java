/*
 * Drives the theme preview and MainActivity under Robolectric and checks the theme that ThemeStore
 * keeps. A theme picked and applied is saved, then used by the main screen and by the home-screen
 * widget; cancelling keeps the stored one. Older stored themes are migrated when MainActivity
 * starts, by rules chosen from a version number kept in the "pref" preferences. All tests share
 * the application context, so each one reads back what the activities wrote there.
 */
package com.OblaRen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.OblaRen.Bean.ThemeColorBean;
import com.OblaRen.OneTouch.R;
import com.OblaRen.Widget.WidgetProviderMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import app.theme.LanguageHelper;
import app.theme.ThemeStore;
import unnamed.ContactHelper;
import unnamed.PrefKeys;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The JVM default locale is process-wide and outlives a single test, so it is set back to US
     * after each one.
     */
    @After
    public void resetLocale() { Locale.setDefault(Locale.US); }

    private int color(int res) { return context.getColor(res); }

    /**
     * The cast assumes a plain colour background; any other drawable fails the test with a
     * ClassCastException rather than with an assertion.
     */
    private static int backgroundColor(View view) { return ((ColorDrawable) view.getBackground()).getColor(); }

    @Test
    public void themeAppliedInPreviewIsSavedAndUsedByMainActivityAndWidget() {
        ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class).setup().get();
        ViewGroup buttons = preview.findViewById(R.id.CONTENT_LAYOUT);
        // The preview shows eight theme buttons. The third one (index 2) is saved with the green
        // primary colour and the green-lemon gradient background.
        assertEquals(8, buttons.getChildCount());
        buttons.getChildAt(2).findViewById(R.id.THEME_BUTTON).performClick();
        preview.findViewById(R.id.APPLY_VIEW).performClick();

        ThemeColorBean saved = ThemeStore.getSavedTheme(context);
        assertEquals(R.color.theme_green_primary, saved.getColorRes());
        assertEquals(R.drawable.gradient_grn_lmn, saved.getBackgroundDrawable());
        // Applying starts MainActivity with exactly the clear-top and new-task flags. The shadow
        // only records that start, so MainActivity is built again below to check the colours it
        // draws.
        Intent restart = shadowOf(preview).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(color(R.color.theme_green_primary), backgroundColor(main.findViewById(R.id.contentContainer)));
        // The widget is created through its provider with the default layout, so its left button
        // shows the colour taken from the saved theme.
        int widgetId = shadowOf(AppWidgetManager.getInstance(context)).createWidget(WidgetProviderMain.class, R.layout.layout_widget_default);
        View widget = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId);
        assertEquals(color(R.color.theme_green_primary), backgroundColor(widget.findViewById(R.id.buttonLeft)));
    }

    @Test
    public void cancelLeavesTheSavedTheme() {
        ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class).setup().get();
        ((ViewGroup) preview.findViewById(R.id.CONTENT_LAYOUT)).getChildAt(5).findViewById(R.id.THEME_BUTTON).performClick();
        preview.findViewById(R.id.CANCEL_VIEW).performClick();
        assertTrue(preview.isFinishing());
        // Only cancel was pressed, so the stored theme keeps the black colour even though the
        // sixth button had been picked.
        assertEquals(R.color.black_500, ThemeStore.getSavedTheme(context).getColorRes());
    }

    /**
     * Writes the state before migration: a bean carrying only a theme id and an index, plus the
     * version number under themeColorKey. commit writes synchronously, so the value is in place
     * before MainActivity reads it.
     */
    private void storeOldTheme(int themeId, int index, int version) {
        ThemeColorBean old = new ThemeColorBean();
        old.setThemeId(themeId);
        old.setIndex(index);
        ThemeStore.saveTheme(context, old);
        context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt(PrefKeys.themeColorKey, version).commit();
    }

    @Test
    public void olderStoredThemeMigratesToTheSameColours() {
        // Up to version 18 a theme is found by its value: 19 is the dark theme.
        storeOldTheme(19, 0, 18);
        // Setting up MainActivity is what runs the migration. Afterwards the version key holds the
        // app's own version code, as the last assertion checks.
        Robolectric.buildActivity(MainActivity.class).setup();
        ThemeColorBean migrated = ThemeStore.getSavedTheme(context);
        assertEquals(R.color.theme_dark_primary, migrated.getColorRes());
        assertEquals(R.drawable.ring_dark, migrated.getRingDrawable());
        assertEquals(R.drawable.gradient_dark, migrated.getBackgroundDrawable());
        assertEquals(ContactHelper.getAppVersionCode(context),
                context.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt(PrefKeys.themeColorKey, -1));
    }

    @Test
    public void themesBefore33MoveUpOneAndTheLastStaysLast() {
        // Under version 25 the stored index is shifted. Index 3 comes out as pink, while index 7
        // stays on the last theme, grey.
        storeOldTheme(0, 3, 25);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(R.color.theme_pink_primary, ThemeStore.getSavedTheme(context).getColorRes());
        // The second call overwrites both the bean and the version, so the migration runs again on
        // the next start.
        storeOldTheme(0, 7, 25);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(R.color.theme_grey_primary, ThemeStore.getSavedTheme(context).getColorRes());
        assertEquals(ContactHelper.getAppVersionCode(context),
                context.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt(PrefKeys.themeColorKey, -1));
    }

    @Test
    public void savedLanguageChangesTheStringsShown() {
        // The language is saved before the activity is built; the German title and button text
        // show that the saved language is applied when the activity is created.
        LanguageHelper.setLanguage(context, "de");
        AppCompatActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class).setup().get();
        assertEquals("Farbschema", preview.getSupportActionBar().getTitle());
        assertEquals("Übernehmen", ((TextView) preview.findViewById(R.id.APPLY_VIEW)).getText().toString());
    }
}
