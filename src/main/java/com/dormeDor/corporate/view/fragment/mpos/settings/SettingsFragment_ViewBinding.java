/*
 * Fills each @BindView field of SettingsFragment with the view carrying the matching id inside the
 * inflated settings layout. ButterKnife.bind(this, view) in SettingsFragment.onViewCreated reaches
 * this constructor through the class-name suffix _ViewBinding. Utils.findRequiredViewAsType throws
 * when an id is missing or the view has another type, and the quoted field text names the field in
 * that error. The fields are package-private, so this class in the same package can assign them.
 * If a @BindView is renamed or retyped, the matching line here must change with it.
 */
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

import butterknife.internal.Utils;

public class SettingsFragment_ViewBinding implements Unbinder {

    /**
     * Each lookup is independent; the order only decides which missing view is reported first.
     */
    public SettingsFragment_ViewBinding(SettingsFragment target, View view) {
        target.settingsViewGroup = Utils.findRequiredViewAsType(view, R.id.settings_view_group, "field 'settingsViewGroup'", ConstraintLayout.class);
        // R.id.sales_logo and R.id.sales_title are also bound by ShortcutFragment_ViewBinding, so
        // both fragments expect these header ids in their layouts.
        target.homeButton = Utils.findRequiredViewAsType(view, R.id.sales_logo, "field 'homeButton'", ImageView.class);
        target.salesTitle = Utils.findRequiredViewAsType(view, R.id.sales_title, "field 'salesTitle'", TextView.class);
        target.salesNotification = Utils.findRequiredViewAsType(view, R.id.sales_notification, "field 'salesNotification'", ImageView.class);
        target.printerButton = Utils.findRequiredViewAsType(view, R.id.printer_button, "field 'printerButton'", TextView.class);
        target.printerDescription = Utils.findRequiredViewAsType(view, R.id.printer_description, "field 'printerDescription'", TextView.class);
        target.desktopTitle = Utils.findRequiredViewAsType(view, R.id.desktop_title, "field 'desktopTitle'", TextView.class);
        target.cartGroupSwitch = Utils.findRequiredViewAsType(view, R.id.cart_group_switch, "field 'cartGroupSwitch'", SwitchCompat.class);
        target.desktopSwitch = Utils.findRequiredViewAsType(view, R.id.desktop_switch, "field 'desktopSwitch'", SwitchCompat.class);
        target.restaurantSwitch = Utils.findRequiredViewAsType(view, R.id.restaurant_switch, "field 'restaurantSwitch'", SwitchCompat.class);
        target.paymentTerminalSwitch = Utils.findRequiredViewAsType(view, R.id.payment_terminal_switch, "field 'paymentTerminalSwitch'", SwitchCompat.class);
        target.paymentTerminalType = Utils.findRequiredViewAsType(view, R.id.payment_terminal_type, "field 'paymentTerminalType'", Spinner.class);
        target.paymentTerminalIP = Utils.findRequiredViewAsType(view, R.id.payment_terminal_ip, "field 'paymentTerminalIP'", EditText.class);
        target.paymentTerminalPort = Utils.findRequiredViewAsType(view, R.id.payment_terminal_port, "field 'paymentTerminalPort'", EditText.class);
        target.skashCertificate = Utils.findRequiredViewAsType(view, R.id.skash_certificate, "field 'skashCertificate'", EditText.class);
        target.skashMerchantID = Utils.findRequiredViewAsType(view, R.id.skash_merchant_id, "field 'skashMerchantID'", EditText.class);
        target.settingsSave = Utils.findRequiredViewAsType(view, R.id.settings_save, "field 'settingsSave'", Button.class);
        target.settingsScroll = Utils.findRequiredViewAsType(view, R.id.settings_scroll, "field 'settingsScroll'", ScrollView.class);
    }

    @Override
    public void unbind() {
    }
}
