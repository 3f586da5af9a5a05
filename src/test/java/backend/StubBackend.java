/*
 * A JUnit rule that starts a stub HTTP server before each test and stops it afterwards, publishing
 * the server's URL in the backend.url system property. Rules run ahead of a test class's @Before
 * methods, so the property and the server are ready before any sign-in or screen is built. The
 * static helpers are shared by the Robolectric tests: runUntil pumps the main looper while it
 * polls a condition, and signIn writes the session and the account and business rows that a login
 * leaves. Most waits in the tests go through runUntil, so its 20-second limit bounds every step.
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.db.CorporateDatabaseHelper;

import com.dormedor.corporate.helpers.corporate.models.AccountModel;
import com.dormedor.corporate.helpers.corporate.models.BusinessModel;

import androidx.core.content.FileProvider;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.Map;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import session.SessionManager;

/**
 * Test rule: runs the stub backend (stubs/backend) for one test and points the app's servers at
 * it through the ServerUrl setting (system property backend.url).
 */
public class StubBackend extends ExternalResource {

    /**
     * Assigned in before() and stopped in after(); it stays null outside a running test.
     */
    private StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start();
        System.setProperty("backend.url", server.url());
        // FileProvider keeps each authority's folders in a static cache; every test's app has
        // folders of its own, so the roots an earlier test's app left are let go
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so it has to be made accessible before get(null) can read the
        // static map.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Override
    protected void after() {
        // The property is cleared before the server stops, so nothing started later reads the URL
        // of a stopped server.
        System.clearProperty("backend.url");
        server.stop();
    }

    public StubServer server() {
        return server;
    }

    /**
     * Runs the main looper until done holds (answers and images arrive on other threads and are
     * posted to it); fails after 20 seconds.
     */
    public static void runUntil(BooleanSupplier done, String what) throws InterruptedException {
        // The deadline is taken once from the wall clock; the loop below compares against it and
        // does not extend it.
        long end = System.currentTimeMillis() + 20_000;
        // The condition is checked before any pumping, so a condition that already holds returns
        // at once without running the looper.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // idle() runs every task already posted to the paused main looper, which is how
            // results posted by background threads get delivered; the short sleep then gives those
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Leaves the session, tbl_account and tbl_business as a login of the seed's user 101 into this
     * account and business does (the account row with its Firebase project, as the server sends it).
     */
    public static CorporateDatabaseHelper signIn(int accountId, String accountName, int businessId, String businessName, String appId) {
        // Each call reads the one Robolectric application, so the session and database written
        // here are the ones the activities under test read.
        Context context = RuntimeEnvironment.getApplication();
        SessionManager session = SessionManager.getInstance(context);
        session.setAccountId(accountId);
        session.setBusinessId(businessId);
        session.setBusinessName(businessName);
        session.setAppId(appId);
        session.setApkId("gcr_1");
        // The user id goes in under a raw key through putInt; it is the same 101 that the account
        // row below carries as its user ID.
        session.putInt("user_id", 101);
        session.setBusinessSelected(true);
        // The helper is returned to the caller, so a test can query the same tables this method
        // has just filled.
        CorporateDatabaseHelper database = new CorporateDatabaseHelper(context);
        AccountModel account = new AccountModel();
        account.setAccountID(accountId);
        account.setUserID(101);
        account.setAccountName(accountName);
        account.setFirebaseProjectID("project-" + accountId);
        // The account id is spliced into a fixed pattern, so account 8 gives
        // "1:100000000008:android:0000000000000008", and different accounts get different IDs.
        account.setFirebaseApplicationIDAndroid("1:10000000000" + accountId + ":android:000000000000000" + accountId);
        account.setFirebaseAPIKeyAndroid("stand-in-key-" + accountId);
        database.insertAccount(account);
        BusinessModel business = new BusinessModel();
        business.setBusinessID(businessId);
        business.setBusinessName(businessName);
        business.setAppID(appId);
        database.insertBusiness(business);
        return database;
    }
}
