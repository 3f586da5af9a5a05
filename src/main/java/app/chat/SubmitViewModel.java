/*
 * Sends four requests, one of them a login, through an AuthRepository singleton obtained in the
 * constructor, and each request feeds its own MediatorLiveData, exposed through a LiveData getter.
 * Every request method checks connectivity first. When offline, it shows a Retry snackbar whose
 * action calls the same method again with the same arguments. When online, it adds the
 * repository's LiveData as a source and sets each emitted ApiResult, wrapped in a Resource, on the
 * matching mediator.
 */
package app.chat;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.dormedor.corporate.application.BaseApplication;

import api.client.ApiResult;

import app.chat2.AuthRepository;

import common.Resource;

import app.util.KeyboardUtils;
import app.util.NetworkUtils;

public class SubmitViewModel extends ViewModel {
    /**
     * Assigned once in the constructor, so every request method can use it without a null check.
     */
    private AuthRepository repository;

    /**
     * A mediator passes on source values only while it has an active observer, so callers should
     * observe a getter before calling the matching request method.
     */
    private MediatorLiveData<Resource<ApiResult>> history = new MediatorLiveData<>();
    private MediatorLiveData<Resource<ApiResult>> details = new MediatorLiveData<>();
    private MediatorLiveData<Resource<ApiResult>> summary = new MediatorLiveData<>();
    private MediatorLiveData<Resource<ApiResult>> submitResult = new MediatorLiveData<>();

    public SubmitViewModel() {
        repository = AuthRepository.getInstance();
    }

    private void postSubmitResult(ApiResult result) {
        submitResult.setValue(new Resource<>(result));
    }

    public LiveData<Resource<ApiResult>> getSubmitResult() {
        return submitResult;
    }

    private void postSummary(ApiResult result) {
        summary.setValue(new Resource<>(result));
    }

    public LiveData<Resource<ApiResult>> getSummary() {
        return summary;
    }

    private void postDetails(ApiResult result) {
        details.setValue(new Resource<>(result));
    }

    public LiveData<Resource<ApiResult>> getDetails() {
        return details;
    }

    private void postHistory(ApiResult result) {
        history.setValue(new Resource<>(result));
    }

    public LiveData<Resource<ApiResult>> getHistory() {
        return history;
    }

    /**
     * history is fed by getBusinessInfo, and the retry lambda passes acceptFlag, projectFlag,
     * website and email again as given.
     */
    public void fetchHistory(final View contextView, final int acceptFlag, final int projectFlag, final String website, final String email) {
        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
            KeyboardUtils.showRetrySnackbar(contextView, "No internet connection. Please check!", "Retry", view -> fetchHistory(contextView, acceptFlag, projectFlag, website, email));
            return;
        }

        history.addSource(repository.getBusinessInfo(acceptFlag, projectFlag, website, email), result -> postHistory(result));
    }

    /**
     * details is fed by getApkId with complete and phone forwarded unchanged.
     */
    public void fetchDetails(final View contextView, final String complete, final String phone) {
        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
            KeyboardUtils.showRetrySnackbar(contextView, "No internet connection. Please check!", "Retry", view -> fetchDetails(contextView, complete, phone));
            return;
        }

        details.addSource(repository.getApkId(complete, phone), result -> postDetails(result));
    }

    /**
     * summary is fed by getSessionToken; prov is passed through as an int here and in submit.
     */
    public void fetchSummary(final View contextView, final String strState, final String username, final int prov) {
        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
            KeyboardUtils.showRetrySnackbar(contextView, "No internet connection. Please check!", "Retry", view -> fetchSummary(contextView, strState, username, prov));
            return;
        }

        summary.addSource(repository.getSessionToken(strState, username, prov), result -> postSummary(result));
    }

    /**
     * Sends the login request, and its results arrive on submitResult. Called offline, it sends
     * nothing and waits for Retry, which repeats the connectivity check with the same credentials.
     */
    public void submit(final View contextView, final String domain, final String apiKey, final String yourName, final String username, final String strCode, final String pass, final int prov) {
        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
            KeyboardUtils.showRetrySnackbar(contextView, "No internet connection. Please check!", "Retry", view -> submit(contextView, domain, apiKey, yourName, username, strCode, pass, prov));
            return;
        }

        // Each connected call adds another source, so a second submit leaves both login sources
        // feeding submitResult, which holds whichever result arrived last.
        submitResult.addSource(repository.login(domain, apiKey, yourName, username, strCode, pass, prov), result -> postSubmitResult(result));
    }
}
