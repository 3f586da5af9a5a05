package com.dormedor.corporate.view.fragment.corporate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.db.CorporateDatabaseHelper;
import backend.StubServer;
import com.dormedor.corporate.helpers.corporate.models.AccountModel;
import com.dormedor.corporate.helpers.corporate.models.BusinessModel;
import com.dormedor.corporate.helpers.corporate.syncservice.SyncServiceCorporate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import session.SessionManager;

/**
 * The corporate screens against the stub backend: the user signed in to account 7 (user 101),
 * business 21 whose app is 3, as the login leaves the session and tables.
 */
@RunWith(RobolectricTestRunner.class)
public class CorporateScreensTest {

    private StubServer server;
    private Context context;
    private SessionManager session;
    private CorporateDatabaseHelper database;

    @Before
    public void signIn() throws Exception {
        server = StubServer.start();
        System.setProperty("backend.url", server.url());
        context = RuntimeEnvironment.getApplication();
        session = SessionManager.getInstance(context);
        session.setAccountId(7);
        session.setBusinessId(21);
        session.putInt("user_id", 101);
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

    @After
    public void stop() {
        System.clearProperty("backend.url");
        server.stop();
    }

    /** Runs the main looper until the corporate sync has ended (sync_status back to false). */
    private void sync() throws InterruptedException {
        SyncServiceCorporate service = Robolectric.buildService(SyncServiceCorporate.class).create().get();
        service.startSync(context);
        for (int i = 0; i < 200 && session.getBoolean("sync_status"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(!session.getBoolean("sync_status"));
    }

    @Test
    public void syncStoresTheUserTheNewsFeedSlotsAndTheNotifications() throws Exception {
        sync();
        assertEquals("Maria", session.getString("user_name"));
        assertEquals(3, database.getAppSlots(1, true).size());
        assertEquals(2, database.getSlotImages(2).size());
        assertEquals(2, database.getNotifications(0).size());
        assertEquals(1, database.getUnseenNotificationCount());
    }
}
