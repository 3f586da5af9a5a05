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
 * AccountID), hrmAttendanceMarks (one row per posted mark, as posted, with its AttendanceID,
 * AttendanceMarkID, AttendanceStatus and LastUpdateDate).
 *
 * The HRM sync's reads: the rows of the account (and, for rows that name a UserID, of the user)
 * changed since LastSyncDate ("" on the first sync; LastUpdateDate "yyyy-MM-dd HH:mm:ss" GMT,
 * compared as text, at or after it, as a row changed in the second of the last sync may have come
 * after it; a row without one counts as old), deleted ones included. Tables hrmLeaveTypes,
 * hrmLeaveStats, hrmLeaves with hrmLeaveDocuments, hrmDocumentRelations, hrmDocumentTypes,
 * hrmDocumentNames, hrmSchedules with hrmHolidays, hrmLocations, hrmReasons, hrmOverviews with
 * hrmOverviewLocations and hrmOverviewReasons; the attendance history (flag "get") is built from
 * hrmAttendanceMarks. dataCount is the number of rows sent.
 */
class HrmRoutes implements StubServer.Routes {

    static final String HOST = "apis.corpsuite.example/v5/";

    @Override
    public void register(StubServer server) {
        server.post(HOST + "api/hr/leave/absentusers/getAccountAbsentUsers.php", request -> absentUsers(server, request));
        server.post("corpsuite.example/public/api/attendance-history", request -> "get".equals(request.field("flag"))
                ? changedAttendance(server, request) : attendanceHistory(server, request));
        server.post(HOST + "api/hr/leave/leavetype/getAccountLeaveType.php", request -> changedRows(server, request, null, "hrmLeaveTypes"));
        server.post(HOST + "api/hr/leave/leaveapply/getAccountLeaveEmployee.php", request -> changedRows(server, request, null, "hrmLeaveStats"));
        server.post(HOST + "api/hr/leave/leaveapply/getAccountLeaveApplied.php", request -> changedRows(server, request,
                new String[]{"LeaveApplicationData", "LeaveDocumentData"}, "hrmLeaves", "hrmLeaveDocuments"));
        server.post(HOST + "api/hr/leave/leavetype/getAccountLeaveDocuments.php", request -> changedRows(server, request, null, "hrmDocumentRelations"));
        server.post(HOST + "api/hr/leave/documenttype/getAccountDocumentType.php", request -> changedRows(server, request, null, "hrmDocumentTypes"));
        server.post(HOST + "api/hr/leave/documentname/getAccountDocumentName.php", request -> changedRows(server, request, null, "hrmDocumentNames"));
        server.post(HOST + "api/employee/getAccountEmploymentDetails.php", request -> changedRows(server, request,
                new String[]{"EmployeeWeekScheduleData", "LeaveHolidayData"}, "hrmSchedules", "hrmHolidays"));
        server.get("corpsuite.example/public/storage/leave/*", request -> StubServer.Reply.media(
                request.path.substring("corpsuite.example/public/storage/leave/".length()), "application/pdf"));
        server.post("apis.backend.example/v5/api/chat/applyLeave.php/", request -> applyLeave(server, request));
        server.post("corpsuite.example/public/api/get-locations", request -> changedRows(server, request, new String[]{"units"}, "hrmLocations"));
        server.post("corpsuite.example/public/api/get-reasons", request -> changedRows(server, request, new String[]{"attendanceReason"}, "hrmReasons"));
        server.post("corpsuite.example/public/api/attendance-system", request -> changedRows(server, request,
                new String[]{"attendanceOverview", "attendanceOverviewLocationRelation", "attendanceOverviewReasonRelation"},
                "hrmOverviews", "hrmOverviewLocations", "hrmOverviewReasons"));
    }

    /**
     * A leave request sent to one approving manager (the chat message as JSON, its leaveRequest
     * with dates "dd-MM-yyyy"): kept in hrmLeaves as pending (ReviewStatus 0) under a new LeaveID
     * with the message's leaveGroupID and dates "yyyy-MM-dd", its documents in hrmLeaveDocuments;
     * the reply is the LeaveID.
     */
    private static StubServer.Reply applyLeave(StubServer server, StubServer.Request request) {
        JsonObject message = com.google.gson.JsonParser.parseString(request.body).getAsJsonObject();
        JsonObject post = message.getAsJsonObject("leaveRequest");
        if (post == null) {
            return StubServer.Reply.error(400, "No leaveRequest");
        }
        JsonArray leaves = server.table("hrmLeaves");
        int leaveId = 1;
        for (JsonElement element : leaves) {
            leaveId = Math.max(leaveId, element.getAsJsonObject().get("LeaveID").getAsInt() + 1);
        }
        String now = CorporateScreensRoutes.now();
        JsonObject leave = new JsonObject();
        leave.addProperty("AccountID", post.get("accountID").getAsInt());
        leave.addProperty("LeaveID", leaveId);
        leave.addProperty("UserID", post.get("userID").getAsInt());
        leave.addProperty("LeaveTypeID", post.get("leaveTypeID").getAsInt());
        leave.addProperty("leaveGroupID", message.has("leaveGroupID") ? message.get("leaveGroupID").getAsString() : "");
        for (String[] date : new String[][]{{"fromDate", "FromDate"}, {"toDate", "ToDate"}}) {
            String[] dayMonthYear = post.get(date[0]).getAsString().split("-");
            leave.addProperty(date[1], dayMonthYear[2] + "-" + dayMonthYear[1] + "-" + dayMonthYear[0]);
        }
        for (String[] key : new String[][]{{"fromTime", "FromTime"}, {"toTime", "ToTime"}, {"leaveNote", "LeaveNote"},
                {"fromDayType", "FromDayType"}, {"toDayType", "ToDayType"}, {"leaveManagerName", "leaveManagerName"}}) {
            leave.addProperty(key[1], post.has(key[0]) ? post.get(key[0]).getAsString() : "");
        }
        leave.addProperty("LeaveDaysCount", post.get("leaveDaysCount").getAsFloat());
        leave.addProperty("LeaveHoursCount", post.get("leaveHoursCount").getAsFloat());
        leave.addProperty("IsTimeIncluded", post.has("isTimeIncluded") && post.get("isTimeIncluded").getAsBoolean());
        leave.addProperty("leaveManagerID", post.get("leaveManagerID").getAsString());
        leave.addProperty("ReviewStatus", 0);
        leave.addProperty("DeletedDate", "");
        leave.addProperty("LastUpdateDate", now);
        leaves.add(leave);
        if (message.has("documents")) {
            for (java.util.Map.Entry<String, JsonElement> entry : message.getAsJsonObject("documents").entrySet()) {
                JsonObject file = entry.getValue().getAsJsonObject();
                JsonObject document = new JsonObject();
                document.addProperty("AccountID", leave.get("AccountID").getAsInt());
                document.addProperty("DocumentID", file.get("documentID").getAsInt());
                document.addProperty("LeaveID", leaveId);
                document.addProperty("AttachmentUrl", file.get("documentUrl").getAsString());
                document.addProperty("DocumentType", file.get("documentType").getAsString());
                document.addProperty("DeletedDate", "");
                document.addProperty("LastUpdateDate", now);
                server.table("hrmLeaveDocuments").add(document);
            }
        }
        return StubServer.Reply.ok("Leave applied", new com.google.gson.JsonPrimitive(leaveId));
    }

    private static JsonArray changed(StubServer server, StubServer.Request request, String table) {
        String since = request.field("LastSyncDate");
        JsonArray rows = new JsonArray();
        for (JsonElement element : server.table(table)) {
            JsonObject row = element.getAsJsonObject();
            String changed = row.has("LastUpdateDate") ? row.get("LastUpdateDate").getAsString() : "";
            if (row.get("AccountID").getAsString().equals(request.field("AccountID"))
                    && (!row.has("UserID") || row.get("UserID").getAsString().equals(request.field("UserID")))
                    && (since.isEmpty() || changed.compareTo(since) >= 0)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * The changed rows of one table as the data array, or of several tables as the data object's
     * arrays of those keys.
     */
    private static StubServer.Reply changedRows(StubServer server, StubServer.Request request, String[] keys, String... tables) {
        JsonObject data = new JsonObject();
        int count = 0;
        for (int i = 0; i < tables.length; i++) {
            JsonArray rows = changed(server, request, tables[i]);
            count += rows.size();
            data.add(keys == null ? "rows" : keys[i], rows);
        }
        JsonObject body = StubServer.envelope(200, "Rows changed since " + request.field("LastSyncDate"),
                keys == null ? data.get("rows") : data);
        body.addProperty("dataCount", count);
        return StubServer.Reply.json(200, body);
    }

    /**
     * The user's attendances (from their clock-in marks) and all their marks changed since
     * LastSyncDate.
     */
    private static StubServer.Reply changedAttendance(StubServer server, StubServer.Request request) {
        JsonArray attendances = new JsonArray();
        JsonArray details = new JsonArray();
        for (JsonElement element : changed(server, request, "hrmAttendanceMarks")) {
            JsonObject mark = element.getAsJsonObject();
            if (mark.get("TimeType").getAsInt() == 0) {
                JsonObject attendance = new JsonObject();
                for (String key : new String[]{"AttendanceID", "AttendanceOverviewID", "LocationID"}) {
                    attendance.addProperty(key, mark.get(key).getAsInt());
                }
                attendance.addProperty("DeletedDate", "");
                attendances.add(attendance);
            }
            JsonObject detail = new JsonObject();
            for (String key : new String[]{"AttendanceMarkID", "AttendanceID", "TimeType", "AttendanceType", "ReasonID", "AttendanceStatus"}) {
                detail.addProperty(key, mark.get(key).getAsInt());
            }
            detail.addProperty("WorkedHours", (int) mark.get("WorkedHours").getAsDouble());
            detail.addProperty("Date", mark.get("Date").getAsString());
            detail.addProperty("Time", mark.get("Time").getAsString());
            detail.addProperty("StatusUpdatedBy", "");
            detail.addProperty("DeletedDate", "");
            detail.addProperty("IsAutoClockOut", 0);
            details.add(detail);
        }
        JsonObject data = new JsonObject();
        data.add("attendanceMarked", attendances);
        data.add("attendanceMarkedDetails", details);
        JsonObject body = StubServer.envelope(200, "Attendance changed since " + request.field("LastSyncDate"), data);
        body.addProperty("dataCount", attendances.size() + details.size());
        return StubServer.Reply.json(200, body);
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
        mark.addProperty("AttendanceMarkID", marks.size() + 1);
        // a manual mark (AttendanceType 1) waits for the manager's approval
        mark.addProperty("AttendanceStatus", request.intField("AttendanceType") == 1 ? 0 : 1);
        mark.addProperty("LastUpdateDate", CorporateScreensRoutes.now());
        marks.add(mark);
        JsonObject body = StubServer.envelope(200, "Attendance marked", new com.google.gson.JsonPrimitive(attendanceId));
        return StubServer.Reply.json(200, body);
    }
}
