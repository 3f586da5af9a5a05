/*
 * Shows the signed-in user's chat channels for one account as a live list, fed by a Firebase
 * Realtime Database child listener on that account's "channels" node. Each snapshot is kept only
 * if the session's user id is among its selectedParticipants. It is then written into
 * channelModels, which backs the adapter, and channelIds, which holds the same ids in the same
 * order for index lookup; most add paths also write it into channelMap. Category-1 channels that
 * carry a parent id are grouped inside a parent row's channel list. onViewCreated wires everything
 * in a fixed order, and swipes write status changes back to the database, which then return
 * through the listener.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.database.SQLException;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;
import app.chat.ChatViewModel2;

import app.chatdb.ChatDatabase;
import session.SessionManager;
import app.storage.SettingsStore;
import app.swipe.SwipeActionCallback;
import app.sync.ProgressFragment;
import app.util.KeyboardUtils;
import app.util.SwipeActionListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.ChatChannelAdapter;
import com.dormedor.corporate.helpers.chat.models.ChannelComparator;
import com.dormedor.corporate.helpers.chat.models.ChannelModel;

import java.util.ArrayList;
import java.util.TreeMap;

public class ChatView extends ProgressFragment {
    @BindView(R.id.chats_view_group)
    ConstraintLayout viewGroup;
    @BindView(R.id.toolbar_elearning_back)
    ImageView back;
    @BindView(R.id.toolbar_elearning_title)
    TextView title;
    @BindView(R.id.toolbar_elearning_search)
    ImageView search;
    @BindView(R.id.toolbar_elearning_notification)
    ImageView composeChat;
    @BindView(R.id.chats_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar_elearning_toolbar_layout)
    ConstraintLayout toolbarLayout;
    @BindView(R.id.toolbar_elearning_search_layout)
    ConstraintLayout searchLayout;
    @BindView(R.id.toolbar_elearning_search_et)
    EditText searchEt;
    @BindView(R.id.toolbar_elearning_search_close)
    ImageView searchClose;

    /**
     * Created once per fragment instance, so it survives a view being destroyed and rebuilt;
     * initDatabase only reopens it.
     */
    private ChatDatabase database;
    private ChatViewModel viewModel;
    private SessionManager session;
    /**
     * Kept index-aligned with channelModels: every insert, set and remove touches both lists, and
     * after each sort this list is rebuilt from channelModels. As a result, indexOf here gives the
     * adapter position of a channel id.
     */
    private ArrayList<Integer> channelIds = new ArrayList<>();
    /**
     * Adapter's backing list; every change to it is followed by a matching notify call on
     * channelAdapter.
     */
    private ArrayList<ChannelModel> channelModels = new ArrayList<>();
    /**
     * Keys are ordered and matched by ChannelComparator on lastUpdate, so two models that the
     * comparator ranks equal share a single entry.
     */
    private TreeMap<ChannelModel, Integer> channelMap = new TreeMap<>(new ChannelComparator("lastUpdate"));
    /**
     * Assigned in loadChannels; the swipe handlers also write status changes through it, under a
     * child keyed by the channel name.
     */
    private DatabaseReference channelsRef;
    /**
     * Set only by the private constructor used by newInstance; loadChannels compares it with the
     * chats title string to choose between chats and archived mode.
     */
    private String chatType;
    private ChatChannelAdapter channelAdapter;
    /**
     * Every callback that updates the list runs on the main thread and edits channelModels and
     * channelIds in place, then tells channelAdapter which rows changed. loadChannels attaches
     * this listener before setupRecyclerView creates that adapter.
     */
    private ChildEventListener channelListener = new ChildEventListener() {
        // Merges an updated channel into the list, but only if the current user is a participant.
        // Rows that already exist are replaced where they are. For non-grouped rows the whole list
        // is then re-sorted and channelIds is rebuilt, while a grouped child only re-sorts its
        // parent's list.
        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            try {
                ChannelModel channelModel = dataSnapshot.getValue(ChannelModel.class);
                if (channelModel != null) {
                    boolean channelAuthor = false;
                    // Participant keys are compared case-insensitively with the text form of the
                    // session's user id, and the loop stops at the first match.
                    for (String key : channelModel.getSelectedParticipants().keySet()) {
                        if (String.valueOf(session.get("user_id")).equalsIgnoreCase(key)) {
                            channelAuthor = true;
                            break;
                        }
                    }

                    if (channelAuthor) {
                        if (channelModel.getChannelCategory() == 1) {
                            // Category-1 channels with a parent id are not shown as their own
                            // rows; they live inside the parent row's channel list.
                            if (channelModel.getParentChannelId() > 0) {
                                ChannelModel model;
                                boolean containsChannel = false;
                                int parentIndex = channelIds.indexOf(channelModel.getParentChannelId());
                                // No row exists yet for the parent, so a placeholder row is
                                // inserted at the top. Its id is the parent id, and its name is
                                // the child's name up to the first "-", so a child named
                                // "Sales-North" yields a parent row named "Sales".
                                if (parentIndex == -1) {
                                    model = new ChannelModel();
                                    model.setChannelId(channelModel.getParentChannelId());
                                    model.setChannelName(channelModel.getChannelName().split("-")[0]);
                                    channelMap.put(model, model.getChannelId());
                                    channelModels.add(0, model);
                                    channelIds.add(0, model.getChannelId());
                                    channelAdapter.notifyItemInserted(0);
                                    ChatView.this.recyclerView.scrollToPosition(0);
                                    parentIndex = 0;
                                } else {
                                    model = channelModels.get(parentIndex);
                                }

                                ArrayList<ChannelModel> channelItems = model.getChannelList();
                                // Looks for an existing child with the same id and replaces it in
                                // place; only when none matches is the child appended.
                                for (int i = 0; i < channelItems.size(); i++) {
                                    if (channelItems.get(i).getChannelId() == channelModel.getChannelId()) {
                                        channelItems.set(i, channelModel);
                                        containsChannel = true;
                                        break;
                                    }
                                }

                                if (!containsChannel) {
                                    channelItems.add(channelModel);
                                }

                                channelItems.sort(new ChannelComparator("lastUpdate"));
                                model.setChannelList(channelItems);
                                channelMap.put(model, model.getChannelId());

                                // The parent row keeps its position in the top-level list; only
                                // its child list is re-sorted, so a single notifyItemChanged is
                                // enough.
                                channelModels.set(parentIndex, model);
                                channelAdapter.notifyItemChanged(parentIndex);
                            } else {
                                int channelIndex = channelIds.indexOf(channelModel.getChannelId());
                                if (channelIndex != -1) {
                                    // The snapshot is deserialized again rather than reusing
                                    // channelModel; after the sort every position may have moved,
                                    // so channelIds is rebuilt and the whole adapter is refreshed.
                                    channelModels.set(channelIndex, dataSnapshot.getValue(ChannelModel.class));
                                    channelModels.sort(new ChannelComparator("lastUpdate"));
                                    channelIds.clear();
                                    for (ChannelModel channel : channelModels) {
                                        channelIds.add(channel.getChannelId());
                                    }
                                    channelAdapter.notifyDataSetChanged();
                                } else {
                                    // An unknown channel is inserted at the top without scrolling,
                                    // and channelIds takes its id at the same index.
                                    ChannelModel channelModel1 = dataSnapshot.getValue(ChannelModel.class);
                                    channelModels.add(0, channelModel1);
                                    channelIds.add(0, channelModel1.getChannelId());
                                    channelAdapter.notifyItemInserted(0);
                                }
                            }
                        } else if (channelModel.getChannelCategory() == 3) {
                            int channelIndex = channelIds.indexOf(channelModel.getChannelId());
                            ChannelModel channelModel1 = dataSnapshot.getValue(ChannelModel.class);
                            if (channelIndex != -1) {
                                // The existing row may already hold children, for example a
                                // placeholder built from category-1 children that name this id as
                                // their parent. Copying its channel list onto the new model keeps
                                // those children.
                                channelModel1.setChannelList(channelModels.get(channelIndex).getChannelList());
                                channelModels.set(channelIndex, channelModel1);
                                channelModels.sort(new ChannelComparator("lastUpdate"));
                                channelIds.clear();
                                for (ChannelModel channel : channelModels) {
                                    channelIds.add(channel.getChannelId());
                                }
                                channelAdapter.notifyDataSetChanged();
                            } else {
                                channelModels.add(0, channelModel1);
                                channelIds.add(0, channelModel1.getChannelId());
                                channelAdapter.notifyItemInserted(0);
                            }
                        } else {
                            // Every other category is handled like a top-level category-1 channel:
                            // replace and re-sort if present, otherwise insert at the top.
                            int channelIndex = channelIds.indexOf(channelModel.getChannelId());
                            if (channelIndex != -1) {
                                channelModels.set(channelIndex, dataSnapshot.getValue(ChannelModel.class));
                                channelModels.sort(new ChannelComparator("lastUpdate"));
                                channelIds.clear();
                                for (ChannelModel channel : channelModels) {
                                    channelIds.add(channel.getChannelId());
                                }
                                channelAdapter.notifyDataSetChanged();
                            } else {
                                ChannelModel channelModel1 = dataSnapshot.getValue(ChannelModel.class);
                                channelModels.add(0, channelModel1);
                                channelIds.add(0, channelModel1.getChannelId());
                                channelAdapter.notifyItemInserted(0);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while handling a snapshot is printed and logged together with the
                // snapshot's text; edits made before the failure stay in the lists.
                e.printStackTrace();
                Log.d(ChatView.class.getName(), "change_error_snapshot: " + dataSnapshot.toString());
            }
        }

        // Adds a new channel for a participating user. Most branches insert at position 0 and
        // scroll there, and only grouped children and already-present category-3 rows take a
        // different path.
        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            try {
                ChannelModel channelModel = dataSnapshot.getValue(ChannelModel.class);
                if (channelModel != null) {
                    boolean channelAuthor = false;
                    for (String key : channelModel.getSelectedParticipants().keySet()) {
                        if (String.valueOf(session.get("user_id")).equalsIgnoreCase(key)) {
                            channelAuthor = true;
                            break;
                        }
                    }

                    if (channelAuthor) {
                        if (channelModel.getChannelCategory() == 1) {
                            if (channelModel.getParentChannelId() > 0) {
                                // A grouped child with status 2 is shown as its own top-level row
                                // instead of inside its parent.
                                if (channelModel.getChannelStatus() == 2) {
                                    channelMap.put(channelModel, channelModel.getChannelId());
                                    channelModels.add(0, channelModel);
                                    channelIds.add(0, channelModel.getChannelId());
                                    channelAdapter.notifyItemInserted(0);
                                    ChatView.this.recyclerView.scrollToPosition(0);
                                } else {
                                    int channelIndex = channelIds.indexOf(channelModel.getParentChannelId());
                                    ChannelModel model;
                                    // Same placeholder rule as in onChildChanged: the parent row
                                    // takes the parent id and the part of the child's name before
                                    // the first "-", and sits at index 0.
                                    if (channelIndex == -1) {
                                        model = new ChannelModel();
                                        model.setChannelId(channelModel.getParentChannelId());
                                        model.setChannelName(channelModel.getChannelName().split("-")[0]);
                                        channelMap.put(model, model.getChannelId());
                                        channelModels.add(0, model);
                                        channelIds.add(0, model.getChannelId());
                                        channelAdapter.notifyItemInserted(0);
                                        ChatView.this.recyclerView.scrollToPosition(0);
                                        channelIndex = 0;
                                    } else {
                                        model = channelModels.get(channelIndex);
                                    }

                                    // The child is appended to the parent's list and the list is
                                    // re-sorted; only the parent row is redrawn.
                                    ArrayList<ChannelModel> channelItems = model.getChannelList();
                                    channelItems.add(channelModel);
                                    channelItems.sort(new ChannelComparator("lastUpdate"));
                                    model.setChannelList(channelItems);
                                    channelMap.put(model, model.getChannelId());
                                    channelModels.set(channelIndex, model);
                                    channelAdapter.notifyItemChanged(channelIndex);
                                }
                            } else {
                                // A category-1 channel with no parent id becomes a normal
                                // top-level row at the top of the list.
                                channelMap.put(channelModel, channelModel.getChannelId());
                                channelModels.add(0, channelModel);
                                channelIds.add(0, channelModel.getChannelId());
                                channelAdapter.notifyItemInserted(0);
                                ChatView.this.recyclerView.scrollToPosition(0);
                            }
                        } else if (channelModel.getChannelCategory() == 3) {
                            // A category-3 channel may already have a placeholder row created by
                            // its children, so it checks channelIds first.
                            int channelIndex = channelIds.indexOf(channelModel.getChannelId());
                            if (channelIndex == -1) {
                                channelMap.put(channelModel, channelModel.getChannelId());
                                channelModels.add(0, channelModel);
                                channelIds.add(0, channelModel.getChannelId());
                                channelAdapter.notifyItemInserted(0);
                                ChatView.this.recyclerView.scrollToPosition(0);
                            } else {
                                // Keeps the children gathered under the placeholder, then replaces
                                // the row and re-sorts the whole list, rebuilding channelIds to
                                // match.
                                channelModel.setChannelList(channelModels.get(channelIndex).getChannelList());
                                channelMap.put(channelModel, channelModel.getChannelId());
                                channelModels.set(channelIndex, channelModel);
                                channelIds.set(channelIndex, channelModel.getChannelId());
                                channelModels.sort(new ChannelComparator("lastUpdate"));
                                channelIds.clear();
                                for (ChannelModel channel : channelModels) {
                                    channelIds.add(channel.getChannelId());
                                }
                                channelAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Every other category is inserted at the top with no check for an
                            // existing row.
                            channelMap.put(channelModel, channelModel.getChannelId());
                            channelModels.add(0, channelModel);
                            channelIds.add(0, channelModel.getChannelId());
                            channelAdapter.notifyItemInserted(0);
                            ChatView.this.recyclerView.scrollToPosition(0);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(ChatView.class.getName(), "add_error_snapshot: " + dataSnapshot.toString());
            }
        }

        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String s) {

        }

        // Removes a channel's row, looking it up only by its own id among the top-level rows in
        // channelIds.
        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {
            try {
                ChannelModel channelModel = dataSnapshot.getValue(ChannelModel.class);
                if (channelModel != null) {
                    int channelIndex = channelIds.indexOf(channelModel.getChannelId());
                    if (channelIndex != -1) {
                        channelIds.remove(channelIndex);
                        channelModels.remove(channelIndex);
                        channelAdapter.notifyItemRemoved(channelIndex);
                        // Besides the removal, every row from the removed index onward is rebound,
                        // so rows below it pick up their new positions.
                        channelAdapter.notifyItemRangeChanged(channelIndex, channelModels.size());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(ChatView.class.getName(), "remove_error_snapshot: " + dataSnapshot.toString());
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    /**
     * Used when the framework recreates the fragment; on this path chatType stays unset.
     */
    public ChatView() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_fragment_chats, container, false);
    }

    /**
     * Order matters: views are bound first; session must be set before loadChannels reads the
     * account id; setListeners runs before the adapter exists, which is why the search watcher
     * checks for null; and setupRecyclerView comes last.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        SettingsStore.getInstance(requireContext());
        session = SessionManager.getInstance(requireContext());

        initDatabase();
        loadChannels();
        initViewModels();
        setupExtras();
        setListeners();
        setupRecyclerView();
    }

    @Override
    public void onDestroyView() {
        // The listener is added again when the view is created.
        channelsRef.removeEventListener(channelListener);
        super.onDestroyView();
    }

    /**
     * The first element of events is the chat type string that selects chats or archived mode.
     */
    private ChatView(Object[] events) {
        chatType = (String) events[0];
    }

    private void setupExtras() {
    }

    private void setListeners() {
        back.setOnClickListener(this::onBackClick);
        search.setOnClickListener(this::showSearch);
        searchClose.setOnClickListener(this::hideSearch);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (channelAdapter != null) {
                    channelAdapter.getFilter().filter(editable.toString());
                }
            }
        });
        composeChat.setOnClickListener(this::showComposeSheet);
    }

    /**
     * Creates the local database helper the first time only, then makes sure it is open.
     */
    private void initDatabase() {
        if (database == null) {
            database = new ChatDatabase(requireContext());
        }
        ensureDatabaseOpen();
    }

    private void ensureDatabaseOpen() {
        if (!database.isDatabaseOpen()) {
            try {
                // An SQLException is printed and swallowed, so the screen still loads if the
                // database cannot be opened.
                database.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private void setupRecyclerView() {
        // Passes channelModels itself, so the listener's in-place edits and notify calls drive
        // what this adapter shows.
        channelAdapter = new ChatChannelAdapter(requireContext(), chatType, channelModels, this::onChatItemClick);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, inserts, changes and full refreshes redraw immediately without
        // animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(channelAdapter);

        // Swipes do not edit the list directly. They write channelStatus and a server lastUpdate
        // timestamp to the channel's node, and the resulting change returns through
        // channelListener, which re-sorts the list.
        SwipeActionCallback swipeActionCallback = new SwipeActionCallback(chatType, false, new SwipeActionListener() {
            @Override
            public void onSwipeLeft(int position, int direction) {
                super.onSwipeLeft(position, direction);

                // Only direction 0 acts: status 0 becomes 1 and 1 becomes 0, while any other
                // status is left alone and gets no new timestamp.
                if (direction == 0) {
                    if (channelModels.get(position).getChannelStatus() == 0) {
                        channelsRef.child(channelModels.get(position).getChannelName()).child("channelStatus").setValue(1);
                        channelsRef.child(channelModels.get(position).getChannelName()).child("lastUpdate").setValue(ServerValue.TIMESTAMP);
                    } else if (channelModels.get(position).getChannelStatus() == 1) {
                        channelsRef.child(channelModels.get(position).getChannelName()).child("channelStatus").setValue(0);
                        channelsRef.child(channelModels.get(position).getChannelName()).child("lastUpdate").setValue(ServerValue.TIMESTAMP);
                    }
                }
            }

            // Swiping right flips status 2 to 1 and any other status to 2; for example 0 becomes
            // 2. The lastUpdate timestamp is refreshed in every case.
            @Override
            public void onSwipeRight(int position) {
                super.onSwipeRight(position);

                if (channelModels.get(position).getChannelStatus() == 2) {
                    channelsRef.child(channelModels.get(position).getChannelName()).child("channelStatus").setValue(1);
                } else {
                    channelsRef.child(channelModels.get(position).getChannelName()).child("channelStatus").setValue(2);
                }
                channelsRef.child(channelModels.get(position).getChannelName()).child("lastUpdate").setValue(ServerValue.TIMESTAMP);
            }
        });

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeActionCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // ItemDecoration.onDraw runs before the rows are drawn on each frame, so the callback's
        // pending swipe actions are painted beneath the item views.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                swipeActionCallback.drawPendingActions(c);
            }
        });
    }

    private void initViewModels() {
        // When getActivity() returns null, viewModel stays null.
        if (getActivity() != null) {
            // Both view models are scoped to the activity, so this fragment shares them with
            // others in the same activity.
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            ChatViewModel2 chatViewModel2 = new ViewModelProvider(getActivity()).get(ChatViewModel2.class);
        }
    }

    private void loadChannels() {
        // Chats mode shows the chats title, a compose icon and the search button; any other
        // chatType shows only the archived title.
        if (getString(R.string.chats_title).equals(chatType)) {
            title.setText(R.string.chats_title);
            composeChat.setImageResource(R.drawable.ic_edit);
            search.setVisibility(View.VISIBLE);
            composeChat.setVisibility(View.VISIBLE);
        } else {
            title.setText(R.string.archived_chats_title);
        }

        // Cleared before the listener is attached again, so a rebuilt view does not keep rows from
        // the previous one.
        channelModels.clear();
        channelIds.clear();

        // Data lives under the database root, then the session's account id, then "channels";
        // keepSynced keeps a local copy of that node in sync.
        channelsRef = BaseApplication.getInstance().getDatabase().child(String.valueOf(session.getAccountId())).child("channels");
        channelsRef.keepSynced(true);
        // Removing first keeps the same listener from being registered twice on this reference.
        channelsRef.removeEventListener(channelListener);
        // Initial children arrive in ascending lastUpdate order, and most are inserted at index 0,
        // so the newest ends up first: lastUpdate 10, 20, 30 arriving in that order are listed 30,
        // 20, 10.
        channelsRef.orderByChild("lastUpdate").addChildEventListener(channelListener);
    }

    /**
     * events holds the action type, the row index and the clicked model, plus a parent index for
     * child channels. Opening a DM or channel clears the search text first and hands viewModel a
     * kind code: 2 for a DM, 1 for a channel.
     */
    private void onChatItemClick(Object[] events) {
        String type = (String) events[0];
        int index = (int) events[1];
        ChannelModel channelModel = (ChannelModel) events[2];
        if ("select_dm".equalsIgnoreCase(type)) {
            searchEt.setText("");
            viewModel.setScheduledMessages(new Object[]{2, channelModel});
        } else if ("select_channel".equalsIgnoreCase(type)) {
            searchEt.setText("");
            viewModel.setScheduledMessages(new Object[]{1, channelModel});
        } else if ("select_project".equalsIgnoreCase(type)) {
            // A project row only toggles its selection in the adapter; nothing is opened.
            channelAdapter.toggleSelection(index);
        } else if ("select_child_channel".equalsIgnoreCase(type)) {
            int parentIndex = (int) events[3];
            searchEt.setText("");
            // The third element passed on is the top-level row at the clicked index, which holds
            // this child in its channel list.
            viewModel.setScheduledMessages(new Object[]{1, channelModel, channelModels.get(index)});
        }
    }

    /**
     * Swaps the toolbar for the search bar; clearing the text resets the adapter filter to an
     * empty query before the keyboard opens.
     */
    private void showSearch(View view) {
        toolbarLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        searchEt.setText("");
        KeyboardUtils.showKeyboard(getActivity(), searchEt);
    }

    /**
     * Restores the toolbar; clearing the text also runs the filter with an empty query, so the
     * full list returns.
     */
    private void hideSearch(View view) {
        toolbarLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        searchEt.setText("");
    }

    /**
     * The sheet reports the user's choice back through onSelectionChosen.
     */
    private void showComposeSheet(View view) {
        ComposeChatSelectionBottomSheet composeChatBottomSheet = ComposeChatSelectionBottomSheet.newInstance(this::onSelectionChosen);
        composeChatBottomSheet.show(getParentFragmentManager(), "composeChatSelectionBottomSheet");
    }

    /**
     * Acts only on the "select" type: choice 0 starts a project search, 1 a channel search and 2 a
     * direct-message contact import, all through viewModel.
     */
    private void onSelectionChosen(String type, int choice) {
        if ("select".equals(type)) {
            switch (choice) {
                case 0:
                    // Users whose role is 11 get no action for choice 0.
                    if (session.getUserRole() != 11) {
                        viewModel.setSearchHistory(new Object[]{"project"});
                    }
                    break;

                case 1:
                    viewModel.setSearchHistory(new Object[]{"channel"});
                    break;

                case 2:
                    viewModel.setImportedContacts(new Object[]{"direct_message"});
                    break;

                default:
                    // Any choice outside 0 to 2 shows a toast and does nothing else.
                    showToast("Incorrect Selection");
                    break;
            }
        }
    }

    /**
     * Builds the fragment through the private constructor, so events[0] must be the chat type
     * string.
     */
    public static ChatView newInstance(Object[] events) {
        return new ChatView(events);
    }

    /**
     * The back icon asks the shared view model to open the drawer instead of leaving the screen.
     */
    private void onBackClick(View view) {
        viewModel.requestDrawerOpen();
    }
}
