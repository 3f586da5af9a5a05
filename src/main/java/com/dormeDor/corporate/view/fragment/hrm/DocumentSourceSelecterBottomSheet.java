/*
 * Lets the user pick camera or gallery as a document source in a bottom sheet that opens fully
 * expanded. Each choice sends a fixed string to the SourceListener, then dismisses. The listener
 * comes through a public constructor that newInstance calls. When the framework recreates the
 * sheet from saved state without a listener, onViewCreated closes it.
 */
package com.dormedor.corporate.view.fragment.hrm;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dormedor.corporate.generic.R;

import java.util.ArrayList;

public class DocumentSourceSelecterBottomSheet extends BottomSheetDialogFragment {
    @BindView(R.id.close_helper_view)
    View close;

    @BindView(R.id.gallery_layout)
    View gallery;

    @BindView(R.id.camera_layout)
    View camera;

    private SourceListener listener;
    private ArrayList<String> source = new ArrayList<>();

    /**
     * Storing the listener here rather than in arguments means it exists only on this instance.
     */
    public DocumentSourceSelecterBottomSheet(SourceListener sourceListener) {
        this.listener = sourceListener;
    }

    /**
     * Used on framework recreation; the listener stays null, which onViewCreated checks.
     */
    public DocumentSourceSelecterBottomSheet() {
    }

    public static DocumentSourceSelecterBottomSheet newInstance(SourceListener sourceListener) {
        return new DocumentSourceSelecterBottomSheet(sourceListener);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_document_source_selecter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        bindListeners();
        // Non-null saved state means the framework rebuilt the sheet. Without a listener the
        // buttons have nowhere to report, so the sheet closes. The listeners are already bound at
        // this point.
        if (savedInstanceState != null && listener == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialogInterface -> expandSheet(dialogInterface));

        return dialog;
    }

    private void bindListeners() {
        close.setOnClickListener(view -> onCloseClicked(view));
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives exactly the literal "camera"; it is the only value that
                // marks this choice.
                listener.onSourceSelected("camera");;

                dismiss();

            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Likewise "gallery" is the sole marker of the gallery choice; the sheet dismisses
                // right after the call.
                listener.onSourceSelected("gallery");;
                dismiss();
            }
        });

    }

    /**
     * Finds the material sheet container by id and forces its behavior to the expanded state.
     */
    private static void expandSheet(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void onCloseClicked(View view) {
        this.dismiss();
    }

    /**
     * Receives one of the two literal tags sent by the click handlers.
     */
    public interface SourceListener {
        void onSourceSelected(String selectedSourceTag);
    }

}
