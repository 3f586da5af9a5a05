package app.chat2;

import androidx.lifecycle.r_2;

import api.ApiClient;
import api.client.ApiResponse;
import api.client.ApiResult;
import api.ApiService;

import com.dormedor.corporate.helpers.corporate.models.CorporateUserResponseModel;
import com.dormedor.corporate.helpers.corporate.models.EnabledFeatureResponseModel;
import com.dormedor.corporate.helpers.corporate.models.EnabledFunctionResponseModel;
import com.dormedor.corporate.helpers.corporate.models.UnitUserResponseModel;
import com.dormedor.corporate.helpers.corporate.models.UserListResponseModel;

import java.io.IOException;

/**
 * One shared instance serves all callers. Each request method builds its own result holder, so no
 * request state is kept between calls apart from the service reference.
 */
public class CorporateRepository {
    private ApiService service;
    private static CorporateRepository instance;

    /**
     * The instance is created on the first call. The second null check inside the lock stops two
     * threads that both saw null outside it from each creating an instance.
     */
    public static CorporateRepository getInstance() {
        if (instance == null) {
            synchronized (CorporateRepository.class) {
                if (instance == null) instance = new CorporateRepository();
            }
        }
        return instance;
    }

    /**
     * The service is fetched on first use rather than in the constructor. Every request method
     * calls this first, so service is set before it is dereferenced.
     */
    private void ensureService() {
        if (service == null) service = ApiClient.getInstance().getApiService();
    }

    /**
     * A new holder is returned right after C0 is called. The holder gets its single value only
     * through m, in callback a or callback b.
     */
    public r_2<ApiResult> getEnabledFeatures(int accountId, int businessId, String userKey, String apkId) {
        ensureService();

        r_2<ApiResult> mutableLiveData = new r_2<>();
        service.getEnabledFeatures(accountId, businessId, userKey, apkId).C0(new zh.d_2<EnabledFeatureResponseModel>() {
            @Override
            public void a(zh.b_2<EnabledFeatureResponseModel> call, Throwable t) {
                // Callback a has a Throwable but no response, so 0 is passed as the code.
                // getMessage() may be null.
                mutableLiveData.m(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void b(zh.b_2<EnabledFeatureResponseModel> call, zh.r_2<EnabledFeatureResponseModel> response) {
                // Success needs both checks: response.b() equal to 200, and a non-null
                // response.a() whose own getStatusCode() is 200. If response.b() is 200 but the
                // body holds any other code, the result goes to the error branch.
                if (response.b() == 200 && response.a() != null && response.a().getStatusCode() == 200) {
                    mutableLiveData.m(new ApiResult(response.a()));
                } else {
                    try {
                        // Error results keep response.b() as the code, and the text comes from
                        // response.d().k().
                        mutableLiveData.m(new ApiResult(true, response.b(), response.d().k()));
                    } catch (IOException e) {
                        // This runs only when reading k() throws IOException. response.f()
                        // supplies the text instead, and the code is unchanged.
                        mutableLiveData.m(new ApiResult(true, response.b(), response.f()));
                        e.printStackTrace();
                    }
                }
            }
        });

        return mutableLiveData;
    }

    /**
     * Delivery rules match getEnabledFeatures. The fifth argument to the service is always the
     * literal "corporate".
     */
    public r_2<ApiResult> getEnabledFunctions(int accountId, int businessId, int corpId, String userKey) {
        ensureService();

        r_2<ApiResult> mutableLiveData = new r_2<>();
        service.getEnabledFunctions(accountId, businessId, corpId, userKey, "corporate").C0(new zh.d_2<EnabledFunctionResponseModel>() {
            @Override
            public void a(zh.b_2<EnabledFunctionResponseModel> call, Throwable t) {
                mutableLiveData.m(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void b(zh.b_2<EnabledFunctionResponseModel> call, zh.r_2<EnabledFunctionResponseModel> response) {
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
     * Result handling matches getEnabledFeatures. unitId is passed last, after userKey.
     */
    public r_2<ApiResult> getUnitUsers(int accountId, int businessId, String userKey, int unitId) {
        ensureService();

        r_2<ApiResult> mutableLiveData = new r_2<>();
        service.getUnitUsers(accountId, businessId, userKey, unitId).C0(new zh.d_2<UnitUserResponseModel>() {
            @Override
            public void a(zh.b_2<UnitUserResponseModel> call, Throwable t) {
                mutableLiveData.m(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void b(zh.b_2<UnitUserResponseModel> call, zh.r_2<UnitUserResponseModel> response) {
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
     * Result handling matches getEnabledFeatures. The request is keyed only by account id,
     * business id and user key.
     */
    public r_2<ApiResult> getCorporateUsers(int accountId, int businessId, String userKey) {
        ensureService();

        r_2<ApiResult> mutableLiveData = new r_2<>();
        service.getCorporateUsers(accountId, businessId, userKey).C0(new zh.d_2<CorporateUserResponseModel>() {
            @Override
            public void a(zh.b_2<CorporateUserResponseModel> call, Throwable t) {
                mutableLiveData.m(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void b(zh.b_2<CorporateUserResponseModel> call, zh.r_2<CorporateUserResponseModel> response) {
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
     * The argument list matches getCorporateUsers, but the service method and response model
     * differ. Result handling is the same.
     */
    public r_2<ApiResult> getUserList(int accountId, int businessId, String userKey) {
        ensureService();

        r_2<ApiResult> mutableLiveData = new r_2<>();
        service.getUserList(accountId, businessId, userKey).C0(new zh.d_2<UserListResponseModel>() {
            @Override
            public void a(zh.b_2<UserListResponseModel> call, Throwable t) {
                mutableLiveData.m(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void b(zh.b_2<UserListResponseModel> call, zh.r_2<UserListResponseModel> response) {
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
     * The callbacks are declared in the order b then a. Apart from the tagging below, behaviour
     * matches the other methods.
     */
    public r_2<ApiResult> getTaggedResult(int accountId, int businessId, String userKey, String requestId, int fieldId) {
        ensureService();

        r_2<ApiResult> mutableLiveData = new r_2<>();
        service.getTaggedResult(accountId, businessId, userKey, requestId, fieldId).C0(new zh.d_2<ApiResponse>() {
            @Override
            public void b(zh.b_2<ApiResponse> call, zh.r_2<ApiResponse> response) {
                if (response.b() == 200 && response.a() != null && response.a().getStatusCode() == 200) {
                    // Attach the requested field id so observers can tell the results apart
                    response.a().setObject(new Object[] {fieldId});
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

            @Override
            public void a(zh.b_2<ApiResponse> call, Throwable t) {
                mutableLiveData.m(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }
        });

        return mutableLiveData;
    }

    /**
     * This request is keyed by corpId instead of account and business ids. Result handling matches
     * the other methods.
     */
    public r_2<ApiResult> getResponseByKey(int corpId, String userKey, String requestId) {
        ensureService();

        r_2<ApiResult> mutableLiveData = new r_2<>();
        service.getResponseByKey(corpId, userKey, requestId).C0(new zh.d_2<ApiResponse>() {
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

    /**
     * Result handling matches the other methods. code and requestId follow userKey in that order.
     */
    public r_2<ApiResult> getStatusByCode(int accountId, int businessId, String userKey, String code, String requestId) {
        ensureService();

        r_2<ApiResult> mutableLiveData = new r_2<>();
        service.getStatusByCode(accountId, businessId, userKey, code, requestId).C0(new zh.d_2<ApiResponse>() {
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
}
