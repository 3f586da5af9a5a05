package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Replacement (stubs/) routes of the e-learning backend that SyncServiceELearning calls: the
 * account's course categories, courses and lessons (tables learningCategories, learningCourses and
 * learningLessons), the user's and the newest courses for the home lists, and the glossary.
 * A sync sends LastSyncDate, "" on its first run, then the time of its last complete step; only
 * rows changed after it are sent (their LastUpdateDate, "yyyy-MM-dd HH:mm:ss", compares as text),
 * deleted ones included so the app can drop them. dataCount is the number of rows sent.
 */
class ELearningRoutes implements StubServer.Routes {

    static final String HOST = "backend.example/v5/";

    @Override
    public void register(StubServer server) {
        server.post(HOST + "api/category/getAccountCategory.php/", request -> changedRows(server, request, "learningCategories"));
        server.post(HOST + "api/courses/getAccountCourses.php/", request -> changedRows(server, request, "learningCourses"));
        server.post(HOST + "api/lessons/getAccountLessons.php/", request -> changedRows(server, request, "learningLessons"));
        server.post(HOST + "api/courses/getAccountCoursesHome.php/", request -> homeCourses(server, request));
        server.post(HOST + "api/glossary/getAccountGlossary.php", request -> glossary(server, request));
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
