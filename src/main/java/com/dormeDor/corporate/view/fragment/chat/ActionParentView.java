/*
 * Hosts a tabbed screen whose toolbar switches between a title bar and a search field.
 * onViewCreated binds the views first, then wires the toolbar, two activity-scoped view models,
 * the listeners and the pager, in that order. Typed search text goes to ChatViewModel2 through
 * setSearchQuery, a tab change passes the selected index to its setUnreadCount, and the back arrow
 * asks ChatViewModel to open the drawer. The pages are child fragments supplied by
 * ActionPagerAdapter.
 */
package com.dormedor.corporate.view.fragment.chat;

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
import app.chat.ChatViewModel2;

import app.sync.ProgressFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.ActionPagerAdapter;

import app.util.KeyboardUtils;

public class ActionParentView extends ProgressFragment {

    /**
     * ButterKnife.bind in onViewCreated fills these fields, so none of them may be touched before
     * that call.
     */
    @BindView(R.id.action_parent_view_group)    ConstraintLayout viewGroup;
    @BindView(R.id.toolbar_elearning_toolbar_layout)    ConstraintLayout toolbarLayout;
    @BindView(R.id.toolbar_elearning_search_layout)    ConstraintLayout searchLayout;
    @BindView(R.id.toolbar_elearning_back)    ImageView back;
    @BindView(R.id.toolbar_elearning_title)    TextView title;
    @BindView(R.id.toolbar_elearning_search)    ImageView search;
    @BindView(R.id.toolbar_elearning_search_et)    EditText searchEt;
    @BindView(R.id.toolbar_elearning_search_close)    ImageView searchClose;
    @BindView(R.id.action_parent_tab_layout)    TabLayout tabLayout;
    @BindView(R.id.action_parent_view_pager)    ViewPager viewPager;

    private ChatViewModel actionViewModel;
    private ChatViewModel2 parentViewModel;

    public static ActionParentView newInstance(Object[] extras) {
        ActionParentView fragment = new ActionParentView();
        return fragment;
    }

    /**
     * Both view models are scoped to getActivity(), so other fragments built from the same owner share these
     * instances. When getActivity() is null, neither is created.
     */
    private void initViewModels() {
        if (getActivity() != null) {
            actionViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            parentViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel2.class);
        }
    }

    private void setupToolbar() {
        search.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.actions_title));
    }

    private void setupListeners() {
        back.setOnClickListener(this::onBackClicked);
        search.setOnClickListener(this::onSearchClicked);
        searchClose.setOnClickListener(this::onSearchCloseClicked);

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs on every edit, including the setText("") calls when search opens and
                // closes, so each of those resets the shared query to an empty string.
                parentViewModel.setSearchQuery(editable.toString());
            }
        });
    }

    private void setupViewPager() {
        // getChildFragmentManager makes the pages children of this fragment, so they are kept and
        // restored with it rather than with the activity.
        ActionPagerAdapter adapter = new ActionPagerAdapter(getContext(), getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Creates one tab per adapter page and keeps tab taps and swipes in step.
        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to three pages on each side of the current one alive, so with four pages or
        // fewer no page is destroyed while swiping.
        viewPager.setOffscreenPageLimit(3);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The zero-based tab position is passed as is, so selecting the second tab sends
                // 1; the listener fires on a change, not for the page shown at start.
                parentViewModel.setUnreadCount(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void setupExtras() {
    }

    private void onSearchClicked(View view) {
        toolbarLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        // Each search starts from empty text, and the watcher forwards that empty query before the
        // keyboard opens.
        searchEt.setText("");
        KeyboardUtils.showKeyboard(getActivity(), searchEt);
    }

    private void onSearchCloseClicked(View view) {
        toolbarLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        // Clearing here puts the shared query back to empty instead of keeping the last search
        // once the search bar is hidden.
        searchEt.setText("");
    }

    private void onBackClicked(View view) {
        actionViewModel.requestDrawerOpen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_fragment_action_parent, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first because every later step uses the bound views; the listeners
        // read the view model fields only when events fire.
        ButterKnife.bind(this, view);
        setupToolbar();
        initViewModels();
        setupListeners();
        setupViewPager();
        setupExtras();
    }
}
