/*
 * Robolectric tests of the chat lists reached from MainView's drawer: channels listed and updated,
 * a conversation opened and a message sent, archived channels, and swipe-to-close limited to
 * admins. signIn fills the session directly. Each test builds MainView, waits for the "Chat"
 * module, and writes channels to node "7"/channels through a ChatViewModel2 of its own. It then
 * waits with StubBackend.runUntil until rows appear, reading them through texts. value reads a
 * node once to check what a gesture wrote, and the chatList overloads return a screen's list only
 * while that screen is resumed.
 */
package com.dormedor.corporate.view.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.ChannelModel;
import com.dormedor.corporate.helpers.chat.models.ConstantChat;
import com.dormedor.corporate.helpers.chat.models.MessageModel;
import com.dormedor.corporate.helpers.chat.models.SelectedParticipantsModel;
import com.dormedor.corporate.view.activity.MainView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.ChatViewModel2;
import backend.StubBackend;
import session.SessionManager;

/**
 * The chat list reached from MainView's drawer (module Chat), on the in-memory database.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatViewTest {

    /**
     * The stub backend that the screens and the in-memory database run against for each test.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Assigned by each test; the chatList overloads read fragments through it.
     */
    private MainView main;

    @Before
    public void signIn() {
        Context context = RuntimeEnvironment.getApplication();
        SessionManager session = SessionManager.getInstance(context);
        session.setAccountId(7);
        session.setBusinessId(21);
        session.setAppId("3");
        session.setApkId("gcr_1");
        // User 101, named Nikos, is both the admin participant in channel() and the sender in
        // message().
        session.putInt("user_id", 101);
        session.put("user_name", "Nikos");
        session.setBusinessSelected(true);
    }

    /** The texts of one view in each row the list shows, each row bound as the list binds it. */
    private static List<String> texts(RecyclerView recycler, int textId) {
        // Creates and binds a fresh holder for every position, so off-screen items are read too;
        // rows without the view are skipped, so the result can be shorter than the item count.
        RecyclerView.Adapter adapter = recycler.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView text = holder.itemView.findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static List<String> moduleNames(RecyclerView recycler) {
        return texts(recycler, R.id.item_nav_module_name);
    }

    @Test
    public void channelCreatedWithItsFirstMessageIsListedAndFollowsNewMessages() throws InterruptedException {
        main = Robolectric.buildActivity(MainView.class).setup().get();
        RecyclerView modules = main.findViewById(R.id.module_recycler);
        // getChildAt below indexes laid-out children, so at least one child must exist, and "Chat"
        // must already be bound.
        StubBackend.runUntil(() -> modules.getChildCount() > 0 && moduleNames(modules).contains("Chat"), "the modules");

        modules.getChildAt(moduleNames(modules).indexOf("Chat")).performClick();
        // Null until the chat list fragment is resumed.
        StubBackend.runUntil(() -> chatList() != null, "the chat list");
        RecyclerView list = chatList();

        // a channel made and written to the way the chat screens do it (through a view model of
        // its own, so the screens' shared one holds no answers)
        View view = main.findViewById(R.id.main_container);
        ChatViewModel2 chat = new ChatViewModel2();
        DatabaseReference channels = BaseApplication.getInstance().getDatabase().child("7").child("channels");
        chat.updateChannel(view, channels, channel("Deliveries", 1));
        chat.sendMessage(view, channels.child("Deliveries"), message("Truck at gate 3"));

        // Waits on the description, the last message's text, which appears only once the first
        // message is written.
        StubBackend.runUntil(() -> texts(list, R.id.item_chat_channel_description).contains("Truck at gate 3"), "the channel");
        assertEquals(List.of("Deliveries"), texts(list, R.id.item_chat_channel_title));

        // A second message on the same channel must update its row rather than add a new one; the
        // title list still holding one entry confirms that.
        chat.sendMessage(view, channels.child("Deliveries"), message("Unloaded"));
        StubBackend.runUntil(() -> texts(list, R.id.item_chat_channel_description).contains("Unloaded"), "the new message");
        assertEquals(List.of("Deliveries"), texts(list, R.id.item_chat_channel_title));
    }

    @Test
    public void tappedChannelShowsItsMessagesAndSendsTheTypedOne() throws InterruptedException {
        main = Robolectric.buildActivity(MainView.class).setup().get();
        RecyclerView modules = main.findViewById(R.id.module_recycler);
        StubBackend.runUntil(() -> modules.getChildCount() > 0 && moduleNames(modules).contains("Chat"), "the modules");
        modules.getChildAt(moduleNames(modules).indexOf("Chat")).performClick();
        StubBackend.runUntil(() -> chatList() != null, "the chat list");
        RecyclerView list = chatList();
        View view = main.findViewById(R.id.main_container);
        ChatViewModel2 chat = new ChatViewModel2();
        DatabaseReference channels = BaseApplication.getInstance().getDatabase().child("7").child("channels");
        chat.updateChannel(view, channels, channel("Night shift", 1));
        chat.sendMessage(view, channels.child("Night shift"), message("Keys are at the desk"));
        // Exactly one laid-out child, so getChildAt(0) below is this channel.
        StubBackend.runUntil(() -> list.getChildCount() == 1
                && texts(list, R.id.item_chat_channel_description).contains("Keys are at the desk"), "the channel");

        list.getChildAt(0).performClick();
        StubBackend.runUntil(() -> chatList(ConstantChat.MESSAGE_FRAGMENT_TAG, R.id.message_recycler) != null
                && texts(chatList(ConstantChat.MESSAGE_FRAGMENT_TAG, R.id.message_recycler), R.id.userMessageText)
                .contains("Keys are at the desk"), "the conversation");
        Fragment conversation = main.getSupportFragmentManager().findFragmentByTag(ConstantChat.MESSAGE_FRAGMENT_TAG);
        // the list fills the room between the header and the input
        RecyclerView shown = chatList(ConstantChat.MESSAGE_FRAGMENT_TAG, R.id.message_recycler);
        // For example, a conversation 900 pixels high needs a list taller than 600.
        assertTrue(shown.getHeight() + " of " + conversation.requireView().getHeight(),
                shown.getHeight() > conversation.requireView().getHeight() * 2 / 3);
        ((TextView) conversation.requireView().findViewById(R.id.message_send_layout_tv)).setText("Got them");
        conversation.requireView().findViewById(R.id.message_send_layout_button).performClick();

        RecyclerView messages = chatList(ConstantChat.MESSAGE_FRAGMENT_TAG, R.id.message_recycler);
        StubBackend.runUntil(() -> texts(messages, R.id.userMessageText).contains("Got them"), "the sent message");
        // The sent message follows the earlier one, in that order.
        assertEquals(List.of("Keys are at the desk", "Got them"), texts(messages, R.id.userMessageText));

        // the chat list under the conversation no longer follows the channels
        chat.updateChannel(view, channels, channel("Deliveries", 1));
        // Confirms the write reached the tree before checking that the list ignored it.
        assertNotNull(ChatScreens.value(channels.child("Deliveries")));
        ChatScreens.idle(100);
        // The list still holds only "Night shift".
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void archivedChatsListOnlyTheArchivedChannels() throws InterruptedException {
        main = Robolectric.buildActivity(MainView.class).setup().get();
        RecyclerView modules = main.findViewById(R.id.module_recycler);
        StubBackend.runUntil(() -> modules.getChildCount() > 0 && moduleNames(modules).contains("Chat"), "the modules");
        View view = main.findViewById(R.id.main_container);
        ChatViewModel2 chat = new ChatViewModel2();
        DatabaseReference channels = BaseApplication.getInstance().getDatabase().child("7").child("channels");
        // Status 1 keeps "Deliveries" out of the archive, while status 2 puts "Old orders" in it;
        // both are written before the Chat module opens.
        chat.updateChannel(view, channels, channel("Deliveries", 1));
        chat.updateChannel(view, channels, channel("Old orders", 2));

        modules.getChildAt(moduleNames(modules).indexOf("Chat")).performClick();
        RecyclerView features = main.findViewById(R.id.feature_recycler);
        // getChildAt below needs the feature rows laid out, not just bound.
        StubBackend.runUntil(() -> features.getChildCount() > 0
                && texts(features, R.id.item_nav_feature_name).contains("Archived chats"), "the chat features");
        features.getChildAt(texts(features, R.id.item_nav_feature_name).indexOf("Archived chats")).performClick();
        StubBackend.runUntil(() -> chatList(ConstantChat.ARCHIVED_FRAGMENT_TAG) != null
                && texts(chatList(ConstantChat.ARCHIVED_FRAGMENT_TAG), R.id.item_chat_channel_title).size() > 0, "the archived chats");

        assertEquals(List.of("Old orders"), texts(chatList(ConstantChat.ARCHIVED_FRAGMENT_TAG), R.id.item_chat_channel_title));
    }

    @Test
    public void adminSwipesAChannelClosedButNotOneWhereHeIsNoAdmin() throws InterruptedException {
        main = Robolectric.buildActivity(MainView.class).setup().get();
        RecyclerView modules = main.findViewById(R.id.module_recycler);
        StubBackend.runUntil(() -> modules.getChildCount() > 0 && moduleNames(modules).contains("Chat"), "the modules");
        View view = main.findViewById(R.id.main_container);
        ChatViewModel2 chat = new ChatViewModel2();
        DatabaseReference channels = BaseApplication.getInstance().getDatabase().child("7").child("channels");
        chat.updateChannel(view, channels, channel("Deliveries", 1));
        ChannelModel notMine = channel("Payroll", 1);
        // Nikos keeps rights 2 in "Deliveries" but has only 1 in "Payroll", so there he has no
        // admin rights.
        notMine.getSelectedParticipants().get("101").setUserRights(1);
        chat.updateChannel(view, channels, notMine);
        modules.getChildAt(moduleNames(modules).indexOf("Chat")).performClick();
        // Both rows must be laid out before their positions and tops are used.
        StubBackend.runUntil(() -> chatList() != null && chatList().getChildCount() == 2, "the chat list");
        RecyclerView list = chatList();

        swipeOpenAndTapLeftAction(list, row(list, "Deliveries"));
        // The revealed left action closes the channel: status goes from 1 to 0.
        assertEquals(0L, value(channels.child("Deliveries").child("channelStatus")));

        // the same gesture on a channel where he is no admin does not move the row: the tap opens it
        swipeOpenAndTapLeftAction(list, row(list, "Payroll"));
        // Status stays 1 because the row does not slide open, so the second tap only opens the
        // channel.
        assertEquals(1L, value(channels.child("Payroll").child("channelStatus")));
    }

    /** The row of the channel on screen, once the list has laid it out. */
    private static View row(RecyclerView list, String channelName) throws InterruptedException {
        // The position comes from the adapter's bound texts; the holder exists only once the list
        // has laid that row out.
        int position = texts(list, R.id.item_chat_channel_title).indexOf(channelName);
        StubBackend.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, "the row of " + channelName);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A finger drags the row to the right past the action width and lifts, then taps the revealed
     * left action (the list is drawn between the moves, as the screen would be).
     */
    private static void swipeOpenAndTapLeftAction(RecyclerView list, View row) throws InterruptedException {
        // An off-screen canvas the size of the list lets draw() run between moves, which lets the
        // swipe update the row's offset.
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        // Every touch happens at the row's vertical centre.
        float y = row.getTop() + row.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        // Down at x = 5; moves follow at x = 25, 45 … 205 (ten moves), each timed x ms after the
        // down.
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 5, y, 0));
        for (int x = 25; x <= 205; x += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + x, MotionEvent.ACTION_MOVE, x, y, 0));
            list.draw(canvas);
        }
        // Lift at x = 205, 300 ms after the start, well past the action width.
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 300, MotionEvent.ACTION_UP, 205, y, 0));
        list.draw(canvas);
        // A separate tap at x = 15, 400 ms in and lasting 50 ms, lands on the left action if the
        // row slid open.
        list.dispatchTouchEvent(MotionEvent.obtain(start + 400, start + 400, MotionEvent.ACTION_DOWN, 15, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(start + 400, start + 450, MotionEvent.ACTION_UP, 15, y, 0));
        // A second of idle lets the tap's delayed work and animations finish before the tree is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The value stored at ref, read once as the screens read it. */
    static Object value(DatabaseReference ref) throws InterruptedException {
        // The array lets the anonymous listener write the result; read[1] tells "read, and the
        // value was null" apart from "not read yet".
        Object[] read = {null, false};
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue();
                read[1] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Blocks until onDataChange has run; a cancelled read never sets the flag, so the wait is
        // left to runUntil.
        StubBackend.runUntil(() -> (Boolean) read[1], "the value of " + ref);
        return read[0];
    }

    /**
     * One participant, 101, with rights 2 and as channel admin; the status is given by the caller.
     */
    private static ChannelModel channel(String name, int status) {
        HashMap<String, SelectedParticipantsModel> participants = new HashMap<>();
        participants.put("101", new SelectedParticipantsModel(101, "Nikos", true, true, 0, 2));
        ChannelModel channel = new ChannelModel(name);
        channel.setChannelCategory(1);
        channel.setChannelStatus(status);
        channel.setChannelAdmin(101);
        channel.setSelectedParticipants(participants);
        return channel;
    }

    private RecyclerView chatList() {
        return chatList(ConstantChat.CHAT_FRAGMENT_TAG);
    }

    private RecyclerView chatList(String tag) {
        return chatList(tag, R.id.chats_recycler);
    }

    /**
     * Null unless the fragment under that tag is resumed, so callers can poll it inside runUntil.
     */
    private RecyclerView chatList(String tag, int recyclerId) {
        Fragment screen = main.getSupportFragmentManager().findFragmentByTag(tag);
        return screen != null && screen.isResumed() ? screen.requireView().findViewById(recyclerId) : null;
    }

    private static MessageModel message(String text) {
        // The message id is left empty; the sender matches the signed-in user 101.
        MessageModel message = new MessageModel();
        message.setMessageId("");
        message.setMessageText(text);
        message.setSender_id(101);
        message.setSenderName("Nikos");
        return message;
    }
}
