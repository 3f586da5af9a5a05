package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Replacement (stubs/) routes of the mPOS web API (pos.example/webapi/RRPosapi, form POSTs) that
 * the catalogue sync (SynchronisationService) calls (its statement call, for the next invoice
 * number, is PosHistoryRoutes'). Its answers are JSON texts sent as a JSON
 * string ("{\"StoreItemsList\":[...]}"); a paged list answers the literal null past its last page
 * and "No Data" stands for nothing. Categories come whole on the page asked for, as the sync asks
 * for page 1 only. Tables, one row per object as the app reads it (its field
 * names) with the ClientID it belongs to: posBusinesses, posCategories, posProducts, posPrices (with lastUpdateDate "yyyyMMddHHmm"),
 * posDiscounts, posAddonCategories, posAddons, posStores, posCustomers.
 */
class PosRoutes implements StubServer.Routes {

    static final String HOST = "pos.example/webapi/RRPosapi/";

    /** Rows per page of the paged lists. */
    static final int PAGE_SIZE = 5;

    @Override
    public void register(StubServer server) {
        server.post(HOST + "GetBusiness/", request -> business(server, request));
        server.post(HOST + "GetProductCategories", request -> all(server, request, "posCategories", "ProductCategoriesList"));
        server.post(HOST + "GetProductsInfo", request -> page(server, request, "posProducts", "StoreItemsList"));
        server.post(HOST + "GetRRPosPrices", request -> prices(server, request));
        server.post(HOST + "GetProductItemsDiscounts", request -> all(server, request, "posDiscounts", "DiscountsList"));
        server.post(HOST + "GetVshopAddOns", request -> addOns(server, request));
        server.post(HOST + "GetStores/", request -> all(server, request, "posStores", "StoresList"));
        server.post(HOST + "GetCustomersInfo", request -> page(server, request, "posCustomers", "CustomerInformationList"));
    }

    /** A JSON text as the API sends it: inside a JSON string. */
    private static StubServer.Reply text(String text) {
        return StubServer.Reply.json(200, new JsonPrimitive(text));
    }

    private static StubServer.Reply text(JsonObject object) {
        return text(object.toString());
    }

    /** The client's rows of a table, without ClientID. */
    private static JsonArray rows(StubServer server, StubServer.Request request, String table) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : server.table(table)) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("ClientID").getAsInt() == request.intField("ClientID")) {
                JsonObject copy = row.deepCopy();
                copy.remove("ClientID");
                rows.add(copy);
            }
        }
        return rows;
    }

    private static JsonObject list(String name, JsonArray rows) {
        JsonObject body = new JsonObject();
        body.add(name, rows);
        return body;
    }

    private StubServer.Reply business(StubServer server, StubServer.Request request) {
        JsonArray rows = rows(server, request, "posBusinesses");
        return rows.size() == 0 ? text("No Data") : text(rows.get(0).getAsJsonObject());
    }

    /** Page PageNo (from 1) of the rows; null past the last page. */
    private static StubServer.Reply page(JsonArray rows, int page, String name) {
        int start = (page - 1) * PAGE_SIZE;
        if (page < 1 || start >= rows.size()) {
            return StubServer.Reply.json(200, JsonNull.INSTANCE);
        }
        JsonArray part = new JsonArray();
        for (int i = start; i < Math.min(rows.size(), start + PAGE_SIZE); i++) {
            part.add(rows.get(i));
        }
        return text(list(name, part));
    }

    private StubServer.Reply page(StubServer server, StubServer.Request request, String table, String name) {
        return page(rows(server, request, table), request.intField("PageNo"), name);
    }

    private StubServer.Reply all(StubServer server, StubServer.Request request, String table, String name) {
        JsonArray rows = rows(server, request, table);
        return rows.size() == 0 ? text("No Data") : text(list(name, rows));
    }

    /**
     * The prices of CatalogPriceTypeID (of every type when it is 0) changed after
     * SynchronizationDate (all of them when it is empty), paged.
     */
    private StubServer.Reply prices(StubServer server, StubServer.Request request) {
        String since = request.field("SynchronizationDate");
        int type = request.intField("CatalogPriceTypeID");
        JsonArray found = new JsonArray();
        for (JsonElement element : rows(server, request, "posPrices")) {
            JsonObject price = element.getAsJsonObject();
            if ((type == 0 || price.get("catalogPriceTypeId").getAsInt() == type)
                    && (since.isEmpty() || price.get("lastUpdateDate").getAsString().compareTo(since) > 0)) {
                found.add(price);
            }
        }
        return page(found, request.intField("PageNo"), "PricesList");
    }

    private StubServer.Reply addOns(StubServer server, StubServer.Request request) {
        JsonArray categories = rows(server, request, "posAddonCategories");
        if (categories.size() == 0) {
            return text("No Data");
        }
        JsonObject body = list("addoncategoriesList", categories);
        body.add("addonList", rows(server, request, "posAddons"));
        return text(body);
    }
}
