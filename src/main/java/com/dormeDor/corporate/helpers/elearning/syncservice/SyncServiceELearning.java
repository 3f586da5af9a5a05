/*
 * Pulls e-learning data for the signed-in account from a remote API and upserts it into a local
 * learning database, one data set at a time, as an Android service. Each step is a fixed chain. A
 * sync method enqueues a Retrofit call, and its callback passes a completeness flag to a finish
 * method. The finish method records timing preferences and starts a worker thread, which writes
 * the rows in one transaction and posts a saved handler back to the main looper; that handler
 * stamps the incremental update time and starts the next sync. The order is categories, courses,
 * course bookmarks, lessons, slides, slide progress, badges, badge users, glossary, events,
 * attended events, completed events, course analytics, manager analytics and tags, after which the
 * service shuts itself down. Clients bind through LocalBinder and call startSync; if every client
 * unbinds mid-sync, the service moves to the foreground and each step rewrites a single
 * notification.
 */
package com.dormedor.corporate.helpers.elearning.syncservice;

import session.SessionManager;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.SQLException;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import api.ApiClient;
import api.ApiService;

import app.db.CorporateDatabaseHelper;
import app.elearning.db.LearningDbHelper;
import app.preferences.PreferenceHelper;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.AccountModel;
import com.dormedor.corporate.helpers.corporate.models.CorporateUserModel;

import app.course.Badge;
import app.course.BadgeCourse;
import app.course.BadgeResponse;
import app.course.Category;
import app.course.Course;
import app.course.CourseListResponse;
import app.course.CourseResponse;
import app.course.Event;
import app.course.EventDateTime;
import app.course.EventListResponse;
import app.course.EventRegistration;
import app.course.EventResponse;
import app.course.EventSchedule;
import app.course.GlossaryData;
import app.course.GlossaryItem;
import app.course.GlossaryLanguage;
import app.course.Glossary;
import app.course.GlossaryResponse;
import app.course.HomeCourses;
import app.course.ItemListResponse;
import app.course.LessonListResponse;
import app.course.LessonProgress;
import app.course.LessonProgressResponse;
import app.course.Lesson;
import app.course.Note;
import app.course.ProfileResponse;
import app.course.RegistrationListResponse;
import app.course.ResultListResponse;
import app.course.SlideAttempt;
import app.course.Slide;
import app.course.SlideReportResponse;
import app.course.TagAssociation;
import app.course.TagsResponse;
import app.course.Tag;
import app.course.UserBadgeSummary;
import app.course.UserBadgeSummaryResponse;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SyncServiceELearning extends Service {

    /**
     * Used as the name of the HandlerThread created in onCreate.
     */
    private static final String TAG = SyncServiceELearning.class.getSimpleName();

    /**
     * Account user id sent with every API call; startSync resolves it by matching the session's
     * account id against stored accounts, and it keeps its previous value (initially 0) when
     * nothing matches.
     */
    private int userId;
    /**
     * Total row count the server reports for the current step, shared by all steps; each callback
     * overwrites it just before comparing it with the buffer size, and the finish methods zero it
     * when the pull was incomplete.
     */
    private int dataCount;

    private NotificationManager notificationManager;

    /**
     * Set by any step's 401 handler and cleared only in startSync; once set, the next sync or
     * finish check ends the chain and shutDownSync persists it as a preference.
     */
    private boolean sessionExpired = false;
    /**
     * Set in onStartCommand when the notification's stop action fires; the in-flight call still
     * completes, and the next check ends the chain.
     */
    private boolean stopRequested = false;
    /**
     * True between a configuration change and the next bind or rebind, so that an unbind caused by
     * the change does not move the service to the foreground.
     */
    private boolean configurationChanged = false;

    /**
     * Returned from onBind; LocalBinder hands same-process clients this service instance so they
     * can call startSync directly.
     */
    private final IBinder binder = new LocalBinder();

    private Handler workHandler;
    private SessionManager session;
    private CorporateDatabaseHelper corporateDatabase;
    private LearningDbHelper learningDatabase;
    private PreferenceHelper preferences;

    /**
     * Filled lazily by ensureApiClient before the first request and reused by every step.
     */
    private ApiService apiClient;

    /**
     * One buffer per data set. Callbacks append to these lists with addAll, save methods read them
     * on worker threads, and only startSync clears them, so within a run each size reflects just
     * that run's response.
     */
    private ArrayList<Category> categories = new ArrayList<>();
    private ArrayList<Course> courses = new ArrayList<>();
    private ArrayList<Lesson> lessons = new ArrayList<>();
    private ArrayList<Slide> slides = new ArrayList<>();
    private ArrayList<SlideAttempt> slideProgress = new ArrayList<>();
    private ArrayList<Badge> badges = new ArrayList<>();
    private ArrayList<BadgeCourse> badgeRecords = new ArrayList<>();
    private ArrayList<UserBadgeSummary> badgeUsers = new ArrayList<>();
    private ArrayList<Glossary> glossaryTerms = new ArrayList<>();
    private ArrayList<GlossaryLanguage> glossaryItems = new ArrayList<>();
    private ArrayList<GlossaryItem> glossaryEntries = new ArrayList<>();
    private ArrayList<Event> events = new ArrayList<>();
    private ArrayList<EventDateTime> eventSessions = new ArrayList<>();
    private ArrayList<EventRegistration> attendedEvents = new ArrayList<>();
    private ArrayList<Event> completedEvents = new ArrayList<>();
    private ArrayList<LessonProgress> courseAnalytics = new ArrayList<>();
    private ArrayList<LessonProgress> courseManagerAnalytics = new ArrayList<>();
    private ArrayList<Tag> tags = new ArrayList<>();
    private ArrayList<TagAssociation> tagItems = new ArrayList<>();

    /**
     * Runs before the Service has a base context, so the session and preference singletons and
     * both database helpers are built from the application instance; the databases are also opened
     * here, once per service instance.
     */
    public SyncServiceELearning() {
        session = SessionManager.getInstance(BaseApplication.getInstance());
        preferences = PreferenceHelper.getInstance(BaseApplication.getInstance());

        initServices();
    }

    /**
     * Runs on the worker thread started by finishCoursesSync, upserting each buffered course by
     * its id inside a single transaction; it then posts onCoursesSaved to the main looper so
     * preference writes and the next network call return to the main thread.
     */
    private void saveCoursesToDb(boolean reset) {
        learningDatabase.beginTransaction();
        learningDatabase.countCourses();
        for (Course item : courses) {
            if (learningDatabase.courseExists(item.getCourseId(), false)) {
                learningDatabase.updateCourse(item);
            } else {
                learningDatabase.insertCourse(item);
            }
        }
        learningDatabase.countCourses();
        learningDatabase.commitTransaction();

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            onCoursesSaved(reset);
        });
    }

    /**
     * Fifth step, started by onLessonsSaved. It asks only for slides changed since the stored
     * slides update time. Like the category, course and lesson steps, it checks only the HTTP code
     * and not a status field inside the body.
     */
    private void syncLessonSlides() {
        if (stopIfSessionExpired()) {
            return;
        }

        // Step notifications are posted only while isServiceRunning sees this service in the
        // foreground, which is after onUnbind promoted it; they reuse the startForeground id, so
        // each step replaces the text of the foreground notification.
        if (isServiceRunning(this)) {
            Notification notify = buildSyncNotification("Syncing Lessons Slides");
            notificationManager.notify(12345671, notify);
        }

        ensureApiClient();

        // GMT watermark written by onSlidesSaved on an earlier run; the server returns only rows
        // newer than it.
        String lastUpdate = preferences.getString("e_learning_slides_update_time");
        Call<ResultListResponse> call = apiClient.getAccountLessonSlides(session.getAccountId(),
                session.getBusinessId(), userId, session.getApkId(), lastUpdate);

        call.enqueue(new Callback<ResultListResponse>() {
            @Override
            public void onResponse(Call<ResultListResponse> call, Response<ResultListResponse> response) {
                // Retrofit delivers Android callbacks on the main thread. For example, with
                // dataCount 40, receiving 40 slides gives finishSlidesSync(true); receiving 38
                // gives false, in which case the 38 are still saved but the watermark is not
                // moved.
                if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                    dataCount = response.body().getDataCount();
                    slides.addAll(response.body().getData());

                    if (slides.size() == dataCount) {
                        finishSlidesSync(true);
                    } else {
                        finishSlidesSync(false);
                    }
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    sessionExpired = true;
                    finishSlidesSync(false);
                } else {
                    finishSlidesSync(false);
                }
            }

            @Override
            public void onFailure(Call<ResultListResponse> call, Throwable t) {
                finishSlidesSync(false);
                t.printStackTrace();
            }
        });
    }

    /**
     * Main-thread end of the course analytics step. Unlike most saved handlers, it writes the
     * update time only when the pull was complete and not merely because the key is still empty,
     * so an incomplete first pull leaves the watermark unset. It then starts the manager analytics
     * step.
     */
    private void onCourseAnalyticsSaved(int newCount, int oldCount, boolean reset) {
        // Fixed pattern, US locale and GMT keep the watermark string independent of the device's
        // language and time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));

        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();

        if (reset) {
            preferences.putString("e_learning_course_analytic_update_time", df.format(today));
        }

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_course_analytic_db_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_tag_call_start_time", calendar.getTimeInMillis());

        syncCourseManagerAnalytics();
    }

    /**
     * Eleventh step, started by onEventsSaved; it sends the attended-events watermark together
     * with the literal action argument the endpoint takes.
     */
    private void syncAttendedEvents() {
        if (stopIfSessionExpired()) {
            return;
        }

        if (isServiceRunning(this)) {
            Notification notify = buildSyncNotification("Syncing Event Attendance");
            notificationManager.notify(12345671, notify);
        }

        ensureApiClient();

        String lastUpdate = preferences.getString("e_learning_event_attended_update_time");
        Call<RegistrationListResponse> call = apiClient.getUserEventAttendance(session.getAccountId(),
                session.getBusinessId(), userId, session.getApkId(), "read", lastUpdate);

        call.enqueue(new Callback<RegistrationListResponse>() {
            @Override
            public void onResponse(Call<RegistrationListResponse> call, Response<RegistrationListResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                    // A 200 response whose body reports a different status counts as incomplete:
                    // the buffer stays unfilled and the finish method gets false.
                    if (response.body().getStatusCode() == HttpURLConnection.HTTP_OK) {
                        dataCount = response.body().getDataCount();
                        attendedEvents.addAll(response.body().getData());

                        if (attendedEvents.size() == dataCount) {
                            finishAttendedEventsSync(true);
                        } else {
                            finishAttendedEventsSync(false);
                        }
                    } else {
                        finishAttendedEventsSync(false);
                    }
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    sessionExpired = true;
                    finishAttendedEventsSync(false);
                } else {
                    finishAttendedEventsSync(false);
                }
            }

            @Override
            public void onFailure(Call<RegistrationListResponse> call, Throwable t) {
                finishAttendedEventsSync(false);
                t.printStackTrace();
            }
        });
    }

    /**
     * Counts the analytics rows before and after the upsert, inside the same transaction, and
     * hands both numbers to the saved handler. For example, 10 stored rows plus 4 received, of
     * which 1 is new, gives old 10 and new 11.
     */
    private void saveCourseAnalyticsToDb(boolean reset) {
        learningDatabase.beginTransaction();
        int oldCount = learningDatabase.countCourseAnalytics();
        for (LessonProgress item : courseAnalytics) {
            if (learningDatabase.courseAnalyticExists(item.getProgressId())) {
                learningDatabase.updateCourseAnalytic(item);
            } else {
                learningDatabase.insertCourseAnalytic(item);
            }
        }
        int newCount = learningDatabase.countCourseAnalytics();
        learningDatabase.commitTransaction();

        Handler handler = new Handler(Looper.getMainLooper());
        // Counts are captured in effectively-final locals so the lambda can carry them to the main
        // thread.
        handler.post(() -> onCourseAnalyticsSaved(newCount, oldCount, reset));
    }

    /**
     * Tenth step, started by onGlossarySaved; the response carries two lists, the events and their
     * date-time sessions.
     */
    private void syncEvents() {
        if (stopIfSessionExpired()) {
            return;
        }

        if (isServiceRunning(this)) {
            Notification notify = buildSyncNotification("Syncing Events");
            notificationManager.notify(12345671, notify);
        }

        ensureApiClient();

        Call<ProfileResponse> call = apiClient.getAccountEvents(session.getAccountId(),
                session.getBusinessId(), userId, session.getApkId(), "");

        call.enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                    if (response.body().getStatusCode() == HttpURLConnection.HTTP_OK) {
                        dataCount = response.body().getDataCount();

                        // Both lists come from a single schedule object; they are buffered
                        // separately because saveEvents stores them in different tables.
                        EventSchedule information = response.body().getData();
                        events.addAll(information.getEvents());
                        eventSessions.addAll(information.getEventsDateTime());

                        // One reported total covers both lists: for example, 5 events plus 12
                        // sessions must equal a dataCount of 17 for the pull to count as complete.
                        if ((events.size() + eventSessions.size()) == dataCount) {
                            finishEventsSync(true);
                        } else {
                            finishEventsSync(false);
                        }
                    } else {
                        finishEventsSync(false);
                    }
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    sessionExpired = true;
                    finishEventsSync(false);
                } else {
                    finishEventsSync(false);
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                finishEventsSync(false);
                t.printStackTrace();
            }
        });
    }

    /**
     * Reached on the main thread either after saveCourseBookmarks or directly from
     * onCourseBookmarksReceived when the bookmark pull failed; bookmarks have no watermark, so
     * this only stamps the lesson call start and starts syncLessons.
     */
    private void onCourseBookmarksSaved() {
        Calendar calendar = Calendar.getInstance();
        preferences.putLong("e_learning_lesson_call_start_time", calendar.getTimeInMillis());

        syncLessons();
    }

    /**
     * Ninth step, started by onBadgeUsersSaved; the response holds glossaries, their languages and
     * their dictionary items.
     */
    private void syncGlossary() {
        if (stopIfSessionExpired()) {
            return;
        }

        if (isServiceRunning(this)) {
            Notification notify = buildSyncNotification("Syncing Glossary");
            notificationManager.notify(12345671, notify);
        }

        ensureApiClient();

        String lastUpdate = preferences.getString("e_learning_glossary_update_time");
        Call<GlossaryResponse> call = apiClient.getAccountGlossary(session.getAccountId(),
                session.getBusinessId(), userId, session.getApkId(), lastUpdate);

        call.enqueue(new Callback<GlossaryResponse>() {
            @Override
            public void onResponse(Call<GlossaryResponse> call, Response<GlossaryResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                    if (response.body().getStatusCode() == HttpURLConnection.HTTP_OK) {
                        dataCount = response.body().getDataCount();
                        GlossaryData information = response.body().getData();

                        glossaryTerms.addAll(information.getGlossaries());
                        glossaryItems.addAll(information.getLanguages());
                        glossaryEntries.addAll(information.getItems());

                        // All three lists are summed against one total: for example, 3 glossaries,
                        // 2 languages and 50 items must match a dataCount of 55.
                        if ((glossaryTerms.size() + glossaryItems.size() + glossaryEntries.size()) == dataCount) {
                            finishGlossarySync(true);
                        } else {
                            finishGlossarySync(false);
                        }
                    } else {
                        finishGlossarySync(false);
                    }
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    sessionExpired = true;
                    finishGlossarySync(false);
                } else {
                    finishGlossarySync(false);
                }
            }

            @Override
            public void onFailure(Call<GlossaryResponse> call, Throwable t) {
                finishGlossarySync(false);
                t.printStackTrace();
            }
        });
    }

    /**
     * Replaces the stored bookmarks as a whole: the existing ones are deleted first, then each
     * home-screen course is stored as a Note whose text marks which list it came from and whose
     * position holds the course id. Only a successful pull reaches this method, so a failed pull
     * never clears the stored bookmarks.
     */
    private void saveCourseBookmarks(final HomeCourses data) {
        learningDatabase.deleteCourseBookmarks("");

        learningDatabase.beginTransaction();
        learningDatabase.countCourseBookmarks();

        // A course that appears in both lists gets two rows, one for each type marker.
        for (Course item : data.getMyCourses()) {
            Note bookmark = new Note();
            bookmark.setText("type_my_course");
            bookmark.setPosition(item.getCourseId());

            learningDatabase.insertCourseBookmark(bookmark);
        }

        for (Course item : data.getLatestCourses()) {
            Note bookmark = new Note();
            bookmark.setText("type_new_course");
            bookmark.setPosition(item.getCourseId());

            learningDatabase.insertCourseBookmark(bookmark);
        }

        learningDatabase.countCourseBookmarks();
        learningDatabase.commitTransaction();

        Handler handler = new Handler(Looper.getMainLooper());
        // Posting back to the main looper keeps the next network call and its preference writes on
        // the main thread, the same as every other saved handler.
        handler.post(this::onCourseBookmarksSaved);
    }

    /**
     * Sixth step, started by onSlidesSaved; it pulls the lesson progress report changed since the
     * slide-progress watermark.
     */
    private void syncSlideProgress() {
        if (stopIfSessionExpired()) {
            return;
        }

        if (isServiceRunning(this)) {
            Notification notify = buildSyncNotification("Syncing Slides Progress");
            notificationManager.notify(12345671, notify);
        }

        ensureApiClient();

        String lastUpdate = preferences.getString("e_learning_slides_progress_update_time");
        Call<SlideReportResponse> call = apiClient.getAccountLessonProgressReport(session.getAccountId(),
                session.getBusinessId(), userId, session.getApkId(), lastUpdate);

        call.enqueue(new Callback<SlideReportResponse>() {
            @Override
            public void onResponse(Call<SlideReportResponse> call, Response<SlideReportResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                    if (response.body().getStatusCode() == HttpURLConnection.HTTP_OK) {
                        dataCount = response.body().getDataCount();
                        slideProgress.addAll(response.body().getData());

                        if (slideProgress.size() == dataCount) {
                            finishSlideProgressSync(true);
                        } else {
                            finishSlideProgressSync(false);
                        }
                    } else {
                        finishSlideProgressSync(false);
                    }
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    sessionExpired = true;
                    finishSlideProgressSync(false);
                } else {
                    finishSlideProgressSync(false);
                }
            }

            @Override
            public void onFailure(Call<SlideReportResponse> call, Throwable t) {
                finishSlideProgressSync(false);
                t.printStackTrace();
            }
        });
    }

    /**
     * Main-thread end of the category step. The update time is written when the pull was complete
     * or when none is stored yet. A partial first run therefore still gets a watermark, while a
     * later partial run keeps the previous one so the missing rows are asked for again. It then
     * stamps the course call start and starts syncCourses.
     */
    private void onCategoriesSaved(boolean reset) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));

        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();

        // The length check treats a missing watermark as needing one; the stored value is the
        // moment of saving, not of the request.
        if (reset || preferences.getString("e_learning_category_update_time").length() == 0) {
            preferences.putString("e_learning_category_update_time", df.format(today));
        }

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_category_db_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_course_call_start_time", calendar.getTimeInMillis());

        syncCourses();
    }

    /**
     * Last network step, started by onCourseManagerAnalyticsSaved; unlike the others, getUserTags
     * takes no business id. The response carries tags and tag associations.
     */
    private void syncTags() {
        if (stopIfSessionExpired()) {
            return;
        }

        if (isServiceRunning(this)) {
            Notification notify = buildSyncNotification("Syncing Tags");
            notificationManager.notify(12345671, notify);
        }

        ensureApiClient();

        String lastUpdate = preferences.getString("e_learning_tag_update_time");
        Call<EventResponse> call = apiClient.getUserTags(session.getAccountId(), userId,
                session.getApkId(), lastUpdate);

        call.enqueue(new Callback<EventResponse>() {
            @Override
            public void onResponse(Call<EventResponse> call, Response<EventResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                    if (response.body().getStatusCode() == HttpURLConnection.HTTP_OK) {
                        dataCount = response.body().getDataCount();
                        TagsResponse information = response.body().getData();

                        tags.addAll(information.getTags());
                        tagItems.addAll(information.getTagsAssociated());

                        // Tags and associations share one total: for example, 8 tags plus 20
                        // associations must equal a dataCount of 28.
                        if ((tags.size() + tagItems.size()) == dataCount) {
                            finishTagsSync(true);
                        } else {
                            finishTagsSync(false);
                        }
                    } else {
                        finishTagsSync(false);
                    }
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    sessionExpired = true;
                    finishTagsSync(false);
                } else {
                    finishTagsSync(false);
                }
            }

            @Override
            public void onFailure(Call<EventResponse> call, Throwable t) {
                finishTagsSync(false);
                t.printStackTrace();
            }
        });
    }

    /**
     * Worker-thread save for step one, upserting each buffered category by its id in one
     * transaction before posting onCategoriesSaved.
     */
    private void saveCourseCategories(boolean reset) {
        learningDatabase.beginTransaction();
        learningDatabase.countCourseCategories();
        for (Category item : categories) {
            if (learningDatabase.courseCategoryExists(item.getCategoryId())) {
                learningDatabase.updateCourseCategory(item);
            } else {
                learningDatabase.insertCourseCategory(item);
            }
        }
        learningDatabase.countCourseCategories();
        learningDatabase.commitTransaction();

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> onCategoriesSaved(reset));
    }

    /**
     * Main-thread end of the lesson step; it moves the lesson watermark on a complete pull or when
     * none is stored, then hands on to syncLessonSlides.
     */
    private void onLessonsSaved(boolean reset) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));

        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();

        if (reset || preferences.getString("e_learning_lesson_update_time").length() == 0) {
            preferences.putString("e_learning_lesson_update_time", df.format(today));
        }

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_lesson_db_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_slides_call_start_time", calendar.getTimeInMillis());

        syncLessonSlides();
    }

    /**
     * Upserts buffered lessons by lesson id in a single transaction, then returns control to the
     * main thread through onLessonsSaved.
     */
    private void saveLessons(boolean reset) {
        learningDatabase.beginTransaction();
        learningDatabase.countCourseLessons();
        for (Lesson item : lessons) {
            if (learningDatabase.courseLessonExists(item.getLessonId())) {
                learningDatabase.updateCourseLesson(item);
            } else {
                learningDatabase.insertCourseLesson(item);
            }
        }
        learningDatabase.countCourseLessons();
        learningDatabase.commitTransaction();

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> onLessonsSaved(reset));
    }

    /**
     * Writes the manager-analytics watermark only after a complete pull, never just because it is
     * missing, then stamps timing keys and starts syncTags.
     */
    private void onCourseManagerAnalyticsSaved(int newCount, int oldCount, boolean reset) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));

        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();

        if (reset) {
            preferences.putString("e_learning_course_manager_analytic_update_time", df.format(today));
        }

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_course_analytic_db_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_tag_call_start_time", calendar.getTimeInMillis());

        syncTags();
    }

    /**
     * Stores the manager view of lesson progress in its own table, using the same LessonProgress
     * type and the same progress-id upsert as the course analytics step.
     */
    private void saveCourseManagerAnalytics(boolean reset) {
        learningDatabase.beginTransaction();
        int oldCount = learningDatabase.countManagerAnalytics();
        for (LessonProgress item : courseManagerAnalytics) {
            if (learningDatabase.managerAnalyticExists(item.getProgressId())) {
                learningDatabase.updateManagerAnalytic(item);
            } else {
                learningDatabase.insertManagerAnalytic(item);
            }
        }

        int newCount = learningDatabase.countManagerAnalytics();
        learningDatabase.commitTransaction();

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> onCourseManagerAnalyticsSaved(newCount, oldCount, reset));
    }

    /**
     * Main-thread end of the slide step; after the watermark check it stamps the slide-progress
     * call start and starts syncSlideProgress.
     */
    private void onSlidesSaved(boolean reset) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));

        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();

        if (reset || preferences.getString("e_learning_slides_update_time").length() == 0) {
            preferences.putString("e_learning_slides_update_time", df.format(today));
        }

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_slides_db_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_slides_progress_call_start_time", calendar.getTimeInMillis());

        syncSlideProgress();
    }

    /**
     * Upserts buffered slides by slide id in one transaction, then posts onSlidesSaved.
     */
    private void saveSlides(boolean reset) {
        learningDatabase.beginTransaction();
        learningDatabase.countCourseSlides();
        for (Slide item : slides) {
            if (learningDatabase.courseSlideExists(item.getSlideId())) {
                learningDatabase.updateCourseSlide(item);
            } else {
                learningDatabase.insertCourseSlide(item);
            }
        }
        learningDatabase.countCourseSlides();
        learningDatabase.commitTransaction();

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> onSlidesSaved(reset));
    }

    /**
     * Main-thread end of the attended-events step; it then starts syncCompletedEvents.
     */
    private void onAttendedEventsSaved(int newCount, int oldCount, boolean reset) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));

        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();

        if (reset || preferences.getString("e_learning_event_attended_update_time").length() == 0) {
            preferences.putString("e_learning_event_attended_update_time", df.format(today));
        }

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_event_attended_db_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_event_completed_call_start_time", calendar.getTimeInMillis());

        syncCompletedEvents();
    }

    /**
     * Upserts attendance records by registration id and reports the row counts from before and
     * after to the saved handler.
     */
    private void saveAttendedEvents(boolean reset) {
        learningDatabase.beginTransaction();
        int oldCount = learningDatabase.countEventAttendances();
        for (EventRegistration item : attendedEvents) {
            if (learningDatabase.eventAttendanceExists(item.getId())) {
                learningDatabase.updateEventAttendance(item);
            } else {
                learningDatabase.insertEventAttendance(item);
            }
        }
        int newCount = learningDatabase.countEventAttendances();
        learningDatabase.commitTransaction();

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> onAttendedEventsSaved(newCount, oldCount, reset));
    }

    /**
     * Main-thread end of the events step: it stamps the event watermark when the pull was complete
     * or none is stored, then starts syncAttendedEvents.
     */
    private void onEventsSaved(int newEventCount, int oldEventCount,
                               int newEventDateCount, int oldEventDateCount, boolean reset) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));

        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();

        if (reset || preferences.getString("e_learning_event_update_time").length() == 0) {
            preferences.putString("e_learning_event_update_time", df.format(today));
        }

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_event_db_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_event_attended_call_start_time", calendar.getTimeInMillis());

        syncAttendedEvents();
    }

    /**
     * Events are upserted by event id. All stored event dates are then deleted and the buffered
     * sessions written, all inside one transaction. Events accumulate across runs, but after this
     * step the date table holds exactly the sessions buffered in this run.
     */
    private void saveEvents(boolean reset) {
        learningDatabase.beginTransaction();
        int oldEventCount = learningDatabase.countEvents();
        for (Event item : events) {
            if (learningDatabase.eventExists(item.getEventId())) {
                learningDatabase.updateEvent(item);
            } else {
                learningDatabase.insertEvent(item);
            }
        }
        int newEventCount = learningDatabase.countEvents();

        // Because the delete runs before the count, oldEventDateCount is the count after clearing,
        // not the count from the previous run.
        learningDatabase.deleteAllEventDates();

        int oldEventDateCount = learningDatabase.countEventDates();
        for (EventDateTime item : eventSessions) {
            if (learningDatabase.eventDateExists(item.getEventDateTimeId())) {
                learningDatabase.updateEventDate(item);
            } else {
                learningDatabase.insertEventDate(item);
            }
        }
        int newEventDateCount = learningDatabase.countEventDates();
        learningDatabase.commitTransaction();

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> onEventsSaved(newEventCount, oldEventCount,
                newEventDateCount, oldEventDateCount, reset));
    }

    /**
     * Main-thread end of the glossary step; it stamps the event call start and starts syncEvents.
     */
    private void onGlossarySaved(int newTermCount, int oldTermCount, int newItemCount,
                                 int oldItemCount, int newValueCount, int oldValueCount, boolean reset) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));

        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();

        if (reset || preferences.getString("e_learning_glossary_update_time").length() == 0) {
            preferences.putString("e_learning_glossary_update_time", df.format(today));
        }

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_glossary_db_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_event_call_start_time", calendar.getTimeInMillis());

        syncEvents();
    }

    /**
     * Writes three tables in one transaction, one upsert loop each. Glossaries are keyed by their
     * glossary-language id, languages by language id and dictionary items by item id.
     */
    private void saveGlossary(boolean reset) {
        learningDatabase.beginTransaction();
        int oldTermCount = learningDatabase.countGlossaries();
        for (Glossary item : glossaryTerms) {
            if (learningDatabase.glossaryExists(item.getGlossaryLanguageId())) {
                learningDatabase.updateGlossary(item);
            } else {
                learningDatabase.insertGlossary(item);
            }
        }
        int newTermCount = learningDatabase.countGlossaries();

        int oldItemCount = learningDatabase.countGlossaryLanguages();
        for (GlossaryLanguage item : glossaryItems) {
            if (learningDatabase.glossaryLanguageExists(item.getLanguageId())) {
                learningDatabase.updateGlossaryLanguage(item);
            } else {
                learningDatabase.insertGlossaryLanguage(item);
            }
        }
        int newItemCount = learningDatabase.countGlossaryLanguages();

        int oldValueCount = learningDatabase.countGlossaryDictionaries();
        for (GlossaryItem item : glossaryEntries) {
            if (learningDatabase.glossaryDictionaryExists(item.getItemId())) {
                learningDatabase.updateGlossaryDictionary(item);
            } else {
                learningDatabase.insertGlossaryDictionary(item);
            }
        }
        int newValueCount = learningDatabase.countGlossaryDictionaries();
        learningDatabase.commitTransaction();

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> onGlossarySaved(newTermCount, oldTermCount, newItemCount,
                oldItemCount, newValueCount, oldValueCount, reset));
    }

    /**
     * Main-thread end of the slide-progress step; it stamps the badge call start and starts
     * syncBadges.
     */
    private void onSlideProgressSaved(boolean reset) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));

        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();

        if (reset || preferences.getString("e_learning_slides_progress_update_time").length() == 0) {
            preferences.putString("e_learning_slides_progress_update_time", df.format(today));
        }

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_slides_progress_db_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_badge_call_start_time", calendar.getTimeInMillis());

        syncBadges();
    }

    /**
     * Marks every received attempt as completed before storing it. The existing row is looked up
     * by slide id together with the literal type argument the helper takes.
     */
    private void saveSlideProgress(boolean reset) {
        learningDatabase.beginTransaction();
        learningDatabase.countSlideProgresses();
        for (SlideAttempt item : slideProgress) {
            item.setCompleted(true);
            if (learningDatabase.hasSlideProgress(item.getSlideId(), "progress_slide")) {
                learningDatabase.updateSlideProgressRecord(item);
            } else {
                learningDatabase.insertSlideProgress(item);
            }
        }

        learningDatabase.countSlideProgresses();
        learningDatabase.commitTransaction();

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> onSlideProgressSaved(reset));
    }

    /**
     * Final saved handler: it stamps the tag watermark and database end time, then calls
     * shutDownSync instead of starting another step.
     */
    private void onTagsSaved(int newTagCount, int oldTagCount,
                             int newItemCount, int oldItemCount, boolean reset) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));

        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();

        if (reset || preferences.getString("e_learning_tag_update_time").length() == 0) {
            preferences.putString("e_learning_tag_update_time", df.format(today));
        }

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_tag_db_end_time", calendar.getTimeInMillis());

        shutDownSync();
    }

    /**
     * Upserts tags by tag id and associations by association id in one transaction, collecting
     * before and after counts for each table.
     */
    private void saveTags(boolean reset) {
        learningDatabase.beginTransaction();
        int oldTagCount = learningDatabase.countTags();
        for (Tag item : tags) {
            if (learningDatabase.tagExists(item.getTagId())) {
                learningDatabase.updateTag(item);
            } else {
                learningDatabase.insertTag(item);
            }
        }

        int newTagCount = learningDatabase.countTags();

        int oldItemCount = learningDatabase.countTagAssociations();
        for (TagAssociation item : tagItems) {
            if (learningDatabase.tagAssociationExists(item.getId())) {
                learningDatabase.updateTagAssociation(item);
            } else {
                learningDatabase.insertTagAssociation(item);
            }
        }
        int newItemCount = learningDatabase.countTagAssociations();
        learningDatabase.commitTransaction();

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> onTagsSaved(newTagCount, oldTagCount,
                newItemCount, oldItemCount, reset));
    }

    /**
     * Opens each helper only when it is not already open. An SQLException is printed and
     * swallowed, so construction still finishes.
     */
    private void prepareDatabases() {
        if (!corporateDatabase.isDatabaseOpen()) {
            try {
                corporateDatabase.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (!learningDatabase.isDatabaseReady()) {
            try {
                learningDatabase.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes -1 into every per-step call and database start/end timestamp, so a new run's timings
     * never mix with the previous run's. The update-time watermarks are left alone, so pulls stay
     * incremental across runs.
     */
    private void resetSyncTimestamps() {
        preferences.putLong("e_learning_category_call_start_time", -1);
        preferences.putLong("e_learning_category_call_end_time", -1);
        preferences.putLong("e_learning_course_call_start_time", -1);
        preferences.putLong("e_learning_course_call_end_time", -1);
        preferences.putLong("e_learning_lesson_call_start_time", -1);
        preferences.putLong("e_learning_lesson_call_end_time", -1);
        preferences.putLong("e_learning_slides_call_start_time", -1);
        preferences.putLong("e_learning_slides_call_end_time", -1);
        preferences.putLong("e_learning_slides_progress_call_start_time", -1);
        preferences.putLong("e_learning_slides_progress_call_end_time", -1);
        preferences.putLong("e_learning_badge_call_start_time", -1);
        preferences.putLong("e_learning_badge_call_end_time", -1);
        preferences.putLong("e_learning_badge_user_call_start_time", -1);
        preferences.putLong("e_learning_badge_user_call_end_time", -1);
        preferences.putLong("e_learning_glossary_call_start_time", -1);
        preferences.putLong("e_learning_glossary_call_end_time", -1);
        preferences.putLong("e_learning_event_call_start_time", -1);
        preferences.putLong("e_learning_event_call_end_time", -1);
        preferences.putLong("e_learning_event_attended_call_start_time", -1);
        preferences.putLong("e_learning_event_attended_call_end_time", -1);
        preferences.putLong("e_learning_event_completed_call_start_time", -1);
        preferences.putLong("e_learning_event_completed_call_end_time", -1);
        preferences.putLong("e_learning_course_analytic_call_start_time", -1);
        preferences.putLong("e_learning_course_analytic_call_end_time", -1);
        preferences.putLong("e_learning_tag_call_start_time", -1);
        preferences.putLong("e_learning_tag_call_end_time", -1);

        preferences.putLong("e_learning_category_db_start_time", -1);
        preferences.putLong("e_learning_category_db_end_time", -1);
        preferences.putLong("e_learning_course_db_start_time", -1);
        preferences.putLong("e_learning_course_db_end_time", -1);
        preferences.putLong("e_learning_lesson_db_start_time", -1);
        preferences.putLong("e_learning_lesson_db_end_time", -1);
        preferences.putLong("e_learning_slides_db_start_time", -1);
        preferences.putLong("e_learning_slides_db_end_time", -1);
        preferences.putLong("e_learning_slides_progress_db_start_time", -1);
        preferences.putLong("e_learning_slides_progress_db_end_time", -1);
        preferences.putLong("e_learning_badge_db_start_time", -1);
        preferences.putLong("e_learning_badge_db_end_time", -1);
        preferences.putLong("e_learning_badge_user_db_start_time", -1);
        preferences.putLong("e_learning_badge_user_db_end_time", -1);
        preferences.putLong("e_learning_glossary_db_start_time", -1);
        preferences.putLong("e_learning_glossary_db_end_time", -1);
        preferences.putLong("e_learning_event_db_start_time", -1);
        preferences.putLong("e_learning_event_db_end_time", -1);
        preferences.putLong("e_learning_event_attended_db_start_time", -1);
        preferences.putLong("e_learning_event_attended_db_end_time", -1);
        preferences.putLong("e_learning_event_completed_db_start_time", -1);
        preferences.putLong("e_learning_event_completed_db_end_time", -1);
        preferences.putLong("e_learning_course_analytic_db_start_time", -1);
        preferences.putLong("e_learning_course_analytic_db_end_time", -1);
        preferences.putLong("e_learning_tag_db_start_time", -1);
        preferences.putLong("e_learning_tag_db_end_time", -1);
    }

    /**
     * Common end of a run, reached from onTagsSaved after a normal finish and from
     * stopIfSessionExpired after a 401 or a user stop. Clearing the status flag keeps onUnbind
     * from promoting the service again. On a user stop, onStartCommand has already called
     * stopSelf, so this returns early.
     */
    private void shutDownSync() {
        preferences.putBoolean("e_learning_sync_status", false);
        if (sessionExpired) {
            preferences.putBoolean("e_learning_session_expired", true);
        }

        if (stopRequested) {
            return;
        }

        // Sends a start command carrying the stop extra to itself; onStartCommand answers it with
        // stopSelf.
        Intent intent = new Intent(getApplicationContext(), SyncServiceELearning.class);
        intent.putExtra(".stop_service", true);

        startService(intent);
    }

    /**
     * Runs on the main thread from the badge-user callback. It zeroes dataCount for incomplete
     * pulls, stops the chain if flagged, stamps the call end and database start times, and moves
     * the upsert to a new thread. A partial buffer is still saved; the flag only decides whether
     * the watermark moves.
     */
    private void finishBadgeUsersSync(boolean reset) {
        if (!reset) {
            dataCount = 0;
        }

        if (stopIfSessionExpired()) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        preferences.putLong("e_learning_badge_user_call_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_badge_user_db_start_time", calendar.getTimeInMillis());

        new Thread(() -> saveBadgeUsers(reset)).start();
    }

    /**
     * Same pattern for badges: the completeness flag is passed unchanged to saveBadges and then
     * onBadgesSaved, where it decides whether the badge watermark moves.
     */
    private void finishBadgesSync(boolean reset) {
        if (!reset) {
            dataCount = 0;
        }

        if (stopIfSessionExpired()) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        preferences.putLong("e_learning_badge_call_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_badge_db_start_time", calendar.getTimeInMillis());

        new Thread(() -> saveBadges(reset)).start();
    }

    /**
     * Finish step for completed events; the worker thread clears and refills the completed-events
     * table through saveCompletedEvents.
     */
    private void finishCompletedEventsSync(boolean reset) {
        if (!reset) {
            dataCount = 0;
        }

        if (stopIfSessionExpired()) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        preferences.putLong("e_learning_event_completed_call_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_event_completed_db_start_time", calendar.getTimeInMillis());

        new Thread(() -> saveCompletedEvents(reset)).start();
    }

    /**
     * Finish step for courses. A stop flag set by the callback's 401 branch is caught here before
     * any course is written.
     */
    private void finishCoursesSync(boolean reset) {
        if (!reset) {
            dataCount = 0;
        }

        if (stopIfSessionExpired()) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        preferences.putLong("e_learning_course_call_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_course_db_start_time", calendar.getTimeInMillis());

        new Thread(() -> saveCoursesToDb(reset)).start();
    }

    /**
     * Finish step for course analytics; it stamps the analytics call end and database start, then
     * saves off the main thread.
     */
    private void finishCourseAnalyticsSync(boolean reset) {
        if (!reset) {
            dataCount = 0;
        }

        if (stopIfSessionExpired()) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        preferences.putLong("e_learning_course_analytic_call_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_course_analytic_db_start_time", calendar.getTimeInMillis());

        new Thread(() -> saveCourseAnalyticsToDb(reset)).start();
    }

    /**
     * Differs from the other finish methods: an incomplete or failed bookmark pull saves nothing
     * and goes straight to onCourseBookmarksSaved, posted to the main looper, so the stored
     * bookmarks stay as they are.
     */
    private void onCourseBookmarksReceived(HomeCourses data, boolean reset) {
        if (!reset) {
            dataCount = 0;
        }

        if (stopIfSessionExpired()) {
            return;
        }

        if (!reset) {
            new Handler(Looper.getMainLooper()).post(this::onCourseBookmarksSaved);
            return;
        }

        new Thread(() -> saveCourseBookmarks(data)).start();
    }

    /**
     * Finish step for categories, reached from the first network callback of every run.
     */
    private void finishCourseCategoriesSync(boolean reset) {
        if (!reset) {
            dataCount = 0;
        }

        if (stopIfSessionExpired()) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        preferences.putLong("e_learning_category_call_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_category_db_start_time", calendar.getTimeInMillis());

        new Thread(() -> saveCourseCategories(reset)).start();
    }

    /**
     * Finish step for lessons; it hands the buffered lessons to saveLessons on a new thread.
     */
    private void finishLessonsSync(boolean reset) {
        if (!reset) {
            dataCount = 0;
        }

        if (stopIfSessionExpired()) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        preferences.putLong("e_learning_lesson_call_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_lesson_db_start_time", calendar.getTimeInMillis());

        new Thread(() -> saveLessons(reset)).start();
    }

    /**
     * Finish step for manager analytics; it is also called directly, with false, when
     * syncCourseManagerAnalytics has no usable location id.
     */
    private void finishCourseManagerAnalyticsSync(boolean reset) {
        if (!reset) {
            dataCount = 0;
        }

        if (stopIfSessionExpired()) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        preferences.putLong("e_learning_course_analytic_call_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_course_analytic_db_start_time", calendar.getTimeInMillis());

        new Thread(() -> saveCourseManagerAnalytics(reset)).start();
    }

    /**
     * Finish step for slides; the flag travels to onSlidesSaved unchanged.
     */
    private void finishSlidesSync(boolean reset) {
        if (!reset) {
            dataCount = 0;
        }

        if (stopIfSessionExpired()) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        preferences.putLong("e_learning_slides_call_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_slides_db_start_time", calendar.getTimeInMillis());

        new Thread(() -> saveSlides(reset)).start();
    }

    /**
     * Finish step for attended events; the upsert runs on a new thread through saveAttendedEvents.
     */
    private void finishAttendedEventsSync(boolean reset) {
        if (!reset) {
            dataCount = 0;
        }

        if (stopIfSessionExpired()) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        preferences.putLong("e_learning_event_attended_call_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_event_attended_db_start_time", calendar.getTimeInMillis());

        new Thread(() -> saveAttendedEvents(reset)).start();
    }

    /**
     * Finish step for events; saveEvents writes both the event and the event-date tables.
     */
    private void finishEventsSync(boolean reset) {
        if (!reset) {
            dataCount = 0;
        }

        if (stopIfSessionExpired()) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        preferences.putLong("e_learning_event_call_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_event_db_start_time", calendar.getTimeInMillis());

        new Thread(() -> saveEvents(reset)).start();
    }

    /**
     * Finish step for the glossary; all three glossary buffers are saved by one worker thread.
     */
    private void finishGlossarySync(boolean reset) {
        if (!reset) {
            dataCount = 0;
        }

        if (stopIfSessionExpired()) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        preferences.putLong("e_learning_glossary_call_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_glossary_db_start_time", calendar.getTimeInMillis());

        new Thread(() -> saveGlossary(reset)).start();
    }

    /**
     * The stop action is a PendingIntent to this service, and onStartCommand reads its extra as a
     * user stop. With request code 0 and FLAG_UPDATE_CURRENT, every build reuses the same
     * PendingIntent. The channel id matches the channel created in onCreate, and setOngoing keeps
     * the notification from being swiped away.
     */
    private Notification buildSyncNotification(String content) {
        String channelId = "channel_01";

        // 1. Intent with action to stop the sync service
        Intent syncServiceIntent = new Intent(this, SyncServiceELearning.class);
        syncServiceIntent.putExtra("com.dormedor.corporate.helpers.elearning.syncservice.started_from_notification", true);
        PendingIntent cancelSyncPendingIntent = PendingIntent.getService(this, 0,
                syncServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 2. Build the notification
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .addAction(R.drawable.cancel_icon, "Stop Syncing", cancelSyncPendingIntent)
                .setContentText("In progress")
                .setDefaults(5)
                .setContentTitle(content)
                .setOngoing(true)
                .setVibrate(new long[]{0L})
                .setPriority(1)
                .setSmallIcon(R.drawable.logo)
                .setTicker("In progress")
                .setWhen(System.currentTimeMillis());
        // Notification channels exist only from Android O onwards, so the channel id is set only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(channelId);
        }

        return notificationBuilder.build();
    }

    /**
     * Finish step for slide progress; saveSlideProgress marks every buffered attempt as completed
     * before storing it.
     */
    private void finishSlideProgressSync(boolean reset) {
        if (!reset) {
            dataCount = 0;
        }

        if (stopIfSessionExpired()) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        preferences.putLong("e_learning_slides_progress_call_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_slides_progress_db_start_time", calendar.getTimeInMillis());

        new Thread(() -> saveSlideProgress(reset)).start();
    }

    /**
     * Builds each database helper only when it is still null, so repeated calls reuse the same
     * helpers, then makes sure both are open.
     */
    private void initServices() {
        if (corporateDatabase == null) {
            corporateDatabase = new CorporateDatabaseHelper(BaseApplication.getInstance());
        }

        if (learningDatabase == null) {
            learningDatabase = new LearningDbHelper(BaseApplication.getInstance());
        }

        prepareDatabases();
    }

    /**
     * Finish step for tags, the last one in the chain; its saved handler ends the run.
     */
    private void finishTagsSync(boolean reset) {
        if (!reset) {
            dataCount = 0;
        }

        if (stopIfSessionExpired()) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        preferences.putLong("e_learning_tag_call_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_tag_db_start_time", calendar.getTimeInMillis());

        new Thread(() -> saveTags(reset)).start();
    }

    /**
     * The API interface is fetched once from the ApiClient singleton; every sync method calls this
     * right before building its request.
     */
    private void ensureApiClient() {
        if (apiClient == null) {
            ApiClient clientInstance = ApiClient.getInstance();
            apiClient = clientInstance.getApi();
        }
    }

    /**
     * Eighth step, started by onBadgesSaved; it pulls per-user badge summaries newer than the
     * badge-user watermark.
     */
    private void syncBadgeUsers() {
        if (stopIfSessionExpired()) {
            return;
        }

        if (isServiceRunning(this)) {
            Notification notify = buildSyncNotification("Syncing Badge User");
            notificationManager.notify(12345671, notify);
        }

        ensureApiClient();

        String lastUpdate = preferences.getString("e_learning_badge_user_update_time");
        Call<UserBadgeSummaryResponse> call = apiClient.getAccountBadgesUser(session.getAccountId(),
                session.getBusinessId(), userId, session.getApkId(), lastUpdate);

        call.enqueue(new Callback<UserBadgeSummaryResponse>() {
            @Override
            public void onResponse(Call<UserBadgeSummaryResponse> call, Response<UserBadgeSummaryResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                    if (response.body().getStatusCode() == HttpURLConnection.HTTP_OK) {
                        dataCount = response.body().getDataCount();
                        badgeUsers.addAll(response.body().getData());

                        // The summaries form a single list, so its size alone is compared with the
                        // reported total.
                        if (badgeUsers.size() == dataCount) {
                            finishBadgeUsersSync(true);
                        } else {
                            finishBadgeUsersSync(false);
                        }
                    } else {
                        finishBadgeUsersSync(false);
                    }
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    sessionExpired = true;
                    finishBadgeUsersSync(false);
                } else {
                    finishBadgeUsersSync(false);
                }
            }

            @Override
            public void onFailure(Call<UserBadgeSummaryResponse> call, Throwable t) {
                finishBadgeUsersSync(false);
                t.printStackTrace();
            }
        });
    }

    /**
     * The single exit for a 401 or a "Stop Syncing" anywhere in the chain. Every sync<X> and
     * finish<X>Sync calls this first, so once either has set its flag, the current step's data is
     * never saved and no later step starts.
     */
    private boolean stopIfSessionExpired() {
        if (sessionExpired || stopRequested) {
            shutDownSync();
            return true;
        }

        return false;
    }

    /**
     * Seventh step, started by onSlideProgressSaved; the response holds badges and badge-to-course
     * records in one data object.
     */
    private void syncBadges() {
        if (stopIfSessionExpired()) {
            return;
        }

        if (isServiceRunning(this)) {
            Notification notify = buildSyncNotification("Syncing Badges");
            notificationManager.notify(12345671, notify);
        }

        ensureApiClient();

        String lastUpdate = preferences.getString("e_learning_badge_update_time");
        Call<BadgeResponse> call = apiClient.getAccountBadges(session.getAccountId(),
                session.getBusinessId(), userId, session.getApkId(), lastUpdate);

        call.enqueue(new Callback<BadgeResponse>() {
            @Override
            public void onResponse(Call<BadgeResponse> call, Response<BadgeResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                    if (response.body().getStatusCode() == HttpURLConnection.HTTP_OK) {
                        dataCount = response.body().getDataCount();

                        badges.addAll(response.body().getData().getBadges());
                        badgeRecords.addAll(response.body().getData().getCourses());

                        // For example, 6 badges plus 15 badge-course records must equal a
                        // dataCount of 21 for the watermark to move.
                        if ((badges.size() + badgeRecords.size()) == dataCount) {
                            finishBadgesSync(true);
                        } else {
                            finishBadgesSync(false);
                        }
                    } else {
                        finishBadgesSync(false);
                    }
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    sessionExpired = true;
                    finishBadgesSync(false);
                } else {
                    finishBadgesSync(false);
                }
            }

            @Override
            public void onFailure(Call<BadgeResponse> call, Throwable throwable) {
                finishBadgesSync(false);
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Main-thread end of the badge-user step; it stamps the glossary call start and starts
     * syncGlossary.
     */
    private void onBadgeUsersSaved(boolean reset) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));

        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();

        if (reset || preferences.getString("e_learning_badge_user_update_time").length() == 0) {
            preferences.putString("e_learning_badge_user_update_time", df.format(today));
        }

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_badge_user_db_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_glossary_call_start_time", calendar.getTimeInMillis());

        syncGlossary();
    }

    /**
     * Twelfth step. No watermark is sent, so the full completed list comes back each run, which
     * fits saveCompletedEvents clearing its table before writing.
     */
    private void syncCompletedEvents() {
        if (stopIfSessionExpired()) {
            return;
        }

        if (isServiceRunning(this)) {
            Notification notify = buildSyncNotification("Syncing Completed Events");
            notificationManager.notify(12345671, notify);
        }

        ensureApiClient();

        Call<EventListResponse> call = apiClient.getAccountEventsCompleted(session.getAccountId(),
                session.getBusinessId(), userId, session.getApkId());

        call.enqueue(new Callback<EventListResponse>() {
            @Override
            public void onResponse(Call<EventListResponse> call, Response<EventListResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                    if (response.body().getStatusCode() == HttpURLConnection.HTTP_OK) {
                        dataCount = response.body().getDataCount();
                        completedEvents.addAll(response.body().getData());

                        if (completedEvents.size() == dataCount) {
                            finishCompletedEventsSync(true);
                        } else {
                            finishCompletedEventsSync(false);
                        }
                    } else {
                        finishCompletedEventsSync(false);
                    }
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    sessionExpired = true;
                    finishCompletedEventsSync(false);
                } else {
                    finishCompletedEventsSync(false);
                }
            }

            @Override
            public void onFailure(Call<EventListResponse> call, Throwable t) {
                finishCompletedEventsSync(false);
                t.printStackTrace();
            }
        });
    }

    /**
     * Upserts badge summaries keyed by user id in one transaction, then posts onBadgeUsersSaved.
     */
    private void saveBadgeUsers(boolean reset) {
        learningDatabase.beginTransaction();
        learningDatabase.countBadgeUsers();
        for (UserBadgeSummary item : badgeUsers) {
            if (learningDatabase.badgeUserExists(item.getUserId())) {
                learningDatabase.updateBadgeUser(item);
            } else {
                learningDatabase.insertBadgeUser(item);
            }
        }

        learningDatabase.countBadgeUsers();
        learningDatabase.commitTransaction();

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> onBadgeUsersSaved(reset));
    }

    /**
     * Second step, started by onCategoriesSaved; it asks for courses newer than the course
     * watermark.
     */
    private void syncCourses() {
        if (stopIfSessionExpired()) {
            return;
        }

        if (isServiceRunning(this)) {
            Notification notify = buildSyncNotification("Syncing Courses");
            notificationManager.notify(12345671, notify);
        }

        ensureApiClient();

        String lastUpdate = preferences.getString("e_learning_course_update_time");
        Call<CourseListResponse> call = apiClient.getAccountCourses(session.getAccountId(),
                session.getBusinessId(), userId, session.getApkId(), lastUpdate);

        call.enqueue(new Callback<CourseListResponse>() {
            @Override
            public void onResponse(Call<CourseListResponse> call, Response<CourseListResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                    dataCount = response.body().getDataCount();
                    courses.addAll(response.body().getData());

                    if (courses.size() == dataCount) {
                        finishCoursesSync(true);
                    } else {
                        finishCoursesSync(false);
                    }
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    sessionExpired = true;
                    finishCoursesSync(false);
                } else {
                    finishCoursesSync(false);
                }
            }

            @Override
            public void onFailure(Call<CourseListResponse> call, Throwable t) {
                finishCoursesSync(false);
                t.printStackTrace();
            }
        });
    }

    /**
     * Main-thread end of the badge step; it stamps the badge-user call start and starts
     * syncBadgeUsers.
     */
    private void onBadgesSaved(int newBadgeCount, int oldBadgeCount, int newRecordCount,
                               int oldRecordCount, boolean reset) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));

        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();

        if (reset || preferences.getString("e_learning_badge_update_time").length() == 0) {
            preferences.putString("e_learning_badge_update_time", df.format(today));
        }

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_badge_db_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_badge_user_call_start_time", calendar.getTimeInMillis());

        syncBadgeUsers();
    }

    /**
     * Thirteenth step. The unit id comes from the first corporate user row stored for userId. When
     * there is no row, the request is still sent with unit 0, unlike the manager step, which skips
     * its call.
     */
    private void syncCourseAnalytics() {
        if (stopIfSessionExpired()) {
            return;
        }

        if (isServiceRunning(this)) {
            Notification notify = buildSyncNotification("Syncing Course Analytics");
            notificationManager.notify(12345671, notify);
        }

        ensureApiClient();

        ArrayList<CorporateUserModel> users = corporateDatabase.getCorporateUsers(userId);
        int unitId = 0;

        // Only the first row is used when several are returned.
        if (users.size() > 0) {
            unitId = users.get(0).getUnitID();
        }

        String lastUpdate = preferences.getString("e_learning_course_analytic_update_time");
        Call<LessonProgressResponse> call = apiClient.getUnitCourseUserAnalytics(session.getAccountId(),
                session.getBusinessId(), userId, session.getApkId(), unitId, lastUpdate);

        call.enqueue(new Callback<LessonProgressResponse>() {
            @Override
            public void onResponse(Call<LessonProgressResponse> call, Response<LessonProgressResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                    if (response.body().getStatusCode() == HttpURLConnection.HTTP_OK) {
                        dataCount = response.body().getDataCount();
                        courseAnalytics.addAll(response.body().getData());

                        if (courseAnalytics.size() == dataCount) {
                            finishCourseAnalyticsSync(true);
                        } else {
                            finishCourseAnalyticsSync(false);
                        }
                    } else {
                        finishCourseAnalyticsSync(false);
                    }
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    sessionExpired = true;
                    finishCourseAnalyticsSync(false);
                } else {
                    finishCourseAnalyticsSync(false);
                }
            }

            @Override
            public void onFailure(Call<LessonProgressResponse> call, Throwable t) {
                finishCourseAnalyticsSync(false);
                t.printStackTrace();
            }
        });
    }

    /**
     * Upserts badges by badge id and badge-course records by record id in one transaction,
     * counting each table before and after.
     */
    private void saveBadges(boolean reset) {
        learningDatabase.beginTransaction();
        int oldBadgeCount = learningDatabase.countBadges();
        for (Badge item : badges) {
            if (learningDatabase.badgeExists(item.getBadgeId())) {
                learningDatabase.updateBadge(item);
            } else {
                learningDatabase.insertBadge(item);
            }
        }

        int newBadgeCount = learningDatabase.countBadges();

        int oldRecordCount = learningDatabase.countBadgeCourses();
        for (BadgeCourse item : badgeRecords) {
            if (learningDatabase.badgeCourseExists(item.getId())) {
                learningDatabase.updateBadgeCourse(item);
            } else {
                learningDatabase.insertBadgeCourse(item);
            }
        }

        int newRecordCount = learningDatabase.countBadgeCourses();
        learningDatabase.commitTransaction();

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> onBadgesSaved(newBadgeCount, oldBadgeCount,
                newRecordCount, oldRecordCount, reset));
    }

    /**
     * Third step, started by onCoursesSaved. Home-screen course lists are fetched in full with no
     * watermark, and on a 200 the received data is treated as complete without comparing counts.
     */
    private void syncCourseBookmarks() {
        if (stopIfSessionExpired()) {
            return;
        }

        if (isServiceRunning(this)) {
            Notification notify = buildSyncNotification("Syncing Courses Bookmark");
            notificationManager.notify(12345671, notify);
        }

        ensureApiClient();

        Call<CourseResponse> call = apiClient.getAccountCoursesHome(session.getAccountId(),
                session.getBusinessId(), userId, session.getApkId());

        call.enqueue(new Callback<CourseResponse>() {
            @Override
            public void onResponse(Call<CourseResponse> call, Response<CourseResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                    // dataCount is recorded here but not compared with anything; the true flag is
                    // passed unconditionally.
                    dataCount = response.body().getDataCount();
                    onCourseBookmarksReceived(response.body().getData(), true);
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    sessionExpired = true;
                    // An empty HomeCourses object stands in for the data on every failure path.
                    // The stored bookmarks are then kept and the chain moves on.
                    onCourseBookmarksReceived(new HomeCourses(), false);
                } else {
                    onCourseBookmarksReceived(new HomeCourses(), false);
                }
            }

            @Override
            public void onFailure(Call<CourseResponse> call, Throwable t) {
                onCourseBookmarksReceived(new HomeCourses(), false);
                t.printStackTrace();
            }
        });
    }

    /**
     * Main-thread end of the completed-events step; it stamps the analytics call start and starts
     * syncCourseAnalytics.
     */
    private void onCompletedEventsSaved(int newCount, int oldCount, boolean reset) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));

        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();

        if (reset || preferences.getString("e_learning_event_completed_update_time").length() == 0) {
            preferences.putString("e_learning_event_completed_update_time", df.format(today));
        }

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_event_completed_db_end_time", calendar.getTimeInMillis());

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_course_analytic_call_start_time", calendar.getTimeInMillis());

        syncCourseAnalytics();
    }

    /**
     * Clears the completed-events table and refills it in the same transaction, so it holds only
     * this run's list. oldCount is therefore measured after the clear.
     */
    private void saveCompletedEvents(boolean reset) {
        learningDatabase.beginTransaction();
        learningDatabase.deleteAllEventsCompleted();

        int oldCount = learningDatabase.countEventsCompleted();
        for (Event item : completedEvents) {
            if (learningDatabase.eventCompletedExists(item.getEventId())) {
                learningDatabase.updateEventCompleted(item);
            } else {
                learningDatabase.insertEventCompleted(item);
            }
        }

        int newCount = learningDatabase.countEventsCompleted();
        learningDatabase.commitTransaction();

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> onCompletedEventsSaved(newCount, oldCount, reset));
    }

    /**
     * Fourth step, started by onCourseBookmarksSaved; it pulls lessons newer than the lesson
     * watermark.
     */
    private void syncLessons() {
        if (stopIfSessionExpired()) {
            return;
        }

        if (isServiceRunning(this)) {
            Notification notify = buildSyncNotification("Syncing Lessons");
            notificationManager.notify(12345671, notify);
        }

        ensureApiClient();

        String lastUpdate = preferences.getString("e_learning_lesson_update_time");
        Call<LessonListResponse> call = apiClient.getAccountLessons(session.getAccountId(),
                session.getBusinessId(), userId, session.getApkId(), lastUpdate);

        call.enqueue(new Callback<LessonListResponse>() {
            @Override
            public void onResponse(Call<LessonListResponse> call, Response<LessonListResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                    dataCount = response.body().getDataCount();
                    lessons.addAll(response.body().getData());

                    if (lessons.size() == dataCount) {
                        finishLessonsSync(true);
                    } else {
                        finishLessonsSync(false);
                    }
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    sessionExpired = true;
                    finishLessonsSync(false);
                } else {
                    finishLessonsSync(false);
                }
            }

            @Override
            public void onFailure(Call<LessonListResponse> call, Throwable t) {
                finishLessonsSync(false);
                t.printStackTrace();
            }
        });
    }

    /**
     * Main-thread end of the course step; it moves the course watermark on a complete pull or when
     * none is stored, then starts the bookmark step without stamping a call-start time for it.
     */
    private void onCoursesSaved(boolean reset) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));

        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();

        if (reset || preferences.getString("e_learning_course_update_time").length() == 0) {
            preferences.putString("e_learning_course_update_time", df.format(today));
        }

        calendar = Calendar.getInstance();
        preferences.putLong("e_learning_course_db_end_time", calendar.getTimeInMillis());

        syncCourseBookmarks();
    }

    /**
     * Fourteenth step. It uses the manager location id of the first corporate user and calls the
     * same analytics endpoint as the course step, with its own watermark. With no row or an id of
     * 0 or less, no request is sent: the finish method runs with false, the empty buffer is saved
     * and the chain moves on to tags.
     */
    private void syncCourseManagerAnalytics() {
        if (stopIfSessionExpired()) {
            return;
        }

        if (isServiceRunning(this)) {
            Notification notify = buildSyncNotification("Syncing Course Analytics");
            notificationManager.notify(12345671, notify);
        }

        ensureApiClient();

        ArrayList<CorporateUserModel> users = corporateDatabase.getCorporateUsers(userId);
        int unitId = 0;

        if (users.size() > 0) {
            unitId = users.get(0).getManagerLocationID();
        }

        // The location id doubles as the gate for whether this user has a manager view at all.
        if (unitId > 0) {
            String lastUpdate = preferences.getString("e_learning_course_manager_analytic_update_time");
            Call<LessonProgressResponse> call = apiClient.getUnitCourseUserAnalytics(session.getAccountId(),
                    session.getBusinessId(), userId, session.getApkId(), unitId, lastUpdate);

            call.enqueue(new Callback<LessonProgressResponse>() {
                @Override
                public void onResponse(Call<LessonProgressResponse> call, Response<LessonProgressResponse> response) {
                    if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                        if (response.body().getStatusCode() == HttpURLConnection.HTTP_OK) {
                            dataCount = response.body().getDataCount();
                            courseManagerAnalytics.addAll(response.body().getData());

                            if (courseManagerAnalytics.size() == dataCount) {
                                finishCourseManagerAnalyticsSync(true);
                            } else {
                                finishCourseManagerAnalyticsSync(false);
                            }
                        } else {
                            finishCourseManagerAnalyticsSync(false);
                        }
                    } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        sessionExpired = true;
                        finishCourseAnalyticsSync(false);
                    } else {
                        finishCourseManagerAnalyticsSync(false);
                    }
                }

                @Override
                public void onFailure(Call<LessonProgressResponse> call, Throwable t) {
                    finishCourseManagerAnalyticsSync(false);
                    t.printStackTrace();
                }
            });
        } else {
            finishCourseManagerAnalyticsSync(false);
        }
    }

    /**
     * Entry point for a bound client. Starting the service as well as binding lets it outlive the
     * client's unbind. Flags, timing keys and buffers are reset before the first request, and the
     * sync status flag set here is what onUnbind checks before promoting to the foreground.
     */
    public void startSync(Context context) {
        startService(new Intent(context, SyncServiceELearning.class));
        sessionExpired = false;
        stopRequested = false;

        resetSyncTimestamps();
        preferences.putBoolean("e_learning_sync_status", true);

        // Every callback appends rather than replaces, so without this clear a second run would
        // keep the previous run's rows and the count checks would compare old plus new against the
        // new total.
        categories.clear();
        courses.clear();
        lessons.clear();
        slides.clear();
        slideProgress.clear();
        badges.clear();
        badgeRecords.clear();
        badgeUsers.clear();
        glossaryTerms.clear();
        glossaryItems.clear();
        glossaryEntries.clear();
        events.clear();
        eventSessions.clear();
        attendedEvents.clear();
        completedEvents.clear();
        courseAnalytics.clear();
        courseManagerAnalytics.clear();
        tags.clear();
        tagItems.clear();

        // Scans all stored accounts; if several match, the last match wins.
        ArrayList<AccountModel> accounts = corporateDatabase.getAccounts();
        for (AccountModel item : accounts) {
            if (session.getAccountId() == item.getAccountID()) {
                userId = item.getUserID();
            }
        }

        Calendar calendar = Calendar.getInstance();
        preferences.putLong("e_learning_category_call_start_time", calendar.getTimeInMillis());

        syncCourseCategories();
    }

    /**
     * Looks through the running services for this class and returns true only when it runs in the
     * foreground. Step notifications therefore appear only after onUnbind has called
     * startForeground, while a bound client sees none.
     */
    public boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (getClass().getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * A client is attached, so the service leaves the foreground; passing true also removes the
     * ongoing notification.
     */
    @Override
    public IBinder onBind(Intent intent) {
        stopForeground(true);
        configurationChanged = false;
        return binder;
    }

    /**
     * Marks that the next unbind may come from the configuration change rather than from a client
     * leaving.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        configurationChanged = true;
    }

    /**
     * Creates the HandlerThread behind workHandler and fetches the notification manager. On
     * Android O and later it creates the low-importance channel "channel_01" that
     * buildSyncNotification posts to.
     */
    @Override
    public void onCreate() {
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();

        workHandler = new Handler(thread.getLooper());

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Create the notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "channel_01";
            String name = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setVibrationPattern(new long[]{0L});
            channel.enableVibration(true);

            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Clears the sync status so a stale true cannot promote a later instance on unbind, and drops
     * anything still queued on workHandler.
     */
    @Override
    public void onDestroy() {
        preferences.putBoolean("e_learning_sync_status", false);
        workHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reached because onUnbind returns true; it undoes the foreground promotion the same way
     * onBind does.
     */
    @Override
    public void onRebind(Intent intent) {
        stopForeground(true);
        configurationChanged = false;
        super.onRebind(intent);
    }

    /**
     * Handles two extras. The notification's stop action sets stopRequested, clears the status and
     * stops the service. The internal stop sent by shutDownSync only stops it. A plain start from
     * startSync carries neither. With START_NOT_STICKY, the system does not recreate the service
     * after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean startedFromNotification = intent.getBooleanExtra("com.dormedor.corporate.helpers.elearning.syncservice.started_from_notification",
                false);
        boolean stopService = intent.getBooleanExtra(".stop_service", false);

        if (startedFromNotification || stopService) {
            if (startedFromNotification) {
                stopRequested = true;
                preferences.putBoolean("e_learning_sync_status", false);
            }
            stopSelf();
        }

        return START_NOT_STICKY;
    }

    /**
     * When the last client leaves mid-sync for a reason other than a configuration change, the
     * service is promoted to the foreground under the same id the step notifications use.
     * Returning true makes the system call onRebind on the next bind.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        if (!configurationChanged && preferences.getBoolean("e_learning_sync_status")) {
            Notification notify = buildSyncNotification("Sync in progress");
            startForeground(12345671, notify);
        }
        return true;
    }

    /**
     * First step of every run, called from startSync. Its callback compares the category count
     * with the reported total, and any other status goes to finishCourseCategoriesSync(false).
     */
    public void syncCourseCategories() {
        if (stopIfSessionExpired()) {
            return;
        }

        if (isServiceRunning(this)) {
            Notification notify = buildSyncNotification("Syncing Course Categories");
            notificationManager.notify(12345671, notify);
        }

        ensureApiClient();

        String lastUpdate = preferences.getString("e_learning_category_update_time");
        Call<ItemListResponse> call = apiClient.getAccountCategories(session.getAccountId(),
                session.getBusinessId(), userId, session.getApkId(), lastUpdate);

        call.enqueue(new Callback<ItemListResponse>() {
            @Override
            public void onResponse(Call<ItemListResponse> call, Response<ItemListResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                    dataCount = response.body().getDataCount();
                    categories.addAll(response.body().getData());

                    if (categories.size() == dataCount) {
                        finishCourseCategoriesSync(true);
                    } else {
                        finishCourseCategoriesSync(false);
                    }
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    sessionExpired = true;
                    finishCourseCategoriesSync(false);
                } else {
                    finishCourseCategoriesSync(false);
                }
            }

            @Override
            public void onFailure(Call<ItemListResponse> call, Throwable t) {
                finishCourseCategoriesSync(false);
                t.printStackTrace();
            }
        });
    }

    /**
     * Binder for same-process clients; getService returns the running instance so a client can
     * call startSync on it.
     */
    public class LocalBinder extends Binder {
        public SyncServiceELearning getService() {
            return SyncServiceELearning.this;
        }
    }
}
