/*
 * Wraps one SharedPreferences file with typed getters and setters, and every setter writes with
 * commit. getInstance builds a new wrapper on every call, but all wrappers open the same file
 * through the application context, so they see each other's writes. Several getters only forward
 * to another under a second name. The user getters read the session store instead of this file.
 * One static listener, set through any wrapper, hears of changes on the main thread.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Device and screen settings that do not depend on the signed-in user, kept in one private
 * preferences file.
 */
public class AppPreferences {

    private final SharedPreferences preferences;
    private final Context context;

    private AppPreferences(Context context) {
        // The application context is also what getUserId and getUserName pass to the session
        // store.
        this.context = context.getApplicationContext();
        preferences = context.getApplicationContext().getSharedPreferences("corporate_app", Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    public int getDisplayHeight() {
        // 0 until a size has been saved, and the width likewise.
        return preferences.getInt("display_height", 0);
    }

    public void setDisplayHeight(int height) {
        // commit writes synchronously on the calling thread and returns whether it succeeded; that
        // result is dropped here and in every other setter.
        preferences.edit().putInt("display_height", height).commit();
    }

    public int getDisplayWidth() {
        return preferences.getInt("display_width", 0);
    }

    public void setDisplayWidth(int width) {
        preferences.edit().putInt("display_width", width).commit();
    }

    // mPOS settings

    public boolean getCartItemGroupEnable() {
        return preferences.getBoolean("cart_item_group", false);
    }

    public void setCartItemGroupEnable(boolean value) {
        preferences.edit().putBoolean("cart_item_group", value).commit();
    }

    public boolean isDesktop() {
        return preferences.getBoolean("desktop", false);
    }

    public void setDesktop(boolean value) {
        preferences.edit().putBoolean("desktop", value).commit();
    }

    public boolean isTablet() {
        return preferences.getBoolean("tablet", false);
    }

    public void setTablet(boolean value) {
        preferences.edit().putBoolean("tablet", value).commit();
    }

    public boolean isRestaurantModeEnable() {
        return preferences.getBoolean("restaurant_mode", false);
    }

    public void setRestaurantModeEnable(boolean value) {
        preferences.edit().putBoolean("restaurant_mode", value).commit();
    }

    public int getSelectedTableId() {
        // 0 when no table has been chosen, which getOrderId then returns in restaurant mode too.
        return preferences.getInt("selected_table_id", 0);
    }

    public void setSelectedTableId(int value) {
        preferences.edit().putInt("selected_table_id", value).commit();
    }

    public boolean isPaymentTerminalEnable() {
        return preferences.getBoolean("payment_terminal", false);
    }

    public void setPaymentTerminalEnable(boolean value) {
        preferences.edit().putBoolean("payment_terminal", value).commit();
    }

    public int getPaymentTerminalType() {
        return preferences.getInt("payment_terminal_type", 0);
    }

    public void setPaymentTerminalType(int value) {
        preferences.edit().putInt("payment_terminal_type", value).commit();
    }

    public String getPaymentTerminalIp() {
        // Empty text, with port 0 and type 0, until the terminal's settings are saved.
        return preferences.getString("payment_terminal_ip", "");
    }

    public void setPaymentTerminalIp(String value) {
        preferences.edit().putString("payment_terminal_ip", value).commit();
    }

    public int getPaymentTerminalPort() {
        return preferences.getInt("payment_terminal_port", 0);
    }

    public void setPaymentTerminalPort(int value) {
        preferences.edit().putInt("payment_terminal_port", value).commit();
    }

    public String getSkashCertificate() {
        // Empty until a certificate is saved; the merchant id reads 0 until set.
        return preferences.getString("skash_certificate", "");
    }

    public void setSkashCertificate(String value) {
        preferences.edit().putString("skash_certificate", value).commit();
    }

    public int getSkashMerchantId() {
        return preferences.getInt("skash_merchant_id", 0);
    }

    public void setSkashMerchantId(int value) {
        preferences.edit().putInt("skash_merchant_id", value).commit();
    }

    /*==========
     * mPOS: the catalogue sync's state and stage timings (-1 until a stage records one), read by
     * the selling screens and the sync progress screen
     *==========*/

    /**
     * Told the key of each change to the sync state or the timings, on the main thread.
     */
    public interface Listener {
        void onChanged(String key);
    }

    /**
     * Static, so one listener serves every wrapper; setting another replaces it, and null silences
     * the callbacks while CHANGES stays registered.
     */
    private static Listener listener;

    /**
     * Kept in a static final field because SharedPreferences holds registered listeners only
     * weakly, and a local one could be dropped. It fires for every key in the file, not just the
     * sync keys, and reads the listener at the time of each change.
     */
    private static final SharedPreferences.OnSharedPreferenceChangeListener CHANGES = (preferences, key) -> {
        Listener current = listener;
        if (current != null) {
            // A Handler on the main looper posts the call, so it runs on the main thread even when
            // the write came from a sync thread; the argument is the changed key, such as
            // "product_db_end_time".
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> current.onChanged(key));
        }
    };

    public void setListener(Listener value) {
        listener = value;
        // Unregistering before registering leaves exactly one registration, however often
        // setListener is called on this wrapper or another.
        preferences.unregisterOnSharedPreferenceChangeListener(CHANGES);
        preferences.registerOnSharedPreferenceChangeListener(CHANGES);
    }

    /**
     * Shared by the timing and update-time setters.
     */
    private void put(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    private void put(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void setSyncInProgress(boolean value) {
        preferences.edit().putBoolean("sync_status", value).commit();
    }

    public boolean isSyncInProgress() {
        // False until the sync first sets it; isSyncing and getSyncStatus read this same key.
        return preferences.getBoolean("sync_status", false);
    }

    public boolean isSyncing() {
        return isSyncInProgress();
    }

    public boolean getSyncStatus() {
        return isSyncInProgress();
    }

    public long getCategoryCallStartTime() {
        return preferences.getLong("category_call_start_time", -1L);
    }

    public void setCategoryCallStartTime(long value) {
        put("category_call_start_time", value);
    }

    public long getCategoryCallEndTime() {
        return preferences.getLong("category_call_end_time", -1L);
    }

    public void setCategoryCallEndTime(long value) {
        put("category_call_end_time", value);
    }

    public long getCategoryDbStartTime() {
        return preferences.getLong("category_db_start_time", -1L);
    }

    public void setCategoryDbStartTime(long value) {
        put("category_db_start_time", value);
    }

    public long getCategoryDbEndTime() {
        return preferences.getLong("category_db_end_time", -1L);
    }

    public void setCategoryDbEndTime(long value) {
        put("category_db_end_time", value);
    }

    public long getProductCallStartTime() {
        return preferences.getLong("product_call_start_time", -1L);
    }

    public void setProductCallStartTime(long value) {
        put("product_call_start_time", value);
    }

    public long getProductCallEndTime() {
        return preferences.getLong("product_call_end_time", -1L);
    }

    public void setProductCallEndTime(long value) {
        put("product_call_end_time", value);
    }

    public long getProductDbStartTime() {
        return preferences.getLong("product_db_start_time", -1L);
    }

    public void setProductDbStartTime(long value) {
        put("product_db_start_time", value);
    }

    public long getProductDbEndTime() {
        return preferences.getLong("product_db_end_time", -1L);
    }

    public void setProductDbEndTime(long value) {
        put("product_db_end_time", value);
    }

    public long getCustomerCallStartTime() {
        return preferences.getLong("customer_call_start_time", -1L);
    }

    public void setCustomerCallStartTime(long value) {
        put("customer_call_start_time", value);
    }

    public long getCustomerCallEndTime() {
        return preferences.getLong("customer_call_end_time", -1L);
    }

    public void setCustomerCallEndTime(long value) {
        put("customer_call_end_time", value);
    }

    public long getCustomerDbStartTime() {
        return preferences.getLong("customer_db_start_time", -1L);
    }

    public void setCustomerDbStartTime(long value) {
        put("customer_db_start_time", value);
    }

    public long getCustomerDbEndTime() {
        return preferences.getLong("customer_db_end_time", -1L);
    }

    public void setCustomerDbEndTime(long value) {
        put("customer_db_end_time", value);
    }

    public long getProductPriceCallStartTime() {
        return preferences.getLong("price_call_start_time", -1L);
    }

    public void setProductPriceCallStartTime(long value) {
        put("price_call_start_time", value);
    }

    /**
     * This and setProductPriceCallStartTime write the same key, so either name sets what
     * getProductPriceCallStartTime reads. The price call end and the price database start and end
     * setters are paired the same way.
     */
    public void setPriceCallStartTime(long value) {
        put("price_call_start_time", value);
    }

    public long getProductPriceCallEndTime() {
        return preferences.getLong("price_call_end_time", -1L);
    }

    public void setProductPriceCallEndTime(long value) {
        put("price_call_end_time", value);
    }

    public void setPriceCallEndTime(long value) {
        put("price_call_end_time", value);
    }

    public long getProductPriceDbStartTime() {
        return preferences.getLong("price_db_start_time", -1L);
    }

    public void setProductPriceDbStartTime(long value) {
        put("price_db_start_time", value);
    }

    public void setPriceDbStartTime(long value) {
        put("price_db_start_time", value);
    }

    public long getProductPriceDbEndTime() {
        return preferences.getLong("price_db_end_time", -1L);
    }

    public void setProductPriceDbEndTime(long value) {
        put("price_db_end_time", value);
    }

    public void setPriceDbEndTime(long value) {
        put("price_db_end_time", value);
    }

    /**
     * Update times are stored as text, and only the price one is read back here, through
     * getPriceSyncDate.
     */
    public void setCategoryUpdateTime(String value) {
        put("category_update_time", value);
    }

    public void setProductUpdateTime(String value) {
        put("product_update_time", value);
    }

    public void setPriceUpdateTime(String value) {
        put("price_update_time", value);
    }

    /**
     * The prices are asked for from the time of the last price update ("" the first time).
     */
    public String getPriceSyncDate() {
        return preferences.getString("price_update_time", "");
    }

    public void setCustomerInfoUpdateTime(String value) {
        put("customer_info_update_time", value);
    }

    public String getProductPosNo() {
        // Both POS numbers read "" while their keys are absent.
        return preferences.getString("product_pos_no", "");
    }

    public String getCustomerPosNo() {
        return preferences.getString("customer_pos_no", "");
    }

    public int getCurrentPage() {
        return preferences.getInt("current_page", 0);
    }

    public void setCurrentPage(int value) {
        preferences.edit().putInt("current_page", value).commit();
    }

    public void setNextInvoiceNumber(int value) {
        // getLastTicket reads this same key, so after setNextInvoiceNumber(42) it returns 42, and
        // 0 before any is saved.
        preferences.edit().putInt("next_invoice_number", value).commit();
    }

    public int getLastTicket() {
        return preferences.getInt("next_invoice_number", 0);
    }

    /**
     * In restaurant mode the cart takes an order for the selected table (whose id is the order's,
     * as the bill discount and the table's orders are kept).
     */
    public boolean isOrderMode() {
        return isRestaurantModeEnable();
    }

    public int getOrderId() {
        // With restaurant mode on and table 7 selected the order id is 7; with it off the result
        // is 0 whatever table is saved.
        return isOrderMode() ? getSelectedTableId() : 0;
    }

    /**
     * isTabletMode and isWhiteBackground both follow the tablet flag, so one setTablet call
     * changes both.
     */
    public boolean isTabletMode() {
        return isTablet();
    }

    public boolean isWhiteBackground() {
        return isTablet();
    }

    public int getTableId() {
        return getSelectedTableId();
    }

    /**
     * Both cart merge getters read the cart_item_group flag.
     */
    public boolean isMergeCartItems() {
        return getCartItemGroupEnable();
    }

    public boolean isCartMergeEnabled() {
        return getCartItemGroupEnable();
    }

    public int getScreenHeight() {
        // Reads the same stored value as getDisplayHeight.
        return getDisplayHeight();
    }

    /**
     * PaymentFragment's cashier: the signed-in user of the session.
     */
    public int getUserId() {
        // Reads SessionManager's user_id on each call, not this preferences file, and getUserName
        // reads user_name the same way.
        return session.SessionManager.getInstance(context).getInt("user_id");
    }

    public String getUserName() {
        return session.SessionManager.getInstance(context).getString("user_name");
    }
}
