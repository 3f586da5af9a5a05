/*
 * Robolectric tests of MainView's corporate screens against the stub backend, reading back both
 * the local CorporateDatabaseHelper and the StubServer's tables. signIn keeps the database and the
 * session. start builds MainView and waits until the corporate sync has stored notifications and
 * cleared sync_status. waitFor advances the main looper and sleeps in small steps, so that looper
 * work and work on other threads both make progress. The tests cover the news feed, a notification
 * marked seen, the expiry on a 401 answer and the about screen.
 */
package com.dormedor.corporate.view.fragment.corporate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.db.CorporateDatabaseHelper;
import backend.StubBackend;
import backend.StubServer;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.Constant;
import com.dormedor.corporate.view.activity.MainView;
import com.google.gson.JsonElement;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import session.SessionManager;

/**
 * The corporate screens in MainView against the stub backend, after the login of user 101 to
 * account 7, business 21 (app 3), as the login leaves the session and tables.
 */
@RunWith(RobolectricTestRunner.class)
public class CorporateScreensTest {

    @Rule
    public StubBackend backend = new StubBackend();

    private SessionManager session;
    private CorporateDatabaseHelper database;

    @Before
    public void signIn() throws Exception {
        // signIn returns the database helper that the tests later query for notification counts.
        database = StubBackend.signIn(7, "Harbour Foods", 21, "Harbour Foods Piraeus", "3");
        session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        session.setPhoneNumber("6900000001");
    }

    /** MainView after its start, once the corporate sync has ended. */
    private MainView start() throws InterruptedException {
        MainView mainView = Robolectric.buildActivity(MainView.class).setup().get();
        // Both conditions are needed: a stored notification alone could be true while the sync is
        // still running, and the false sync_status marks its end.
        waitFor(() -> database.getNotificationCount() > 0 && !session.getBoolean("sync_status"), "the corporate sync");
        return mainView;
    }

    /**
     * Runs the main looper, its clock going on with the real one, until done holds; fails after
     * 20 seconds.
     */
    private static void waitFor(BooleanSupplier done, String what) throws InterruptedException {
        // The deadline is 20 000 ms of wall-clock time. Each round advances the looper clock 10 ms
        // and sleeps at least 10 ms, so the two clocks move together and the loop makes at most
        // about 2000 rounds.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            // Only checked while the condition is false, so a condition that already holds returns
            // without idling.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private static Fragment screen(MainView mainView) {
        // Whatever fragment currently fills main_container; it changes as the app navigates, so
        // the tests call this again after each wait.
        return mainView.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private boolean seenOnTheServer(int notificationId) {
        // Scans the server's notifications table for the id. A missing row gives false, as does an
        // IsSeen other than 1, so waitFor keeps polling.
        for (JsonElement row : backend.server().table("notifications")) {
            if (row.getAsJsonObject().get("NotificationID").getAsInt() == notificationId) {
                return row.getAsJsonObject().get("IsSeen").getAsInt() == 1;
            }
        }
        return false;
    }

    private static String text(Fragment screen, int id) {
        // requireView throws if the fragment has no view yet.
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheNewsFeedSlotsOfTheServer() throws Exception {
        MainView mainView = start();
        Fragment home = screen(mainView);
        assertTrue(home instanceof CorporateNewsFeedView);
        RecyclerView feed = home.requireView().findViewById(R.id.news_feed_recycler);
        // The screen's type is checked at once, but the slots are waited for, since they arrive
        // later than the fragment.
        waitFor(() -> feed.getAdapter().getItemCount() == 3, "the three slots");
        assertEquals("News feed", text(home, R.id.toolbar_elearning_title));
        assertEquals("Welcome to Harbour Foods", text(home, R.id.item_news_feed_heading));
        // The toolbar badge counts the one unseen notification.
        assertEquals("1", text(home, R.id.toolbar_elearning_notification_count));
    }

    @Test
    public void anUnseenNotificationIsMarkedSeenOnTheServerAndOpensByItsType() throws Exception {
        MainView mainView = start();
        screen(mainView).requireView().findViewById(R.id.toolbar_elearning_notification).performClick();
        waitFor(() -> screen(mainView) instanceof CorporateNotificationView, "the notification list");
        RecyclerView list = screen(mainView).requireView().findViewById(R.id.corporate_notification_recycler);
        // The view holder at position 0 is also awaited, since the count can reach 2 before the
        // row is laid out, and the click needs the row's view.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null,
                "the two notifications");
        // newest first: the unseen "Generic" notification 11
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // a Generic notification leads to the home screen
        waitFor(() -> screen(mainView) instanceof CorporateNewsFeedView, "the home screen");
        // The server must record the notification as seen, and the local unseen count must then be
        // 0.
        waitFor(() -> seenOnTheServer(11), "notification 11 seen on the server");
        assertEquals(0, database.getUnseenNotificationCount());
    }

    @Test
    public void anUnauthorisedAnswerEndsTheSyncAsExpired() throws Exception {
        // The personal-info endpoint's reply is replaced with a 401 before MainView starts, so the
        // sync meets it.
        backend.server().post("apis.backend.example/v5/api/getUserPersonalInfo.php/",
                request -> StubServer.Reply.error(401, "Unauthorised"));
        // start() is not used, because it waits for a finished sync with notifications; here only
        // the session flags are watched.
        Robolectric.buildActivity(MainView.class).setup();
        waitFor(() -> session.getBoolean("session_expired"), "the sync's end on 401");

        // A sync ended by expiry also leaves sync_status false.
        assertFalse(session.getBoolean("sync_status"));
    }

    @Test
    public void aboutShowsTheAppVersion() throws Exception {
        MainView mainView = start();
        // The about screen is opened by its tag rather than through the drawer, with a null
        // argument.
        mainView.openScreen(Constant.CORPORATE_ABOUT_US_FRAGMENT_TAG, null);
        waitFor(() -> screen(mainView) instanceof CorporateAboutView, "the about screen");
        // startsWith checks only the leading text of the description.
        assertTrue(text(screen(mainView), R.id.about_description).startsWith("App version 1.1.4"));
    }
}
