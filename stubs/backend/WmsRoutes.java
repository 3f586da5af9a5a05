package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Replacement (stubs/) routes of the WMS backend that SyncServiceWms pulls: the transaction
 * headers, lines, employees and packages and the locations (Zone, Rack, Bay, Bin) of an account's
 * business. Tables wmsHeaders, wmsLines, wmsEmployees, wmsPackages and wmsLocations; each row
 * carries AccountID, BusinessID and the time it last changed (LastUpdate, server time "yyyy-MM-dd
 * HH:mm:ss"), and a location row its Type. A call answers the business's rows changed after
 * LastSyncDate (all of them when it is empty), with dataCount the number answered.
 */
class WmsRoutes implements StubServer.Routes {

    static final String HOST = "company.example/public/api/";

    @Override
    public void register(StubServer server) {
        server.post(HOST + "transaction-headers", request -> rows(server, request, "wmsHeaders", "TransactionHeader"));
        server.post(HOST + "transaction-lines", request -> rows(server, request, "wmsLines", "TransactionLines"));
        server.post(HOST + "transaction-emp", request -> rows(server, request, "wmsEmployees", "TransactionEmp"));
        server.post(HOST + "transaction-package", request -> rows(server, request, "wmsPackages", "TransactionPackage"));
        server.post(HOST + "getwmslocations", request -> locations(server, request));
    }

    /** The business's rows of the table changed since the request's LastSyncDate. */
    private static JsonArray changed(StubServer server, StubServer.Request request, String table) {
        JsonArray rows = new JsonArray();
        String since = request.field("LastSyncDate");
        for (JsonElement element : server.table(table)) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("AccountID").getAsInt() == request.intField("AccountID")
                    && row.get("BusinessID").getAsInt() == request.intField("BusinessID")
                    && (since.isEmpty() || row.get("LastUpdate").getAsString().compareTo(since) > 0)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static StubServer.Reply answer(String message, JsonObject data, int count) {
        JsonObject body = StubServer.envelope(200, message, data);
        body.addProperty("dataCount", count);
        return StubServer.Reply.json(200, body);
    }

    private StubServer.Reply rows(StubServer server, StubServer.Request request, String table, String key) {
        JsonArray rows = changed(server, request, table);
        JsonObject data = new JsonObject();
        data.add(key, rows);
        return answer(key, data, rows.size());
    }

    private StubServer.Reply locations(StubServer server, StubServer.Request request) {
        JsonObject data = new JsonObject();
        int count = 0;
        for (String type : new String[]{"Zone", "Rack", "Bay", "Bin"}) {
            data.add(type, new JsonArray());
        }
        for (JsonElement row : changed(server, request, "wmsLocations")) {
            data.getAsJsonArray(row.getAsJsonObject().get("Type").getAsString()).add(row);
            count++;
        }
        return answer("Locations", data, count);
    }
}
