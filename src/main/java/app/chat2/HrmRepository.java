/*
 * Sends three HrmApi requests: posting attendance, fetching absent users and updating an
 * attendance status. Each outcome is reported through a new MutableLiveData that a Retrofit
 * callback fills. One lazily created shared instance keeps the HrmApi, which ensureService obtains
 * from the app.network2 ApiClient on first use. Success needs HTTP 200 and a body status of 200;
 * other outcomes become error results with the HTTP code, or 0 when no response arrives. The two
 * attendance methods carry the caller's MessageModel into the success result, one by attaching it
 * to the body and one by returning it in place of the body.
 */
package app.chat2;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import api.client.ApiResponse;
import api.client.ApiResult;

import app.network2.HrmApi;
import app.network2.ApiClient;

import com.dormedor.corporate.helpers.chat.models.MessageModel;
import com.dormedor.corporate.helpers.hrm.models.AbsenteeResponseModel;
import com.dormedor.corporate.helpers.hrm.models.AttendancePostModel;
import com.dormedor.corporate.helpers.hrm.models.AttendancePostResponseModel;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HrmRepository {
    /**
     * Null until ensureService runs; each method calls ensureService first, so requests never run
     * against a null reference.
     */
    private HrmApi service;
    /**
     * Declared volatile for the double-checked locking in getInstance.
     */
    private static volatile HrmRepository instance;

    public static HrmRepository getInstance() {
        if (instance == null) {
            synchronized (HrmRepository.class) {
                if (instance == null) instance = new HrmRepository();
            }
        }
        return instance;
    }

    private void ensureService() {
        // Uses getApi() from the app.network2 ApiClient, not the api.client ApiClient that
        // AuthRepository and CorporateRepository use.
        if (service == null) service = ApiClient.getInstance().getApi();
    }

    public MutableLiveData<ApiResult> postAttendance(int accountId, int businessId, int hrCompanyId, String userKey, String ip, AttendancePostModel model, MessageModel messageModel, String time) {
        ensureService();

        MutableLiveData<ApiResult> mutableLiveData = new MutableLiveData<>();
        // model and messageModel are dereferenced here, before enqueue, so a null for either
        // throws at once on the calling thread and no request is sent.
        service.postAttendance(accountId, businessId, hrCompanyId, userKey, ip, model.getAttendanceID(), model.getAttendanceOverviewID(), model.getLocationID(), model.getTimeType(), model.getAttendanceType(), model.getWorkedMinutes(),
                model.getReasonID(), model.getTime(), model.getDate(), messageModel.getMessageId(), time).enqueue(new Callback<AttendancePostResponseModel>() {
            @Override
            public void onFailure(Call<AttendancePostResponseModel> call, Throwable t) {
                mutableLiveData.setValue(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<AttendancePostResponseModel> call, Response<AttendancePostResponseModel> response) {
                if (response.code() == 200 && response.body() != null && response.body().getStatusCode() == 200) {
                    // messageModel is stored on the body before it is wrapped, so observers
                    // receive the response together with the caller's message.
                    response.body().setMessageModel(messageModel);
                    mutableLiveData.setValue(new ApiResult(response.body()));
                } else {
                    try {
                        mutableLiveData.setValue(new ApiResult(true, response.code(), response.errorBody() != null ? response.errorBody().string() : response.message()));
                    } catch (IOException e) {
                        mutableLiveData.setValue(new ApiResult(true, response.code(), response.message()));
                        e.printStackTrace();
                    }
                }
            }
        });

        return mutableLiveData;
    }

    public MutableLiveData<ApiResult> getAbsentees(int accountId, int businessId, int hrCompanyId, String userKey, String companyId, String tokenField) {
        ensureService();

        MutableLiveData<ApiResult> mutableLiveData = new MutableLiveData<>();
        // All six arguments go straight to getAbsentUsers; on success the value is the
        // AbsenteeResponseModel body.
        service.getAbsentUsers(accountId, businessId, hrCompanyId, userKey, companyId, tokenField).enqueue(new Callback<AbsenteeResponseModel>() {
            @Override
            public void onFailure(Call<AbsenteeResponseModel> call, Throwable t) {
                mutableLiveData.setValue(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<AbsenteeResponseModel> call, Response<AbsenteeResponseModel> response) {
                if (response.code() == 200 && response.body() != null && response.body().getStatusCode() == 200) {
                    mutableLiveData.setValue(new ApiResult(response.body()));
                } else {
                    try {
                        mutableLiveData.setValue(new ApiResult(true, response.code(), response.errorBody() != null ? response.errorBody().string() : response.message()));
                    } catch (IOException e) {
                        mutableLiveData.setValue(new ApiResult(true, response.code(), response.message()));
                        e.printStackTrace();
                    }
                }
            }
        });

        return mutableLiveData;
    }

    public MutableLiveData<ApiResult> submitAttendanceRequest(int accountId, int businessId, int hrCompanyId, String userKey, String orgId, int attendanceId, MessageModel messageModel) {
        ensureService();

        MutableLiveData<ApiResult> mutableLiveData = new MutableLiveData<>();
        // getAttendanceRequest() is called twice and must not return null; attendanceId is sent
        // last and is separate from the request's own attendance ID.
        service.updateAttendanceStatus(accountId, businessId, hrCompanyId, userKey, orgId, messageModel.getAttendanceRequest().getAttendanceID(), messageModel.getAttendanceRequest().getTimeType(), attendanceId).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                mutableLiveData.setValue(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // This logs response.code() and response.message() for every response, before the success
                // check runs.
                Log.d("HRM REPO", response.code()+ ": "+response.message());
                if (response.code() == 200 && response.body() != null && response.body().getStatusCode() == 200) {
                    // On success the original message is handed back instead of the response body
                    mutableLiveData.setValue(new ApiResult(messageModel));
                } else {
                    try {
                        // On error the caller's messageModel is not part of the result, so
                        // observers get only the code and the text.
                        mutableLiveData.setValue(new ApiResult(true, response.code(), response.errorBody() != null ? response.errorBody().string() : response.message()));
                    } catch (IOException e) {
                        mutableLiveData.setValue(new ApiResult(true, response.code(), response.message()));
                        e.printStackTrace();
                    }
                }
            }
        });

        // Returned empty; the callback sets its single value later.
        return mutableLiveData;
    }
}
