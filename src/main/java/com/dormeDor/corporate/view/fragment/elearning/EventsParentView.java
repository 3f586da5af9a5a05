/*
 * Sets up the toolbar, view models, listeners and pager in that order inside onViewCreated, then
 * observes the validated live data. Every non-null status rebuilds the pager with a new adapter.
 * Search mode swaps the title toolbar for the search bar. Each text change goes to setNote, and
 * both opening and closing search clear the text, which sends an empty note.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.chat.ChatViewModel;
import app.chat.FormViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.sync.ProgressFragment;

import com.google.android.material.tabs.TabLayout;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.elearning.adapters.EventsPagerAdapter;

import app.util.KeyboardUtils;

import common.Resource;

/**
 * Tab host for the event pages with a toolbar that can switch to search. The tab index and search
 * text go to FormViewModel, which EventsView pages obtain from the same getActivity() owner.
 */
public class EventsParentView extends ProgressFragment {

    /**
     * Activity-scoped, so EventsView pages get this same instance. This class writes the page
     * index and search text into it and reads its validated result.
     */
    private FormViewModel eventsViewModel;
    /**
     * Used here only to ask for the drawer to open from the back button.
     */
    private ChatViewModel toolbarViewModel;

    @BindView(R.id.events_parent_view_group)
    ConstraintLayout viewGroup;
    @BindView(R.id.toolbar_elearning_toolbar_layout)
    ConstraintLayout toolbarLayout;
    @BindView(R.id.toolbar_elearning_search_layout)
    ConstraintLayout searchLayout;
    @BindView(R.id.toolbar_elearning_title)
    TextView title;
    @BindView(R.id.toolbar_elearning_back)
    ImageView back;
    @BindView(R.id.toolbar_elearning_search)
    ImageView search;
    @BindView(R.id.toolbar_elearning_search_et)
    EditText searchEt;
    @BindView(R.id.toolbar_elearning_search_close)
    ImageView searchClose;

    @BindView(R.id.events_parent_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.events_parent_view_pager)
    ViewPager viewPager;

    /**
     * When getActivity() is null both view models stay null, yet setListeners and observeData use them right
     * after.
     */
    private void initViewModels() {
        if (getActivity() != null) {
            toolbarViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            eventsViewModel = new ViewModelProvider(getActivity()).get(FormViewModel.class);
        }
    }

    /**
     * The search icon is made visible here. Its click listener is attached later in setListeners.
     */
    private void setupToolbar() {
        search.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.my_events_title));
    }

    /**
     * Only a non-null status matters, not its value. The pager is rebuilt only when isAdded() is true.
     */
    private void onUserResult(Resource response) {
        Boolean status = (Boolean) response.getData();
        if (status != null) {
            if (isAdded()) {
                setupViewPager();
            }
        }
    }

    private void onBackClick(View v) {
        toolbarViewModel.requestDrawerOpen();
    }

    /**
     * Clearing the text fires afterTextChanged, which sends "" to setNote before the keyboard
     * opens.
     */
    private void showSearch(View v) {
        toolbarLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        searchEt.setText("");
        KeyboardUtils.showKeyboard(getActivity(), searchEt);
    }

    /**
     * Clearing the text here also sends "" to setNote.
     */
    private void hideSearch(View v) {
        toolbarLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        searchEt.setText("");
    }

    public static EventsParentView newInstance() {
        return new EventsParentView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_parent, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setupToolbar();
        initViewModels();
        setListeners();
        // The pager is built before observeData. LiveData hands an existing value to a new
        // observer right away, so onUserResult may rebuild the pager at once.
        setupViewPager();
        observeData();
    }

    private void observeData() {
        eventsViewModel.getValidated().observe(getViewLifecycleOwner(), this::onUserResult);
    }

    private void setListeners() {
        back.setOnClickListener(this::onBackClick);
        search.setOnClickListener(this::showSearch);
        searchClose.setOnClickListener(this::hideSearch);
        // Only afterTextChanged is used, and it forwards the whole current text after every edit.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                eventsViewModel.setNote(editable.toString());
            }
        });
    }

    private void setupViewPager() {
        // Each call creates a fresh adapter on the child fragment manager and relinks the tabs to
        // the pager.
        EventsPagerAdapter adapter = new EventsPagerAdapter(requireContext(), getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not destroy them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // setupWithViewPager links the tabs to the pager, so tab taps also arrive here and
                // publish their index to every page.
                eventsViewModel.setIndex(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
