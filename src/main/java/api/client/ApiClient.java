/*
 * Builds one shared Retrofit service for the backend and hands it out. getInstance creates the
 * client lazily under double-checked locking. createService wires an OkHttp client whose
 * interceptors run in the order added: logging, the auth headers from AuthInterceptor, then
 * ServerUrl's interceptor. Callers reach the endpoints only through getApiService, after
 * getInstance.
 */
package api.client;

import com.dormedor.corporate.application.BaseApplication;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import session.SessionManager;

public class ApiClient {

    /**
     * volatile, so a thread that reads a non-null instance also sees the apiService set before it
     * was published.
     */
    private static volatile ApiClient instance;


    private ApiService apiService;

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    // The service is built on a local before it is assigned, so no thread can pick
                    // up an instance whose apiService is still null.
                    ApiClient created = new ApiClient();
                    created.createService();
                    instance = created;
                }
            }
        }
        return instance;
    }

    private void createService() {

        // Logging interceptor
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs each request and response line with its timing, but no headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // HTTP client
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .addInterceptor(new AuthInterceptor())
                .addInterceptor(ServerUrl.interceptor())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        // Lenient mode lets the converter accept JSON that strict parsing would reject.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://apis.backend.example/v5/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        apiService = retrofit.create(ApiService.class);
    }

    public ApiService getApiService() {
        return apiService;
    }

    public static class AuthInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // The token is read from the session on every request, so a login or logout applies to
            // the next call without rebuilding the client. The version code header is fixed at 17.
            return chain.proceed(chain.request().newBuilder()
                    .addHeader("Authtoken", SessionManager.getInstance(BaseApplication.getInstance()).getAuthToken())
                    .addHeader("versioncode", String.valueOf(17))
                    .build());
        }
    }
}
