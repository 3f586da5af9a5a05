/*
 * Runs two profile requests, one that loads an entry and one that adds an entry, through a
 * ProfileRepository singleton taken in the constructor, and keeps a saved flag. Both request
 * methods check connectivity. When offline, they offer a Retry snackbar that calls them again with
 * the same arguments. Otherwise, they attach the repository's LiveData to their own mediator and
 * wrap each ApiResult in a Resource.
 */
package app.chat;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dormedor.corporate.application.BaseApplication;

import app.chat2.ProfileRepository;

import common.Resource;

import api.client.ApiResult;

import app.util.KeyboardUtils;
import app.util.NetworkUtils;

/**
 * Entry and entries are separate mediators. A result from one request never appears on another
 * request's LiveData.
 */
public class ProfileViewModel extends ViewModel {
    private ProfileRepository repository;

    /**
     * Set only by markSaved, which always posts true; it is not tied to the result of addEntry.
     */
    private MutableLiveData<Resource<Boolean>> saved = new MutableLiveData<>();
    private MediatorLiveData<Resource<ApiResult>> entries = new MediatorLiveData<>();
    private MediatorLiveData<Resource<ApiResult>> entry = new MediatorLiveData<>();

    public ProfileViewModel() {
        repository = ProfileRepository.getInstance();
    }

    private void postEntry(ApiResult result) {
        entry.setValue(new Resource<>(result));
    }
    public LiveData<Resource<ApiResult>> getEntry() {
        return entry;
    }
    /**
     * onlineUserFlag is a long here, and it is passed unchanged to fetchEntry and to the retry
     * call.
     */
    public void loadEntry(final View contextView, final long onlineUserFlag, final String nodeAttributes, final String cardId) {
        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
            KeyboardUtils.showRetrySnackbar(contextView, "No internet connection. Please check!", "Retry", view -> loadEntry(contextView, onlineUserFlag, nodeAttributes, cardId));
            return;
        }

        entry.addSource(repository.fetchEntry(onlineUserFlag, nodeAttributes, cardId), result -> postEntry(result));
    }

    private void postEntries(ApiResult result) {
        entries.setValue(new Resource<>(result));
    }
    public LiveData<Resource<ApiResult>> getEntries() {
        return entries;
    }
    public void addEntry(final View contextView, final long onlineUserFlag, final String clientKey, final String deviceToken, final int entryType, final String userName, final int login) {
        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
            KeyboardUtils.showRetrySnackbar(contextView, "No internet connection. Please check!", "Retry", view -> addEntry(contextView, onlineUserFlag, clientKey, deviceToken, entryType, userName, login));
            return;
        }

        // The result of adding an entry is posted to entries, not entry, so a screen that adds an
        // entry must observe getEntries to see the outcome.
        entries.addSource(repository.addEntry(onlineUserFlag, clientKey, deviceToken, entryType, userName, login), result -> postEntries(result));
    }

    public LiveData<Resource<Boolean>> getSaved() {
        return saved;
    }
    public void markSaved() {
        saved.setValue(new Resource<>(true));
    }
}
