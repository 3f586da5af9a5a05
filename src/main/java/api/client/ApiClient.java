package api.client;

import com.dormedor.corporate.application.BaseApplication;

import df.d0_2;
import df.w_2;
import df.z_2;

import java.util.concurrent.TimeUnit;

import session.SessionManager;
import zh.s_2;

public class ApiClient {

    private static ApiClient instance;


    private ApiService apiService;

    private ApiClient() {
    }

    /**
     * Builds the client and service once, on the first call.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                    instance.createService();
                }
            }
        }
        return instance;
    }

    private void createService() {

        // Logging interceptor
        pf.a_2 logging = new pf.a_2();
        logging.d(pf.a_2.a_3.BASIC);

        // HTTP client
        z_2 client = new z_2.a_2()
                .a(logging)
                .a(new AuthInterceptor())
                .d(60, TimeUnit.SECONDS)
                .I(60, TimeUnit.SECONDS)
                .b();

        aa.f_2 gson = new aa.g_2()
                .d()
                .b();

        // Retrofit
        s_2 retrofit = new s_2.b_2()
                .c("https://apis.backend.example/v5/")
                .f(client)
                .a(ai.a_2.f(gson))
                .d();

        apiService = retrofit.b(ApiService.class);
    }

    public ApiService getApiService() {
        return apiService;
    }

    /**
     * Reads the token on every request, so a new login takes effect without rebuilding the client.
     */
    public static class AuthInterceptor implements w_2 {
        @Override
        public d0_2 a(w_2.a_2 chain) {
            return chain.b(chain.d().h()
                    .a("Authtoken", SessionManager.getInstance(BaseApplication.getInstance()).getAuthToken())
                    .a("versioncode", String.valueOf(17))
                    .b());
        }
    }
}
