/*
 * Declares what a hosting activity must do for its fragments and adapters: navigation, toolbar
 * setup, sheets and dialogs, list refreshes and permission handling. A host implements only the
 * abstract methods; each default method is an alias that forwards its arguments unchanged to one
 * of them, or in showEmptyState to two in a row. Changing what an abstract method does therefore
 * changes every alias that reaches it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * What fragments and adapters ask of the activity that hosts them (MainActivity). The abstract
 * methods are the host's names; the default methods are the names callers use for the same job.
 */
public interface HostCallback {
    // Screens (destination codes of MainActivity.navigateTo, e.g. 17 = home).
    void navigateTo(int destination, Bundle bundle);

    // Toolbar.
    void showTitleWithBack(String title);
    void showHomeToolbar(String title);
    void clearMenuAndShowHome(String title);
    void setupToolbar(String title);

    // Sheets and dialogs.
    void showActionListSheet(Bundle bundle);
    void showChooseActionSheet(Bundle bundle);
    void showMovedContactSheet(Bundle bundle);
    void showMultipleContactSheet(Bundle bundle);
    void showSingleTabSheet(Bundle bundle);
    void showDoubleTabSheet(Bundle bundle);
    void showBackupSheet(Bundle bundle);
    void showColumnCountDialog(Bundle bundle);
    void onDualSimDialog(Bundle bundle);
    void dismissMultipleSheet();
    /**
     * Reached as well through onMultipleContacts and onContactsAvailable, which add no check of
     * their own.
     */
    void showInfoWindowIfNeeded(Activity activity);
    // Closes the info window for good.
    void onAdsConsentChanged(Context context);

    // Refresh of the shown screens.
    void refreshBackupSheet();
    void refreshBackupContacts();
    void refreshContactList();
    void refreshManageGroup();
    void refreshViewPager(Activity activity);
    void refreshMovedContacts();
    void refreshChooseAction();
    void refreshMovedContactsList();
    void onBackupItemClick(View view, ItemInfo item);
    void loadContactsInBackground();
    void checkForUpdates(boolean showFeedback);

    // Permissions.
    void requestAppPermissions(String[] permissions, int requestCode);
    /**
     * Also answers hasPermissions and canRequestPermissions below.
     */
    boolean hasAllPermissions(String[] permissions);
    void onPermissionsGranted(int requestCode);

    /**
     * These nine aliases all pass the same code and bundle to navigateTo, so each behaves exactly
     * like a navigateTo call and a host need implement none of them.
     */
    default void navigate(int destination, Bundle bundle) { navigateTo(destination, bundle); }
    default void showFragment(int destination, Bundle bundle) { navigateTo(destination, bundle); }
    default void showScreen(int destination, Bundle bundle) { navigateTo(destination, bundle); }
    default void notifyChanged(int destination, Bundle bundle) { navigateTo(destination, bundle); }
    default void onFragmentAction(int destination, Bundle bundle) { navigateTo(destination, bundle); }
    default void performAction(int destination, Bundle bundle) { navigateTo(destination, bundle); }
    default void onToolbarAction(int destination, Bundle bundle) { navigateTo(destination, bundle); }
    default void openFragment(int destination, Bundle bundle) { navigateTo(destination, bundle); }
    default void onEvent(int destination, Bundle bundle) { navigateTo(destination, bundle); }

    /**
     * setToolbarTitle goes to showTitleWithBack, while setDefaultTitle and setGroupTitle both go
     * to showHomeToolbar.
     */
    default void setToolbarTitle(String title) { showTitleWithBack(title); }
    default void setDefaultTitle(String title) { showHomeToolbar(title); }
    default void setGroupTitle(String title) { showHomeToolbar(title); }

    /**
     * Both return whatever hasAllPermissions returns, so canRequestPermissions is true only in the
     * same case as hasPermissions.
     */
    default boolean hasPermissions(String[] permissions) { return hasAllPermissions(permissions); }
    default boolean canRequestPermissions(String[] permissions) { return hasAllPermissions(permissions); }
    default void askPermissions(String[] permissions, int requestCode) { requestAppPermissions(permissions, requestCode); }
    // In an Activity, Activity.requestPermissions (final) answers this name.
    default void requestPermissions(String[] permissions, int requestCode) { requestAppPermissions(permissions, requestCode); }

    /**
     * refresh and onActionCleared redraw only the choose-action sheet; refreshContacts goes to
     * loadContactsInBackground, not refreshContactList.
     */
    default void refresh() { refreshChooseAction(); }
    default void onActionCleared() { refreshChooseAction(); }
    default void refreshContacts() { loadContactsInBackground(); }
    default void onMultipleContacts(Activity activity) { showInfoWindowIfNeeded(activity); }
    default void onContactsAvailable(Activity activity) { showInfoWindowIfNeeded(activity); }
    default void closeInfoWindow(Activity activity) { onAdsConsentChanged(activity); }
    default void showMoveSheet(Bundle bundle) { showMovedContactSheet(bundle); }
    default void onContactsMoved() { refreshMovedContacts(); }
    default void onContactUnchecked() { refreshMovedContactsList(); }
    /**
     * openCallDetails and showDetails open the multiple-contact sheet, onCallSelected and
     * openChooseAction the choose-action sheet, with the bundle passed through untouched.
     */
    default void openCallDetails(Bundle bundle) { showMultipleContactSheet(bundle); }
    default void showDetails(Bundle bundle) { showMultipleContactSheet(bundle); }
    default void onCallSelected(Bundle bundle) { showChooseActionSheet(bundle); }
    default void openChooseAction(Bundle bundle) { showChooseActionSheet(bundle); }
    default void onContactAction(Bundle bundle) { showActionListSheet(bundle); }
    default void refreshSearch(Activity activity) { refreshViewPager(activity); }
    default void showBackupOptions(View view, ItemInfo item) { onBackupItemClick(view, item); }
    default void refreshGroups() { refreshManageGroup(); }
    /**
     * Refreshes only the contact list, not groups or backup views.
     */
    default void onContactDeleted() { refreshContactList(); }
    // The sheet whose list became empty is closed.
    default void showEmptyState() { dismissMultipleSheet(); refreshBackupContacts(); }
    /**
     * Unlike showEmptyState, this only dismisses the sheet and leaves the backup contacts as they
     * were.
     */
    default void onContactsEmpty() { dismissMultipleSheet(); }
    /**
     * onContactsRemaining refreshes the backup sheet while onLastContactAdded refreshes the backup
     * contacts, two different host methods.
     */
    default void onContactsRemaining() { refreshBackupSheet(); }
    default void onLastContactAdded() { refreshBackupContacts(); }
}
