/*
 * Runs the mPOS settings screen, loading each stored option from AppPreferences into its view and
 * writing changes back. The switches and the terminal-type spinner save as soon as they change.
 * The terminal address, port, certificate and merchant id are saved only by the save button, after
 * validateInputs passes. Printer pairing goes through PrinterManager.instance and a scanning
 * activity whose result returns to onActivityResult. onViewCreated fills the views before it
 * registers listeners, so loading stored state does not write it back or reach the shared
 * ChatViewModel.
 */
package com.dormedor.corporate.view.fragment.mpos.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.chat.ChatViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mazenrashed.printooth.ui.ScanningActivity;
import com.dormedor.corporate.generic.R;

import app.prefs.AppPreferences;

import app.util.AnimationUtils;
import app.util.CommonUtils;
import app.util.KeyboardUtils;

import printer.PrinterManager;

public class SettingsFragment extends Fragment {

    /**
     * Set in onViewCreated; used for the shake animations and for the intent that starts the
     * printer scan.
     */
    private Context context;
    /**
     * Shared with the other fragments of the same activity, because initViewModel scopes it to the
     * activity.
     */
    private ChatViewModel viewModel;
    /**
     * Source of every value updateViews shows and target of every write from the listeners and
     * onSaveClick.
     */
    private AppPreferences preferences;

    /**
     * These two hold the text last written to printerButton and printerDescription. updateViews,
     * onPrinterClick and onActivityResult each set them to one of two states: "Unpair" with the
     * printer's name, or "Pair" with "No paired printer found".
     */
    private String printerButtonText;
    private String printerStatusText;

    @BindView(R.id.settings_view_group)
    ConstraintLayout settingsViewGroup;

    @BindView(R.id.sales_logo)
    ImageView homeButton;

    @BindView(R.id.sales_title)
    TextView salesTitle;

    @BindView(R.id.sales_notification)
    ImageView salesNotification;

    @BindView(R.id.printer_button)
    TextView printerButton;

    @BindView(R.id.printer_description)
    TextView printerDescription;

    @BindView(R.id.desktop_title)
    TextView desktopTitle;

    @BindView(R.id.cart_group_switch)
    SwitchCompat cartGroupSwitch;

    @BindView(R.id.desktop_switch)
    SwitchCompat desktopSwitch;

    @BindView(R.id.restaurant_switch)
    SwitchCompat restaurantSwitch;

    @BindView(R.id.payment_terminal_switch)
    SwitchCompat paymentTerminalSwitch;

    @BindView(R.id.payment_terminal_type)
    Spinner paymentTerminalType;

    @BindView(R.id.payment_terminal_ip)
    EditText paymentTerminalIP;

    @BindView(R.id.payment_terminal_port)
    EditText paymentTerminalPort;

    @BindView(R.id.skash_certificate)
    EditText skashCertificate;

    @BindView(R.id.skash_merchant_id)
    EditText skashMerchantID;

    @BindView(R.id.settings_save)
    Button settingsSave;

    @BindView(R.id.settings_scroll)
    ScrollView settingsScroll;

    /**
     * Public, so the fragment manager can make the screen again when the activity is recreated.
     */
    public SettingsFragment() {
    }

    /**
     * Runs after updateViews in onViewCreated. The listeners that call viewModel are registered
     * after this, so a user action can only reach them once viewModel is set.
     */
    private void initViewModel() {
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            viewModel.requestMuted();
        }
    }

    private void updateViews() {
        salesTitle.setText(getString(R.string.settings_title));

        // Same effect as setChecked(preferences.getCartItemGroupEnable()). No listener is attached
        // yet, so this does not call onCartGroupChanged.
        if (preferences.getCartItemGroupEnable()) {
            cartGroupSwitch.setChecked(true);
        } else {
            cartGroupSwitch.setChecked(false);
        }

        // The desktop row (tablet forms) is offered on tablet-sized screens only.
        if (CommonUtils.isTablet(getActivity())) {
            desktopTitle.setVisibility(View.VISIBLE);
            desktopSwitch.setVisibility(View.VISIBLE);
            // Shows the stored tablet flag. onDesktopChanged writes both the desktop and tablet
            // flags, so this reflects the last switch position.
            desktopSwitch.setChecked(preferences.isTablet());
        } else {
            desktopTitle.setVisibility(View.GONE);
            desktopSwitch.setVisibility(View.GONE);
        }

        if (preferences.isRestaurantModeEnable()) {
            restaurantSwitch.setChecked(true);
        } else {
            restaurantSwitch.setChecked(false);
        }

        // settingsScroll is visible only while the payment terminal option is on;
        // onPaymentTerminalChanged keeps the same rule.
        if (preferences.isPaymentTerminalEnable()) {
            paymentTerminalSwitch.setChecked(true);
            settingsScroll.setVisibility(View.VISIBLE);
        } else {
            paymentTerminalSwitch.setChecked(false);
            settingsScroll.setVisibility(View.GONE);
        }

        // The stored value is used directly as the spinner position, and onItemSelected stores the
        // position back, so the two stay index for index.
        paymentTerminalType.setSelection(preferences.getPaymentTerminalType());
        paymentTerminalIP.setText(preferences.getPaymentTerminalIp());
        // The int port and merchant id are shown as decimal text, for example 8080 becomes "8080".
        // onSaveClick parses them back with Integer.parseInt.
        paymentTerminalPort.setText(String.valueOf(preferences.getPaymentTerminalPort()));
        skashCertificate.setText(preferences.getSkashCertificate());
        skashMerchantID.setText(String.valueOf(preferences.getSkashMerchantId()));

        // The paired state is read from PrinterManager each time the views are filled, not from a
        // saved preference.
        if (PrinterManager.instance.isPaired()) {
            printerButtonText = "Unpair";
            printerStatusText = PrinterManager.instance.getPairedPrinter().getName();
        } else {
            printerButtonText = "Pair";
            printerStatusText = "No paired printer found";
        }

        printerButton.setText(printerButtonText);
        printerDescription.setText(printerStatusText);
    }

    private void onHomeClick(View view) {
        viewModel.requestMenuOpen();
    }

    /**
     * Toggles pairing. Unpairing updates the views at once. Pairing only opens the scan screen,
     * and the views change later in onActivityResult if the scan succeeds.
     */
    private void onPrinterClick(View view) {
        if (PrinterManager.instance.isPaired()) {
            PrinterManager.instance.unpair();

            printerButtonText = "Pair";
            printerStatusText = "No paired printer found";

            printerButton.setText(printerButtonText);
            printerDescription.setText(printerStatusText);
        } else {
            // 115 is the request code answered in onActivityResult
            startActivityForResult(new Intent(context, ScanningActivity.class), 115);
        }
    }

    /**
     * Saves only the four text fields; the switches and spinner were stored when they changed. The
     * IP is saved even when empty, which validateInputs allows while the terminal switch is off.
     */
    private void onSaveClick(View view) {
        if (validateInputs()) {
            preferences.setPaymentTerminalIp(paymentTerminalIP.getText().toString());
            // The port may be empty when the terminal switch is off, so it is parsed only when
            // there is text. The merchant id needs no such check because validateInputs always
            // requires it.
            if (!paymentTerminalPort.getText().toString().equals("")) {
                preferences.setPaymentTerminalPort(Integer.parseInt(paymentTerminalPort.getText().toString()));
            }
            preferences.setSkashCertificate(skashCertificate.getText().toString());
            preferences.setSkashMerchantId(Integer.parseInt(skashMerchantID.getText().toString()));

            KeyboardUtils.showToast(requireContext(), "Saved Successfully", 0);
        }
    }

    private void onCartGroupChanged(CompoundButton buttonView, boolean isChecked) {
        preferences.setCartItemGroupEnable(isChecked);
    }

    /**
     * Both flags take the same value. ShortcutFragment.updateCartButton reads isTablet, so this
     * switch also decides whether that screen's cart button is shown.
     */
    private void onDesktopChanged(CompoundButton buttonView, boolean isChecked) {
        preferences.setDesktop(isChecked);
        preferences.setTablet(isChecked);

        viewModel.requestSendEnabled();
    }

    /**
     * Re-applies the stored value. setChecked with the state the switch already has does not
     * notify the listener again, so this does not recurse.
     */
    private void onPaymentTerminalChanged(CompoundButton buttonView, boolean isChecked) {
        preferences.setPaymentTerminalEnable(isChecked);

        if (preferences.isPaymentTerminalEnable()) {
            paymentTerminalSwitch.setChecked(true);
            settingsScroll.setVisibility(View.VISIBLE);
        } else {
            paymentTerminalSwitch.setChecked(false);
            settingsScroll.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the selected table id to 0 whenever the mode changes. ShortcutFragment passes this id
     * to loadTable when restaurant mode is on, so the previous table choice is dropped.
     */
    private void onRestaurantChanged(CompoundButton buttonView, boolean isChecked) {
        preferences.setRestaurantModeEnable(isChecked);
        preferences.setSelectedTableId(0);

        viewModel.requestLiked();
    }

    public static SettingsFragment newInstance() {
        return (new SettingsFragment());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListeners() {
        homeButton.setOnClickListener(this::onHomeClick);
        printerButton.setOnClickListener(this::onPrinterClick);

        paymentTerminalType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                preferences.setPaymentTerminalType(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // ignored...
            }
        });

        settingsSave.setOnClickListener(this::onSaveClick);

        cartGroupSwitch.setOnCheckedChangeListener(this::onCartGroupChanged);
        desktopSwitch.setOnCheckedChangeListener(this::onDesktopChanged);
        paymentTerminalSwitch.setOnCheckedChangeListener(this::onPaymentTerminalChanged);
        restaurantSwitch.setOnCheckedChangeListener(this::onRestaurantChanged);
    }

    /**
     * Runs every check even after one fails, so every empty field shakes. requestFocus is called
     * in order, so focus ends on the last empty field. Example: with the IP and merchant id both
     * empty, both shake and focus lands on the merchant id. The terminal fields are checked only
     * while the terminal switch is on; the certificate and merchant id are always checked.
     */
    private boolean validateInputs() {
        boolean isValid = true;

        if (paymentTerminalSwitch.isChecked()) {
            if (paymentTerminalIP.getText().toString().equals("")) {
                paymentTerminalIP.startAnimation(AnimationUtils.shake(context));
                paymentTerminalIP.requestFocus();

                isValid = false;
            }

            if (paymentTerminalPort.getText().toString().equals("")) {
                paymentTerminalPort.startAnimation(AnimationUtils.shake(context));
                paymentTerminalPort.requestFocus();

                isValid = false;
            }
        }

        if (skashCertificate.getText().toString().equals("")) {
            skashCertificate.startAnimation(AnimationUtils.shake(context));
            skashCertificate.requestFocus();

            isValid = false;
        }

        if (skashMerchantID.getText().toString().equals("")) {
            skashMerchantID.startAnimation(AnimationUtils.shake(context));
            skashMerchantID.requestFocus();

            isValid = false;
        }

        return (isValid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the scan started with 115 and finished with RESULT_OK changes the views. A
        // cancelled scan leaves "Pair" showing. The name is read from PrinterManager, which is
        // expected to hold the newly paired printer by now.
        if (requestCode == 115) {
            if (resultCode == Activity.RESULT_OK) {
                printerButtonText = "Unpair";
                printerStatusText = PrinterManager.instance.getPairedPrinter().getName();

                printerButton.setText(printerButtonText);
                printerDescription.setText(printerStatusText);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only. Binding and filling happen in onViewCreated, once the view exists.
        return (inflater.inflate(R.layout.fragment_settings, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come first, because every later step uses the bound view fields.
        ButterKnife.bind(this, view);

        context = requireContext();

        // Needs context from the line above; updateViews below needs preferences.
        preferences = AppPreferences.getInstance(context);

        updateViews();
        initViewModel();

        setListeners();
    }
}
