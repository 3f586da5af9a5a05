package app.chat2;

import androidx.lifecycle.r_2;

import api.ApiClient;
import api.client.ApiResponse;
import api.client.ApiResult;
import api.ApiService;

import com.dormedor.corporate.helpers.corporate.models.ApkIdResponseModel;
import com.dormedor.corporate.helpers.corporate.models.BusinessResponseModel;
import com.dormedor.corporate.helpers.corporate.models.LoginResponseModel;

import java.io.IOException;

/**
 * This class gets its service from ApiClient, as CorporateRepository does, but keeps its own
 * lazily fetched reference.
 */
public class AuthRepository {
    private ApiService service;
    private static AuthRepository instance;

    /**
     * The instance is created under a class lock. The inner null check stops a second instance
     * when two threads pass the outer check together.
     */
    public static AuthRepository getInstance() {
        if (instance == null) {
            synchronized (AuthRepository.class) {
                if (instance == null) instance = new AuthRepository();
            }
        }
        return instance;
    }

    private void ensureService() {
        if (service == null) service = ApiClient.getInstance().getApiService();
    }

    /**
     * Success requires response.b() and the body's getStatusCode() to both be 200. Otherwise the
     * result is an error carrying response.b(), or 0 when callback a fires.
     */
    public r_2<ApiResult> getSessionToken(String username, String password, int accId) {
        ensureService();

        r_2<ApiResult> mutableLiveData = new r_2<>();
        service.getSessionToken(username, password, accId).C0(new zh.d_2<ApiResponse>() {
            @Override
            public void a(zh.b_2<ApiResponse> call, Throwable t) {
                mutableLiveData.m(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void b(zh.b_2<ApiResponse> call, zh.r_2<ApiResponse> response) {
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

    public r_2<ApiResult> getApkId(String inAppToken, String apiKey) {
        ensureService();

        r_2<ApiResult> mutableLiveData = new r_2<>();
        // The third argument is always the fixed string "gcr_1"; callers supply only the token and
        // the key.
        service.getApkId(inAppToken, apiKey, "gcr_1").C0(new zh.d_2<ApkIdResponseModel>() {
            @Override
            public void a(zh.b_2<ApkIdResponseModel> call, Throwable t) {
                mutableLiveData.m(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void b(zh.b_2<ApkIdResponseModel> call, zh.r_2<ApkIdResponseModel> response) {
                if (response.b() == 200 && response.a() != null && response.a().getStatusCode() == 200) {
                    mutableLiveData.m(new ApiResult(response.a()));
                } else {
                    try {
                        mutableLiveData.m(new ApiResult(true, response.b(), response.d().k()));
                    } catch (IOException e) {
                        // This is reached only when k() throws IOException. The code stays
                        // response.b().
                        mutableLiveData.m(new ApiResult(true, response.b(), response.f()));
                        e.printStackTrace();
                    }
                }
            }
        });

        return mutableLiveData;
    }

    /**
     * Result handling matches getSessionToken.
     */
    public r_2<ApiResult> getBusinessInfo(int accountId, int businessId, String userKey, String ip) {
        ensureService();

        r_2<ApiResult> mutableLiveData = new r_2<>();
        service.getBusinessInfo(accountId, businessId, userKey).C0(new zh.d_2<BusinessResponseModel>() {
            @Override
            public void a(zh.b_2<BusinessResponseModel> call, Throwable t) {
                mutableLiveData.m(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void b(zh.b_2<BusinessResponseModel> call, zh.r_2<BusinessResponseModel> response) {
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

    /**
     * The seven arguments go to service.login in this order. Reordering the String parameters
     * would still compile but would send values in the wrong fields.
     */
    public r_2<ApiResult> login(String username, String password, String deviceId,
                                String pushId, String appVersion, String os, int accId) {
        ensureService();

        r_2<ApiResult> mutableLiveData = new r_2<>();
        service.login(username, password, deviceId, pushId, appVersion, os, accId)
                .C0(new zh.d_2<LoginResponseModel>() {
                    @Override
                    public void a(zh.b_2<LoginResponseModel> call, Throwable t) {
                        mutableLiveData.m(new ApiResult(true, 0, t.getMessage()));
                        t.printStackTrace();
                    }

                    @Override
                    public void b(zh.b_2<LoginResponseModel> call, zh.r_2<LoginResponseModel> response) {
                        if (response.b() == 200 && response.a() != null && response.a().getStatusCode() == 200) {
                            mutableLiveData.m(new ApiResult(response.a()));
                        } else {
                            try {
                                // Error text comes from response.d().k(). If reading it throws,
                                // the catch below uses response.f() instead.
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
