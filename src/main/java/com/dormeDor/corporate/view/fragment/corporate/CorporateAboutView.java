/*
 * Screen showing an about text built from a string resource and the app version, with a toolbar
 * back button that asks the activity's shared ChatViewModel to open the drawer. onViewCreated
 * binds views with ButterKnife, gets the SessionManager instance, fills the text, then fetches the
 * view model and wires the back button. The remaining lifecycle overrides only log their name
 * under the "Lifecycle" tag and defer to ProgressFragment.
 */
package com.dormedor.corporate.view.fragment.corporate;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.chat.ChatViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.sync.ProgressFragment;

import session.SessionManager;

import com.dormedor.corporate.generic.R;

public class CorporateAboutView extends ProgressFragment {

    //region *************************************** VARIABLES ***************************************

    @BindView(R.id.about_view_group)
    ConstraintLayout viewGroup;
    @BindView(R.id.toolbar_elearning_back)
    ImageView back;
    @BindView(R.id.toolbar_elearning_title)
    TextView title;
    @BindView(R.id.about_description)
    TextView aboutUs;
    private ChatViewModel viewModel;
    private SessionManager appInfo;

    //endregion

    //region *************************************** IMPLEMENTATION ***************************************

    private void initViewModel() {
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
        }
    }

    private void populateAboutText() {
        title.setText(R.string.title_corporate_about_us);
        String appName = getString(R.string.app_name);
        String appVersion = appInfo.getAppVersion();
        String formatted = getString(R.string.about_us);
        // The about_us resource is a format string taking three arguments in order: the session's
        // app version, then the two fixed strings given here. Its placeholders must match that
        // count and order.
        String output = String.format(formatted, appVersion, "1.1.4", "1.1.2");
        aboutUs.setText(output);
    }

    private void onBackClicked(View view) {
        // Back on this screen requests the drawer through the activity-scoped view model instead
        // of closing this fragment.
        viewModel.requestDrawerOpen();
    }

    public static CorporateAboutView newInstance() {
        return new CorporateAboutView();
    }

    //endregion

    //region *************************************** SETUP UI ***************************************

    private void setupBackButton() {
        back.setOnClickListener((v) -> onBackClicked(v));
    }

    //endregion

    //region *************************************** LIFECYCLE ***************************************

    @Override
    public void onAttach(@NonNull Context context) {
        // Each lifecycle override logs under the tag "Lifecycle" with an "AboutView-" prefix, so
        // one logcat filter shows the order in which the callbacks arrive.
        Log.d("Lifecycle", "AboutView-onAttach");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d("Lifecycle", "AboutView-onCreate");

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("Lifecycle", "AboutView-onCreateView");
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onStart() {
        Log.d("Lifecycle", "AboutView-onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.d("Lifecycle", "AboutView-onResume");

        super.onResume();
    }

    @Override
    public void onPause() {
        Log.d("Lifecycle", "AboutView-onPause");

        super.onPause();
    }

    @Override
    public void onStop() {
        Log.d("Lifecycle", "AboutView-onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Log.d("Lifecycle", "AboutView-onDestroyView");

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.d("Lifecycle", "AboutView-onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Log.d("Lifecycle", "AboutView-onDetach");
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.d("Lifecycle", "AboutView-onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // appInfo must be set before populateAboutText, which reads the app version from it.
        appInfo = SessionManager.getInstance(getContext());

        populateAboutText();
        // The view model is fetched after the text is shown, since it is only used once the back
        // button is tapped.
        initViewModel();
        setupBackButton();
    }

    //endregion
}
