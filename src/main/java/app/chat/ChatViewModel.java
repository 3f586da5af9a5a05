/*
 * Holds the state that a chat screen and the views around it share, with one LiveData holder per
 * item, so views observe changes instead of polling for values. Values come in through set*
 * methods, which wrap the argument in a new Resource and push it; setUnreadCount and setTotalCount
 * are the exceptions and store the Integer itself. Request* methods push a fixed true, and get*
 * methods return the same holder typed as read-only LiveData. Every writing method except
 * setRoomName uses setValue, so it must run on the main thread. Holders start with no value and
 * keep their last one, which LiveData delivers again to each observer that becomes active later.
 */
package app.chat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dormedor.corporate.helpers.chat.models.MessageImageModel;

import model.DateRange;
import rc.ShareTarget;

import java.util.ArrayList;
import java.util.HashMap;

import common.Resource;

import app.warehouse.OrderSummary;
import app.warehouse.PickUpOrderModel;

/**
 * Extending ViewModel lets one instance outlive configuration changes of its owner. Each holder
 * below therefore keeps its last value across a rotation, and a view that subscribes again
 * receives that value immediately.
 */
public class ChatViewModel extends ViewModel {

    /**
     * Only requestBack writes this holder, and it always stores true. Nothing in this class stores
     * false, so once set it keeps reporting true for as long as the ViewModel lives.
     */
    private MutableLiveData<Resource<Boolean>> back = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> drawerOpen = new MutableLiveData<>();
    private MutableLiveData<Resource<String>> title = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> dataLoaded = new MutableLiveData<>();
    /**
     * This is the only Boolean holder whose setter takes an argument, so it is the only one here
     * that can carry false as well as true.
     */
    private MutableLiveData<Resource<Boolean>> soundEnabled = new MutableLiveData<>();
    /**
     * Unlike most holders, this stores a bare Integer with no Resource around it. Observers
     * receive the number itself, and setUnreadCount(null) reaches them as a plain null.
     */
    private MutableLiveData<Integer> unreadCount = new MutableLiveData<>();
    private MutableLiveData<Integer> totalCount = new MutableLiveData<>();
    /**
     * Unlike unreadCount and totalCount, the index is wrapped in a Resource, so observers of
     * getPageIndex unwrap it while observers of the two counts do not.
     */
    private MutableLiveData<Resource<Integer>> pageIndex = new MutableLiveData<>();
    private MutableLiveData<Resource<String>> searchQuery = new MutableLiveData<>();
    /**
     * The Object[] type lets any mix of elements through. Nothing here checks the length or
     * element types, so the writer and its observers must agree on the layout.
     */
    private MutableLiveData<Resource<Object[]>> lastResult = new MutableLiveData<>();
    private MutableLiveData<Resource<String>> filePicker = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> muted = new MutableLiveData<>();
    private MutableLiveData<Resource<String>> draftText = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> menuOpen = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> sendEnabled = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> chatHistory = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> sentMessages = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> memberList = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> typingStatus = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> attachments = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> blocked = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> reactions = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> pinnedItems = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> notified = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> editing = new MutableLiveData<>();
    private MutableLiveData<Resource<String>> nickname = new MutableLiveData<>();
    private MutableLiveData<Resource<String>> roomName = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> archived = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> mediaItems = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> receiptsVisible = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> pinned = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> downloads = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> expanded = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> scrollToBottom = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> selectionMode = new MutableLiveData<>();
    /**
     * This field is public and has no accessor, so any class holding the ViewModel can call
     * setValue or postValue on it directly. Its value is a bare Integer, not a Resource.
     */
    public MutableLiveData<Integer> scrollPosition = new MutableLiveData<>();
    /**
     * Public like scrollPosition, so outside code writes it directly. None of the methods in this
     * class writes or reads it.
     */
    public MutableLiveData<Resource<Boolean>> loadState = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> replyMode = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> liked = new MutableLiveData<>();
    /**
     * A public bare Integer like scrollPosition, written only from outside. Because LiveData keeps
     * the last value, a count set here survives a rotation along with the ViewModel.
     */
    public MutableLiveData<Integer> retryCount = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> notificationMuted = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> uploads = new MutableLiveData<>();
    private MutableLiveData<Resource<String>> statusText = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> searchActive = new MutableLiveData<>();
    /**
     * Four holders here carry a DateRange (selected, edited, forward target, deleted), and each is
     * independent: writing one leaves the other three as they were.
     */
    private MutableLiveData<Resource<DateRange>> selectedMessage = new MutableLiveData<>();
    private MutableLiveData<Resource<DateRange>> editedMessage = new MutableLiveData<>();
    private MutableLiveData<Resource<DateRange>> forwardTarget = new MutableLiveData<>();
    private MutableLiveData<Resource<DateRange>> deletedMessage = new MutableLiveData<>();
    private MutableLiveData<Resource<String>> draftSubject = new MutableLiveData<>();
    private MutableLiveData<Resource<ShareTarget>> shareTarget = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> pollOptions = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> callRecords = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> typingIndicator = new MutableLiveData<>();
    private MutableLiveData<Resource<String>> linkPreview = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> hasMoreHistory = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> reactionsOpen = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> mentionsEnabled = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> loadingOlder = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> inputFocused = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> keyboardVisible = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> archiveEnabled = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> deleteConfirm = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> voiceNotes = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> stickers = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> gifResults = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> locations = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> contacts = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> events = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> polls = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> threads = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> bookmarks = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> mutedUsers = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> blockedUsers = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> filters = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> drafts = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> pendingJoin = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> loadingFailed = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> hasUnread = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> isPremium = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> uploadProgress = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> shareLinks = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> attachmentsQueue = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> exportedFiles = new MutableLiveData<>();
    /**
     * The value is a list of integer lists. Observers receive the ArrayList objects that were
     * passed to setMessageGroups, so a later in-place change to those lists does not notify
     * anyone.
     */
    private MutableLiveData<Resource<ArrayList<ArrayList<Integer>>>> messageGroups = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> importedContacts = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> searchHistory = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> recentEmoji = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> pinnedMessages = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> readMarkers = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> scheduledMessages = new MutableLiveData<>();
    /**
     * The map is keyed by String. Observers read it through getMentionMap and receive the HashMap
     * that was handed to setMentionMap.
     */
    private MutableLiveData<Resource<HashMap<String, MessageImageModel>>> mentionMap = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> typingUsers = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> onlineUsers = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> groupChats = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> messageQueue = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> dismissedBanners = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> scrollLock = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> fileAttachments = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> readOnly = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> canReply = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> focusMode = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> isTyping = new MutableLiveData<>();
    /**
     * From here down, most holders are final, so their references cannot be replaced and an
     * observer attached through a getter stays attached. The non-final holders above are never
     * reassigned in this class either.
     */
    private final MutableLiveData<Resource<Boolean>> networkOnline = new MutableLiveData<>();
    private final MutableLiveData<Resource<Boolean>> connectionStable = new MutableLiveData<>();
    /**
     * Three independent holders carry an OrderSummary and three carry a PickUpOrderModel. Each has
     * its own setter and getter, and setting one does not touch the others.
     */
    private final MutableLiveData<Resource<OrderSummary>> lastSeenMessage = new MutableLiveData<>();
    private final MutableLiveData<Resource<OrderSummary>> quotedMessage = new MutableLiveData<>();
    private final MutableLiveData<Resource<OrderSummary>> forwardedMessage = new MutableLiveData<>();
    private final MutableLiveData<Resource<Boolean>> offlineQueued = new MutableLiveData<>();
    private final MutableLiveData<Resource<PickUpOrderModel>> roomEvents = new MutableLiveData<>();
    private final MutableLiveData<Resource<PickUpOrderModel>> memberEvents = new MutableLiveData<>();
    private final MutableLiveData<Resource<PickUpOrderModel>> sessionEvents = new MutableLiveData<>();
    private final MutableLiveData<Resource<Boolean>> recordingVoice = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object[]>> uploadQueue = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object[]>> fileQueue = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object[]>> exportQueue = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object[]>> importQueue = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object[]>> syncQueue = new MutableLiveData<>();
    private final MutableLiveData<Resource<Boolean>> syncPaused = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object[]>> draftQueue = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object[]>> retryQueue = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object[]>> failedQueue = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object[]>> doneQueue = new MutableLiveData<>();
    private final MutableLiveData<Resource<Boolean>> autoSave = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object[]>> cacheQueue = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object[]>> archiveQueue = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> pendingQueue = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> inboxQueue = new MutableLiveData<>();
    private MutableLiveData<Resource<Object[]>> outboxQueue = new MutableLiveData<>();
    /**
     * Only requestChatEnabled writes this holder, always with true, and getChatEnabled exposes it.
     */
    private MutableLiveData<Resource<Boolean>> chatEnabled = new MutableLiveData<>();

    /**
     * Java runs every field initializer before this body, so no holder is null by the time the
     * constructor finishes. They all start without a value: observers are not called, and getValue
     * returns null, until the first write.
     */
    public ChatViewModel() {
        // Instances that are created but never stored
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
    }

    /**
     * Returns the mutable holder under its LiveData type, so code that goes through this getter
     * can observe the value but cannot call setValue without a cast.
     */
    public LiveData<Resource<Boolean>> getSoundEnabled() {
        return soundEnabled;
    }

    public LiveData<Resource<Object[]>> getStickers() {
        return stickers;
    }

    /**
     * Uses setValue, which LiveData only allows on the main thread; calling this from a worker
     * thread throws an IllegalStateException.
     */
    public void requestNotified() {
        // Each call builds a fresh Resource, and LiveData notifies active observers on every
        // setValue without comparing values. Two calls in a row therefore deliver true twice.
        notified.setValue(new Resource<>(true));
    }

    /**
     * The array goes into the Resource as it was given, null included. Each call replaces the
     * previous array rather than adding to it.
     */
    public void setCallRecords(Object[] value) {
        callRecords.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Boolean>> getMenuOpen() {
        return menuOpen;
    }

    public LiveData<Resource<Boolean>> getArchiveEnabled() {
        return archiveEnabled;
    }

    /**
     * An observer that becomes active after requestNotified has already run still receives the
     * stored true at once. Code that treats this as a one-time signal has to allow for it arriving
     * again, for example after a rotation.
     */
    public LiveData<Resource<Boolean>> getNotified() {
        return notified;
    }

    public LiveData<Resource<Object[]>> getCallRecords() {
        return callRecords;
    }

    public LiveData<Resource<String>> getTitle() {
        return title;
    }

    /**
     * Pairs with setRoomEvents. The value is a PickUpOrderModel, not a list of events.
     */
    public LiveData<Resource<PickUpOrderModel>> getRoomEvents() {
        return roomEvents;
    }

    /**
     * The orders the WMS inbound and outbound screens work on, each handed to the screen that
     * opens on it (MainView): an inbound order to receive, to put away or to view, a pick-up order
     * to pick, to pack or to view.
     */
    public void setLastSeenMessage(OrderSummary value) {
        // Wraps the summary and pushes it with setValue. Observers of getLastSeenMessage receive
        // it now, and any that subscribe later receive the same last value.
        lastSeenMessage.setValue(new Resource<>(value));
    }

    /**
     * Independent of lastSeenMessage and forwardedMessage, even though all three hold the same
     * type. A screen that needs two of them must set each one.
     */
    public void setQuotedMessage(OrderSummary value) {
        quotedMessage.setValue(new Resource<>(value));
    }

    public void setForwardedMessage(OrderSummary value) {
        forwardedMessage.setValue(new Resource<>(value));
    }

    /**
     * Stores the model in roomEvents only. memberEvents and sessionEvents have their own setters
     * and keep their values.
     */
    public void setRoomEvents(PickUpOrderModel value) {
        roomEvents.setValue(new Resource<>(value));
    }

    public void setMemberEvents(PickUpOrderModel value) {
        memberEvents.setValue(new Resource<>(value));
    }

    public void setSessionEvents(PickUpOrderModel value) {
        sessionEvents.setValue(new Resource<>(value));
    }

    /**
     * A separate holder from muted: requestMuted does not set this one, and this call does not set
     * muted.
     */
    public void requestNotificationMuted() {
        notificationMuted.setValue(new Resource<>(true));
    }

    public void setSentMessages(Object[] value) {
        sentMessages.setValue(new Resource<>(value));
    }

    /**
     * Only requestNetworkOnline writes this holder, always with true. No method here sets false on
     * a disconnect.
     */
    public LiveData<Resource<Boolean>> getNetworkOnline() {
        return networkOnline;
    }

    /**
     * Written only by requestOfflineQueued. Because neither holder clears the other, this and
     * networkOnline can both report true at the same time.
     */
    public LiveData<Resource<Boolean>> getOfflineQueued() {
        return offlineQueued;
    }

    public LiveData<Resource<Object[]>> getFileAttachments() {
        return fileAttachments;
    }

    public void setEvents(Object[] value) {
        events.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Boolean>> getIsTyping() {
        return isTyping;
    }

    public LiveData<Resource<Object[]>> getPinnedItems() {
        return pinnedItems;
    }

    /**
     * The primitive boolean is autoboxed into the Resource, so, unlike the Integer setters, a null
     * cannot be passed here.
     */
    public void setSoundEnabled(boolean value) {
        soundEnabled.setValue(new Resource<>(value));
    }

    /**
     * typingIndicator, isTyping and typingStatus are three separate flags, each set by its own
     * request method. Raising one does not raise the others.
     */
    public void requestTypingIndicator() {
        typingIndicator.setValue(new Resource<>(true));
    }

    public LiveData<Resource<Object[]>> getContacts() {
        return contacts;
    }

    public LiveData<Resource<Object[]>> getSentMessages() {
        return sentMessages;
    }

    public void requestMenuOpen() {
        menuOpen.setValue(new Resource<>(true));
    }

    public void setLinkPreview(String value) {
        linkPreview.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Object[]>> getShareLinks() {
        return shareLinks;
    }

    public LiveData<Resource<Object[]>> getEvents() {
        return events;
    }

    /**
     * Always stores true. Repeated calls still notify observers each time, because LiveData does
     * not skip values that equal the previous one.
     */
    public void requestNetworkOnline() {
        networkOnline.setValue(new Resource<>(true));
    }

    public void requestReplyMode() {
        replyMode.setValue(new Resource<>(true));
    }

    public LiveData<Resource<Object[]>> getGroupChats() {
        return groupChats;
    }

    public LiveData<Resource<Boolean>> getTypingIndicator() {
        return typingIndicator;
    }

    /**
     * Sets isTyping only. An observer of getTypingIndicator or getTypingStatus sees nothing from
     * this call.
     */
    public void requestIsTyping() {
        isTyping.setValue(new Resource<>(true));
    }

    /**
     * Queue setters replace the whole array. If setDraftQueue is called with three items and then
     * with one, observers end up with the one-item array, so callers must always pass the full
     * contents.
     */
    public void setDraftQueue(Object[] value) {
        draftQueue.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Object[]>> getMessageQueue() {
        return messageQueue;
    }

    public LiveData<Resource<Boolean>> getHasMoreHistory() {
        return hasMoreHistory;
    }

    public void setContacts(Object[] value) {
        contacts.setValue(new Resource<>(value));
    }

    /**
     * The retry, failed and done queues are independent holders. Moving an entry from failed to
     * done takes two calls, and observers of each queue see their update in the order the calls
     * run.
     */
    public void setFailedQueue(Object[] value) {
        failedQueue.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Boolean>> getReceiptsVisible() {
        return receiptsVisible;
    }

    public LiveData<Resource<String>> getLinkPreview() {
        return linkPreview;
    }

    public void setShareLinks(Object[] value) {
        shareLinks.setValue(new Resource<>(value));
    }

    public void setRetryQueue(Object[] value) {
        retryQueue.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Object[]>> getExportedFiles() {
        return exportedFiles;
    }

    public LiveData<Resource<Boolean>> getReplyMode() {
        return replyMode;
    }

    public void setGroupChats(Object[] value) {
        groupChats.setValue(new Resource<>(value));
    }

    public void setDoneQueue(Object[] value) {
        doneQueue.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Boolean>> getCanReply() {
        return canReply;
    }

    public LiveData<Resource<Object[]>> getDraftQueue() {
        return draftQueue;
    }

    public void setMessageQueue(Object[] value) {
        messageQueue.setValue(new Resource<>(value));
    }

    /**
     * Raises the pause flag only. setSyncQueue does not consult it, so any holding back of sync
     * work is left to whoever observes both holders.
     */
    public void requestSyncPaused() {
        syncPaused.setValue(new Resource<>(true));
    }

    public LiveData<Resource<Object[]>> getUploadProgress() {
        return uploadProgress;
    }

    public LiveData<Resource<Object[]>> getFailedQueue() {
        return failedQueue;
    }

    public void setExportedFiles(Object[] value) {
        exportedFiles.setValue(new Resource<>(value));
    }

    /**
     * Replaces the stored history array in one step. Observers of getChatHistory get the new array
     * and not a difference from the old one.
     */
    public void setChatHistory(Object[] value) {
        chatHistory.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Object[]>> getOnlineUsers() {
        return onlineUsers;
    }

    public LiveData<Resource<Object[]>> getRetryQueue() {
        return retryQueue;
    }

    /**
     * canReply and readOnly are set independently and neither clears the other, so after both
     * request methods run, both report true.
     */
    public void requestCanReply() {
        canReply.setValue(new Resource<>(true));
    }

    public void setAttachments(Object[] value) {
        attachments.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Object[]>> getMemberList() {
        return memberList;
    }

    public LiveData<Resource<Object[]>> getChatHistory() {
        return chatHistory;
    }

    public void setUploads(Object[] value) {
        uploads.setValue(new Resource<>(value));
    }

    public void requestTypingStatus() {
        typingStatus.setValue(new Resource<>(true));
    }

    public LiveData<Resource<Object[]>> getSearchHistory() {
        return searchHistory;
    }

    public LiveData<Resource<Object[]>> getDoneQueue() {
        return doneQueue;
    }

    /**
     * uploadProgress, uploads and uploadQueue are three separate holders. Updating progress leaves
     * the upload lists unchanged.
     */
    public void setUploadProgress(Object[] value) {
        uploadProgress.setValue(new Resource<>(value));
    }

    public void setReactions(Object[] value) {
        reactions.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Object[]>> getRecentEmoji() {
        return recentEmoji;
    }

    public LiveData<Resource<Boolean>> getSyncPaused() {
        return syncPaused;
    }

    public void setOnlineUsers(Object[] value) {
        onlineUsers.setValue(new Resource<>(value));
    }

    /**
     * Sets scrollToBottom regardless of scrollLock; the two flags are not checked against each
     * other here.
     */
    public void requestScrollToBottom() {
        scrollToBottom.setValue(new Resource<>(true));
    }

    public LiveData<Resource<Object[]>> getImportedContacts() {
        return importedContacts;
    }

    public LiveData<Resource<Object[]>> getAttachments() {
        return attachments;
    }

    public void setMemberList(Object[] value) {
        memberList.setValue(new Resource<>(value));
    }

    public void setThreads(Object[] value) {
        threads.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Object[]>> getPinnedMessages() {
        return pinnedMessages;
    }

    public LiveData<Resource<Boolean>> getTypingStatus() {
        return typingStatus;
    }

    public void setSearchHistory(Object[] value) {
        searchHistory.setValue(new Resource<>(value));
    }

    public void setCacheQueue(Object[] value) {
        cacheQueue.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Object[]>> getReadMarkers() {
        return readMarkers;
    }

    public LiveData<Resource<Object[]>> getReactions() {
        return reactions;
    }

    public void setRecentEmoji(Object[] value) {
        recentEmoji.setValue(new Resource<>(value));
    }

    public void setArchiveQueue(Object[] value) {
        archiveQueue.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Object[]>> getAttachmentsQueue() {
        return attachmentsQueue;
    }

    public LiveData<Resource<Boolean>> getScrollToBottom() {
        return scrollToBottom;
    }

    public void setImportedContacts(Object[] value) {
        importedContacts.setValue(new Resource<>(value));
    }

    /**
     * Always stores true and is exposed by getAutoSave. This class does nothing else with it.
     */
    public void requestAutoSave() {
        autoSave.setValue(new Resource<>(true));
    }

    /**
     * The nested ArrayList reaches observers as a mutable list. Changing it in place does not
     * trigger them; only another setMessageGroups call does.
     */
    public LiveData<Resource<ArrayList<ArrayList<Integer>>>> getMessageGroups() {
        return messageGroups;
    }

    public LiveData<Resource<Object[]>> getThreads() {
        return threads;
    }

    public void setReadMarkers(Object[] value) {
        readMarkers.setValue(new Resource<>(value));
    }

    public void setPollOptions(Object[] value) {
        pollOptions.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Boolean>> getHasUnread() {
        return hasUnread;
    }

    public LiveData<Resource<Object[]>> getPolls() {
        return polls;
    }

    public void setAttachmentsQueue(Object[] value) {
        attachmentsQueue.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Object[]>> getPollOptions() {
        return pollOptions;
    }

    public LiveData<Resource<Boolean>> getPendingJoin() {
        return pendingJoin;
    }

    public LiveData<Resource<Object[]>> getCacheQueue() {
        return cacheQueue;
    }

    /**
     * Pushes the outer list with setValue, so, like the other setters, it must be called on the
     * main thread.
     */
    public void setMessageGroups(ArrayList<ArrayList<Integer>> value) {
        messageGroups.setValue(new Resource<>(value));
    }

    public void requestReactionsOpen() {
        reactionsOpen.setValue(new Resource<>(true));
    }

    public LiveData<Resource<Boolean>> getLoadingFailed() {
        return loadingFailed;
    }

    public LiveData<Resource<Object[]>> getArchiveQueue() {
        return archiveQueue;
    }

    /**
     * hasUnread is not derived from unreadCount. After setUnreadCount(0) this flag still reports
     * true if it was requested earlier, so the two can disagree.
     */
    public void requestHasUnread() {
        hasUnread.setValue(new Resource<>(true));
    }

    public void setSyncQueue(Object[] value) {
        syncQueue.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Boolean>> getIsPremium() {
        return isPremium;
    }

    public LiveData<Resource<Boolean>> getAutoSave() {
        return autoSave;
    }

    /**
     * Sets pendingJoin to true. Nothing here marks the join as finished.
     */
    public void requestPendingJoin() {
        pendingJoin.setValue(new Resource<>(true));
    }

    public void requestRecordingVoice() {
        recordingVoice.setValue(new Resource<>(true));
    }

    public LiveData<Resource<Boolean>> getDeleteConfirm() {
        return deleteConfirm;
    }

    public LiveData<Resource<Boolean>> getReactionsOpen() {
        return reactionsOpen;
    }

    /**
     * loadingFailed and dataLoaded are separate flags. After requestDataLoaded and then
     * requestLoadingFailed, both report true.
     */
    public void requestLoadingFailed() {
        loadingFailed.setValue(new Resource<>(true));
    }

    public void setOutboxQueue(Object[] value) {
        outboxQueue.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Object[]>> getGifResults() {
        return gifResults;
    }

    public LiveData<Resource<Object[]>> getSyncQueue() {
        return syncQueue;
    }

    public void requestIsPremium() {
        isPremium.setValue(new Resource<>(true));
    }

    /**
     * Pending, inbox and outbox queues are the three non-final queue holders, but like all the
     * others they are only ever written through their setters.
     */
    public void setPendingQueue(Object[] value) {
        pendingQueue.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Object[]>> getTypingUsers() {
        return typingUsers;
    }

    public LiveData<Resource<Boolean>> getRecordingVoice() {
        return recordingVoice;
    }

    public void requestDeleteConfirm() {
        deleteConfirm.setValue(new Resource<>(true));
    }

    /**
     * Replaces fileQueue only. fileAttachments and attachmentsQueue are separate holders with
     * their own setters.
     */
    public void setFileQueue(Object[] value) {
        fileQueue.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Object[]>> getMediaItems() {
        return mediaItems;
    }

    public LiveData<Resource<Object[]>> getOutboxQueue() {
        return outboxQueue;
    }

    public void setGifResults(Object[] value) {
        gifResults.setValue(new Resource<>(value));
    }

    public void setUploadQueue(Object[] value) {
        uploadQueue.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Boolean>> getArchived() {
        return archived;
    }

    public LiveData<Resource<Object[]>> getPendingQueue() {
        return pendingQueue;
    }

    public void setTypingUsers(Object[] value) {
        typingUsers.setValue(new Resource<>(value));
    }

    public void setImportQueue(Object[] value) {
        importQueue.setValue(new Resource<>(value));
    }

    /**
     * Stores the ShareTarget in a Resource with setValue, so the call must come from the main
     * thread.
     */
    public void setShareTarget(ShareTarget value) {
        shareTarget.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Object[]>> getBookmarks() {
        return bookmarks;
    }

    public LiveData<Resource<Object[]>> getInboxQueue() {
        return inboxQueue;
    }

    public void setMediaItems(Object[] value) {
        mediaItems.setValue(new Resource<>(value));
    }

    public void setExportQueue(Object[] value) {
        exportQueue.setValue(new Resource<>(value));
    }

    /**
     * Signals a back request by storing true. A view that subscribes after this call sees the same
     * true again on becoming active.
     */
    public void requestBack() {
        back.setValue(new Resource<>(true));
    }

    public LiveData<Resource<Boolean>> getDrawerOpen() {
        return drawerOpen;
    }

    public LiveData<Resource<Object[]>> getFileQueue() {
        return fileQueue;
    }

    public void requestArchived() {
        archived.setValue(new Resource<>(true));
    }

    public void requestEditing() {
        editing.setValue(new Resource<>(true));
    }

    public void requestLoadingOlder() {
        loadingOlder.setValue(new Resource<>(true));
    }

    public LiveData<Resource<Object[]>> getBlockedUsers() {
        return blockedUsers;
    }

    public LiveData<Resource<Object[]>> getUploadQueue() {
        return uploadQueue;
    }

    public void setBookmarks(Object[] value) {
        bookmarks.setValue(new Resource<>(value));
    }

    public void requestInputFocused() {
        inputFocused.setValue(new Resource<>(true));
    }

    public void requestLiked() {
        liked.setValue(new Resource<>(true));
    }

    public LiveData<Resource<Object[]>> getMutedUsers() {
        return mutedUsers;
    }

    public LiveData<Resource<Object[]>> getImportQueue() {
        return importQueue;
    }

    /**
     * drawerOpen and menuOpen are separate flags, and opening the drawer leaves menuOpen
     * unchanged.
     */
    public void requestDrawerOpen() {
        drawerOpen.setValue(new Resource<>(true));
    }

    public void requestFocusMode() {
        focusMode.setValue(new Resource<>(true));
    }

    /**
     * setTitle(null) is not rejected here; the null goes into the Resource and is passed to
     * observers of getTitle.
     */
    public void setTitle(String value) {
        title.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Object[]>> getDownloads() {
        return downloads;
    }

    public LiveData<Resource<Object[]>> getExportQueue() {
        return exportQueue;
    }

    public void setBlockedUsers(Object[] value) {
        blockedUsers.setValue(new Resource<>(value));
    }

    public void requestReadOnly() {
        readOnly.setValue(new Resource<>(true));
    }

    /**
     * Marks the data as loaded with a true. A later requestLoadingFailed does not reset it.
     */
    public void requestDataLoaded() {
        dataLoaded.setValue(new Resource<>(true));
    }

    public LiveData<Resource<Boolean>> getPinned() {
        return pinned;
    }

    public LiveData<Resource<String>> getRoomName() {
        return roomName;
    }

    public void setMutedUsers(Object[] value) {
        mutedUsers.setValue(new Resource<>(value));
    }

    public void requestKeyboardVisible() {
        keyboardVisible.setValue(new Resource<>(true));
    }

    public void requestChatEnabled() {
        chatEnabled.setValue(new Resource<>(true));
    }

    /**
     * Exposes mentionMap read-only; the map inside is the one given to setMentionMap.
     */
    public LiveData<Resource<HashMap<String, MessageImageModel>>> getMentionMap() {
        return mentionMap;
    }

    public LiveData<Resource<Boolean>> getEditing() {
        return editing;
    }

    public void setDownloads(Object[] value) {
        downloads.setValue(new Resource<>(value));
    }

    public void requestBlocked() {
        blocked.setValue(new Resource<>(true));
    }

    public void setEditedMessage(DateRange value) {
        editedMessage.setValue(new Resource<>(value));
    }

    public LiveData<Resource<OrderSummary>> getLastSeenMessage() {
        return lastSeenMessage;
    }

    public LiveData<Resource<String>> getNickname() {
        return nickname;
    }

    public void requestPinned() {
        pinned.setValue(new Resource<>(true));
    }

    /**
     * Stores the bare Integer, as setUnreadCount does. The two counts are not checked against each
     * other: after setTotalCount(12) and setUnreadCount(30), observers see 30 unread out of 12.
     */
    public void setTotalCount(Integer value) {
        totalCount.setValue(value);
    }

    public void setSelectedMessage(DateRange value) {
        selectedMessage.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Boolean>> getConnectionStable() {
        return connectionStable;
    }

    public LiveData<Resource<Boolean>> getFocusMode() {
        return focusMode;
    }

    /**
     * Once this call returns, changes made to the same HashMap do not reach observers, because
     * LiveData notifies only on setValue or postValue. Call it again to publish a changed map.
     */
    public void setMentionMap(HashMap<String, MessageImageModel> value) {
        mentionMap.setValue(new Resource<>(value));
    }

    /**
     * Wraps the Integer in a Resource, unlike setTotalCount and setUnreadCount, which pass it
     * bare.
     */
    public void setPageIndex(Integer value) {
        pageIndex.setValue(new Resource<>(value));
    }

    public LiveData<Resource<String>> getDraftSubject() {
        return draftSubject;
    }

    public LiveData<Resource<Boolean>> getExpanded() {
        return expanded;
    }

    public LiveData<Resource<Boolean>> getReadOnly() {
        return readOnly;
    }

    public void requestScrollLock() {
        scrollLock.setValue(new Resource<>(true));
    }

    /**
     * Main thread only, like the other setValue writers. Passing null stores null and observers
     * receive it.
     */
    public void setUnreadCount(Integer value) {
        unreadCount.setValue(value);
    }

    public LiveData<Resource<Boolean>> getLiked() {
        return liked;
    }

    public LiveData<Resource<PickUpOrderModel>> getSessionEvents() {
        return sessionEvents;
    }

    public LiveData<Resource<Boolean>> getKeyboardVisible() {
        return keyboardVisible;
    }

    public void setFileAttachments(Object[] value) {
        fileAttachments.setValue(new Resource<>(value));
    }

    /**
     * The only setter that uses postValue, so it may be called from any thread and reaches
     * observers later on the main thread. After setRoomName("A") and then setRoomName("B") from a
     * worker thread before dispatch, observers may see only "B", and getValue can still return the
     * old name right after the call.
     */
    public void setRoomName(String value) {
        roomName.postValue(new Resource<>(value));
    }

    public LiveData<Resource<Boolean>> getBack() {
        return back;
    }

    public LiveData<Resource<PickUpOrderModel>> getMemberEvents() {
        return memberEvents;
    }

    public LiveData<Resource<Boolean>> getBlocked() {
        return blocked;
    }

    public void setLocations(Object[] value) {
        locations.setValue(new Resource<>(value));
    }

    /**
     * Replaces the status string with setValue; a view that subscribes later receives the latest
     * string.
     */
    public void setStatusText(String value) {
        statusText.setValue(new Resource<>(value));
    }

    public LiveData<Resource<String>> getStatusText() {
        return statusText;
    }

    public LiveData<Resource<OrderSummary>> getForwardedMessage() {
        return forwardedMessage;
    }

    public LiveData<Resource<Boolean>> getSearchActive() {
        return searchActive;
    }

    public void setDrafts(Object[] value) {
        drafts.setValue(new Resource<>(value));
    }

    public void requestSelectionMode() {
        selectionMode.setValue(new Resource<>(true));
    }

    public LiveData<Resource<Object[]>> getUploads() {
        return uploads;
    }

    public LiveData<Resource<OrderSummary>> getQuotedMessage() {
        return quotedMessage;
    }

    public LiveData<Integer> getTotalCount() {
        return totalCount;
    }

    public void setFilters(Object[] value) {
        filters.setValue(new Resource<>(value));
    }

    public void requestMentionsEnabled() {
        mentionsEnabled.setValue(new Resource<>(true));
    }

    public LiveData<Resource<Boolean>> getLoadingOlder() {
        return loadingOlder;
    }

    public LiveData<Resource<Boolean>> getScrollLock() {
        return scrollLock;
    }

    public LiveData<Resource<Integer>> getPageIndex() {
        return pageIndex;
    }

    public void setScheduledMessages(Object[] value) {
        scheduledMessages.setValue(new Resource<>(value));
    }

    /**
     * The result is taken as an untyped array and forwarded as it is, so its meaning rests on
     * whatever observers of getLastResult expect.
     */
    public void setLastResult(Object[] value) {
        lastResult.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Boolean>> getDataLoaded() {
        return dataLoaded;
    }

    public LiveData<Resource<Object[]>> getLocations() {
        return locations;
    }

    public LiveData<Integer> getUnreadCount() {
        return unreadCount;
    }

    public void setDismissedBanners(Object[] value) {
        dismissedBanners.setValue(new Resource<>(value));
    }

    public void requestSendEnabled() {
        sendEnabled.setValue(new Resource<>(true));
    }

    public LiveData<Resource<Boolean>> getChatEnabled() {
        return chatEnabled;
    }

    public LiveData<Resource<Object[]>> getDrafts() {
        return drafts;
    }

    public LiveData<Resource<Boolean>> getSelectionMode() {
        return selectionMode;
    }

    public void setVoiceNotes(Object[] value) {
        voiceNotes.setValue(new Resource<>(value));
    }

    public void setDeletedMessage(DateRange value) {
        deletedMessage.setValue(new Resource<>(value));
    }

    public LiveData<Resource<DateRange>> getEditedMessage() {
        return editedMessage;
    }

    public LiveData<Resource<Object[]>> getFilters() {
        return filters;
    }

    public LiveData<Resource<Boolean>> getMentionsEnabled() {
        return mentionsEnabled;
    }

    public void setStickers(Object[] value) {
        stickers.setValue(new Resource<>(value));
    }

    public void requestMuted() {
        muted.setValue(new Resource<>(true));
    }

    public LiveData<Resource<Boolean>> getMuted() {
        return muted;
    }

    public LiveData<Resource<DateRange>> getSelectedMessage() {
        return selectedMessage;
    }

    public LiveData<Resource<Object[]>> getDismissedBanners() {
        return dismissedBanners;
    }

    public LiveData<Resource<Object[]>> getLastResult() {
        return lastResult;
    }

    /**
     * Asks the activity for a file (tag "hrm_file": a document for a leave); the file comes back
     * through setLastResult.
     */
    public void openFilePicker(String tag) {
        // Observers receive the tag string and can tell requests apart by it. Because the tag is
        // kept, an observer that subscribes again later receives the same request once more.
        filePicker.setValue(new Resource<>(tag));
    }

    public LiveData<Resource<String>> getFilePicker() {
        return filePicker;
    }

    public void requestArchiveEnabled() {
        archiveEnabled.setValue(new Resource<>(true));
    }

    /**
     * Stores the draft text through setValue.
     */
    public void setDraftText(String value) {
        draftText.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Boolean>> getSendEnabled() {
        return sendEnabled;
    }

    public LiveData<Resource<Object[]>> getScheduledMessages() {
        return scheduledMessages;
    }

    public LiveData<Resource<DateRange>> getForwardTarget() {
        return forwardTarget;
    }

    /**
     * Always true, and nothing here clears it when the network returns.
     */
    public void requestOfflineQueued() {
        offlineQueued.setValue(new Resource<>(true));
    }

    /**
     * Setting a query does not turn on searchActive. The two holders are written and read
     * separately.
     */
    public void setSearchQuery(String value) {
        searchQuery.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Boolean>> getNotificationMuted() {
        return notificationMuted;
    }

    public LiveData<Resource<Object[]>> getVoiceNotes() {
        return voiceNotes;
    }

    public LiveData<Resource<String>> getSearchQuery() {
        return searchQuery;
    }

    /**
     * pinnedItems, pinnedMessages and the Boolean pinned are three separate holders, and this
     * writes only the first.
     */
    public void setPinnedItems(Object[] value) {
        pinnedItems.setValue(new Resource<>(value));
    }

    /**
     * Asked by the news feed and the notification list to open an item ({course}); MainView
     * observes getOpenedItem.
     */
    private final MutableLiveData<Resource<Object[]>> openedItem = new MutableLiveData<>();

    /**
     * openedItem is declared below the other methods, but Java initializes it in declaration order
     * with the other fields before the constructor body, so it exists by the time this is called.
     * Uses setValue, so main thread only.
     */
    public void openItem(Object[] value) {
        openedItem.setValue(new Resource<>(value));
    }

    /**
     * Returns the same holder that openItem writes. An observer that becomes active late receives
     * the last opened item at once.
     */
    public LiveData<Resource<Object[]>> getOpenedItem() {
        return openedItem;
    }
}
