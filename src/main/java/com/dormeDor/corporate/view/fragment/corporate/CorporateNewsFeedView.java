/*
 * Shows the corporate home screen as a vertical list of mixed feed items, built from the local
 * corporate database. On view creation it opens the database and reads feature 1, which sets the
 * toolbar title and the `featureEnabled` flag. It then wires the activity-scoped view models,
 * observers and click handlers, attaches the adapter over `feedItems`, and fills that list. When
 * the feature is on, app slots are converted into image-list, text, video and heading models. When
 * it is off, active modules are added as they are. Later events from `OrderViewModel` either
 * rebuild the feed or refresh the unread badge.
 */
package com.dormedor.corporate.view.fragment.corporate;

import session.SessionManager;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;
import app.chat.OrderViewModel;

import app.db.CorporateDatabaseHelper;
import app.elearning.db.LearningDbHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.adapters.NewsFeedAdapter;
import com.dormedor.corporate.helpers.corporate.models.AppSlotModel;
import com.dormedor.corporate.helpers.corporate.models.FeaturesModel;
import com.dormedor.corporate.helpers.corporate.models.NewsFeedDescriptionModel;
import com.dormedor.corporate.helpers.corporate.models.NewsFeedHeadModel;
import com.dormedor.corporate.helpers.corporate.models.NewsFeedImageListModel;
import com.dormedor.corporate.helpers.corporate.models.NewsFeedImageModel;
import com.dormedor.corporate.helpers.corporate.models.NewsFeedVideoModel;
import com.dormedor.corporate.helpers.corporate.models.SlotHeadingModel;
import com.dormedor.corporate.helpers.corporate.models.SlotImageModel;
import com.dormedor.corporate.helpers.corporate.models.SlotTextModel;
import com.dormedor.corporate.helpers.corporate.models.SlotVideoModel;

import common.Resource;

import java.util.ArrayList;

/**
 * News Feed screen hosting the dynamic feed banners, slots, videos and modules.
 */
public class CorporateNewsFeedView extends Fragment {
    //region Bindings
    @BindView(R.id.corporate_home_view_group)
    ConstraintLayout viewGroup;
    @BindView(R.id.toolbar_elearning_back)
    ImageView back;
    @BindView(R.id.toolbar_elearning_title)
    TextView title;
    @BindView(R.id.toolbar_elearning_notification)
    ImageView notification;
    @BindView(R.id.toolbar_elearning_notification_count)
    TextView notificationCount;
    /**
     * The adapter is detached in `onPause` and reattached in `onResume`, while `feedAdapter` keeps
     * the same adapter object between the two.
     */
    @BindView(R.id.news_feed_recycler)
    RecyclerView newsFeedRecycler;

    //endregion

    private ChatViewModel navigationViewModel;

    /**
     * Activity-scoped view model whose `getSubmitted` stream rebuilds the feed and whose
     * `getCancelled` stream refreshes the badge.
     */
    private OrderViewModel corporateViewModel;



    /**
     * Read here only for the `"chat_unread_counter"` value that feeds the badge.
     */
    private SessionManager sessionManager;

    /**
     * Source of the feature flag, slots, modules and unseen notification count; created once in
     * `initHelpers` and opened there if not already open.
     */
    private CorporateDatabaseHelper databaseHelper;

    /**
     * Used only to look up a course by a banner's relation ID when a `"course"` banner is tapped.
     */
    private LearningDbHelper contentHelper;

    private NewsFeedAdapter feedAdapter;

    /**
     * Mixed-type feed rows handed to the adapter in `setupRecycler`. The loaders clear and refill
     * this same instance and then notify the adapter, so the field is never reassigned.
     */
    private ArrayList<Object> feedItems = new ArrayList<>();

    /**
     * Set by `updateTitle` from feature 1. It decides whether the feed comes from `loadSlots`
     * (true) or `loadFeedFromDatabase` (false).
     */
    private boolean featureEnabled;

    /**
     * Takes no arguments; all state is read from the database and session once the view exists.
     */
    public static CorporateNewsFeedView newInstance() {
        CorporateNewsFeedView fragment = new CorporateNewsFeedView();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        Log.d("Lifecycle", "NewsFeedView-onAttach");
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d("Lifecycle", "NewsFeedView-onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        Log.d("Lifecycle", "NewsFeedView-onCreateView");
        return inflater.inflate(R.layout.corporate_fragment_home, container, false);
    }

    @Override
    public void onDestroy() {
        Log.d("Lifecycle", "NewsFeedView-onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.d("Lifecycle", "NewsFeedView-onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Log.d("Lifecycle", "NewsFeedView-onDetach");
        super.onDetach();
    }

    /**
     * The adapter is detached after `super.onPause`, while the object survives in `feedAdapter` so
     * `onResume` can put it back.
     */
    @Override
    public void onPause() {
        Log.d("Lifecycle", "NewsFeedView-onPause");
        super.onPause();
        newsFeedRecycler.setAdapter(null);
    }

    @Override
    public void onResume() {
        Log.d("Lifecycle", "NewsFeedView-onResume");
        super.onResume();
        // On the first resume after `onViewCreated` the adapter is already attached, so this only
        // runs after a pause has detached it.
        if (newsFeedRecycler.getAdapter() == null && feedAdapter != null) {
            newsFeedRecycler.setAdapter(feedAdapter);
            // Rebinds every row so the list reflects any changes made to `feedItems` while the
            // adapter was detached.
            feedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        Log.d("Lifecycle", "NewsFeedView-onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.d("Lifecycle", "NewsFeedView-onStop");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Log.d("Lifecycle", "NewsFeedView-onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before any bound view is touched by the setup calls below.
        ButterKnife.bind(this, view);

        sessionManager = SessionManager.getInstance(getContext());

        // Order matters: `initHelpers` opens the database that `updateTitle` queries, and
        // `updateTitle` sets `featureEnabled` for the branch below. `initViewModels` must precede
        // `observeData`, which uses `corporateViewModel`. `setupRecycler` must precede the
        // loaders, which call `feedAdapter.notifyDataSetChanged`.
        initHelpers();
        updateTitle();
        initViewModels();
        observeData();
        setClickListeners();
        setupRecycler();

        if (featureEnabled) {
            loadSlots();
        } else {
            loadFeedFromDatabase();
        }
    }

    /**
     * Subscribes to LiveData emitted from ViewModels.
     */
    private void observeData() {
        // Observers are tied to the view lifecycle, so they are removed in `onDestroyView` and
        // re-added on the next `onViewCreated` without piling up.
        corporateViewModel.getSubmitted().observe(getViewLifecycleOwner(), this::onFeatureStatusChanged);

        corporateViewModel.getCancelled().observe(getViewLifecycleOwner(), this::onUnreadCountChanged);
    }

    /**
     * Initializes database resources if not already available.
     */
    private void initDatabase() {
        // A failure to open is printed and not rethrown, so view setup continues past this point
        // either way.
        if (!databaseHelper.isDatabaseOpen()) {
            try {
                databaseHelper.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets click listeners for header actions.
     */
    private void setClickListeners() {
        back.setOnClickListener(this::onBackClick);
        notification.setOnClickListener(this::onNotificationClick);
    }

    /**
     * Updates the notification badge with the unseen count, plus one if there are unread chats.
     */
    private void updateNotificationBadge() {
        // Unread chats add exactly one, whatever their number. For example, 3 unseen notifications
        // plus any chat counter above zero shows 4.
        int unseenCount = databaseHelper.getUnseenNotificationCount();
        if (sessionManager.getInt("chat_unread_counter") > 0) {
            unseenCount++;
        }

        // A total of zero hides the badge instead of showing "0".
        if (unseenCount > 0) {
            notificationCount.setText(String.valueOf(unseenCount));
            notificationCount.setVisibility(View.VISIBLE);
        } else {
            notificationCount.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a headline item sourced from the slot model.
     */
    private void addHeadingItem(AppSlotModel slotModel) {
        // Only the first heading row of the slot is used; if the slot has no heading rows, it adds
        // nothing to the feed.
        ArrayList<SlotHeadingModel> slotHeadings = databaseHelper.getSlotHeadings(slotModel.getSlotID());

        int headingsSize = slotHeadings.size();
        if (headingsSize > 0) {
            NewsFeedHeadModel newsFeedHeadModel = new NewsFeedHeadModel();
            newsFeedHeadModel.setHeadText(slotHeadings.get(0).getHeadingDescription());
            newsFeedHeadModel.setHexColor(slotHeadings.get(0).getColorHexCode());
            newsFeedHeadModel.setFontName(slotHeadings.get(0).getHeadingFont());
            newsFeedHeadModel.setTextSize(slotHeadings.get(0).getHeadingSize());
            newsFeedHeadModel.setTextPosition(slotHeadings.get(0).getHeadingPosition());
            // Every feed model takes its sequence from the slot's priority and its top padding
            // from the slot, not from the content row.
            newsFeedHeadModel.setSequence(slotModel.getPriorityID());
            newsFeedHeadModel.setTopPadding(slotModel.getTopPadding());

            feedItems.add(newsFeedHeadModel);
        }
    }

    /**
     * Adds a banner item sourced from the slot model.
     */
    private void addImageItem(AppSlotModel slotModel) {
        // Unlike the other slot types, all image rows are kept. For example, 3 rows become one
        // `NewsFeedImageListModel` holding 3 images, which `handleAdapterClick` indexes with the
        // tapped banner index.
        ArrayList<SlotImageModel> slotImages = databaseHelper.getSlotImages(slotModel.getSlotID());

        ArrayList<NewsFeedImageModel> newsFeedImageModels = new ArrayList<>();
        for (SlotImageModel slotImageModel : slotImages) {
            NewsFeedImageModel newsFeedImageModel = new NewsFeedImageModel();
            newsFeedImageModel.setImageUrl(slotImageModel.getImageUrl());
            newsFeedImageModel.setRelationName(slotImageModel.getRelationWith());
            newsFeedImageModel.setRelationID(slotImageModel.getRelationID());
            newsFeedImageModel.setRelationUrl(slotImageModel.getRelationUrl());
            newsFeedImageModel.setAspectRatio(slotImageModel.getAspectRatio());
            newsFeedImageModel.setAutoAnimate(slotImageModel.getAutoAnimate());
            newsFeedImageModels.add(newsFeedImageModel);
        }

        int newsFeedsSize = newsFeedImageModels.size();
        // A slot with no image rows adds no list item at all.
        if (newsFeedsSize > 0) {
            NewsFeedImageListModel newsFeedImageListModel = new NewsFeedImageListModel();
            newsFeedImageListModel.setNewsFeedImageList(newsFeedImageModels);
            newsFeedImageListModel.setSequence(slotModel.getPriorityID());
            newsFeedImageListModel.setTopPadding(slotModel.getTopPadding());

            feedItems.add(newsFeedImageListModel);
        }
    }

    /**
     * Adds a description block within the slot model.
     */
    private void addTextItem(AppSlotModel slotModel) {
        // As with headings, only the first text row is used, and an empty result adds nothing.
        ArrayList<SlotTextModel> slotTexts = databaseHelper.getSlotTexts(slotModel.getSlotID());

        int descriptionsSize = slotTexts.size();
        if (descriptionsSize > 0) {
            NewsFeedDescriptionModel newsFeedDescriptionModel = new NewsFeedDescriptionModel();
            newsFeedDescriptionModel.setDescriptionText(slotTexts.get(0).getTextDescription());
            newsFeedDescriptionModel.setHexColor(slotTexts.get(0).getColorHexCode());
            newsFeedDescriptionModel.setFontName(slotTexts.get(0).getTextFont());
            newsFeedDescriptionModel.setTextSize(slotTexts.get(0).getTextSize());
            newsFeedDescriptionModel.setSequence(slotModel.getPriorityID());
            newsFeedDescriptionModel.setTopPadding(slotModel.getTopPadding());

            feedItems.add(newsFeedDescriptionModel);
        }
    }

    /**
     * Adds a video item within the slot model.
     */
    private void addVideoItem(AppSlotModel slotModel) {
        // Only the first video row is used, and an empty result adds nothing.
        ArrayList<SlotVideoModel> slotVideos = databaseHelper.getSlotVideos(slotModel.getSlotID());

        int videosSize = slotVideos.size();
        if (videosSize > 0) {
            NewsFeedVideoModel newsFeedVideoModel = new NewsFeedVideoModel();
            newsFeedVideoModel.setVideoUrl(slotVideos.get(0).getVideoUrl());
            newsFeedVideoModel.setAspectRatio(slotVideos.get(0).getAspectRatio());
            newsFeedVideoModel.setIsLoop(slotVideos.get(0).getIsLoop());
            newsFeedVideoModel.setIsAutoPlay(slotVideos.get(0).getIsAutoPlay());
            newsFeedVideoModel.setSequence(slotModel.getPriorityID());
            newsFeedVideoModel.setTopPadding(slotModel.getTopPadding());

            feedItems.add(newsFeedVideoModel);
        }
    }

    /**
     * Loads cached feed modules from SQLite.
     */
    private void loadFeedFromDatabase() {
        // Clearing first makes each call replace the feed rather than append to it.
        feedItems.clear();

        // The modules are added in the order returned and with whatever element types the helper
        // returns, so the adapter must handle them.
        ArrayList<?> modules = databaseHelper.getActiveModules(true);
        feedItems.addAll(modules);

        feedAdapter.notifyDataSetChanged();
    }

    /**
     * Loads application slots.
     */
    private void loadSlots() {
        feedItems.clear();

        // Items are appended in the order the slots come back; the priority is stored as a
        // sequence on each item, but the list is not re-sorted here.
        ArrayList<AppSlotModel> slotModels = databaseHelper.getAppSlots(1, true);
        for (AppSlotModel slotModel : slotModels) {
            // Slot type 1 is images, 2 text, 3 video and 4 heading. Any other type falls through
            // the switch and contributes nothing.
            switch (slotModel.getSlotType()) {
                case 1:
                    addImageItem(slotModel);
                    break;
                case 2:
                    addTextItem(slotModel);
                    break;
                case 3:
                    addVideoItem(slotModel);
                    break;
                case 4:
                    addHeadingItem(slotModel);
                    break;
            }
        }

        feedAdapter.notifyDataSetChanged();
    }

    /**
     * Ensures database helpers are initialized.
     */
    private void initHelpers() {
        // The null checks keep the same helper instances across view re-creation, because fragment
        // fields outlive `onDestroyView`.
        if (databaseHelper == null) {
            databaseHelper = new CorporateDatabaseHelper(getContext());
        }
        if (contentHelper == null) {
            contentHelper = new LearningDbHelper(getContext());
        }
        initDatabase();
    }

    /**
     * Configures the RecyclerView and its adapter.
     */
    private void setupRecycler() {
        // The adapter reports clicks as an `Object[]` that `handleAdapterClick` unpacks.
        feedAdapter = new NewsFeedAdapter(getContext(), feedItems, this::handleAdapterClick);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        layoutManager.setInitialPrefetchItemCount(15);
        newsFeedRecycler.setLayoutManager(layoutManager);
        newsFeedRecycler.setItemAnimator(new DefaultItemAnimator());
        newsFeedRecycler.setAdapter(feedAdapter);
    }

    /**
     * When getActivity() returns null, both view models are left unset.
     */
    private void initViewModels() {
        if (getActivity() != null) {
            navigationViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            corporateViewModel = new ViewModelProvider(getActivity()).get(OrderViewModel.class);
        }
    }

    /**
     * Besides setting the title, this sets `featureEnabled`, which both `onViewCreated` and
     * `onFeatureStatusChanged` read right after calling it. It also refreshes the badge.
     */
    private void updateTitle() {
        // Having no row for feature 1 (before the features are stored) counts as disabled.
        ArrayList<FeaturesModel> corporateFeatures = databaseHelper.getFeatureById(1);
        featureEnabled = corporateFeatures.size() > 0 && corporateFeatures.get(0).isFeatureStatus();
        if (featureEnabled) {
            title.setText(R.string.title_corporate_news_feed);
        } else {
            title.setText(R.string.title_corporate_home);
        }

        // The bell is always made visible; only the count badge is hidden when there is nothing
        // unseen.
        notification.setVisibility(View.VISIBLE);
        updateNotificationBadge();
    }

    /**
     * Handles click actions emitted by the adapter.
     */
    private void handleAdapterClick(Object[] data) {
        // The expected layout is `[action, position]`, plus a banner index at `data[2]` for
        // `"select_image"`.
        String action = (String) data[0];
        int position = (Integer) data[1];

        if ("select_image".equals(action)) {
            int selectedBannerIndex = (Integer) data[2];
            // `position` indexes `feedItems` and must point at an image-list item for this cast to
            // succeed.
            NewsFeedImageListModel feedModel = (NewsFeedImageListModel) feedItems.get(position);
            NewsFeedImageModel imageModel = feedModel.getNewsFeedImageList().get(selectedBannerIndex);

            String relation = imageModel.getRelationName();
            // Relation names are compared case-insensitively. For `"course"`, only the first
            // matching course is opened, and nothing happens if none is found; other relation
            // names do nothing.
            if ("course".equalsIgnoreCase(relation)) {
                ArrayList courses = contentHelper.getCourses(imageModel.getRelationID(), "");
                if (courses.size() > 0) {
                    navigationViewModel.openItem(new Object[]{courses.get(0)});
                }
            } else if ("url".equalsIgnoreCase(relation)) {
                String relationUrl = imageModel.getRelationUrl();
                if (!relationUrl.startsWith("http://") && !relationUrl.startsWith("https://")) {
                    relationUrl = "http://" + relationUrl;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(relationUrl));
                startActivity(browserIntent);
            }
        } else if ("select_banner".equals(action)) {
            // For a banner tap, the row's position in `feedItems` is passed on as the page index.
            navigationViewModel.setPageIndex(position);
        }
    }

    /**
     * Handles feature toggles to refresh the feed data.
     */
    private void onFeatureStatusChanged(Resource<Boolean> resource) {
        // The emission is dropped if the data is null or isAdded() is false. Otherwise the feature is
        // re-read and the feed is rebuilt from the matching source.
        Boolean status = resource.getData();
        if (status != null && isAdded()) {
            updateTitle();

            if (featureEnabled) {
                loadSlots();
            } else {
                loadFeedFromDatabase();
            }
        }
    }

    /**
     * Updates the notification badge when the unread count changes.
     */
    private void onUnreadCountChanged(Resource<Boolean> resource) {
        Boolean status = resource.getData();
        // Any non-null value, true or false, triggers the refresh; the value itself is not
        // inspected.
        if (status != null && isAdded()) {
            updateNotificationBadge();
        }
    }

    /**
     * Callback for the back arrow tap.
     */
    private void onBackClick(View view) {
        navigationViewModel.requestDrawerOpen();
    }

    /**
     * Callback for the notification bell tap.
     */
    private void onNotificationClick(View view) {
        navigationViewModel.requestLoadingFailed();
    }
}
