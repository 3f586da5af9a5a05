package api;

import bi.c_2;
import bi.e_2;
import bi.o_2;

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

/**
 * Endpoint list for the backend. Every call sends AccountID, UserID and ApkID, and most also send
 * BusinessID and LastSyncDate. Some paths end with "/" and others do not. The path text is used
 * exactly as written, so adding or removing a slash changes the requested URL.
 */
public interface ApiService {
    /**
     * This is the only call without BusinessID.
     */
    @e_2
    @o_2("api/tags/getUserTags.php")
    zh.b_2<EventResponse> getUserTags(
            @c_2("AccountID") int account_id,
            @c_2("UserID") int userId,
            @c_2("ApkID") String apk_id,
            @c_2("LastSyncDate") String LastSyncDate
    );
    /**
     * The path text, including its spelling, is the route string and stays exactly as written.
     * ProgressReport carries JSON as a plain string, and ProgressPercentage is a whole number.
     */
    @e_2
    @o_2("api/lessonprogress/UserCreateAccountLesssonProgress.php/")
    zh.b_2<SingleDataResponse> createLessonProgress(
            @c_2("AccountID") int account_id,
            @c_2("BusinessID") int businessID,
            @c_2("UserID") int userID,
            @c_2("ApkID") String apk_id,
            @c_2("LessonID") int lessonId,
            @c_2("ProgressPercentage") int progressPercentage,
            @c_2("ProgressReport") String json,
            @c_2("DeviceFirebaseToken") String DeviceFirebaseToken
    );
    @e_2
    @o_2("api/lessons/getAccountLessons.php/")
    zh.b_2<LessonListResponse> getAccountLessons(
            @c_2("AccountID") int account_id,
            @c_2("BusinessID") int businessID,
            @c_2("UserID") int userID,
            @c_2("ApkID") String apk_id,
            @c_2("LastSyncDate") String LastSyncDate
    );
    /**
     * Takes no LastSyncDate.
     */
    @e_2
    @o_2("api/events/getAccountEventsCompleted.php")
    zh.b_2<EventListResponse> getAccountEventsCompleted(
            @c_2("AccountID") int account_id,
            @c_2("BusinessID") int businessID,
            @c_2("UserID") int userId,
            @c_2("ApkID") String apk_id
    );
    /**
     * Shares its path with markEventAttendance and markEventAttendanceAgain. This call sends flag
     * and LastSyncDate but no event fields, so flag and the field set are what tell the calls
     * apart.
     */
    @e_2
    @o_2("api/events/UserEventAttendence.php")
    zh.b_2<RegistrationListResponse> getUserEventAttendance(
            @c_2("AccountID") int account_id,
            @c_2("BusinessID") int businessID,
            @c_2("UserID") int userId,
            @c_2("ApkID") String apk_id,
            @c_2("flag") String flag,
            @c_2("LastSyncDate") String LastSyncDate
    );
    @e_2
    @o_2("api/glossary/getAccountGlossary.php")
    zh.b_2<GlossaryResponse> getAccountGlossary(
            @c_2("AccountID") int account_id,
            @c_2("BusinessID") int businessID,
            @c_2("UserID") int userId,
            @c_2("ApkID") String apk_id,
            @c_2("LastSyncDate") String LastSyncDate
    );
    @e_2
    @o_2("api/lessonslides/getAccountLessonSlides.php/")
    zh.b_2<ResultListResponse> getAccountLessonSlides(
            @c_2("AccountID") int account_id,
            @c_2("BusinessID") int businessID,
            @c_2("UserID") int userID,
            @c_2("ApkID") String apk_id,
            @c_2("LastSyncDate") String LastSyncDate
    );
    /**
     * IsRegistered is sent as an int, not a boolean.
     */
    @e_2
    @o_2("api/events/UserEventAttendence.php")
    zh.b_2<RegistrationListResponse> markEventAttendance(
            @c_2("AccountID") int account_id,
            @c_2("BusinessID") int businessID,
            @c_2("UserID") int userId,
            @c_2("ApkID") String apk_id,
            @c_2("flag") String flag,
            @c_2("EventID") int EventID,
            @c_2("EventDateTimeID") int EventDateTimeID,
            @c_2("IsRegistered") int IsRegistered
    );
    @e_2
    @o_2("api/category/getAccountCategory.php/")
    zh.b_2<ItemListResponse> getAccountCategories(
            @c_2("AccountID") int account_id,
            @c_2("BusinessID") int businessID,
            @c_2("UserID") int userId,
            @c_2("ApkID") String apk_id,
            @c_2("LastSyncDate") String LastSyncDate
    );
    @e_2
    @o_2("api/events/getAccountEventJoiningLink.php")
    zh.b_2<EventPageResponse> getAccountEventJoiningLink(
            @c_2("AccountID") int account_id,
            @c_2("BusinessID") int businessID,
            @c_2("UserID") int userId,
            @c_2("ApkID") String apk_id,
            @c_2("EventID") int EventID
    );
    @e_2
    @o_2("api/events/getAccountEvents.php")
    zh.b_2<ProfileResponse> getAccountEvents(
            @c_2("AccountID") int account_id,
            @c_2("BusinessID") int businessID,
            @c_2("UserID") int userId,
            @c_2("ApkID") String apk_id,
            @c_2("LastSyncDate") String LastSyncDate
    );
    @e_2
    @o_2("api/courses/getAccountCourses.php/")
    zh.b_2<CourseListResponse> getAccountCourses(
            @c_2("AccountID") int account_id,
            @c_2("BusinessID") int businessID,
            @c_2("UserID") int userId,
            @c_2("ApkID") String apk_id,
            @c_2("LastSyncDate") String LastSyncDate
    );
    @e_2
    @o_2("api/badges/getAccountBadgesUser.php")
    zh.b_2<UserBadgeSummaryResponse> getAccountBadgesUser(
            @c_2("AccountID") int account_id,
            @c_2("BusinessID") int businessID,
            @c_2("UserID") int userId,
            @c_2("ApkID") String apk_id,
            @c_2("LastSyncDate") String LastSyncDate
    );
    @e_2
    @o_2("api/lessonprogress/getAccountLessonProgressReport.php")
    zh.b_2<SlideReportResponse> getAccountLessonProgressReport(
            @c_2("AccountID") int account_id,
            @c_2("BusinessID") int businessID,
            @c_2("UserID") int userId,
            @c_2("ApkID") String apk_id,
            @c_2("LastSyncDate") String LastSyncDate
    );
    /**
     * Same fields as the other sync calls, plus UnitID.
     */
    @e_2
    @o_2("api/analytics/unitCourseUserAnalytics.php")
    zh.b_2<LessonProgressResponse> getUnitCourseUserAnalytics(
            @c_2("AccountID") int account_id,
            @c_2("BusinessID") int businessID,
            @c_2("UserID") int userId,
            @c_2("ApkID") String apk_id,
            @c_2("UnitID") int UnitId,
            @c_2("LastSyncDate") String lastSyncDate
    );
    @e_2
    @o_2("api/badges/getAccountBadges.php")
    zh.b_2<BadgeResponse> getAccountBadges(
            @c_2("AccountID") int account_id,
            @c_2("BusinessID") int businessID,
            @c_2("UserID") int userId,
            @c_2("ApkID") String apk_id,
            @c_2("LastSyncDate") String LastSyncDate
    );
    /**
     * Takes no LastSyncDate.
     */
    @e_2
    @o_2("api/courses/getAccountCoursesHome.php/")
    zh.b_2<CourseResponse> getAccountCoursesHome(
            @c_2("AccountID") int account_id,
            @c_2("BusinessID") int businessID,
            @c_2("UserID") int userId,
            @c_2("ApkID") String apk_id
    );
    /**
     * Same path, fields and types as markEventAttendance; only the method name differs.
     */
    @e_2
    @o_2("api/events/UserEventAttendence.php")
    zh.b_2<RegistrationListResponse> markEventAttendanceAgain(
            @c_2("AccountID") int account_id,
            @c_2("BusinessID") int businessID,
            @c_2("UserID") int userId,
            @c_2("ApkID") String apk_id,
            @c_2("flag") String flag,
            @c_2("EventID") int EventID,
            @c_2("EventDateTimeID") int EventDateTimeID,
            @c_2("IsRegistered") int IsRegistered
    );
}
