/*
 * Carries SlideAttempt lists under two keys, report and data, which are read independently. Only
 * report has a setter, and an absent list reads as a new empty list on each call.
 */
package app.course;

import api.client.ApiResponse;
import api.client.ResponseMeta;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class SlideReportResponse extends ApiResponse {

    @SerializedName("report")
    private ArrayList<SlideAttempt> report;

    @SerializedName("data")
    private ArrayList<SlideAttempt> data;

    /**
     * Passes 0, an empty string and a new ResponseMeta to ApiResponse, where the other wrappers
     * pass 0 and two nulls.
     */
    public SlideReportResponse() {
        super(0, "", new ResponseMeta());
    }

    public ArrayList<SlideAttempt> getReport() {
        return report != null ? report : new ArrayList<>();
    }

    public ArrayList<SlideAttempt> getData() {
        return data != null ? data : new ArrayList<>();
    }

    public void setReport(ArrayList<SlideAttempt> report) {
        this.report = report;
    }
}
