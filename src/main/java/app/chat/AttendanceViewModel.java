/*
 * Sends attendance and leave requests through HrmRepository and exposes their results, plus a few
 * UI flags, as LiveData for a screen to observe. Each submit method checks connectivity first.
 * When online, it fetches the repository and attaches the LiveData returned by a repository call
 * as a source of a results mediator, whose callback wraps each ApiResult in a Resource. When
 * offline, it shows a snackbar whose Retry action calls the same submit method again with the same
 * arguments. The Boolean flags are written only by the notify methods and setEnabled, never by the
 * results.
 */
package app.chat;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.helpers.chat.models.MessageModel;
import com.dormedor.corporate.helpers.hrm.models.AttendancePostModel;

import api.client.ApiResult;

import app.chat2.HrmRepository;

import common.Resource;

import app.util.KeyboardUtils;
import app.util.NetworkUtils;

public class AttendanceViewModel extends ViewModel {

    /**
     * Only the matching notify method writes this, and it always writes true; nothing in this
     * class resets any of the three submitted flags to false.
     */
    private MutableLiveData<Resource<Boolean>> punchInSubmitted = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> punchOutSubmitted = new MutableLiveData<>();
    private MutableLiveData<Resource<Boolean>> leaveSubmitted = new MutableLiveData<>();
    /**
     * Only setEnabled writes this, through postValue, so it is the one value here that may be set
     * from a background thread.
     */
    private MutableLiveData<Resource<Boolean>> enabled = new MutableLiveData<>();
    /**
     * Stays null until the first online submission calls initRepository; the offline paths never
     * touch it.
     */
    private HrmRepository attendanceRepository;
    /**
     * A mediator forwards only while it has an active observer, and sources added by earlier
     * submissions are never removed, so results from every submission keep flowing into the same
     * mediator.
     */
    private MediatorLiveData<Resource<ApiResult>> punchInResults = new MediatorLiveData<>();
    private MediatorLiveData<Resource<ApiResult>> leaveResults = new MediatorLiveData<>();
    private MediatorLiveData<Resource<ApiResult>> punchOutResults = new MediatorLiveData<>();

    /**
     * Called at the start of each online branch rather than in a constructor, so the repository is
     * fetched again on every online submission.
     */
    private void initRepository(){
        this.attendanceRepository= HrmRepository.getInstance();
    }

    public void submitLeave(View view,int id, int t, int val, String gSerial, String reason,int type,MessageModel messageModel) {
        if (NetworkUtils.isConnected(BaseApplication.getInstance())) {
            initRepository();
            // Each call attaches a new source: after two online submissions, two sources are
            // attached, and both results arrive here in whatever order the repository emits them.
            leaveResults.addSource(attendanceRepository.submitAttendanceRequest(id, t, val, gSerial, reason,type,messageModel), apiResult -> postLeaveResult(apiResult));
        } else {
            // When offline, nothing is posted to leaveResults; this snackbar is the only feedback.
            KeyboardUtils.showSnackbar(view, "No internet connection. Please check!", "Retry", v -> {
                retryLeave(view,id,t,val,gSerial,reason,type,messageModel,v);
            });
        }
    }

    private void postLeaveResult(ApiResult apiResult) {
        leaveResults.setValue(new Resource<>(apiResult));
    }

    /**
     * The clicked view v is ignored and the original view is reused, so a failed retry anchors its
     * new snackbar in the same place. Because submitLeave checks connectivity again, tapping Retry
     * while still offline just shows another snackbar.
     */
    private void retryLeave(View view,int id, int t, int val, String gSerial, String reason,int type,MessageModel messageModel,View v) {
        submitLeave(view,id,t,val,gSerial,reason,type,messageModel);
    }

    public LiveData<Resource<ApiResult>> getLeaveResults() {
        return leaveResults;
    }

    public void submitPunchIn(View view,int id, int t, int val, String gSerial, String checkin,AttendancePostModel endpoint,MessageModel messageModel,String wtn) {
        if (NetworkUtils.isConnected(BaseApplication.getInstance())) {
            initRepository();
            // Every argument reaches postAttendance unchanged, including endpoint, messageModel
            // and wtn.
            punchInResults.addSource(attendanceRepository.postAttendance(id, t, val, gSerial, checkin,endpoint,messageModel,wtn), apiResult -> postPunchInResult(apiResult));
        } else {
            KeyboardUtils.showSnackbar(view, "No internet connection. Please check!", "Retry", v -> {
                retryPunchIn(view,id,t,val,gSerial,checkin,endpoint,messageModel,wtn,v);
            });
        }
    }

    private void postPunchInResult(ApiResult apiResult) {
        punchInResults.setValue(new Resource<>(apiResult));
    }

    private void retryPunchIn(View view,int id, int t, int val, String gSerial, String checkin,AttendancePostModel endpoint,MessageModel messageModel,String wtn,View v) {
        submitPunchIn(view,id,t,val,gSerial,checkin,endpoint,messageModel,wtn);
    }

    public LiveData<Resource<ApiResult>> getPunchInResults() {
        return punchInResults;
    }

    public void submitPunchOut(View view,int id, int t, int val, String gSerial, String checkout,String wtn) {
        if (NetworkUtils.isConnected(BaseApplication.getInstance())) {
            initRepository();
            // Punch-out results come from the repository's getAbsentees call, which is given the
            // checkout and wtn values.
            punchOutResults.addSource(attendanceRepository.getAbsentees(id, t, val, gSerial, checkout,wtn), apiResult -> postPunchOutResult(apiResult));
        } else {
            KeyboardUtils.showSnackbar(view, "No internet connection. Please check!", "Retry", v -> {
                retryPunchOut(view,id,t,val,gSerial,checkout,wtn,v);
            });
        }
    }

    private void postPunchOutResult(ApiResult apiResult) {
        punchOutResults.setValue(new Resource<>(apiResult));
    }

    private void retryPunchOut(View view,int id, int t, int val, String gSerial, String checkout,String wtn,View v) {
        submitPunchOut(view,id,t,val,gSerial,checkout,wtn);
    }

    public LiveData<Resource<ApiResult>> getPunchOutResults() {
        return punchOutResults;
    }

    public LiveData<Resource<Boolean>> getLeaveSubmitted() {
        return leaveSubmitted;
    }

    public LiveData<Resource<Boolean>> getPunchOutSubmitted() {
        return punchOutSubmitted;
    }

    public LiveData<Resource<Boolean>> getPunchInSubmitted() {
        return punchInSubmitted;
    }

    /**
     * These notify methods use setValue, so they must run on the main thread; each call delivers
     * true to observers again even if true is already stored.
     */
    public void notifyPunchInSubmitted() {
        punchInSubmitted.setValue(new Resource<>(true));
    }

    public void notifyPunchOutSubmitted() {
        punchOutSubmitted.setValue(new Resource<>(true));
    }

    public void notifyLeaveSubmitted() {
        leaveSubmitted.setValue(new Resource<>(true));
    }

    public LiveData<Resource<Boolean>> isEnabled() {
        return enabled;
    }

    /**
     * postValue hands the value to the main thread later; if it is called twice before that runs,
     * observers receive only the last value.
     */
    public void setEnabled(boolean val) {
        enabled.postValue(new Resource<>(val));
    }

}
