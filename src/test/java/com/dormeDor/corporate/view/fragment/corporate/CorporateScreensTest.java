package com.dormedor.corporate.view.fragment.corporate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.db.CorporateDatabaseHelper;
import backend.StubBackend;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.AccountModel;
import com.dormedor.corporate.helpers.corporate.models.BusinessModel;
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
        Application context = RuntimeEnvironment.getApplication();
        session = SessionManager.getInstance(context);
        session.setAccountId(7);
        session.setBusinessId(21);
        session.setBusinessName("Harbour Foods Piraeus");
        session.setAppId("3");
        session.setApkId("gcr_1");
        session.setPhoneNumber("6900000001");
        session.putInt("user_id", 101);
        session.setBusinessSelected(true);
        database = new CorporateDatabaseHelper(context);
        AccountModel account = new AccountModel();
        account.setAccountID(7);
        account.setUserID(101);
        account.setAccountName("Harbour Foods");
        database.insertAccount(account);
        BusinessModel business = new BusinessModel();
        business.setBusinessID(21);
        business.setBusinessName("Harbour Foods Piraeus");
        business.setAppID("3");
        database.insertBusiness(business);
    }

    /** MainView after its start: the permissions and the corporate sync are in. */
    private MainView start() throws InterruptedException {
        MainView mainView = Robolectric.buildActivity(MainView.class).setup().get();
        settle();
        return mainView;
    }

    /**
     * Runs the main looper, its clock going on with the real one, until the app has no more
     * answers to wait for.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 40 || (session.getBoolean("sync_status") && i < 400); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private static Fragment screen(MainView mainView) {
        return mainView.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheNewsFeedSlotsOfTheServer() throws Exception {
        MainView mainView = start();
        Fragment home = screen(mainView);
        assertTrue(home instanceof CorporateNewsFeedView);
        assertEquals("News feed", text(home, R.id.toolbar_elearning_title));
        RecyclerView feed = home.requireView().findViewById(R.id.news_feed_recycler);
        assertEquals(3, feed.getAdapter().getItemCount());
        assertEquals("Welcome to Harbour Foods", text(home, R.id.item_news_feed_heading));
        assertEquals("1", text(home, R.id.toolbar_elearning_notification_count));
    }

    @Test
    public void anUnseenNotificationIsMarkedSeenOnTheServerAndOpensByItsType() throws Exception {
        MainView mainView = start();
        screen(mainView).requireView().findViewById(R.id.toolbar_elearning_notification).performClick();
        settle();
        Fragment notifications = screen(mainView);
        assertTrue(notifications instanceof CorporateNotificationView);
        RecyclerView list = notifications.requireView().findViewById(R.id.corporate_notification_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        // newest first: the unseen "Generic" notification 11
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        JsonElement seen = null;
        for (JsonElement row : backend.server().table("notifications")) {
            if (row.getAsJsonObject().get("NotificationID").getAsInt() == 11) seen = row.getAsJsonObject().get("IsSeen");
        }
        assertEquals(1, seen.getAsInt());
        assertEquals(0, database.getUnseenNotificationCount());
        // a Generic notification leads to the home screen
        assertTrue(screen(mainView) instanceof CorporateNewsFeedView);
    }


    @Test
    public void aboutShowsTheAppVersion() throws Exception {
        MainView mainView = start();
        mainView.openScreen(Constant.CORPORATE_ABOUT_US_FRAGMENT_TAG, null);
        settle();
        assertTrue(text(screen(mainView), R.id.about_description).startsWith("App version 1.1.4"));
    }
}
