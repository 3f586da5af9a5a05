/*
 * Each handler scans StubServer tables, matching rows by int fields through is(), which fails on
 * an absent key, and wraps results in envelope, mostly with a dataCount. changedSince compares
 * LastUpdateDate strings, which sort by time because the fixed-width format puts the year first;
 * an empty LastSyncDate or a row without the field always passes, and a row stamped exactly at the
 * sync date is sent again. Replies mostly carry the stored rows themselves; rows given an Image
 * path or a DepartmentList are copied first, while marking a notification seen writes into the
 * stored row.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Replacement (stubs/) routes of the corporate backend that the corporate screens and their sync
 * call: a user's personal and professional details, the account's users (all, or by unit), the
 * news feed slots of an app screen, and a user's notifications (read, and marked seen). Tables:
 * userProfiles, userProfessional, departments, appSlots, slotImages, slotVideos, slotTexts,
 * slotHeadings, notifications; slot images are files of stubs/backend/media. Rows carry
 * LastUpdateDate ("yyyy-MM-dd HH:mm:ss", GMT); a request with a LastSyncDate gets only the rows
 * changed since then.
 */
class CorporateScreensRoutes implements StubServer.Routes {

    static final String HOST = "apis.backend.example/v5/";

    @Override
    public void register(StubServer server) {
        server.post(HOST + "api/getUserPersonalInfo.php/", request -> personalInfo(server, request));
        server.post(HOST + "api/getUserProfessionalInfo.php/", request -> professionalInfo(server, request));
        server.post(HOST + "api/getAccountUserList.php/", request -> accountUsers(server, request));
        server.post(HOST + "api/getAccountUserListUnitWise.php/", request -> unitUsers(server, request));
        server.post(HOST + "api/slots/getAppScreenSlots.php/", request -> screenSlots(server, request));
        server.post(HOST + "api/firebase/getNotifications.php/", request -> notifications(server, request));
    }

    private static boolean is(JsonObject row, String key, int value) {
        return row.has(key) && row.get(key).getAsInt() == value;
    }

    private static boolean changedSince(JsonObject row, String lastSyncDate) {
        return lastSyncDate.isEmpty() || !row.has("LastUpdateDate")
                || row.get("LastUpdateDate").getAsString().compareTo(lastSyncDate) >= 0;
    }

    private static JsonObject findUser(StubServer server, String table, StubServer.Request request) {
        for (JsonElement element : server.table(table)) {
            JsonObject row = element.getAsJsonObject();
            if (is(row, "AccountID", request.intField("AccountID")) && is(row, "UserID", request.intField("UserID"))) {
                return row;
            }
        }
        return null;
    }

    private static StubServer.Reply list(String message, JsonArray rows) {
        JsonObject body = StubServer.envelope(200, message, rows);
        body.addProperty("dataCount", rows.size());
        return StubServer.Reply.json(200, body);
    }

    private StubServer.Reply personalInfo(StubServer server, StubServer.Request request) {
        JsonObject user = findUser(server, "userProfiles", request);
        if (user == null) {
            return StubServer.Reply.error(404, "No user " + request.field("UserID"));
        }
        JsonObject body = StubServer.envelope(200, "Personal info", user);
        body.addProperty("dataCount", 1);
        return StubServer.Reply.json(200, body);
    }

    /**
     * The user's role, unit and department, with the departments of the account.
     */
    private StubServer.Reply professionalInfo(StubServer server, StubServer.Request request) {
        JsonObject user = findUser(server, "userProfessional", request);
        if (user == null) {
            return StubServer.Reply.error(404, "No professional info for user " + request.field("UserID"));
        }
        JsonObject data = user.deepCopy();
        JsonArray departments = new JsonArray();
        for (JsonElement element : server.table("departments")) {
            if (is(element.getAsJsonObject(), "AccountID", request.intField("AccountID"))) {
                departments.add(element);
            }
        }
        data.add("DepartmentList", departments);
        return StubServer.Reply.ok("Professional info", data);
    }

    private StubServer.Reply accountUsers(StubServer server, StubServer.Request request) {
        JsonArray users = new JsonArray();
        for (JsonElement element : server.table("userProfiles")) {
            if (is(element.getAsJsonObject(), "AccountID", request.intField("AccountID"))) {
                users.add(element);
            }
        }
        return list("Account users", users);
    }

    private StubServer.Reply unitUsers(StubServer server, StubServer.Request request) {
        JsonArray users = new JsonArray();
        for (JsonElement element : server.table("userProfessional")) {
            JsonObject row = element.getAsJsonObject();
            if (is(row, "AccountID", request.intField("AccountID")) && is(row, "UnitID", request.intField("UnitID"))) {
                JsonObject unitUser = new JsonObject();
                unitUser.add("UserID", row.get("UserID"));
                unitUser.add("EmploymentTypeID", row.get("EmploymentTypeID"));
                unitUser.add("UnitID", row.get("UnitID"));
                unitUser.addProperty("DeletedDate", "");
                users.add(unitUser);
            }
        }
        return list("Unit users", users);
    }

    /**
     * The slots of the asked app screen changed since LastSyncDate, and the images, videos, texts
     * and headings of the app's slots changed since then; dataCount counts those four lists.
     */
    private StubServer.Reply screenSlots(StubServer server, StubServer.Request request) {
        String since = request.field("LastSyncDate");
        JsonArray slots = new JsonArray();
        JsonArray slotIds = new JsonArray();
        for (JsonElement element : server.table("appSlots")) {
            JsonObject slot = element.getAsJsonObject();
            if (slot.get("AppID").getAsString().equals(request.field("AppID")) && is(slot, "ScreenID", request.intField("ScreenID"))) {
                slotIds.add(slot.get("SlotID"));
                if (changedSince(slot, since)) {
                    slots.add(slot);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("Slots", slots);
        int count = 0;
        String[][] parts = {{"slotImages", "SlotImages"}, {"slotVideos", "SlotVideo"}, {"slotTexts", "SlotText"}, {"slotHeadings", "SlotHeading"}};
        for (String[] part : parts) {
            JsonArray rows = new JsonArray();
            for (JsonElement element : server.table(part[0])) {
                JsonObject row = element.getAsJsonObject();
                if (slotIds.contains(row.get("SlotID")) && changedSince(row, since)) {
                    if (row.has("Image")) {
                        row = row.deepCopy();
                        row.addProperty("Image", request.serverUrl + HOST + "uploads/" + row.get("Image").getAsString());
                    }
                    rows.add(row);
                }
            }
            data.add(part[1], rows);
            count += rows.size();
        }
        JsonObject body = StubServer.envelope(200, "Screen slots", data);
        body.addProperty("dataCount", count);
        return StubServer.Reply.json(200, body);
    }

    /**
     * flag "read": the user's notifications changed since LastSyncDate. flag "updatestatus": marks
     * the user's notification NotificationID seen.
     */
    private StubServer.Reply notifications(StubServer server, StubServer.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : server.table("notifications")) {
            JsonObject row = element.getAsJsonObject();
            if (is(row, "AccountID", request.intField("AccountID")) && is(row, "UserID", request.intField("UserID"))) {
                rows.add(row);
            }
        }
        if ("updatestatus".equals(request.field("flag"))) {
            for (JsonElement element : rows) {
                JsonObject row = element.getAsJsonObject();
                if (is(row, "NotificationID", request.intField("NotificationID"))) {
                    row.addProperty("IsSeen", 1);
                    row.addProperty("LastUpdateDate", now());
                    return StubServer.Reply.ok("Notification seen", null);
                }
            }
            return StubServer.Reply.error(404, "No notification " + request.field("NotificationID"));
        }
        if (!"read".equals(request.field("flag"))) {
            return StubServer.Reply.error(400, "Unknown flag " + request.field("flag"));
        }
        JsonArray changed = new JsonArray();
        for (JsonElement element : rows) {
            if (changedSince(element.getAsJsonObject(), request.field("LastSyncDate"))) {
                changed.add(element);
            }
        }
        return list("Notifications", changed);
    }

    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }
}
