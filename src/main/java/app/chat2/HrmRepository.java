package app.chat2;

import android.util.Log;

import androidx.lifecycle.r_2;

import api.client.ApiResponse;
import api.client.ApiResult;

import app.network2.HrmApi;
import hrm.HrmApiClient;

import com.dormedor.corporate.helpers.chat.models.MessageModel;
import com.dormedor.corporate.helpers.hrm.models.AbsenteeResponseModel;
import com.dormedor.corporate.helpers.hrm.models.AttendancePostModel;
import com.dormedor.corporate.helpers.hrm.models.AttendancePostResponseModel;

import java.io.IOException;

public class HrmRepository {
    private HrmApi service;
    private static HrmRepository instance;

    public static HrmRepository getInstance() {
        if (instance == null) {
            synchronized (HrmRepository.class) {
                if (instance == null) instance = new HrmRepository();
            }
        }
        return instance;
    }

    /**
     * The service is fetched from HrmApiClient on first use. Every request method calls this
     * before touching service.
     */
    private void ensureService() {
        if (service == null) service = HrmApiClient.getInstance().getApi();
    }

    /**
     * model and messageModel are read before the request is made, so a null in either throws here
     * and no holder is returned. time and model.getTime() are sent as separate arguments.
     */
    public r_2<ApiResult> postAttendance(int accountId, int businessId, int hrCompanyId, String userKey, String ip, AttendancePostModel model, MessageModel messageModel, String time) {
        ensureService();

        r_2<ApiResult> mutableLiveData = new r_2<>();
        service.postAttendance(accountId, businessId, hrCompanyId, userKey, ip, model.getAttendanceID(), model.getAttendanceOverviewID(), model.getLocationID(), model.getTimeType(), model.getAttendanceType(), model.getWorkedMinutes(),
                model.getReasonID(), model.getTime(), model.getDate(), messageModel.getMessageId(), time).C0(new zh.d_2<AttendancePostResponseModel>() {
            @Override
            public void a(zh.b_2<AttendancePostResponseModel> call, Throwable t) {
                mutableLiveData.m(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void b(zh.b_2<AttendancePostResponseModel> call, zh.r_2<AttendancePostResponseModel> response) {
                if (response.b() == 200 && response.a() != null && response.a().getStatusCode() == 200) {
                    // Observers of a success result get the same MessageModel that was passed in,
                    // attached to the body. Error results carry no message.
                    response.a().setMessageModel(messageModel);
                    mutableLiveData.m(new ApiResult(response.a()));
                } else {
                    try {
                        mutableLiveData.m(new ApiResult(true, response.b(), response.d().k()));
                    } catch (IOException e) {
                        mutableLiveData.m(new ApiResult(true, response.b(), response.f()));
                        e.printStackTrace();
                    }
                }
            }
        });

        return mutableLiveData;
    }

    /**
     * Result handling matches the other methods. companyId and tokenField are sent as strings
     * after userKey.
     */
    public r_2<ApiResult> getAbsentees(int accountId, int businessId, int hrCompanyId, String userKey, String companyId, String tokenField) {
        ensureService();

        r_2<ApiResult> mutableLiveData = new r_2<>();
        service.getAbsentees(accountId, businessId, hrCompanyId, userKey, companyId, tokenField).C0(new zh.d_2<AbsenteeResponseModel>() {
            @Override
            public void a(zh.b_2<AbsenteeResponseModel> call, Throwable t) {
                mutableLiveData.m(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void b(zh.b_2<AbsenteeResponseModel> call, zh.r_2<AbsenteeResponseModel> response) {
                if (response.b() == 200 && response.a() != null && response.a().getStatusCode() == 200) {
                    mutableLiveData.m(new ApiResult(response.a()));
                } else {
                    try {
                        mutableLiveData.m(new ApiResult(true, response.b(), response.d().k()));
                    } catch (IOException e) {
                        mutableLiveData.m(new ApiResult(true, response.b(), response.f()));
                        e.printStackTrace();
                    }
                }
            }
        });

        return mutableLiveData;
    }

    public r_2<ApiResult> submitAttendanceRequest(int accountId, int businessId, int hrCompanyId, String userKey, String orgId, int attendanceId, MessageModel messageModel) {
        ensureService();

        r_2<ApiResult> mutableLiveData = new r_2<>();
        // getAttendanceRequest() is called twice and must be non-null. Its attendance id and the
        // attendanceId parameter are sent as separate arguments.
        service.submitAttendanceRequest(accountId, businessId, hrCompanyId, userKey, orgId, messageModel.getAttendanceRequest().getAttendanceID(), messageModel.getAttendanceRequest().getTimeType(), attendanceId).C0(new zh.d_2<ApiResponse>() {
            @Override
            public void a(zh.b_2<ApiResponse> call, Throwable t) {
                mutableLiveData.m(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void b(zh.b_2<ApiResponse> call, zh.r_2<ApiResponse> response) {
                // This logs response.b() and response.f() for every response, before the success
                // check runs.
                Log.d("HRM REPO", response.b()+ ": "+response.f());
                if (response.b() == 200 && response.a() != null && response.a().getStatusCode() == 200) {
                    // On success the original message is handed back instead of the response body
                    mutableLiveData.m(new ApiResult(messageModel));
                } else {
                    try {
                        mutableLiveData.m(new ApiResult(true, response.b(), response.d().k()));
                    } catch (IOException e) {
                        mutableLiveData.m(new ApiResult(true, response.b(), response.f()));
                        e.printStackTrace();
                    }
                }
            }
        });

        return mutableLiveData;
    }
}
