/*
 * Registers two POST handlers on StubServer and answers them from its in-memory tables. The
 * contacts handler only reads and builds new objects, while the attendance handler writes the
 * status and a fresh LastUpdateDate into the stored mark itself, so later requests see the change.
 * Rows match on int fields through is(), where an absent key never matches.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Replacement (stubs/) routes of the chat backend: the contacts of an account, asked for by one of
 * its users (accountUsers): each user of the account (userProfessional) with role, unit and
 * department, the business the user has a role in (userRoles, businesses) and a user UUID made
 * from the user id; and a manager's answer to a manual clock-in or clock-out asked for in a chat
 * (the HRM backend's update-attendance-status): the status (1 approved, 2 declined) is set on the
 * attendance mark of that AttendanceID and TimeType (hrmAttendanceMarks), which the next HRM sync
 * brings back.
 */
class ChatRoutes implements StubServer.Routes {

    static final String HOST = "apis.backend.example/v5/";

    @Override
    public void register(StubServer server) {
        server.post(HOST + "api/chat/getUsersList.php/", request -> usersList(server, request));
        server.post("corpsuite.example/public/api/update-attendance-status", request -> attendanceStatus(server, request));
    }

    private StubServer.Reply attendanceStatus(StubServer server, StubServer.Request request) {
        for (JsonElement element : server.table("hrmAttendanceMarks")) {
            JsonObject mark = element.getAsJsonObject();
            if (is(mark, "AccountID", request.intField("AccountID")) && is(mark, "AttendanceID", request.intField("AttendanceID"))
                    && is(mark, "TimeType", request.intField("TimeType"))) {
                mark.addProperty("AttendanceStatus", request.intField("status"));
                mark.addProperty("LastUpdateDate", CorporateScreensRoutes.now());
                return StubServer.Reply.ok("Attendance status updated", mark.get("AttendanceID"));
            }
        }
        return StubServer.Reply.error(404, "No attendance " + request.field("AttendanceID"));
    }

    private static boolean is(JsonObject row, String key, int value) {
        return row.has(key) && row.get(key).getAsInt() == value;
    }

    private static JsonObject find(JsonArray table, String key1, int value1, String key2, int value2) {
        for (JsonElement element : table) {
            JsonObject row = element.getAsJsonObject();
            if (is(row, key1, value1) && is(row, key2, value2)) {
                return row;
            }
        }
        return null;
    }

    private StubServer.Reply usersList(StubServer server, StubServer.Request request) {
        int accountId = request.intField("AccountID");
        if (find(server.table("accountUsers"), "AccountID", accountId, "UserID", request.intField("UserID")) == null) {
            return StubServer.Reply.error(403, "User " + request.field("UserID") + " is not in account " + accountId);
        }
        JsonArray contacts = new JsonArray();
        for (JsonElement element : server.table("userProfessional")) {
            JsonObject user = element.getAsJsonObject();
            if (!is(user, "AccountID", accountId)) {
                continue;
            }
            int userId = user.get("UserID").getAsInt();
            JsonObject contact = new JsonObject();
            contact.addProperty("UserID", userId);
            contact.addProperty("UserUUID", "uuid-" + userId);
            for (String key : new String[]{"RoleID", "RoleName", "UnitID", "UnitName", "DepartmentID", "DepartmentName"}) {
                contact.add(key, user.get(key));
            }
            JsonObject role = find(server.table("userRoles"), "AccountID", accountId, "UserID", userId);
            int businessId = role == null ? 0 : role.get("BusinessID").getAsInt();
            JsonObject business = find(server.table("businesses"), "AccountID", accountId, "BusinessID", businessId);
            contact.addProperty("BusinessID", businessId);
            contact.addProperty("BusinessName", business == null ? "" : business.get("BusinessName").getAsString());
            contacts.add(contact);
        }
        JsonObject body = StubServer.envelope(200, "Contacts", contacts);
        body.addProperty("dataCount", contacts.size());
        return StubServer.Reply.json(200, body);
    }
}
