/*
 * Shows add-on categories as rows, each with a title, an arrow icon and a nested list of that
 * category's options. Each bind builds a fresh AddOnRecyclerAdapter for the child list. That
 * adapter reports option taps back through onChildSelected. onChildSelected changes the selected
 * flags on the shared ProductOption objects, enforcing the category's maximum selection, and then
 * tells the outer listener. Row taps and selection results leave through AddOnCategoryListener,
 * keyed by string names.
 */
package com.dormedor.corporate.helpers.mposhelper.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.List;

import model.AddOnCategory;
import model.ProductOption;

public class AddOnCategoryRecyclerAdapter extends RecyclerView.Adapter<AddOnCategoryRecyclerAdapter.AddOnCategoryRecyclerViewHolder> {

    private Context context;
    private AddOnCategoryListener listener;

    /**
     * The adapter keeps a reference to this list, not a copy, so selection changes made here are
     * seen by whoever owns the list.
     */
    private List<AddOnCategory> items;

    /**
     * onEvent carries plain row taps ("view"). onAction carries selection results ("select",
     * "max_ingredients") with the row position and the category.
     */
    public interface AddOnCategoryListener {
        void onEvent(String event, Object payload);
        void onAction(String action, int position, Object payload);
    }

    public AddOnCategoryRecyclerAdapter(Context context, List<AddOnCategory> items, AddOnCategoryListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(AddOnCategoryRecyclerViewHolder holder, int position) {
        holder.bind(items.get(position), position, listener);
    }

    @Override
    public AddOnCategoryRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.addon_category_item, parent, false);
        return new AddOnCategoryRecyclerViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    class AddOnCategoryRecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.addon_category_item_name)
        TextView name;

        @BindView(R.id.addon_category_item_button)
        ImageView more;

        @BindView(R.id.addon_category_item_recycler)
        RecyclerView childRecycler;

        /**
         * Replaced on every bind so that onChildSelected always refreshes the adapter of the
         * category currently shown.
         */
        private AddOnRecyclerAdapter childAdapter;

        private AddOnCategoryRecyclerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(AddOnCategory item, int position, AddOnCategoryListener listener) {

            name.setText(item.getName());

            // Both states keep the option list open
            if (item.isExpanded()) {
                childRecycler.setVisibility(View.VISIBLE);
                more.setRotation(90);
            } else {
                childRecycler.setVisibility(View.VISIBLE);
                more.setRotation(90);
            }

            // Runs on every bind, so a recycled row never keeps the options of the category it
            // showed before.
            bindChildren(item, position, listener);

            itemView.setOnClickListener(view -> onViewClick(listener, position, view));

        }

        private void onViewClick(AddOnCategoryListener listener, int position, View view) {
            // The payload is the row position, boxed as an Integer.
            listener.onEvent("view", position);
        }

        private void bindChildren(AddOnCategory item, int position, AddOnCategoryListener listener) {

            // A one-element array so the child lambda can both read and update it. It starts at -1
            // for "none". When several options are already selected, the loop leaves it at the
            // highest selected index.
            int[] pos = {-1};
            for (int i = 0; i < item.getOptions().size(); i++) {
                if (item.getOptions().get(i).isSelected()) {
                    pos[0] = i;
                }
            }

            // Each option tap goes to onChildSelected together with this category, the shared pos
            // holder and the row position.
            childAdapter = new AddOnRecyclerAdapter(context, item.getOptions(), (action, payload) -> {
                onChildSelected(item, pos, listener, position, action, payload);
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            childRecycler.setLayoutManager(layoutManager);
            childRecycler.setAdapter(childAdapter);

        }

        /**
         * Only "select" actions are handled; any other action is ignored.
         */
        private void onChildSelected(AddOnCategory item, int[] pos, AddOnCategoryListener listener, int position, String action, Object payload) {
            if (action.equals("select")) {


                // The payload is the option index boxed by AddOnRecyclerAdapter. The cast fails if
                // anything else is sent.
                int current = (int) payload;
                int maxSelection = item.getMaxSelection();

                // Counts the options selected before this tap is applied.
                int count = 0;
                for (ProductOption option: item.getOptions()) {
                    if (option.isSelected()) count++;
                }


                // Example with maxSelection 1, options A and B, and A selected (pos 0): tapping B
                // gives count 1 >= 1, so the code goes below and swaps the selection. With
                // maxSelection 2, the same tap goes to the else branch and B is simply toggled on.
                if (count >= maxSelection) {

                    // The limit is reached but this row has no remembered choice, so nothing
                    // changes and the listener hears "max_ingredients" instead.
                    if (pos[0] == -1) { // Not Selected
                        listener.onAction("max_ingredients", position, item);
                    } else { // Previous Selected

                        // Tapping the remembered option toggles it off, freeing a slot for the
                        // next tap.
                        if (pos[0] == current) { // Same Selected

                            item.getOptions().get(pos[0]).setSelected(!item.getOptions().get(pos[0]).isSelected());
                            childAdapter.notifyDataSetChanged();

                        } else { // Other Selected

                            // The tapped option is already selected: it becomes the remembered one
                            // and is toggled off.
                            if (item.getOptions().get(current).isSelected()) {

                                pos[0] = current;
                                item.getOptions().get(pos[0]).setSelected(!item.getOptions().get(pos[0]).isSelected());
                                childAdapter.notifyDataSetChanged();

                            } else {

                                // Swap: the previous choice is toggled first, then the tapped one,
                                // so the selected count stays unchanged. For maxSelection 1 this
                                // behaves like a radio group.
                                item.getOptions().get(pos[0]).setSelected(!item.getOptions().get(pos[0]).isSelected());
                                childAdapter.notifyDataSetChanged();

                                pos[0] = current;
                                item.getOptions().get(pos[0]).setSelected(!item.getOptions().get(pos[0]).isSelected());
                                childAdapter.notifyDataSetChanged();
                            }

                        }

                        // Every path under the limit-reached branch except "max_ingredients" ends
                        // by reporting "select".
                        listener.onAction("select", position, item);
                    }

                } else {

                    // Below the limit, the tapped option is toggled and remembered, whichever
                    // state it was in.
                    pos[0] = current;
                    item.getOptions().get(pos[0]).setSelected(!item.getOptions().get(pos[0]).isSelected());
                    childAdapter.notifyDataSetChanged();

                    listener.onAction("select", position, item);

                }

            }
        }

    }

}
