/*
 * Holds form state for three leave periods labelled A, B and C, and sends period submit, update
 * and save requests through LeaveRepository, exposing each request's results as LiveData. Each
 * period field (year, month, name, date) is its own MutableLiveData with its own setter, so
 * observers see each field change on its own rather than a whole period at once. The three request
 * methods follow one pattern. They check connectivity, fetch the repository and attach the
 * returned LiveData to a results mediator that wraps each ApiResult in a Resource; when offline,
 * they show a snackbar whose Retry repeats the call.
 */
package app.chat;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dormedor.corporate.application.BaseApplication;

import api.client.ApiResult;

import app.chat2.LeaveRepository;

import app.store.Product;

import java.util.Calendar;

import common.Resource;

import app.util.KeyboardUtils;
import app.util.NetworkUtils;

public class LeavePeriodViewModel extends ViewModel {

    /**
     * Null until submitPeriod, updatePeriod or savePeriod runs while online.
     */
    private LeaveRepository leaveRepository;
    /**
     * Only notifyActionDone and notifyActionSuccess write these two flags, always as true; nothing
     * here clears them, and the results mediators never touch them.
     */
    private MutableLiveData<Resource<Boolean>> actionDone = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> actionSuccess = new MutableLiveData<>();
    /**
     * The A, B and C groups share no state, and no check ties a period's year, month and date
     * together. A caller can set A's month to 3 and A's date to a day in June, and both values are
     * kept as given.
     */
    private MutableLiveData<Resource<Integer>> periodAYear = new MutableLiveData<>();
    private MutableLiveData<Resource<Integer>> periodAMonth = new MutableLiveData<>();
    private MutableLiveData<Resource<String>> periodAName = new MutableLiveData<>();
    private MutableLiveData<Resource<Calendar>> periodADate = new MutableLiveData<>();
    private MutableLiveData<Resource<Integer>> periodBYear = new MutableLiveData<>();
    private MutableLiveData<Resource<Integer>> periodBMonth = new MutableLiveData<>();
    private MutableLiveData<Resource<String>> periodBName = new MutableLiveData<>();
    private MutableLiveData<Resource<Calendar>> periodBDate = new MutableLiveData<>();
    private MutableLiveData<Resource<Integer>> periodCYear = new MutableLiveData<>();
    private MutableLiveData<Resource<Integer>> periodCMonth = new MutableLiveData<>();
    private MutableLiveData<Resource<String>> periodCName = new MutableLiveData<>();
    private MutableLiveData<Resource<Calendar>> periodCDate = new MutableLiveData<>();
    private MediatorLiveData<Resource<ApiResult>> saveResults = new MediatorLiveData<>();
    private MediatorLiveData<Resource<ApiResult>> submitResults = new MediatorLiveData<>();
    private MediatorLiveData<Resource<ApiResult>> updateResults = new MediatorLiveData<>();

    private void initRepository(){
        this.leaveRepository= LeaveRepository.getInstance();
    }

    /**
     * This setter and every setter below use setValue, so they must run on the main thread; a
     * repeated call delivers true to observers again.
     */
    public void notifyActionSuccess() {
        actionSuccess.setValue(new Resource<>(true));
    }

    public void notifyActionDone() {
        actionDone.setValue(new Resource<>(true));
    }

    /**
     * Setting a period's date does not update that period's year or month holders, or the reverse;
     * callers that need them to agree must set each one.
     */
    public void setPeriodBDate(Calendar val) {
        periodBDate.setValue(new Resource<>(val));
    }

    public void setPeriodBMonth(Integer val) {
        periodBMonth.setValue(new Resource<>(val));
    }

    public void setPeriodBName(String val) {
        periodBName.setValue(new Resource<>(val));
    }

    public void setPeriodBYear(Integer val) {
        periodBYear.setValue(new Resource<>(val));
    }

    public void setPeriodCDate(Calendar val) {
        periodCDate.setValue(new Resource<>(val));
    }

    public void setPeriodCMonth(Integer val) {
        periodCMonth.setValue(new Resource<>(val));
    }

    public void setPeriodCName(String val) {
        periodCName.setValue(new Resource<>(val));
    }

    public void setPeriodCYear(Integer val) {
        periodCYear.setValue(new Resource<>(val));
    }

    public void setPeriodADate(Calendar val) {
        periodADate.setValue(new Resource<>(val));
    }

    public void setPeriodAMonth(Integer val) {
        periodAMonth.setValue(new Resource<>(val));
    }

    public void setPeriodAName(String val) {
        periodAName.setValue(new Resource<>(val));
    }

    public void setPeriodAYear(Integer val) {
        periodAYear.setValue(new Resource<>(val));
    }

    /**
     * branch is a long here but an int in savePeriod. minDate and maxDate are forwarded as
     * strings, with no parsing or ordering check in this class.
     */
    public void submitPeriod(View view,int id, int t, int val, String gSerial, long branch,String minDate,String maxDate,int type,Product model) {
        if (NetworkUtils.isConnected(BaseApplication.getInstance())) {
            initRepository();
            // A second online submit adds a second source, so both results reach submitResults,
            // and the mediator alone does not show which submit each came from.
            submitResults.addSource(leaveRepository.submitPeriod(id, t, val, gSerial, branch,minDate,maxDate,type,model), apiResult -> postSubmitResult(apiResult));
        } else {
            // When offline, none of the three results mediators changes; the snackbar is the only
            // feedback.
            KeyboardUtils.showSnackbar(view, "No internet connection. Please check!", "Retry", v -> {
                retrySubmit(view,id,t,val,gSerial,branch,minDate,maxDate,type,model,v);
            });
        }
    }

    private void postSubmitResult(ApiResult apiResult) {
        submitResults.setValue(new Resource<>(apiResult));
    }

    /**
     * v is ignored and the original view anchors any further snackbar. Because submitPeriod checks
     * connectivity again, a retry while still offline leads to another snackbar.
     */
    private void retrySubmit(View view,int id, int t, int val, String gSerial, long branch,String minDate,String maxDate,int type,Product model,View v) {
        submitPeriod(view,id,t,val,gSerial,branch,minDate,maxDate,type,model);
    }

    /**
     * All ten request values pass straight to the repository's updatePeriod; this class validates
     * none of them.
     */
    public void updatePeriod(View view,int id, int t, int val, String gSerial, int type,String typeName,int serviceType,String account,String serviceDate,String remarks) {
        if (NetworkUtils.isConnected(BaseApplication.getInstance())) {
            initRepository();
            updateResults.addSource(leaveRepository.updatePeriod(id, t, val, gSerial, type,typeName,serviceType,account,serviceDate,remarks), apiResult -> postUpdateResult(apiResult));
        } else {
            KeyboardUtils.showSnackbar(view, "No internet connection. Please check!", "Retry", v -> {
                retryUpdate(view,id,t,val,gSerial,type,typeName,serviceType,account,serviceDate,remarks,v);
            });
        }
    }

    private void postUpdateResult(ApiResult apiResult) {
        updateResults.setValue(new Resource<>(apiResult));
    }

    private void retryUpdate(View view,int id, int t, int val, String gSerial, int type,String typeName,int serviceType,String account,String serviceDate,String remarks,View v) {
        updatePeriod(view,id,t,val,gSerial,type,typeName,serviceType,account,serviceDate,remarks);
    }

    /**
     * branch is an int here, so a branch value that submitPeriod takes as a long must fit in int
     * range to be passed to this method.
     */
    public void savePeriod(View view,int id, int t, int val, String gSerial, int branch,String label) {
        if (NetworkUtils.isConnected(BaseApplication.getInstance())) {
            initRepository();
            saveResults.addSource(leaveRepository.savePeriod(id, t, val, gSerial, branch,label), apiResult -> postSaveResult(apiResult));
        } else {
            KeyboardUtils.showSnackbar(view, "No internet connection. Please check!", "Retry", v -> {
                retrySave(view,id,t,val,gSerial,branch,label,v);
            });
        }
    }

    private void postSaveResult(ApiResult apiResult) {
        saveResults.setValue(new Resource<>(apiResult));
    }

    private void retrySave(View view,int id, int t, int val, String gSerial, int branch,String label,View v) {
        savePeriod(view,id,t,val,gSerial,branch,label);
    }

    /**
     * Each results getter returns its mediator typed as LiveData, so observers can read values but
     * cannot set them through this reference.
     */
    public LiveData<Resource<ApiResult>> getUpdateResults() {
        return updateResults;
    }

    public LiveData<Resource<ApiResult>> getSaveResults() {
        return saveResults;
    }

    public LiveData<Resource<ApiResult>> getSubmitResults() {
        return submitResults;
    }

    public LiveData<Resource<Boolean>> getActionSuccess() {
        return actionSuccess;
    }

    public LiveData<Resource<Boolean>> getActionDone() {
        return actionDone;
    }

    public LiveData<Resource<String>> getPeriodAName() {
        return periodAName;
    }

    public LiveData<Resource<Integer>> getPeriodAYear() {
        return periodAYear;
    }

    public LiveData<Resource<Integer>> getPeriodAMonth() {
        return periodAMonth;
    }

    public LiveData<Resource<Calendar>> getPeriodADate() {
        return periodADate;
    }

    public LiveData<Resource<Calendar>> getPeriodBDate() {
        return periodBDate;
    }

    public LiveData<Resource<Integer>> getPeriodBMonth() {
        return periodBMonth;
    }

    public LiveData<Resource<String>> getPeriodBName() {
        return periodBName;
    }

    public LiveData<Resource<Integer>> getPeriodBYear() {
        return periodBYear;
    }

    public LiveData<Resource<Calendar>> getPeriodCDate() {
        return periodCDate;
    }

    public LiveData<Resource<Integer>> getPeriodCMonth() {
        return periodCMonth;
    }

    public LiveData<Resource<String>> getPeriodCName() {
        return periodCName;
    }

    public LiveData<Resource<Integer>> getPeriodCYear() {
        return periodCYear;
    }
}
