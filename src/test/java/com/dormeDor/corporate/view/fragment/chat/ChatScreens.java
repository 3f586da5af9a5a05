package com.dormedor.corporate.view.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.chat.ChatViewModel2;
import app.chatdb.ChatDatabase;
import app.db.CorporateDatabaseHelper;
import backend.StubBackend;
import backend.StubServer;

/**
 * What the chat tests do on screen: pick drawer entries, read the rows a list shows, find the
 * screen MainView opened under a tag, read the Firebase tree as the screens read it.
 */
final class ChatScreens {

    private ChatScreens() {
    }

    /** The texts of one view in each row the list shows, each row bound as the list binds it. */
    static List<String> texts(RecyclerView recycler, int textId) {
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

    /** The row at the position the list shows it, once laid out. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        StubBackend.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, "row " + position);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row at that position as the list binds it (for lists of sheets, not laid out here). */
    static void tap(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    /** Taps the view as a user does, once laid out: it must show within the window. */
    static void tapOnScreen(View view) {
        idle(50);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(view + " is not within the window: top " + at[1] + ", bottom " + (at[1] + view.getHeight()) + " of " + view.getRootView().getHeight(),
                view.isShown() && view.getHeight() > 0 && at[1] + view.getHeight() <= view.getRootView().getHeight());
        view.performClick();
    }

    /** Opens a drawer module, then one of its features, as a user taps them. */
    static void openFeature(MainView main, String module, String feature) throws InterruptedException {
        RecyclerView modules = main.findViewById(R.id.module_recycler);
        StubBackend.runUntil(() -> modules.getChildCount() > 0 && texts(modules, R.id.item_nav_module_name).contains(module), "module " + module);
        modules.getChildAt(texts(modules, R.id.item_nav_module_name).indexOf(module)).performClick();
        RecyclerView features = main.findViewById(R.id.feature_recycler);
        StubBackend.runUntil(() -> texts(features, R.id.item_nav_feature_name).contains(feature), "feature " + feature);
        row(features, texts(features, R.id.item_nav_feature_name).indexOf(feature)).performClick();
    }

    /**
     * Taps the chat list's compose icon and the sheet's row (0 project, 1 channel, 2 direct
     * message); the sheet acts a quarter of a second after the tap.
     */
    static void compose(MainView main, int choice) throws InterruptedException {
        waitForScreen(main, ConstantChat.CHAT_FRAGMENT_TAG).findViewById(R.id.toolbar_elearning_notification).performClick();
        StubBackend.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("composeChatSelectionBottomSheet") != null
                && main.getSupportFragmentManager().findFragmentByTag("composeChatSelectionBottomSheet").isResumed(), "the compose sheet");
        Dialog sheet = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("composeChatSelectionBottomSheet")).getDialog();
        RecyclerView rows = sheet.findViewById(R.id.compose_selection_bottomsheet_recycler);
        row(rows, choice).performClick();
        idle(250);
    }

    /** Makes the server's next contacts list, Petros alone, wait until picked counts down. */
    static void contactsAfter(StubBackend backend, CountDownLatch picked) {
        backend.server().post("apis.backend.example/v5/api/chat/getUsersList.php/", request -> {
            try {
                picked.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            JsonObject petros = new JsonObject();
            petros.addProperty("UserID", 103);
            JsonArray contacts = new JsonArray();
            contacts.add(petros);
            return StubServer.Reply.ok("Contacts", contacts);
        });
    }

    /**
     * Lets the held contacts list come (see contactsAfter): the pick is cleared with its count, and
     * create asks for a participant.
     */
    static void pickClearedByTheServersList(CountDownLatch picked, RecyclerView contacts, TextView count, View create) throws InterruptedException {
        picked.countDown();
        StubBackend.runUntil(() -> texts(contacts, R.id.item_compose_channel_title).equals(List.of("Select all", "Petros Pappas")), "the server's list");
        assertEquals("0", count.getText().toString());
        create.performClick();
        assertEquals("Choose at least one participant", ShadowToast.getTextOfLatestToast());
    }

    /** Lets the main thread run what is due in that many milliseconds. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The view of the screen MainView shows under tag, once resumed; else null. */
    static View screen(MainView main, String tag) {
        Fragment screen = main.getSupportFragmentManager().findFragmentByTag(tag);
        return screen != null && screen.isResumed() ? screen.requireView() : null;
    }

    static View waitForScreen(MainView main, String tag) throws InterruptedException {
        StubBackend.runUntil(() -> screen(main, tag) != null, "the screen " + tag);
        return screen(main, tag);
    }

    /** Makes the channel (with Petros) and its first message as the chat screens do, then opens it from the chat list; the MainView that shows it. */
    static MainView openChannel(DatabaseReference channels, String name, MessageModel first) throws InterruptedException {
        MainView main = Robolectric.buildActivity(MainView.class).setup().get();
        HashMap<String, SelectedParticipantsModel> participants = new HashMap<>();
        participants.put("101", new SelectedParticipantsModel(101, "Maria Papadopoulou", true, true, 0, 2));
        participants.put("103", new SelectedParticipantsModel(103, "Petros Pappas", true, true, 0, 1));
        ChannelModel channel = new ChannelModel(name);
        channel.setChannelCategory(1);
        channel.setChannelStatus(1);
        channel.setChannelAdmin(101);
        channel.setSelectedParticipants(participants);
        ChatViewModel2 chat = new ChatViewModel2();
        View view = main.findViewById(R.id.main_container);
        chat.updateChannel(view, channels, channel);
        chat.sendMessage(view, channels.child(name), first);
        openFeature(main, "Chat", "Chats");
        RecyclerView list = waitForScreen(main, ConstantChat.CHAT_FRAGMENT_TAG).findViewById(R.id.chats_recycler);
        StubBackend.runUntil(() -> texts(list, R.id.item_chat_channel_title).contains(name), "the channel");
        row(list, texts(list, R.id.item_chat_channel_title).indexOf(name)).performClick();
        waitForScreen(main, ConstantChat.MESSAGE_FRAGMENT_TAG);
        return main;
    }

    /**
     * Lets go of the shared handles of the contact and corporate databases the chat screens open,
     * so the next test opens its own files.
     */
    static void closeDatabases() {
        ChatDatabase contacts = new ChatDatabase(RuntimeEnvironment.getApplication());
        if (contacts.isDatabaseOpen()) contacts.close();
        CorporateDatabaseHelper corporate = new CorporateDatabaseHelper(RuntimeEnvironment.getApplication());
        if (corporate.isDatabaseOpen()) corporate.close();
    }

    /** The value stored at ref, read once as the screens read it. */
    static Object value(DatabaseReference ref) throws InterruptedException {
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
        StubBackend.runUntil(() -> (Boolean) read[1], "the value of " + ref);
        return read[0];
    }
}
