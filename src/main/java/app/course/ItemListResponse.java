/*
 * Wraps a Category list under data on top of ApiResponse; when data is absent, getData hands back
 * a new empty list each time.
 */
package app.course;

import api.client.ApiResponse;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class ItemListResponse extends ApiResponse {

    @SerializedName("data")
    private ArrayList<Category> data;

    public ArrayList<Category> getData() {
        return data != null ? data : new ArrayList<>();
    }

    protected ItemListResponse() {
        super(0, null, null);
    }
}
