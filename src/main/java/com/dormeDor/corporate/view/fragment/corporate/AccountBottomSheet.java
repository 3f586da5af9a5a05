/*
 * Bottom sheet that lists accounts, opens fully expanded, and hands the tapped account to a
 * listener the caller supplies before closing. newInstance copies the list and stores the listener
 * in fields. onCreateDialog attaches the expand-on-show hook, and onViewCreated binds views
 * through ButterKnife and builds the recycler over the copied list. A tap marks the row selected,
 * waits briefly so it redraws, then reports the AccountModel and dismisses.
 */
package com.dormedor.corporate.view.fragment.corporate;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.adapters.AccountRecyclerAdapter;
import com.dormedor.corporate.helpers.corporate.models.AccountModel;

import java.util.ArrayList;

public class AccountBottomSheet extends BottomSheetDialogFragment {

    //region *************************************** VARIABLES ****************************************

    @BindView(R.id.account_bottomsheet_close_helper_view)
    View close;
    @BindView(R.id.account_bottomsheet_recycler)
    RecyclerView recycler;

    private AccountRecyclerAdapter adapter;
    private ArrayList<AccountModel> accounts = new ArrayList<>();
    private AccountSelectionListener listener;

    //endregion

    public AccountBottomSheet() {
    }

    /**
     * Copies the caller's entries into this sheet's own list, so later additions or removals in
     * the caller's list do not change the rows. The models themselves are shared, so the caller
     * sees setSelected.
     */
    private AccountBottomSheet(ArrayList<AccountModel> accounts,
                               AccountSelectionListener listener) {
        this.accounts.clear();
        this.accounts.addAll(accounts);
        this.listener = listener;
    }

    //region *************************************** IMPLEMENTATION ***************************************

    private void onAccountSelected(int position) {
        // The listener receives an empty type and the chosen AccountModel, which already has its
        // selected flag set.
        AccountModel selected = accounts.get(position);
        listener.onSelected("", selected);
        dismiss();
    }

    //endregion

    //region *************************************** COMMUNICATION ***************************************

    private void onItemSelected(String type, Object object) {
        // Rows report their position as an Integer, or this cast throws. The delayed call reuses
        // that index, so the list must not change during the wait.
        int position = (Integer) object;
        accounts.get(position).setSelected(true);
        adapter.notifyItemChanged(position);

        // The 250 ms pause lets the row redraw as selected before the sheet reports and closes.
        new Handler().postDelayed(() -> onAccountSelected(position), 250);
    }

    /**
     * Runs when the dialog shows. It looks up the sheet container by the material library's
     * design_bottom_sheet id and sets its behavior to STATE_EXPANDED, so a long list opens at full
     * height instead of peeking.
     */
    private static void expandSheet(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
        FrameLayout sheet = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Only way to build the sheet with accounts; the public constructor is for re-creation.
     */
    public static AccountBottomSheet newInstance(ArrayList<AccountModel> accounts, AccountSelectionListener listener) {
        return new AccountBottomSheet(accounts, listener);
    }

    //endregion

    //region *************************************** BIND VIEWS ***************************************

    private void setupCloseButton() {
        close.setOnClickListener((v) -> onCloseClicked(v));
    }

    //endregion

    //region *************************************** SETUP UI ***************************************

    private void setupRecycler() {
        adapter = new AccountRecyclerAdapter(accounts, (type, item) -> onItemSelected(type, item));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);
    }

    //endregion

    //region *************************************** LIFECYCLE ***************************************

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is set only through newInstance. A sheet the system re-creates via the
        // public constructor therefore dismisses before binding views.
        if (listener == null) {
            dismiss();
            return;
        }
        ButterKnife.bind(this, view);
        setupCloseButton();
        setupRecycler();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The expand hook is set here, before the dialog is shown, so it is in place when the show
        // event fires.
        bottomSheetDialog.setOnShowListener(dialogInterface -> expandSheet(dialogInterface));

        return bottomSheetDialog;
    }

    //endregion

    public interface AccountSelectionListener {
        void onSelected(String type, Object object);
    }
}
