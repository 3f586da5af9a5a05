/*
 * Assigns the sheet's close view and recycler from the inflated root. close is taken as a plain
 * View, while recycler is checked to be a RecyclerView.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ComposeChatSelectionBottomSheet_ViewBinding implements Unbinder {

    public ComposeChatSelectionBottomSheet_ViewBinding(ComposeChatSelectionBottomSheet composeChatSelectionBottomSheet, View root) {
        composeChatSelectionBottomSheet.close = Utils.findRequiredView(root, R.id.compose_selection_bottomsheet_close_helper_view, "field 'close'");
        composeChatSelectionBottomSheet.recycler = Utils.findRequiredViewAsType(root, R.id.compose_selection_bottomsheet_recycler, "field 'recycler'", RecyclerView.class);
    }

    /**
     * Empty, so unbind clears nothing.
     */
    @Override
    public void unbind() {
    }

}
