package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Replacement (stubs/) routes of the POS web API that the mPOS history and reports call through
 * ProfileRepository: a page of a store's statement between two dates (GetRRPosStatement with
 * StoreID) and one ticket with its lines and payment (GetRRPosTicket). Both answer from the seed
 * table posSales (one row per sale with its Lines), as JSON text in quotes like the rest of that
 * API; a page past the last is an empty StatementList.
 */
class PosHistoryRoutes implements StubServer.Routes {

    static final String HOST = "pos.example/webapi/RRPosapi/";
    static final int PAGE_SIZE = 10;

    @Override
    public void register(StubServer server) {
        server.post(HOST + "GetRRPosStatement", request -> statement(server, request));
        server.post(HOST + "GetRRPosTicket", request -> ticket(server, request));
    }

    private static StubServer.Reply quoted(JsonObject body) {
        return StubServer.Reply.json(200, new JsonPrimitive(body.toString()));
    }

    private static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static double total(JsonObject sale) {
        double total = 0;
        for (JsonElement element : sale.getAsJsonArray("Lines")) {
            JsonObject line = element.getAsJsonObject();
            total += line.get("Price").getAsDouble() * line.get("Quantity").getAsDouble() - line.get("Discount").getAsDouble();
        }
        return Math.round(total * 100) / 100.0;
    }

    /**
     * The sales of the client's store dated between StartDate and EndDate ("yyyyMMddHHmm"),
     * newest first, PAGE_SIZE a page (PageNo from 1).
     */
    StubServer.Reply statement(StubServer server, StubServer.Request request) {
        Date from = parse(request.field("StartDate"), "yyyyMMddHHmm");
        Date to = parse(request.field("EndDate"), "yyyyMMddHHmm");
        JsonArray rows = new JsonArray();
        for (JsonElement element : server.table("posSales")) {
            JsonObject sale = element.getAsJsonObject();
            Date date = parse(sale.get("Date").getAsString(), "dd/MM/yyyy HH:mm:ss");
            if (sale.get("ClientID").getAsString().equals(request.field("ClientID"))
                    && (request.field("StoreID").isEmpty() || sale.get("StoreID").getAsString().equals(request.field("StoreID")))
                    && from != null && to != null && date != null && !date.before(from) && !date.after(to)) {
                JsonObject row = new JsonObject();
                row.addProperty("Id", sale.get("InvoiceNo").getAsString());
                row.addProperty("InvoiceNo", sale.get("InvoiceNo").getAsString());
                row.addProperty("ReceiptCode", sale.get("ReceiptCode").getAsString());
                row.addProperty("Date", sale.get("Date").getAsString());
                // the list shows a 12-hour clock
                row.addProperty("DateTime", new SimpleDateFormat("dd/MM/yyyy hh:mm:ss", Locale.US).format(date));
                row.addProperty("Amount", total(sale));
                row.addProperty("TotalPrice", total(sale));
                row.addProperty("CustomerName", sale.get("CustomerName").getAsString());
                row.addProperty("CustomerNumber", sale.get("CustomerPhone").getAsString());
                rows.add(row);
            }
        }
        JsonArray page = new JsonArray();
        int first = (Math.max(request.intField("PageNo"), 1) - 1) * PAGE_SIZE;
        for (int i = rows.size() - 1 - first; i >= 0 && i > rows.size() - 1 - first - PAGE_SIZE; i--) {
            page.add(rows.get(i));
        }
        JsonObject body = new JsonObject();
        body.add("StatementList", page);
        return quoted(body);
    }

    /**
     * The sale with that InvoiceNo: its lines and its summary; 404 when there is none.
     */
    private StubServer.Reply ticket(StubServer server, StubServer.Request request) {
        for (JsonElement element : server.table("posSales")) {
            JsonObject sale = element.getAsJsonObject();
            if (sale.get("ClientID").getAsString().equals(request.field("ClientID"))
                    && sale.get("InvoiceNo").getAsString().equals(request.field("InvoiceNo"))) {
                JsonObject summary = new JsonObject();
                for (String key : new String[]{"InvoiceNo", "CustomerName", "CustomerPhone", "Date", "CashierName"}) {
                    summary.add(key, sale.get(key));
                }
                double cash = sale.get("CashAmount").getAsDouble();
                double card = sale.get("CardAmount").getAsDouble();
                summary.addProperty("CashAmount", cash);
                summary.addProperty("CardAmount", card);
                summary.addProperty("ChangeAmount", Math.round((cash + card - total(sale)) * 100) / 100.0);
                summary.addProperty("TotalPaid", total(sale));
                JsonObject body = new JsonObject();
                body.add("Items", sale.getAsJsonArray("Lines").deepCopy());
                body.add("Summary", summary);
                return quoted(body);
            }
        }
        return StubServer.Reply.error(404, "No ticket " + request.field("InvoiceNo"));
    }
}
