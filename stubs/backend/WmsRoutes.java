package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Replacement (stubs/) routes of the WMS backend that SyncServiceWms pulls: the transaction
 * headers, lines, employees and packages and the locations (Zone, Rack, Bay, Bin) of an account's
 * business. Tables wmsHeaders, wmsLines, wmsEmployees, wmsPackages and wmsLocations; each row
 * carries AccountID, BusinessID and the time it last changed (LastUpdate, server time "yyyy-MM-dd
 * HH:mm:ss"), and a location row its Type. A call answers the business's rows changed after
 * LastSyncDate (all of them when it is empty), with dataCount the number answered.
 *
 * update-transaction applies a post of the WMS screens to a document (its header's groupId is the
 * DocumentID, its lines carry it as category): each of Lines (ProductID, Status, TotalQuantity)
 * sets the line's status (version and status) and handled quantity (packSize); Packages
 * (PackageID, 0 for a new package named PackageName, of the document as fiscalYear; Status;
 * ProductIDs; a sales order's package also names its TransactionID and TransactionName, kept as
 * sequence and narrative) sets its lines' status and puts those not yet in the package into it
 * (batchId, and warehouseId and aisle, which the between-location transfer and the sales order
 * match packages on); HeaderIsProcessed 2
 * closes the document (size and sortOrder 2, endDate). Changed rows get LastUpdate now (GMT), so
 * the next sync brings them; the answer's count is 2 once the document is closed, else 1.
 *
 * getproductbylocation answers the products kept at a location (table wmsStock: LocationID,
 * LocationType, productId and the label fields the screens read). createtwlmobileapp creates an
 * open within-location transfer (a new header, groupId the next document id, created now) from
 * LocationFrom to LocationTo, with one line per posted product (matched on its ProductBarcode in
 * the stock of the source location) for the chosen quantity (copies).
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
        server.post(HOST + "update-transaction", request -> update(server, request));
        server.post(HOST + "getproductbylocation", request -> productsAt(server, request));
        server.post(HOST + "createtwlmobileapp", request -> createTransfer(server, request));
    }

    /** The business's rows of the table changed since the request's LastSyncDate. */
    private static JsonArray changed(StubServer server, StubServer.Request request, String table) {
        JsonArray rows = new JsonArray();
        String since = request.field("LastSyncDate");
        for (JsonElement element : server.table(table)) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("AccountID").getAsInt() == request.intField("AccountID")
                    && row.get("BusinessID").getAsInt() == request.intField("BusinessID")
                    && (since.isEmpty() || row.get("LastUpdate").getAsString().compareTo(since) >= 0)) {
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

    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    /** The business's row of the table whose field has that number, or null. */
    private static JsonObject find(StubServer server, StubServer.Request request, String table, String field, long value) {
        for (JsonElement element : server.table(table)) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("AccountID").getAsInt() == request.intField("AccountID")
                    && row.get("BusinessID").getAsInt() == request.intField("BusinessID")
                    && row.has(field) && row.get(field).getAsLong() == value) {
                return row;
            }
        }
        return null;
    }

    /** The document's line of the product (the last, where the product stands twice), or null. */
    private static JsonObject line(StubServer server, long documentId, long productId) {
        JsonObject line = null;
        for (JsonElement candidate : server.table("wmsLines")) {
            JsonObject row = candidate.getAsJsonObject();
            if (row.get("category").getAsLong() == documentId && row.get("productId").getAsLong() == productId) {
                line = row;
            }
        }
        return line;
    }

    private StubServer.Reply update(StubServer server, StubServer.Request request) {
        long documentId = Long.parseLong(request.field("DocumentID").isEmpty() ? "0" : request.field("DocumentID"));
        JsonObject header = find(server, request, "wmsHeaders", "groupId", documentId);
        if (header == null) {
            return StubServer.Reply.error(404, "No document " + documentId);
        }
        String now = now();
        if (!request.field("Lines").isEmpty()) {
            for (JsonElement element : JsonParser.parseString(request.field("Lines")).getAsJsonArray()) {
                JsonObject posted = element.getAsJsonObject();
                JsonObject line = line(server, documentId, posted.get("ProductID").getAsLong());
                if (line == null) {
                    return StubServer.Reply.error(404, "No line " + posted.get("ProductID") + " in document " + documentId);
                }
                line.addProperty("version", posted.get("Status").getAsInt());
                line.addProperty("status", posted.get("Status").getAsInt());
                line.addProperty("packSize", posted.get("TotalQuantity").getAsInt());
                line.addProperty("LastUpdate", now);
            }
        }
        if (!request.field("Packages").isEmpty()) {
            JsonObject posted = JsonParser.parseString(request.field("Packages")).getAsJsonObject();
            int packageId = posted.get("PackageID").getAsInt();
            if (packageId == 0) {
                packageId = 300;
                for (JsonElement element : server.table("wmsPackages")) {
                    packageId = Math.max(packageId, element.getAsJsonObject().get("entryId").getAsInt());
                }
                packageId++;
                JsonObject created = new JsonObject();
                created.addProperty("AccountID", request.intField("AccountID"));
                created.addProperty("BusinessID", request.intField("BusinessID"));
                created.addProperty("LastUpdate", now);
                created.addProperty("entryId", packageId);
                created.add("reference", posted.get("PackageName"));
                created.add("memo", posted.get("PackageName"));
                created.addProperty("fiscalYear", documentId);
                if (posted.has("TransactionID")) {
                    created.add("sequence", posted.get("TransactionID"));
                    created.add("narrative", posted.get("TransactionName"));
                }
                server.table("wmsPackages").add(created);
            }
            for (JsonElement id : posted.getAsJsonArray("ProductIDs")) {
                JsonObject line = line(server, documentId, id.getAsLong());
                if (line == null) {
                    return StubServer.Reply.error(404, "No line " + id + " in document " + documentId);
                }
                if (!line.has("batchId") || line.get("batchId").getAsInt() != packageId) {
                    line.addProperty("batchId", packageId);
                    line.addProperty("warehouseId", packageId);
                    line.addProperty("aisle", packageId);
                }
                line.add("version", posted.get("Status"));
                line.add("status", posted.get("Status"));
                line.addProperty("LastUpdate", now);
            }
        }
        int count = 1;
        if (request.intField("HeaderIsProcessed") == 2) {
            header.addProperty("size", 2);
            header.addProperty("sortOrder", 2);
            header.addProperty("endDate", now);
            header.addProperty("LastUpdate", now);
            count = 2;
        }
        JsonObject body = StubServer.envelope(200, "Transaction updated", null);
        body.addProperty("count", count);
        return StubServer.Reply.json(200, body);
    }

    private StubServer.Reply productsAt(StubServer server, StubServer.Request request) {
        JsonArray products = new JsonArray();
        for (JsonElement element : server.table("wmsStock")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("AccountID").getAsInt() == request.intField("AccountID")
                    && row.get("BusinessID").getAsInt() == request.intField("BusinessID")
                    && row.get("LocationID").getAsInt() == request.intField("LocationID")
                    && row.get("LocationType").getAsString().equalsIgnoreCase(request.field("LocationType"))) {
                products.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("Product", products);
        return answer("Product", data, products.size());
    }

    private StubServer.Reply createTransfer(StubServer server, StubServer.Request request) {
        int from = request.intField("LocationFromID");
        JsonArray lines = new JsonArray();
        int document = 1000;
        for (JsonElement element : server.table("wmsHeaders")) {
            JsonObject row = element.getAsJsonObject();
            if (row.has("groupId")) document = Math.max(document, row.get("groupId").getAsInt());
        }
        document++;
        String now = now();
        for (JsonElement element : JsonParser.parseString(request.field("Lines")).getAsJsonArray()) {
            JsonObject posted = element.getAsJsonObject();
            if (!posted.has("printed") || !posted.get("printed").getAsBoolean() || posted.get("copies").getAsInt() <= 0) continue;
            JsonObject stock = null;
            for (JsonElement candidate : server.table("wmsStock")) {
                JsonObject row = candidate.getAsJsonObject();
                if (row.get("AccountID").getAsInt() == request.intField("AccountID")
                        && row.get("BusinessID").getAsInt() == request.intField("BusinessID")
                        && row.get("LocationID").getAsInt() == from
                        && row.get("ProductBarcode").getAsString().equals(posted.get("ProductBarcode").getAsString())) {
                    stock = row;
                }
            }
            if (stock == null) {
                return StubServer.Reply.error(404, "No product " + posted.get("ProductBarcode") + " at location " + from);
            }
            if (posted.get("copies").getAsInt() > stock.get("labelId").getAsInt()) {
                return StubServer.Reply.error(400, "Only " + stock.get("labelId") + " of " + stock.get("labelCaption") + " at location " + from);
            }
            JsonObject line = new JsonObject();
            line.addProperty("AccountID", request.intField("AccountID"));
            line.addProperty("BusinessID", request.intField("BusinessID"));
            line.addProperty("LastUpdate", now);
            line.addProperty("productId", stock.get("productId").getAsLong());
            line.addProperty("category", document);
            line.addProperty("warehouseId", document);
            line.add("name", stock.get("labelCaption"));
            line.add("title", stock.get("labelCaption"));
            line.add("barcode", stock.get("ProductBarcode"));
            line.add("quantity", posted.get("copies"));
            line.addProperty("version", 0);
            line.add("reorderLevel", posted.get("copies"));
            line.addProperty("packSize", 0);
            lines.add(line);
        }
        if (lines.size() == 0) {
            return StubServer.Reply.error(400, "No products to transfer");
        }
        JsonObject header = new JsonObject();
        header.addProperty("AccountID", request.intField("AccountID"));
        header.addProperty("BusinessID", request.intField("BusinessID"));
        header.addProperty("LastUpdate", now);
        header.addProperty("code", "TWL-" + document);
        header.addProperty("kind", "twl");
        header.addProperty("size", 0);
        header.addProperty("groupId", document);
        header.addProperty("zone", "TWL-" + document);
        header.addProperty("region", "Within location");
        header.addProperty("postcode", request.field("LocationFromName"));
        header.addProperty("country", request.field("LocationToName"));
        header.addProperty("sortOrder", 0);
        header.addProperty("position", lines.size());
        header.addProperty("title", "Transfer from " + request.field("LocationFromName") + " to " + request.field("LocationToName"));
        header.addProperty("created_at", now);
        header.addProperty("startDate", now);
        server.table("wmsHeaders").add(header);
        server.table("wmsLines").addAll(lines);
        return StubServer.Reply.ok("Transfer TWL-" + document + " created", null);
    }
}
