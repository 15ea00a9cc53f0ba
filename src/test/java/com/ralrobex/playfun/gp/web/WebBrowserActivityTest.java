/*
 * Robolectric tests for the browser screen around a WebView. They check how a target becomes the
 * loaded URL: a bare host gets a scheme, and words are encoded into a search query. Links from
 * other apps and new intents sent to a running instance are also loaded. The WebViewClient and
 * WebChromeClient callbacks are driven by hand to check the stop, refresh and progress views, the
 * title and the back and forward icons. Further tests cover the SSL warning dialog and its two
 * answers, and the clean, back and home exits. A last test checks the bookmark toggle across
 * separate activity instances.
 */
package com.ralrobex.playfun.gp.web;

import static org.junit.Assert.*;
import static com.ralrobex.playfun.gp.web.WebBrowserActivity.EXTRA_TARGET_URL;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralrobex.playfun.gp.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserActivityTest {
    private static final String URL = "https://a.test/";
    /**
     * Each test instance gets its own copy of this intent, and open starts a fresh activity from
     * it.
     */
    private final Intent page = new Intent().putExtra(EXTRA_TARGET_URL, URL);

    /**
     * setup runs create, start and resume, so the WebView has already been asked to load the
     * target when the helpers read it.
     */
    private WebBrowserActivity open(Intent intent) {
        return Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
    }

    private ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    private void assertIcon(Activity activity, int id, int drawable) {
        // Compares the resource id the shown drawable was inflated from, so a different image with
        // the same look would fail.
        assertEquals(drawable, shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId());
    }

    /**
     * Consumes the next started intent, then requires the browser to have finished itself.
     */
    private void assertLeft(Activity activity, Class<?> next) {
        assertEquals(next.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadsUrlWordsOrLinkFromAnotherApp() {
        assertEquals("http://example.com", web(open(new Intent().putExtra(EXTRA_TARGET_URL, "example.com"))).getLastLoadedUrl());
        // With FLAG_SEARCH the words are percent-encoded into the q parameter, so each space
        // becomes %20.
        assertEquals("http://www.searchthis.com/web?mgct=sb&o=YOUR_PARTNER_ID&q=cheap%20flights", web(open(new Intent()
                .putExtra("extra_flag", WebBrowserActivity.FLAG_SEARCH).putExtra(EXTRA_TARGET_URL, "cheap flights"))).getLastLoadedUrl());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/a"));
        // The manifest routes VIEW intents with an https address here, and the intent's data Uri
        // is loaded as given.
        assertEquals(WebBrowserActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        assertEquals("https://example.org/a", web(open(link)).getLastLoadedUrl());
        // a new address for the running browser replaces the old one
        var running = Robolectric.buildActivity(WebBrowserActivity.class, page).setup();
        // newIntent on the running controller makes the existing instance load the new target.
        running.newIntent(new Intent().putExtra(EXTRA_TARGET_URL, "https://b.test/"));
        assertEquals("https://b.test/", web(running.get()).getLastLoadedUrl());
        // words around a site name in the search bar are searched, not loaded
        EditText input = running.get().findViewById(R.id.browser_safe_search_etv);
        input.setText("news on example.com");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("http://www.searchthis.com/web?mgct=sb&o=YOUR_PARTNER_ID&q=news%20on%20example.com",
                web(running.get()).getLastLoadedUrl());
    }

    @Test
    public void clientsDriveBarsAndHistory() {
        WebBrowserActivity activity = open(page);
        WebView webView = activity.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        View stop = activity.findViewById(R.id.browser_search_close_img);
        View progress = activity.findViewById(R.id.browser_progress_bar);
        // onPageStarted shows the stop control and hides refresh.
        client.onPageStarted(webView, URL, null);
        assertEquals(View.VISIBLE, stop.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.browser_search_refresh_img).getVisibility());
        // At progress 60 the progress bar is visible.
        chrome.onProgressChanged(webView, 60);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The received title replaces the text in the address field.
        chrome.onReceivedTitle(webView, "A page");
        assertEquals("A page", ((TextView) activity.findViewById(R.id.browser_url_editView)).getText().toString());
        // Two history entries with the current page last give a back step but no forward step,
        // which the icons then show.
        shadowOf(webView).pushEntryToHistory(URL);
        shadowOf(webView).pushEntryToHistory(URL + "b");
        client.onPageFinished(webView, URL + "b");
        // Advancing the main looper 2 seconds runs any work that onPageFinished posts with a delay
        // before the hidden views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, stop.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
        assertIcon(activity, R.id.browse_back_img, R.drawable.browse_search_back_click);
        assertIcon(activity, R.id.browse_forward_img, R.drawable.browse_search_enter_no_click);
        activity.findViewById(R.id.browse_back_llyt).performClick();
        // The back tap reaches the WebView as exactly one goBack call.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void sslWarningShowsOnceAndEachButtonAnswersTheHandler() {
        WebBrowserActivity activity = open(page);
        WebView webView = activity.findViewById(R.id.webView);
        SslError error = new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("a", "b", "c", "d"));
        // Index 0 records proceed and index 1 records cancel, so each button can be checked on its
        // own handler method.
        boolean[] proceeded = {false, false};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }

            @Override
            public void cancel() {
                proceeded[1] = true;
            }
        };
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, error);
        // A second error while the dialog is showing must not open another dialog.
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, error);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets any work posted by the button click run before the handler is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(proceeded[0]);
        // Proceeding keeps the browser open.
        assertFalse(activity.isFinishing());
        // "Back to home" cancels the load before leaving
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, error);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(proceeded[1]);
        assertLeft(activity, ClearIngActivity.class);
    }

    @Test
    public void cleanBackAndHomeLeave() {
        WebBrowserActivity activity = open(page);
        activity.findViewById(R.id.browse_clean_llyt).performClick();
        // Clean clears the cache with disk files and the history before leaving.
        assertTrue(web(activity).didClearCacheIncludeDiskFiles());
        assertTrue(web(activity).wasClearHistoryCalled());
        assertLeft(activity, ClearIngActivity.class);
        activity = open(page);
        // The system back press leaves the same way as clean, to ClearIngActivity.
        activity.onBackPressed();
        assertLeft(activity, ClearIngActivity.class);
        activity = open(page);
        activity.findViewById(R.id.browse_home_llyt).performClick();
        assertLeft(activity, NavigationBrowserActivity.class);
    }

    @Test
    public void bookmarkToggleKeptAcrossStarts() {
        // The toggle is made on one instance and read on a new one, so its state must outlast the
        // activity.
        open(page).findViewById(R.id.browse_add_bookmarks_llyt).performClick();
        WebBrowserActivity again = open(page);
        assertIcon(again, R.id.browse_add_bookmarks_img, R.drawable.browse_search_bookmarks_press);
        again.findViewById(R.id.browse_add_bookmarks_llyt).performClick();
        // A second tap turns the toggle off again, as a third instance then shows.
        assertIcon(open(page), R.id.browse_add_bookmarks_img, R.drawable.browse_search_bookmarks_normal);
    }
}
