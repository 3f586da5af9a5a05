/*
 * Tests SplashView's start-up against the stub backend: the brand colours it fetches and stores,
 * the update popup, the offline dialog, a failed brand call and a stored logo. Each case ends in
 * whether LoginView is started. Before each test the session holds account 7 and app 3.
 * launchAndWaitForBrand waits until the loading indicator is gone; nextActivityAfterTheSplash then
 * polls for the started activity under a real-time cap.
 */
package com.dormedor.corporate.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormedor.corporate.generic.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.db.CorporateDatabaseHelper;
import backend.StubBackend;
import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class SplashViewTest {

    @Rule
    public final StubBackend backend = new StubBackend();

    private SessionManager session;

    @Before
    public void storeAccount() {
        // the account and app the stub server's seed holds
        session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        session.setAccountId(7);
        session.setAppId("3");
    }

    @Test
    public void storedAccountGetsItsBrandColoursStoredAndShownThenGoesToLogin() throws Exception {
        SplashView splash = launchAndWaitForBrand();

        CorporateDatabaseHelper db = new CorporateDatabaseHelper(splash);
        // Colour sets 12 and 13 are read from the table the splash filled. The background must
        // equal the first as an ARGB int, 0xFF alpha ahead of D4EFDF.
        assertEquals("#D4EFDF", db.getColorSets(12, false).get(0).getColorValue());
        assertEquals("#F4D03F", db.getColorSets(13, false).get(0).getColorValue());
        assertEquals(0xFFD4EFDF, backgroundOf(splash));

        assertEquals(LoginView.class.getName(), nextActivityAfterTheSplash(splash));
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdatePopupAndStays() throws Exception {
        // Adds a critical version row to the stub's appVersions table before launch, so the
        // splash's update check finds it.
        JsonObject version = new JsonObject();
        version.addProperty("AppType", "corporate");
        version.addProperty("Platform", "android");
        version.addProperty("UpdateVersionNumber", 18);
        version.addProperty("VersionName", "1.2.0");
        version.addProperty("UpdateType", "critical");
        version.addProperty("Description", "Faster sync.");
        backend.server().table("appVersions").add(version);

        SplashView splash = launchAndWaitForBrand();
        StubBackend.runUntil(() -> latestPopup() != null && latestPopup().isShowing(), "the update popup");

        View popup = latestPopup().getContentView();
        assertEquals("Update version: 1.2.0", ((TextView) popup.findViewById(R.id.update_app_popup_version)).getText().toString());
        assertNull(nextActivityAfterTheSplash(splash));
    }

    @Test
    public void offlineShowsNoConnectionAndStays() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
        // One idle is enough here, since the test waits on no server reply before reading the
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please connect to internet to continue",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(nextActivityAfterTheSplash(splash));
    }

    @Test
    public void failedBrandCallStillGoesToLogin() throws Exception {
        // App id 99 replaces the app 3 set in storeAccount, and the splash must still move on to
        // login.
        session.setAppId("99");

        SplashView splash = launchAndWaitForBrand();

        assertEquals(LoginView.class.getName(), nextActivityAfterTheSplash(splash));
    }

    @Test
    public void storedLogoLoadedBeforeTheAnswersStillGoesToLoginOnce() throws Exception {
        // a logo on the device loads before the server answers
        session.setAppLogo("android.resource://com.dormedor.corporate.generic/drawable/logo");

        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();

        // The condition idles the looper itself, so the splash's timers and replies run while
        // runUntil polls.
        StubBackend.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return splash.isFinishing();
        }, "the move to login");
        // 50 steps run about one second of real time and five seconds of looper time after
        // finishing, so a late second start would be recorded.
        for (int i = 0; i < 50; i++) {
            // answers still on their way may ask for the move once more
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(LoginView.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second getNextStartedActivity must be null, meaning LoginView was started only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    private SplashView launchAndWaitForBrand() throws InterruptedException {
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
        View loading = splash.findViewById(R.id.loading_indicator);
        // The brand counts as in once the loading indicator is GONE.
        StubBackend.runUntil(() -> loading.getVisibility() == View.GONE, "the brand");
        return splash;
    }

    private static int backgroundOf(SplashView splash) {
        // The root's background is cast to ColorDrawable; any other background type would throw
        // here.
        return ((ColorDrawable) splash.findViewById(R.id.splash_root).getBackground()).getColor();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The activity the splash starts once its two seconds are up, or null. The update check may
     * still be on its way when the brand is in, so this waits up to three seconds of real time.
     */
    private static String nextActivityAfterTheSplash(SplashView splash) throws InterruptedException {
        // The cap is three seconds of real time, while looper time moves on by 100 ms each step.
        long end = System.currentTimeMillis() + 3_000;
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        // getNext takes the intent off the queue, and null is returned when nothing was started in
        // time.
        return next != null ? next.getComponent().getClassName() : null;
    }
}
