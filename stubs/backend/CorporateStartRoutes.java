package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Replacement (stubs/) routes of the corporate backend that the app's start (SplashView) calls:
 * the newest app version and the brand (app details and colour sets) of an account's app, from
 * the tables appVersions, apps and colorSets; and the media files those name.
 */
class CorporateStartRoutes implements StubServer.Routes {

    static final String HOST = "apis.backend.example/v5/";

    @Override
    public void register(StubServer server) {
        server.post(HOST + "api/getVersionUpdate.php/", request -> versionUpdate(server, request));
        server.post(HOST + "api/app/getUserAppDetails.php/", request -> userAppDetails(server, request));
        server.get(HOST + "uploads/*", request ->
                StubServer.Reply.media(request.path.substring((HOST + "uploads/").length()), "image/png"));
    }

    /**
     * The newest version of the asked app type on the asked platform, as a one-row list (empty
     * when there is none).
     */
    private StubServer.Reply versionUpdate(StubServer server, StubServer.Request request) {
        JsonObject newest = null;
        for (JsonElement element : server.table("appVersions")) {
            JsonObject version = element.getAsJsonObject();
            if (version.get("AppType").getAsString().equals(request.field("AppType"))
                    && version.get("Platform").getAsString().equals(request.field("Platform"))
                    && (newest == null || version.get("UpdateVersionNumber").getAsInt()
                    > newest.get("UpdateVersionNumber").getAsInt())) {
                newest = version;
            }
        }
        JsonArray data = new JsonArray();
        if (newest != null) {
            data.add(newest);
        }
        return StubServer.Reply.ok(newest != null ? "Latest version" : "No version found", data);
    }

    /**
     * The account's app with the asked AppID, its logo as a URL on this server, and the app's
     * colour sets; 404 when the account has no such app.
     */
    private StubServer.Reply userAppDetails(StubServer server, StubServer.Request request) {
        for (JsonElement element : server.table("apps")) {
            JsonObject app = element.getAsJsonObject();
            if (app.get("AccountID").getAsInt() == request.intField("AccountID")
                    && app.get("AppID").getAsString().equals(request.field("AppID"))) {
                JsonObject appData = app.deepCopy();
                appData.addProperty("AppLogo", request.serverUrl + HOST + "uploads/" + app.get("AppLogo").getAsString());
                JsonArray apps = new JsonArray();
                apps.add(appData);
                JsonArray colors = new JsonArray();
                for (JsonElement color : server.table("colorSets")) {
                    if (color.getAsJsonObject().get("AppID").getAsInt() == app.get("AppID").getAsInt()) {
                        colors.add(color);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("appData", apps);
                data.add("appColorData", colors);
                return StubServer.Reply.ok("App details", data);
            }
        }
        return StubServer.Reply.error(404, "No app " + request.field("AppID") + " for account " + request.field("AccountID"));
    }
}
