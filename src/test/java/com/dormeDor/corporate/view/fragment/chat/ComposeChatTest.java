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

import java.util.List;
import java.util.Map;

import backend.StubBackend;

/**
 * New conversations from the chat list's compose sheet: a direct message, a channel, a project.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposeChatTest {

    @Rule
    public final StubBackend backend = new StubBackend();

    private MainView main;
    private final DatabaseReference channels = BaseApplication.getInstance().getDatabase().child("7").child("channels");

    @Before
    public void signIn() {
        StubBackend.signIn(7, "Harbour Foods", 21, "Harbour Foods Piraeus", "3");
    }

    @After
    public void closeDatabases() {
        ChatScreens.closeDatabases();
    }

    /** Opens the chat list, then the contacts from the compose sheet, once they are refreshed. */
    private RecyclerView contactsToPick(int choice, String tag, int recyclerId, int titleId) throws InterruptedException {
        main = Robolectric.buildActivity(MainView.class).setup().get();
        openFeature(main, "Chat", "Chats");
        compose(main, choice);
        RecyclerView contacts = waitForScreen(main, tag).findViewById(recyclerId);
        idle(250);
        StubBackend.runUntil(() -> texts(contacts, titleId).contains("Petros Pappas"), "the contacts");
        return contacts;
    }

    @Test
    public void directMessageToAContactCreatesTheirChannelWithTheFirstMessage() throws InterruptedException {
        RecyclerView contacts = contactsToPick(2, ConstantChat.CONTACT_FRAGMENT_TAG, R.id.contact_recycler, R.id.item_contact_title);
        row(contacts, texts(contacts, R.id.item_contact_title).indexOf("Petros Pappas")).performClick();

        View conversation = waitForScreen(main, ConstantChat.MESSAGE_FRAGMENT_TAG);
        assertEquals("Petros Pappas", ((TextView) conversation.findViewById(R.id.toolbar_elearning_title)).getText().toString());
        ((TextView) conversation.findViewById(R.id.message_send_layout_tv)).setText("Can you cover Friday?");
        conversation.findViewById(R.id.message_send_layout_button).performClick();

        RecyclerView messages = conversation.findViewById(R.id.message_recycler);
        StubBackend.runUntil(() -> texts(messages, R.id.userMessageText).contains("Can you cover Friday?"), "the sent message");
        Map<String, Object> channel = (Map<String, Object>) value(channels.child("101-103"));
        assertEquals(2L, channel.get("channelCategory"));
        assertEquals("Can you cover Friday?", channel.get("lastMessage"));
        assertEquals(List.of("101", "103"), List.copyOf(((Map<String, Object>) channel.get("selectedParticipants")).keySet()));
    }
}
