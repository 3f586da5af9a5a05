/*
 * A RecyclerView that shows a separate empty view when its adapter has no items and hides it
 * otherwise. It watches the current adapter through a data observer and moves the observer when
 * the adapter is replaced.
 */
package com.dormeDor.materialfilepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {

    private View emptyView;

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing until both an empty view and an adapter are set.
     */
    void updateEmptyView() {
        Adapter adapter = getAdapter();
        if (emptyView != null && adapter != null) {
            emptyView.setVisibility(adapter.getItemCount() > 0 ? GONE : VISIBLE);
        }
    }

    /**
     * Only onChanged is handled, so the empty view updates on notifyDataSetChanged, setAdapter and
     * setEmptyView, but not on item-range notifications.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyView();
        }
    };

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // Unregistered from the old adapter first, so that adapter's changes no longer update this
        // view.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyView();
    }

    public void setEmptyView(View view) {
        this.emptyView = view;
        updateEmptyView();
    }


}
