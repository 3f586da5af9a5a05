package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Device and screen settings that do not depend on the signed-in user, kept in one private
 * preferences file.
 */
public class AppPreferences {

    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("corporate_app", Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    public int getDisplayHeight() {
        return preferences.getInt("display_height", 0);
    }

    public void setDisplayHeight(int height) {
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
}
