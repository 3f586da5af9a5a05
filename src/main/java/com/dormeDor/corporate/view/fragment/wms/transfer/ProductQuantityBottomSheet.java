/*
 * Shows a bottom sheet where the user picks how many units of one product to take, stepping a
 * count up or down with the product's own quantity as both the starting value and the upper limit,
 * then reports the choice through a listener. newInstance stores the product and a problem flag in
 * fields, onCreateView binds the views, onViewCreated fills them and attaches click handling, and
 * onClick runs the stepper, confirm and cancel logic. Both confirm and cancel call the listener,
 * so setListener has to be called before the sheet is shown.
 */
package com.dormedor.corporate.view.fragment.wms.transfer;

import androidx.fragment.app.DialogFragment;
import androidx.core.content.ContextCompat;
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

import app.image.ImageLoader;
import app.store.ProductLabel;
import app.util.KeyboardUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.imageview.ShapeableImageView;
import com.dormedor.corporate.generic.R;

public class ProductQuantityBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    private ShapeableImageView itemIcon;
    private TextView itemNameView, problemTextView, headingView, countView;
    private ImageView subtractIcon, addIcon, cancelIcon;
    private Button confirmButton;

    private boolean isProblematic;

    private Activity activity;
    private ImageLoader imageLoader;

    private ProductLabel item;

    private OnQuantityConfirmedListener listener;

    public ProductQuantityBottomSheet() {}

    /**
     * expandBottomSheet
     *
     * @param dialogInterface the dialogInterface
     */
    private static void expandBottomSheet(DialogInterface dialogInterface) {
        // The cast relies on BottomSheetDialogFragment building a BottomSheetDialog, and
        // design_bottom_sheet is the Material container whose behavior is switched to expanded so
        // the whole form is visible without dragging.
        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
        View bottomSheetLayout = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheetLayout != null) {
            BottomSheetBehavior.from(bottomSheetLayout).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public static ProductQuantityBottomSheet newInstance(ProductLabel item, boolean isProblematic) {

        ProductQuantityBottomSheet fragment = new ProductQuantityBottomSheet();
        // The product and flag live only in fields, not in an arguments Bundle, so a sheet the
        // system recreates starts with item null, which onViewCreated handles by dismissing.
        fragment.item = item;
        fragment.isProblematic = isProblematic;

        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is built, for the resize theme to apply to
        // it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogResizeTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Expansion is deferred to the show listener because the sheet container only exists
            // once the dialog is displayed.
            getDialog().setOnShowListener(ProductQuantityBottomSheet::expandBottomSheet);
        }

        View view = inflater.inflate(R.layout.add_product_quantity_inbound, container, false);

        itemIcon = view.findViewById(R.id.itemIcon);
        itemNameView = view.findViewById(R.id.itemName);
        problemTextView = view.findViewById(R.id.problematicItemText);
        headingView = view.findViewById(R.id.itemTypeHeadingText);

        countView = view.findViewById(R.id.boxSettlementItemCountView);

        subtractIcon = view.findViewById(R.id.boxItemSubtractIcon);
        addIcon = view.findViewById(R.id.boxItemAddIcon);

        confirmButton = view.findViewById(R.id.confirmButton);
        cancelIcon = view.findViewById(R.id.cancelIcon);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the view is gone the listener reference is dropped, so a later confirm or cancel on
        // this instance would need setListener called again.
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
        // Without a product there is nothing to show, so the sheet closes before any view is
        // filled or any click handler attached.
        if (item == null) {
            dismiss();
            return;
        }

        if (getActivity() != null) {
            activity = getActivity();
            imageLoader = new ImageLoader((FragmentActivity) activity);
            // An empty image URL falls back to the bundled default product drawable; any other
            // value is loaded into the icon by the ImageLoader.
            if (item.getImageUrl().length() == 0) {
                itemIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_default_product));
            } else {
                imageLoader.loadUrl(item.getImageUrl(), itemIcon);
            }

            itemNameView.setText(item.getName());
            problemTextView.setVisibility(isProblematic ? View.VISIBLE : View.GONE);
            headingView.setText("Select Quantity");

            // The count starts at the full product quantity, so with a quantity of 5 the view
            // shows 5 and confirming unchanged takes all five.
            countView.setText(String.valueOf(item.getQuantity()));
        }

        subtractIcon.setOnClickListener(this);
        addIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        problemTextView.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);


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
            // Confirm checks, in order, empty text, text equal to the zero string resource, then
            // the parsed value against the limit; with a limit of 5, a count of 3 sends (item, 3)
            // and closes, while 6 only shows the over-limit message.
            if (countView.getText().length() == 0) {
                KeyboardUtils.showToast(activity, "Enter Quantity", Toast.LENGTH_SHORT);
            } else if (countView.getText().toString().trim().equalsIgnoreCase(getString(R.string.zero))) {
                KeyboardUtils.showToast(activity, "Quantity cannot be zero", Toast.LENGTH_SHORT);
            } else {
                int quantity = Integer.parseInt(countView.getText().toString().trim());
                int maxQuantity = item.getQuantity();
                if (quantity <= maxQuantity) {
                    listener.onConfirm(item, quantity);
                    dismiss();
                } else {
                    KeyboardUtils.showToast(activity, "Quantity cannot be more than " + maxQuantity, Toast.LENGTH_SHORT);
                }
            }
        } else if (viewId == R.id.boxItemSubtractIcon) {
            int quantity = Integer.parseInt(countView.getText().toString().trim());
            // Decrements only while the count is above the number parsed from the zero string
            // resource, so the stepper cannot go below that floor.
            if (quantity > Integer.parseInt(getString(R.string.zero))) {
                countView.setText(String.valueOf(quantity - 1));
            }

        } else if (viewId == R.id.boxItemAddIcon) {
            int quantity = Integer.parseInt(countView.getText().toString().trim());
            int maxQuantity = item.getQuantity();
            // Increments only below the limit and otherwise snaps the text to the limit; with a
            // limit of 5, 4 becomes 5, and 5 or 7 both show 5.
            if (quantity < maxQuantity) {
                countView.setText(String.valueOf(quantity + 1));
            } else {
                countView.setText(String.valueOf(maxQuantity));
            }

        } else if (viewId == R.id.cancelIcon) {
            // Cancel is reported as a null product with quantity 0, so a receiver tells cancel
            // from a real choice by the null product.
            listener.onConfirm(null, 0);
            dismiss();
        }
    }


    public void setListener(OnQuantityConfirmedListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the chosen product and count; the product argument is named box but carries the
     * ProductLabel given to newInstance.
     */
    public interface OnQuantityConfirmedListener {
        void onConfirm(ProductLabel box, int quantity);
    }

}
