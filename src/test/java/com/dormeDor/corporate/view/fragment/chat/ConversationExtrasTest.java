/*
 * Robolectric tests of an open chat conversation in MainView, run against the stub backend, with
 * Firebase DatabaseReference writes under the account's channels node. Most tests call
 * openChannel, which passes a channel name and a first message to ChatScreens.openChannel and
 * keeps the resulting activity in main. They then add data straight to the database, such as
 * documents and images, or act through the UI, and use StubBackend.runUntil to wait for the views
 * to catch up. Bottom sheets are reached through sheet, which waits until the DialogFragment with
 * a given tag is resumed before taking its dialog. The tests cover document upload, document
 * download through a chooser, dialling from a direct chat, the read-by sheet and the full-screen
 * photo viewer.
 */
package com.dormedor.corporate.view.fragment.chat;

import static com.dormedor.corporate.view.fragment.chat.ChatScreens.idle;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.openFeature;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.row;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.screen;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.texts;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.value;
import static com.dormedor.corporate.view.fragment.chat.ChatScreens.waitForScreen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.ChannelModel;
import com.dormedor.corporate.helpers.chat.models.ConstantChat;
import com.dormedor.corporate.helpers.chat.models.ContactModel;
import com.dormedor.corporate.helpers.chat.models.MessageFileModel;
import com.dormedor.corporate.helpers.chat.models.MessageImageModel;
import com.dormedor.corporate.helpers.chat.models.MessageModel;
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
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import app.chat.ChatViewModel2;
import app.chatdb.ChatDatabase;
import backend.StubBackend;

/**
 * What an open conversation offers besides text: attachments, documents, the dialler, message
 * info.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationExtrasTest {

    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Set by openChannel or assigned directly by the call test; sheet and the assertions read it,
     * so one of these must run first.
     */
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

    /**
     * The message screen is looked up once, with no waiting, so it must already be shown when
     * ChatScreens.openChannel returns.
     */
    private View openChannel(String name, MessageModel first) throws InterruptedException {
        main = ChatScreens.openChannel(channels, name, first);
        return screen(main, ConstantChat.MESSAGE_FRAGMENT_TAG);
    }

    /**
     * The sender is always id 103 with a fixed name. The tests pass type 0 with plain text, 4
     * before attaching images and 5 before attaching documents.
     */
    static MessageModel message(int type, String text) {
        MessageModel message = new MessageModel();
        message.setMessageId("");
        message.setType(type);
        message.setMessageText(text);
        message.setSender_id(103);
        message.setSenderName("Petros Pappas");
        return message;
    }

    /** The messages of the channel as stored. */
    private Map<String, Map<String, Object>> stored(String name) throws InterruptedException {
        // Reads the channel's chat node once and casts it unchecked to a map of message key to
        // field map; each test reads it afresh after writing.
        return (Map<String, Map<String, Object>>) value(channels.child(name).child("chat"));
    }

    private Dialog sheet(String tag) throws InterruptedException {
        // Waiting for the resumed state, not just presence, means the DialogFragment has created
        // and shown its dialog before its views are searched. The tag also serves as the timeout
        // message.
        StubBackend.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isResumed(), tag);
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void pickedDocumentIsUploadedAndSentAsAFileMessage() throws InterruptedException, IOException {
        View conversation = openChannel("Deliveries", message(0, "Send me the rota"));
        // The picked file lives under the app's files directory so FileProvider can serve it; its
        // bytes are compared at the end with the uploaded copy.
        File picked = new File(main.getFilesDir(), "inbox/rota.pdf");
        picked.getParentFile().mkdirs();
        Files.write(picked.toPath(), "%PDF rota".getBytes());

        conversation.findViewById(R.id.message_send_layout_attach_2).performClick();
        // Choice 1 of the attachment sheet leads to the system document picker, as the
        // ACTION_OPEN_DOCUMENT check below confirms.
        RecyclerView choices = sheet("attachmentSelectionBottomSheet").findViewById(R.id.attachment_selection_bottomsheet_recycler);
        ChatScreens.tap(choices, 1);
        // Lets the tap take effect on the looper before the started intent is read.
        idle(250);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        // The picker's answer is faked: a content Uri for the file under the app's FileProvider
        // authority is returned with RESULT_OK for the same intent, as the system picker would.
        Uri document = FileProvider.getUriForFile(main, "com.dormedor.corporate.generic.provider", picked);
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, new Intent().setData(document));

        RecyclerView messages = conversation.findViewById(R.id.message_recycler);
        StubBackend.runUntil(() -> texts(messages, R.id.userMessageText).contains("rota.pdf"), "the file message");
        Map<String, Object> sent = null;
        // Numbers come back from the database as Long, so they are compared with Long.valueOf(5)
        // and not with an int. The first message has type 0 and is passed over; if no message
        // matches, sent stays null and the next line fails.
        for (Map<String, Object> message : stored("Deliveries").values()) {
            if (Long.valueOf(5).equals(message.get("type"))) sent = message;
        }
        // Takes the first entry under the message's documents; one picked file gives one entry.
        Map<String, Object> file = ((Map<String, Map<String, Object>>) sent.get("documents")).values().iterator().next();
        assertEquals("rota.pdf", file.get("documentName"));
        assertEquals("PDF", file.get("documentType"));
        // documentUrl is parsed and its path read as a local file; equal bytes show that the
        // upload carried the picked content.
        assertArrayEquals("%PDF rota".getBytes(), Files.readAllBytes(new File(Uri.parse((String) file.get("documentUrl")).getPath()).toPath()));
    }

    @Test
    public void tappedDocumentIsDownloadedAndOpenedThroughTheChooser() throws InterruptedException, IOException {
        View conversation = openChannel("Deliveries", message(5, "Sent a file"));
        // The bytes are placed under firebase-storage in the files directory, and the document
        // written below points its URL at this file.
        File uploaded = new File(main.getFilesDir(), "firebase-storage/7/1/rota");
        uploaded.getParentFile().mkdirs();
        Files.write(uploaded.toPath(), "%PDF rota".getBytes());
        // The chat holds only the first message at this point, so its key is the one the document
        // is attached to.
        String id = stored("Deliveries").keySet().iterator().next();
        // push adds the document under a generated key; the row shows the document name once the
        // conversation hears of the change.
        channels.child("Deliveries").child("chat").child(id).child("documents").push()
                .setValue(new MessageFileModel(-1, Uri.fromFile(uploaded).toString(), "rota.pdf", "PDF"));
        RecyclerView messages = conversation.findViewById(R.id.message_recycler);
        StubBackend.runUntil(() -> texts(messages, R.id.userMessageText).contains("rota.pdf"), "the file message");

        // The row is found by the index of the file name among the texts, not by a fixed position.
        row(messages, texts(messages, R.id.userMessageText).indexOf("rota.pdf")).performClick();
        // The chooser starts only after work that spans looper turns, so the test polls with peek,
        // which leaves the intent in place for the get below.
        StubBackend.runUntil(() -> shadowOf(main).peekNextStartedActivity() != null, "the chooser");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_VIEW intent in EXTRA_INTENT. Reading its data through the
        // content resolver gives the original bytes, so the opened file is the downloaded copy.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        try (java.io.InputStream in = main.getContentResolver().openInputStream(view.getData())) {
            assertArrayEquals("%PDF rota".getBytes(), in.readAllBytes());
        }
    }

    @Test
    public void callIconOfADirectChatDialsTheOtherPerson() throws InterruptedException {
        // The phone number is stored locally first, and the dial number asserted at the end is
        // this row's.
        ChatDatabase contacts = new ChatDatabase(RuntimeEnvironment.getApplication());
        contacts.openDatabase();
        contacts.insertContact(new ContactModel(103, "Petros Pappas", "6900000003", 2, "Area manager", 1, "Head office", 1, "Sales", 22, ""));
        main = Robolectric.buildActivity(MainView.class).setup().get();
        HashMap<String, SelectedParticipantsModel> participants = new HashMap<>();
        // Participants are keyed by their user id as a string, and the channel id joins the two
        // ids with a dash.
        participants.put("101", new SelectedParticipantsModel(101, "Maria Papadopoulou", true, true, 0, 1));
        participants.put("103", new SelectedParticipantsModel(103, "Petros Pappas", true, true, 0, 1));
        ChannelModel direct = new ChannelModel("101-103");
        direct.setChannelCategory(2);
        direct.setChannelStatus(1);
        direct.setSelectedParticipants(participants);
        View view = main.findViewById(R.id.main_container);
        // The channel and its first message are written through the app's own ChatViewModel2
        // rather than openChannel, so the chat list finds a direct channel built the way the app
        // builds one.
        ChatViewModel2 chat = new ChatViewModel2();
        chat.updateChannel(view, channels, direct);
        chat.sendMessage(view, channels.child("101-103"), message(0, "Call me"));
        openFeature(main, "Chat", "Chats");
        RecyclerView list = waitForScreen(main, ConstantChat.CHAT_FRAGMENT_TAG).findViewById(R.id.chats_recycler);
        // The list must hold exactly one channel before row 0 is clicked, so the click opens this
        // direct chat.
        StubBackend.runUntil(() -> list.getAdapter().getItemCount() == 1, "the direct chat");
        row(list, 0).performClick();

        // In the message screen of a direct chat, the toolbar's notification button is the call
        // icon.
        waitForScreen(main, ConstantChat.MESSAGE_FRAGMENT_TAG).findViewById(R.id.toolbar_elearning_notification).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:6900000003", dial.getDataString());
    }

    @Test
    public void longPressedMessageShowsWhoReadIt() throws InterruptedException {
        View conversation = openChannel("Deliveries", message(0, "Truck at gate 3"));
        RecyclerView messages = conversation.findViewById(R.id.message_recycler);
        StubBackend.runUntil(() -> texts(messages, R.id.userMessageText).contains("Truck at gate 3"), "the message");

        // Row 0 is the only message; a long press opens the message info sheet.
        row(messages, 0).performLongClick();
        RecyclerView readers = sheet("messageInfoBottomSheet").findViewById(R.id.message_info_bottomsheet_ready_by_recycler);
        StubBackend.runUntil(() -> readers.getAdapter() != null && readers.getAdapter().getItemCount() > 0, "the readers");
        // The readers list holds one name, the same one the message helper sets as sender.
        assertEquals(java.util.List.of("Petros Pappas"), texts(readers, R.id.item_message_read_by_title));
    }

    @Test
    public void tappedPhotoOpensFullScreenAndBackReturnsToTheConversation() throws InterruptedException {
        View conversation = openChannel("Deliveries", message(4, "Sent a photo"));
        String id = stored("Deliveries").keySet().iterator().next();
        // The image entry points at gate.jpg, which is never written; only the viewer's count
        // label is checked.
        channels.child("Deliveries").child("chat").child(id).child("images").push()
                .setValue(new MessageImageModel(Uri.fromFile(new File(main.getFilesDir(), "gate.jpg")).toString(), 40, 60));
        RecyclerView messages = conversation.findViewById(R.id.message_recycler);
        // the conversation hears of the photo added to its message
        idle(0);

        // A tap on the photo message opens the full-screen viewer, and "1/1" matches the single
        // image pushed.
        row(messages, 0).performClick();
        View slider = waitForScreen(main, ConstantChat.MESSAGE_IMAGE_VIEWER_FRAGMENT_TAG);
        assertEquals("1/1", ((android.widget.TextView) slider.findViewById(R.id.lbl_count)).getText().toString());
        // After the back button, waitForScreen confirms that the message screen is shown again.
        slider.findViewById(R.id.list_prescription_detail_back).performClick();
        waitForScreen(main, ConstantChat.MESSAGE_FRAGMENT_TAG);
    }
}
