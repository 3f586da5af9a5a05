/*
 * Wraps four ApiService requests, checkUserExist, getApkId, getAccountBusinesses and loginUser.
 * Each public method returns at once with an empty MutableLiveData, and a Retrofit callback fills
 * it later. One shared instance, built lazily under a class lock, keeps the ApiService, which
 * ensureService pulls from ApiClient the first time any method runs. Each method then publishes
 * one ApiResult: the body when the HTTP code and the body's status code are both 200, otherwise an
 * error that carries the HTTP code, or 0 when no response arrives.
 */
package app.chat2;

import androidx.lifecycle.MutableLiveData;

import api.client.ApiClient;
import api.client.ApiResponse;
import api.client.ApiResult;
import api.client.ApiService;

import com.dormedor.corporate.helpers.corporate.models.ApkIdResponseModel;
import com.dormedor.corporate.helpers.corporate.models.BusinessResponseModel;
import com.dormedor.corporate.helpers.corporate.models.LoginResponseModel;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthRepository {
    /**
     * Starts null and is filled lazily by ensureService; each method calls ensureService before
     * touching it.
     */
    private ApiService service;
    /**
     * Declared volatile so the unlocked first check in getInstance never sees a partly built
     * object published by another thread.
     */
    private static volatile AuthRepository instance;

    public static AuthRepository getInstance() {
        if (instance == null) {
            synchronized (AuthRepository.class) {
                // The second check under the lock stops two threads that both saw null from
                // creating two separate instances.
                if (instance == null) instance = new AuthRepository();
            }
        }
        return instance;
    }

    private void ensureService() {
        // Only the first call through any method fetches the service; after that the cached
        // reference is reused for every request.
        if (service == null) service = ApiClient.getInstance().getApiService();
    }

    /**
     * Success requires response.code() and the body's getStatusCode() to both be 200. Otherwise the
     * result is an error carrying response.code(), or 0 when onFailure fires.
     */
    public MutableLiveData<ApiResult> getSessionToken(String username, String password, int accId) {
        ensureService();

        // A fresh holder per call, so an observer never gets a value left from an earlier request;
        // it holds nothing until a callback sets it.
        MutableLiveData<ApiResult> mutableLiveData = new MutableLiveData<>();
        service.checkUserExist(username, password, accId).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // With no HTTP response there is no status to report, so 0 marks the failure;
                // t.getMessage() may be null, which leaves the error without text.
                mutableLiveData.setValue(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // Example: HTTP 200 with a body whose status code is 401 fails this test, and
                // because Retrofit has no error body for a 2xx reply the result is code 200 with
                // response.message() as its text.
                if (response.code() == 200 && response.body() != null && response.body().getStatusCode() == 200) {
                    mutableLiveData.setValue(new ApiResult(response.body()));
                } else {
                    try {
                        // Example: a 404 reply with an error body yields an error result of code
                        // 404 with that body's text; string() consumes the body, so it is read
                        // only this once.
                        mutableLiveData.setValue(new ApiResult(true, response.code(), response.errorBody() != null ? response.errorBody().string() : response.message()));
                    } catch (IOException e) {
                        // The failing string() call throws before the setValue above runs, so this
                        // is still the holder's single value.
                        mutableLiveData.setValue(new ApiResult(true, response.code(), response.message()));
                        e.printStackTrace();
                    }
                }
            }
        });

        // Returned before the request finishes; callers must observe it rather than read
        // getValue() right away, which may still be null.
        return mutableLiveData;
    }

    public MutableLiveData<ApiResult> getApkId(String inAppToken, String apiKey) {
        ensureService();

        MutableLiveData<ApiResult> mutableLiveData = new MutableLiveData<>();
        // The third argument is the fixed string "gcr_1"; only the token and the key vary from
        // call to call.
        service.getApkId(inAppToken, apiKey, "gcr_1").enqueue(new Callback<ApkIdResponseModel>() {
            @Override
            public void onFailure(Call<ApkIdResponseModel> call, Throwable t) {
                mutableLiveData.setValue(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<ApkIdResponseModel> call, Response<ApkIdResponseModel> response) {
                if (response.code() == 200 && response.body() != null && response.body().getStatusCode() == 200) {
                    mutableLiveData.setValue(new ApiResult(response.body()));
                } else {
                    try {
                        mutableLiveData.setValue(new ApiResult(true, response.code(), response.errorBody() != null ? response.errorBody().string() : response.message()));
                    } catch (IOException e) {
                        // This is reached only when string() throws IOException. The code stays
                        // response.code().
                        mutableLiveData.setValue(new ApiResult(true, response.code(), response.message()));
                        e.printStackTrace();
                    }
                }
            }
        });

        return mutableLiveData;
    }

    public MutableLiveData<ApiResult> getBusinessInfo(int accountId, int businessId, String userKey, String ip) {
        ensureService();

        MutableLiveData<ApiResult> mutableLiveData = new MutableLiveData<>();
        // On success the value is the BusinessResponseModel body; failures follow the same code
        // rules as the other methods.
        service.getAccountBusinesses(accountId, businessId, userKey).enqueue(new Callback<BusinessResponseModel>() {
            @Override
            public void onFailure(Call<BusinessResponseModel> call, Throwable t) {
                mutableLiveData.setValue(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<BusinessResponseModel> call, Response<BusinessResponseModel> response) {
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

    /**
     * The seven arguments go to service.loginUser in this order. Reordering the String parameters
     * would still compile but would send values in the wrong fields.
     */
    public MutableLiveData<ApiResult> login(String username, String password, String deviceId,
                                String pushId, String appVersion, String os, int accId) {
        ensureService();

        MutableLiveData<ApiResult> mutableLiveData = new MutableLiveData<>();
        service.loginUser(username, password, deviceId, pushId, appVersion, os, accId)
                .enqueue(new Callback<LoginResponseModel>() {
                    @Override
                    public void onFailure(Call<LoginResponseModel> call, Throwable t) {
                        // A login that fails with no reply, such as a timeout, reports code 0, so
                        // observers can tell it apart from a server rejection that carries the
                        // HTTP code.
                        mutableLiveData.setValue(new ApiResult(true, 0, t.getMessage()));
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
                        // A 200 reply whose body reports any other status lands in the error
                        // branch with code 200, not with the body's own status code.
                        if (response.code() == 200 && response.body() != null && response.body().getStatusCode() == 200) {
                            mutableLiveData.setValue(new ApiResult(response.body()));
                        } else {
                            try {
                                // Error text comes from response.errorBody().string(), or response.message() when
                                // there is no error body. If reading it throws,
                                // the catch below uses response.message() instead.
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
}
