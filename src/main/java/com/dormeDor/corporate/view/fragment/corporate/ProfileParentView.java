/*
 * Shows a user's profile header, made of photo, full name, phone and role, above tabs whose pages
 * come from ProfilePagerAdapter, plus a back button whose action depends on an editable flag.
 * newInstance receives the flag and the UserModel as a two-element Object array and keeps them
 * only in fields. onViewCreated then binds views, opens the database helper, fills the header,
 * fetches the activity-scoped ChatViewModel, wires the back button and builds the pager. When the
 * framework recreates the fragment through the public no-arg constructor, isEditable is false and
 * user is null.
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
import androidx.viewpager.widget.ViewPager;

import app.chat.ChatViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.sync.ProgressFragment;

import app.db.CorporateDatabaseHelper;
import app.image.ImageLoader;

import com.google.android.material.tabs.TabLayout;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.adapters.ProfilePagerAdapter;
import com.dormedor.corporate.helpers.corporate.models.UserModel;

public class ProfileParentView extends ProgressFragment {

    @BindView(R.id.toolbar_elearning_back)
    ImageView back;

    @BindView(R.id.toolbar_elearning_title)
    TextView title;

    @BindView(R.id.user_image)
    ImageView userImage;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_description)
    TextView userDescription;

    @BindView(R.id.profile_parent_tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.profile_parent_view_pager)
    ViewPager viewPager;

    @BindView(R.id.profile_parent_view_group)
    ConstraintLayout viewGroup;

    private ChatViewModel viewModel;

    /**
     * Created on first use and reused when the view is created again.
     */
    private CorporateDatabaseHelper database;

    /**
     * May be null; bindUser then sets only the toolbar, and the pager adapter receives null.
     */
    private UserModel user;
    private boolean isEditable;

    // -----------------------------------------------------------------------------------
    // init methods
    // -----------------------------------------------------------------------------------

    private void initDatabase() {

        if (database == null)
            database = new CorporateDatabaseHelper(getContext());

        openDatabase();
    }

    private void initViewModel() {

        if (getActivity() != null)
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
    }

    // -----------------------------------------------------------------------------------
    // update methods
    // -----------------------------------------------------------------------------------

    private void bindUser() {

        // back
        if (!isEditable) back.setImageResource(R.drawable.back);

        // title
        title.setText(R.string.profile_title);

        // The toolbar is set up before this check so that it appears even when there is no user.
        // The back arrow image is set only for non-editable profiles; editable ones keep the image
        // from the layout.
        if (user == null) return;

        // image
        if (user.getImage().length() > 0) {

            // The image is loaded only when the path is non-empty, so an empty path leaves the
            // layout's own image in place.
            ImageLoader imageLoader = new ImageLoader(getContext());

            imageLoader.loadWithLogo(user.getImage(), userImage);
        }

        // user name
        String name = user.getTitle() + " " + user.getName() + " " + user.getSurname();
        // For example, title "Dr", name "Anna" and surname "Lee" give "Dr Anna Lee"; an empty
        // title leaves a leading space.
        userName.setText(name);

        // user description
        name = user.getPhone();

        // The separator is added only when both parts exist: phone "123" and role "HR" give "123 -
        // HR", phone "" gives "HR", and role "" gives "123".
        if (user.getRole().length() > 0) {

            if (name.length() > 0)
                name += " - ";
            name += user.getRole();
        }

        userDescription.setText(name);
    }

    // -----------------------------------------------------------------------------------
    // click methods
    // -----------------------------------------------------------------------------------

    private void onBackClicked(View view) {

        // Editable profiles send requestDrawerOpen; the others send requestBack.
        if (isEditable)
            viewModel.requestDrawerOpen();
        else
            viewModel.requestBack();
    }

    // -----------------------------------------------------------------------------------
    // actions methods
    // -----------------------------------------------------------------------------------

    public static ProfileParentView newInstance(Object[] args) {

        ProfileParentView fragment;

        // args[0] must be a non-null Boolean and args[1] a UserModel or null. A wrong type throws
        // ClassCastException, and fewer than two elements throw ArrayIndexOutOfBoundsException.
        fragment = new ProfileParentView(args);

        return fragment;
    }

    private ProfileParentView(Object[] args) {

        isEditable = (boolean) args[0];

        user = (UserModel) args[1];
    }

    /**
     * The framework uses this constructor when it restores the fragment, so fields set by the
     * private constructor are lost then.
     */
    public ProfileParentView() {
    }

    private void openDatabase() {

        // Opens only a closed helper. An SQLException is printed and swallowed, so the helper can
        // stay closed and execution still continues.
        if (!database.isDatabaseOpen()) {

            try {
                database.openDatabase();

            } catch (SQLException exception) {

                exception.printStackTrace();
            }
        }
    }

    private void setupBackButton() {

        back.setOnClickListener(this::onBackClicked);
    }

    private void setupViewPager() {

        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        ProfilePagerAdapter adapter = new ProfilePagerAdapter(getContext(), getChildFragmentManager(), user);

        viewPager.setAdapter(adapter);

        // Creates one tab per adapter page, titled with the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

        // Keeps up to two pages on each side of the current one alive instead of destroying them.
        viewPager.setOffscreenPageLimit(2);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // -----------------------------------------------------------------------------------
    // override methods
    // -----------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root;
        root = inflater.inflate(R.layout.fragment_profile_parent, container, false);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Must come first, because the following steps read the bound views.
        ButterKnife.bind(this, view);

        initDatabase();

        bindUser();

        // Fetched after bindUser; the view model is used only later, when back is tapped.
        initViewModel();

        setupBackButton();

        setupViewPager();

        noOp();
    }

    private void noOp() {}

}
