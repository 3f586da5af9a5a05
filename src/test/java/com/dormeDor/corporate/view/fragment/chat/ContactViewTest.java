/*
 * Robolectric tests that open the Contacts screen of MainView through the drawer and check its
 * list against the stub backend and the local chat database. Each test starts signed in, builds
 * the activity, opens the feature and gets the contact fragment's view by its tag. It then
 * advances the main looper 250 ms so the delayed load can start, and uses StubBackend.runUntil to
 * poll until the list's titles match. The tests cover a stored contact refreshed from the server,
 * the dial intent of the phone icon, an offline load that waits for the snackbar's retry, and the
 * business filter. After each test the screens' shared database handles are closed.
 */
package com.dormedor.corporate.view.fragment.chat;

import static com.dormedor.corporate.view.fragment.chat.ChatScreens.openFeature;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.row;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.texts;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.ConstantChat;
import com.dormedor.corporate.helpers.chat.models.ContactModel;
import com.dormedor.corporate.view.activity.MainView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import app.chatdb.ChatDatabase;
import backend.StubBackend;

/**
 * The company contacts, from the drawer (Chat, Contacts).
 */
@RunWith(RobolectricTestRunner.class)
public class ContactViewTest {

    @Rule
    public final StubBackend backend = new StubBackend();

    @Before
    public void signIn() {
        // Runs before each test, so the MainView built later in the test starts with a signed-in
        // session and no test has to log in through the UI.
        StubBackend.signIn(7, "Harbour Foods", 21, "Harbour Foods Piraeus", "3");
    }

    /** The screens' shared database handles are let go, so the next test opens its own files. */
    @After
    public void closeDatabases() {
        ChatScreens.closeDatabases();
    }

    @Test
    public void storedContactsAreRefreshedFromTheServerAndThePhoneIconDials() throws InterruptedException {
        // The contact is written straight into the local chat database before the activity exists,
        // so the screen first finds a stale stored row for id 103.
        ChatDatabase contacts = new ChatDatabase(RuntimeEnvironment.getApplication());
        contacts.openDatabase();
        // The stored row has a short form of the name, an empty phone and a head-office business,
        // and the assertions below expect all three to be replaced by the server's values.
        contacts.insertContact(new ContactModel(103, "P. Pappas", "", 2, "Area manager", 1, "Head office", 1, "Sales", 22, ""));

        MainView main = Robolectric.buildActivity(MainView.class).setup().get();
        openFeature(main, "Chat", "Contacts");
        // The recycler is taken from the screen's view once and reused, so every later poll reads
        // the same adapter.
        RecyclerView list = waitForScreen(main, ConstantChat.CONTACT_FRAGMENT_TAG).findViewById(R.id.contact_recycler);
        // the screen loads a quarter of a second after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));

        // the server.s contact gets the name and phone of the account's user list
        StubBackend.runUntil(() -> texts(list, R.id.item_contact_title).equals(List.of("Eleni Markou", "Petros Pappas")), "the refreshed contacts");
        // The list alone is not proof: reading the row back by id shows that the refresh was also
        // written to the database. getContactById returns a list and the first element is taken,
        // so an empty result fails with an index error.
        ContactModel stored = contacts.getContactById(103).get(0);
        assertEquals("Petros Pappas", stored.getContactName());
        assertEquals("Harbour Foods Thessaloniki", stored.getBusinessName());

        // Row 1 holds the second expected title, the refreshed contact, whose stored phone was
        // empty, so the number dialled must come from the server's data.
        View phone = row(list, 1).findViewById(R.id.item_contact_phone);
        phone.performClick();
        // Robolectric records started activities instead of launching them, and
        // getNextStartedActivity takes the oldest unread one. A click that starts nothing gives
        // null and fails on the next line.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:6900000003", dial.getDataString());
    }

    @Test
    public void withoutNetworkTheContactsWaitForTheSnackbarsRetry() throws InterruptedException {
        MainView main = Robolectric.buildActivity(MainView.class).setup().get();
        openFeature(main, "Chat", "Contacts");
        RecyclerView list = waitForScreen(main, ConstantChat.CONTACT_FRAGMENT_TAG).findViewById(R.id.contact_recycler);
        // The active network is saved before it is cleared, so the same NetworkInfo can be put
        // back for the retry.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The network is cleared after the screen opens but before the looper runs the 250 ms, so
        // the delayed load finds no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));

        // The snackbar's action button exists only while a snackbar with an action is shown, so
        // its presence marks the retry snackbar.
        StubBackend.runUntil(() -> main.findViewById(com.google.android.material.R.id.snackbar_action) != null, "the retry snackbar");
        TextView text = main.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("No internet connection. Please check!", text.getText().toString());
        // An empty list of titles shows that nothing was loaded while offline.
        assertEquals(List.of(), texts(list, R.id.item_contact_title));

        // The network is restored before the retry tap, so the retried load can reach the server.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        StubBackend.runUntil(() -> texts(list, R.id.item_contact_title).equals(List.of("Eleni Markou", "Petros Pappas")), "the contacts");
    }

    @Test
    public void filterByBusinessShowsTheContactsOfTheChosenBusiness() throws InterruptedException {
        MainView main = Robolectric.buildActivity(MainView.class).setup().get();
        openFeature(main, "Chat", "Contacts");
        View contacts = waitForScreen(main, ConstantChat.CONTACT_FRAGMENT_TAG);
        RecyclerView list = contacts.findViewById(R.id.contact_recycler);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // Both contacts must be loaded before filtering, so that the single row expected later
        // comes from the filter and not from a load still in progress.
        StubBackend.runUntil(() -> texts(list, R.id.item_contact_title).size() == 2, "the contacts");

        // On this screen the toolbar's notification button opens the business filter.
        contacts.findViewById(R.id.toolbar_elearning_notification).performClick();
        View filter = waitForScreen(main, ConstantChat.CONTACT_FILTER_FRAGMENT_TAG);
        // The filter's list is polled for because it may not be present yet when the filter
        // screen's view is first returned.
        StubBackend.runUntil(() -> filter.findViewById(R.id.contact_filter_recycler) != null, "the business filter");
        RecyclerView businesses = filter.findViewById(R.id.contact_filter_recycler);
        StubBackend.runUntil(() -> texts(businesses, R.id.item_contact_filter_title).contains("Harbour Foods Piraeus"), "the businesses");
        // The tap goes by the index of the wanted title rather than a fixed position, so the test
        // does not depend on the order of the businesses.
        ChatScreens.tap(businesses, texts(businesses, R.id.item_contact_filter_title).indexOf("Harbour Foods Piraeus"));
        filter.findViewById(R.id.contact_filter_parent_apply).performClick();

        StubBackend.runUntil(() -> texts(list, R.id.item_contact_title).equals(List.of("Eleni Markou")), "the filtered contacts");
        // Applying also closes the filter, so the test waits until no screen carries the filter
        // tag.
        StubBackend.runUntil(() -> ChatScreens.screen(main, ConstantChat.CONTACT_FILTER_FRAGMENT_TAG) == null, "the filter closed");
    }
}
