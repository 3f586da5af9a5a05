/*
 * Bottom sheet offering two right-change rows for one chat participant, picked by the
 * participant's current rights value, and reporting the tapped row's index to a listener the
 * caller supplies. newInstance keeps the participant and listener in fields. onViewCreated binds
 * views through ButterKnife, fills the title and rights list, wires the close area and builds the
 * recycler. A tap marks the row selected, waits briefly so the change is visible, then reports and
 * dismisses.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.UserRightRecyclerAdapter;
import com.dormedor.corporate.helpers.chat.models.SelectedParticipantsModel;
import com.dormedor.corporate.helpers.chat.models.UserRightModel;

import java.util.ArrayList;

public class UserRightBottomSheet extends BottomSheetDialogFragment {

    //region *************************************** VARIABLES ***************************************

    @BindView(R.id.user_rights_bottomsheet_close_helper_view)
    View close;
    @BindView(R.id.user_rights_bottomsheet_recycler)
    RecyclerView recycler;
    @BindView(R.id.user_rights_bottomsheet_title)
    TextView title;

    private UserRightRecyclerAdapter adapter;
    private ArrayList<UserRightModel> rights = new ArrayList<>();
    private SelectedParticipantsModel participants;
    private UserRightSelectionListener listener;

    //endregion

    public UserRightBottomSheet() {
    }

    /**
     * State lives only in these fields, not in arguments. A sheet the system re-creates through
     * the public constructor therefore has no participant and closes itself in onViewCreated.
     */
    private UserRightBottomSheet(SelectedParticipantsModel participant,
                                 UserRightSelectionListener listener) {
        this.participants = participant;
        this.listener = listener;
    }

    //region *************************************** IMPLEMENTATION ***************************************

    private void onRightSelected(int position) {
        // Reports the row index with the fixed type "select", not the UserRightModel. The listener
        // must map the index back to the row populateRights put at that position.
        listener.onSelected("select", position);
        dismiss();
    }

    //endregion

    //region *************************************** COMMUNICATION ***************************************

    private void onItemSelected(String type, Object object) {
        // The adapter must pass the row position as an Integer; anything else fails this cast.
        int position = (Integer) object;
        rights.get(position).setSelected(true);
        adapter.notifyItemChanged(position);

        // The 250 ms delay lets the row redraw as selected before the sheet reports and closes.
        // The Handler posts to the looper of the thread that creates it, here the one delivering
        // the tap.
        new Handler().postDelayed(() -> onRightSelected(position), 250);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }


    /**
     * Only way to build the sheet with a participant; the public constructor is for re-creation.
     */
    public static UserRightBottomSheet newInstance(SelectedParticipantsModel participant,
                                                   UserRightSelectionListener listener) {
        return new UserRightBottomSheet(participant, listener);
    }

    //endregion

    //region *************************************** BIND VIEWS ***************************************

    private void setupCloseButton() {
        close.setOnClickListener((v) -> onCloseClicked(v));
    }

    //endregion

    //region *************************************** SETUP UI ***************************************

    private void setupRecycler() {
        adapter = new UserRightRecyclerAdapter(getContext(), rights, (type, item) -> onItemSelected(type, item));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);
    }

    private void populateRights() {
        // The title is the participant's name, a space, then the resource text, so for a name N it
        // reads N followed by that text.
        String modifier = getString(R.string.chat_info_default_title);
        String modifiedTitle = participants.getName() + " " + modifier;
        title.setText(modifiedTitle);

        rights.clear();
        // Rights value 1 yields read-activate and admin-activate, and 2 yields read-activate and
        // admin-dismiss. Any other value yields write-activate and admin-activate. Every case adds
        // exactly two unselected rows, so the reported index is always 0 or 1.
        switch (participants.getUserRights()) {
            case 1:
                rights.add(new UserRightModel(getString(R.string.user_right_read_activate), false));
                rights.add(new UserRightModel(getString(R.string.user_right_admin_activate), false));
                break;
            case 2:
                rights.add(new UserRightModel(getString(R.string.user_right_read_activate), false));
                rights.add(new UserRightModel(getString(R.string.user_right_admin_dismiss), false));
                break;
            default:
                rights.add(new UserRightModel(getString(R.string.user_right_write_activate), false));
                rights.add(new UserRightModel(getString(R.string.user_right_admin_activate), false));
                break;
        }
    }

    //endregion

    //region *************************************** LIFECYCLE ***************************************

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_bottom_sheet_user_rights, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a participant, as after re-creation, the sheet dismisses before binding views,
        // and none of the setup below runs.
        if (participants == null) {
            dismiss();
            return;
        }
        ButterKnife.bind(this, view);
        // Binding must come first because all three steps use bound views. populateRights must
        // fill rights before setupRecycler hands that list to the adapter.
        populateRights();
        setupCloseButton();
        setupRecycler();
    }

    //endregion

    public interface UserRightSelectionListener {
        void onSelected(String type, int item);
    }
}
