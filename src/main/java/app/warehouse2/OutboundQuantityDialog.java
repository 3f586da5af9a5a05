/*
 * A bottom sheet where the user steps a picked quantity for one item between zero and its on-hand
 * count, sees on-hand and picked totals in single units, and then confirms or cancels.
 * onViewCreated records the opening quantity, fills the views and wires the clicks. Each plus or
 * minus step writes the new count straight into the caller's pickItem and recomputes the totals.
 * Confirm sets a receiving status and hands the item to ConfirmListener; the cancel icon or a
 * system cancel restores the opening count, and the icon reports null. setListener has to be
 * called before a confirm or cancel-icon tap, and onDestroyView clears it.
 */
package app.warehouse2;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.imageview.ShapeableImageView;
import com.dormedor.corporate.generic.R;

import java.text.MessageFormat;

import app.image.ImageLoader;
import app.util.KeyboardUtils;
import app.warehouse.ItemsModel;
import app.warehouse.PickUpOrderModel;

public class OutboundQuantityDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private ShapeableImageView itemIcon;
    private TextView itemNameText;
    private TextView quantityText;
    private ImageView subtractIcon;
    private ImageView addIcon;
    private Button confirmButton;
    private ImageView cancelIcon;
    private TextView equipmentNameText;
    private ImageView locationIcon;
    private TextView pickedValueText;
    private TextView onHandText;
    private TextView itemTypeText;
    private PickUpOrderModel pickOrder;
    private ItemsModel pickItem;
    private Activity activity;
    private ImageLoader imageLoader;
    /**
     * Cleared in onDestroyView, so the sheet keeps no reference to the caller once its view is
     * gone.
     */
    private ConfirmListener listener;
    /**
     * The item's received-pallets value when the view was created; both cancel paths write it back
     * to undo every plus or minus step.
     */
    private int openedPallets;

    /**
     * The framework recreates fragments through this no-argument constructor, and newInstance's
     * fields are not restored then; onViewCreated dismisses when pickItem is null for that case.
     */
    public OutboundQuantityDialog() {
        super();
    }

    /**
     * Used as the show listener so the sheet opens fully expanded instead of at its peek height;
     * the cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
     */
    private static void expandBottomSheet(DialogInterface dialog) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        View bottomSheetInternal = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheetInternal != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheetInternal);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Stores the caller's objects by reference. The +/- buttons mutate this same pickItem; a
     * cancel puts back the picked quantity it had when the sheet opened.
     */
    public static OutboundQuantityDialog newInstance(
            ItemsModel pickItem,
            PickUpOrderModel pickOrder) {
        OutboundQuantityDialog dialog = new OutboundQuantityDialog();
        dialog.pickItem = pickItem;
        dialog.pickOrder = pickOrder;
        return dialog;
    }

    public interface ConfirmListener {
        void onResult(ItemsModel item);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // The show listener is attached only when getDialog() returns non-null.
        if (getDialog() != null) {
            getDialog().setOnShowListener(OutboundQuantityDialog::expandBottomSheet);
        }
        View view = inflater.inflate(R.layout.add_product_quantity_outbound, container, false);
        itemIcon = view.findViewById(R.id.itemIcon);
        itemNameText = view.findViewById(R.id.itemName);
        quantityText = view.findViewById(R.id.palletSettlementItemCountView);
        subtractIcon = view.findViewById(R.id.palletItemSubtractIcon);
        addIcon = view.findViewById(R.id.palletItemAddIcon);
        confirmButton = view.findViewById(R.id.confirmButton);
        cancelIcon = view.findViewById(R.id.cancelIcon);
        equipmentNameText = view.findViewById(R.id.equipmentNameText);
        locationIcon = view.findViewById(R.id.locationIcon);
        pickedValueText = view.findViewById(R.id.itemPickedValueText);
        onHandText = view.findViewById(R.id.onHandValue);
        itemTypeText = view.findViewById(R.id.itemTypeHeadingText);
        return view;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // DialogFragment calls onCancel only for a cancel, not for dismiss(), so the confirm and
        // cancel-icon paths do not reach this.
        super.onCancel(dialog);
        // A back press or a tap outside the sheet cancels it too.
        pickItem.setReceivedPallets(openedPallets);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pickItem == null) {
            dismiss();
            return;
        }
        // Captured before any click can change the count, so it is the true restore point.
        openedPallets = pickItem.getReceivedPallets();
        if (getActivity() != null) {
            activity = getActivity();
            imageLoader = new ImageLoader((FragmentActivity) activity);
            imageLoader.loadUrl(pickItem.getProduct().getCode(), itemIcon);
            itemNameText.setText(pickItem.getProduct().getName());
            equipmentNameText.setText(pickOrder.getEquipmentName());
            // Starts from the item's current received count, so reopening the sheet for the same
            // item shows the earlier value.
            quantityText.setText(String.valueOf(pickItem.getReceivedPallets()));
            itemTypeText.setText(MessageFormat.format("{0}(s)", pickItem.getDescription()));
            updateTotals();
        }
        // Click listeners are set even when getActivity() is null and the fields above were not filled.
        subtractIcon.setOnClickListener(this);
        addIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);
        locationIcon.setOnClickListener(this);
    }

    // Shows on-hand and picked counts converted to single units.
    private void updateTotals() {
        Integer balanceOnHand = 0;
        Integer balancePicked = 0;

        // Converts to single units, for example Boxes with 3 on hand, 2 picked and 12 per box
        // gives 36 and 24; Pallets with 2 on hand, 10 per box and 4 per pallet gives 80. Any other
        // description leaves both at 0.
        switch (pickItem.getDescription()) {
            case "Single Unit":
                balanceOnHand = pickItem.getNumberOfBoxes();
                balancePicked = pickItem.getReceivedPallets();
                break;
            case "Boxes":
                balanceOnHand = pickItem.getNumberOfBoxes() * pickItem.getProduct().getQuantityPerBox();
                balancePicked = pickItem.getReceivedPallets() * pickItem.getProduct().getQuantityPerBox();
                break;
            case "Pallets":
                balanceOnHand = pickItem.getNumberOfBoxes() * pickItem.getProduct().getQuantityPerBox() * pickItem.getProduct().getQuantityPerPallet();
                balancePicked = pickItem.getReceivedPallets() * pickItem.getProduct().getQuantityPerBox() * pickItem.getProduct().getQuantityPerPallet();
                break;
        }
        onHandText.setText(String.valueOf(balanceOnHand));
        pickedValueText.setText(String.valueOf(balancePicked));

    }


    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.confirmButton) {
            // A count of zero is caught by comparing the shown text with the zero resource; the
            // sheet then stays open and the status is left unchanged.
            if (quantityText.getText().toString().trim().equalsIgnoreCase(getString(R.string.zero))) {
                KeyboardUtils.showToast(activity, "Enter items", Toast.LENGTH_SHORT);
            } else {
                // Fully picked means the shown count equals the on-hand number of boxes, for
                // example 5 of 5.
                boolean isFullyPicked = Integer.parseInt(quantityText.getText().toString().trim()) == pickItem.getNumberOfBoxes();
                // New status depends on the current status and whether the whole on-hand quantity is picked.
                if (pickItem.getReceivingStatus() == 0) {
                    // From status 0, picking 3 of 5 gives 1 and picking 5 of 5 gives 2.
                    if (isFullyPicked) {
                        pickItem.setReceivingStatus(2);
                    } else {
                        pickItem.setReceivingStatus(1);
                    }
                } else {
                    // Any status other than 0, including 1 or 2 from an earlier confirm, becomes 4
                    // when fully picked and 3 otherwise.
                    if (isFullyPicked) {
                        pickItem.setReceivingStatus(4);
                    } else {
                        pickItem.setReceivingStatus(3);
                    }
                }
                pickItem.setSelected(false);
                // The listener receives the same object the caller passed to newInstance, already
                // carrying the new count and status.
                listener.onResult(pickItem);
                dismiss();
            }
        } else if (id == R.id.palletItemSubtractIcon) {
            int itemCount = Integer.parseInt(quantityText.getText().toString().trim());
            // At zero the tap does nothing, so the count cannot go negative.
            if (itemCount > Integer.parseInt(getString(R.string.zero))) {
                quantityText.setText(String.valueOf(--itemCount));
                // Each step is written to pickItem right away; a cancel puts the count back.
                pickItem.setReceivedPallets(itemCount);
                updateTotals();
            }
        } else if (id == R.id.palletItemAddIcon) {
            int itemCount = Integer.parseInt(quantityText.getText().toString().trim());
            // At the on-hand box count the tap does nothing, which keeps the count between zero
            // and numberOfBoxes when it starts in that range.
            if (itemCount < pickItem.getNumberOfBoxes()) {
                quantityText.setText(String.valueOf(++itemCount));
                pickItem.setReceivedPallets(itemCount);
                updateTotals();
            }
        } else if (id == R.id.cancelIcon) {
            // Cancel reports null and puts back the count the sheet opened with.
            pickItem.setReceivedPallets(openedPallets);
            // dismiss() does not trigger onCancel, so the restore above is done here explicitly
            // before null is reported.
            listener.onResult(null);
            dismiss();
        } else if (id == R.id.locationIcon) {
            // The location icon only writes a log line; it changes no state.
            Log.w("ActionBottomDialog", "onClick: " + locationIcon);
        }
    }
}
