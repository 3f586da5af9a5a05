/*
 * Lazily builds one shared Retrofit ApiService over OkHttp and hands it out through a process-wide
 * singleton. getInstance uses double-checked locking and publishes the instance only after
 * buildService has finished, so callers never get a client whose api is still null. Every request
 * runs through the logging, auth-header and ServerUrl interceptors in the order they are added,
 * with 60-second connect and read timeouts.
 */
package api;

import api.client.ServerUrl;

import com.dormedor.corporate.application.BaseApplication;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import java.util.concurrent.TimeUnit;

import session.SessionManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Volatile so that the unsynchronized first null check in getInstance sees a fully built
     * client written by another thread.
     */
    private static volatile ApiClient instance;
    private ApiService api;

    // Adds the auth token and the app version code to every request
    public static class AuthInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // The token is read from SessionManager on every request, so a new token takes effect
            // on the next call without rebuilding the client.
            return chain.proceed(chain.request().newBuilder()
                    .addHeader("Authtoken", SessionManager.getInstance(BaseApplication.getInstance()).getAuthToken())
                    .addHeader("versioncode", String.valueOf(17))
                    .build());
        }
    }

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    // Built in a local variable and assigned last, so no other thread can read
                    // instance before buildService has set api.
                    ApiClient client = new ApiClient();
                    client.buildService();
                    instance = client;
                }
            }
        }
        return instance;
    }

    private void buildService() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new AuthInterceptor())
                .addInterceptor(ServerUrl.interceptor())
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .build();

        // Lenient parsing lets Gson accept loosely formed JSON from the server instead of failing
        // the call.
        Gson mapper = new GsonBuilder()
                .setLenient()
                .create();

        Retrofit retrofit =
                new Retrofit.Builder()
                        .baseUrl("https://backend.example/v5/")
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(mapper))
                        .build();
        api = retrofit.create(ApiService.class);
    }

    public ApiService getApi() {
        return api;
    }
}
