/*
 * Shows a user's personal details (email, birth date, gender, location fields and a combined
 * address) read from the UserModel passed to newInstance. A submit button swaps edit boxes back to
 * read-only text. onViewCreated binds views, takes the SessionManager singleton, opens the
 * database helper, fills the fields only when a user is set, and wires the submit button. The user
 * is held only in a field set by the private constructor, so a fragment recreated through the
 * no-arg constructor skips populateFields and keeps the layout's text.
 */
package com.dormedor.corporate.view.fragment.corporate;

import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.chat.ChatViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.sync.ProgressFragment;

import session.SessionManager;
import app.db.CorporateDatabaseHelper;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.UserModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ProfilePersonalView extends ProgressFragment {

    @BindView(R.id.toolbar_elearning_back)
    ImageView back;
    @BindView(R.id.toolbar_elearning_title)
    TextView title;

    @BindView(R.id.profile_language)
    TextView language;

    @BindView(R.id.profile_email)
    TextView email;
    @BindView(R.id.profile_email_edit)
    EditText emailEdit;

    @BindView(R.id.profile_dob)
    TextView dob;
    @BindView(R.id.profile_dob_edit)
    EditText dobEdit;

    @BindView(R.id.profile_gender)
    TextView gender;

    @BindView(R.id.profile_country)
    TextView country;
    @BindView(R.id.profile_country_edit)
    EditText countryEdit;

    @BindView(R.id.profile_city)
    TextView city;
    @BindView(R.id.profile_city_edit)
    EditText cityEdit;

    @BindView(R.id.profile_district)
    TextView district;
    @BindView(R.id.profile_district_edit)
    EditText districtEdit;

    @BindView(R.id.profile_postal)
    TextView postal;
    @BindView(R.id.profile_postal_edit)
    EditText postalEdit;

    @BindView(R.id.profile_address)
    TextView address;
    @BindView(R.id.profile_address_edit)
    EditText addressEdit;

    @BindView(R.id.profile_submit)
    Button submit;

    @BindView(R.id.profile_view_group)
    ConstraintLayout viewGroup;

    /**
     * Used in populateFields as the fallback source of the birth date text.
     */
    private SessionManager session;

    private CorporateDatabaseHelper database;

    private UserModel user;

    // -----------------------------------------------------------------------------------
    // init methods
    // -----------------------------------------------------------------------------------

    private void initDatabase() {

        if (database == null)
            database = new CorporateDatabaseHelper(getContext());

        openDatabase();
    }

    private void initViewModel() {

        ChatViewModel viewModel;

        if (getActivity() != null)
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
    }

    // -----------------------------------------------------------------------------------
    // update methods
    // -----------------------------------------------------------------------------------

    private void populateFields() {

        // The language label is a fixed English word and does not come from the user.
        language.setText("Greek");
        email.setText(user.getEmail());

        // Locale.UK fixes the English month abbreviations. For example, "1990-05-07 10:00:00"
        // prints as "07 May, 1990".
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.UK);
        SimpleDateFormat printFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.UK);

        try {

            // A value without the time part, such as "1990-05-07", does not match the pattern and
            // throws ParseException.
            Date date = parseFormat.parse(user.getDob());
            dob.setText(printFormat.format(date));
        }
        catch (ParseException error) {

            error.printStackTrace();

            // On a parse failure, the raw "user_dob" string stored in the session is shown without
            // reformatting.
            String value = session.getString("user_dob");
            dob.setText(value);
        }

        // Gender ID "0" shows Male and "1" shows Female; any other string, including an empty one,
        // shows Others.
        switch (user.getGenderID()) {

            case "0":
                gender.setText("Male");
                break;
            case "1":
                gender.setText("Female");
                break;
            default:
                gender.setText("Others");
                break;
        }

        country.setText(user.getCountry());
        city.setText(user.getCity());
        district.setText(user.getDistrict());
        postal.setText(user.getPostalCode());

        // Empty parts are skipped, and ", " is added only between non-empty parts. For example,
        // line1 "Main St", line2 "", number "12" and name "" give "Main St, 12".
        String value = "";

        if (user.getAddressLine1().length() > 0)
            value += user.getAddressLine1();
        if (user.getAddressLine2().length() > 0)
            value += ((value.length() > 0 ? ", " : "") + user.getAddressLine2());
        if (user.getAddressBuildingNumber().length() > 0)
            value += ((value.length() > 0 ? ", " : "") + user.getAddressBuildingNumber());
        if (user.getAddressBuildingName().length() > 0)
            value += ((value.length() > 0 ? ", " : "") + user.getAddressBuildingName());

        address.setText(value);
    }

    // -----------------------------------------------------------------------------------
    // click methods
    // -----------------------------------------------------------------------------------

    private void onSubmitClicked(View view) {

        // The submit button hides itself first.
        submit.setVisibility(View.GONE);

        // A hidden text view means its edit box is in use. The edited text is copied back and the
        // visibility is swapped. Only the email, birth date and address pairs are handled; the
        // country, city, district and postal edit boxes are not touched.
        if (email.getVisibility() != View.VISIBLE) {

            email.setVisibility(View.VISIBLE);
            emailEdit.setVisibility(View.GONE);

            email.setText(emailEdit.getText());
        }
        if (dob.getVisibility() != View.VISIBLE) {

            dob.setVisibility(View.VISIBLE);
            dobEdit.setVisibility(View.GONE);

            dob.setText(dobEdit.getText());
        }
        if (address.getVisibility() != View.VISIBLE) {

            address.setVisibility(View.VISIBLE);
            addressEdit.setVisibility(View.GONE);

            address.setText(addressEdit.getText());
        }
    }

    // -----------------------------------------------------------------------------------
    // actions methods
    // -----------------------------------------------------------------------------------

    public static ProfilePersonalView newInstance(String name, int parentID, UserModel user) {

        ProfilePersonalView fragment;

        fragment = new ProfilePersonalView(name, parentID, user);

        return fragment;
    }

    public ProfilePersonalView() {
    }

    /**
     * The user is stored in a field rather than in the fragment's arguments, so it does not
     * survive a recreation of the fragment.
     */
    private ProfilePersonalView(String name, int parentID, UserModel user) {

        this.user = user;
    }

    private void openDatabase() {

        // Opens only a closed helper; an SQLException is printed and swallowed.
        if (!database.isDatabaseOpen()) {

            try {
                database.openDatabase();

            } catch (SQLException exception) {

                exception.printStackTrace();
            }
        }
    }

    private void setupSubmit() {

        submit.setOnClickListener(this::onSubmitClicked);
    }

    // -----------------------------------------------------------------------------------
    // override methods
    // -----------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root;
        root = inflater.inflate(R.layout.fragment_profile_personal, container, false);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // Must be set before populateFields, whose birth date fallback reads from the session.
        session = SessionManager.getInstance(getContext());

        initDatabase();

        // Without a user, the fields keep whatever text the layout defines.
        if (user != null)
            populateFields();

        initViewModel();

        setupSubmit();
    }

}
