/*
 * Holds the outcome of a Volley request in one of three forms. A failure carries a VolleyError or
 * a message, and a success carries a payload. The third form holds a raw HTTP code and body, with
 * an error flag the caller chooses. Fields a constructor does not set stay null, 0 or false.
 */
package api.client;

import com.android.volley.VolleyError;

public class ApiResult<T> {

    private int code;
    private boolean error;
    private VolleyError exception; // in case of an exception
    private String message;
    private Object payload;
    private String rawBody;

    public ApiResult(VolleyError apiException) {
        error = true;
        this.exception = apiException;
    }

    public ApiResult(String message) {
        error = true;
        this.message = message;
    }

    public ApiResult(Object payload) {
        this.payload = payload;
        error = false;
    }

    public ApiResult(boolean error, int code, String rawBody) {
        this.error = error;
        this.code = code;
        this.rawBody = rawBody;
    }

    public int getCode() {
        return code;
    }

    public VolleyError getException() {
        return exception;
    }

    public String getMessage() {
        if (message != null)
            return message;
        else
            return "";
    }

    public String getRawBody() {
        return rawBody;
    }

    /**
     * The cast is unchecked, so a wrong T fails only where the caller uses the result as T.
     */
    @SuppressWarnings("unchecked")
    public T getPayload() {
        return (T) payload;
    }

    public boolean isError() {
        return error;
    }
}
