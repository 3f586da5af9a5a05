/*
 * Shows a user's work details: manager name, business name, role, department, unit and landline.
 * The UserModel passed to newInstance supplies the manager id and role, SessionManager supplies
 * the business name and the "user_id" key, and CorporateDatabaseHelper supplies the related
 * records. onViewCreated binds views, takes the session, opens the database, and fills the fields
 * only when a user is set. The session and the database must both be ready before populateFields
 * runs.
 */
package com.dormedor.corporate.view.fragment.corporate;

import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dormedor.corporate.helpers.corporate.models.CorporateUserModel;
import com.dormedor.corporate.helpers.corporate.models.DepartmentModel;
import com.dormedor.corporate.helpers.corporate.models.UserModel;

import java.util.ArrayList;

public class ProfileProfessionalView extends ProgressFragment {

    @BindView(R.id.toolbar_elearning_back)
    ImageView back;
    @BindView(R.id.toolbar_elearning_title)
    TextView title;

    @BindView(R.id.profile_manager)
    TextView manager;

    @BindView(R.id.profile_business)
    TextView business;

    @BindView(R.id.profile_department)
    TextView department;

    @BindView(R.id.profile_unit)
    TextView unit;

    @BindView(R.id.profile_role)
    TextView role;

    @BindView(R.id.profile_landline)
    TextView landline;

    @BindView(R.id.profile_view_group)
    ConstraintLayout viewGroup;

    /**
     * Read in populateFields for the business name and the "user_id" lookup.
     */
    private SessionManager session;

    /**
     * Created on first use; populateFields queries it for users, corporate records and
     * departments.
     */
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

        // manager
        String managerName = "NA";
        // Looks up users by the profile user's manager id and shows the first match's name, or
        // "NA" when none is found.
        ArrayList<UserModel> ulist = database.getUsers(user.getManagerID());
        if (ulist.size() > 0) managerName = ulist.get(0).getName();
        manager.setText(managerName);

        // business
        business.setText(session.getBusinessName());

        // role
        role.setText(user.getRole());

        // corporate
        ArrayList<CorporateUserModel> clist = database.getCorporateUsers(session.getInt("user_id"));

        // The corporate record is found by the session's "user_id", not by the passed user. Only
        // the first record is used, and with none, the department, unit and landline keep the
        // layout's text.
        if (clist.size() > 0)
        {
            // This local hides the user field for the rest of the block.
            CorporateUserModel user = clist.get(0);

            // department
            department.setText(user.getDepartmentName());

            // unit
            unit.setText(user.getUnitName());

            // landline
            landline.setText(user.getLandlineNumber());

            // check business departments
            ArrayList<DepartmentModel> dlist = database.getDepartments(0);

            // Replaces the department name just set with a list of every department returned by
            // getDepartments(0). For example, "Sales" and "HR" give "Sales, HR", and an empty
            // result gives empty text.
            StringBuilder value = new StringBuilder();

            for (DepartmentModel model : dlist) {

                // The first name starts the builder and later names get a ", " prefix. If the
                // first name is empty, the length is still zero, so the next name also starts
                // afresh without a separator.
                if (value.length() == 0) value = new StringBuilder(model.getDepartmentName());
                else value.append(", ").append(model.getDepartmentName());
            }

            department.setText(value);
        }
    }

    // -----------------------------------------------------------------------------------
    // actions methods
    // -----------------------------------------------------------------------------------

    public static ProfileProfessionalView newInstance(String name, int parentID, UserModel user) {

        ProfileProfessionalView fragment;

        fragment = new ProfileProfessionalView(name, parentID, user);

        return fragment;
    }

    private ProfileProfessionalView(String name, int parentID, UserModel user) {

        this.user = user;
    }

    public ProfileProfessionalView() {
    }

    /**
     * Opens only a closed helper; an SQLException is printed and swallowed, and the later queries
     * then run against that helper anyway.
     */
    private void openDatabase() {

        if (!database.isDatabaseOpen()) {

            try {
                database.openDatabase();

            } catch (SQLException exception) {

                exception.printStackTrace();
            }
        }
    }

    // -----------------------------------------------------------------------------------
    // override methods
    // -----------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root;
        root = inflater.inflate(R.layout.fragment_profile_professional, container, false);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // Must be set before populateFields, which reads the business name and "user_id" from it.
        session = SessionManager.getInstance(getContext());

        initDatabase();

        // Without a user, every field keeps the layout's text.
        if (user != null) populateFields();

        initViewModel();

        noOp();
    }

    private void noOp() {}

}
