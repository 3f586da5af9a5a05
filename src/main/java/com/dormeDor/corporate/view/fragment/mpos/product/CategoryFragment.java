/*
 * Shows product categories in a grid and loads them from SalesRepository one page at a time on
 * background tasks. Each shown page starts the next task, until a page comes back empty or the
 * fragment is no longer visible. onViewCreated binds the views, creates the repository and the
 * activity-scoped ChatViewModel, subscribes to its scrollPosition, and starts the first load. A
 * value of 1 from scrollPosition restarts paging at page 1. loadGeneration lets older load chains
 * discard their results.
 */
package com.dormedor.corporate.view.fragment.mpos.product;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;

import app.prefs.AppPreferences;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.adapters.CategoryListAdapter;

import java.util.ArrayList;

import data.SalesRepository;

import model.CategoryItem;

public class CategoryFragment extends Fragment {

    @BindView(R.id.category_view_group)
    ConstraintLayout categoryViewGroup;
    @BindView(R.id.category_recycler)
    RecyclerView categoryRecycler;
    @BindView(R.id.category_progress)
    ProgressBar categoryProgress;

    private CategoryListAdapter adapter;
    private SalesRepository productDatabase;
    /**
     * Next page to fetch. It starts at 1 and goes up after each non-empty page is shown, so
     * chained tasks read pages 1, 2, 3 and so on.
     */
    private int currentPage = 1;
    /**
     * Goes up on every reset. Each task copies it when constructed and drops its result if the
     * value has changed since.
     */
    private int loadGeneration;
    private ArrayList<CategoryItem> categories = new ArrayList<>();
    private ChatViewModel viewModel;

    public CategoryFragment() {
    }

    private void initDatabase() {
        this.productDatabase = new SalesRepository(getContext());
    }

    private void initRecycler() {
        adapter = new CategoryListAdapter(getContext(), categories, (action, position) ->
                onItemAction(action, position));

        // Tablets get six columns and other devices three.
        if (AppPreferences.getInstance(getContext()).isTablet()) {
            categoryRecycler.setLayoutManager(new GridLayoutManager(getContext(), 6));
        } else {
            categoryRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }
        categoryRecycler.setAdapter(adapter);
    }

    private void initViewModel() {
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            viewModel.requestMuted();
        }
    }

    /**
     * position indexes categories, the list the adapter shows. A shortcut change is written to the
     * repository before the row is redrawn. A "view" tap calls setPollOptions when the item has
     * sub-categories and setCallRecords otherwise. Other actions match no case and do nothing.
     */
    private void onItemAction(String action, int position) {
        switch (action) {
            case "remove_shortcut": {
                categories.get(position).setShortcut(false);
                updateShortcut(categories.get(position));
                adapter.notifyItemChanged(position);
            }
            break;
            case "add_shortcut": {
                categories.get(position).setShortcut(true);
                updateShortcut(categories.get(position));
                adapter.notifyItemChanged(position);
            }
            break;
            case "view": {
                boolean exists = productDatabase.hasSubCategories(categories.get(position).getId());
                if (exists) {
                    viewModel.setPollOptions(new Object[]{categories.get(position)});
                } else {
                    viewModel.setCallRecords(new Object[]{categories.get(position)});
                }
            }
            break;
        }
    }

    /**
     * Only state 1 restarts. Example: page 3 is in flight with generation 0. A reset sets the
     * generation to 1 and starts a page-1 task, so the old task returns early in onPostExecute.
     */
    private void onPageReset(Integer state) {
        if (state == 1) {
            currentPage = 1;
            loadGeneration++;
            new LoadCategoriesTask().execute();
        }
    }

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    private void observeViewModel() {
        viewModel.scrollPosition.observe(getViewLifecycleOwner(), state -> {
            onPageReset(state);
        });
    }

    /**
     * Shortcuts are keyed by the item id with type "C", and removal uses the same pair.
     */
    private void updateShortcut(CategoryItem item) {
        if (item.isShortcut()) {
            productDatabase.addShortcut(0, 0, item.getId(), "C",
                    false, 0, 0, "", "",
                    "", "", 0, "", 0);
        } else {
            productDatabase.removeShortcut(item.getId(), "C");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Views must be bound before initRecycler uses categoryRecycler. initViewModel must run
        // before observeViewModel, which reads viewModel.
        initDatabase();
        initViewModel();
        observeViewModel();
        initRecycler();

        new LoadCategoriesTask().execute();
    }

    private class LoadCategoriesTask extends AsyncTask<Void, Void, ArrayList<CategoryItem>> {

        private final int generation = loadGeneration;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the first page shows the progress bar; later pages load without it.
            if (currentPage == 1) {
                setLoading(true);
            }
        }

        @Override
        protected ArrayList<CategoryItem> doInBackground(Void... voids) {
            return productDatabase.getCategories(currentPage);
        }

        @Override
        protected void onPostExecute(ArrayList<CategoryItem> categoryList) {
            super.onPostExecute(categoryList);
            if (generation != loadGeneration) {
                return;
            }

            // Page 1 is shown after a 200 ms delay; later pages are applied at once.
            if (currentPage == 1) {
                new Handler().postDelayed(() ->
                        showFirstPage(categoryList), 200);
            } else {
                // An empty page or a hidden fragment ends the chain. Otherwise the rows are
                // appended and announced as a range starting at the old size. Example: 40 rows
                // shown and 20 arriving inserts positions 40 to 59.
                if (categoryList.size() > 0 && isVisible()) {

                    int initialPos = categories.size();
                    categories.addAll(categoryList);
                    adapter.notifyItemRangeInserted(initialPos, categoryList.size());

                    currentPage++;
                    new LoadCategoriesTask().execute();
                }
            }
        }

        private void showFirstPage(ArrayList<CategoryItem> categoryList) {
            // Checked again because a reset can arrive during the 200 ms delay.
            if (generation != loadGeneration) {
                return;
            }
            // Replaces the list instead of appending, since page 1 comes either first or after a
            // reset. An empty first page only hides the progress bar.
            if (categoryList.size() > 0 && isVisible()) {
                categories.clear();
                categories.addAll(categoryList);

                adapter.notifyDataSetChanged();
                setLoading(false);

                currentPage++;
                new LoadCategoriesTask().execute();
            } else {
                setLoading(false);
            }
        }
    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            categoryProgress.setVisibility(View.VISIBLE);
        } else {
            categoryProgress.setVisibility(View.GONE);
        }
    }
}
