package app.chat2;

import androidx.lifecycle.r_2;

import api.client.ApiResult;

import app.course.EventPageResponse;
import app.course.RegistrationListResponse;
import app.course.SingleDataResponse;

import roster.RosterApiClient;
import roster.RosterApiService;

import java.io.IOException;

/**
 * This uses the same singleton and lazy-service pattern as the other repositories, but the service
 * comes from RosterApiClient.getApi().
 */
public class RosterRepository {
    private RosterApiService service;
    private static RosterRepository instance;

    /**
     * The second null check inside the lock keeps concurrent first calls from creating two
     * instances.
     */
    public static RosterRepository getInstance() {
        if (instance == null) {
            synchronized (RosterRepository.class) {
                if (instance == null) instance = new RosterRepository();
            }
        }
        return instance;
    }

    private void ensureService() {
        if (service == null) service = RosterApiClient.getInstance().getApi();
    }

    /**
     * Each call returns a new holder that receives one value through m. On success that value is
     * the body; otherwise it is an error result whose code is response.b(), or 0 when callback a
     * fires.
     */
    public r_2<ApiResult> getRosterA(int accountId, int businessId, int courseId, String userKey, String rosterId, int friendId, int presenceId, int typingId) {
        ensureService();

        r_2<ApiResult> mutableLiveData = new r_2<>();
        service.getRegistrationList(accountId, businessId, courseId, userKey, rosterId, friendId, presenceId, typingId).C0(new zh.d_2<RegistrationListResponse>() {
            @Override
            public void a(zh.b_2<RegistrationListResponse> call, Throwable t) {
                mutableLiveData.m(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void b(zh.b_2<RegistrationListResponse> call, zh.r_2<RegistrationListResponse> response) {
                // Both response.b() and the body's getStatusCode() must be 200. Anything else is
                // reported as an error.
                if (response.b() == 200 && response.a() != null && response.a().getStatusCode() == 200) {
                    mutableLiveData.m(new ApiResult(response.a()));
                } else {
                    try {
                        mutableLiveData.m(new ApiResult(true, response.b(), response.d().k()));
                    } catch (IOException e) {
                        // This runs only when reading k() throws IOException, and the code stays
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
     * slotId is the only argument beyond the shared account, business and course ids and the user
     * key.
     */
    public r_2<ApiResult> getRosterB(int accountId, int businessId, int courseId, String userKey, int slotId) {
        ensureService();

        r_2<ApiResult> mutableLiveData = new r_2<>();
        service.getEventPage(accountId, businessId, courseId, userKey, slotId).C0(new zh.d_2<EventPageResponse>() {
            @Override
            public void a(zh.b_2<EventPageResponse> call, Throwable t) {
                mutableLiveData.m(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void b(zh.b_2<EventPageResponse> call, zh.r_2<EventPageResponse> response) {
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
     * This takes the same eight arguments in the same order as getRosterA, but calls
     * listRegistrations instead of getRegistrationList. Both return a RegistrationListResponse.
     */
    public r_2<ApiResult> getRosterC(int accountId, int businessId, int courseId, String userKey, String rosterId, int friendId, int presenceId, int typingId) {
        ensureService();

        r_2<ApiResult> mutableLiveData = new r_2<>();
        service.listRegistrations(accountId, businessId, courseId, userKey, rosterId, friendId, presenceId, typingId).C0(new zh.d_2<RegistrationListResponse>() {
            @Override
            public void a(zh.b_2<RegistrationListResponse> call, Throwable t) {
                mutableLiveData.m(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void b(zh.b_2<RegistrationListResponse> call, zh.r_2<RegistrationListResponse> response) {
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
     * Arguments are passed positionally, so payTypeId and userId must come before rosterId and
     * divisionId. Swapping the two String ids would still compile.
     */
    public r_2<ApiResult> getRosterD(int accountId, int businessId, int courseId, String userKey, int payTypeId, int userId, String rosterId, String divisionId) {
        ensureService();

        r_2<ApiResult> mutableLiveData = new r_2<>();
        service.getSingleData(accountId, businessId, courseId, userKey, payTypeId, userId, rosterId, divisionId).C0(new zh.d_2<SingleDataResponse>() {
            @Override
            public void a(zh.b_2<SingleDataResponse> call, Throwable t) {
                mutableLiveData.m(new ApiResult(true, 0, t.getMessage()));
                t.printStackTrace();
            }

            @Override
            public void b(zh.b_2<SingleDataResponse> call, zh.r_2<SingleDataResponse> response) {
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
