/*
 * Builds one shared Retrofit service for the app's HTTP calls, created lazily on the first
 * getInstance call. Its OkHttp client runs three application interceptors in order: body logging,
 * the auth header step and the ServerUrl one. It uses 60-second connect and read timeouts and
 * parses JSON with a lenient Gson.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.dormedor.corporate.application.BaseApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import api.client.ServerUrl;
import session.SessionManager;

public class ApiClient {

    /**
     * Volatile, so a thread that reads a non-null instance outside the lock also sees the service
     * built before it was published.
     */
    private static volatile ApiClient instance;
    private ApiService apiService;

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    // The service is built on a local object and assigned to instance only
                    // afterwards, so no caller can get an instance whose apiService is still null.
                    ApiClient created = new ApiClient();
                    created.createRetrofit();
                    instance = created;
                }
            }
        }
        return instance;
    }

    private void createRetrofit() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Interceptors run in the order added, so the logger records each request before the auth
        // headers and the ServerUrl step change it.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .addInterceptor(new AuthHeaderInterceptor())
                .addInterceptor(ServerUrl.interceptor());
        OkHttpClient httpClient = httpClientBuilder.connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd hh:mm:ss").setLenient().create();

        apiService = new Retrofit.Builder()
                .baseUrl("https://apis.company.example/v5/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(ApiService.class);

    }

    public ApiService getApiService() {
        return apiService;
    }

    public static class AuthHeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request originalRequest = chain.request();

            SessionManager preferenceHelper = SessionManager.getInstance(BaseApplication.getInstance());

            // The token is read from SessionManager on every request, so a token saved after the
            // client was built is still sent.
            Request newRequest = originalRequest.newBuilder()
                    .addHeader("Authtoken", preferenceHelper.getAuthToken())
                    .addHeader("versioncode", String.valueOf(17))
                    .build();
            return chain.proceed(newRequest);
        }
    }
}
