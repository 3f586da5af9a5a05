package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Replacement (stubs/) routes of the corporate backend that MainView calls: the modules a user's
 * role grants in a business (tables modules and userRoles) and the menu features the user has in
 * an account's app (tables features and userFeatures). Every module and feature of the catalog is
 * answered, with its status telling whether it is granted.
 */
class MainRoutes implements StubServer.Routes {

    static final String HOST = "apis.backend.example/v5/";

    @Override
    public void register(StubServer server) {
        server.post(HOST + "api/role/getUserRolePermissions.php/", request -> rolePermissions(server, request));
        server.post(HOST + "api/getUserAppMenuPermission.php/", request -> menuPermissions(server, request));
    }

    private static JsonObject find(JsonArray table, StubServer.Request request, String... keys) {
        for (JsonElement element : table) {
            JsonObject row = element.getAsJsonObject();
            boolean matches = true;
            for (String key : keys) {
                matches &= row.get(key).getAsString().equals(request.field(key));
            }
            if (matches) {
                return row;
            }
        }
        return null;
    }

    private static boolean granted(JsonObject row, String list, int id) {
        for (JsonElement element : row.getAsJsonArray(list)) {
            if (element.getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * The modules of the asked app type with module_status set for those of the user's role in
     * the business; 404 when the user has no role there.
     */
    private StubServer.Reply rolePermissions(StubServer server, StubServer.Request request) {
        JsonObject role = find(server.table("userRoles"), request, "AccountID", "BusinessID", "UserID");
        if (role == null) {
            return StubServer.Reply.error(404, "No role for user " + request.field("UserID"));
        }
        JsonArray data = new JsonArray();
        for (JsonElement element : server.table("modules")) {
            JsonObject module = element.getAsJsonObject().deepCopy();
            if (module.get("AppType").getAsString().equals(request.field("AppType"))) {
                module.addProperty("RoleID", role.get("RoleID").getAsInt());
                module.addProperty("module_status", granted(role, "Modules", module.get("FunctionIDCorporate").getAsInt()));
                data.add(module);
            }
        }
        return StubServer.Reply.ok("Role permissions", data);
    }

    /**
     * Every feature with feature_status set for those granted to the user in the app; 404 when
     * the user has no menu in it.
     */
    private StubServer.Reply menuPermissions(StubServer server, StubServer.Request request) {
        JsonObject menu = find(server.table("userFeatures"), request, "AccountID", "AppID", "UserID");
        if (menu == null) {
            return StubServer.Reply.error(404, "No menu for user " + request.field("UserID"));
        }
        JsonArray permissions = new JsonArray();
        for (JsonElement element : server.table("features")) {
            JsonObject feature = element.getAsJsonObject().deepCopy();
            feature.addProperty("feature_status", granted(menu, "Features", feature.get("feature_id").getAsInt()));
            permissions.add(feature);
        }
        JsonObject data = new JsonObject();
        data.addProperty("UserID", request.intField("UserID"));
        data.add("Permission", permissions);
        return StubServer.Reply.ok("Menu permissions", data);
    }
}
