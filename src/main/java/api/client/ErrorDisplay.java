package api.client;

import android.app.Activity;
import android.view.View;

import com.android.volley.VolleyError;

import app.util.KeyboardUtils;

public final class ErrorDisplay {

    /**
     * Status 0 means no HTTP status came back, so the generic snackbar is shown instead of a
     * status toast.
     */
    public static void showErrorCode(Activity activity, View view, String responseBody, int statusCode) {
        if (statusCode == 0) {
            KeyboardUtils.showSnackbar(view, "Something went wrong");
        } else {
            ErrorHandler.showErrorByStatus(activity, view, responseBody, statusCode);
        }
    }

    /**
     * Checks error.networkResponse before reading its statusCode. The given response body is passed on, so a
     * 400 toast shows the server's message after parsing.
     */
    public static void showResponseError(Activity activity, View view, VolleyError error, String responseBody) {
        if (error == null) {
            KeyboardUtils.showSnackbar(view, "Something went wrong");
        } else if (error.networkResponse == null) {
            KeyboardUtils.showSnackbar(view, "Something went wrong");
        } else {
            ErrorHandler.showErrorByStatus(activity, view, responseBody, error.networkResponse.statusCode);
        }
    }
}
