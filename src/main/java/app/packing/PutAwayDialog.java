/*
 * A dialog shown after packing that displays the order's route code and a success message, then
 * reports back through a listener. newInstance sets the order and the item list. onViewCreated
 * dismisses at once if no order is set. The proceed button sends both values to the listener and
 * closes the dialog. The listener must be set with setListener before proceed is pressed, and it
 * is dropped in onDestroyView.
 */
package app.packing;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.warehouse.ItemsModel;
import app.warehouse.PickUpOrderModel;

import com.dormedor.corporate.generic.R;

import java.text.MessageFormat;
import java.util.ArrayList;

public class PutAwayDialog extends androidx.fragment.app.DialogFragment implements View.OnClickListener{

    private PickUpOrderModel order;
    private ArrayList<ItemsModel> items = null;
    private TextView binDetails, successMessage;
    private Button proceedButton;
    private PutAwayListener listener;

    /**
     * Public so the framework can recreate the fragment; callers use newInstance.
     */
    public PutAwayDialog() {
    }

    public static PutAwayDialog newInstance(PickUpOrderModel order, ArrayList<ItemsModel> items) {
        PutAwayDialog putAwayDialog = new PutAwayDialog();
        putAwayDialog.order = order;
        putAwayDialog.items = items;
        return putAwayDialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // requestFeature has to come before the window gets its content, and onCreateView runs
            // before that; the transparent background removes the default dialog frame behind the
            // layout.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams windowManagerLayoutParams = window.getAttributes();
            windowManagerLayoutParams.gravity = Gravity.CENTER;
        }

        View view = inflater.inflate(R.layout.layout_put_away, container, false);
        proceedButton = view.findViewById(R.id.proceedButton);
        binDetails = view.findViewById(R.id.putAwayBinDetails);
        successMessage = view.findViewById(R.id.successMessageText);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the listener when the view goes means the dialog no longer holds the object
        // that set it.
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (order == null) {
            dismiss();
            return;
        }
        binDetails.setText(MessageFormat.format("Items picked from this location \n{0}", order.getRouteCode()));
        successMessage.setText("Items Successfully \n Packed");
        proceedButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.proceedButton) {
            // Slot 0 holds the order and slot 1 the item list, and the listener's receiver must
            // unpack them in that order.
            Object exchange[] = new Object[2];
            exchange[0] = order;
            exchange[1] = items;

            // A listener left null here throws, so setListener must be called before proceed is
            // pressed.
            listener.onProceed(exchange);
            dismiss();
        }
    }

    public void setListener(PutAwayListener listener) {
        this.listener = listener;
    }

    public interface PutAwayListener {
        void onProceed(Object exchange[]);
    }

}
