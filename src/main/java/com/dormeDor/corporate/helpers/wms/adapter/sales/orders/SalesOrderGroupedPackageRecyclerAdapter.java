/*
 * Shows one expandable row per TransactionDetails group, and each row holds a nested vertical list
 * of that group's entries rendered by SalesOrderPackageRecyclerAdapter. Binding a row sets its
 * reference, opens or collapses the nested list according to isConfirmed, and installs a fresh
 * child adapter. A tap on the row sends a "select" event with the group position to
 * OnPackageActionListener.onSelectAction. Events from the child list are re-packed with the group
 * position and sent to onDetailAction.
 */
package com.dormedor.corporate.helpers.wms.adapter.sales.orders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.store.OrderBundle;
import app.warehouse.TransactionDetails;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.List;

public class SalesOrderGroupedPackageRecyclerAdapter extends RecyclerView.Adapter<SalesOrderGroupedPackageRecyclerAdapter.SalesOrderGroupedPackageRecyclerViewHolder> {

	/**
	 * Both callbacks receive an untyped array: onSelectAction gets {"select", groupPosition}, and
	 * onDetailAction gets the child's event with the group position inserted at index 1.
	 */
	public interface OnPackageActionListener {
		void onSelectAction(Object[] o);

		void onDetailAction(Object[] o);
	}

    private Context context;
    /**
     * Held by reference, so getItemCount and bind see later changes to this list, though nothing
     * in this adapter notifies RecyclerView of them.
     */
    private List<TransactionDetails> groups;
    private OnPackageActionListener listener;
    /**
     * mode and helper are not read here; they are only handed on to each child adapter built in
     * setupChildRecycler.
     */
    private int mode;
	private OrderBundle helper;

    public SalesOrderGroupedPackageRecyclerAdapter(Context context, OrderBundle helper, int mode, List<TransactionDetails> groups, OnPackageActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.mode = mode;
        this.groups = groups;
        this.helper = helper;
    }

    @Override
    public void onBindViewHolder(SalesOrderGroupedPackageRecyclerViewHolder holder, int position) {
        holder.bind(groups.get(position),position,listener);
    }

    @Override
    public SalesOrderGroupedPackageRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_package_selection, parent, false);
        return new SalesOrderGroupedPackageRecyclerViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    // Every position gets its own view type
    @Override
    public int getItemViewType(int position) {
        // Because the type equals the position, a recycled holder only returns to a row with the
        // same position. onCreateViewHolder ignores viewType and inflates the same layout every
        // time.
        return position;
    }

    public class SalesOrderGroupedPackageRecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_group_package_name)
        TextView name;

        @BindView(R.id.item_group_package_description)
        TextView capacity;

        @BindView(R.id.item_group_package_button)
        ImageView more;

	    @BindView(R.id.item_group_package_recycler)
	    RecyclerView childRecycler;

        private SalesOrderGroupedPackageRecyclerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void onSelectClick(OnPackageActionListener listener, int pos, View view) {

        	listener.onSelectAction(new Object[]{"select", pos});
        }

	    /**
	     * Inserts this group's position after the child's first element, e.g. {a, b, c} from group
	     * 2 becomes {a, 2, b, c}. The child array needs at least three elements or the indexing
	     * throws.
	     */
	    private void dispatchAction(OnPackageActionListener listener, int pos, Object[] o) {

		    listener.onDetailAction(new Object[]{o[0], pos, o[1], o[2]});
	    }

	    private void setupChildRecycler(TransactionDetails tx, int pos, OnPackageActionListener listener) {

		    // A new child adapter and layout manager are created on every bind, so the nested list
		    // reflects the current entries of tx. pos and listener are captured in the lambda at
		    // this moment.
		    SalesOrderPackageRecyclerAdapter adapter = new SalesOrderPackageRecyclerAdapter(context,helper,mode,tx.getEntries(),(o) -> dispatchAction(listener,pos,o));
		    LinearLayoutManager manager = new LinearLayoutManager(context,RecyclerView.VERTICAL,false);
		    childRecycler.setLayoutManager(manager);
		    childRecycler.setItemAnimator(new DefaultItemAnimator());
		    childRecycler.setAdapter(adapter);
	    }

        void bind(TransactionDetails group, int position, OnPackageActionListener listener) {

	        name.setText(group.getReference());

	        // Confirmed groups show their entries with the arrow turned 90 degrees. Otherwise the
	        // nested list takes no space and the arrow is reset, which matters when a holder is
	        // rebound.
	        if(group.isConfirmed()) {
		        childRecycler.setVisibility(View.VISIBLE);
		        more.setRotation(90f);
	        } else {
		        childRecycler.setVisibility(View.GONE);
		        more.setRotation(0f);
	        }

            setupChildRecycler(group,position,listener);

            // position is the bind-time index, so a tap reports that index even if the list has
            // since changed without a rebind.
            itemView.setOnClickListener((v) -> onSelectClick(listener,position,v));
        }
    }
}
