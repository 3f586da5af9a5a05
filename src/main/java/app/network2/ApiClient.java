/*
 * Holds one lazily built Retrofit service for HrmApi. getInstance() creates the client on first
 * use, and getApi() then returns the same HrmApi each time. Every request passes through body
 * logging, then AuthInterceptor, then the ServerUrl interceptor, with 60-second connect and read
 * timeouts.
 */
package app.network2;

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

import session.SessionManager;

import api.client.ServerUrl;

public class ApiClient {

    private static volatile ApiClient instance;
    private HrmApi api;

    private ApiClient() {}

    /**
     * Double-checked locking on a volatile field. The new client is fully initialised before it is
     * published, so no thread sees an instance whose api is still null.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    ApiClient created = new ApiClient();
                    created.initRetrofit();
                    instance = created;
                }
            }
        }
        return instance;
    }

    private void initRetrofit() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // OkHttp application interceptors run in the order they are added, so the logger sees each
        // request before the auth headers are appended.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .addInterceptor(new AuthInterceptor())
                .addInterceptor(ServerUrl.interceptor())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        // Lenient parsing lets Gson accept JSON that strict mode would reject.
        Gson jsonMapper = new GsonBuilder().setLenient().create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://apis.corpsuite.example/v5/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(jsonMapper))
                .build();

        api = retrofit.create(HrmApi.class);
    }

    public HrmApi getApi() {
        return api;
    }

    public static class AuthInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();

            // The token is read on every request, so a new session token applies to the next call.
            // addHeader appends a value rather than replacing an existing one.
            Request request = original.newBuilder()
                    .addHeader("Authtoken", SessionManager.getInstance(BaseApplication.getInstance()).getAuthToken())
                    .addHeader("versioncode", String.valueOf(17))
                    .build();

            return chain.proceed(request);
        }
    }
}
