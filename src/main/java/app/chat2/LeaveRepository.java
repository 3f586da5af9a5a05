/*
 * Issues three Retrofit calls on the WMS ApiService and returns each result as a fresh
 * MutableLiveData for the caller to observe. The service is fetched lazily from the ApiClient
 * singleton before the first call. Every call goes through enqueue, which turns the response into
 * an ApiResult holding either the body or an error code and message.
 */
package app.chat2;

import androidx.lifecycle.MutableLiveData;

import api.client.ApiResponse;
import api.client.ApiResult;

import app.network.ApiClient;
import app.network.ApiService;
import app.store.Product;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The WMS posts behind LeavePeriodViewModel: products at a location (savePeriod), a new
 * within-location transfer (updatePeriod) and a document's lines, packages or close
 * (submitPeriod), on app.network's WMS ApiService.
 */
public class LeaveRepository {
    private ApiService service;
    /**
     * volatile, so the double-checked lock in getInstance hands other threads only a fully built
     * instance.
     */
    private static volatile LeaveRepository instance;

    public static LeaveRepository getInstance() {
        if (instance == null) {
            synchronized (LeaveRepository.class) {
                if (instance == null) instance = new LeaveRepository();
            }
        }
        return instance;
    }

    private void ensureService() {
        // Runs at the top of each public method, so the service exists before any call is built on
        // it.
        if (service == null) service = ApiClient.getInstance().getApiService();
    }

    /** The result of a call: its body on status 200, else the error. */
    private <T extends ApiResponse> MutableLiveData<ApiResult> enqueue(Call<T> call) {
        MutableLiveData<ApiResult> result = new MutableLiveData<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network and conversion failures come back with code 0 and the throwable's
                // message.
                result.setValue(new ApiResult(true, 0, t.getMessage()));
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Success needs both HTTP 200 and a body whose own status code is 200. HTTP 200
                // with a body status of 500 therefore becomes an error with code 200, and since
                // Retrofit gives no error body on a successful response, its message is the HTTP
                // reason phrase.
                if (response.code() == 200 && response.body() != null && response.body().getStatusCode() == 200) {
                    result.setValue(new ApiResult(response.body()));
                } else {
                    try {
                        result.setValue(new ApiResult(true, response.code(), response.errorBody() != null ? response.errorBody().string() : response.message()));
                    } catch (IOException e) {
                        // If reading the error body throws, the reason phrase stands in for it.
                        result.setValue(new ApiResult(true, response.code(), response.message()));
                    }
                }
            }
        });
        // Returned before the call completes; Retrofit on Android runs the callback on the main
        // thread, which is why setValue rather than postValue is used.
        return result;
    }

    public MutableLiveData<ApiResult> savePeriod(int accountId, int businessId, int userId, String apkId, int locationId, String locationType) {
        ensureService();
        return enqueue(service.getProductsByLocation(accountId, businessId, userId, apkId, locationId, locationType));
    }

    public MutableLiveData<ApiResult> updatePeriod(int accountId, int businessId, int userId, String apkId, int locationFromId,
                                                  String locationFromName, int locationToId, String locationToName, String deviceId, String lines) {
        ensureService();
        return enqueue(service.createTwlMobileApp(accountId, businessId, userId, apkId, locationFromId, locationFromName,
                locationToId, locationToName, deviceId, lines));
    }

    public MutableLiveData<ApiResult> submitPeriod(int accountId, int businessId, int userId, String apkId, long documentId,
                                                  String lines, String packages, int headerIsProcessed, Product product) {
        ensureService();
        return enqueue(service.updateTransaction(accountId, businessId, userId, apkId, documentId, lines, packages, headerIsProcessed));
    }
}
