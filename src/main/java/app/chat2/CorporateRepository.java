/*
 * Groups eight ApiService requests behind one lazily created shared instance: menu and role
 * permission lookups, unit-wise and full user lists, professional info, a notification fetch, a
 * token update and a user-uid create-or-update. Each method calls ensureService, enqueues one
 * Retrofit call and returns a new MutableLiveData, which one of the two callbacks later fills with
 * an ApiResult. Success needs HTTP 200 and a body whose own status code is 200. Every other
 * outcome becomes an error result carrying the HTTP code, or 0 when the request fails without a
 * response. getTaggedResult is the only method that alters the body before publishing it.
 */
package app.chat2;

import androidx.lifecycle.MutableLiveData;

import api.client.ApiClient;
import api.client.ApiResponse;
import api.client.ApiResult;
import api.client.ApiService;

import com.dormedor.corporate.helpers.corporate.models.CorporateUserResponseModel;
import com.dormedor.corporate.helpers.corporate.models.EnabledFeatureResponseModel;
import com.dormedor.corporate.helpers.corporate.models.EnabledFunctionResponseModel;
import com.dormedor.corporate.helpers.corporate.models.UnitUserResponseModel;
import com.dormedor.corporate.helpers.corporate.models.UserListResponseModel;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CorporateRepository {
    /**
     * Starts null and is set by ensureService, which each method calls first; all eight requests
     * go through this one reference.
     */
    private ApiService service;
    /**
     * Declared volatile so the unlocked null check in getInstance sees the instance only once it
     * is fully constructed.
     */
    private static volatile CorporateRepository instance;

    public static CorporateRepository getInstance() {
        if (instance == null) {
            synchronized (CorporateRepository.class) {
                // Rechecked inside the lock because another thread may have created the instance
                // between the first check and taking the lock.
                if (instance == null) instance = new CorporateRepository();
            }
        }
        return instance;
    }

    private void ensureService() {
        // Fetched from ApiClient on the first request made through any method, then reused for
        // every later request.
        if (service == null) service = ApiClient.getInstance().getApiService();
    }

    /**
     * A new holder is returned right after enqueue is called. The holder gets its single value
     * only through setValue, in onFailure or onResponse.
     */
    public MutableLiveData<ApiResult> getEnabledFeatures(int accountId, int businessId, String userKey, String apkId) {
        ensureService();

        MutableLiveData<ApiResult> mutableLiveData = new MutableLiveData<>();
        // Sends all four arguments in this order, apkId last, and expects an
        // EnabledFeatureResponseModel body.
        service.getUserAppMenuPermission(accountId, businessId, userKey, apkId).enqueue(new Callback<EnabledFeatureResponseModel>() {
            @Override
            public void onFailure(Call<EnabledFeatureResponseModel> call, Throwable t) {
                // onFailure has a Throwable but no response, so 0 is passed as the code.
                // getMessage() may be null.
                mutableLiveData.setValue(new ApiResult(true, 0, t.getMessage()));
                // printStackTrace only logs; the error has already been given to the holder by
                // this point.
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<EnabledFeatureResponseModel> call, Response<EnabledFeatureResponseModel> response) {
                // Success needs both checks: response.code() equal to 200, and a non-null
                // response.body() whose own getStatusCode() is 200. If response.code() is 200 but the
                // body holds any other code, the result goes to the error branch.
                if (response.code() == 200 && response.body() != null && response.body().getStatusCode() == 200) {
                    // Only this branch publishes the body itself, so an observer that finds a body
                    // here can rely on its status code being 200.
                    mutableLiveData.setValue(new ApiResult(response.body()));
                } else {
                    try {
                        // Error results keep response.code() as the code, and the text comes from
                        // response.errorBody().string(), or response.message() when there is no error body.
                        mutableLiveData.setValue(new ApiResult(true, response.code(), response.errorBody() != null ? response.errorBody().string() : response.message()));
                    } catch (IOException e) {
                        // This runs only when reading the error body throws IOException. response.message()
                        // supplies the text instead, and the code is unchanged.
                        mutableLiveData.setValue(new ApiResult(true, response.code(), response.message()));
                        e.printStackTrace();
                    }
                }
            }
        });

        // setValue runs inside the callback, and LiveData requires that on the main thread, so
        // this relies on Retrofit delivering the callback there.
        return mutableLiveData;
    }

    public MutableLiveData<ApiResult> getEnabledFunctions(int accountId, int businessId, int corpId, String userKey) {
        ensureService();

        MutableLiveData<ApiResult> mutableLiveData = new MutableLiveData<>();
        // The last argument is the fixed string "corporate", which callers cannot choose; the
        // other four come from the parameters.
        service.getUserRolePermissions(accountId, businessId, corpId, userKey, "corporate").enqueue(new Callback<EnabledFunctionResponseModel>() {
            @Override
            public void onFailure(Call<EnabledFunctionResponseModel> call, Throwable t) {
                // 0 is the code because onFailure runs when no HTTP response was received, for
                // example when the connection cannot be made.
                mutableLiveData.setValue(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<EnabledFunctionResponseModel> call, Response<EnabledFunctionResponseModel> response) {
                if (response.code() == 200 && response.body() != null && response.body().getStatusCode() == 200) {
                    // For a fully successful reply the body is published as it is, and observers
                    // find an EnabledFunctionResponseModel inside the result.
                    mutableLiveData.setValue(new ApiResult(response.body()));
                } else {
                    try {
                        // Example: a 403 reply with an error body becomes an error result with
                        // code 403 and that text; a 403 without an error body uses
                        // response.message() instead.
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

    public MutableLiveData<ApiResult> getUnitUsers(int accountId, int businessId, String userKey, int unitId) {
        ensureService();

        MutableLiveData<ApiResult> mutableLiveData = new MutableLiveData<>();
        // Calls getAccountUserListUnitWise with unitId last; on success the value is the
        // UnitUserResponseModel body.
        service.getAccountUserListUnitWise(accountId, businessId, userKey, unitId).enqueue(new Callback<UnitUserResponseModel>() {
            @Override
            public void onFailure(Call<UnitUserResponseModel> call, Throwable t) {
                mutableLiveData.setValue(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<UnitUserResponseModel> call, Response<UnitUserResponseModel> response) {
                if (response.code() == 200 && response.body() != null && response.body().getStatusCode() == 200) {
                    // Example: HTTP 200 with body status 200 reaches this line, while HTTP 200
                    // with body status 404 goes to the else branch with code 200.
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

    public MutableLiveData<ApiResult> getCorporateUsers(int accountId, int businessId, String userKey) {
        ensureService();

        MutableLiveData<ApiResult> mutableLiveData = new MutableLiveData<>();
        // Calls getUserProfessionalInfo with the three identifiers; success publishes the
        // CorporateUserResponseModel body.
        service.getUserProfessionalInfo(accountId, businessId, userKey).enqueue(new Callback<CorporateUserResponseModel>() {
            @Override
            public void onFailure(Call<CorporateUserResponseModel> call, Throwable t) {
                mutableLiveData.setValue(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<CorporateUserResponseModel> call, Response<CorporateUserResponseModel> response) {
                if (response.code() == 200 && response.body() != null && response.body().getStatusCode() == 200) {
                    mutableLiveData.setValue(new ApiResult(response.body()));
                } else {
                    try {
                        // errorBody() is null for any 2xx reply, so an HTTP 200 with a non-200
                        // body status always takes response.message() here.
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

    public MutableLiveData<ApiResult> getUserList(int accountId, int businessId, String userKey) {
        ensureService();

        MutableLiveData<ApiResult> mutableLiveData = new MutableLiveData<>();
        // Calls getAccountUserList; unlike getUnitUsers it takes no unitId, and it expects a
        // UserListResponseModel body.
        service.getAccountUserList(accountId, businessId, userKey).enqueue(new Callback<UserListResponseModel>() {
            @Override
            public void onFailure(Call<UserListResponseModel> call, Throwable t) {
                mutableLiveData.setValue(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<UserListResponseModel> call, Response<UserListResponseModel> response) {
                if (response.code() == 200 && response.body() != null && response.body().getStatusCode() == 200) {
                    mutableLiveData.setValue(new ApiResult(response.body()));
                } else {
                    try {
                        // A 500 reply whose error body reads as text yields code 500 with that
                        // text; string() drains the body, so it cannot be read again later.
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
     * The callbacks are declared in the order onResponse then onFailure. Apart from the tagging below, behaviour
     * matches the other methods.
     */
    public MutableLiveData<ApiResult> getTaggedResult(int accountId, int businessId, String userKey, String requestId, int fieldId) {
        ensureService();

        MutableLiveData<ApiResult> mutableLiveData = new MutableLiveData<>();
        // fieldId is both sent with the request and captured by the callback, so it is still
        // available when the reply arrives.
        service.getNotificationById(accountId, businessId, userKey, requestId, fieldId).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.code() == 200 && response.body() != null && response.body().getStatusCode() == 200) {
                    // Attach the requested field id so observers can tell the results apart
                    response.body().setObject(new Object[] {fieldId});
                    // setObject is called before wrapping, so the body handed to observers has
                    // already received the one-element array, for example {7} when fieldId is 7.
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

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // A failure here carries no field id, because tagging happens only in the success
                // branch.
                mutableLiveData.setValue(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }
        });

        // Each call returns its own holder, so requests made for different fieldIds never share a
        // result.
        return mutableLiveData;
    }

    /**
     * Same flow as the other methods; corpId, userKey and requestId are the only arguments sent,
     * with no account or business id.
     */
    public MutableLiveData<ApiResult> getResponseByKey(int corpId, String userKey, String requestId) {
        ensureService();

        MutableLiveData<ApiResult> mutableLiveData = new MutableLiveData<>();
        // Calls updateFirebaseToken; on success the ApiResponse body is published without any
        // change by this method.
        service.updateFirebaseToken(corpId, userKey, requestId).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                mutableLiveData.setValue(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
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

        // The holder gets its value later, when the callback runs; until then getValue() returns
        // null.
        return mutableLiveData;
    }

    public MutableLiveData<ApiResult> getStatusByCode(int accountId, int businessId, String userKey, String code, String requestId) {
        ensureService();

        MutableLiveData<ApiResult> mutableLiveData = new MutableLiveData<>();
        // code is placed before requestId; both are Strings, so swapping them at a call site would
        // still compile but would send each value in the other's place.
        service.createOrUpdateUserUid(accountId, businessId, userKey, code, requestId).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                mutableLiveData.setValue(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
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

        // Like every method here, the holder is returned empty and filled once by whichever
        // callback Retrofit invokes.
        return mutableLiveData;
    }
}
