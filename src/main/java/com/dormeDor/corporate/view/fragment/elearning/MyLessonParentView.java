/*
 * Hosts the my-lesson screen with the same toolbar, search row and tab-backed ViewPager as the
 * course parent, here fed by MyLessonPagerAdapter. Its link to the pages is FormViewModel. Typed
 * text goes out through setLabel and the page index through setPosition. A reviewed event makes it
 * republish the current index, and description values are written into the search field. Because
 * setText fires the search field's watcher, a description value comes back out as a label too.
 * onViewCreated binds views, then view models, then listeners, pager and observers, in that order.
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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.chat.ChatViewModel;
import app.chat.FormViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.elearning.adapters.MyLessonPagerAdapter;

import common.Resource;

import app.util.KeyboardUtils;

public class MyLessonParentView extends Fragment {

    @BindView(R.id.my_lesson_parent_view_group)
    ConstraintLayout viewGroup;
    @BindView(R.id.toolbar_elearning_toolbar_layout)
    ConstraintLayout toolbarLayout;
    @BindView(R.id.toolbar_elearning_search_layout)
    ConstraintLayout searchLayout;
    @BindView(R.id.toolbar_elearning_back)
    ImageView back;
    @BindView(R.id.toolbar_elearning_title)
    TextView title;
    @BindView(R.id.toolbar_elearning_search)
    ImageView search;
    @BindView(R.id.toolbar_elearning_search_et)
    EditText searchEt;
    @BindView(R.id.toolbar_elearning_search_close)
    ImageView searchClose;
    @BindView(R.id.my_lesson_parent_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.my_lesson_parent_view_pager)
    ViewPager viewPager;

    private ChatViewModel actionViewModel;
    private FormViewModel elearningViewModel;
    private MyLessonPagerAdapter pagerAdapter;

    /**
     * Both fields stay null if getActivity() returns null. The listeners, the pager setup and the observers
     * use elearningViewModel without a check, so this must run before them.
     */
    private void initViewModels() {
        if (getActivity() != null) {
            actionViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            elearningViewModel = new ViewModelProvider(getActivity()).get(FormViewModel.class);
        }
    }

    private void setupToolbar() {
        //set toolbar data
        search.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.my_lesson_title));
    }

    private void onDataReady(Resource value) {
        // The event is consumed, so each reviewed event triggers at most one republish, and only
        // while isAdded() is true.
        Boolean reviewed = (Boolean) value.getContentIfNotHandled();
        if (reviewed != null) {
            if (isAdded()) {
                try {
                    // Sends the current page index again through setPosition, so observers of the
                    // position receive it even though the page did not change; any exception is
                    // only printed.
                    elearningViewModel.setPosition(viewPager.getCurrentItem());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void onSearchTextUpdated(Resource value) {
        // Peeked, not consumed, so a later observer can still read the same value.
        String text = (String) value.peekContent();
        if (text != null) {
            // Writes into the field even while the search row is hidden; setText fires the
            // watcher, which forwards the text to setLabel.
            searchEt.setText(text);
        }
    }

    private void onBackClick(View view) {
        actionViewModel.requestDrawerOpen();
    }

    private void onSearchOpen(View view) {
        toolbarLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        // Fires the watcher, so opening search publishes an empty label.
        searchEt.setText("");
        KeyboardUtils.showKeyboard(getActivity(), searchEt);
    }

    private void onSearchClose(View view) {
        toolbarLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        // Also publishes an empty label through the watcher.
        searchEt.setText("");
    }

    /**
     * No arguments; everything comes from the layout and the activity's view models.
     */
    public static MyLessonParentView newInstance() {
        return new MyLessonParentView();
    }

    private void observeViewModels() {
        // Both observers follow the view lifecycle and are dropped when the view is destroyed.
        elearningViewModel.getReviewed().observe(getViewLifecycleOwner(), this::onDataReady);
        elearningViewModel.getDescription().observe(getViewLifecycleOwner(), this::onSearchTextUpdated);
    }

    private void setupListeners() {
        back.setOnClickListener(this::onBackClick);
        search.setOnClickListener(this::onSearchOpen);
        searchClose.setOnClickListener(this::onSearchClose);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Forwards the whole text after every change, including the changes made by
                // onSearchTextUpdated and by the search open and close handlers.
                elearningViewModel.setLabel(editable.toString());
            }
        });
    }

    private void setupViewPager() {
        // Kept in a field; setupViewPager runs once, from onViewCreated.
        pagerAdapter = new MyLessonPagerAdapter(requireContext(), getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Up to three pages on each side of the current one stay alive, keeping their observers
        // attached while off screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Publishes the index of each page the user moves to.
                elearningViewModel.setPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // ViewPager does not call onPageSelected for the first page shown, so index 0 is published
        // by hand.
        elearningViewModel.setPosition(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_lesson_parent, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setupToolbar();
        initViewModels();
        setupListeners();
        setupViewPager();
        // Runs last, so a description already held by the view model can write into searchEt, and
        // its watcher can reach elearningViewModel; both are set up by now.
        observeViewModels();
    }

    @Override
    public void onResume() {
        // Adds nothing beyond the superclass.
        super.onResume();
    }


}
