/*
 * Declares the backend endpoints as Retrofit calls: each method sends a form-encoded POST and
 * returns a Call whose body Gson converts into the named response type. Paths are relative and
 * resolve against the base URL set in ApiClient, and the requests pick up its logging, auth and
 * version interceptors. Most methods identify the caller with AccountID, BusinessID, UserID and
 * ApkID, and many add LastSyncDate. Retrofit leaves a @Field out of the body when its value is
 * null. Three methods post to the same attendance path and differ only in which fields they send.
 */
package api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import app.course.CourseListResponse;
import app.course.CourseResponse;
import app.course.EventListResponse;
import app.course.EventPageResponse;
import app.course.EventResponse;
import app.course.GlossaryResponse;
import app.course.ItemListResponse;
import app.course.LessonListResponse;
import app.course.LessonProgressResponse;
import app.course.ProfileResponse;
import app.course.RegistrationListResponse;
import app.course.ResultListResponse;
import app.course.SingleDataResponse;
import app.course.SlideReportResponse;
import app.course.UserBadgeSummaryResponse;
import app.course.BadgeResponse;

public interface ApiService {
    /**
     * The only endpoint here without a BusinessID field; it sends just AccountID, UserID, ApkID
     * and LastSyncDate.
     */
    @FormUrlEncoded
    @POST("api/tags/getUserTags.php")
    Call<EventResponse> getUserTags(
            @Field("AccountID") int account_id,
            @Field("UserID") int userId,
            @Field("ApkID") String apk_id,
            @Field("LastSyncDate") String LastSyncDate
    );
    /**
     * Writes progress for one lesson: ProgressPercentage goes as an int and ProgressReport as a
     * caller-built JSON string sent as plain form text. The trailing slash in the path is kept, so
     * the request URL ends in a slash.
     */
    @FormUrlEncoded
    @POST("api/lessonprogress/UserCreateAccountLesssonProgress.php/")
    Call<SingleDataResponse> createLessonProgress(
            @Field("AccountID") int account_id,
            @Field("BusinessID") int businessID,
            @Field("UserID") int userID,
            @Field("ApkID") String apk_id,
            @Field("LessonID") int lessonId,
            @Field("ProgressPercentage") int progressPercentage,
            @Field("ProgressReport") String json,
            @Field("DeviceFirebaseToken") String DeviceFirebaseToken
    );
    @FormUrlEncoded
    @POST("api/lessons/getAccountLessons.php/")
    Call<LessonListResponse> getAccountLessons(
            @Field("AccountID") int account_id,
            @Field("BusinessID") int businessID,
            @Field("UserID") int userID,
            @Field("ApkID") String apk_id,
            @Field("LastSyncDate") String LastSyncDate
    );
    /**
     * Sends no LastSyncDate field, unlike the other event list calls.
     */
    @FormUrlEncoded
    @POST("api/events/getAccountEventsCompleted.php")
    Call<EventListResponse> getAccountEventsCompleted(
            @Field("AccountID") int account_id,
            @Field("BusinessID") int businessID,
            @Field("UserID") int userId,
            @Field("ApkID") String apk_id
    );
    /**
     * Shares its path with markEventAttendance and markEventAttendanceAgain. This variant sends
     * flag with LastSyncDate and no event IDs, so only the flag value and the set of fields
     * separate these requests.
     */
    @FormUrlEncoded
    @POST("api/events/UserEventAttendence.php")
    Call<RegistrationListResponse> getUserEventAttendance(
            @Field("AccountID") int account_id,
            @Field("BusinessID") int businessID,
            @Field("UserID") int userId,
            @Field("ApkID") String apk_id,
            @Field("flag") String flag,
            @Field("LastSyncDate") String LastSyncDate
    );
    @FormUrlEncoded
    @POST("api/glossary/getAccountGlossary.php")
    Call<GlossaryResponse> getAccountGlossary(
            @Field("AccountID") int account_id,
            @Field("BusinessID") int businessID,
            @Field("UserID") int userId,
            @Field("ApkID") String apk_id,
            @Field("LastSyncDate") String LastSyncDate
    );
    /**
     * Slides come back typed as ResultListResponse. The trailing slash in the path is sent as is.
     */
    @FormUrlEncoded
    @POST("api/lessonslides/getAccountLessonSlides.php/")
    Call<ResultListResponse> getAccountLessonSlides(
            @Field("AccountID") int account_id,
            @Field("BusinessID") int businessID,
            @Field("UserID") int userID,
            @Field("ApkID") String apk_id,
            @Field("LastSyncDate") String LastSyncDate
    );
    /**
     * Sends the event and its date-time slot by ID, and IsRegistered as an int, which goes over
     * the wire as decimal text; for example, 1 is sent as "1".
     */
    @FormUrlEncoded
    @POST("api/events/UserEventAttendence.php")
    Call<RegistrationListResponse> markEventAttendance(
            @Field("AccountID") int account_id,
            @Field("BusinessID") int businessID,
            @Field("UserID") int userId,
            @Field("ApkID") String apk_id,
            @Field("flag") String flag,
            @Field("EventID") int EventID,
            @Field("EventDateTimeID") int EventDateTimeID,
            @Field("IsRegistered") int IsRegistered
    );
    /**
     * Categories come back as ItemListResponse. As with the other sync calls, passing null for
     * LastSyncDate drops that field from the form.
     */
    @FormUrlEncoded
    @POST("api/category/getAccountCategory.php/")
    Call<ItemListResponse> getAccountCategories(
            @Field("AccountID") int account_id,
            @Field("BusinessID") int businessID,
            @Field("UserID") int userId,
            @Field("ApkID") String apk_id,
            @Field("LastSyncDate") String LastSyncDate
    );
    /**
     * Looks up the joining link for one event by EventID and sends no LastSyncDate.
     */
    @FormUrlEncoded
    @POST("api/events/getAccountEventJoiningLink.php")
    Call<EventPageResponse> getAccountEventJoiningLink(
            @Field("AccountID") int account_id,
            @Field("BusinessID") int businessID,
            @Field("UserID") int userId,
            @Field("ApkID") String apk_id,
            @Field("EventID") int EventID
    );
    /**
     * The events list is typed as ProfileResponse here, so Gson maps the response JSON onto that
     * class's fields.
     */
    @FormUrlEncoded
    @POST("api/events/getAccountEvents.php")
    Call<ProfileResponse> getAccountEvents(
            @Field("AccountID") int account_id,
            @Field("BusinessID") int businessID,
            @Field("UserID") int userId,
            @Field("ApkID") String apk_id,
            @Field("LastSyncDate") String LastSyncDate
    );
    /**
     * The path ends in a slash, like the lesson, slide, category and progress-write paths.
     */
    @FormUrlEncoded
    @POST("api/courses/getAccountCourses.php/")
    Call<CourseListResponse> getAccountCourses(
            @Field("AccountID") int account_id,
            @Field("BusinessID") int businessID,
            @Field("UserID") int userId,
            @Field("ApkID") String apk_id,
            @Field("LastSyncDate") String LastSyncDate
    );
    /**
     * Per-user badge summary; getAccountBadges below uses a different path and returns
     * BadgeResponse.
     */
    @FormUrlEncoded
    @POST("api/badges/getAccountBadgesUser.php")
    Call<UserBadgeSummaryResponse> getAccountBadgesUser(
            @Field("AccountID") int account_id,
            @Field("BusinessID") int businessID,
            @Field("UserID") int userId,
            @Field("ApkID") String apk_id,
            @Field("LastSyncDate") String LastSyncDate
    );
    /**
     * Progress reports are read from a different path than the one createLessonProgress writes to,
     * and they return SlideReportResponse.
     */
    @FormUrlEncoded
    @POST("api/lessonprogress/getAccountLessonProgressReport.php")
    Call<SlideReportResponse> getAccountLessonProgressReport(
            @Field("AccountID") int account_id,
            @Field("BusinessID") int businessID,
            @Field("UserID") int userId,
            @Field("ApkID") String apk_id,
            @Field("LastSyncDate") String LastSyncDate
    );
    /**
     * Adds UnitID to the usual fields. The lastSyncDate parameter is still sent under the
     * LastSyncDate field name.
     */
    @FormUrlEncoded
    @POST("api/analytics/unitCourseUserAnalytics.php")
    Call<LessonProgressResponse> getUnitCourseUserAnalytics(
            @Field("AccountID") int account_id,
            @Field("BusinessID") int businessID,
            @Field("UserID") int userId,
            @Field("ApkID") String apk_id,
            @Field("UnitID") int UnitId,
            @Field("LastSyncDate") String lastSyncDate
    );
    @FormUrlEncoded
    @POST("api/badges/getAccountBadges.php")
    Call<BadgeResponse> getAccountBadges(
            @Field("AccountID") int account_id,
            @Field("BusinessID") int businessID,
            @Field("UserID") int userId,
            @Field("ApkID") String apk_id,
            @Field("LastSyncDate") String LastSyncDate
    );
    /**
     * Sends only the four identity fields, with no LastSyncDate.
     */
    @FormUrlEncoded
    @POST("api/courses/getAccountCoursesHome.php/")
    Call<CourseResponse> getAccountCoursesHome(
            @Field("AccountID") int account_id,
            @Field("BusinessID") int businessID,
            @Field("UserID") int userId,
            @Field("ApkID") String apk_id
    );
    /**
     * Same path, field names and field order as markEventAttendance, so the same arguments produce
     * the same request body.
     */
    @FormUrlEncoded
    @POST("api/events/UserEventAttendence.php")
    Call<RegistrationListResponse> markEventAttendanceAgain(
            @Field("AccountID") int account_id,
            @Field("BusinessID") int businessID,
            @Field("UserID") int userId,
            @Field("ApkID") String apk_id,
            @Field("flag") String flag,
            @Field("EventID") int EventID,
            @Field("EventDateTimeID") int EventDateTimeID,
            @Field("IsRegistered") int IsRegistered
    );
}
