/*
 * Centered dialog that reports a finished document. It shows the session status as the document
 * number and a message chosen by priority. Proceed sends back {session, items}, and the cancel
 * icon sends null, both through ResultCallback. newInstance supplies session and items, and
 * setListener must be called before the user taps either control. The listener is dropped in
 * onDestroyView.
 */
package app.receive;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.warehouse.ItemsModel;
import app.warehouse.OrderSummary;

import com.dormedor.corporate.generic.R;

import java.text.MessageFormat;
import java.util.ArrayList;

public class PutAwayDialog2 extends DialogFragment implements View.OnClickListener {
    private Button proceedButton;
    private ResultCallback listener;
    private OrderSummary session;
    private TextView docText, messageText;
    private ImageView cancelIcon;
    private ArrayList<ItemsModel> items;

    /**
     * Public so the framework can recreate the fragment; callers use newInstance.
     */
    public PutAwayDialog2() {
    }

    public static PutAwayDialog2 newInstance(OrderSummary session, ArrayList<ItemsModel> items) {
        PutAwayDialog2 putAwayDialog = new PutAwayDialog2();
        putAwayDialog.session = session;
        putAwayDialog.items = items;
        return putAwayDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window settings are applied before inflation because requestFeature must run before
        // content is added to the window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.requestFeature(Window.FEATURE_NO_TITLE);

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
        }


        View view = inflater.inflate(R.layout.layout_put_away, container, false);

        proceedButton = view.findViewById(R.id.proceedButton);
        docText = view.findViewById(R.id.putAwayBinDetails);
        messageText = view.findViewById(R.id.successMessageText);
        cancelIcon = view.findViewById(R.id.cancelIcon);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a session there is nothing to show, so the dialog closes at once.
        if (session == null) {
            dismiss();
            return;
        }
        docText.setText(MessageFormat.format("Doc No. {0}", session.getStatus()));
        // Priorities 0 and 2 show the received message and 1 and 3 show the stored message; any
        // other value keeps the layout's own text.
        if (session.getPriority() == 0 || session.getPriority() == 2) {
            messageText.setText(getString(R.string.all_items_received));
        } else if (session.getPriority() == 1 || session.getPriority() == 3) {
            messageText.setText(getString(R.string.all_items_stored));
        }
        proceedButton.setText(getString(R.string.view_document));
        proceedButton.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.proceedButton) {
            // The listener receives a two-element array: index 0 is the session and index 1 the
            // item list.
            Object[] bundle = new Object[]{session, items};
            listener.onResult(bundle);
            dismiss();
        } else if (id == R.id.cancelIcon) {
            listener.onResult(null);
            dismiss();
        }
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public interface ResultCallback {
        void onResult(Object[] model);
    }
}
