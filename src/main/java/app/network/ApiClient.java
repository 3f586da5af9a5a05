package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.dormedor.corporate.application.BaseApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import session.SessionManager;

public class ApiClient {

    private static ApiClient instance;
    private ApiService apiService;

    private ApiClient() {
    }

    /**
     * Built lazily and only once. createRetrofit runs under the class lock, on the first call
     * only.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                    instance.createRetrofit();
                }
            }
        }
        return instance;
    }

    private void createRetrofit() {

        // BODY level logs request and response lines, headers and bodies.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.d(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .a(logging)
                .a(new AuthHeaderInterceptor());
        OkHttpClient httpClient = httpClientBuilder.d(60, TimeUnit.SECONDS).I(60, TimeUnit.SECONDS).build();
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd hh:mm:ss").d().create();

        apiService = new Retrofit.Builder()
                .baseUrl("https://apis.company.example/v5/")
                .f(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(ApiService.class);

    }

    public ApiService getApiService() {
        return apiService;
    }

    /**
     * The token is read on every request, so a new token saved in SessionManager applies without
     * rebuilding the client.
     */
    public static class AuthHeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) {
            Request originalRequest = chain.request();

            SessionManager preferenceHelper = SessionManager.getInstance(BaseApplication.getInstance());

            Request newRequest = originalRequest.newBuilder()
                    .a("Authtoken", preferenceHelper.getAuthToken())
                    .a("versioncode", String.valueOf(17))
                    .build();
            return chain.proceed(newRequest);
        }
    }
}
