/*
 * Exposes eight server requests for an order screen, each feeding its own MediatorLiveData, plus
 * four flags that callers set to true. Every fetch method checks connectivity first. When offline,
 * it shows a Retry snackbar on the given view whose action calls the same method again with the
 * same arguments. When online, it adds the repository's LiveData as a source whose values are
 * wrapped in a Resource and set on the mediator. The repository singleton is taken once in the
 * constructor, so every fetch uses the instance obtained when the view model was created.
 */
package app.chat;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dormedor.corporate.application.BaseApplication;

import app.chat2.CorporateRepository;

import common.Resource;

import api.client.ApiResult;

import app.util.KeyboardUtils;
import app.util.NetworkUtils;

public class OrderViewModel extends ViewModel {
    /**
     * Assigned once in the constructor and never reassigned, so it is non-null in every fetch
     * method.
     */
    private CorporateRepository repository;

    /**
     * Each mediator is fed by exactly one fetch method, but the names don't match the repository
     * calls. For example, items receives getStatusByCode and statuses receives getResponseByKey,
     * so check the fetch method before rewiring one.
     */
    private MediatorLiveData<Resource<ApiResult>> attachments = new MediatorLiveData<>();
    private MediatorLiveData<Resource<ApiResult>> notes = new MediatorLiveData<>();
    private MediatorLiveData<Resource<ApiResult>> lines = new MediatorLiveData<>();
    private MediatorLiveData<Resource<ApiResult>> detail = new MediatorLiveData<>();
    private MediatorLiveData<Resource<ApiResult>> summary = new MediatorLiveData<>();
    private MediatorLiveData<Resource<ApiResult>> totals = new MediatorLiveData<>();
    private MediatorLiveData<Resource<ApiResult>> statuses = new MediatorLiveData<>();
    private MediatorLiveData<Resource<ApiResult>> items = new MediatorLiveData<>();

    public OrderViewModel() {
        new MediatorLiveData<>();
        repository = CorporateRepository.getInstance();
    }

    /**
     * refreshed, approved, cancelled and submitted change only through their mark methods, which
     * always post true; nothing here resets them.
     */
    private MutableLiveData<Resource<Boolean>> refreshed = new MutableLiveData<>();
    public LiveData<Resource<Boolean>> getRefreshed() {
        return refreshed;
    }
    public void markRefreshed() {
        refreshed.setValue(new Resource<>(true));
    }

    private MutableLiveData<Resource<Boolean>> approved = new MutableLiveData<>();
    public LiveData<Resource<Boolean>> getApproved() {
        return approved;
    }
    public void markApproved() {
        approved.setValue(new Resource<>(true));
    }

    private MutableLiveData<Resource<Boolean>> cancelled = new MutableLiveData<>();
    public LiveData<Resource<Boolean>> getCancelled() {
        return cancelled;
    }
    public void markCancelled() {
        cancelled.setValue(new Resource<>(true));
    }

    private MutableLiveData<Resource<Boolean>> submitted = new MutableLiveData<>();
    public LiveData<Resource<Boolean>> getSubmitted() {
        return submitted;
    }
    public void markSubmitted() {
        submitted.setValue(new Resource<>(true));
    }

    /**
     * Wraps each emitted result in a new Resource so that observers of getAttachments are notified
     * even when the same ApiResult arrives again.
     */
    private void postAttachments(ApiResult result) {
        attachments.setValue(new Resource<>(result));
    }
    public LiveData<Resource<ApiResult>> getAttachments() {
        return attachments;
    }
    /**
     * contextView is used only to anchor the offline snackbar. The other arguments go to
     * getTaggedResult unchanged, and the retry lambda passes them again on a later tap.
     */
    public void fetchAttachments(final View contextView, final int profile, final int order, final String account, final String divisionl, final int location) {
        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
            KeyboardUtils.showRetrySnackbar(contextView, "No internet connection. Please check!", "Retry", view -> fetchAttachments(contextView, profile, order, account, divisionl, location));
            return;
        }

        // Each call adds another source and none is removed, so results from earlier attachment
        // requests can still reach this mediator after a new request.
        attachments.addSource(repository.getTaggedResult(profile, order, account, divisionl, location), result -> postAttachments(result));
    }

    private void postLines(ApiResult result) {
        lines.setValue(new Resource<>(result));
    }
    public LiveData<Resource<ApiResult>> getLines() {
        return lines;
    }
    /**
     * Feeds the lines mediator from getUserList. The offline branch returns before any repository
     * call, so nothing is posted to lines until a connected call is made.
     */
    public void fetchLines(final View contextView, final int onlineUserFlag, final int category, final String generatedId) {
        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
            KeyboardUtils.showRetrySnackbar(contextView, "No internet connection. Please check!", "Retry", view -> fetchLines(contextView, onlineUserFlag, category, generatedId));
            return;
        }

        lines.addSource(repository.getUserList(onlineUserFlag, category, generatedId), result -> postLines(result));
    }

    private void postDetail(ApiResult result) {
        detail.setValue(new Resource<>(result));
    }
    public LiveData<Resource<ApiResult>> getDetail() {
        return detail;
    }
    /**
     * traceToken is forwarded as given to getCorporateUsers, and the result is posted to detail.
     */
    public void fetchDetail(final View contextView, final int pinNumber, final int projectFlag, final String traceToken) {
        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
            KeyboardUtils.showRetrySnackbar(contextView, "No internet connection. Please check!", "Retry", view -> fetchDetail(contextView, pinNumber, projectFlag, traceToken));
            return;
        }

        detail.addSource(repository.getCorporateUsers(pinNumber, projectFlag, traceToken), result -> postDetail(result));
    }

    private void postNotes(ApiResult result) {
        notes.setValue(new Resource<>(result));
    }
    public LiveData<Resource<ApiResult>> getNotes() {
        return notes;
    }
    /**
     * pageNo is forwarded as given. Fetching pages one after another adds one source per page, so
     * notes holds only the last page that arrived, and an observer sees each page in arrival
     * order.
     */
    public void fetchNotes(final View contextView, final int onlineUserFlag, final int itemId, final String websiteUrl, final int pageNo) {
        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
            KeyboardUtils.showRetrySnackbar(contextView, "No internet connection. Please check!", "Retry", view -> fetchNotes(contextView, onlineUserFlag, itemId, websiteUrl, pageNo));
            return;
        }

        notes.addSource(repository.getUnitUsers(onlineUserFlag, itemId, websiteUrl, pageNo), result -> postNotes(result));
    }

    private void postSummary(ApiResult result) {
        summary.setValue(new Resource<>(result));
    }
    public LiveData<Resource<ApiResult>> getSummary() {
        return summary;
    }
    /**
     * Feeds summary from getEnabledFunctions; the argument order here differs from fetchTotals, so
     * match parameters by name, not by position.
     */
    public void fetchSummary(final View contextView, final int pageNo, final int apiKey, final int profile, final String tenantName) {
        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
            KeyboardUtils.showRetrySnackbar(contextView, "No internet connection. Please check!", "Retry", view -> fetchSummary(contextView, pageNo, apiKey, profile, tenantName));
            return;
        }

        summary.addSource(repository.getEnabledFunctions(pageNo, apiKey, profile, tenantName), result -> postSummary(result));
    }

    private void postTotals(ApiResult result) {
        totals.setValue(new Resource<>(result));
    }
    public LiveData<Resource<ApiResult>> getTotals() {
        return totals;
    }
    /**
     * Feeds totals from getEnabledFeatures, and retries with the same apiKey, emailFlag, domainDb
     * and tenantName.
     */
    public void fetchTotals(final View contextView, final int apiKey, final int emailFlag, final String domainDb, final String tenantName) {
        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
            KeyboardUtils.showRetrySnackbar(contextView, "No internet connection. Please check!", "Retry", view -> fetchTotals(contextView, apiKey, emailFlag, domainDb, tenantName));
            return;
        }

        totals.addSource(repository.getEnabledFeatures(apiKey, emailFlag, domainDb, tenantName), result -> postTotals(result));
    }

    private void postItems(ApiResult result) {
        items.setValue(new Resource<>(result));
    }
    public LiveData<Resource<ApiResult>> getItems() {
        return items;
    }
    /**
     * Feeds items from getStatusByCode; the retry lambda captures every argument, including
     * password, and passes them again on retry.
     */
    public void fetchItems(final View contextView, final int typeId, final int profile, final String databaseName, final String password, final String categoryAlias) {
        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
            KeyboardUtils.showRetrySnackbar(contextView, "No internet connection. Please check!", "Retry", view -> fetchItems(contextView, typeId, profile, databaseName, password, categoryAlias));
            return;
        }

        items.addSource(repository.getStatusByCode(typeId, profile, databaseName, password, categoryAlias), result -> postItems(result));
    }

    private void postStatuses(ApiResult result) {
        statuses.setValue(new Resource<>(result));
    }
    public LiveData<Resource<ApiResult>> getStatuses() {
        return statuses;
    }
    /**
     * Feeds statuses from getResponseByKey, which is the only mapping in this class where the
     * mediator and the repository call both concern statuses or keys.
     */
    public void fetchStatuses(final View contextView, final int typeId, final String categoryId, final String customer) {
        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
            KeyboardUtils.showRetrySnackbar(contextView, "No internet connection. Please check!", "Retry", view -> fetchStatuses(contextView, typeId, categoryId, customer));
            return;
        }

        statuses.addSource(repository.getResponseByKey(typeId, categoryId, customer), result -> postStatuses(result));
    }
}
