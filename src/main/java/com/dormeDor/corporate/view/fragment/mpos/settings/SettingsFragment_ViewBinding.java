package com.dormedor.corporate.view.fragment.mpos.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import binding.ViewBindingUtils;

/**
 * Fills SettingsFragment's view fields from an inflated layout. The layout must contain a view for
 * each id below, of the class given beside it.
 */
public class SettingsFragment_ViewBinding implements Unbinder {

    public SettingsFragment_ViewBinding(SettingsFragment target, View view) {
        target.settingsViewGroup = ViewBindingUtils.findRequiredView(view, R.id.settings_view_group, "field 'settingsViewGroup'", ConstraintLayout.class);
        // The header ids sales_logo, sales_title and sales_notification are shared with
        // ShortcutFragment's layout. Here sales_logo fills homeButton.
        target.homeButton = ViewBindingUtils.findRequiredView(view, R.id.sales_logo, "field 'homeButton'", ImageView.class);
        target.salesTitle = ViewBindingUtils.findRequiredView(view, R.id.sales_title, "field 'salesTitle'", TextView.class);
        target.salesNotification = ViewBindingUtils.findRequiredView(view, R.id.sales_notification, "field 'salesNotification'", ImageView.class);
        target.printerButton = ViewBindingUtils.findRequiredView(view, R.id.printer_button, "field 'printerButton'", TextView.class);
        target.printerDescription = ViewBindingUtils.findRequiredView(view, R.id.printer_description, "field 'printerDescription'", TextView.class);
        target.desktopTitle = ViewBindingUtils.findRequiredView(view, R.id.desktop_title, "field 'desktopTitle'", TextView.class);
        target.cartGroupSwitch = ViewBindingUtils.findRequiredView(view, R.id.cart_group_switch, "field 'cartGroupSwitch'", SwitchCompat.class);
        target.desktopSwitch = ViewBindingUtils.findRequiredView(view, R.id.desktop_switch, "field 'desktopSwitch'", SwitchCompat.class);
        target.restaurantSwitch = ViewBindingUtils.findRequiredView(view, R.id.restaurant_switch, "field 'restaurantSwitch'", SwitchCompat.class);
        target.paymentTerminalSwitch = ViewBindingUtils.findRequiredView(view, R.id.payment_terminal_switch, "field 'paymentTerminalSwitch'", SwitchCompat.class);
        target.paymentTerminalType = ViewBindingUtils.findRequiredView(view, R.id.payment_terminal_type, "field 'paymentTerminalType'", Spinner.class);
        target.paymentTerminalIP = ViewBindingUtils.findRequiredView(view, R.id.payment_terminal_ip, "field 'paymentTerminalIP'", EditText.class);
        target.paymentTerminalPort = ViewBindingUtils.findRequiredView(view, R.id.payment_terminal_port, "field 'paymentTerminalPort'", EditText.class);
        target.skashCertificate = ViewBindingUtils.findRequiredView(view, R.id.skash_certificate, "field 'skashCertificate'", EditText.class);
        target.skashMerchantID = ViewBindingUtils.findRequiredView(view, R.id.skash_merchant_id, "field 'skashMerchantID'", EditText.class);
        target.settingsSave = ViewBindingUtils.findRequiredView(view, R.id.settings_save, "field 'settingsSave'", Button.class);
        // settingsScroll is the view that the payment terminal switch shows and hides.
        target.settingsScroll = ViewBindingUtils.findRequiredView(view, R.id.settings_scroll, "field 'settingsScroll'", ScrollView.class);
    }
}
