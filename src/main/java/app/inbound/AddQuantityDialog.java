/*
 * Shows a bottom sheet where the user steps a received count for one item, up to the item's box
 * count, and then writes that result into the item and hands it to the listener. newInstance
 * stores the item and the problematic flag in fields, onCreateView binds the views, onViewCreated
 * fills them, and onClick handles the confirm, problematic, stepper and cancel taps. A confirm
 * with a nonzero count, a problematic tap and a cancel each report through the listener and then
 * dismiss. setListener must have been called before any of these taps, and again after the view is
 * recreated, because onDestroyView clears the listener.
 */
package app.inbound;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class AddQuantityDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private ImageView cancelIcon;
    private ImageLoader imageLoader;
    private ShapeableImageView itemIcon;
    private TextView itemNameView;
    private TextView problematicText;
    private TextView itemTypeView;
    private TextView countView;
    private ImageView subtractIcon, addIcon;
    private Button confirmButton;

    private Activity activity;

    private QuantityListener listener;
    private boolean problematicVisible;

    private ItemsModel item;

    public AddQuantityDialog() {}

    private static void expandSheet(DialogInterface d) {
        // Opens the sheet fully when shown instead of at its collapsed peek height; if the
        // design_bottom_sheet view is not found, nothing changes.
        BottomSheetDialog dialog = (BottomSheetDialog) d;
        View sheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (sheet != null) BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public static AddQuantityDialog newInstance(ItemsModel item, boolean isProblematicVisible) {
        AddQuantityDialog dialog = new AddQuantityDialog();
        // The item and flag live only in fields, not in fragment arguments, so a fragment the
        // system recreates has a null item and onViewCreated dismisses it.
        dialog.item = item;
        dialog.problematicVisible = isProblematicVisible;
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is checked because it can be null, for example when the fragment is not
        // shown as a dialog.
        if (getDialog() != null) getDialog().setOnShowListener(d -> expandSheet(d));
        View root = inflater.inflate(R.layout.add_product_quantity_inbound, container, false);

        itemIcon = root.findViewById(R.id.itemIcon);
        itemNameView = root.findViewById(R.id.itemName);
        problematicText = root.findViewById(R.id.problematicItemText);
        itemTypeView = root.findViewById(R.id.itemTypeHeadingText);
        countView = root.findViewById(R.id.boxSettlementItemCountView);
        subtractIcon = root.findViewById(R.id.boxItemSubtractIcon);
        addIcon = root.findViewById(R.id.boxItemAddIcon);
        confirmButton = root.findViewById(R.id.confirmButton);
        cancelIcon = root.findViewById(R.id.cancelIcon);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (item == null) {
            dismiss();
            return;
        }

        // The views are filled only when getActivity() is non-null, but the click listeners below are
        // attached either way.
        if (getActivity() != null) {
            activity = getActivity();
            imageLoader = new ImageLoader((FragmentActivity) activity);
            imageLoader.loadUrl(item.getProduct().getCode(), itemIcon);
            itemNameView.setText(item.getProduct().getName());
            problematicText.setVisibility(problematicVisible ? View.VISIBLE : View.GONE);

            // Appends "(s)" to the description, so "Box" becomes "Box(s)".
            itemTypeView.setText(MessageFormat.format("{0}(s)", item.getDescription()));

        }


        subtractIcon.setOnClickListener(this);
        addIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        problematicText.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.confirmButton) {
            // A count whose text equals R.string.zero only shows a toast and keeps the sheet open.
            if (countView.getText().toString().trim().equalsIgnoreCase(getString(R.string.zero)))
                KeyboardUtils.showToast(activity, "Enter items", Toast.LENGTH_SHORT);

            else {
                item.setReceivedPallets(Integer.parseInt(countView.getText().toString().trim()));

                // The item is complete when the count equals the box count, for example 5 of 5
                // boxes.
                boolean isCompleted = Integer.parseInt(countView.getText().toString().trim()) == item.getNumberOfBoxes();

                // A status of 0 becomes 2 when complete or 1 when partial, and any other status
                // becomes 4 or 3. For example, a 5-box item at status 0 confirmed at 3 becomes 1.
                if (item.getReceivingStatus() == 0)
                    item.setReceivingStatus(isCompleted ? 2 : 1);
                else
                    item.setReceivingStatus(isCompleted ? 4 : 3);
                // Confirming clears any earlier problematic mark before the item is reported.
                item.setProblematic(false);

                listener.onResult(item);
                dismiss();
            }
        }
        else if (id == R.id.problematicItemText) {
            // This path reports the item without touching its received count or its status.
            item.setProblematic(true);
            listener.onResult(item);
            dismiss();
        }
        else if (id == R.id.boxItemSubtractIcon) {
            int count = Integer.parseInt(countView.getText().toString().trim());
            // The count never drops below the number held in R.string.zero.
            if (count > Integer.parseInt(getString(R.string.zero))) countView.setText(String.valueOf(count - 1));
        }
        else if (id == R.id.boxItemAddIcon) {
            int count = Integer.parseInt(countView.getText().toString().trim());
            // The count stops at the item's box count; at 5 of 5, further taps do nothing.
            if (count < item.getNumberOfBoxes()) countView.setText(String.valueOf(count + 1));
        }
        else if (id == R.id.cancelIcon) {
            // Cancel reports null instead of an item.
            listener.onResult(null);
            dismiss();
        }
    }

    public void setListener(QuantityListener listener) {
        this.listener = listener;
    }

    public interface QuantityListener {
        void onResult(ItemsModel item);
    }
}
