/*
 * Tests the actions inbox reached from the drawer under Chat, Actions. Each test writes channels
 * and messages into the chat database of account 7 through its own ChatViewModel2, then opens the
 * inbox in MainView and reads the lists on its two ViewPager pages. Rows are answered where they
 * are listed, and the stored messages are read back from each channel's chat node as plain maps to
 * check the fields the answer wrote. The signed-in user appears as participant 101, which is the
 * sender id and authorizer id the answers are expected to carry.
 */
package com.dormedor.corporate.view.fragment.chat;

import static com.dormedor.corporate.view.fragment.chat.ChatScreens.openFeature;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.row;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.texts;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.value;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.waitForScreen;
import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.ChannelModel;
import com.dormedor.corporate.helpers.chat.models.ConstantChat;
import com.dormedor.corporate.helpers.chat.models.DiscountRequestModel;
import com.dormedor.corporate.helpers.chat.models.MessageModel;
import com.dormedor.corporate.helpers.chat.models.PosProductModel;
import com.dormedor.corporate.helpers.chat.models.SelectedParticipantsModel;
import com.dormedor.corporate.view.activity.MainView;
import com.google.android.material.tabs.TabLayout;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.ChatViewModel2;
import backend.StubBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The actions inbox from the drawer (Chat, Actions): the requests of every open channel the user
 * is in, on the tabs All and Pending, answered where they are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionViewTest {

    /**
     * Serves the backend for each test and supplies runUntil for polling.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    private MainView main;
    /**
     * Set in each test before chat() is called, since chat() reads from it.
     */
    private DatabaseReference channels;

    @Before
    public void signIn() {
        // Runs before every test, so MainView opens already signed in.
        StubBackend.signIn(7, "Harbour Foods", 21, "Harbour Foods Piraeus", "3");
    }

    @After
    public void closeDatabases() {
        // Runs after every test through ChatScreens.
        ChatScreens.closeDatabases();
    }

    @Test
    public void inboxListsTheRequestsOfMyOpenChannelsAndAReplyLeavesThePendingTab() throws InterruptedException {
        main = Robolectric.buildActivity(MainView.class).setup().get();
        View view = main.findViewById(R.id.main_container);
        // A separate view model writes the data as another client would; the main container is the
        // view it is given.
        ChatViewModel2 others = new ChatViewModel2();
        channels = BaseApplication.getInstance().getDatabase().child("7").child("channels");
        // Deliveries has status 1 and Payroll status 0; only requests from Deliveries are expected
        // in the inbox, so a Payroll request for user 101 stays unlisted.
        others.updateChannel(view, channels, channel("Deliveries", 1));
        others.updateChannel(view, channels, channel("Payroll", 0));
        // The arguments are type, text, sender, authorizer and performed flag; this type 0 message
        // is not expected among the requests.
        others.sendMessage(view, channels.child("Deliveries"), message(0, "Truck at gate 3", 102, 0, 0));
        // A type 2 request from 102 to 101, not yet performed, so it is expected on both tabs.
        others.sendMessage(view, channels.child("Deliveries"), message(2, "Count the pallets", 102, 101, 0));
        // Sent by 101 and already performed, so it is expected on All but not on Pending.
        others.sendMessage(view, channels.child("Deliveries"), message(3, "Sign the waybill", 101, 102, 1));
        // Assigned to 103, who is not in the channel's participants, and it is not expected on
        // either tab.
        others.sendMessage(view, channels.child("Deliveries"), message(2, "Check the fridge", 102, 103, 0));
        others.sendMessage(view, channels.child("Payroll"), message(2, "Approve the hours", 102, 101, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // All four messages were stored, so any missing rows come from the inbox's filtering.
        assertEquals(4, chat("Deliveries").size());

        openFeature(main, "Chat", "Actions");
        View inbox = waitForScreen(main, ConstantChat.ACTION_FRAGMENT_TAG);
        // the pages load a quarter of a second after they open
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        RecyclerView all = page(inbox, 0);
        RecyclerView pending = page(inbox, 1);
        // Waits until exactly two rows appear on All.
        StubBackend.runUntil(() -> texts(all, R.id.messageText).size() == 2, "the requests");
        List<String> listed = new ArrayList<>(texts(all, R.id.messageText));
        // Sorted because the row order is not part of the check.
        Collections.sort(listed);
        assertEquals(List.of("Count the pallets", "Sign the waybill"), listed);
        assertEquals(List.of("Count the pallets"), texts(pending, R.id.messageText));

        // on the Pending tab the request assigned to him is answered
        ((TabLayout) inbox.findViewById(R.id.action_parent_tab_layout)).getTabAt(1).select();
        // Waits for the pager to switch, since selecting a tab moves it on a later turn.
        StubBackend.runUntil(() -> ((ViewPager) inbox.findViewById(R.id.action_parent_view_pager)).getCurrentItem() == 1, "the Pending tab");
        // Accepting opens the reply panel on the same page instead of sending at once.
        row(pending, 0).findViewById(R.id.messageActionAccept).performClick();
        // The page holding the reply panel is the list's parent view.
        View page = (View) pending.getParent();
        assertEquals(View.VISIBLE, page.findViewById(R.id.action_response_layout).getVisibility());
        ((TextView) page.findViewById(R.id.message_send_layout_tv)).setText("40 pallets");
        page.findViewById(R.id.message_send_layout_button).performClick();

        StubBackend.runUntil(() -> pending.getAdapter().getItemCount() == 0, "the answered request to leave Pending");
        StubBackend.runUntil(() -> page.findViewById(R.id.action_response_layout).getVisibility() == View.GONE, "the reply panel to close");
        // The original request is the one with an empty reference id; the reply is the message
        // that refers to its messageId.
        Map<String, Object> request = find(chat("Deliveries"), "Count the pallets", "");
        assertEquals("40 pallets", request.get("actionResponse"));
        // Firebase Realtime Database returns whole numbers as Long, so the expected values are
        // longs.
        assertEquals(1L, request.get("actionPerformed"));
        Map<String, Object> reply = find(chat("Deliveries"), "Count the pallets", request.get("messageId"));
        assertEquals("40 pallets", reply.get("actionResponse"));
        assertEquals(101L, reply.get("sender_id"));
    }

    @Test
    public void eachInboxTabKeepsItsListWhenMainViewIsRecreated() throws InterruptedException {
        // The controller is kept so MainView can be recreated with the inbox open.
        ActivityController<MainView> controller = Robolectric.buildActivity(MainView.class).setup();
        main = controller.get();
        View view = main.findViewById(R.id.main_container);
        ChatViewModel2 others = new ChatViewModel2();
        channels = BaseApplication.getInstance().getDatabase().child("7").child("channels");
        others.updateChannel(view, channels, channel("Deliveries", 1));
        others.sendMessage(view, channels.child("Deliveries"), message(2, "Count the pallets", 102, 101, 0));
        others.sendMessage(view, channels.child("Deliveries"), message(3, "Sign the waybill", 101, 102, 1));
        shadowOf(Looper.getMainLooper()).idle();
        openFeature(main, "Chat", "Actions");
        waitForScreen(main, ConstantChat.ACTION_FRAGMENT_TAG);

        // Recreated after the inbox opened; the inbox is expected to come back with both tab lists
        // refilled.
        controller.recreate();
        main = controller.get();
        View inbox = waitForScreen(main, ConstantChat.ACTION_FRAGMENT_TAG);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        RecyclerView all = page(inbox, 0);
        RecyclerView pending = page(inbox, 1);
        StubBackend.runUntil(() -> texts(all, R.id.messageText).size() == 2, "the requests");
        assertEquals(List.of("Count the pallets"), texts(pending, R.id.messageText));
    }

    @Test
    public void discountRequestIsApprovedFromTheInboxAndItsCartItemsOpen() throws InterruptedException {
        main = Robolectric.buildActivity(MainView.class).setup().get();
        View view = main.findViewById(R.id.main_container);
        ChatViewModel2 pos = new ChatViewModel2();
        channels = BaseApplication.getInstance().getDatabase().child("7").child("channels");
        pos.updateChannel(view, channels, channel("Deliveries", 1));
        // A type 7 request with authorizer 0, so it names no one in particular.
        MessageModel request = message(7, "Discount request", 102, 0, 0);
        DiscountRequestModel cart = new DiscountRequestModel();
        cart.setStoreName("Piraeus store");
        cart.setGrossTotal(30);
        cart.setNetTotal(27);
        request.setDiscountRequest(cart);
        HashMap<String, PosProductModel> products = new HashMap<>();
        // Two products under the keys p1 and p2; only their names are checked later.
        products.put("p1", new PosProductModel("Olive oil", 1, 10, 1, 10, 2, 18));
        products.put("p2", new PosProductModel("Bread", 0, 0, 0, 2, 5, 10));
        request.setProducts(products);
        pos.sendMessage(view, channels.child("Deliveries"), request);
        shadowOf(Looper.getMainLooper()).idle();

        openFeature(main, "Chat", "Actions");
        View inbox = waitForScreen(main, ConstantChat.ACTION_FRAGMENT_TAG);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        RecyclerView all = page(inbox, 0);
        StubBackend.runUntil(() -> all.getAdapter().getItemCount() == 1, "the discount request");
        // Approves the discount straight from the inbox row.
        row(all, 0).findViewById(R.id.messageDiscountAccept).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, Object> asked = find(chat("Deliveries"), "Discount request", "");
        assertEquals(1L, asked.get("actionPerformed"));
        // Approving writes a separate message that refers to the request, with approval status 1
        // and the signed-in user as authorizer.
        Map<String, Object> answer = find(chat("Deliveries"), "Discount updated", asked.get("messageId"));
        assertEquals(1L, answer.get("approvalStatus"));
        assertEquals(101L, answer.get("authorizerId"));

        // The answer is expected to join the inbox, giving two rows.
        StubBackend.runUntil(() -> all.getAdapter().getItemCount() == 2, "the answer in the inbox");
        // The request row is found by its status text, because the two rows have no fixed order.
        int requestRow = texts(all, R.id.messageStatus).indexOf("Discount request");
        // Scrolls first so the row has a bound view holder for row() to find.
        all.scrollToPosition(requestRow);
        row(all, requestRow).findViewById(R.id.discount_cart_item_view).performClick();
        View items = waitForScreen(main, ConstantChat.MESSAGE_DISCOUNT_ITEM_DETAIL_FRAGMENT_TAG);
        // Both products are expected in the item detail list, Bread first.
        assertEquals(List.of("Bread", "Olive oil"), texts(items.findViewById(R.id.message_discount_item_patient_recycler),
                R.id.item_discount_product_name));
        // Back is expected to return to the inbox, not to leave the chat feature.
        items.findViewById(R.id.toolbar_elearning_back).performClick();
        waitForScreen(main, ConstantChat.ACTION_FRAGMENT_TAG);
    }

    /** The list of a tab's page, found by where the pager lays it out (page 0 leftmost). */
    private static RecyclerView page(View inbox, int position) throws InterruptedException {
        ViewPager pager = inbox.findViewById(R.id.action_parent_view_pager);
        // Waits for both pages and a laid-out width, since left positions mean nothing before
        // layout.
        StubBackend.runUntil(() -> pager.getChildCount() == 2 && pager.getChildAt(0).getWidth() > 0, "the two pages");
        List<View> pages = new ArrayList<>(Arrays.asList(pager.getChildAt(0), pager.getChildAt(1)));
        // The pager's child order need not match page order, so children are sorted by their left
        // edge.
        pages.sort((one, two) -> Integer.compare(one.getLeft(), two.getLeft()));
        return pages.get(position).findViewById(R.id.message_recycler);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> chat(String channel) throws InterruptedException {
        // Null when the channel has no chat node yet, which gives an empty list.
        Object messages = value(channels.child(channel).child("chat"));
        // The chat node maps message keys to message maps; only the values are kept, in no set
        // order.
        return messages == null ? List.of() : new ArrayList<>(((Map<String, Map<String, Object>>) messages).values());
    }

    private static Map<String, Object> find(List<Map<String, Object>> messages, String text, Object reference) {
        for (Map<String, Object> message : messages) {
            // equals is called on the expected reference, so "" matches only a stored empty
            // string, never a missing field.
            if (text.equals(message.get("messageText")) && reference.equals(message.get("referenceMessageId"))) return message;
        }
        // The message lists every stored message so a failed lookup shows what was there.
        throw new AssertionError("no message " + text + " referring to '" + reference + "' in " + messages);
    }

    private static ChannelModel channel(String name, int status) {
        // Both users are participants, and 101 is also set as channel admin below.
        HashMap<String, SelectedParticipantsModel> participants = new HashMap<>();
        participants.put("101", new SelectedParticipantsModel(101, "Nikos", true, true, 0, 2));
        participants.put("102", new SelectedParticipantsModel(102, "Petros", true, true, 0, 1));
        ChannelModel channel = new ChannelModel(name);
        channel.setChannelCategory(1);
        channel.setChannelStatus(status);
        channel.setChannelAdmin(101);
        channel.setSelectedParticipants(participants);
        return channel;
    }

    private static MessageModel message(int type, String text, int sender, int authorizer, int performed) {
        MessageModel message = new MessageModel();
        // Starts with an empty id before the message is sent.
        message.setMessageId("");
        message.setType(type);
        message.setMessageText(text);
        message.setSender_id(sender);
        // The names are chosen from the ids only: 101 gets one name, every other id the other.
        message.setSenderName(sender == 101 ? "Nikos" : "Petros");
        message.setAuthorizerId(authorizer);
        message.setAuthorizerName(authorizer == 101 ? "Nikos" : "Someone");
        message.setActionPerformed(performed);
        return message;
    }
}
