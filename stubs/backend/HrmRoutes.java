package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Replacement (stubs/) routes of the HRM backend: the users of an account who are away on an
 * approved leave (ReviewStatus 1, not deleted) on some day of FromDate..ToDate ("yyyy-MM-dd"); and
 * a clock-in or clock-out posted to the attendance history (flag "create"): a clock-in (TimeType 0)
 * opens a new attendance, a clock-out (TimeType 1) is marked on the AttendanceID it names; the reply
 * is the attendance id. Tables: hrmLeaves (the account's leaves, keyed as the app reads them, with
 * AccountID), hrmAttendanceMarks (one row per posted mark, as posted, with its AttendanceID).
 */
class HrmRoutes implements StubServer.Routes {

    static final String HOST = "apis.corpsuite.example/v5/";

    @Override
    public void register(StubServer server) {
        server.post(HOST + "api/hr/leave/absentusers/getAccountAbsentUsers.php", request -> absentUsers(server, request));
        server.post("corpsuite.example/public/api/attendance-history", request -> attendanceHistory(server, request));
    }

    private StubServer.Reply absentUsers(StubServer server, StubServer.Request request) {
        String from = request.field("FromDate");
        String to = request.field("ToDate");
        if (from.isEmpty() || to.isEmpty() || from.compareTo(to) > 0) {
            return StubServer.Reply.error(400, "No valid FromDate..ToDate");
        }
        JsonArray absent = new JsonArray();
        for (JsonElement element : server.table("hrmLeaves")) {
            JsonObject leave = element.getAsJsonObject();
            boolean deleted = leave.has("DeletedDate") && !leave.get("DeletedDate").getAsString().isEmpty();
            if (leave.get("AccountID").getAsInt() == request.intField("AccountID")
                    && leave.get("ReviewStatus").getAsInt() == 1 && !deleted
                    && leave.get("FromDate").getAsString().compareTo(to) <= 0
                    && leave.get("ToDate").getAsString().compareTo(from) >= 0) {
                absent.add(leave);
            }
        }
        JsonObject body = StubServer.envelope(200, "Absent users", absent);
        body.addProperty("dataCount", absent.size());
        return StubServer.Reply.json(200, body);
    }

    private StubServer.Reply attendanceHistory(StubServer server, StubServer.Request request) {
        if (!"create".equals(request.field("flag"))) {
            return StubServer.Reply.error(400, "Unknown flag " + request.field("flag"));
        }
        JsonArray marks = server.table("hrmAttendanceMarks");
        int attendanceId = request.intField("AttendanceID");
        if (request.intField("TimeType") == 0) {
            attendanceId = 1;
            for (JsonElement element : marks) {
                attendanceId = Math.max(attendanceId, element.getAsJsonObject().get("AttendanceID").getAsInt() + 1);
            }
        } else if (attendanceId <= 0) {
            return StubServer.Reply.error(400, "A clock-out needs the AttendanceID of its clock-in");
        }
        JsonObject mark = new JsonObject();
        for (String key : new String[]{"AccountID", "BusinessID", "UserID", "LocationID", "AttendanceOverviewID", "TimeType",
                "AttendanceType", "ReasonID", "WorkedHours", "Time", "Date", "MessageID", "ChatNode"}) {
            mark.addProperty(key, request.field(key));
        }
        mark.addProperty("AttendanceID", attendanceId);
        marks.add(mark);
        JsonObject body = StubServer.envelope(200, "Attendance marked", new com.google.gson.JsonPrimitive(attendanceId));
        return StubServer.Reply.json(200, body);
    }
}
