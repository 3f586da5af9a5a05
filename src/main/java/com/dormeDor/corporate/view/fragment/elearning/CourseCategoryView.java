/*
 * Shows learning course categories in a searchable two-column grid, loaded from LearningDbHelper
 * on a background AsyncTask. onViewCreated opens the database, fills the toolbar with the unseen
 * notification count, takes two activity-scoped view models and builds the grid. After that, the
 * FormViewModel's exported LiveData rebuilds the grid whenever an import reports data. The search
 * field filters the current adapter as the text changes. Taps on a category or on the back icon go
 * to the shared ChatViewModel instead of being handled here.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.chat.ChatViewModel;
import app.chat.FormViewModel;

import app.db.CorporateDatabaseHelper;

import app.elearning.db.LearningDbHelper;

import app.sync.ProgressFragment;

import app.preferences.PreferenceHelper;

import app.util.KeyboardUtils;

import common.Resource;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.elearning.adapters.CourseCategoryRecyclerAdapter;

import app.course.Category;

import java.util.ArrayList;

public class CourseCategoryView extends ProgressFragment {
    @BindView(R.id.course_category_view_group)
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
    @BindView(R.id.toolbar_elearning_notification)
    ImageView notification;
    @BindView(R.id.toolbar_elearning_notification_count)
    TextView notificationCount;
    @BindView(R.id.toolbar_elearning_search_et)
    EditText searchEt;
    @BindView(R.id.toolbar_elearning_search_close)
    ImageView searchClose;
    @BindView(R.id.course_category_recycler)
    RecyclerView recycler;
    @BindView(R.id.course_category_empty_title)
    TextView emptyTitle;
    @BindView(R.id.course_category_progress)
    ProgressBar progressBar;

    //Variables
    private ChatViewModel viewModel;

    private FormViewModel categoryViewModel;

    private LearningDbHelper database;
    private ArrayList<Category> categories;
    private CourseCategoryRecyclerAdapter adapter;

    //Constructors
    public CourseCategoryView(){
        // The list is created in the only constructor, so the load task can always clear and
        // refill it.
        categories = new ArrayList<>();
    }


    //Standard Methods
    private void onSearchCloseClick(View view){
        // Clearing the field also fires afterTextChanged, which passes an empty string to the
        // adapter filter and so resets it.
        toolbarLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        searchEt.setText("");
    }

    private void onNotificationClick(View view){
        viewModel.requestLoadingFailed();
    }

    public static CourseCategoryView newInstance(){
        return new CourseCategoryView();
    }


    private void observeCategories(){
        // Each time import status arrives with data while isAdded() holds, the recycler is rebuilt.
        categoryViewModel.getExported().observe(getViewLifecycleOwner(), this::onCategoriesChanged);
    }

    private void syncDatabase(){
        // An SQLException is printed and swallowed, so the load task still queries the helper
        // afterwards.
        if(!database.isDatabaseReady()){
            try{
                database.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


    //Click Methods
    private void setClickListeners(){
        back.setOnClickListener(this::onBackClick);
        search.setOnClickListener(this::onSearchClick);
        searchClose.setOnClickListener(this::onSearchCloseClick);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters whichever adapter is current, since setupRecycler can replace it; the
                // null check covers the time before the first adapter is assigned.
                if(adapter != null){
                    adapter.getFilter().filter(editable.toString());
                }
            }
        });
        notification.setOnClickListener(this::onNotificationClick);
    }

    private void loadNotificationCount(){
        // A new helper is built on each call. A count of zero or less hides the badge, and any
        // higher count is shown as a number.
        CorporateDatabaseHelper database = new CorporateDatabaseHelper(requireContext());
        int count = database.getUnseenNotificationCount();
        if (count > 0){
            notificationCount.setText(String.valueOf(count));
            notificationCount.setVisibility(View.VISIBLE);
        } else{
            notificationCount.setVisibility(View.GONE);
        }
    }

    /**
     * Reads categories off the main thread. Back on the main thread, it refills categories,
     * notifies the adapter and switches between the grid and the empty message.
     */
    private class LoadCategoriesTask extends AsyncTask<Void, Void, ArrayList<Category>>{

        private boolean hideProgress;
        /**
         * The only caller passes false, so the progress bar appears before each load;
         * onPostExecute hides it in every case.
         */
        LoadCategoriesTask(boolean hideProgress) {
            this.hideProgress= hideProgress;
        }

        @Override
        protected ArrayList<Category> doInBackground(Void... voids) {
            return database.getCourseCategories(0);
        }

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            if(!hideProgress){
                setProgressBarVisible(progressBar,true);
            }
        }

        @Override
        protected void onPostExecute(ArrayList<Category> list){
            super.onPostExecute(list);
            setProgressBarVisible(progressBar, false);
            categories.clear();
            categories.addAll(list);
            adapter.notifyDataSetChanged();
            // An empty result shows emptyTitle and hides the grid; any other size does the
            // reverse.
            if(categories.size() == 0){
                emptyTitle.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            } else {
                emptyTitle.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadCategories(){
        new LoadCategoriesTask(false).execute();
    }

    private void initDatabase(){
        if(database == null){
            database = new LearningDbHelper(requireContext());
        }
        syncDatabase();
    }

    private void setupRecycler(){
        // Starting the load before the adapter exists still works, because onPostExecute runs on
        // the main thread only after this method returns and the adapter is assigned. Each call
        // builds a fresh adapter and layout manager.
        loadCategories();
        adapter = new CourseCategoryRecyclerAdapter(
                requireContext(),
                categories,
                0,
                this::onCategoryAction
        );

        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(
          requireContext(),
                2
        );
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);
    }

    /**
     * observeCategories and the action handlers use these fields, so this must run before
     * observeCategories; without an activity both stay null.
     */
    private void initViewModels(){
        if(getActivity() != null){
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            categoryViewModel = new ViewModelProvider(getActivity()).get(FormViewModel.class);
        }
    }

    private void setupToolbar(){
        title.setText(R.string.course_category_title);
        search.setVisibility(View.VISIBLE);
        notification.setVisibility(View.VISIBLE);
        loadNotificationCount();
    }


    //Recycler Action
    private void onCategoryAction(Object[] params){
        // The adapter reports {actionType, Category}. Only "category_view" is handled, forwarding
        // {"type_category", name, id}.
        String actionType = (String)params[0];
        Category category = (Category)params[1];
        if(actionType.equals("category_view")){
            Object[] result = new Object[]{
                    "type_category",
                    category.getCategoryName(),
                    category.getCategoryId()
            };
            viewModel.setGifResults(result);
        }
    }

    private void onCategoriesChanged(Resource<Boolean> importStatus){
        // Any non-null data counts, whether true or false, and isAdded guards setupRecycler, which
        // needs a context. LiveData delivers a value it already holds once the view lifecycle
        // starts, so the grid may be rebuilt right after the first setupRecycler in onViewCreated.
        boolean isImportComplete = importStatus.getData() != null;
        if (isImportComplete && isAdded()){
            setupRecycler();
        }
    }


    //Menu Actions
    private void onBackClick(View view){
        // The back icon opens the drawer through the shared view model.
        viewModel.requestDrawerOpen();
    }

    private void onSearchClick(View view) {
        toolbarLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        searchEt.setText("");

        // Shows the keyboard for the search field as it appears; the setText above clears any old
        // query and resets the filter.
        KeyboardUtils.showKeyboard(getActivity(), searchEt);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.elearning_fragment_category, container, false);
    }

    /**
     * The database and toolbar come first, and the view models must exist before
     * observeCategories. setupRecycler runs last, once the views are bound and the database helper
     * exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        PreferenceHelper.getInstance(requireContext());
        initDatabase();
        setupToolbar();
        initViewModels();
        observeCategories();
        setClickListeners();
        setupRecycler();
    }
}
