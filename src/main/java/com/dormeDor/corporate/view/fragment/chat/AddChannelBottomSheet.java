/*
 * Lets the user select channels from a list handed in by the caller, add new names, and continue
 * with the whole list. This sheet toggles, appends to and sorts the very list object given to
 * newInstance, so the caller sees those changes. New names are entered in a popup and checked
 * against the realtime database under the account's channels node, and a free name is added only
 * to the local list. The sheet opens fully expanded and closes at once when it has no listener.
 */
package com.dormedor.corporate.view.fragment.chat;

import session.SessionManager;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.AddChannelRecyclerAdapter;
import com.dormedor.corporate.helpers.chat.models.ChannelComparator;
import com.dormedor.corporate.helpers.chat.models.ChannelModel;

import java.util.ArrayList;

import app.util.CommonUtils;
import app.util.KeyboardUtils;

public class AddChannelBottomSheet extends BottomSheetDialogFragment {

    @BindView(R.id.add_channel_bottomsheet_view_group)
    ConstraintLayout viewGroup;
    @BindView(R.id.add_channel_bottomsheet_close_helper_view)
    View close;
    @BindView(R.id.add_channel_bottomsheet_recycler)
    RecyclerView recycler;
    @BindView(R.id.add_channel_bottomsheet_add_new)
    TextView channelAddNew;
    @BindView(R.id.add_channel_bottomsheet_button)
    TextView channelButton;

    private AddChannelRecyclerAdapter adapter;
    private ContinueListener listener;
    private ArrayList<ChannelModel> channels = new ArrayList<>();
    private SessionManager sessionManager;

    public AddChannelBottomSheet() {
    }

    private AddChannelBottomSheet(ArrayList<ChannelModel> channels, ContinueListener listener) {
        this.channels = channels;
        this.listener = listener;
    }

    public static AddChannelBottomSheet newInstance(ArrayList<ChannelModel> channels, ContinueListener listener) {
        return new AddChannelBottomSheet(channels, listener);
    }

    private void showAddChannelPopup() {
        // KeyboardUtils inflates popup_new_channel and creates the window, then calls
        // setupPopupContent with both.
        KeyboardUtils.showPopup(getActivity(), viewGroup.getRootView(), R.layout.popup_new_channel, R.id.popup_new_channel_view_group, this::setupPopupContent, 2, true);
    }

    private void setupPopupContent(View view, PopupWindow window) {
        ImageView back = view.findViewById(R.id.toolbar_elearning_back);
        TextView title = view.findViewById(R.id.toolbar_elearning_title);
        EditText channel = view.findViewById(R.id.compose_channel_name);
        TextView create = view.findViewById(R.id.popup_new_channel_create);

        back.setImageResource(R.drawable.back);
        back.setOnClickListener(v -> dismissPopup(window, v));
        title.setText(R.string.add_channel_bottomsheet_add_new);
        channel.requestFocus();
        KeyboardUtils.hideKeyboard(getActivity());

        // Any editor action on the name field, such as the keyboard's done key, hides the keyboard
        // and runs the same checks as tapping create.
        channel.setOnEditorActionListener((v, actionId, event) -> onPopupEditorAction(create, v, actionId, event));
        create.setOnClickListener(v -> onPopupCreateClicked(channel, window, v));
    }

    /**
     * Empty text gives the enter-name hint, text that CommonUtils.isValid rejects gives the naming
     * alert, and only after both checks is the database queried, so tapping create with nothing
     * typed never starts a lookup.
     */
    private void onPopupCreateClicked(EditText channel, PopupWindow window, View v) {
        if (channel.getText().length() > 0) {
            if (CommonUtils.isValid(channel.getText().toString())) {
                createChannel(window, channel.getText().toString());
            } else {
                showMessage(getString(R.string.default_channel_name_alert));
            }
        } else {
            showMessage(getString(R.string.enter_channel_name_hint));
        }
    }

    private boolean onPopupEditorAction(TextView create, TextView channel, int id, KeyEvent event) {
        KeyboardUtils.hideKeyboard(getActivity());
        create.performClick();
        // Returning true consumes the action so the editor does not handle it as well.
        return true;
    }

    private void createChannel(PopupWindow window, String name) {
        // Reads the account id, channels, name path once and keeps no listener attached
        // afterwards; a read error and an existing name show the same alert.
        BaseApplication.getInstance()
                .getDatabase()
                .child(String.valueOf(sessionManager.getAccountId()))
                .child("channels")
                .child(name)
                .addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                showMessage(getString(R.string.default_channel_name_alert2));
                            }

                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (dataSnapshot.getValue() == null) {
                                    // No channel with this name exists yet, so add it to the list.
                                    ChannelModel model = new ChannelModel();
                                    // Only the name is set, and nothing is written to the database
                                    // here; the new entry exists in this list alone.
                                    model.setChannelName(name);
                                    channels.add(model);
                                    channels.sort(new ChannelComparator("name"));
                                    adapter.notifyDataSetChanged();
                                    // The popup closes only after a successful add, so a taken
                                    // name leaves the user in it to edit.
                                    window.dismiss();
                                } else {
                                    showMessage(getString(R.string.default_channel_name_alert2));
                                }
                            }
                        });
    }

    private void dismissPopup(PopupWindow window, View view) {
        window.dismiss();
    }

    /**
     * Static so it can be passed as the show listener; on each show it finds the sheet container
     * by the Material id design_bottom_sheet and sets its behavior to expanded.
     */
    private static void expandBottomSheet(DialogInterface dialog) {
        BottomSheetDialog d = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
        // expand the bottom sheet fully once it is shown
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Runs once at setup, so visibility follows the list size at that moment, and an empty list
     * hides the recycler.
     */
    private void updateRecyclerVisibility() {
        if (channels.size() > 0) {
            recycler.setVisibility(View.VISIBLE);
        } else {
            recycler.setVisibility(View.GONE);
        }
    }

    private void setupRecycler() {
        adapter = new AddChannelRecyclerAdapter(channels, this::toggleChannelSelection);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);
    }

    /**
     * Flips the tapped row, so tapping row 2 twice leaves it as it started; the adapter must pass
     * the position as an Integer.
     */
    private void toggleChannelSelection(String key, Object data) {
        int which = (int) data;
        channels.get(which).setSelected(!channels.get(which).isSelected());
        adapter.notifyItemChanged(which);
    }

    private void setupListeners() {
        close.setOnClickListener(this::onCloseClicked);
        channelAddNew.setOnClickListener(this::onAddNewClicked);
        channelButton.setOnClickListener(this::onContinueClicked);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onAddNewClicked(View view) {
        showAddChannelPopup();
    }

    /**
     * Stops at the first selected channel. With A unselected and B selected the loop ends at B,
     * the sheet closes, and the listener gets the entire list under key continue, unselected
     * entries included. With nothing selected or an empty list, a toast appears and the sheet
     * stays open.
     */
    private void onContinueClicked(View view) {
        boolean selected = false;
        for (ChannelModel channel : channels) {
            if (channel.isSelected()) {
                selected = true;
                break;
            }
        }
        if (selected) {
            dismiss();
            listener.onSelect("continue", channels);
        } else {
            showMessage(getString(R.string.event_register_alert));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_add_channel, container, false);
    }

    public void showMessage(String message) {
        KeyboardUtils.showToast(getContext(), message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A sheet the system re-creates has no listener, since it is kept only in a field, so it
        // closes before binding.
        if (listener == null) {
            dismiss();
            return;
        }
        ButterKnife.bind(this, view);
        // createChannel reads the account id from this session, so it must be loaded before any
        // create tap.
        sessionManager = SessionManager.getInstance(getContext());
        updateRecyclerVisibility();
        setupListeners();
        setupRecycler();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(AddChannelBottomSheet::expandBottomSheet);
        return dialog;
    }

    public interface ContinueListener {
        void onSelect(String key, Object data);
    }

}
