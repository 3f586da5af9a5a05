/*
 * Turns an HTTP status code into user feedback. A 401 shows a toast and ends the session. A 400
 * shows the message parsed from the response body. A 500 or any other code shows a fixed text.
 */
package api.client;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dormedor.corporate.view.activity.SplashView;

import java.net.HttpURLConnection;

import com.google.gson.Gson;
import app.sync.SyncManager;
import app.util.KeyboardUtils;
import session.SessionManager;

public final class ErrorHandler {

    static void showErrorByStatus(Activity activity, View view, String responseBody, int statusCode) {
        switch (statusCode) {
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                KeyboardUtils.showToast(activity, "Session Expired", Toast.LENGTH_SHORT);
                logoutAndRestart(activity);
                break;

            case HttpURLConnection.HTTP_BAD_REQUEST:
                KeyboardUtils.showToast(activity, parseErrorMessage(responseBody), Toast.LENGTH_LONG);
                break;

            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                KeyboardUtils.showToast(activity, "Internal Server Error", Toast.LENGTH_LONG);
                break;

            default:
                KeyboardUtils.showToast(activity, "Something went wrong", Toast.LENGTH_LONG);
                break;
        }
    }

    /**
     * Does nothing for a null activity or when no one is logged in. Sync state is reset before the
     * session is cleared. finishAffinity runs after SplashView is started, closing the current
     * activity and those below it with the same affinity.
     */
    static void logoutAndRestart(Activity activity) {
        if (activity != null) {
            SessionManager session = SessionManager.getInstance(activity);
            if (session.isLoggedIn()) {
                SyncManager.initializeAll(true);
                session.clearSession();
                activity.startActivity(new Intent(activity, SplashView.class));
                activity.finishAffinity();
            }
        }
    }

    /**
     * Returns the reply's "message" value, or "" when the JSON has none. A null or empty body
     * makes fromJson return null, and the resulting NullPointerException is caught. In that case,
     * and for any body Gson cannot parse, the raw body is returned.
     */
    static String parseErrorMessage(String responseBody) {
        try {
            ApiResponse apiResponse = new Gson().fromJson(responseBody, ApiResponse.class);
            return apiResponse.getSuccessMessage();
        } catch (Exception e) {
            e.printStackTrace();
            return responseBody;
        }
    }
}
