/*
 * Routes chat operations through ChatRepository and exposes each operation's results through its
 * own MediatorLiveData. When online, each operation attaches the LiveData returned by the
 * repository as a mediator source and wraps every ApiResult in a Resource. When offline, it shows
 * a retry snackbar that calls the same method again with the same arguments. Separately, plain
 * MutableLiveData holders keep UI state (filter, grouped ids, unread count, search query), which
 * is written only through setValue-based setters and so only from the main thread.
 */
package app.chat;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.database.DatabaseReference;
import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.helpers.chat.models.ChannelModel;
import com.dormedor.corporate.helpers.chat.models.FilterModel;
import com.dormedor.corporate.helpers.chat.models.MessageModel;

import api.client.ApiResult;

import app.chat2.ChatRepository;

import java.util.ArrayList;

import app.util.KeyboardUtils;
import app.util.NetworkUtils;
import common.Resource;

public class ChatViewModel2 extends ViewModel {

    private MutableLiveData<Resource<ApiResult>> apiResultMutableLiveData = new MutableLiveData<>();
    /**
     * Null until initRepository runs; updateChannelName and each online branch fetch it before
     * use.
     */
    private ChatRepository chatRepository;
    private MutableLiveData<Resource<FilterModel>> filterResult=new MutableLiveData<>();
    /**
     * Holds whatever nested list is passed to setGroupedIds; nothing in this class reads or
     * reshapes it.
     */
    private MutableLiveData<Resource<ArrayList<ArrayList<Integer>>>> groupedIds=new MutableLiveData<>();
    private MutableLiveData<Resource<Integer>> unreadCount=new MutableLiveData<>();
    private MutableLiveData<Resource<String>> searchQuery=new MutableLiveData<>();
    /**
     * As with the other event mediators, each call adds a source that is never removed, and
     * sources forward only while this mediator has an active observer.
     */
    private MediatorLiveData<Resource<ApiResult>> reactionEvents = new MediatorLiveData<>();
    private MediatorLiveData<Resource<ApiResult>> attachmentEvents = new MediatorLiveData<>();
    private MediatorLiveData<Resource<ApiResult>> editEvents = new MediatorLiveData<>();
    private MediatorLiveData<Resource<ApiResult>> channelEvents = new MediatorLiveData<>();
    private MediatorLiveData<Resource<ApiResult>> messageEvents = new MediatorLiveData<>();

    public LiveData<Resource<Integer>> getUnreadCount() {
        return this.unreadCount;
    }

    public LiveData<Resource<ArrayList<ArrayList<Integer>>>> getGroupedIds() {
        return this.groupedIds;
    }

    public LiveData<Resource<FilterModel>> getFilterResult() {
        return this.filterResult;
    }

    private void initRepository(){
        this.chatRepository=ChatRepository.getInstance();
    }

    /**
     * Runs without the connectivity check the other operations make. editMessage also calls it
     * before attaching its own listenToChannel source.
     */
    public void updateChannelName(DatabaseReference reference, String channelName) {
        initRepository();
        chatRepository.removeChannelListener(reference, channelName);
    }

    public void setFilterResult(FilterModel model) {
        this.filterResult.setValue(new Resource<>(model));
    }

    /**
     * reference and model go to saveMessage unchanged. A retry reuses the same captured instances,
     * so any changes made to model in the meantime are what gets saved.
     */
    public void sendMessage(View view, final DatabaseReference reference,final MessageModel model) {
        if (NetworkUtils.isConnected(BaseApplication.getInstance())) {
            initRepository();
            messageEvents.addSource(chatRepository.saveMessage(reference, model), apiResult -> postMessageResult(apiResult));
        } else {
            // Every offline path in this class uses showRetrySnackbar, whereas the attendance and
            // leave view models use showSnackbar.
            KeyboardUtils.showRetrySnackbar(view, "No internet connection. Please check!", "Retry", v -> {
                retryMessage(view, reference, model, v);
            });
        }
    }

    private void postMessageResult(ApiResult apiResult) {
        messageEvents.setValue(new Resource<>(apiResult));
    }

    private void retryMessage(View view, final DatabaseReference reference, final MessageModel model,View v) {
        sendMessage(view,reference, model);
    }

    public LiveData<Resource<ApiResult>> getMessageEvents() {
        return messageEvents;
    }

    /**
     * This setter and the others here use setValue, so they must be called on the main thread.
     */
    public void setUnreadCount(Integer intent) {
        this.unreadCount.setValue(new Resource<>(intent));
    }

    public void setSearchQuery(String query) {
        searchQuery.setValue(new Resource<>(query));
    }

    public void setGroupedIds(ArrayList<ArrayList<Integer>> nos) {
        this.groupedIds.setValue(new Resource<>(nos));
    }

    public void uploadAttachment(View view, MessageModel messageModel) {
        if (NetworkUtils.isConnected(BaseApplication.getInstance())) {
            initRepository();
            // Attachments go through the repository's sendMessage, while this class's own
            // sendMessage calls saveMessage.
            attachmentEvents.addSource(chatRepository.sendMessage(messageModel), apiResult -> postAttachmentResult(apiResult));
        } else {
            KeyboardUtils.showRetrySnackbar(view, "No internet connection. Please check!", "Retry", v -> {
                retryAttachment(view, messageModel, v);
            });
        }
    }

    private void postAttachmentResult(ApiResult apiResult) {
        attachmentEvents.setValue(new Resource<>(apiResult));
    }

    private void retryAttachment(View view, MessageModel messageModel, View v) {
        uploadAttachment(view, messageModel);
    }

    public LiveData<Resource<ApiResult>> getAttachmentEvents() {
        return attachmentEvents;
    }

    public LiveData<Resource<ApiResult>> getEditEvents() {
        return editEvents;
    }

    /**
     * The steps run in this order: initRepository, then updateChannelName (which removes a channel
     * listener for reference and channelName), then a listenToChannel source for the same pair is
     * attached to editEvents.
     */
    public void editMessage(View view, DatabaseReference reference, String channelName) {
        if (NetworkUtils.isConnected(BaseApplication.getInstance())) {
            initRepository();
            updateChannelName(reference, channelName);
            // Each edit adds another listenToChannel source and none is removed here, so results
            // from every earlier edit keep arriving on editEvents.
            editEvents.addSource(chatRepository.listenToChannel(reference, channelName), apiResult -> postEditResult(apiResult));
        } else {
            KeyboardUtils.showRetrySnackbar(view, "No internet connection. Please check!", "Retry", v -> {
                retryEdit(view, reference, channelName, v);
            });
        }
    }

    private void postEditResult(ApiResult apiResult) {
        editEvents.setValue(new Resource<>(apiResult));
    }

    private void retryEdit(View view, DatabaseReference reference, String channelName, View v) {
        editMessage(view, reference, channelName);
    }

    public void updateChannel(View view, DatabaseReference reference, ChannelModel ma) {
        if (NetworkUtils.isConnected(BaseApplication.getInstance())) {
            initRepository();
            // createChannel receives ma as given, and a retry passes the same instance again.
            channelEvents.addSource(chatRepository.createChannel(reference,ma), apiResult -> postChannelResult(apiResult));
        } else {
            KeyboardUtils.showRetrySnackbar(view, "No internet connection. Please check!", "Retry", v -> {
               retryChannel(view,reference,ma,v);
            });
        }
    }

    private void postChannelResult(ApiResult apiResult) {
        channelEvents.setValue(new Resource<>(apiResult));
    }

    private void retryChannel(View view, DatabaseReference reference, ChannelModel ma, View v) {
        updateChannel(view, reference,ma);
    }

    public LiveData<Resource<ApiResult>> getChannelEvents() {
        return channelEvents;
    }

    public void reactToMessage(View view, int start, int pageSize, String query) {
        if (NetworkUtils.isConnected(BaseApplication.getInstance())) {
            initRepository();
            // Each call adds a further source, so calls with start 0 and then start 20 both
            // deliver separate values to reactionEvents. Only the ApiResult contents tell those
            // values apart.
            reactionEvents.addSource(chatRepository.fetchContacts(start,pageSize,query), apiResult -> postReactionResult(apiResult));
        } else {
            KeyboardUtils.showRetrySnackbar(view, "No internet connection. Please check!", "Retry", v -> {
                retryReaction(view,start,pageSize,query,v);
            });
        }
    }

    private void postReactionResult(ApiResult apiResult) {
        reactionEvents.setValue(new Resource<>(apiResult));
    }

    /**
     * v is ignored; the request is rebuilt from the captured start, pageSize and query.
     */
    private void retryReaction(View view, int start, int pageSize, String query, View v) {
        reactToMessage(view,start,pageSize,query);
    }

    public LiveData<Resource<ApiResult>> getReactionEvents() {
        return reactionEvents;
    }

}
