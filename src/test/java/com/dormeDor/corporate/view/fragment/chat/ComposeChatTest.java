/*
 * Drives the chat compose flows in a Robolectric MainView against the StubBackend rule, signing in
 * before each test and closing the chat databases after it. Each test reaches a contact list
 * through contactsToPick and acts through real clicks and typed text. It then polls with
 * StubBackend.runUntil until the screen or a node under account 7's channels shows the result,
 * because writes and list refreshes land asynchronously. Results are read back from that channels
 * reference by key: direct messages under the two user ids joined by a hyphen, channels and
 * projects under their names, and a project's channel under the project name, a hyphen and the
 * channel name.
 */
package com.dormedor.corporate.view.fragment.chat;

import static com.dormedor.corporate.view.fragment.chat.ChatScreens.compose;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.idle;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.openFeature;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.row;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.texts;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.value;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.waitForScreen;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.ConstantChat;
import com.dormedor.corporate.view.activity.MainView;
import com.google.firebase.database.DatabaseReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import backend.StubBackend;

/**
 * New conversations from the chat list's compose sheet: a direct message, a channel, a project.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposeChatTest {

    /**
     * Gives each test its own stub backend; the test of contacts picked early hands it to
     * ChatScreens to change the server's next contact list.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    private MainView main;
    /**
     * Built when the test instance is created, so it points at the node below account 7 where the
     * asserts look channels up by key.
     */
    private final DatabaseReference channels = BaseApplication.getInstance().getDatabase().child("7").child("channels");

    @Before
    public void signIn() {
        StubBackend.signIn(7, "Harbour Foods", 21, "Harbour Foods Piraeus", "3");
    }

    @After
    public void closeDatabases() {
        // Runs after every test, whether it passed or failed, so the next test opens the chat
        // databases afresh.
        ChatScreens.closeDatabases();
    }

    /** Opens the chat list, then the contacts from the compose sheet, once they are refreshed. */
    private RecyclerView contactsToPick(int choice, String tag, int recyclerId, int titleId) throws InterruptedException {
        // Builds MainView through its whole start so its drawer and fragments exist before
        // openFeature walks them; main is kept for the test that called this.
        main = Robolectric.buildActivity(MainView.class).setup().get();
        openFeature(main, "Chat", "Chats");
        // The choice picks the compose option: these tests use 2 for a direct message's contact
        // list, 1 for a channel and 0 for a project.
        compose(main, choice);
        RecyclerView contacts = waitForScreen(main, tag).findViewById(recyclerId);
        idle(250);
        // The list may first be bound before the refresh; polling for Petros Pappas makes sure the
        // refreshed contacts are bound before any row is clicked.
        StubBackend.runUntil(() -> texts(contacts, titleId).contains("Petros Pappas"), "the contacts");
        return contacts;
    }

    @Test
    public void directMessageToAContactCreatesTheirChannelWithTheFirstMessage() throws InterruptedException {
        RecyclerView contacts = contactsToPick(2, ConstantChat.CONTACT_FRAGMENT_TAG, R.id.contact_recycler, R.id.item_contact_title);
        // Clicks the row at Petros's index among the bound titles, which opens a conversation with
        // him.
        row(contacts, texts(contacts, R.id.item_contact_title).indexOf("Petros Pappas")).performClick();

        View conversation = waitForScreen(main, ConstantChat.MESSAGE_FRAGMENT_TAG);
        assertEquals("Petros Pappas", ((TextView) conversation.findViewById(R.id.toolbar_elearning_title)).getText().toString());
        ((TextView) conversation.findViewById(R.id.message_send_layout_tv)).setText("Can you cover Friday?");
        conversation.findViewById(R.id.message_send_layout_button).performClick();

        RecyclerView messages = conversation.findViewById(R.id.message_recycler);
        StubBackend.runUntil(() -> texts(messages, R.id.userMessageText).contains("Can you cover Friday?"), "the sent message");
        // A direct message channel is keyed by both participant ids joined with a hyphen, so 101
        // and 103 give 101-103.
        Map<String, Object> channel = (Map<String, Object>) value(channels.child("101-103"));
        // 2 is the direct message category; the channel and project tests expect 1 and 3.
        assertEquals(2L, channel.get("channelCategory"));
        assertEquals("Can you cover Friday?", channel.get("lastMessage"));
        // The participants map's keys are compared in their iteration order, so exactly 101 and
        // 103 must be present.
        assertEquals(List.of("101", "103"), List.copyOf(((Map<String, Object>) channel.get("selectedParticipants")).keySet()));
    }

    @Test
    public void contactsPickedBeforeTheServersListArrivesAreClearedWithTheirCount() throws InterruptedException {
        // The first visit lets the contacts be fetched and stored, so the reopened screen can list
        // them before the server answers again.
        contactsToPick(1, ConstantChat.COMPOSE_CHANNEL_FRAGMENT_TAG, R.id.compose_channel_recycler, R.id.item_compose_channel_title);
        // the server's next list, Petros alone, comes once he is picked from the stored contacts
        CountDownLatch picked = new CountDownLatch(1);
        ChatScreens.contactsAfter(backend, picked);
        // Leaves the compose screen and reopens it so its list is loaded again, from what was
        // stored first.
        main.getOnBackPressedDispatcher().onBackPressed();
        compose(main, 1);
        View compose = waitForScreen(main, ConstantChat.COMPOSE_CHANNEL_FRAGMENT_TAG);
        RecyclerView contacts = compose.findViewById(R.id.compose_channel_recycler);
        idle(250);
        // Waits for more than two bound titles, the stored list, while the server's next list is
        // still held back until Petros is picked.
        StubBackend.runUntil(() -> texts(contacts, R.id.item_compose_channel_title).size() > 2, "the stored contacts");
        row(contacts, texts(contacts, R.id.item_compose_channel_title).indexOf("Petros Pappas")).performClick();
        TextView count = compose.findViewById(R.id.compose_channel_count);
        // One picked contact shows as a count of 1 before the server's list replaces the rows.
        assertEquals("1", count.getText().toString());
        ChatScreens.pickClearedByTheServersList(picked, contacts, count, compose.findViewById(R.id.compose_channel_create));
    }

    /** Picks Petros on the compose screen and goes on to name the channel or project. */
    private View nameScreen(int choice) throws InterruptedException {
        // Channels and projects share this compose screen; only the choice tells them apart.
        RecyclerView contacts = contactsToPick(choice, ConstantChat.COMPOSE_CHANNEL_FRAGMENT_TAG, R.id.compose_channel_recycler, R.id.item_compose_channel_title);
        row(contacts, texts(contacts, R.id.item_compose_channel_title).indexOf("Petros Pappas")).performClick();
        View compose = waitForScreen(main, ConstantChat.COMPOSE_CHANNEL_FRAGMENT_TAG);
        compose.findViewById(R.id.compose_channel_create).performClick();
        return waitForScreen(main, ConstantChat.COMPOSE_CHANNEL_PARTICIPANTS_FRAGMENT_TAG);
    }

    @Test
    public void channelIsCreatedWithItsParticipantsUnlessItsNameIsEmptyOrTaken() throws InterruptedException {
        // Stores a channel under the key Deliveries beforehand, so the later attempt with that
        // name finds it taken.
        channels.child("Deliveries").child("channelName").setValue("Deliveries");
        View naming = nameScreen(1);
        TextView name = naming.findViewById(R.id.compose_channel_name);
        View create = naming.findViewById(R.id.compose_channel_participants_create);

        // With the name field empty the toast is already shown when the click returns, so it is
        // read at once.
        create.performClick();
        assertEquals("Channel name", ShadowToast.getTextOfLatestToast());
        name.setText("Deliveries");
        create.performClick();
        // The taken-name check goes through the database, so the refusal toast is polled for.
        StubBackend.runUntil(() -> "A channel with this name exists already".equals(ShadowToast.getTextOfLatestToast()), "the taken name refused");

        name.setText("Night shift");
        create.performClick();
        // Polled until the channel has a chat child, which waitForChat requires; the channel node
        // alone could be written before its first message.
        StubBackend.runUntil(() -> waitForChat("Night shift") != null, "the created channel");
        Map<String, Object> channel = waitForChat("Night shift");
        assertEquals(1L, channel.get("channelCategory"));
        // 101 is both the admin and the participant with rights 2; the picked contact 103 gets
        // rights 1.
        assertEquals(101L, channel.get("channelAdmin"));
        Map<String, Map<String, Object>> participants = (Map<String, Map<String, Object>>) channel.get("selectedParticipants");
        assertEquals(2L, participants.get("101").get("userRights"));
        assertEquals(1L, participants.get("103").get("userRights"));
        // Takes the only stored message, whatever its generated key, and expects type -1 for this
        // first entry.
        Map<String, Object> created = ((Map<String, Map<String, Object>>) channel.get("chat")).values().iterator().next();
        assertEquals(-1L, created.get("type"));

        // back on the chat list, which lists the new channel
        RecyclerView list = waitForScreen(main, ConstantChat.CHAT_FRAGMENT_TAG).findViewById(R.id.chats_recycler);
        StubBackend.runUntil(() -> texts(list, R.id.item_chat_channel_title).contains("Night shift"), "the new channel listed");
    }

    @Test
    public void projectIsCreatedWithTheChannelsPickedInTheSheet() throws InterruptedException {
        View naming = nameScreen(0);
        // Opens the sheet of channels a project can hold; sheet() finds it among the fragments.
        naming.findViewById(R.id.compose_channel_select).performClick();
        StubBackend.runUntil(() -> sheet() != null, "the channel sheet");
        RecyclerView offered = sheet().findViewById(R.id.add_channel_bottomsheet_recycler);
        // The offered channels in order, so the tap at index 2 picks Planning.
        assertEquals(List.of("Documents", "General", "Planning", "Tasks"), texts(offered, R.id.item_add_channel_title));
        ChatScreens.tap(offered, 2);
        sheet().findViewById(R.id.add_channel_bottomsheet_button).performClick();

        // Only the picked channel is listed back on the naming screen.
        StubBackend.runUntil(() -> texts(naming.findViewById(R.id.compose_channel_select_recycler), R.id.item_select_channel_title)
                .equals(List.of("Planning")), "the picked channel");
        ((TextView) naming.findViewById(R.id.compose_channel_name)).setText("Harbour move");
        naming.findViewById(R.id.compose_channel_participants_create).performClick();

        // A project's channel is keyed by the project name, a hyphen and the channel name: Harbour
        // move and Planning give Harbour move-Planning.
        StubBackend.runUntil(() -> waitForChat("Harbour move-Planning") != null, "the project's channel");
        Map<String, Object> project = (Map<String, Object>) value(channels.child("Harbour move"));
        Map<String, Object> child = waitForChat("Harbour move-Planning");
        assertEquals(3L, project.get("channelCategory"));
        assertEquals(1L, child.get("channelCategory"));
        // The child channel is tied to the project by its parentChannelId equalling the project's
        // channelId.
        assertEquals(project.get("channelId"), child.get("parentChannelId"));
        waitForScreen(main, ConstantChat.CHAT_FRAGMENT_TAG);
    }

    @Test
    public void projectWithAHyphenInItsNameIsCompleted() throws InterruptedException {
        // A hyphen in the project name stays in the key: Harbour-move and Planning give
        // Harbour-move-Planning, and the flow still ends on the chat list.
        View naming = nameScreen(0);
        naming.findViewById(R.id.compose_channel_select).performClick();
        StubBackend.runUntil(() -> sheet() != null, "the channel sheet");
        ChatScreens.tap(sheet().findViewById(R.id.add_channel_bottomsheet_recycler), 2);
        sheet().findViewById(R.id.add_channel_bottomsheet_button).performClick();
        ((TextView) naming.findViewById(R.id.compose_channel_name)).setText("Harbour-move");
        naming.findViewById(R.id.compose_channel_participants_create).performClick();

        StubBackend.runUntil(() -> waitForChat("Harbour-move-Planning") != null, "the project's channel");
        waitForScreen(main, ConstantChat.CHAT_FRAGMENT_TAG);
    }

    @Test
    public void searchMatchingOnlyTheSelectAllRowListsNoContacts() throws InterruptedException {
        RecyclerView contacts = contactsToPick(1, ConstantChat.COMPOSE_CHANNEL_FRAGMENT_TAG, R.id.compose_channel_recycler, R.id.item_compose_channel_title);
        View compose = waitForScreen(main, ConstantChat.COMPOSE_CHANNEL_FRAGMENT_TAG);
        compose.findViewById(R.id.toolbar_elearning_search).performClick();
        ((TextView) compose.findViewById(R.id.toolbar_elearning_search_et)).setText("Select");
        // The search "Select" matches only the select-all row and no contact, so the list is
        // expected to end up empty.
        StubBackend.runUntil(() -> !texts(contacts, R.id.item_compose_channel_title).contains("Petros Pappas"), "the search");
        assertEquals(List.of(), texts(contacts, R.id.item_compose_channel_title));
    }

    /** The view of the channel sheet the project screen shows, else null. */
    private View sheet() {
        // Checks each top-level fragment's children first, then the fragment itself; only a
        // resumed sheet counts, so a sheet that is not resumed yields null.
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof AddChannelBottomSheet && child.isResumed()) return child.requireView();
            }
            if (fragment instanceof AddChannelBottomSheet && fragment.isResumed()) return fragment.requireView();
        }
        return null;
    }

    /** The channel once its first message is stored, else null. */
    private Map<String, Object> waitForChat(String name) {
        try {
            // value can be interrupted; wrapping that in AssertionError lets this run inside
            // runUntil's lambda.
            Map<String, Object> channel = (Map<String, Object>) value(channels.child(name));
            // Despite the name this does not wait: it returns null until the channel has a chat
            // child, so callers poll it.
            return channel != null && channel.get("chat") != null ? channel : null;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
