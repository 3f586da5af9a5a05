package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Replacement (stubs/) routes of the HRM backend: the users of an account who are away on an
 * approved leave (ReviewStatus 1, not deleted) on some day of FromDate..ToDate ("yyyy-MM-dd").
 * Table: hrmLeaves (the account's leaves, keyed as the app reads them, with AccountID).
 */
class HrmRoutes implements StubServer.Routes {

    static final String HOST = "apis.corpsuite.example/v5/";

    @Override
    public void register(StubServer server) {
        server.post(HOST + "api/hr/leave/absentusers/getAccountAbsentUsers.php", request -> absentUsers(server, request));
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
}
