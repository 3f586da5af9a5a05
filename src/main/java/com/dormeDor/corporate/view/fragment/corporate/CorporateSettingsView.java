/*
 * Shows a settings screen with a toolbar title, a back button and a language spinner, and logs
 * each lifecycle callback under the "Lifecycle" tag. After the layout is inflated, onViewCreated
 * binds the views and sets both titles from string resources. It then fetches the ChatViewModel
 * shared with the host activity and wires the back button and spinner listeners, both of which
 * call into that view model. A spinnerReady flag is reset on each view creation, so the spinner
 * ignores its first selection event.
 */
package com.dormedor.corporate.view.fragment.corporate;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.chat.ChatViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.sync.ProgressFragment;

import session.SessionManager;

import com.dormedor.corporate.generic.R;

public class CorporateSettingsView extends ProgressFragment {

    /**
     * Bound views are filled by ButterKnife.bind in onViewCreated and are null before that call.
     */
    @BindView(R.id.toolbar_elearning_title)
    TextView title;
    @BindView(R.id.toolbar_elearning_back)
    ImageView back;

    @BindView(R.id.settings_view_group)
    ConstraintLayout viewGroup;

    @BindView(R.id.settings_language_spinner)
    Spinner languageSpinner;
    @BindView(R.id.settings_language_title)
    TextView languageTitle;

    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance;
     * stays null when no activity was attached in onViewCreated.
     */
    private ChatViewModel viewModel;

    /**
     * False until the spinner has fired its first onItemSelected; later selections are treated as
     * user choices.
     */
    private boolean spinnerReady;

    @Override
    public void onAttach(Context context) {

        Log.d("Lifecycle", "SettingsView-onAttach");

        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Log.d("Lifecycle", "SettingsView-onCreate");

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d("Lifecycle", "SettingsView-onCreateView");

        View root;
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.fragment_corporate_settings, container, false);

        return root;
    }

    @Override
    public void onDestroy() {

        Log.d("Lifecycle", "SettingsView-onDestroy");

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        Log.d("Lifecycle", "SettingsView-onDestroyView");

        super.onDestroyView();
    }

    @Override
    public void onDetach() {

        Log.d("Lifecycle", "SettingsView-onDetach");

        super.onDetach();
    }

    @Override
    public void onPause() {

        Log.d("Lifecycle", "SettingsView-onPause");

        super.onPause();
    }

    @Override
    public void onResume() {

        Log.d("Lifecycle", "SettingsView-onResume");

        super.onResume();
    }

    @Override
    public void onStart() {

        Log.d("Lifecycle", "SettingsView-onStart");

        super.onStart();
    }

    @Override
    public void onStop() {

        Log.d("Lifecycle", "SettingsView-onStop");

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Log.d("Lifecycle", "SettingsView-onViewCreated");

        super.onViewCreated(view, savedInstanceState);

        // Must run before updateTitles and setupLanguageSpinner, which both use the bound fields.
        ButterKnife.bind(this, view);

        SessionManager.getInstance(getContext());

        // Reset on every view creation, so a recreated view also skips its new spinner's first
        // selection event.
        spinnerReady = false;
        updateTitles();

        initViewModel();

        setupLanguageSpinner();
    }

    // -----------------------------------------------------------------------------------
    // init methods
    // -----------------------------------------------------------------------------------

    private void initViewModel() {

        // getActivity is null when the fragment is detached; the field then stays null, and both
        // click handlers below dereference it.
        if (getActivity() != null)
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
    }

    // -----------------------------------------------------------------------------------
    // update methods
    // -----------------------------------------------------------------------------------

    private void updateTitles() {

        // setText with a resource id looks the string up again, so calling this after a language
        // change reloads both labels.
        title.setText(R.string.title_corporate_settings);
        languageTitle.setText(R.string.settings_language_title);
    }

    // -----------------------------------------------------------------------------------
    // click methods
    // -----------------------------------------------------------------------------------

    private void onBackClicked(View view) {

        // Back on this screen asks the shared view model to open the drawer instead of popping the
        // screen.
        viewModel.requestDrawerOpen();
    }

    // -----------------------------------------------------------------------------------
    // actions methods
    // -----------------------------------------------------------------------------------

    public static CorporateSettingsView newInstance() {

        // Takes no arguments, so nothing has to be saved for the framework to recreate the
        // fragment.
        return new CorporateSettingsView();
    }

    private void setupLanguageSpinner() {

        // The back button listener is wired here together with the spinner.
        back.setOnClickListener(this::onBackClicked);

        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                // the first selection comes from the spinner's own setup and is skipped
                if (spinnerReady) {

                    // Position 0 sends "en" and position 1 sends "el" to viewModel.setTitle; any
                    // other position does nothing. For example, picking the second entry fires pos
                    // 1, which calls setTitle("el") and then reloads the titles.
                    if (pos == 0) { // en

                        viewModel.setTitle("en");

                        updateTitles();
                    }
                    else if (pos == 1) { // el

                        viewModel.setTitle("el");

                        updateTitles();
                    }
                }
                else
                    spinnerReady = true;
            }

            // An emptied selection is ignored, and spinnerReady keeps its value.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

}
