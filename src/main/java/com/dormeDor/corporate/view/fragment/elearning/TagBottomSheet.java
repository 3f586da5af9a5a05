/*
 * Shows a bottom sheet listing tag associations. Tapping one opens a popup whose title is that
 * tag's first label and whose description is its second. newInstance copies the given list into
 * the sheet; onViewCreated binds the views, wires the close view and builds the recycler over that
 * list; onCreateDialog makes the dialog open fully expanded. A tapped row's position comes back to
 * onTagSelected, which indexes the same list, so rows and tags match only while the list is
 * unchanged.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.elearning.adapters.TagRecyclerAdapter;

import app.course.TagAssociation;

import java.util.ArrayList;

import app.util.KeyboardUtils;

public class TagBottomSheet extends BottomSheetDialogFragment {

    private TagRecyclerAdapter tagAdapter;
    private ArrayList<TagAssociation> tags = new ArrayList<>();

    @BindView(R.id.tag_bottomsheet_view_group)
    ConstraintLayout viewGroup;
    @BindView(R.id.tag_bottomsheet_recycler)
    RecyclerView recycler;
    @BindView(R.id.tag_bottomsheet_close_helper_view)
    View close;

    /**
     * Clears, then copies the caller's list, so later additions or removals in that list do not
     * reach the sheet.
     */
    private TagBottomSheet(ArrayList<TagAssociation> tags, TagSheetCallback listener) {
        this.tags.clear();
        this.tags.addAll(tags);
    }

    /**
     * The fragment framework needs this constructor to recreate the sheet. A sheet made this way
     * starts with an empty tag list, because the tags are held only in a field.
     */
    public TagBottomSheet() {
    }

    private void setupRecycler() {
        tagAdapter = new TagRecyclerAdapter(getContext(), tags, this::onTagSelected);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(tagAdapter);
    }

    /**
     * The adapter reports the position as an Object. It must be an Integer within the range of
     * tags, or the cast or the get throws.
     */
    private void onTagSelected(String label, Object position) {
        int index = (int) position;
        showTagInfoPopup(tags.get(index));
    }

    /**
     * Runs when the dialog is shown: finding the design_bottom_sheet container and setting
     * STATE_EXPANDED opens the sheet at full height instead of its collapsed peek.
     */
    private static void expandSheet(DialogInterface dialog) {
        BottomSheetDialog dialogNew = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = dialogNew.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private static void dismissPopup(PopupWindow popup, View view) {
        popup.dismiss();
    }

    private static void bindTagInfo(TagAssociation tag, View view, PopupWindow popup) {
        ImageView back = view.findViewById(R.id.toolbar_elearning_back);
        TextView title = view.findViewById(R.id.toolbar_elearning_title);

        TextView tagTitle = view.findViewById(R.id.tag_info_title);
        TextView tagInfo = view.findViewById(R.id.tag_info_description);

        back.setImageResource(R.drawable.back);
        title.setText(R.string.tag_info_title);
        // The back arrow in the popup's toolbar dismisses only the popup and leaves the sheet
        // open.
        back.setOnClickListener(v -> dismissPopup(popup, v));

        tagTitle.setText(tag.getFirstLabel());
        tagInfo.setText(tag.getSecondLabel());
    }

    public static TagBottomSheet newInstance(ArrayList<TagAssociation> tags, TagSheetCallback listener) {
        return new TagBottomSheet(tags, listener);
    }

    private void setupCloseButton() {
        close.setOnClickListener(this::onCloseClicked);
    }

    private void showTagInfoPopup(TagAssociation tag) {
        // Anchors the popup on the root of the sheet's view tree and passes bindTagInfo as the
        // callback that receives the popup's view and window.
        KeyboardUtils.showPopup(getActivity(), viewGroup.getRootView().getRootView(), R.layout.popup_tag_info,
                R.id.tag_info_view_group, (view, window) -> bindTagInfo(tag, view, window),
                3, true);
    }

    public interface TagSheetCallback {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_tag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the two setup calls, which use the bound close and recycler
        // fields.
        ButterKnife.bind(this, view);
        setupCloseButton();
        setupRecycler();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(TagBottomSheet::expandSheet);

        return dialog;
    }

}
