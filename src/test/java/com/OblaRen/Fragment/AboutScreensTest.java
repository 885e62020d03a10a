/*
 * Robolectric tests of the screens reached from home's settings and rate sheet: terms page, share,
 * bug report, more-apps list, rate flow and feedback form. Each test clears the call-database
 * singleton, starts a local VendorWebService at the app's feedback URL, builds a fresh
 * MainActivity, and stops the service afterwards. Screens open through the settings menu
 * (openFromSettings) or navigateTo(7) for the rate sheet. The main looper is idled after clicks so
 * fragment transactions finish before the asserts.
 */
package com.OblaRen.Fragment;

import static com.OblaRen.Fragment.SettingsScreenTest.await;
import static com.OblaRen.Fragment.SettingsScreenTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.OblaRen.OneTouch.R;
import com.OblaRen.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import example.vendor.VendorWebService;
import unnamed.CallDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class AboutScreensTest {

    private Application app;
    private MainActivity activity;
    private VendorWebService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clearing the static instance and database makes each test open its own database instead
        // of reusing one from an earlier test.
        CallDatabaseHelper.instance = null;
        CallDatabaseHelper.database = null;
        // The app's web-service URLs point at this machine.
        service = VendorWebService.start(app.getString(R.string.feedback_url));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        // Each test's service is stopped here, so none outlives its test.
        service.stop();
    }

    // Opens the settings screen from home's menu, then one of its rows.
    View openFromSettings(int row) {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_settings));
        idle();
        // shown() is read again after each click because the container's fragment changes: first
        // the settings screen, then the screen of the chosen row.
        shown().getView().findViewById(row).performClick();
        idle();
        return shown().getView();
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void termsShowThePolicyPageWithProgressUntilLoaded() {
        View terms = openFromSettings(R.id.settings_terms_row);
        assertTrue(shown() instanceof AppTermsFragment);
        WebView web = terms.findViewById(R.id.webView);
        View progress = terms.findViewById(R.id.progressBar);
        // Robolectric records the URL but does not load the page, so the test calls the
        // WebViewClient's onPageFinished itself to end loading.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.endsWith("privacy_policy.html"));
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void shareStartsTheChooserWithTheShareTextAndAMissingAppGetsAToast() {
        View share = openFromSettings(R.id.settings_share_row);
        share.findViewById(R.id.SHARE_BUTTON).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is checked only for containing the store URL, not for its full wording.
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.settings_store_url)));

        share.findViewById(R.id.WHATSAPP_BUTTON).performClick();
        // No app behind the second share button is installed under Robolectric, so the button
        // takes its not-installed branch and toasts.
        assertEquals(app.getString(R.string.APP_NOT_INSTALLED), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportBugStartsAMailWhenOnlineAndOtherwiseSaysSo() {
        View report = openFromSettings(R.id.settings_report_bug_row);
        report.findViewById(R.id.SEND_BUTTON).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:"), mail.getData());
        assertArrayEquals(new String[]{app.getString(R.string.settings_support_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(app.getString(R.string.settings_bug_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // A null active network makes the screen see no connection. The second click must then
        // toast and start no mail intent.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        report.findViewById(R.id.SEND_BUTTON).performClick();
        assertEquals(app.getString(R.string.NO_NETWORK), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // next may be null or an unrelated intent; only a SENDTO intent would fail the test.
        assertTrue(next == null || !Intent.ACTION_SENDTO.equals(next.getAction()));
    }

    @Test
    public void moreAppsListsWhatTheServiceSendsExceptThisApp() throws Exception {
        service.addApp("Notes", "com.example.notes", "Quick notes");
        // An entry carrying this app's own package name must be left out, so 1 of the 2 served
        // entries is listed.
        service.addApp("This app", app.getPackageName(), "Already here");
        ListView list = openFromSettings(R.id.settings_more_apps_row).findViewById(R.id.LIST_VIEW);
        // The list is filled from the service in the background, so await polls until an adapter
        // is set.
        await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Notes", ((TextView) row.findViewById(R.id.appInfoName)).getText().toString());
    }

    @Test
    public void rateOpensTheStorePageAndNeverAskIsSaved() {
        // Destination 7 shows the rate sheet, found below by its tag rate_app.
        activity.navigateTo(7, null);
        idle();
        AppRateBottomSheetFragment sheet = (AppRateBottomSheetFragment) activity.getSupportFragmentManager().findFragmentByTag("rate_app");
        // Ticking never-ask writes NEVER_ASK_AGAIN to the rate_app preferences at once, before any
        // button is pressed.
        sheet.getView().findViewById(R.id.neverAskCheckbox).performClick();
        SharedPreferences prefs = app.getSharedPreferences("rate_app", 0);
        assertTrue(prefs.getBoolean("NEVER_ASK_AGAIN", false));

        sheet.getView().findViewById(R.id.rateButton).performClick();
        idle();
        // The rate button opens a dialog. Its rate-now button starts the store VIEW intent and
        // sets dontshowagain.
        ShadowDialog.getLatestDialog().findViewById(R.id.rateNowButton).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(prefs.getBoolean("dontshowagain", false));
    }

    @Test
    public void feedbackRefusesAnInvalidEmailAndPostsTheTypedTextToTheService() throws Exception {
        activity.navigateTo(7, null);
        idle();
        AppRateBottomSheetFragment sheet = (AppRateBottomSheetFragment) activity.getSupportFragmentManager().findFragmentByTag("rate_app");
        // Not now leads to the feedback form dialog instead of the store.
        sheet.getView().findViewById(R.id.notNowButton).performClick();
        idle();
        Dialog form = ShadowDialog.getLatestDialog();
        EditText email = form.findViewById(R.id.emailInput);
        EditText text = form.findViewById(R.id.feedbackInput);
        // "ann@" has no domain, so submit sets the required-email error and posts nothing.
        email.setText("ann@");
        text.setText("Calls on SIM 2 fail");
        form.findViewById(R.id.submitButton).performClick();
        assertEquals(app.getString(R.string.emailRequiredStringId), String.valueOf(email.getError()));

        email.setText("ann@example.com");
        form.findViewById(R.id.submitButton).performClick();
        // Posting runs in the background; await waits until the service has recorded a post and
        // the form has closed.
        await(() -> !service.feedbackPosts().isEmpty() && !form.isShowing());
        Map<String, String> post = service.feedbackPosts().get(0);
        assertEquals("Calls on SIM 2 fail", post.get("feedback"));
        assertEquals("ann@example.com", post.get("email_from"));
        // Exactly one post shows that the refused first submit was never sent.
        assertEquals(1, service.feedbackPosts().size());
    }
}
