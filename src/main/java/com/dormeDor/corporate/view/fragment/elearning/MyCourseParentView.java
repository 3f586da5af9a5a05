/*
 * Hosts the my-course screen: a toolbar that can swap to a search field, and a tab strip bound to
 * a ViewPager whose pages come from MyCoursePagerAdapter. It reaches its pages only through
 * activity-scoped view models. Typed search text goes to FormViewModel.setTitle, the selected page
 * index goes to setSelectedId, and a delete event from getDeleted rebuilds the pager. The back
 * button asks ChatViewModel to open the drawer. onViewCreated binds views first, then view models,
 * and only then the listeners, pager and observers that read them.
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
import com.dormedor.corporate.helpers.elearning.adapters.MyCoursePagerAdapter;

import common.Resource;

import app.util.KeyboardUtils;

public class MyCourseParentView extends Fragment {

    @BindView(R.id.my_course_parent_view_group)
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
    @BindView(R.id.my_course_parent_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.my_course_parent_view_pager)
    ViewPager viewPager;

    /**
     * Both view models come from the activity's ViewModelProvider, so every fragment of that
     * activity that asks for the same class gets the same instance; that shared instance is the
     * channel to the pages.
     */
    private ChatViewModel actionViewModel;
    private FormViewModel elearningViewModel;

    /**
     * Both fields stay null if getActivity() returns null. setupListeners, the pager listener and
     * observeViewModels use elearningViewModel without a check, so this must run before them.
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
        title.setText(getString(R.string.my_course_title));
    }

    /**
     * getContentIfNotHandled consumes the event, so each delete event rebuilds the pager at most
     * once, and only while isAdded() is true.
     */
    private void onDataReady(Resource value) {
        Boolean deleted = (Boolean) value.getContentIfNotHandled();
        if (deleted != null) {
            if (isAdded()) {
                setupViewPager();
            }
        }
    }

    private void onBackClick(View view) {
        actionViewModel.requestDrawerOpen();
    }

    private void onSearchOpen(View view) {
        toolbarLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        // setText fires the TextWatcher added in setupListeners, so opening search also publishes
        // an empty title to the view model.
        searchEt.setText("");
        KeyboardUtils.showKeyboard(getActivity(), searchEt);
    }

    private void onSearchClose(View view) {
        toolbarLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        // As on open, clearing the field publishes an empty title, so observers such as
        // MyCourseView refilter with no query.
        searchEt.setText("");
    }

    /**
     * No arguments are needed; all state comes from the layout and the activity's view models.
     */
    public static MyCourseParentView newInstance() {
        return new MyCourseParentView();
    }

    private void observeViewModels() {
        // Tied to the view lifecycle owner, so the observer is dropped when the view is destroyed
        // and added again with each new view.
        elearningViewModel.getDeleted().observe(getViewLifecycleOwner(), this::onDataReady);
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
                // Sends the whole current text after every change, programmatic ones included.
                elearningViewModel.setTitle(editable.toString());
            }
        });
    }

    private void setupViewPager() {
        // A fresh adapter is built on each call: once on creation and again after each delete
        // event.
        MyCoursePagerAdapter adapter = new MyCoursePagerAdapter(requireContext(), getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab and page
        // selection in step.
        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to three pages on each side of the current one alive, so neighbouring pages
        // keep their views and their view model observers while off screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Publishes the raw page index; a MyCourseView page reloads only when this equals
                // its own tab index.
                elearningViewModel.setSelectedId(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_course_parent, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before setupToolbar and every later step, since they all use the bound view
        // fields.
        ButterKnife.bind(this, view);
        setupToolbar();
        initViewModels();
        setupListeners();
        setupViewPager();
        observeViewModels();
    }

    /**
     * Adds nothing beyond the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


}
