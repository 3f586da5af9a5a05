package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Replacement (stubs/) routes of the corporate backend that the login (LoginView) calls: whether
 * a phone number belongs to a user, the app's apk details, the login itself and the businesses of
 * the chosen account, from the tables users (known by country code and phone number),
 * accountUsers (which user belongs to which account), accounts, businesses and apks.
 */
class LoginRoutes implements StubServer.Routes {

    static final String HOST = "apis.backend.example/v5/";

    @Override
    public void register(StubServer server) {
        server.post(HOST + "api/UserExist.php/", request -> userExist(server, request));
        server.post(HOST + "api/getApkId.php/", request -> apkId(server, request));
        server.post(HOST + "api/UserLogin.php/", request -> login(server, request));
        server.post(HOST + "api/business/getAccountBusinesses.php/", request -> accountBusinesses(server, request));
    }

    private StubServer.Reply userExist(StubServer server, StubServer.Request request) {
        JsonObject user = findUser(server, request);
        return user != null ? StubServer.Reply.ok("User exists", null) : unknownUser();
    }

    /**
     * The apk of the asked type and ApkID.
     */
    private StubServer.Reply apkId(StubServer server, StubServer.Request request) {
        for (JsonElement element : server.table("apks")) {
            JsonObject apk = element.getAsJsonObject();
            if (apk.get("ApkID").getAsString().equals(request.field("ApkID"))
                    && apk.get("AppType").getAsString().equals(request.field("AppType"))) {
                return StubServer.Reply.ok("Apk details", apk);
            }
        }
        return StubServer.Reply.error(400, "No " + request.field("AppType") + " app " + request.field("ApkID"));
    }

    /**
     * The user with a newly issued device token (kept with the device's push token), and all the
     * accounts the user belongs to, each with the user's ID and admin flag.
     */
    private StubServer.Reply login(StubServer server, StubServer.Request request) {
        JsonObject user = findUser(server, request);
        if (user == null) {
            return unknownUser();
        }
        user.addProperty("DeviceToken", UUID.randomUUID().toString());
        user.addProperty("DeviceFirebaseToken", request.field("DeviceFirebaseToken"));
        JsonObject data = new JsonObject();
        for (String key : new String[]{"UserID", "Name", "SurName", "Title", "EmailAddress", "DateOfBirth", "GenderID", "DeviceToken"}) {
            data.add(key, user.get(key));
        }
        JsonArray accounts = new JsonArray();
        for (JsonElement element : server.table("accountUsers")) {
            JsonObject member = element.getAsJsonObject();
            int accountId = member.get("AccountID").getAsInt();
            if (member.get("UserID").getAsInt() == user.get("UserID").getAsInt()) {
                JsonObject account = row(server, "accounts", "AccountID", accountId).deepCopy();
                account.add("UserID", user.get("UserID"));
                account.add("IsAdmin", member.get("IsAdmin"));
                accounts.add(account);
            }
        }
        data.add("accounts", accounts);
        return StubServer.Reply.ok("Login successful", data);
    }

    /**
     * The businesses of the account, when the user belongs to it.
     */
    private StubServer.Reply accountBusinesses(StubServer server, StubServer.Request request) {
        int accountId = request.intField("AccountID");
        if (!isMember(server, accountId, request.intField("UserID"))) {
            return StubServer.Reply.error(400, "The user is not a member of account " + accountId);
        }
        JsonArray businesses = new JsonArray();
        for (JsonElement element : server.table("businesses")) {
            if (element.getAsJsonObject().get("AccountID").getAsInt() == accountId) {
                businesses.add(element);
            }
        }
        return StubServer.Reply.ok(businesses.size() + " businesses", businesses);
    }

    /**
     * The user with the request's country code and phone number (digits compared, spaces and
     * signs left out) who, when an AccountID other than 0 is asked, belongs to that account.
     */
    private static JsonObject findUser(StubServer server, StubServer.Request request) {
        String phone = request.field("PhoneNumber").replaceAll("[^0-9]", "");
        for (JsonElement element : server.table("users")) {
            JsonObject user = element.getAsJsonObject();
            if (!phone.isEmpty()
                    && user.get("PhoneNumber").getAsString().replaceAll("[^0-9]", "").equals(phone)
                    && user.get("PhoneNumberCountryCode").getAsString().equalsIgnoreCase(request.field("PhoneNumberCountryCode"))
                    && (request.intField("AccountID") == 0
                    || isMember(server, request.intField("AccountID"), user.get("UserID").getAsInt()))) {
                return user;
            }
        }
        return null;
    }

    private static boolean isMember(StubServer server, int accountId, int userId) {
        for (JsonElement element : server.table("accountUsers")) {
            JsonObject member = element.getAsJsonObject();
            if (member.get("AccountID").getAsInt() == accountId && member.get("UserID").getAsInt() == userId) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject row(StubServer server, String table, String key, int value) {
        for (JsonElement element : server.table(table)) {
            if (element.getAsJsonObject().get(key).getAsInt() == value) {
                return element.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static StubServer.Reply unknownUser() {
        return StubServer.Reply.error(400, "This phone number is not registered");
    }
}
