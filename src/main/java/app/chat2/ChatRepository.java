/*
 * Bridges chat screens to two backends: a Retrofit API service for sending messages and loading
 * contacts, and Firebase Realtime Database for channel lookup, channel creation and message
 * storage. sendMessage, fetchContacts, listenToChannel, createChannel and saveMessage each return
 * a fresh MutableLiveData at once and fill it later from a network or database callback, so
 * callers must observe it rather than read it right away. One shared instance holds the lazily
 * fetched API service and the most recent channel listener, which removeChannelListener detaches.
 * Firebase lookups pack the channel id, a found flag and the parsed channel into an Object array
 * inside ApiResult.
 */
package app.chat2;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.ChannelModel;
import com.dormedor.corporate.helpers.chat.models.ContactResponseModel;
import com.dormedor.corporate.helpers.chat.models.MessageModel;

import api.client.ApiResponse;
import api.client.ApiResult;
import api.client.ApiClient;
import api.client.ApiService;
import session.SessionManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ChatRepository {

    /**
     * Fetched on first use by ensureApi, so every method that calls the API must call ensureApi
     * before touching this field.
     */
    private ApiService api;
    /**
     * Holds only the listener from the latest listenToChannel call, so removeChannelListener can
     * detach no earlier one.
     */
    private ValueEventListener channelListener;
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ChatRepository instance;

    public static ChatRepository getInstance() {
        // The outer check skips the lock once the instance exists; the inner check, under the
        // lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (ChatRepository.class) {
                if (instance == null) {
                    instance = new ChatRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Pulls the service from the ApiClient singleton on the first call and reuses it afterwards.
     */
    private void ensureApi() {
        if (api == null) {
            api = ApiClient.getInstance().getApiService();
        }
    }

    // Send a message to server
    public MutableLiveData<ApiResult> sendMessage(final MessageModel message) {
        ensureApi(); final MutableLiveData<ApiResult> result = new MutableLiveData<>();
        // The message is posted through the service's applyLeave call; Retrofit delivers Android
        // callbacks on the main thread by default, which setValue requires.
        api.applyLeave(message).enqueue(new retrofit2.Callback<ApiResponse>() {
            @Override
            public void onFailure(retrofit2.Call<ApiResponse> call, Throwable e1) {
                // Network or conversion failures carry code 0, since no HTTP response exists.
                result.setValue(new ApiResult(true, 0, e1.getMessage()));
                e1.printStackTrace();
            }
            @Override
            public void onResponse(retrofit2.Call<ApiResponse> call, retrofit2.Response<ApiResponse> response1) {
                // Success needs both HTTP 200 and a status code of 200 inside the body; an HTTP
                // 200 whose body reports another status falls through to the error branch with
                // code 200.
                if (response1.code() == 200 && response1.body() != null) {
                    if (response1.body().getStatusCode() == 200) {
                        // On success the result carries the original message object, not the
                        // response body.
                        result.setValue(new ApiResult(message));
                        return;
                    }
                }
                // For a 2xx response Retrofit's errorBody is null, so in that case the error text
                // is the HTTP reason phrase.
                try {
                    // If errorBody().string() throws IOException, message() is reported instead,
                    // still with the HTTP code.
                    result.setValue(new ApiResult(true, response1.code(), response1.errorBody() != null ? response1.errorBody().string() : response1.message()));
                } catch (IOException e1) {
                    result.setValue(new ApiResult(true, response1.code(), response1.message()));
                    e1.printStackTrace();
                }
            }
        }); return result;
    }

    // Listen to the firebase channel name
    public MutableLiveData<ApiResult> listenToChannel(DatabaseReference dr, final String channelId) {
        final MutableLiveData<ApiResult> result = new MutableLiveData<>();
        // keepSynced keeps this channel's node cached and updated locally, so later reads can be
        // answered from the cache.
        dr.child(channelId).keepSynced(true);
        // a listener of its own for each call: it answers this call's result (a listener kept
        // from an earlier call answered only that call, so a second lookup never came back)
        channelListener = new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A cancelled read reports the channel as not found, in the same shape as a
                    // missing node.
                    result.setValue(new ApiResult(new Object[]{channelId, false}));
                }
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // No data gives {channelId, false}; data that maps to ChannelModel gives
                    // {channelId, true, channel}; data that fails to map gives {channelId, false}.
                    if (dataSnapshot.getValue() == null) {
                        result.setValue(new ApiResult(new Object[]{channelId, false}));
                    } else {
                        try {
                            ChannelModel channelData = dataSnapshot.getValue(ChannelModel.class);
                            result.setValue(new ApiResult(new Object[]{channelId, true, channelData}));
                        } catch (Exception e1) {
                            result.setValue(new ApiResult(new Object[]{channelId, false}));
                        }
                    }
                }
            };
        // A single-value listener fires once and then detaches itself, so each call yields one
        // result.
        dr.child(channelId).addListenerForSingleValueEvent(channelListener); return result;
    }

    // Create a firebase channel
    public MutableLiveData<ApiResult> createChannel(final DatabaseReference dr, final ChannelModel channel) {
        final MutableLiveData<ApiResult> result = new MutableLiveData<>();
        // Increment the shared channel id counter and use it for the new channel
        BaseApplication.getInstance().getDatabase().child(String.valueOf(
                SessionManager.getInstance(BaseApplication.getInstance()).getAccountId())).child("channelIdCounter")
                .runTransaction(new Transaction.Handler() {
                    @Override
                    public Transaction.Result doTransaction(MutableData mutableData) {
                        // When the counter node is absent it starts at 1; otherwise it is read as
                        // a Long and raised by one, so a stored 4 becomes 5. Firebase may rerun
                        // this handler with fresh data if another client changed the counter in
                        // the meantime, so it must stay free of side effects.
                        if (mutableData.getValue() == null) {
                            mutableData.setValue(1);
                        } else {
                            mutableData.setValue((Long) mutableData.getValue() + 1L);
                        } return Transaction.success(mutableData);
                    }
                    @Override
                    public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                        if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                            long channelIndex = (long) dataSnapshot.getValue();
                            // The id is the committed counter, so each channel gets its own.
                            // The long counter is narrowed to int here.
                            channel.setChannelId((int) channelIndex);
                            // The channel node is written as an explicit map, so only these keys
                            // are stored; the last-message fields start empty, and Firebase fills
                            // lastUpdate and startedOn with server time.
                            Map<String, Object> channelValues = new HashMap<>();
                            channelValues.put("channelAdmin", channel.getChannelAdmin());
                            channelValues.put("channelCategory", channel.getChannelCategory());
                            channelValues.put("channelId", channel.getChannelId());
                            channelValues.put("channelName", channel.getChannelName());
                            channelValues.put("channelStatus", channel.getChannelStatus());
                            channelValues.put("lastMessage", "");
                            channelValues.put("lastMessageSenderID", 0);
                            channelValues.put("lastMessageSenderName", "");
                            channelValues.put("lastUpdate", ServerValue.TIMESTAMP);
                            channelValues.put("parentChannelId", channel.getParentChannelId());
                            channelValues.put("selectedParticipants", channel.getSelectedParticipants());
                            channelValues.put("selectedParticipantsUUID", channel.getSelectedParticipantsUUID());
                            channelValues.put("startedOn", ServerValue.TIMESTAMP);
                            // The channel name is the node key under dr, so an empty name cannot
                            // be used as a path; by this point the counter has already been
                            // incremented and the id set on the model.
                            if (channel.getChannelName().length() > 0) {
                                // setValue replaces any node already stored under this name, and
                                // the result is set without waiting for the write to finish.
                                dr.child(channel.getChannelName()).setValue(channelValues);
                                result.setValue(new ApiResult(channel));
                            } else {
                                result.setValue(new ApiResult(
                                        BaseApplication.getInstance().getString(R.string.default_channel_path_error)));
                            }
                        }
                    }
                }); return result;
    }

    // Fetch contacts from the server
    public MutableLiveData<ApiResult> fetchContacts(int offset, int limit, String search) {
        // Follows the same success and error rules as sendMessage, but on success the result
        // carries the whole ContactResponseModel body; offset, limit and search pass unchanged to
        // the service.
        ensureApi(); final MutableLiveData<ApiResult> result = new MutableLiveData<>(); api.getUsersList(offset, limit, search).enqueue(new retrofit2.Callback<ContactResponseModel>() {
            @Override
            public void onFailure(retrofit2.Call<ContactResponseModel> call, Throwable e1) {
                result.setValue(new ApiResult(true, 0, e1.getMessage()));
                e1.printStackTrace();
            }

            @Override
            public void onResponse(retrofit2.Call<ContactResponseModel> call, retrofit2.Response<ContactResponseModel> response1) {
                if (response1.code() == 200 && response1.body() != null) {
                    if (response1.body().getStatusCode() == 200) {
                        result.setValue(new ApiResult(response1.body()));
                        return;
                    }
                }
                try {
                    result.setValue(new ApiResult(true, response1.code(), response1.errorBody() != null ? response1.errorBody().string() : response1.message()));
                } catch (IOException e1) {
                    result.setValue(new ApiResult(true, response1.code(), response1.message()));
                    e1.printStackTrace();
                }
            }
        }); return result;
    }

    // remove firebase channel listener
    public void removeChannelListener(DatabaseReference dr, String channelId) {
        // Removes only the listener from the most recent listenToChannel call, and only from the
        // channelId given here; before any listenToChannel call this does nothing.
        if (channelListener != null) {
            dr.child(channelId).removeEventListener(channelListener);
        }
    }

    // Save a message to firebase and update the channel head
    public MutableLiveData<ApiResult> saveMessage(final DatabaseReference dr, final MessageModel message) {
        final MutableLiveData<ApiResult> result = new MutableLiveData<>();
        // dr must point at a channel node; one read confirms that it exists and supplies the
        // ChannelModel used to find a parent channel.
        dr.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                result.setValue(new ApiResult(databaseError.getMessage()));
            }
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() != null) {
                    // An empty message id gets a new push key under chat, which is unique and
                    // sorts by creation time; push only makes the key and writes nothing. A
                    // non-empty id rewrites that message in place.
                    if ("".equalsIgnoreCase(message.getMessageId())) {
                        DatabaseReference messageRef = dr.child("chat").push();
                        message.setMessageId(messageRef.getKey());
                    }
                    Map<String, Object> messageData = new HashMap<>();
                    messageData.put("actionPerformed", message.getActionPerformed());
                    messageData.put("actionResponse", message.getActionResponse());
                    messageData.put("approvalStatus", message.getApprovalStatus());
                    messageData.put("authorizerId", message.getAuthorizerId());
                    messageData.put("authorizerName", message.getAuthorizerName());
                    messageData.put("images", message.getImages());
                    messageData.put("documents", message.getDocuments());
                    messageData.put("leaveRequest", message.getLeaveRequest());
                    messageData.put("leaveResponse", message.getLeaveResponse());
                    messageData.put("leaveGroupID", message.getLeaveGroupID());
                    messageData.put("attendanceRequest", message.getAttendanceRequest());
                    messageData.put("attendanceResponse", message.getAttendanceResponse());
                    messageData.put("discountRequest", message.getDiscountRequest());
                    messageData.put("products", message.getProducts());
                    messageData.put("messageId", message.getMessageId());
                    // messageText must be non-null here; it is trimmed, and the same trimmed text
                    // becomes lastMessage on the channel heads.
                    messageData.put("messageText", message.getMessageText().trim());
                    messageData.put("referenceMessageId", message.getReferenceMessageId());
                    messageData.put("senderName", message.getSenderName());
                    messageData.put("sender_id", message.getSender_id());
                    messageData.put("targetDate", message.getTargetDate());
                    messageData.put("targetTime", message.getTargetTime());
                    messageData.put("time", ServerValue.TIMESTAMP);
                    messageData.put("type", message.getType());

                    // readBy starts with one entry keyed by the sender's id, so the sender counts
                    // as having read their own message; sender 17 gives readBy {"17": {id: 17,
                    // time: server time}}.
                    Map<String, Object> readTime = new HashMap<>();
                    readTime.put("id", message.getSender_id());
                    readTime.put("time", ServerValue.TIMESTAMP);
                    Map<String, Object> readBy = new HashMap<>();
                    readBy.put(String.valueOf(message.getSender_id()), readTime);
                    messageData.put("readBy", readBy);
                    dr.child("chat").child(message.getMessageId()).setValue(messageData);
                    try {
                        ChannelModel channelModel = dataSnapshot.getValue(ChannelModel.class);
                        // A sub-channel has a parentChannelId above zero and a name whose part
                        // before the first '-' is the parent's key under the account's channels
                        // node, so the name "12-5" updates channels/12; a name without '-' uses
                        // the whole name.
                        if (channelModel.getParentChannelId() > 0) {
                            String[] parentChannel = channelModel.getChannelName().split("-");
                            DatabaseReference channels = BaseApplication.getInstance().getDatabase()
                                    .child(String.valueOf(SessionManager.getInstance(BaseApplication.getInstance()).getAccountId()))
                                    .child("channels");
                            channels.child(parentChannel[0]).child("lastUpdate").setValue(ServerValue.TIMESTAMP);
                            channels.child(parentChannel[0]).child("lastMessage").setValue(message.getMessageText().trim());
                            channels.child(parentChannel[0]).child("lastMessageSenderID").setValue(message.getSender_id());
                            channels.child(parentChannel[0]).child("lastMessageSenderName").setValue(message.getSenderName());
                        }
                    } catch (Exception e1) {
                        // A snapshot that does not map to ChannelModel, or a null name, is only
                        // logged; the message and this channel's head are still written.
                        Log.d(ChatRepository.class.getName(), e1.toString());
                    }
                    // The head fields are written one by one rather than in a single update, and
                    // the result is set without waiting for any write to complete.
                    dr.child("lastUpdate").setValue(ServerValue.TIMESTAMP);
                    dr.child("lastMessage").setValue(message.getMessageText().trim());
                    dr.child("lastMessageSenderID").setValue(message.getSender_id());
                    dr.child("lastMessageSenderName").setValue(message.getSenderName());
                    result.setValue(new ApiResult(message));
                } else {
                    // A missing channel node leads to no writes and reports the default channel
                    // path error.
                    result.setValue(new ApiResult(BaseApplication.getInstance()
                            .getString(R.string.default_channel_path_error)));
                }
            }
        }); return result;
    }
}
