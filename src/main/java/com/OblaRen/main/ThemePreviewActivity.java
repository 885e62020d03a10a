/*
 * Shows each predefined color theme applied to the speed-dial contact grid and lets the user apply
 * one. onCreate inflates the layout, then setupThemeButtons builds one button per entry of three
 * parallel resource arrays. Tapping a button goes through selectTheme, which records the choice,
 * moves the check mark with highlightButton and repaints the preview with applyTheme. applyTheme
 * recolors the layouts and rebinds the contacts through loadCallBeans and bindContacts, using a
 * text color from resolveThemeColor. A tapped theme survives a configuration change as its button
 * drawable id, and Apply saves it through ThemeManager before going back to MainActivity.
 */
package com.OblaRen.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.OblaRen.Bean.CallBean;
import com.OblaRen.Bean.ThemeColorBean;
import com.OblaRen.DragViewLib.ContactGridLayoutManager;
import com.OblaRen.DragViewLib.DragListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import unnamed.ArrayIds;
import unnamed.CallBeanStore;
import unnamed.ColorIds;
import unnamed.ContactHelper;
import unnamed.DrawableIds;
import unnamed.HostCallback;
import unnamed.ItemInfo;
import unnamed.LayoutIds;
import unnamed.LocaleHelper;
import unnamed.MenuIds;
import unnamed.PermissionUtils;
import unnamed.StringIds;
import app.adapter.ContactsAdapter;
import unnamed.ThemeManager;
import unnamed.ViewIds;
import unnamed.WindowUtils;

public class ThemePreviewActivity extends AppCompatActivity implements View.OnClickListener, HostCallback {

    public DragListView dragListView;
    public LinearLayout contentLayout, headerLayout, backgroundLayout;
    public TextView applyView, cancelView;
    public Toolbar toolbar;
    /**
     * This is the button that currently shows the check mark. highlightButton clears its image
     * before moving the mark to another button.
     */
    public ImageButton selectedButton;
    /**
     * Holds the contacts shown in the preview. loadCallBeans builds the list on its first call and
     * reuses it on every later theme change.
     */
    public ArrayList<CallBean> callBeans;
    public ContactsAdapter adapter;
    /**
     * Holds the theme picked by a tap. It stays null while the preview only shows the saved theme,
     * and in that case Apply saves nothing.
     */
    public ThemeColorBean selectedTheme = null;
    /**
     * Chooses the text color for contact names. The button drawables DRAWABLE_THEME_LIGHT,
     * DRAWABLE_THEME_FIRST, DRAWABLE_THEME_SECOND and DRAWABLE_THEME_THIRD get COLOR_LIGHT_TEXT,
     * and every other theme gets COLOR_DARK_TEXT. Throughout this class a theme is identified by
     * its button drawable id.
     */
    public static int resolveThemeColor(Context context, ThemeColorBean theme) {
        return (theme.getButtonDrawable() == DrawableIds.DRAWABLE_THEME_LIGHT || theme.getButtonDrawable() == DrawableIds.DRAWABLE_THEME_FIRST || theme.getButtonDrawable() == DrawableIds.DRAWABLE_THEME_SECOND || theme.getButtonDrawable() == DrawableIds.DRAWABLE_THEME_THIRD) ? ContactHelper.getColorCompat(context, ColorIds.COLOR_LIGHT_TEXT) : ContactHelper.getColorCompat(context, ColorIds.COLOR_DARK_TEXT);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    /**
     * The host callbacks below have no work to do on this screen and are left empty. Only the
     * permission methods do anything, and they delegate to PermissionUtils.
     */
    @Override
    public void onBackupItemClick(View v, ItemInfo item) {
    }

    @Override
    public void showColumnCountDialog(Bundle args) {
    }

    @Override
    public void showMultipleContactSheet(Bundle args) {
    }

    @Override
    public void showSingleTabSheet(Bundle args) {
    }

    @Override
    public void showDoubleTabSheet(Bundle args) {
    }

    @Override
    public void onDualSimDialog(Bundle args) {
    }

    @Override
    public void showBackupSheet(Bundle args) {
    }

    @Override
    public void showInfoWindowIfNeeded(Activity activity) {
    }

    @Override
    public void refreshViewPager(Activity activity) {
    }

    @Override
    public void onAdsConsentChanged(Context context) {
    }

    @Override
    public void showMovedContactSheet(Bundle args) {
    }

    @Override
    public void checkForUpdates(boolean showProgress) {
    }

    @Override
    public void navigateTo(int menuItemId, Bundle extras) {
    }

    @Override
    public boolean hasAllPermissions(String[] permissions) {
        return PermissionUtils.hasPermissions(this, permissions);
    }

    @Override
    public void requestAppPermissions(String[] permissions, int requestCode) {
        PermissionUtils.requestPermissions(this, permissions, requestCode, StringIds.PERMISSION_RATIONALE);
    }

    @Override
    public void setupToolbar(String title) {
    }

    @Override
    public void showTitleWithBack(String title) {
    }

    @Override
    public void clearMenuAndShowHome(String title) {
    }

    @Override
    public void dismissMultipleSheet() {
    }

    @Override
    public void refreshManageGroup() {
    }

    @Override
    public void refreshContactList() {
    }

    @Override
    public void refreshBackupContacts() {
    }

    @Override
    public void refreshMovedContacts() {
    }

    @Override
    public void showChooseActionSheet(Bundle args) {
    }

    @Override
    public void refreshChooseAction() {
    }

    @Override
    public void showActionListSheet(Bundle args) {
    }

    @Override
    public void refreshBackupSheet() {
    }

    @Override
    public void refreshMovedContactsList() {
    }

    @Override
    public void loadContactsInBackground() {
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Apply saves the tapped theme, if there is one. It then starts MainActivity with
        // CLEAR_TOP and NEW_TASK and asks ContactHelper to update the widgets.
        if (viewId == ViewIds.APPLY_VIEW) {
            ThemeColorBean selectedTheme = this.selectedTheme;
            if (selectedTheme != null) {
                ThemeManager.saveTheme(this, selectedTheme);
            }
            Intent mainIntent = new Intent(this, MainActivity.class);
            // With CLEAR_TOP, if MainActivity already exists in the task, the activities above it
            // are finished instead of a new copy being stacked on top.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mainIntent);
            ContactHelper.updateWidgets(this);
        } else if (viewId == ViewIds.CANCEL_VIEW) {
            // Cancel only closes the screen. Nothing has been saved, because a tapped choice lives
            // only in selectedTheme until Apply.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.LAYOUT_THEME_PREVIEW);
        WindowUtils.setupWindow(getWindow(), findViewById(ViewIds.ROOT_VIEW));
        dragListView = findViewById(ViewIds.DRAG_LIST);
        contentLayout = findViewById(ViewIds.CONTENT_LAYOUT);
        headerLayout = findViewById(ViewIds.HEADER_LAYOUT);
        backgroundLayout = findViewById(ViewIds.BACKGROUND_LAYOUT);
        applyView = findViewById(ViewIds.APPLY_VIEW);
        cancelView = findViewById(ViewIds.CANCEL_VIEW);
        toolbar = findViewById(ViewIds.TOOLBAR);
        toolbar.setBackgroundColor(ContactHelper.getColorCompat(this, ColorIds.COLOR_TOOLBAR));
        applyView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        showHomeToolbar(getString(StringIds.TITLE_THEME_PREVIEW));
        // The restored value is the button drawable id written by onSaveInstanceState. With no
        // saved state it is 0.
        int savedSelection = savedInstanceState == null ? 0 : savedInstanceState.getInt("preview_selection");
        setupThemeButtons(savedSelection);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.MENU_THEME_PREVIEW, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds the theme buttons and decides which theme the preview starts with. Entry i of the
     * background, header and text-color arrays together form theme i. The three arrays must
     * therefore share one order and each have at least as many entries as THEME_BACKGROUNDS.
     */
    public final void setupThemeButtons(int savedSelection) {
        TypedArray bgColors = getResources().obtainTypedArray(ArrayIds.THEME_BACKGROUNDS);
        TypedArray headerColors = getResources().obtainTypedArray(ArrayIds.THEME_HEADERS);
        TypedArray textColors = getResources().obtainTypedArray(ArrayIds.THEME_TEXT_COLORS);
        ImageButton selectedButton = null;
        View targetView = null;
        LayoutInflater inflater = getLayoutInflater();
        // The theme already saved. Its button gets the first check mark when no earlier choice is
        // restored.
        ThemeColorBean currentTheme = ThemeManager.getSavedTheme(this);
        try {
            for (int i = 0; i < bgColors.length(); ++i) {
                final ThemeColorBean theme = new ThemeColorBean();
                theme.setBackgroundRes(bgColors.getResourceId(i, -1));
                theme.setHeaderRes(headerColors.getResourceId(i, -1));
                theme.setTextColorRes(textColors.getResourceId(i, -1));
                theme.setPosition(i);
                // attachToRoot is false, so the card takes its layout params from contentLayout
                // but is added explicitly further down.
                View card = inflater.inflate(LayoutIds.LAYOUT_THEME_BUTTON, contentLayout, false);
                final ImageButton button = card.findViewById(ViewIds.THEME_BUTTON);
                button.setBackgroundResource(theme.getButtonDrawable());
                // Each listener captures its own button and theme, so a tap selects exactly that
                // pair.
                button.setOnClickListener(v -> selectTheme(button, theme));
                if (theme.getButtonDrawable() == currentTheme.getButtonDrawable()) {
                    selectedButton = button;
                }
                // Matches the drawable id saved before a configuration change. For example, after
                // a rotation the theme tapped earlier is found here again.
                if (theme.getButtonDrawable() == savedSelection) {
                    targetView = button;
                }
                contentLayout.addView(card);
            }
        } finally {
            bgColors.recycle();
            headerColors.recycle();
            textColors.recycle();
        }
        // A restored choice is replayed as a click, so selectedTheme, the check mark and the
        // preview are set just as a real tap would set them. Otherwise the saved theme is shown
        // without setting selectedTheme, so Apply would not save it again.
        if (targetView != null) {
            targetView.performClick();
        } else {
            applyTheme(currentTheme);
            if (selectedButton != null) {
                highlightButton(selectedButton, currentTheme);
            }
        }
    }

    public final void selectTheme(ImageButton button, ThemeColorBean theme) {
        selectedTheme = theme;
        highlightButton(button, theme);
        applyTheme(theme);
    }

    public final void applyTheme(ThemeColorBean theme) {
        backgroundLayout.setBackgroundColor(ContactHelper.getColorCompat(this, theme.getLayoutColor()));
        headerLayout.setBackgroundResource(theme.getHeaderDrawable());
        // Only DRAWABLE_THEME_LIGHT gets COLOR_LIGHT_BACKGROUND behind the grid, and every other
        // theme gets COLOR_DARK_BACKGROUND. This is narrower than the four-theme light-text rule
        // in resolveThemeColor.
        dragListView.setBackgroundColor(ContactHelper.getColorCompat(this, theme.getButtonDrawable() == DrawableIds.DRAWABLE_THEME_LIGHT ? ColorIds.COLOR_LIGHT_BACKGROUND : ColorIds.COLOR_DARK_BACKGROUND));
        // The contacts are rebound because the text color reaches the items through a new adapter,
        // not by updating the existing one.
        loadCallBeans(resolveThemeColor(this, theme));
    }

    public void loadCallBeans(int textColor) {
        // The list is built only while callBeans is null. The first call loads it from
        // CallBeanStore, and later theme changes reuse it.
        if (callBeans == null || callBeans.size() < 0) {
            ArrayList<CallBean> all = new CallBeanStore(this).loadAll();
            // Sorting by group id puts beans of the same group next to each other, which the loop
            // below depends on.
            Collections.sort(all, new Comparator<CallBean>() {
                @Override
                public int compare(CallBean first, CallBean second) {
                    return first.getGroupId() - second.getGroupId();
                }
            });
            callBeans = new ArrayList<>();
            String lastGroup = "";
            Iterator<CallBean> it = all.iterator();
            while (it.hasNext()) {
                CallBean callBean = it.next();
                // Keeps only the first bean of each run of equal group ids, giving one contact per
                // group. For example, group ids 2, 1, 1, 3 sort to 1, 1, 2, 3, and the loop keeps
                // the first 1, the 2 and the 3. Collections.sort is stable, so the kept bean is
                // the earliest of its group in loadAll order.
                if (!String.valueOf(callBean.getGroupId()).equalsIgnoreCase(lastGroup)) {
                    callBeans.add(callBean);
                }
                lastGroup = String.valueOf(callBean.getGroupId());
            }
            // The kept beans are then put into display order by their position.
            Collections.sort(callBeans, new Comparator<CallBean>() {
                @Override
                public int compare(CallBean o1, CallBean o2) {
                    return o1.getPosition() - o2.getPosition();
                }
            });
        }
        bindContacts(callBeans, textColor);
    }

    public final void bindContacts(ArrayList<CallBean> beans, int textColor) {
        // The grid layout manager is installed only once. Later calls only swap the adapter.
        if (dragListView.getRecyclerView().getLayoutManager() == null) {
            dragListView.setLayoutManager(new ContactGridLayoutManager(this));
        }
        // A new adapter on each call carries the current text color into every contact item.
        adapter = new ContactsAdapter(this, beans, LayoutIds.LAYOUT_CONTACT_ITEM, ViewIds.VIEW_CONTACT_NAME, true, textColor);
        dragListView.setAdapter(adapter, true);
        dragListView.setCanDragHorizontally(true);
        dragListView.setCustomDragItem(null);
        // Dragging is turned off, so the previewed grid cannot be rearranged.
        dragListView.setDragEnabled(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is stored if no theme was tapped. onCreate then falls back to 0 and shows the
        // saved theme.
        if (selectedTheme != null) {
            outState.putInt("preview_selection", selectedTheme.getButtonDrawable());
        }
    }

    @Override
    public void showHomeToolbar(String title) {
        // Sets the toolbar field again to the view found in onCreate and installs it as the
        // support action bar.
        toolbar = findViewById(ViewIds.TOOLBAR);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(DrawableIds.ICON_BACK);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    public final void highlightButton(ImageButton button, ThemeColorBean theme) {
        // Clearing the old button's image first means at most one check mark is visible.
        if (selectedButton != null) {
            selectedButton.setImageDrawable(null);
        }
        selectedButton = button;
        // The light theme gets DRAWABLE_SELECTED_LIGHT as its mark, and every other theme gets
        // DRAWABLE_SELECTED_DARK.
        button.setImageResource(theme.getButtonDrawable() == DrawableIds.DRAWABLE_THEME_LIGHT ? DrawableIds.DRAWABLE_SELECTED_LIGHT : DrawableIds.DRAWABLE_SELECTED_DARK);
    }

}
