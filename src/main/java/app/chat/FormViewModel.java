/*
 * Holds the state of a form screen as LiveData and runs four network requests (print, delete,
 * save, export) through a repository singleton. Each request method first checks connectivity.
 * When offline, it shows a snackbar whose Retry action calls the same method again with the same
 * arguments. When online, it fetches the repository again and adds the returned LiveData as a
 * source of the matching MediatorLiveData, which wraps each ApiResult in a Resource. The other
 * fields are plain holders: setters wrap a value in a new Resource, mark methods post true, and
 * observers read them through getters typed as LiveData, which have no setter.
 */
package app.chat;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dormedor.corporate.application.BaseApplication;

import app.chat2.RosterRepository;

import java.util.ArrayList;

import common.Resource;

import api.client.ApiResult;

import app.util.KeyboardUtils;
import app.util.NetworkUtils;

public class FormViewModel extends ViewModel {
    /**
     * Stays null until a request passes the connectivity check, because only initRepository
     * assigns it and only the fetch methods call initRepository.
     */
    private RosterRepository repository;

    /**
     * These mediators forward repository results. Each fetch call adds one more source and nothing
     * here removes any, so results from earlier calls keep arriving on the same mediator, and
     * observers see whichever result came last.
     */
    private MediatorLiveData<Resource<ApiResult>> exportResult = new MediatorLiveData<>();
    private MediatorLiveData<Resource<ApiResult>> printResult = new MediatorLiveData<>();
    /**
     * These flags hold a Resource of true once they are marked; no method here sets them back to
     * false or clears them.
     */
    private MutableLiveData<Resource<Boolean>> sent = new MutableLiveData<>();
    private MediatorLiveData<Resource<ApiResult>> deleteResult = new MediatorLiveData<>();
    private MutableLiveData<Resource<Boolean>> deleted = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> printed = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> reviewed = new MutableLiveData<>();
    private MediatorLiveData<Resource<ApiResult>> saveResult = new MediatorLiveData<>();
    private MutableLiveData<Resource<Boolean>> ready = new MutableLiveData<>();

    public FormViewModel() {
    }

    // The repository is obtained again before each request.
    private void initRepository() {
        repository = RosterRepository.getInstance();
    }

    private MutableLiveData<Resource<String>> description = new MutableLiveData<>();
    /**
     * Every setter here uses setValue, so it must be called on the main thread, and each call
     * hands observers a new Resource even when the value is unchanged.
     */
    public void setDescription(String value) {
        description.setValue(new Resource<>(value));
    }
    public LiveData<Resource<String>> getDescription() {
        return description;
    }

    private MutableLiveData<Resource<Integer>> total = new MutableLiveData<>();
    public void setTotal(int value) {
        total.setValue(new Resource<>(value));
    }
    public LiveData<Resource<Integer>> getTotal() {
        return total;
    }

    private MutableLiveData<Resource<Integer>> selectedId = new MutableLiveData<>();
    public void setSelectedId(Integer value) {
        selectedId.setValue(new Resource<>(value));
    }

    public LiveData<Resource<Integer>> getSelectedId() {
        return selectedId;
    }

    /**
     * Runs for each value the print source emits while the mediator is active, and wraps it in a
     * fresh Resource before it reaches getPrintResult observers.
     */
    private void postPrintResult(ApiResult result) {
        printResult.setValue(new Resource<>(result));
    }
    public LiveData<Resource<ApiResult>> getPrintResult() {
        return printResult;
    }
    /**
     * contextView is used only to anchor the offline snackbar. For example, a call made offline
     * returns at once with no request sent. Tapping Retry while still offline repeats the check
     * and shows another snackbar. Tapping it once connected reaches the repository call with the
     * original arguments.
     */
    public void fetchPrint(final View contextView, final int onlineUserFlag, final int doctypeId, final int vendorId, final String parentViewId, final int typeId) {
        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
            KeyboardUtils.showRetrySnackbar(contextView, "No internet connection. Please check!", "Retry", view -> fetchPrint(contextView, onlineUserFlag, doctypeId, vendorId, parentViewId, typeId));
            return;
        }

        // Assigns repository right before it is dereferenced; skipping this on the first request
        // would leave it null.
        initRepository();
        // The mediator observes this source only while getPrintResult has an active observer, so
        // the screen should be observing before it calls fetchPrint.
        printResult.addSource(repository.getPrintRoster(onlineUserFlag, doctypeId, vendorId, parentViewId, typeId), result -> postPrintResult(result));
    }

    /**
     * label is declared further down, but Java runs every field initializer before the constructor
     * body, so label is already set when this runs; the same holds for title and position.
     */
    public void setLabel(String value) {
        label.setValue(new Resource<>(value));
    }

    private void postDeleteResult(ApiResult result) {
        deleteResult.setValue(new Resource<>(result));
    }
    public LiveData<Resource<ApiResult>> getDeleteResult() {
        return deleteResult;
    }
    /**
     * Follows the same offline and retry flow as fetchPrint, and the retry lambda captures every
     * argument, including tenantName and dbId, unchanged.
     */
    public void fetchDelete(final View contextView, final int profile, final int onlineUserFlag, final int userId, final String tenantName, final String dbId, final int authType, final int pinNumber, final int status) {
        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
            KeyboardUtils.showRetrySnackbar(contextView, "No internet connection. Please check!", "Retry", view -> fetchDelete(contextView, profile, onlineUserFlag, userId, tenantName, dbId, authType, pinNumber, status));
            return;
        }

        initRepository();
        // The result lands on deleteResult only. The separate deleted flag changes only when a
        // caller invokes markDeleted.
        deleteResult.addSource(repository.getDeleteRoster(profile, onlineUserFlag, userId, tenantName, dbId, authType, pinNumber, status), result -> postDeleteResult(result));
    }

    public LiveData<Resource<Boolean>> getSent() {
        return sent;
    }
    public void markSent() {
        // Posting a new Resource on every call means a second markSent still notifies observers,
        // even though the value is already true.
        sent.setValue(new Resource<>(true));
    }

    public void markDeleted() {
        deleted.setValue(new Resource<>(true));
    }
    public LiveData<Resource<Boolean>> getDeleted() {
        return deleted;
    }

    public void setTitle(String value) {
        title.setValue(new Resource<>(value));
    }

    public LiveData<Resource<ApiResult>> getSaveResult() {
        return saveResult;
    }
    /**
     * tranAmount and usersList are passed to the repository as given; nothing here parses or
     * checks them.
     */
    public void fetchSave(final View contextView, final int onlineUserFlag, final int doctypeId, final int vendorId, final String parentViewId, final int typeId, final int status, final String tranAmount, final String usersList) {
        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
            KeyboardUtils.showRetrySnackbar(contextView, "No internet connection. Please check!", "Retry", view -> fetchSave(contextView, onlineUserFlag, doctypeId, vendorId, parentViewId, typeId, status, tranAmount, usersList));
            return;
        }

        initRepository();
        // postSaveResult is defined near the end of the class and sets saveResult in the same way
        // the other post methods set their mediators.
        saveResult.addSource(repository.getSaveRoster(onlineUserFlag, doctypeId, vendorId, parentViewId, typeId, status, tranAmount, usersList), result -> postSaveResult(result));
    }

    private MutableLiveData<Resource<Integer>> index = new MutableLiveData<>();
    public void setIndex(Integer value) {
        index.setValue(new Resource<>(value));
    }
    public LiveData<Resource<Integer>> getIndex() {
        return index;
    }

    private MutableLiveData<Resource<Boolean>> exported = new MutableLiveData<>();
    public void markExported() {
        exported.setValue(new Resource<>(true));
    }
    public LiveData<Resource<Boolean>> getExported() {
        return exported;
    }

    private MutableLiveData<Resource<Boolean>> validated = new MutableLiveData<>();
    public void markValidated() {
        validated.setValue(new Resource<>(true));
    }
    public LiveData<Resource<Boolean>> getValidated() {
        return validated;
    }

    private MutableLiveData<Resource<Boolean>> locked = new MutableLiveData<>();
    public void markLocked() {
        locked.setValue(new Resource<>(true));
    }
    public LiveData<Resource<Boolean>> getLocked() {
        return locked;
    }

    private MutableLiveData<Resource<Boolean>> confirmed = new MutableLiveData<>();
    public void markConfirmed() {
        confirmed.setValue(new Resource<>(true));
    }
    public LiveData<Resource<Boolean>> getConfirmed() {
        return confirmed;
    }

    private MutableLiveData<Resource<Boolean>> updated = new MutableLiveData<>();
    public void markUpdated() {
        updated.setValue(new Resource<>(true));
    }
    public LiveData<Resource<Boolean>> getUpdated() {
        return updated;
    }

    /**
     * Holds an arbitrary Object array in a Resource, so readers must know the element order and
     * types the caller used.
     */
    private MutableLiveData<Resource<Object[]>> values = new MutableLiveData<>();
    public LiveData<Resource<Object[]>> getValues() {
        return values;
    }
    public void setValues(Object[] value) {
        values.setValue(new Resource<>(value));
    }

    /**
     * This is the only holder here without a Resource wrapper. setRows posts the list as given, so
     * getRows observers receive the same ArrayList instance the caller passed.
     */
    private MutableLiveData<ArrayList<Object>> rows = new MutableLiveData<>();
    public LiveData<ArrayList<Object>> getRows() {
        return rows;
    }
    public void setRows(ArrayList<Object> value) {
        rows.setValue(value);
    }

    public void markReviewed() {
        reviewed.setValue(new Resource<>(true));
    }
    public LiveData<Resource<Boolean>> getReviewed() {
        return reviewed;
    }

    public void markPrinted() {
        printed.setValue(new Resource<>(true));
    }
    public LiveData<Resource<Boolean>> getPrinted() {
        return printed;
    }

    private MutableLiveData<Resource<String>> title = new MutableLiveData<>();
    public LiveData<Resource<String>> getTitle() {
        return title;
    }

    private MutableLiveData<Resource<String>> label = new MutableLiveData<>();
    public LiveData<Resource<String>> getLabel() {
        return label;
    }

    private MutableLiveData<Resource<Integer>> maxPages = new MutableLiveData<>();
    public void setMaxPages(Integer value) {
        maxPages.setValue(new Resource<>(value));
    }
    public LiveData<Resource<Integer>> getMaxPages() {
        return maxPages;
    }

    private MutableLiveData<Resource<String>> note = new MutableLiveData<>();
    public void setNote(String value) {
        note.setValue(new Resource<>(value));
    }

    public void markReady() {
        ready.setValue(new Resource<>(true));
    }
    public LiveData<Resource<Boolean>> getReady() {
        return ready;
    }

    public void setPosition(Integer value) {
        position.setValue(new Resource<>(value));
    }
    public LiveData<Resource<Integer>> getPosition() {
        return position;
    }

    private MutableLiveData<Resource<Integer>> pageNumber = new MutableLiveData<>();
    public void setPageNumber(int value) {
        pageNumber.setValue(new Resource<>(value));
    }
    public LiveData<Resource<Integer>> getPageNumber() {
        return pageNumber;
    }

    private void postExportResult(ApiResult result) {
        exportResult.setValue(new Resource<>(result));
    }
    public LiveData<Resource<ApiResult>> getExportResult() {
        return exportResult;
    }
    /**
     * Follows the same offline and retry flow as the other fetch methods, with the repository call
     * being getExportRoster.
     */
    public void fetchExport(final View contextView, final int bootType, final int processId, final int portId, final String name, final String passWord, final int group, final int env, final int dbId) {
        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
            KeyboardUtils.showRetrySnackbar(contextView, "No internet connection. Please check!", "Retry", view -> fetchExport(contextView, bootType, processId, portId, name, passWord, group, env, dbId));
            return;
        }

        initRepository();
        // Each call adds another export source, so calling fetchExport twice leaves two sources
        // that both feed exportResult.
        exportResult.addSource(repository.getExportRoster(bootType, processId, portId, name, passWord, group, env, dbId), result -> postExportResult(result));
    }

    private void postSaveResult(ApiResult result) {
        saveResult.setValue(new Resource<>(result));
    }

    /**
     * Declared last but initialized with the other fields before the constructor runs, which keeps
     * setPosition and getPosition non-null.
     */
    private MutableLiveData<Resource<Integer>> position = new MutableLiveData<>();
}
