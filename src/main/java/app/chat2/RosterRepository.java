/*
 * Sends four course-event requests through api.ApiService, each from a public method that returns
 * a new MutableLiveData, which a Retrofit callback fills later. A single lazily created instance
 * keeps the service, which ensureService fetches from api.ApiClient.getApi() on first use. Two
 * methods send the same eight arguments to markEventAttendance and markEventAttendanceAgain and
 * both expect a RegistrationListResponse. The other two call getAccountEventJoiningLink and
 * createLessonProgress. Every method publishes the body only when the HTTP code and the body's
 * status code are both 200.
 */
package app.chat2;

import androidx.lifecycle.MutableLiveData;

import api.client.ApiResult;

import app.course.EventPageResponse;
import app.course.RegistrationListResponse;
import app.course.SingleDataResponse;

import api.ApiClient;
import api.ApiService;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RosterRepository {
    /**
     * Set by ensureService on first use and shared by all four methods.
     */
    private ApiService service;
    /**
     * Declared volatile so the unlocked check in getInstance sees a fully built object.
     */
    private static volatile RosterRepository instance;

    public static RosterRepository getInstance() {
        if (instance == null) {
            synchronized (RosterRepository.class) {
                // The second check under the lock keeps two racing threads from each creating an
                // instance.
                if (instance == null) instance = new RosterRepository();
            }
        }
        return instance;
    }

    /**
     * Later calls skip the fetch because service is already set.
     */
    private void ensureService() {
        if (service == null) service = ApiClient.getInstance().getApi();
    }

    /**
     * Each call returns a new holder that receives one value through m. On success that value is
     * the body; otherwise it is an error result whose code is response.code(), or 0 when callback a
     * fires.
     */
    public MutableLiveData<ApiResult> getDeleteRoster(int accountId, int businessId, int courseId, String userKey, String rosterId, int friendId, int presenceId, int typingId) {
        ensureService();

        MutableLiveData<ApiResult> mutableLiveData = new MutableLiveData<>();
        // Arguments reach markEventAttendance in declared order; rosterId is the only String after
        // userKey, and the three ints follow it.
        service.markEventAttendance(accountId, businessId, courseId, userKey, rosterId, friendId, presenceId, typingId).enqueue(new Callback<RegistrationListResponse>() {
            @Override
            public void onFailure(Call<RegistrationListResponse> call, Throwable t) {
                // onFailure gets no response, so 0 is used as the code and the Throwable's
                // message, which may be null, as the text.
                mutableLiveData.setValue(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<RegistrationListResponse> call, Response<RegistrationListResponse> response) {
                // Both response.code() and the body's getStatusCode() must be 200. Anything else is
                // reported as an error.
                if (response.code() == 200 && response.body() != null && response.body().getStatusCode() == 200) {
                    mutableLiveData.setValue(new ApiResult(response.body()));
                } else {
                    try {
                        mutableLiveData.setValue(new ApiResult(true, response.code(), response.errorBody() != null ? response.errorBody().string() : response.message()));
                    } catch (IOException e) {
                        // This runs only when reading the error body throws IOException, and the code stays
                        // response.code().
                        mutableLiveData.setValue(new ApiResult(true, response.code(), response.message()));
                        e.printStackTrace();
                    }
                }
            }
        });

        return mutableLiveData;
    }

    public MutableLiveData<ApiResult> getPrintRoster(int accountId, int businessId, int courseId, String userKey, int slotId) {
        ensureService();

        MutableLiveData<ApiResult> mutableLiveData = new MutableLiveData<>();
        // Sends slotId last to getAccountEventJoiningLink; on success the value is the
        // EventPageResponse body.
        service.getAccountEventJoiningLink(accountId, businessId, courseId, userKey, slotId).enqueue(new Callback<EventPageResponse>() {
            @Override
            public void onFailure(Call<EventPageResponse> call, Throwable t) {
                mutableLiveData.setValue(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<EventPageResponse> call, Response<EventPageResponse> response) {
                if (response.code() == 200 && response.body() != null && response.body().getStatusCode() == 200) {
                    mutableLiveData.setValue(new ApiResult(response.body()));
                } else {
                    try {
                        // Example: a 401 with no error body gives an error result of code 401
                        // whose text is response.message().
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

    public MutableLiveData<ApiResult> getExportRoster(int accountId, int businessId, int courseId, String userKey, String rosterId, int friendId, int presenceId, int typingId) {
        ensureService();

        MutableLiveData<ApiResult> mutableLiveData = new MutableLiveData<>();
        // Sends the same eight arguments and expects the same response type as getDeleteRoster,
        // but calls markEventAttendanceAgain.
        service.markEventAttendanceAgain(accountId, businessId, courseId, userKey, rosterId, friendId, presenceId, typingId).enqueue(new Callback<RegistrationListResponse>() {
            @Override
            public void onFailure(Call<RegistrationListResponse> call, Throwable t) {
                mutableLiveData.setValue(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<RegistrationListResponse> call, Response<RegistrationListResponse> response) {
                if (response.code() == 200 && response.body() != null && response.body().getStatusCode() == 200) {
                    mutableLiveData.setValue(new ApiResult(response.body()));
                } else {
                    try {
                        // errorBody() is non-null only for non-2xx replies, so a 5xx reply with a
                        // text body yields that text with its own code.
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

    public MutableLiveData<ApiResult> getSaveRoster(int accountId, int businessId, int courseId, String userKey, int payTypeId, int userId, String rosterId, String divisionId) {
        ensureService();

        MutableLiveData<ApiResult> mutableLiveData = new MutableLiveData<>();
        // payTypeId and userId are passed in this order, before rosterId and divisionId; on
        // success the value is a SingleDataResponse body.
        service.createLessonProgress(accountId, businessId, courseId, userKey, payTypeId, userId, rosterId, divisionId).enqueue(new Callback<SingleDataResponse>() {
            @Override
            public void onFailure(Call<SingleDataResponse> call, Throwable t) {
                mutableLiveData.setValue(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<SingleDataResponse> call, Response<SingleDataResponse> response) {
                if (response.code() == 200 && response.body() != null && response.body().getStatusCode() == 200) {
                    // HTTP 200 with a body status other than 200, such as 400, skips this line and
                    // is reported with code 200.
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

        // The caller receives this holder before the request completes and must observe it to get
        // the single result.
        return mutableLiveData;
    }
}
