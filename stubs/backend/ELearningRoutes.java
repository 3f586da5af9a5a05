package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Replacement (stubs/) routes of the e-learning backend: the fifteen steps SyncServiceELearning
 * calls (categories, courses, lessons, slides, the user's slide progress, badges and badge users,
 * the glossary, events with their dates, the user's registrations and attended events, the lesson
 * progress of a unit, tags), the home course lists, and the user's actions: registering for or
 * cancelling an event date, an event's joining link, and a lesson's progress (kept, so the next
 * sync returns it). Tables: learning* in seed.json, each row with its AccountID.
 * A sync sends LastSyncDate, "" on its first run, then the time of its last complete step; only
 * rows changed after it are sent (their LastUpdateDate, "yyyy-MM-dd HH:mm:ss", compares as text),
 * deleted ones included so the app can drop them. dataCount is the number of rows sent. A device
 * whose ApkID the server does not know gets 401.
 */
class ELearningRoutes implements StubServer.Routes {

    static final String HOST = "backend.example/v5/";

    @Override
    public void register(StubServer server) {
        post(server, "api/category/getAccountCategory.php/", request -> changedRows(server, request, "learningCategories"));
        post(server, "api/courses/getAccountCourses.php/", request -> changedRows(server, request, "learningCourses"));
        post(server, "api/lessons/getAccountLessons.php/", request -> changedRows(server, request, "learningLessons"));
        post(server, "api/courses/getAccountCoursesHome.php/", request -> homeCourses(server, request));
        post(server, "api/glossary/getAccountGlossary.php", request -> glossary(server, request));
        post(server, "api/lessonslides/getAccountLessonSlides.php/", request -> changedRows(server, request, "learningSlides"));
        post(server, "api/lessonprogress/getAccountLessonProgressReport.php", request -> list(mine(request, changed(server, request, "learningSlideProgress"))));
        post(server, "api/lessonprogress/UserCreateAccountLesssonProgress.php/", request -> lessonProgress(server, request));
        post(server, "api/badges/getAccountBadges.php", request -> badges(server, request));
        post(server, "api/badges/getAccountBadgesUser.php", request -> changedRows(server, request, "learningBadgeUsers"));
        post(server, "api/events/getAccountEvents.php", request -> events(server, request));
        post(server, "api/events/UserEventAttendence.php", request -> eventAttendance(server, request));
        post(server, "api/events/getAccountEventsCompleted.php", request -> completedEvents(server, request));
        post(server, "api/events/getAccountEventJoiningLink.php", request -> joiningLink(server, request));
        post(server, "api/analytics/unitCourseUserAnalytics.php", request -> unitAnalytics(server, request));
        post(server, "api/tags/getUserTags.php", request -> tags(server, request));
    }

    /**
     * Every route answers 401 to a device that is signed out.
     */
    private static void post(StubServer server, String path, StubServer.Handler handler) {
        server.post(HOST + path, request -> signedOut(server, request)
                ? StubServer.Reply.error(401, "Unknown device " + request.field("ApkID")) : handler.handle(request));
    }

    /**
     * 401 when the ApkID is not one of the server's apks (the device's registration is gone).
     */
    private static boolean signedOut(StubServer server, StubServer.Request request) {
        for (JsonElement element : server.table("apks")) {
            if (element.getAsJsonObject().get("ApkID").getAsString().equals(request.field("ApkID"))) {
                return false;
            }
        }
        return true;
    }

    private static StubServer.Reply list(JsonArray data) {
        JsonObject body = StubServer.envelope(200, "Rows", data);
        body.addProperty("dataCount", data.size());
        return StubServer.Reply.json(200, body);
    }

    /** The rows of the requesting user (UserID). */
    private static JsonArray mine(StubServer.Request request, JsonArray rows) {
        JsonArray data = new JsonArray();
        for (JsonElement element : rows) {
            if (element.getAsJsonObject().get("UserID").getAsInt() == request.intField("UserID")) {
                data.add(element);
            }
        }
        return data;
    }

    private static String now() {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        return format.format(new java.util.Date());
    }

    /**
     * A lesson's progress (ProgressReport: the answered slides, as the app's slide progress rows
     * JSON): each slide's attempt is kept for the user (learningSlideProgress, returned by the next
     * progress report) and the lesson's figures for the month (learningLessonProgress, the
     * analytics), worked out from the user's kept attempts of the lesson's undeleted slides: the
     * percentage, the share of its slides answered (as the app counts it; the app sends the stored
     * lesson's, 0 until a sync brings more), and the score, the share of its question slides
     * (Option, Block, Drag) answered right (isCorrect 1). The answer: the badges the user has,
     * and the lesson's course.
     */
    private static StubServer.Reply lessonProgress(StubServer server, StubServer.Request request) {
        int lessonId = request.intField("LessonID");
        JsonObject lesson = null;
        for (JsonElement element : server.table("learningLessons")) {
            if (element.getAsJsonObject().get("LessonID").getAsInt() == lessonId) {
                lesson = element.getAsJsonObject();
            }
        }
        if (lesson == null) {
            return StubServer.Reply.error(404, "No lesson " + lessonId);
        }
        String now = now();
        JsonArray progress = server.table("learningSlideProgress");
        for (JsonElement element : com.google.gson.JsonParser.parseString(request.field("ProgressReport")).getAsJsonArray()) {
            JsonObject slide = element.getAsJsonObject();
            JsonObject row = null;
            for (JsonElement old : progress) {
                if (old.getAsJsonObject().get("UserID").getAsInt() == request.intField("UserID")
                        && old.getAsJsonObject().get("SlideID").getAsInt() == slide.get("SlideID").getAsInt()) {
                    row = old.getAsJsonObject();
                }
            }
            if (row == null) {
                row = new JsonObject();
                progress.add(row);
            }
            row.addProperty("AccountID", request.intField("AccountID"));
            row.addProperty("UserID", request.intField("UserID"));
            row.addProperty("CourseID", lesson.get("CourseID").getAsInt());
            row.addProperty("LessonID", lessonId);
            for (String key : new String[]{"SlideID", "isCorrect", "SlideAttempt", "SlideBonusAttempt", "SlideMaxAttempt"}) {
                row.add(key, slide.has(key) ? slide.get(key) : new com.google.gson.JsonPrimitive(0));
            }
            row.addProperty("DeletedDate", "");
            row.addProperty("LastUpdateDate", now);
        }
        JsonArray analytics = server.table("learningLessonProgress");
        JsonObject entry = null;
        int nextId = 1;
        for (JsonElement element : analytics) {
            JsonObject row = element.getAsJsonObject();
            nextId = Math.max(nextId, row.get("ProgressID").getAsInt() + 1);
            if (row.get("UserID").getAsInt() == request.intField("UserID") && row.get("LessonID").getAsInt() == lessonId) {
                entry = row;
            }
        }
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("ProgressID", nextId);
            entry.addProperty("AccountID", request.intField("AccountID"));
            entry.addProperty("LessonID", lessonId);
            entry.addProperty("UserID", request.intField("UserID"));
            entry.addProperty("CreationDate", now);
            entry.addProperty("DeletedDate", "");
            analytics.add(entry);
        }
        int slides = 0;
        int seen = 0;
        int questions = 0;
        int right = 0;
        for (JsonElement element : server.table("learningSlides")) {
            JsonObject slide = element.getAsJsonObject();
            if (slide.get("LessonID").getAsInt() != lessonId || !slide.get("DeletedDate").getAsString().isEmpty()) {
                continue;
            }
            boolean question = java.util.Arrays.asList("Option", "Block", "Drag").contains(slide.get("SlideType").getAsString());
            slides++;
            questions += question ? 1 : 0;
            for (JsonElement answer : mine(request, progress)) {
                if (answer.getAsJsonObject().get("SlideID").getAsInt() == slide.get("SlideID").getAsInt()) {
                    seen++;
                    right += question && answer.getAsJsonObject().get("isCorrect").getAsInt() == 1 ? 1 : 0;
                }
            }
        }
        entry.addProperty("ProgressPercentage", slides == 0 ? 0 : seen * 100 / slides);
        entry.addProperty("ProgressScore", questions == 0 ? 0 : right * 100 / questions);
        entry.addProperty("ReportingMonth", now.substring(0, 7));
        entry.addProperty("LastUpdateDate", now);
        JsonArray achieved = new JsonArray();
        for (JsonElement element : mine(request, server.table("learningBadgeUsers"))) {
            for (String id : element.getAsJsonObject().get("BadgesAcheived").getAsString().split(",")) {
                if (!id.trim().isEmpty()) {
                    achieved.add(Integer.parseInt(id.trim()));
                }
            }
        }
        JsonObject course = null;
        for (JsonElement element : server.table("learningCourses")) {
            if (element.getAsJsonObject().get("CourseID").getAsInt() == lesson.get("CourseID").getAsInt()) {
                course = element.getAsJsonObject();
            }
        }
        JsonObject data = new JsonObject();
        data.add("BadgesAcheived", achieved);
        data.add("CourseInfo", course);
        return StubServer.Reply.ok("Lesson progress saved", data);
    }

    /**
     * The badges changed since LastSyncDate, IsAcheived for the requesting user (the badge ids in
     * that user's learningBadgeUsers row), and the badges' courses; dataCount counts both.
     */
    private static StubServer.Reply badges(StubServer server, StubServer.Request request) {
        java.util.Set<String> achieved = new java.util.HashSet<>();
        for (JsonElement element : mine(request, server.table("learningBadgeUsers"))) {
            for (String id : element.getAsJsonObject().get("BadgesAcheived").getAsString().split(",")) {
                achieved.add(id.trim());
            }
        }
        JsonArray badges = new JsonArray();
        for (JsonElement element : changed(server, request, "learningBadges")) {
            JsonObject badge = element.getAsJsonObject().deepCopy();
            badge.addProperty("IsAcheived", achieved.contains(badge.get("BadgeID").getAsString()));
            badges.add(badge);
        }
        JsonObject data = new JsonObject();
        data.add("dataBadges", badges);
        data.add("BadgeCourse", changed(server, request, "learningBadgeCourses"));
        JsonObject body = StubServer.envelope(200, "Badges", data);
        body.addProperty("dataCount", badges.size() + data.getAsJsonArray("BadgeCourse").size());
        return StubServer.Reply.json(200, body);
    }

    /** The event rows as the app reads them: IsInvited for the requesting user (InvitedUsers). */
    private static JsonObject event(JsonObject row, StubServer.Request request) {
        JsonObject event = row.deepCopy();
        boolean invited = false;
        for (JsonElement user : row.getAsJsonArray("InvitedUsers")) {
            invited |= user.getAsInt() == request.intField("UserID");
        }
        event.remove("InvitedUsers");
        event.addProperty("IsInvited", invited);
        return event;
    }

    /**
     * The account's events (IsInvited for the user) and their dates, changed since LastSyncDate;
     * dataCount counts both.
     */
    private static StubServer.Reply events(StubServer server, StubServer.Request request) {
        JsonArray events = new JsonArray();
        for (JsonElement element : changed(server, request, "learningEvents")) {
            events.add(event(element.getAsJsonObject(), request));
        }
        JsonObject data = new JsonObject();
        data.add("Events", events);
        data.add("EventsDateTime", changed(server, request, "learningEventDates"));
        JsonObject body = StubServer.envelope(200, "Events", data);
        body.addProperty("dataCount", events.size() + data.getAsJsonArray("EventsDateTime").size());
        return StubServer.Reply.json(200, body);
    }

    /**
     * flag "read": the user's registrations changed since LastSyncDate. "create": registers the
     * user for EventDateTimeID of EventID (a new registration, IsRegistered as sent); "update":
     * sets IsRegistered on the user's registration for that event (the date it names). The answer
     * is the registration.
     */
    private static StubServer.Reply eventAttendance(StubServer server, StubServer.Request request) {
        String flag = request.field("flag");
        if ("read".equals(flag)) {
            return list(mine(request, changed(server, request, "learningEventRegistrations")));
        }
        if (!"create".equals(flag) && !"update".equals(flag)) {
            return StubServer.Reply.error(400, "Unknown flag " + flag);
        }
        JsonArray registrations = server.table("learningEventRegistrations");
        JsonObject registration = null;
        int nextId = 1;
        for (JsonElement element : registrations) {
            JsonObject row = element.getAsJsonObject();
            nextId = Math.max(nextId, row.get("ID").getAsInt() + 1);
            if (row.get("UserID").getAsInt() == request.intField("UserID") && row.get("EventID").getAsInt() == request.intField("EventID")) {
                registration = row;
            }
        }
        if ("update".equals(flag) && registration == null) {
            return StubServer.Reply.error(404, "No registration for event " + request.intField("EventID"));
        }
        if (registration == null) {
            registration = new JsonObject();
            registration.addProperty("ID", nextId);
            registration.addProperty("AccountID", request.intField("AccountID"));
            registration.addProperty("EventID", request.intField("EventID"));
            registration.addProperty("UserID", request.intField("UserID"));
            registration.addProperty("IsAttended", 0);
            registration.addProperty("DeletedDate", "");
            registrations.add(registration);
        }
        registration.addProperty("EventDateTimeID", request.intField("EventDateTimeID"));
        registration.addProperty("IsRegistered", request.intField("IsRegistered"));
        registration.addProperty("LastUpdateDate", now());
        JsonArray data = new JsonArray();
        data.add(registration);
        return list(data);
    }

    /** The events the user attended (a registration with IsAttended 1). */
    private static StubServer.Reply completedEvents(StubServer server, StubServer.Request request) {
        JsonArray data = new JsonArray();
        for (JsonElement element : server.table("learningEvents")) {
            JsonObject event = element.getAsJsonObject();
            for (JsonElement registration : mine(request, server.table("learningEventRegistrations"))) {
                if (registration.getAsJsonObject().get("EventID").getAsInt() == event.get("EventID").getAsInt()
                        && registration.getAsJsonObject().get("IsAttended").getAsInt() == 1
                        && event.get("AccountID").getAsInt() == request.intField("AccountID")) {
                    data.add(event(event, request));
                }
            }
        }
        return list(data);
    }

    /** The event EventID, for its joining link. */
    private static StubServer.Reply joiningLink(StubServer server, StubServer.Request request) {
        JsonArray data = new JsonArray();
        for (JsonElement element : server.table("learningEvents")) {
            if (element.getAsJsonObject().get("EventID").getAsInt() == request.intField("EventID")) {
                data.add(event(element.getAsJsonObject(), request));
            }
        }
        return data.size() == 0 ? StubServer.Reply.error(404, "No event " + request.intField("EventID")) : list(data);
    }

    /**
     * The lesson progress (learningLessonProgress) of the users in unit UnitID (userProfessional),
     * changed since LastSyncDate.
     */
    private static StubServer.Reply unitAnalytics(StubServer server, StubServer.Request request) {
        java.util.Set<Integer> users = new java.util.HashSet<>();
        for (JsonElement element : server.table("userProfessional")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("AccountID").getAsInt() == request.intField("AccountID") && user.get("UnitID").getAsInt() == request.intField("UnitID")) {
                users.add(user.get("UserID").getAsInt());
            }
        }
        JsonArray data = new JsonArray();
        for (JsonElement element : changed(server, request, "learningLessonProgress")) {
            if (users.contains(element.getAsJsonObject().get("UserID").getAsInt())) {
                data.add(element);
            }
        }
        return list(data);
    }

    /** The account's tags and their associations, changed since LastSyncDate; dataCount counts both. */
    private static StubServer.Reply tags(StubServer server, StubServer.Request request) {
        JsonObject data = new JsonObject();
        data.add("Tags", changed(server, request, "learningTags"));
        data.add("TagsAssociated", changed(server, request, "learningTagAssociations"));
        JsonObject body = StubServer.envelope(200, "Tags", data);
        body.addProperty("dataCount", data.getAsJsonArray("Tags").size() + data.getAsJsonArray("TagsAssociated").size());
        return StubServer.Reply.json(200, body);
    }

    private static StubServer.Reply changedRows(StubServer server, StubServer.Request request, String table) {
        JsonArray data = changed(server, request, table);
        JsonObject body = StubServer.envelope(200, "Rows changed since " + request.field("LastSyncDate"), data);
        body.addProperty("dataCount", data.size());
        return StubServer.Reply.json(200, body);
    }

    private static JsonArray changed(StubServer server, StubServer.Request request, String table) {
        String since = request.field("LastSyncDate");
        JsonArray data = new JsonArray();
        for (JsonElement element : server.table(table)) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("AccountID").getAsInt() == request.intField("AccountID")
                    && (since.isEmpty() || row.get("LastUpdateDate").getAsString().compareTo(since) > 0)) {
                data.add(row);
            }
        }
        return data;
    }

    /**
     * The glossaries, their languages (with alphabets) and their entries changed since
     * LastSyncDate; dataCount counts the rows of all three.
     */
    private static StubServer.Reply glossary(StubServer server, StubServer.Request request) {
        JsonObject data = new JsonObject();
        data.add("Glossary", changed(server, request, "learningGlossaries"));
        data.add("GlossaryLanguage", changed(server, request, "learningGlossaryLanguages"));
        data.add("GlossaryItems", changed(server, request, "learningGlossaryItems"));
        JsonObject body = StubServer.envelope(200, "Glossary", data);
        body.addProperty("dataCount", data.getAsJsonArray("Glossary").size()
                + data.getAsJsonArray("GlossaryLanguage").size() + data.getAsJsonArray("GlossaryItems").size());
        return StubServer.Reply.json(200, body);
    }

    /**
     * The user's courses (table learningAssignments) and the account's three newest undeleted
     * top-level courses.
     */
    private static StubServer.Reply homeCourses(StubServer server, StubServer.Request request) {
        JsonArray mine = new JsonArray();
        List<JsonObject> latest = new ArrayList<>();
        for (JsonElement element : server.table("learningCourses")) {
            JsonObject course = element.getAsJsonObject();
            if (course.get("AccountID").getAsInt() != request.intField("AccountID")) {
                continue;
            }
            for (JsonElement assignment : server.table("learningAssignments")) {
                JsonObject row = assignment.getAsJsonObject();
                if (row.get("UserID").getAsInt() == request.intField("UserID")
                        && row.get("CourseID").getAsInt() == course.get("CourseID").getAsInt()) {
                    mine.add(course);
                }
            }
            if (course.get("DeletedDate").getAsString().isEmpty() && course.get("ParentID").getAsInt() == 0) {
                latest.add(course);
            }
        }
        latest.sort(Comparator.comparing((JsonObject course) -> course.get("CreationDate").getAsString()).reversed());
        JsonArray newest = new JsonArray();
        latest.stream().limit(3).forEach(newest::add);
        JsonObject data = new JsonObject();
        data.add("MyCourse", mine);
        data.add("LatestCourse", newest);
        return StubServer.Reply.ok("Home courses", data);
    }
}
