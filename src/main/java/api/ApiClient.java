package api;

import aa.f_2;
import aa.g_2;

import com.dormedor.corporate.application.BaseApplication;

import df.d0_2;
import df.w_2;
import df.z_2;

import java.util.concurrent.TimeUnit;

import session.SessionManager;

import zh.s_2;

/**
 * Lazily created single instance; buildService runs once, for whichever caller creates the
 * instance.
 */
public class ApiClient {
    private static ApiClient instance;
    private ApiService api;

    // Adds the auth token and the app version code to every request
    public static class AuthInterceptor implements w_2 {
        @Override
        public d0_2 a(w_2.a_2 chain) {
            // The token is read from SessionManager on every request, so a token stored after the
            // client is built is still sent.
            return chain.b(chain.d().h()
                    .a("Authtoken", SessionManager.getInstance(BaseApplication.getAppContext()).getAuthToken())
                    .a("versioncode", String.valueOf(17))
                    .b());
        }
    }

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        // The first check skips the lock once the instance exists. The check inside the lock stops
        // two threads that both saw null from each building a client.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                    instance.buildService();
                }
            }
        }
        return instance;
    }

    private void buildService() {
        pf.a_2 loggingInterceptor = new pf.a_2();
        loggingInterceptor.d(pf.a_2.a_3.BODY);

        z_2 okHttpClient = new z_2.a_2()
                .a(loggingInterceptor)
                .a(new AuthInterceptor())
                .d(60L, TimeUnit.SECONDS)
                .I(60L, TimeUnit.SECONDS)
                .b();

        f_2 mapper = new g_2()
                .d()
                .b();

        s_2 retrofit =
                new s_2.b_2()
                        .c("https://backend.example/v5/")
                        .f(okHttpClient)
                        .a(ai.a_2.f(mapper))
                        .d();
        api = retrofit.b(ApiService.class);
    }

    public ApiService getApi() {
        return api;
    }
}
