/*
 * Hosts the contact filter pages in tabs and gathers the choices into four ID buckets: other types
 * in 0, departments in 1, units in 2 and roles in 3. Each filter result from ChatViewModel2 adds
 * or removes one ID in its bucket. Apply publishes the buckets through
 * ChatViewModel2.setGroupedIds and then calls requestBack on ChatViewModel. The buckets are
 * written to saved state and read back in onCreate, so they survive recreation.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.chat.ChatViewModel;
import app.chat.ChatViewModel2;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.sync.ProgressFragment;

import com.google.android.material.tabs.TabLayout;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.ContactFilterPagerAdapter;
import com.dormedor.corporate.helpers.chat.models.FilterModel;

import java.util.ArrayList;

import common.Resource;

public class ContactFilterParentView extends ProgressFragment {

    @BindView(R.id.toolbar_elearning_back)
    ImageView back;

    @BindView(R.id.toolbar_elearning_title)
    TextView title;

    @BindView(R.id.toolbar_elearning_notification)
    ImageView closeFilter;

    @BindView(R.id.contact_filter_parent_tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.contact_filter_parent_view_pager)
    ViewPager viewPager;

    @BindView(R.id.contact_filter_parent_view_group)
    ConstraintLayout viewGroup;

    @BindView(R.id.contact_filter_parent_apply)
    Button applyFilter;

    private ChatViewModel channelViewModel;

    private ChatViewModel2 contactViewModel;

    /**
     * The same list is also handed to the pager adapter in setupPager.
     */
    private ArrayList<ArrayList<Integer>> selectedFilters;

    /**
     * Saved-state keys: one for the bucket count, plus one per bucket made by appending its index,
     * such as contact_filter_bucket_2 for units.
     */
    private static final String STATE_BUCKET_COUNT = "contact_filter_bucket_count";

    private static final String STATE_BUCKET_PREFIX = "contact_filter_bucket_";

    /**
     * Used by the fragment manager when it re-creates this screen. The buckets are restored from
     * the saved state in onCreate.
     */
    public ContactFilterParentView() {
        selectedFilters = new ArrayList<>();
    }

    /**
     * addAll copies only the outer list. The inner bucket lists are the caller's own objects, so
     * the adds and removes in onFilterChanged change them too.
     */
    private ContactFilterParentView(ArrayList<ArrayList<Integer>> filters) {
        selectedFilters = new ArrayList<>();
        selectedFilters.clear();
        selectedFilters.addAll(filters);
    }

    private void initViewModels() {
        if(getActivity() != null) {
            channelViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            contactViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel2.class);
        }
    }

    private void setupToolbar() {
        back.setVisibility(View.INVISIBLE);
        closeFilter.setVisibility(View.VISIBLE);
        title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        title.setText(getString(R.string.contacts_filter_title));
        closeFilter.setImageResource(R.drawable.ic_close);
        // Clips the whole view group to its background's outline.
        viewGroup.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        viewGroup.setClipToOutline(true);
    }

    /**
     * Needs at least four buckets. The string switch picks the bucket. default is written first
     * but catches only types other than the three named, and a null type throws
     * NullPointerException.
     */
    private void onFilterChanged(Resource resource) {
        FilterModel model = (FilterModel) resource.getData();
        if(model != null) {
            switch (model.getFilterType()) {
                default:
                    if(model.isSelected()) {
                        // add does not check for duplicates, so selecting an ID twice stores it
                        // twice, and one deselect removes one copy.
                        selectedFilters.get(0).add(model.getFilterID());
                    } else {
                        // remove(Object) with Integer.valueOf removes by value; remove(int) would
                        // treat the ID as an index.
                        selectedFilters.get(0).remove(Integer.valueOf(model.getFilterID()));
                    }
                    break;
                case "department":
                    if(model.isSelected()) {
                        selectedFilters.get(1).add(model.getFilterID());
                    } else {
                        selectedFilters.get(1).remove(Integer.valueOf(model.getFilterID()));
                    }
                    break;
                case "unit":
                    if(model.isSelected()) {
                        selectedFilters.get(2).add(model.getFilterID());
                    } else {
                        selectedFilters.get(2).remove(Integer.valueOf(model.getFilterID()));
                    }
                    break;
                case "role":
                    if(model.isSelected()) {
                        selectedFilters.get(3).add(model.getFilterID());
                    } else {
                        selectedFilters.get(3).remove(Integer.valueOf(model.getFilterID()));
                    }
                    break;
            }
        }
    }

    /**
     * Close only asks for a refresh, and nothing is published to ChatViewModel2.
     */
    private void onCloseClick(View view) {
        channelViewModel.requestBack();
    }

    /**
     * Publishes before navigating back, and passes the live list rather than a copy.
     */
    private void onApplyClick(View view) {
        contactViewModel.setGroupedIds(selectedFilters);
        channelViewModel.requestBack();
    }

    public static ContactFilterParentView newInstance(ArrayList<ArrayList<Integer>> selectedFilters) {
        return new ContactFilterParentView(selectedFilters);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when a count was saved; otherwise the buckets from the constructor stay. A
        // bucket missing from the bundle comes back empty, so the indexes stay in place.
        if(savedInstanceState != null && savedInstanceState.containsKey(STATE_BUCKET_COUNT)) {
            int count = savedInstanceState.getInt(STATE_BUCKET_COUNT);
            selectedFilters.clear();
            for(int i = 0; i < count; i++) {
                ArrayList<Integer> bucket = savedInstanceState.getIntegerArrayList(STATE_BUCKET_PREFIX + i);
                selectedFilters.add(bucket != null ? bucket : new ArrayList<>());
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Four buckets give a count of 4 and keys for buckets 0 to 3.
        outState.putInt(STATE_BUCKET_COUNT, selectedFilters.size());
        for(int i = 0; i < selectedFilters.size(); i++) {
            outState.putIntegerArrayList(STATE_BUCKET_PREFIX + i, selectedFilters.get(i));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_fragment_contact_filter_parent, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first. observeFilters runs after initViewModels because it uses
        // contactViewModel.
        ButterKnife.bind(this, view);
        setupToolbar();
        initViewModels();
        bindListeners();
        setupPager();
        observeFilters();
    }

    private void observeFilters() {
        contactViewModel.getFilterResult().observe(getViewLifecycleOwner(), this::onFilterChanged);
    }

    private void bindListeners() {
        closeFilter.setOnClickListener(v -> onCloseClick(v));
        applyFilter.setOnClickListener(v -> onApplyClick(v));
    }

    private void setupPager() {
        ContactFilterPagerAdapter adapter = new ContactFilterPagerAdapter(getContext(), getChildFragmentManager(), selectedFilters);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to four pages on each side of the current one alive, so filter pages are not
        // destroyed and rebuilt while swiping between tabs.
        viewPager.setOffscreenPageLimit(4);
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
}
