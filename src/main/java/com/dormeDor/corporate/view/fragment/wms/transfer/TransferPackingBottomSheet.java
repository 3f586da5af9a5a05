/*
 * Shows a bottom sheet listing packages as a single-choice list, where the chosen package is
 * marked by setting its ledger entry balance to 1 and the previously chosen one back to 0. From
 * the sheet the user either confirms the marked package, asks for a new one, or closes it.
 * Confirming sends the package's entry id and reference through the listener, and asking for a new
 * one sends 0 and an empty string. newInstance stores the package list in a field, onCreateView
 * binds the views, and onViewCreated marks the first package before building the list. setListener
 * has to be called before either confirm button is tapped.
 */
package com.dormedor.corporate.view.fragment.wms.transfer;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.image.ImageLoader;
import app.store.LedgerBundle;
import app.store.Product;
import app.util.KeyboardUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.wms.adapter.transfer.betweenlocation.TransferTblPackageRecyclerAdapter;

import java.util.ArrayList;

public class TransferPackingBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    private RecyclerView packageRecycler;
    private TransferTblPackageRecyclerAdapter packageAdapter;

    private Button confirmButton, confirmNewButton;
    private ImageView closeIcon;
    private Activity activity;

    private ArrayList<LedgerBundle> packages;
    /**
     * Starting at 0 makes the first package the initial choice, so the package list must hold at
     * least one entry.
     */
    private int selectedIndex = 0;
    private OnPackageConfirmedListener listener;

    /**
     * The constructor is public so the system can recreate the fragment; newInstance writes
     * packages straight into the field.
     */
    public TransferPackingBottomSheet() {}

    private static void expandBottomSheet(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
        View bottomSheetLayout = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheetLayout != null) {
            BottomSheetBehavior.from(bottomSheetLayout).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public static TransferPackingBottomSheet newInstance(ArrayList<Product> products,
                                                         ArrayList<LedgerBundle> packages) {

        TransferPackingBottomSheet fragment = new TransferPackingBottomSheet();
        fragment.packages = packages;
        return fragment;

    }

    private void setupRecycler() {
        // The adapter is given the same package list this sheet mutates, so balance changes made
        // here show up when a row is redrawn.
        packageAdapter = new TransferTblPackageRecyclerAdapter(
                requireContext(),
                null,
                0,
                packages,
                (os) -> onPackageSelected(os)
        );
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        packageRecycler.setLayoutManager(layoutManager);
        packageRecycler.setItemAnimator(new DefaultItemAnimator());
        packageRecycler.setAdapter(packageAdapter);
    }

    private void onPackageSelected(Object[] values) {
        // values[0] carries the tapped row index as an Integer; with row 0 marked and row 2
        // tapped, package 0 gets balance 0, package 2 gets balance 1, and both rows are redrawn.
        int newIndex = (int) values[0];
        // Tapping the row that is already marked skips the reset and just marks it again.
        if (newIndex != selectedIndex) {
            packages.get(selectedIndex).getLedgerEntry().setBalance(0);
            packageAdapter.notifyItemChanged(selectedIndex);
        }
        selectedIndex = newIndex;
        packages.get(selectedIndex).getLedgerEntry().setBalance(1);
        packageAdapter.notifyItemChanged(selectedIndex);
    }

    public void setListener(OnPackageConfirmedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState) {
        // Expansion waits for the show listener because the sheet container exists only after the
        // dialog is displayed.
        if (getDialog() != null) {
            getDialog().setOnShowListener(TransferPackingBottomSheet::expandBottomSheet);
        }

        View view = inflater.inflate(R.layout.bottomsheet_transfer_packing, container, false);

        packageRecycler = view.findViewById(R.id.wms_transfer_package_recycler);

        confirmButton = view.findViewById(R.id.confirmButton);
        confirmNewButton = view.findViewById(R.id.confirmNewButton);
        closeIcon = view.findViewById(R.id.cancelIcon);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listener = null;
    }

    /**
     * onViewCreated
     *
     * @param view               the view
     * @param savedInstanceState the saved bundle instance
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A sheet the system recreates has neither packages nor listener, so it closes.
        if (packages == null) {
            dismiss();
            return;
        }

        if (getActivity() != null) {
            activity = getActivity();
            new ImageLoader((FragmentActivity) activity);
        }

        confirmButton.setOnClickListener(this);
        confirmNewButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);

        // The first mark is set before the adapter is created so the first bind already shows it
        // as selected.
        packages.get(selectedIndex).getLedgerEntry().setBalance(1);

        setupRecycler();
    }


    /**
     * onClick
     *
     * @param view the clicked view
     */
    @Override
    public void onClick(View view) {

        int viewId = view.getId();


        if (viewId == R.id.confirmButton) {
            // A package whose first product has version 4 or 7 is refused with a message instead
            // of being confirmed; a package with no products is always confirmed.
            if (packages.get(selectedIndex).getProducts().size() > 0 &&
                    (((Product) packages.get(selectedIndex).getProducts().get(0)).getVersion() == 4 ||
                            ((Product) packages.get(selectedIndex).getProducts().get(0)).getVersion() == 7)) {
                KeyboardUtils.showMessage(requireContext(), "Package Already Loaded");
            } else {
                listener.onConfirm(packages.get(selectedIndex).getLedgerEntry().getEntryId(), packages.get(selectedIndex).getLedgerEntry().getReference());
                dismiss();
            }
        } else if (viewId == R.id.confirmNewButton) {
            // An id of 0 with an empty reference tells the receiver to start a new package rather
            // than use an existing one.
            listener.onConfirm(0, "");
            dismiss();
        } else if (viewId == R.id.cancelIcon) {
            // Closing calls no listener, so the receiver gets no callback when the user backs out.
            dismiss();
        }

    }

    /**
     * The id is the ledger entry id and packageNumber its reference, or 0 and an empty string for
     * a new package.
     */
    public interface OnPackageConfirmedListener {
        void onConfirm(int id, String packageNumber);
    }

}
