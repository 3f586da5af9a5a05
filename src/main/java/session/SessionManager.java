/*
 * Wraps one private SharedPreferences file behind typed getters and setters. getInstance builds a
 * new object on every call, but all of them read the same file, so the object holds no state
 * besides its listener field. Every write uses commit, which writes on the calling thread before
 * returning, so a read right after a write sees the value. Many getters are other names for the
 * same keys, so the HRM, chat and WMS screens read the account, business and APK id values the
 * login stored.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * The signed-in user's session: account, business, app (brand) and tokens, kept in one private
 * preferences file. Every instance reads and writes the same file, so a value stored by one screen
 * is seen by all others.
 */
public class SessionManager {

    private final SharedPreferences preferences;
    private final Context context;

    private SessionManager(Context context) {
        this.context = context.getApplicationContext();
        // Uses the application context, so holding this object does not keep an activity alive.
        preferences = context.getApplicationContext().getSharedPreferences("corporate_session", Context.MODE_PRIVATE);
    }

    public static SessionManager getInstance(Context context) {
        return new SessionManager(context);
    }

    /*==========
     * Key-value
     *==========*/

    /**
     * The value as text, also for a number stored with putInt ("user_id" is read both ways).
     */
    public String getString(String key) {
        // getAll returns each value with its stored type, and String.valueOf turns it into text:
        // an int 42 becomes "42", true becomes "true", and a missing key gives "".
        Object value = preferences.getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public int getInt(String key) {
        // A missing key gives 0. A key stored as text makes SharedPreferences throw
        // ClassCastException, unlike getString.
        return preferences.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    /**
     * Drops every stored value, so the next start sees no account.
     */
    public void clearSession() {
        // Also removes the FCM token and the registration flag, not only the login values.
        preferences.edit().clear().commit();
    }

    /*==========
     * Session
     *==========*/

    /**
     * The login is complete once a business has been selected.
     */
    public boolean isLoggedIn() {
        // Only the business flag counts, so an auth token alone does not make the user logged in.
        return getBoolean("business_selected");
    }

    public void setBusinessSelected(boolean selected) {
        saveBoolean("business_selected", selected);
    }

    public String getAuthToken() {
        return getString("auth_token");
    }

    public void setAuthToken(String authToken) {
        saveString("auth_token", authToken);
    }

    public String getApkId() {
        return getString("apk_id");
    }

    public void setApkId(String apkId) {
        saveString("apk_id", apkId);
    }

    /** The WMS calls send the APK id under this name. */
    public String getToken() {
        return getApkId();
    }

    public int getAccountId() {
        return getInt("account_id");
    }

    public void setAccountId(int accountId) {
        putInt("account_id", accountId);
    }

    public int getBusinessId() {
        return getInt("business_id");
    }

    public void setBusinessId(int businessId) {
        putInt("business_id", businessId);
    }

    /*==========
     * Brand (the business's app)
     *==========*/

    public String getAppId() {
        return getString("app_id");
    }

    public void setAppId(String appId) {
        saveString("app_id", appId);
    }

    public String getAppLogo() {
        return getString("app_logo");
    }

    public void setAppLogo(String appLogo) {
        saveString("app_logo", appLogo);
    }

    /**
     * The colour set ID (tbl_color_set) of the app's brand colour.
     */
    public int getAppColorCode() {
        // 0 when no colour set was stored.
        return getInt("app_color_code");
    }

    public void setAppColorCode(int colorSetId) {
        putInt("app_color_code", colorSetId);
    }

    public void setAppPrivacyPolicy(String privacyPolicy) {
        saveString("app_privacy_policy", privacyPolicy);
    }

    /*==========
     * Corporate sync and screens
     *==========*/

    public void putString(String key, String value) {
        // putString and putBoolean are other names for saveString and saveBoolean.
        saveString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        saveBoolean(key, value);
    }

    public void putLong(String key, long value) {
        // Read this back with getLong; getInt on this key would throw, because the stored type is
        // long.
        preferences.edit().putLong(key, value).commit();
    }

    public String getBusinessName() {
        return getString("business_name");
    }

    /**
     * The installed app's version name.
     */
    public String getAppVersion() {
        try {
            // Returns empty text if the package manager cannot find this package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /*==========
     * Login (LoginView, RegistrationView)
     *==========*/

    /**
     * Called with the key of each value stored from now on ("fcm_token" for setFcmToken).
     */
    public interface ChangeListener {
        void onChanged(String key);
    }

    /**
     * Kept here because the preferences hold their listeners weakly.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener fcmTokenListener;

    public void setFcmTokenListener(ChangeListener listener) {
        // Writes through any SessionManager reach this listener, because all instances get the
        // same preferences object for this file name. The caller must keep this SessionManager
        // referenced, or the field, and with it the listener, may be collected.
        fcmTokenListener = (sharedPreferences, key) -> listener.onChanged(key);
        preferences.registerOnSharedPreferenceChangeListener(fcmTokenListener);
    }

    public String getFcmToken() {
        return getString("fcm_token");
    }

    public void setFcmToken(String token) {
        saveString("fcm_token", token);
    }

    public boolean isRegistered() {
        return getBoolean("registered");
    }

    public void setRegistered(boolean registered) {
        saveBoolean("registered", registered);
    }

    /**
     * The overload picks the stored type from the value's Java type: put(key, 5) stores an int and
     * put(key, "5") stores text, so getInt on the latter throws.
     */
    public void put(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, String value) {
        saveString(key, value);
    }

    public String getPhoneNumber() {
        return getString("phone_number");
    }

    public void setPhoneNumber(String phoneNumber) {
        saveString("phone_number", phoneNumber);
    }

    public void setDialCode(String dialCode) {
        saveString("dial_code", dialCode);
    }

    public String getCountryIsoCode() {
        return getString("country_iso_code");
    }

    public void setCountryIsoCode(String countryIsoCode) {
        saveString("country_iso_code", countryIsoCode);
    }

    public void setDeviceId(String deviceId) {
        saveString("device_id", deviceId);
    }

    public void setAppType(String appType) {
        saveString("app_type", appType);
    }

    public void setAppCode(String appCode) {
        saveString("app_code", appCode);
    }

    public void setAccountName(String accountName) {
        saveString("account_name", accountName);
    }

    public void setBusinessName(String businessName) {
        saveString("business_name", businessName);
    }

    /*==========
     * HRM screens (the same values under the names they read)
     *==========*/

    public int getOrgId() {
        // The HRM org id is the stored account id, and getCompanyId reads the same value.
        return getAccountId();
    }

    public int getEmployeeId() {
        // The HRM employee id is the stored business id, as is getBranchId.
        return getBusinessId();
    }

    public int getIntValue(String key) {
        return getInt(key);
    }

    public int getCompanyId() {
        return getAccountId();
    }

    public int getBranchId() {
        return getBusinessId();
    }

    public String getDeviceId() {
        return getApkId();
    }

    /*========== chat: the user id read under other names, and the role ==========*/

    public int get(String key) {
        // get, getValue and getNumber all read an int with getInt's rules, giving 0 when the key
        // is missing.
        return getInt(key);
    }

    public int getValue(String key) {
        return getInt(key);
    }

    public int getNumber(String key) {
        return getInt(key);
    }

    /** A number stored with putInt or putLong ("user_id" is stored with putInt). */
    public long getLong(String key) {
        Object value = preferences.getAll().get(key);
        // Accepts either stored width: an int 7 becomes 7L, while text such as "7", a boolean or a
        // missing key gives 0.
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    public int getUserRole() {
        // 0 when no role was stored.
        return getInt("user_role");
    }

    /*========== e-learning: the user type (11 gets "collections" wording) ==========*/

    public int getUserType() {
        // 0 when no type is stored, so only a stored 11 selects the other wording.
        return getInt("user_type");
    }
}
