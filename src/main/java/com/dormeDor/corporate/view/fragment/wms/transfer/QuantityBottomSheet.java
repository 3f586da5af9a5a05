/*
 * Shows a bottom sheet where the user picks a quantity for one product and reports it through
 * OnQuantitySelectedListener. newInstance stores the session, product and problem flag in fields.
 * onCreateView binds the views, and onViewCreated fills in the product details and sends every
 * click to onClick. Add and subtract taps change the quantity, and confirm checks it against the
 * product's reorder level minus its pack size. Orders whose type is "pst" may go past that limit:
 * freely on add, and after a confirm dialog on confirm. Cancel reports a null product with
 * quantity 0, so the listener must handle that case.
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;

import app.image.ImageLoader;
import app.store.OrderBundle;
import app.store.Product;
import app.util.KeyboardUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.imageview.ShapeableImageView;
import com.dormedor.corporate.generic.R;

public class QuantityBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Set only by newInstance. A framework-recreated instance has it null, and onViewCreated then
     * dismisses the sheet at once.
     */
    private Product productItem;
    /**
     * Must be set with setListener before confirm or cancel is tapped, since onClick calls it
     * directly; onDestroyView clears it.
     */
    private OnQuantitySelectedListener listener;
    /**
     * Decides only whether the problem text is visible.
     */
    private boolean isProblematic;
    private TextView quantityText;
    private ShapeableImageView itemIcon;
    private TextView itemName;
    private TextView problemText;
    private TextView itemTypeText;
    private ImageLoader imageLoader;
    /**
     * Captured in onViewCreated only when getActivity() is non-null, and used as the context for
     * every toast and the over-limit confirm dialog.
     */
    private Activity activity;
    private ImageView subtractIcon;
    private ImageView addIcon;
    private Button confirmButton;
    /**
     * Only its order type is read; it decides whether quantities above the limit are allowed.
     */
    private OrderBundle session;
    private ImageView cancelIcon;

    /**
     * Public so the framework can recreate the fragment; callers use newInstance, which sets the
     * fields directly.
     */
    public QuantityBottomSheet() {
    }


    /**
     * The values go straight into fields rather than fragment arguments, so they do not survive
     * the framework recreating the fragment through the public constructor.
     */
    public static QuantityBottomSheet newInstance(OrderBundle session, Product productItem, boolean isProblematic) {
        QuantityBottomSheet fragment = new QuantityBottomSheet();
        fragment.session = session;
        fragment.productItem = productItem;
        fragment.isProblematic = isProblematic;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment takes its style from setStyle only when it is called before the dialog is
        // created, which is why this runs in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogResizeTheme);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {

        // The show listener is set only when getDialog() is non-null at this point.
        if (this.getDialog() != null) {
            this.getDialog().setOnShowListener(QuantityBottomSheet::expandBottomSheet);
        }

        View view = inflater.inflate(R.layout.add_product_quantity_inbound, container, false);

        itemIcon = view.findViewById(R.id.itemIcon);
        itemName = view.findViewById(R.id.itemName);
        problemText = view.findViewById(R.id.problematicItemText);
        itemTypeText = view.findViewById(R.id.itemTypeHeadingText);
        quantityText = view.findViewById(R.id.boxSettlementItemCountView);
        subtractIcon = view.findViewById(R.id.boxItemSubtractIcon);
        addIcon = view.findViewById(R.id.boxItemAddIcon);
        confirmButton = view.findViewById(R.id.confirmButton);
        cancelIcon = view.findViewById(R.id.cancelIcon);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is released together with the view, so a host showing this sheet with a new
        // view must call setListener again.
        listener = null;
    }

    /**
     * Runs when the dialog is shown: looks up the Material sheet container by its id and forces it
     * fully expanded instead of its peek height. If the container is not found, the sheet keeps
     * its default state.
     */
    private static void expandBottomSheet(DialogInterface dialog) {
        BottomSheetDialog d = (BottomSheetDialog) dialog;

        View bottomSheet = d.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (productItem == null) {
            dismiss();
            return;
        }

        // Product details are filled only when getActivity() is non-null; the click listeners below are
        // attached either way.
        if (this.getActivity() != null) {
            activity = this.getActivity();
            imageLoader = new ImageLoader(
                    (FragmentActivity) activity
            );

            // An empty image string shows the bundled default product drawable instead of starting
            // a load.
            if (productItem.getImage().length() == 0) {
                itemIcon.setImageDrawable(ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_default_product));
            } else {
                imageLoader.loadUrl(productItem.getImage(), itemIcon);
            }

            itemName.setText(productItem.getTitle());
            problemText.setVisibility(isProblematic ? View.VISIBLE : View.GONE);
            itemTypeText.setText("Select Quantity");
        }

        subtractIcon.setOnClickListener(this);
        addIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        problemText.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);
    }

    public void setListener(OnQuantitySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm rejects an empty value and the zero string resource with toasts before it parses
        // the text as a whole number.
        if (id == R.id.confirmButton) {

            if (quantityText.getText().length() == 0) {
                KeyboardUtils.showToast(activity, "Enter Quantity", 0);
            } else if (quantityText.getText().toString().trim().equalsIgnoreCase(getString(R.string.zero))) {
                KeyboardUtils.showToast(activity, "Quantity cannot be zero", 0);
            } else {
                int selectedQuantity = Integer.parseInt(quantityText.getText().toString().trim());
                // The limit is reorder level minus pack size. For example, 10 and 4 give 6, so a
                // quantity of 6 is reported directly and 7 goes to the over-limit branch.
                int maxAllowed = productItem.getReorderLevel() - productItem.getPackSize();
                if (selectedQuantity <= maxAllowed) {
                    listener.onQuantitySelected(productItem, selectedQuantity);
                    QuantityBottomSheet.this.dismiss();
                } else {
                    // Over the limit, only "pst" orders (matched ignoring case) get a dialog whose
                    // positive action still reports the quantity; other types get a toast that
                    // names the limit.
                    if (session.getOrder().getType().equalsIgnoreCase("pst")) {
                        KeyboardUtils.showConfirmDialog(
                                activity,
                                "Confirmation",
                                "Quantity selected is more than given quantity",
                                "Continue",
                                "Cancel",
                                (dialogInterface, i) -> confirmExceedingQuantity(selectedQuantity, dialogInterface, i),
                                QuantityBottomSheet::dismissDialog,
                                true
                        );
                    } else {
                        KeyboardUtils.showToast(activity, "Quantity cannot be more than " + maxAllowed, 0);
                    }
                }
            }
        } else if (id == R.id.boxItemSubtractIcon) {
            int currentQuantity = Integer.parseInt(quantityText.getText().toString().trim());
            // Decrements only while the value is above the zero string resource parsed as a
            // number, so repeated taps stop there.
            if (currentQuantity > Integer.parseInt(getString(R.string.zero))) {
                quantityText.setText(String.valueOf(currentQuantity - 1));
            }
        } else if (id == R.id.boxItemAddIcon) {
            int currentQuantity = Integer.parseInt(quantityText.getText().toString().trim());
            // For "pst" orders the add tap has no upper bound.
            if (session.getOrder().getType().equalsIgnoreCase("pst")) {
                quantityText.setText(String.valueOf(currentQuantity + 1));
            } else {
                int maxAllowed = productItem.getReorderLevel() - productItem.getPackSize();
                // Other orders are clamped to the limit: with a limit of 6, a value of 5 becomes
                // 6, while 6 or anything above it is set to exactly 6.
                if (currentQuantity < maxAllowed) {
                    quantityText.setText(String.valueOf(currentQuantity + 1));
                } else {
                    quantityText.setText(String.valueOf(maxAllowed));
                }
            }
        } else if (id == R.id.cancelIcon) {
            // Cancel is reported as a null product with quantity 0 before the sheet closes.
            listener.onQuantitySelected(null, 0);
            QuantityBottomSheet.this.dismiss();
        }
    }

    /**
     * Positive action of the over-limit dialog: it reports the quantity, closes the dialog, then
     * closes the sheet.
     */
    private void confirmExceedingQuantity(int selectedQuantity, DialogInterface dialogInterface, int i) {
        listener.onQuantitySelected(productItem, selectedQuantity);
        dialogInterface.dismiss();
        QuantityBottomSheet.this.dismiss();
    }

    /**
     * Negative action: it closes only the confirm dialog and leaves the sheet open for another
     * value.
     */
    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Receives the chosen product and quantity; a null product with 0 means the user cancelled.
     */
    public interface OnQuantitySelectedListener {
        void onQuantitySelected(Product productItem, int quantity);
    }
}
