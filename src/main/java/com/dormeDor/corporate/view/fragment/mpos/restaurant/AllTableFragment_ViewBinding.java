/*
 * Looks up the two views the table list needs in its inflated layout and stores them in the
 * fragment's package-private fields, throwing if either id is missing or holds a view of another
 * type.
 */
package com.dormedor.corporate.view.fragment.mpos.restaurant;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class AllTableFragment_ViewBinding implements Unbinder {
  public AllTableFragment_ViewBinding(AllTableFragment target, View view) {
    target.viewGroup = Utils.findRequiredViewAsType(view, R.id.selection_view_group, "field 'viewGroup'", ConstraintLayout.class);
    target.recycler = Utils.findRequiredViewAsType(view, R.id.selection_recycler, "field 'recycler'", RecyclerView.class);
  }

    @Override
    public void unbind() {
    }
}
