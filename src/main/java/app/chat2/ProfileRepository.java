/*
 * Sends form POSTs to a POS web API with Volley and returns each answer as a MutableLiveData of
 * ApiResult. Both public calls fill a parameter map and pass a Parser to post. post queues the
 * request on the application's request queue, tagged with its path. On success it unwraps the text
 * with parse, then lets the Parser turn the JSON object into the payload. The base URL passes
 * through ServerUrl.of, so the backend.url override applies here too.
 */
package app.chat2;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.dormedor.corporate.application.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.client.ApiResult;
import api.client.ServerUrl;
import model.Transaction;
import model.TransactionDetails;

/**
 * The POS web API calls behind ProfileViewModel (Volley form POSTs, as SynchronisationService
 * makes them): a page of the statement (addEntry) and one ticket with its lines (fetchEntry).
 * Answers are JSON that may come wrapped in quotes; "null" or "No Data" is an empty page.
 */
public class ProfileRepository {

    private static final String BASE_URL = "https://pos.example/webapi/RRPosapi/";
    private static ProfileRepository instance;

    private final Gson gson = new Gson();

    public static ProfileRepository getInstance() {
        if (instance == null) {
            instance = new ProfileRepository();
        }
        return instance;
    }

    /**
     * The statement's sales of a store between two "yyyyMMddHHmm" dates, one page: an ApiResult
     * whose payload is a List of model.Transaction.
     */
    public MutableLiveData<ApiResult> addEntry(long clientId, String fromDate, String toDate, int page, String rwFlag, int storeId) {
        Map<String, String> params = new HashMap<>();
        params.put("ClientID", String.valueOf(clientId));
        params.put("StoreID", String.valueOf(storeId));
        params.put("StartDate", fromDate);
        params.put("EndDate", toDate);
        params.put("PageNo", String.valueOf(page));
        params.put("RWFlag", rwFlag);
        return post("GetRRPosStatement", params, body -> {
            List<Transaction> transactions = new ArrayList<>();
            // A null object or one without StatementList gives an empty list, never null.
            if (body != null && body.has("StatementList")) {
                transactions = gson.fromJson(body.get("StatementList"), new TypeToken<List<Transaction>>() {}.getType());
            }
            return transactions;
        });
    }

    /**
     * One ticket by its number: an ApiResult whose payload is its model.TransactionDetails.
     */
    public MutableLiveData<ApiResult> fetchEntry(long clientId, String ticketNumber, String rwFlag) {
        Map<String, String> params = new HashMap<>();
        params.put("ClientID", String.valueOf(clientId));
        params.put("InvoiceNo", ticketNumber);
        params.put("RWFlag", rwFlag);
        // A null object (from "null" or "No Data") gives an empty TransactionDetails, never null.
        return post("GetRRPosTicket", params, body -> body != null
                ? gson.fromJson(body, TransactionDetails.class) : new TransactionDetails());
    }

    private interface Parser {
        Object parse(JsonObject body);
    }

    private MutableLiveData<ApiResult> post(String path, Map<String, String> params, Parser parser) {
        MutableLiveData<ApiResult> result = new MutableLiveData<>();
        StringRequest request = new StringRequest(Request.Method.POST, ServerUrl.of(BASE_URL + path),
                response -> {
                    // Any RuntimeException from parsing, including Gson's JsonSyntaxException on
                    // malformed text, becomes an error ApiResult with its message; String.valueOf
                    // turns a null message into "null".
                    try {
                        result.setValue(new ApiResult(parser.parse(parse(response))));
                    } catch (RuntimeException e) {
                        result.setValue(new ApiResult(String.valueOf(e.getMessage())));
                    }
                },
                error -> result.setValue(new ApiResult(error))) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the POST body.
                return params;
            }
        };
        BaseApplication.getInstance().addToRequestQueue(request, path);
        return result;
    }

    /**
     * The answer's object, unwrapped from its quotes; null for "null" and "No Data".
     */
    private static JsonObject parse(String response) {
        JsonElement element = JsonParser.parseString(response);
        // A quoted answer such as "\"{...}\"" first parses to a string primitive whose text is
        // parsed again to reach the object. A bare number lands here too, parses again to a
        // primitive and ends as null.
        if (element.isJsonPrimitive()) {
            String text = element.getAsString();
            if (text.equals("null") || text.equals("No Data")) {
                return null;
            }
            element = JsonParser.parseString(text);
        }
        // Arrays and any other non-object give null, which both Parsers treat as no data.
        return element.isJsonObject() ? element.getAsJsonObject() : null;
    }
}
