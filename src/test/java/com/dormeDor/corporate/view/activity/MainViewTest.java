/*
 * Tests MainView's drawer, push-notification entry, log-out, account switch, settings and profile
 * against the stub backend. signIn fills SessionManager and CorporateDatabaseHelper before each
 * test, so MainView starts signed in without any login screens. Most tests go through startMain,
 * which waits until the server's features reach the drawer. They then read the drawer lists
 * through names or tap them through openFeature. waitUntil hands all polling to
 * StubBackend.runUntil.
 */
package com.dormedor.corporate.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.firebase.FirebaseNotification;
import com.dormedor.corporate.helpers.corporate.models.AccountModel;
import com.dormedor.corporate.helpers.corporate.models.BusinessModel;
import com.dormedor.corporate.helpers.corporate.models.Constant;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.db.CorporateDatabaseHelper;
import backend.StubBackend;
import session.SessionManager;

/**
 * MainView against the stub backend, with the session and tables the login leaves: user 101
 * signed in to account 7 (of her accounts 7 and 8), business 21, whose app is 3.
 */
@RunWith(RobolectricTestRunner.class)
public class MainViewTest {

    @Rule
    public final StubBackend backend = new StubBackend();

    private SessionManager session;
    private MainView main;

    @Before
    public void signIn() {
        // One application context serves the session and the database, the same one MainView reads
        // them from.
        Context context = RuntimeEnvironment.getApplication();
        session = SessionManager.getInstance(context);
        session.setAccountId(7);
        session.setAccountName("Harbour Foods");
        session.setBusinessId(21);
        session.setBusinessName("Harbour Foods Piraeus");
        session.setAppId("3");
        session.setApkId("gcr_1");
        session.putInt("user_id", 101);
        // The ids and names above, plus this flag, are the session keys a finished login leaves.
        session.setBusinessSelected(true);
        CorporateDatabaseHelper database = new CorporateDatabaseHelper(context);
        // Two accounts are stored so the account switch has a second row to pick.
        database.insertAccount(account(7, "Harbour Foods"));
        database.insertAccount(account(8, "Olive Grove Hotels"));
        BusinessModel business = new BusinessModel();
        business.setBusinessID(21);
        business.setBusinessName("Harbour Foods Piraeus");
        business.setAppID("3");
        database.insertBusiness(business);
    }

    /**
     * Builds an account row for user 101; the Firebase fields are made from the id, so each
     * account yields a distinct Firebase app.
     */
    private static AccountModel account(int id, String name) {
        AccountModel account = new AccountModel();
        account.setAccountID(id);
        account.setUserID(101);
        account.setAccountName(name);
        account.setFirebaseProjectID("project-" + id);
        account.setFirebaseApplicationIDAndroid("1:10000000000" + id + ":android:000000000000000" + id);
        account.setFirebaseAPIKeyAndroid("stand-in-key-" + id);
        return account;
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        StubBackend.runUntil(condition, "the screen");
    }

    /** Starts MainView and waits for the server's modules and features. */
    private void startMain() throws InterruptedException {
        main = Robolectric.buildActivity(MainView.class).setup().get();
        // Only the feature list is waited on; the module list is read later without its own wait.
        waitUntil(() -> names(R.id.feature_recycler, R.id.item_nav_feature_name).size() > 0);
    }

    /** The names the drawer list shows, each row bound as the list binds it. */
    private List<String> names(int recyclerId, int nameId) {
        RecyclerView recycler = main.findViewById(recyclerId);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Rows are created and bound directly, so every adapter item is named whether or not
            // it is attached.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(nameId)).getText().toString());
        }
        return names;
    }

    @Test
    public void drawerShowsTheModulesAndFeaturesTheServerGrants() throws InterruptedException {
        startMain();

        assertEquals(Arrays.asList("Home", "E-Learning", "Chat", "HRM"),
                names(R.id.module_recycler, R.id.item_nav_module_name));
        // About Us is in the app's menu but not granted to the user
        assertEquals(Arrays.asList("News Feed", "Notifications", "My Profile", "Settings"),
                names(R.id.feature_recycler, R.id.item_nav_feature_name));
    }

    @Test
    public void aFeatureTheServerNoLongerGrantsLeavesTheDrawer() throws InterruptedException {
        startMain();
        // The first activity is finished so only the MainView built below is looked at.
        main.finish();
        // Edits the stub's userFeatures table in place for user 101 only; the next MainView reads
        // the changed grants.
        for (JsonElement menu : backend.server().table("userFeatures")) {
            if (menu.getAsJsonObject().get("UserID").getAsInt() == 101) {
                JsonArray features = menu.getAsJsonObject().getAsJsonArray("Features");
                features.remove(features.size() - 2); // Settings (4)
            }
        }

        main = Robolectric.buildActivity(MainView.class).setup().get();
        // The wait is on Settings leaving the list, not on the list filling, so a list that still
        // holds it is not accepted.
        waitUntil(() -> !names(R.id.feature_recycler, R.id.item_nav_feature_name).contains("Settings"));

        assertEquals(Arrays.asList("News Feed", "Notifications", "My Profile"),
                names(R.id.feature_recycler, R.id.item_nav_feature_name));
    }

    @Test
    public void pushMessageWithDataOpensMainView() throws InterruptedException {
        Bundle data = new Bundle();
        data.putString("title", "Stock count on Friday");
        data.putString("body", "Please be at the store at 8:00.");
        data.putString("NotificationDataType", "Generic");
        // The service is set up by Robolectric and handed a RemoteMessage built from the bundle,
        // as a data push would arrive.
        Robolectric.setupService(FirebaseNotification.class).onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is taken, and its content intent is read back to see what
        // a tap would open.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainView.class.getName(), opened.getComponent().getClassName());
        // The push data travels as a JSON string under data_map, so the check looks for the type
        // pair inside it.
        assertTrue(opened.getStringExtra("data_map").contains("\"NotificationDataType\":\"Generic\""));

        // Starting MainView with that intent must show the notification screen straight after
        // setup, with no waiting.
        main = Robolectric.buildActivity(MainView.class, opened).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(Constant.CORPORATE_NOTIFICATION_FRAGMENT_TAG).isVisible());
    }

    @Test
    public void logOutClearsTheSessionAndReturnsToLogin() throws InterruptedException {
        startMain();

        main.findViewById(R.id.switch_user_log_out).performClick();

        assertEquals(LoginView.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // After the log-out the session reports account id 0.
        assertEquals(0, session.getAccountId());
        assertTrue(!session.isLoggedIn());
    }

    @Test
    public void accountSwitchStartsTheOtherAccountsFirebaseApp() throws InterruptedException {
        startMain();

        // The header image opens the switch panel; both account rows must be attached before the
        // second is tapped.
        main.findViewById(R.id.main_header_image2).performClick();
        RecyclerView accounts = main.findViewById(R.id.switch_account_recycler);
        waitUntil(() -> accounts.getChildCount() == 2);
        // Child 1 is expected to be account 8, the second account stored in signIn.
        accounts.getChildAt(1).performClick();

        assertEquals(8, session.getAccountId());
        assertEquals("Olive Grove Hotels8", BaseApplication.getInstance().getDatabase().getDatabase().getApp().getName());
        // the panel then offers that account's businesses
        waitUntil(() -> names(R.id.switch_business_recycler, R.id.item_business_title).equals(Arrays.asList("Olive Grove Chania")));
    }

    /** Taps the drawer's feature of that name and waits for the screen it opens. */
    private void openFeature(String name, String tag) throws InterruptedException {
        RecyclerView features = main.findViewById(R.id.feature_recycler);
        // Waits until every feature row is attached, so the index of the name in the bound list
        // can be used as the child index.
        waitUntil(() -> features.getChildCount() == names(R.id.feature_recycler, R.id.item_nav_feature_name).size());
        features.getChildAt(names(R.id.feature_recycler, R.id.item_nav_feature_name).indexOf(name)).performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isResumed());
    }

    @Test
    public void languageChosenInTheSettingsIsApplied() throws InterruptedException {
        startMain();
        openFeature("Settings", Constant.CORPORATE_SETTINGS_FRAGMENT_TAG);

        Spinner language = main.findViewById(R.id.settings_language_spinner);
        // 100 ms of looper time passes before the selection. Position 1 is expected to switch the
        // locale to the language code el.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        language.setSelection(1);
        waitUntil(() -> "el".equals(main.getResources().getConfiguration().getLocales().get(0).getLanguage()));
    }

    @Test
    public void myProfileShowsTheSignedInUser() throws InterruptedException {
        startMain();
        // The profile is opened only once user 101 is stored, so it has a row to show.
        waitUntil(() -> !new CorporateDatabaseHelper(main).getUsers(101).isEmpty());
        openFeature("My Profile", "ProfileParentView");

        assertEquals("Ms Maria Papadopoulou", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
    }
}
