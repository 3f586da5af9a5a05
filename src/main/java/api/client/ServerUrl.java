/*
 * Rewrites absolute URLs onto an optional override server, both for direct callers of of() and,
 * through interceptor(), for every request an OkHttp client sends. The property is read on each
 * call, so a change takes effect with the next URL built or request sent.
 */
package api.client;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The one setting that says where the app's servers are reached. Unset (the default), every URL
 * goes to the host the code names. When the system property "backend.url" is set, e.g. to
 * "http://127.0.0.1:40123/" by the start command and the tests, "https://host/path" goes to
 * "http://127.0.0.1:40123/host/path" instead, so each host stays apart on that server.
 */
public final class ServerUrl {

    private ServerUrl() {
    }

    public static String of(String url) {
        String server = System.getProperty("backend.url", "");
        // A URL already under the override server comes back as is, so running of() twice never
        // adds the prefix twice.
        if (server.isEmpty() || url.startsWith(server)) {
            return url;
        }
        for (String scheme : new String[]{"https://", "http://"}) {
            if (url.startsWith(scheme)) {
                return server + url.substring(scheme.length());
            }
        }
        // Relative URLs and any other scheme are not rewritten.
        return url;
    }

    /**
     * For OkHttp clients: sends each request to of(its URL), so the absolute URLs of the services'
     * annotations move too.
     */
    public static Interceptor interceptor() {
        return chain -> {
            Request request = chain.request();
            String url = of(request.url().toString());
            return chain.proceed(url.equals(request.url().toString())
                    ? request : request.newBuilder().url(url).build());
        };
    }
}
