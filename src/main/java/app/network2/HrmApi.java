/*
 * Declares the HR endpoints as Retrofit form-encoded POSTs, each returning a Call that ApiClient's
 * service runs with its auth headers and Gson conversion. Every method sends AccountID,
 * BusinessID, UserID and ApkID. Most also send LastSyncDate, and the rest send a date range, a
 * flag or attendance details. Each path is an absolute URL, so Retrofit uses it as given instead
 * of joining it to the base URL. The paths split between versioned PHP scripts and extensionless
 * public routes.
 */
package app.network2;

import api.client.ApiResponse;

import com.dormedor.corporate.helpers.hrm.models.AbsenteeResponseModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceLocationResponseModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceOverviewResponseModel;
import com.dormedor.corporate.helpers.hrm.models.AttendancePostResponseModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceReasonResponseModel;
import com.dormedor.corporate.helpers.hrm.models.AttendanceResponseModel;
import com.dormedor.corporate.helpers.hrm.models.DocumentNameResponseModel;
import com.dormedor.corporate.helpers.hrm.models.DocumentRelationResponseModel;
import com.dormedor.corporate.helpers.hrm.models.DocumentTypeResponseModel;
import com.dormedor.corporate.helpers.hrm.models.EmployeeDetailResponseModel;
import com.dormedor.corporate.helpers.hrm.models.LeaveResponseModel;
import com.dormedor.corporate.helpers.hrm.models.LeaveStatsResponseModel;
import com.dormedor.corporate.helpers.hrm.models.LeaveTypeResponseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HrmApi {

    /**
     * Leave stats come from the same leaveapply script directory as getAppliedLeaves; only the
     * script name and the response model differ.
     */
    @FormUrlEncoded
    @POST("https://apis.corpsuite.example/v5/api/hr/leave/leaveapply/getAccountLeaveEmployee.php")
    Call<LeaveStatsResponseModel> getLeaveStats(
            @Field("AccountID") int accountId,
            @Field("BusinessID") int businessId,
            @Field("UserID") int userId,
            @Field("ApkID") String apkId,
            @Field("LastSyncDate") String lastSyncDate
    );

    /**
     * Shares its path with postAttendance. Beyond the common IDs, this call sends only flag and
     * LastSyncDate, and it reads the result as AttendanceResponseModel.
     */
    @FormUrlEncoded
    @POST("https://corpsuite.example/public/api/attendance-history")
    Call<AttendanceResponseModel> getAttendanceHistory(
            @Field("AccountID") int accountId,
            @Field("BusinessID") int businessId,
            @Field("UserID") int userId,
            @Field("ApkID") String apkId,
            @Field("flag") String flag,
            @Field("LastSyncDate") String lastSyncDate
    );

    /**
     * Takes a FromDate..ToDate range instead of LastSyncDate. Both strings go into the form body
     * exactly as passed, with no formatting applied here.
     */
    @FormUrlEncoded
    @POST("https://apis.corpsuite.example/v5/api/hr/leave/absentusers/getAccountAbsentUsers.php")
    Call<AbsenteeResponseModel> getAbsentUsers(
            @Field("AccountID") int accountId,
            @Field("BusinessID") int businessId,
            @Field("UserID") int userId,
            @Field("ApkID") String apkId,
            @Field("FromDate") String fromDate,
            @Field("ToDate") String toDate
    );

    /**
     * Returns the generic ApiResponse rather than a typed model. attendanceId, timeType and status
     * are sent as decimal integer text.
     */
    @FormUrlEncoded
    @POST("https://corpsuite.example/public/api/update-attendance-status")
    Call<ApiResponse> updateAttendanceStatus(
            @Field("AccountID") int accountId,
            @Field("BusinessID") int businessId,
            @Field("UserID") int userId,
            @Field("ApkID") String apkId,
            @Field("flag") String flag,
            @Field("AttendanceID") int attendanceId,
            @Field("TimeType") int timeType,
            @Field("status") int status
    );

    /**
     * Same field set as getLeaveStats, but it reads the applied leaves as LeaveResponseModel.
     */
    @FormUrlEncoded
    @POST("https://apis.corpsuite.example/v5/api/hr/leave/leaveapply/getAccountLeaveApplied.php")
    Call<LeaveResponseModel> getAppliedLeaves(
            @Field("AccountID") int accountId,
            @Field("BusinessID") int businessId,
            @Field("UserID") int userId,
            @Field("ApkID") String apkId,
            @Field("LastSyncDate") String lastSyncDate
    );

    /**
     * Locations, reasons and the overview use the public routes, unlike the leave and document
     * calls.
     */
    @FormUrlEncoded
    @POST("https://corpsuite.example/public/api/get-locations")
    Call<AttendanceLocationResponseModel> getAttendanceLocations(
            @Field("AccountID") int accountId,
            @Field("BusinessID") int businessId,
            @Field("UserID") int userId,
            @Field("ApkID") String apkId,
            @Field("LastSyncDate") String lastSyncDate
    );

    /**
     * getLeaveTypes and getLeaveDocuments call two scripts in the same leavetype directory with
     * identical fields.
     */
    @FormUrlEncoded
    @POST("https://apis.corpsuite.example/v5/api/hr/leave/leavetype/getAccountLeaveType.php")
    Call<LeaveTypeResponseModel> getLeaveTypes(
            @Field("AccountID") int accountId,
            @Field("BusinessID") int businessId,
            @Field("UserID") int userId,
            @Field("ApkID") String apkId,
            @Field("LastSyncDate") String lastSyncDate
    );

    /**
     * Document types, names and leave-document relations are three separate calls, each with its
     * own response model.
     */
    @FormUrlEncoded
    @POST("https://apis.corpsuite.example/v5/api/hr/leave/documenttype/getAccountDocumentType.php")
    Call<DocumentTypeResponseModel> getDocumentTypes(
            @Field("AccountID") int accountId,
            @Field("BusinessID") int businessId,
            @Field("UserID") int userId,
            @Field("ApkID") String apkId,
            @Field("LastSyncDate") String lastSyncDate
    );

    @FormUrlEncoded
    @POST("https://apis.corpsuite.example/v5/api/hr/leave/leavetype/getAccountLeaveDocuments.php")
    Call<DocumentRelationResponseModel> getLeaveDocuments(
            @Field("AccountID") int accountId,
            @Field("BusinessID") int businessId,
            @Field("UserID") int userId,
            @Field("ApkID") String apkId,
            @Field("LastSyncDate") String lastSyncDate
    );

    /**
     * Employee details sit outside the hr/leave tree, under the employee prefix.
     */
    @FormUrlEncoded
    @POST("https://apis.corpsuite.example/v5/api/employee/getAccountEmploymentDetails.php")
    Call<EmployeeDetailResponseModel> getEmployeeDetails(
            @Field("AccountID") int accountId,
            @Field("BusinessID") int businessId,
            @Field("UserID") int userId,
            @Field("ApkID") String apkId,
            @Field("LastSyncDate") String lastSyncDate
    );

    @FormUrlEncoded
    @POST("https://corpsuite.example/public/api/get-reasons")
    Call<AttendanceReasonResponseModel> getAttendanceReasons(
            @Field("AccountID") int accountId,
            @Field("BusinessID") int businessId,
            @Field("UserID") int userId,
            @Field("ApkID") String apkId,
            @Field("LastSyncDate") String lastSyncDate
    );

    @FormUrlEncoded
    @POST("https://corpsuite.example/public/api/attendance-system")
    Call<AttendanceOverviewResponseModel> getAttendanceOverview(
            @Field("AccountID") int accountId,
            @Field("BusinessID") int businessId,
            @Field("UserID") int userId,
            @Field("ApkID") String apkId,
            @Field("LastSyncDate") String lastSyncDate
    );

    /**
     * Same fields as getDocumentTypes; only the script and the response model differ.
     */
    @FormUrlEncoded
    @POST("https://apis.corpsuite.example/v5/api/hr/leave/documentname/getAccountDocumentName.php")
    Call<DocumentNameResponseModel> getDocumentNames(
            @Field("AccountID") int accountId,
            @Field("BusinessID") int businessId,
            @Field("UserID") int userId,
            @Field("ApkID") String apkId,
            @Field("LastSyncDate") String lastSyncDate
    );

    @FormUrlEncoded
    @POST("https://corpsuite.example/public/api/attendance-history")
    Call<AttendancePostResponseModel> postAttendance(
            @Field("AccountID") int accountId,
            @Field("BusinessID") int businessId,
            @Field("UserID") int userId,
            @Field("ApkID") String apkId,
            @Field("flag") String flag,
            @Field("AttendanceID") int attendanceId,
            @Field("AttendanceOverviewID") int attendanceOverviewId,
            @Field("LocationID") int locationId,
            @Field("TimeType") int timeType,
            @Field("AttendanceType") int attendanceType,
            @Field("WorkedHours") double workedHours,
            @Field("ReasonID") int reasonId,
            @Field("Time") String time,
            @Field("Date") String date,
            @Field("MessageID") String messageId,
            @Field("ChatNode") String chatNode
    );
}
