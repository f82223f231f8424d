/*
 * Runs the splash, home, rating, exit, more apps and privacy screens under Robolectric, each test
 * on fresh activities with the content server started first. Results are read through shadows: the
 * next started activity or service, the newest dialog or toast, and the last loaded URL.
 * Host.waitUntil drives the main looper until asynchronous replies and layouts settle, so
 * assertions that follow network work sit behind such waits.
 */
package com.solmetia.photogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hsalf.smilerating.SmileRating;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import me.relex.circleindicator.CircleIndicator;

/** Splash, home, rating dialog, exit screen, more apps and privacy policy, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreensTest {
    /**
     * Shared by the tests for preferences, started services and the package name.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        // Starts the content server before each test; moreAppsOfflineShowsDialog then cuts the
        // connection itself.
        Host.startServer();
    }

    @Test
    public void splashStoresKeysAndGoesHome() {
        // The splash must request a permission on start. After the grant, the test waits for Load
        // to show and expects the stored STARTAPP_ID to be "local-startapp"; Get Started then
        // opens home and finishes the splash.
        splash_screen splash = Robolectric.buildActivity(splash_screen.class).setup().get();
        assertNotNull(shadowOf(splash).getLastRequestedPermission());
        Host.grantStoragePermissions(splash);
        Host.waitUntil(() -> splash.Load.getVisibility() == View.VISIBLE);
        assertEquals("local-startapp", app.getSharedPreferences("ads_data", Context.MODE_PRIVATE).getString("STARTAPP_ID", ""));
        splash.getstart.performClick();
        assertEquals(HomeActivity.class.getName(), Host.nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** A failed ad-key request, or a reply that is not the keys, still leads to Get Started. */
    @Test
    public void splashGoesOnWithoutTheKeys() {
        // Round 0 feeds a status 500 failure and round 1 a 200 reply whose body is HTML. Both
        // rounds must still end with Load visible, and no permission is granted here.
        for (int failed = 0; failed < 2; failed++) {
            splash_screen splash = Robolectric.buildActivity(splash_screen.class).setup().get();
            splash_screen.response_adskey reply = splash.new response_adskey();
            if (failed == 0) reply.onFailure(500, null, null, new IOException("server error"));
            else reply.onSuccess(200, null, "<html>busy</html>".getBytes());
            Host.waitUntil(() -> splash.Load.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void homeSliderAndFirstLaunchPacks() {
        // Three slider pages need three indicator dots. Jumping to page 2 without animation must
        // show banner_3 in img_square.
        HomeActivity home = Host.open(HomeActivity.class, new Intent(app, HomeActivity.class));
        ViewPager pager = home.findViewById(R.id.hollyViewPager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((CircleIndicator) home.findViewById(R.id.indicator)).getChildCount());
        pager.setCurrentItem(2, false);
        Host.waitUntil(() -> shadowOf(home.img_square.getDrawable()).getCreatedFromResId() == R.drawable.banner_3);

        // The first home open starts CopyZipService, and running it must write these five files
        // with a non-zero length. A second home open starts no service, so the unpacking happens
        // only once.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CopyZipService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(CopyZipService.class, service).create().startCommand(0, 1);
        String store = MyConst.getSDCardDownloadPath() + MyConst.Store;
        for (String f : new String[]{"Filters/Cool/cool.acv", "Light Leaks/Sunset/leak2.png", "Typography/Basic/text1.png", "Stickers/Shapes/bar.png", "Smileys/Faces/smiley1.png"}) {
            assertTrue(f, new File(store + f).length() > 0);
        }
        Host.open(HomeActivity.class, new Intent(app, HomeActivity.class));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void ratingDialogUntilRatedThenExitScreen() {
        HomeActivity home = Host.open(HomeActivity.class, new Intent(app, HomeActivity.class));
        // Submitting without a rating shows a toast, keeps the dialog open and starts nothing.
        Dialog dialog = rating(home);
        dialog.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Please Rate App...", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // A tap at 0.9 of the width counts as rating 5. Submit then closes the dialog, opens the
        // market page, starts home again and records the app as rated.
        Host.tapRating(dialog, 0.9f);
        assertEquals(5, ((SmileRating) dialog.findViewById(R.id.ratingbar)).getRating());
        dialog.findViewById(R.id.btnsubmit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + app.getPackageName(), Host.nextStarted(home).getDataString());
        assertEquals(HomeActivity.class.getName(), Host.nextStarted(home).getComponent().getClassName());
        assertTrue(new AppPrefs(home).getAlreadyRateApp());

        // Once rated, back goes straight to exit_screen with no dialog showing.
        home.onBackPressed();
        assertEquals(exit_screen.class.getName(), Host.nextStarted(home).getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ratingFeedbackAndClose() {
        HomeActivity home = Host.open(HomeActivity.class, new Intent(app, HomeActivity.class));
        Dialog dialog = rating(home);
        // Feedback closes the dialog and starts a chooser wrapping an ACTION_SENDTO mailto:
        // intent. This does not count as rated, so the next back raises the dialog again, and
        // cancel goes to the exit screen.
        dialog.findViewById(R.id.btn_feedback).performClick();
        assertFalse(dialog.isShowing());
        Intent mail = Host.nextStarted(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertFalse(new AppPrefs(home).getAlreadyRateApp());
        rating(home).findViewById(R.id.btncancel).performClick();
        assertEquals(exit_screen.class.getName(), Host.nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void exitScreenListsAppsNextAndBack() {
        exit_screen exit = Robolectric.buildActivity(exit_screen.class).setup().get();
        // The exit screen lists two apps from the server. Item 0 opens its Play page, Next returns
        // home and finishes, and back on a new exit screen only finishes it.
        RecyclerView list = exit.allapp;
        Host.waitUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Photo Notes", text(list, 1, R.id.app_name));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.collage", Host.nextStarted(exit).getDataString());
        exit.btn_next.performClick();
        assertEquals(HomeActivity.class.getName(), Host.nextStarted(exit).getComponent().getClassName());
        assertTrue(exit.isFinishing());

        exit_screen again = Robolectric.buildActivity(exit_screen.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void moreAppsFromBothTiles() {
        HomeActivity home = Host.open(HomeActivity.class, new Intent(app, HomeActivity.class));
        // Both tiles lead to MoreAdsActivity; the second one is opened to check its two lists.
        home.LL_MenuAd.performClick();
        assertEquals(MoreAdsActivity.class.getName(), Host.nextStarted(home).getComponent().getClassName());
        home.LL_MoreApp.performClick();
        MoreAdsActivity more = Host.open(MoreAdsActivity.class, Host.nextStarted(home));
        Host.waitUntil(() -> more.recyclerView.findViewHolderForAdapterPosition(1) != null
                && more.recyclerView1.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Tools", text(more.recyclerView, 1, R.id.cat_tv));
        assertEquals("Collage Maker", text(more.recyclerView1, 0, R.id.tv_appName));

        // Tapping category 1, "Tools", reloads the app list, so item 1 must become "Unit Convert"
        // with the category's sel_Bar shown. App 0 then opens its market page.
        more.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.waitUntil(() -> more.recyclerView1.findViewHolderForAdapterPosition(1) != null
                && "Unit Convert".equals(text(more.recyclerView1, 1, R.id.tv_appName)));
        assertEquals(View.VISIBLE, more.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sel_Bar).getVisibility());
        more.recyclerView1.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("market://details?id=com.example.quickscan", Host.nextStarted(more).getDataString());
    }

    @Test
    public void moreAppsOfflineShowsDialog() {
        // Offline, the activity shows a dialog that okay closes. The app list gets no adapter and
        // asyncHttpClient stays null.
        Host.offline();
        MoreAdsActivity more = Host.open(MoreAdsActivity.class, new Intent(app, MoreAdsActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_okay).performClick();
        assertFalse(dialog.isShowing());
        assertNull(more.recyclerView1.getAdapter());
        assertNull(more.asyncHttpClient);
    }

    @Test
    public void privacyPolicyLoadsAndReportsErrors() {
        HomeActivity home = Host.open(HomeActivity.class, new Intent(app, HomeActivity.class));
        // The policy page loads its URL under a progress dialog. An error shows a toast "Oh no! "
        // plus the description and an alert with the description, and the page finishing closes
        // the progress dialog.
        home.LL_Privacy.performClick();
        PrivacyPolicyActivity policy = Host.open(PrivacyPolicyActivity.class, Host.nextStarted(home));
        WebView web = policy.findViewById(R.id.webView);
        assertEquals("https://privacy-policy.example/home", shadowOf(web).getLastLoadedUrl());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "https://privacy-policy.example/home");
        assertEquals("Oh no! net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        client.onPageFinished(web, "https://privacy-policy.example/home");
        assertFalse(progress.isShowing());
    }

    /**
     * Back raises the rating dialog. The wait includes the bar's width, so tapRating has a
     * laid-out width to measure from.
     */
    private static Dialog rating(HomeActivity home) {
        home.onBackPressed();
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ratingbar).getWidth() > 0);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads a TextView from a bound view holder; callers wait first, since
     * findViewHolderForAdapterPosition returns null for a position not yet laid out.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
