/*
 * Robolectric tests drive MainView through a channel's info screen and the add-participant
 * screens, checking the result in the Firebase tree under node "7"/channels, with the StubBackend
 * rule standing in for the server. Most tests call openChannelInfo: it writes the "Deliveries"
 * channel built by channel(rights), opens it from the chat list, then opens its info from the
 * conversation's title. It stores the activity controller and the channels reference in fields, so
 * later steps can recreate MainView and read values back through ChatScreens.value. Waits go
 * through StubBackend.runUntil or by idling the main looper, and each test closes the shared
 * databases afterwards.
 */
package com.dormedor.corporate.view.fragment.chat;

import static com.dormedor.corporate.view.fragment.chat.ChatScreens.openFeature;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.row;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.texts;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.value;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.ChannelModel;
import com.dormedor.corporate.helpers.chat.models.ConstantChat;
import com.dormedor.corporate.helpers.chat.models.SelectedParticipantsModel;
import com.dormedor.corporate.view.activity.MainView;
import com.google.firebase.database.DatabaseReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.chat.ChatViewModel2;
import backend.StubBackend;

/**
 * A channel's info, from its conversation's header: own notifications, open or closed, the
 * participants' rights, and participants added from the contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatInfoViewTest {

    /**
     * contactsAfter uses this rule's server to hold back the next contacts list, so the race test
     * can decide when that list arrives.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Kept so recreate() can rebuild MainView; after a recreate, main must be read again from this
     * controller.
     */
    private ActivityController<MainView> controller;
    /**
     * Every screen lookup goes through this activity, so it is reassigned after each
     * controller.recreate().
     */
    private MainView main;
    /**
     * Set only in openChannelInfo; a test that builds MainView itself leaves it unset.
     */
    private DatabaseReference channels;

    @Before
    public void signIn() {
        // The first argument, 7, matches the "7" node under which openChannelInfo writes and reads
        // the channels.
        StubBackend.signIn(7, "Harbour Foods", 21, "Harbour Foods Piraeus", "3");
    }

    @After
    public void closeDatabases() {
        // Releases the contact and corporate database handles the screens opened, so the next test
        // opens its own files.
        ChatScreens.closeDatabases();
    }

    @Test
    public void adminTurnsOffHisNotificationsClosesTheChannelAndMakesAParticipantAdmin() throws InterruptedException {
        // Rights 2 make Maria (101) a participant with admin rights, which is why the open/close
        // switch is visible below.
        View info = openChannelInfo(2);
        RecyclerView participants = info.findViewById(R.id.chat_info_participants_recycler);
        assertEquals("Deliveries info", ((TextView) info.findViewById(R.id.toolbar_elearning_title)).getText().toString());
        List<String> names = texts(participants, R.id.item_chat_info_title);
        assertEquals("Add participants", names.get(0));
        // Three rows: the "Add participants" row plus Maria and Nikos from channel().
        assertEquals(3, names.size());
        assertEquals("Notifications", ((TextView) info.findViewById(R.id.chat_info_notification_switch)).getText().toString());
        assertEquals("Channel open", ((TextView) info.findViewById(R.id.chat_info_status_switch)).getText().toString());
        assertTrue(info.findViewById(R.id.chat_info_status_switch).isShown());

        // One tap on each switch: notify for 101 goes from true to false, and channelStatus goes
        // from 1 (open) to 0.
        info.findViewById(R.id.chat_info_notification_switch).performClick();
        info.findViewById(R.id.chat_info_status_switch).performClick();
        // Runs the queued writes before the tree is read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, value(channels.child("Deliveries/selectedParticipants/101/notify")));
        assertEquals(0L, value(channels.child("Deliveries/channelStatus")));

        // The row is found by name rather than by a fixed position, so the test does not depend on
        // the order the adapter lists the participants in.
        int nikos = names.indexOf("Nikos");
        row(participants, nikos).findViewById(R.id.item_chat_info_menu).performClick();
        // The rights sheet appears asynchronously after the menu tap; sheet() stays null until it
        // is resumed.
        StubBackend.runUntil(() -> sheet() != null, "the rights sheet");
        RecyclerView rights = sheet().findViewById(R.id.user_rights_bottomsheet_recycler);
        assertEquals(List.of("Make read only", "Make admin"), texts(rights, R.id.item_user_right_title));
        // Index 1 is "Make admin", per the titles just asserted; tap binds a row itself because
        // the sheet's list is not laid out.
        tap(rights, 1);
        // Lets work that the tap scheduled on the main looper within 300 ms run before the tree is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // Nikos (102) started with rights 1 in channel(); the value 2 is what the row then shows
        // as "Admin".
        assertEquals(2L, value(channels.child("Deliveries/selectedParticipants/102/userRights")));
        StubBackend.runUntil(() -> sheet() == null, "the sheet to close");
        assertEquals("Admin", texts(participants, R.id.item_chat_info_rights).get(nikos));
    }

    @Test
    public void participantWhoIsNotAdminSeesNoOpenCloseSwitch() throws InterruptedException {
        // Rights 1 give Maria no admin rights: she can still toggle her own notifications but
        // cannot open or close the channel.
        View info = openChannelInfo(1);
        assertTrue(info.findViewById(R.id.chat_info_notification_switch).isShown());
        assertFalse(info.findViewById(R.id.chat_info_status_switch).isShown());
    }

    @Test
    public void contactsPickedFromTheAddRowJoinTheChannelWithAMessage() throws InterruptedException {
        View info = openChannelInfo(2);
        RecyclerView participants = info.findViewById(R.id.chat_info_participants_recycler);
        // Row 0 is the "Add participants" row, as the first test asserts.
        row(participants, 0).performClick();

        // the contacts not in the channel, refreshed from the server a quarter of a second after the screen opens
        View add = waitForScreen(main, ConstantChat.ADD_CHANNEL_PARTICIPANT_FRAGMENT_TAG);
        // Makes the refresh that is due a quarter of a second after the screen opens run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        RecyclerView contacts = add.findViewById(R.id.add_channel_participant_recycler);
        // "Select all" comes first, so row 2 is Petros Pappas.
        StubBackend.runUntil(() -> texts(contacts, R.id.item_compose_channel_title).equals(List.of("Select all", "Eleni Markou", "Petros Pappas")), "the contacts");
        row(contacts, 2).performClick();
        // The counter shows how many contacts are picked: one after a single tap.
        assertEquals("1", ((TextView) add.findViewById(R.id.add_channel_participant_count)).getText().toString());
        add.findViewById(R.id.add_channel_participant_create).performClick();

        View selected = waitForScreen(main, ConstantChat.ADD_CHANNEL_SELECTED_PARTICIPANT_FRAGMENT_TAG);
        assertEquals(List.of("Petros Pappas"), texts(selected.findViewById(R.id.add_channel_selected_participants_recycler),
                R.id.item_compose_channel_title));
        selected.findViewById(R.id.add_channel_selected_participants_create).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // value returns the snapshot's raw value; for a node with children that is a map, hence
        // the cast.
        @SuppressWarnings("unchecked")
        Map<String, Object> petros = (Map<String, Object>) value(channels.child("Deliveries/selectedParticipants/103"));
        assertEquals("Petros Pappas", petros.get("name"));
        // A newly added participant gets rights 1, the same value Nikos has in channel().
        assertEquals(1L, petros.get("userRights"));
        @SuppressWarnings("unchecked")
        Map<String, Map<String, Object>> chat = (Map<String, Map<String, Object>>) value(channels.child("Deliveries/chat"));
        // The whole chat node is the failure message, so a miss shows every message that was
        // written; type -1 marks the "added" notice, which carries the adding user's name.
        assertTrue(String.valueOf(chat), chat.values().stream().anyMatch(m -> "Maria added Petros Pappas".equals(m.get("messageText"))
                && Long.valueOf(-1).equals(m.get("type"))));
    }

    @Test
    public void theChannelScreensComeBackWhenMainViewIsRecreated() throws InterruptedException {
        openChannelInfo(2);
        // Each screen is opened with arguments: a channel and an empty list, then a type string
        // and a channel, then a message.
        main.openScreen(ConstantChat.ADD_CHANNEL_SELECTED_PARTICIPANT_FRAGMENT_TAG, new Object[]{channel(2), new ArrayList<>()});
        main.openScreen(ConstantChat.MESSAGE_CREATE_ACTION_FRAGMENT_TAG, new Object[]{"task", channel(2)});
        main.openScreen(ConstantChat.MESSAGE_DISCOUNT_ITEM_DETAIL_FRAGMENT_TAG, new Object[]{ConversationExtrasTest.message(7, "Discount request")});
        waitForScreen(main, ConstantChat.MESSAGE_DISCOUNT_ITEM_DETAIL_FRAGMENT_TAG);

        // Destroys and rebuilds the activity; the old main is dead after this call, so it is
        // replaced on the next line.
        controller.recreate();
        main = controller.get();

        // each screen shows again without what it was opened with, and its back leads to the one under it
        for (String tag : List.of(ConstantChat.MESSAGE_DISCOUNT_ITEM_DETAIL_FRAGMENT_TAG, ConstantChat.MESSAGE_CREATE_ACTION_FRAGMENT_TAG,
                ConstantChat.ADD_CHANNEL_SELECTED_PARTICIPANT_FRAGMENT_TAG)) {
            waitForScreen(main, tag).findViewById(R.id.toolbar_elearning_back).performClick();
        }
        waitForScreen(main, ConstantChat.CHAT_INFO_FRAGMENT_TAG);
    }

    @Test
    public void theComposeContactAndInboxScreensComeBackWhenMainViewIsRecreated() throws InterruptedException {
        // No channel is written here; these screens are opened directly with their arguments.
        controller = Robolectric.buildActivity(MainView.class).setup();
        main = controller.get();
        // The inbox takes no arguments.
        main.openScreen(ConstantChat.ACTION_FRAGMENT_TAG, null);
        main.openScreen(ConstantChat.CONTACT_FRAGMENT_TAG, new Object[]{"direct_message"});
        main.openScreen(ConstantChat.ADD_CHANNEL_PARTICIPANT_FRAGMENT_TAG, new Object[]{channel(2)});
        main.openScreen(ConstantChat.COMPOSE_CHANNEL_FRAGMENT_TAG, new Object[]{"channel"});
        main.openScreen(ConstantChat.COMPOSE_CHANNEL_PARTICIPANTS_FRAGMENT_TAG, new Object[]{"project", new ArrayList<>()});
        // The select button opens the sheet that edits the participant list under the tag
        // "addChannelBottomSheet".
        waitForScreen(main, ConstantChat.COMPOSE_CHANNEL_PARTICIPANTS_FRAGMENT_TAG).findViewById(R.id.compose_channel_select).performClick();
        StubBackend.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("addChannelBottomSheet") != null, "the channel sheet");

        controller.recreate();
        main = controller.get();

        // the channel sheet closes without the list it edits; each screen shows again, and back leads to the one under it
        StubBackend.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("addChannelBottomSheet") == null, "the channel sheet to close");
        List<String> titles = new ArrayList<>();
        for (String tag : List.of(ConstantChat.COMPOSE_CHANNEL_PARTICIPANTS_FRAGMENT_TAG, ConstantChat.COMPOSE_CHANNEL_FRAGMENT_TAG,
                ConstantChat.ADD_CHANNEL_PARTICIPANT_FRAGMENT_TAG, ConstantChat.CONTACT_FRAGMENT_TAG)) {
            // Reads the title first, then goes back, so titles[i] belongs to the i-th tag: index 1
            // is the compose screen and index 3 is the contact picker.
            titles.add(((TextView) waitForScreen(main, tag).findViewById(R.id.toolbar_elearning_title)).getText().toString());
            main.getOnBackPressedDispatcher().onBackPressed();
        }
        // the channel's compose screen and the direct-message picker came back as themselves
        assertEquals("New channel", titles.get(1));
        // Likewise, "direct_message" is restored for the contact picker.
        assertEquals("Direct message", titles.get(3));
        waitForScreen(main, ConstantChat.ACTION_FRAGMENT_TAG);
        Fragment inbox = main.getSupportFragmentManager().findFragmentByTag(ConstantChat.ACTION_FRAGMENT_TAG);
        // The inbox hosts child pages; both must reach resumed after the back presses for it to
        // count as shown again.
        StubBackend.runUntil(() -> inbox.getChildFragmentManager().getFragments().stream().filter(Fragment::isResumed).count() == 2, "the inbox's two pages");
    }

    @Test
    public void contactsPickedBeforeTheServersListArrivesAreClearedWithTheirCount() throws InterruptedException {
        // Opens the info screen as an admin and taps "Add participants" (row 0).
        row(openChannelInfo(2).findViewById(R.id.chat_info_participants_recycler), 0).performClick();
        RecyclerView stored = addParticipantContacts();
        // The first visit stores the contacts: "Select all" plus two people gives three rows.
        StubBackend.runUntil(() -> texts(stored, R.id.item_compose_channel_title).size() == 3, "the contacts");
        // the server's next list, Petros alone, comes once he is picked from the stored contacts
        CountDownLatch picked = new CountDownLatch(1);
        // From here on, the server's getUsersList reply is held until picked counts down, and it
        // then returns Petros alone.
        ChatScreens.contactsAfter(backend, picked);
        main.getOnBackPressedDispatcher().onBackPressed();
        row(waitForScreen(main, ConstantChat.CHAT_INFO_FRAGMENT_TAG).findViewById(R.id.chat_info_participants_recycler), 0).performClick();
        RecyclerView contacts = addParticipantContacts();
        // While the reply is held, the screen shows the stored three rows.
        StubBackend.runUntil(() -> texts(contacts, R.id.item_compose_channel_title).size() == 3, "the stored contacts");
        // Picks Petros (row 2) before the server's list arrives.
        row(contacts, 2).performClick();
        View add = waitForScreen(main, ConstantChat.ADD_CHANNEL_PARTICIPANT_FRAGMENT_TAG);
        TextView count = add.findViewById(R.id.add_channel_participant_count);
        assertEquals("1", count.getText().toString());
        // Releases the held reply: the list becomes "Select all" and Petros, the count drops back
        // to "0", and create answers with a toast.
        ChatScreens.pickClearedByTheServersList(picked, contacts, count, add.findViewById(R.id.add_channel_participant_create));
    }

    /** The add-participants screen's contacts, once its first load is due. */
    private RecyclerView addParticipantContacts() throws InterruptedException {
        View add = waitForScreen(main, ConstantChat.ADD_CHANNEL_PARTICIPANT_FRAGMENT_TAG);
        // Makes the first load due a quarter of a second after opening, as in the add-participants
        // test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return add.findViewById(R.id.add_channel_participant_recycler);
    }

    /** The channel's conversation from the chat list, then its info from the conversation's title; the user has those rights in it. */
    private View openChannelInfo(int rights) throws InterruptedException {
        // A fresh activity for each call, so the controller and main fields always point at the
        // screens opened here.
        controller = Robolectric.buildActivity(MainView.class).setup();
        main = controller.get();
        channels = BaseApplication.getInstance().getDatabase().child("7").child("channels");
        // Writes the channel through a view model of its own, the same way the chat screens write
        // one.
        new ChatViewModel2().updateChannel(main.findViewById(R.id.main_container), channels, channel(rights));
        // Lets the write land before the chat list reads the channels.
        shadowOf(Looper.getMainLooper()).idle();

        openFeature(main, "Chat", "Chats");
        RecyclerView list = waitForScreen(main, ConstantChat.CHAT_FRAGMENT_TAG).findViewById(R.id.chats_recycler);
        // Row 0 is the only channel this class writes.
        row(list, 0).performClick();
        View conversation = waitForScreen(main, ConstantChat.MESSAGE_FRAGMENT_TAG);
        // Tapping the conversation's title is what opens the info screen.
        conversation.findViewById(R.id.toolbar_elearning_title).performClick();
        return waitForScreen(main, ConstantChat.CHAT_INFO_FRAGMENT_TAG);
    }

    /** Taps the row at that position as the list binds it (the sheet's list is not laid out here). */
    private static void tap(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A freshly created and bound holder carries the click listener the adapter sets, so
        // performClick reaches it even though no layout has run.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    /**
     * Null until the rights sheet is resumed and again once it is gone; the first test uses both
     * states to wait for it to open and to close.
     */
    private View sheet() {
        Fragment sheet = main.getSupportFragmentManager().findFragmentByTag("userRightBottomSheet");
        return sheet != null && sheet.isResumed() ? sheet.getView() : null;
    }

    /**
     * Maria (101) is the admin with the given rights; Nikos (102) always has rights 1. Status 1 is
     * shown as "Channel open".
     */
    private static ChannelModel channel(int rights) {
        HashMap<String, SelectedParticipantsModel> participants = new HashMap<>();
        participants.put("101", new SelectedParticipantsModel(101, "Maria", true, true, 0, rights));
        participants.put("102", new SelectedParticipantsModel(102, "Nikos", true, true, 0, 1));
        ChannelModel channel = new ChannelModel("Deliveries");
        channel.setChannelCategory(1);
        channel.setChannelStatus(1);
        channel.setChannelAdmin(101);
        channel.setSelectedParticipants(participants);
        return channel;
    }
}
