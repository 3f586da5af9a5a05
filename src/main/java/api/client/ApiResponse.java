/*
 * Gson target for the backend's common reply: a status code, a message, an error object, a count
 * and an untyped array. The getters return empty values in place of null. There is no no-arg
 * constructor, so Gson bypasses the constructors, and a reply without "statuscode" leaves that
 * field at 0.
 */
package api.client;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    @SerializedName("statuscode")
    private int statusCode = 0;

    @SerializedName("message")
    private String successMessage;

    @SerializedName("error")
    private ResponseMeta errorMessage;

    @SerializedName("dataCount")
    private int dataCount;

    private Object[] object;

    public ApiResponse(int statusCode, String successMessage, ResponseMeta errorMessage) {
        this.statusCode = statusCode;
        this.successMessage = successMessage;
        this.errorMessage = errorMessage;
    }

    public int getDataCount() {
        return dataCount;
    }

    public ResponseMeta getErrorMessage() {
        // A new ResponseMeta is returned each time the field is null, so changes made to it are
        // not kept.
        return errorMessage != null ? errorMessage : new ResponseMeta();
    }

    public Object[] getObject() {
        return object != null ? object : new Object[0];
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getSuccessMessage() {
        return successMessage != null ? successMessage : "";
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public void setErrorMessage(ResponseMeta errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setObject(Object[] object) {
        this.object = object;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }
}
