/*
 * Shows a chat message's leave request in a bottom sheet and lets the user download and open the
 * files attached to it. newInstance stores the message. onViewCreated closes the sheet if there is
 * no message; otherwise it binds the views, opens the local database helper, fills the detail rows
 * and the document list, and then wires the close button and the list. Tapping a document stores
 * its index and starts FileDownloadTask. The task shows a blocking progress dialog and copies the
 * URL's bytes into a timestamp-named file in app-private storage on a background thread. It then
 * hides the dialog and offers the file to other apps through a FileProvider URI and a chooser.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.LeaveDocumentRecyclerAdapter;
import com.dormedor.corporate.helpers.chat.models.MessageFileModel;
import com.dormedor.corporate.helpers.chat.models.MessageModel;
import com.dormedor.corporate.helpers.hrm.models.DocumentRelationModel;
import com.dormedor.corporate.helpers.hrm.models.LeaveDocumentModel;
import com.dormedor.corporate.helpers.hrm.models.LeaveTypeModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;

import app.database.HrmDatabaseHelper;
import app.util.CommonUtils;
import app.util.KeyboardUtils;

public class LeaveDetailBottomSheet extends BottomSheetDialogFragment {

    @BindView(R.id.leave_detail_bottomsheet_close_helper_view)
    View close;
    @BindView(R.id.leave_detail_bottomsheet_from)
    TextView leaveFrom;
    @BindView(R.id.leave_detail_bottomsheet_name)
    TextView leaveName;
    @BindView(R.id.leave_detail_bottomsheet_day_count)
    TextView leaveDayCount;
    @BindView(R.id.leave_detail_bottomsheet_note)
    TextView leaveNote;
    @BindView(R.id.leave_detail_bottomsheet_to)
    TextView leaveTo;
    @BindView(R.id.leave_detail_bottomsheet_note_title)
    TextView leaveNoteTitle;
    @BindView(R.id.leave_detail_bottomsheet_view_1)
    View leaveView1;
    @BindView(R.id.leave_detail_bottomsheet_recycler)
    RecyclerView recyclerView;

    /**
     * Set only through newInstance and kept in a field rather than in fragment arguments, so it is
     * null after the system re-creates the sheet.
     */
    private MessageModel message;
    /**
     * Created on first use in ensureDataHelper; supplies the leave type name and the document
     * names.
     */
    private HrmDatabaseHelper dataHelper;
    /**
     * Created by the first showProgress call and reused by every later show or dismiss.
     */
    private ProgressDialog progressDialog;
    /**
     * Stays -1 until a document is tapped; openDocument reads it rather than taking a parameter.
     */
    private int selectedDocumentIndex = -1;
    private LeaveDocumentRecyclerAdapter adapter;
    /**
     * Refilled in place by bindLeaveDetails; this same list object is handed to the adapter in
     * setupRecyclerView.
     */
    private ArrayList<LeaveDocumentModel> documents = new ArrayList<>();

    /**
     * Used by the system when it re-creates the fragment. No message is available then.
     */
    public LeaveDetailBottomSheet() {
    }

    /**
     * Private so that sheets carrying a message are built through newInstance.
     */
    private LeaveDetailBottomSheet(MessageModel message,
                                   LeaveDetailCallback callback) {

        this.message = message;
    }

    /**
     * Needs bound views and an open dataHelper, which is why onViewCreated calls it after
     * ButterKnife.bind and ensureDataHelper. Each detail row is filled from
     * message.getLeaveRequest(), and rows with nothing to show are hidden.
     */
    private void bindLeaveDetails() {
        // The name comes from the first row returned for the request's leave type ID; if no row
        // comes back, the name is blank.
        ArrayList<LeaveTypeModel> leaveTypes = dataHelper.getLeaveTypes(message.getLeaveRequest().getLeaveTypeID());
        if (leaveTypes.size() > 0) {
            leaveName.setText(leaveTypes.get(0).getLeaveTypeName());
        } else {
            leaveName.setText("");
        }

        // The length test counts the ", " separator as well, so an empty date and time still give
        // ", ", with length 2.
        String fromString = message.getLeaveRequest().getFromDate() + ", " + message.getLeaveRequest().getFromTime();
        if (fromString.length() > 0) {
            leaveFrom.setText(fromString);
            leaveFrom.setVisibility(View.VISIBLE);
        } else {
            leaveFrom.setVisibility(View.GONE);
        }

        // leaveView1 is shown and hidden together with the "to" row.
        String toString = message.getLeaveRequest().getToDate() + ", " + message.getLeaveRequest().getToTime();
        if (toString.length() > 0) {
            leaveTo.setText(toString);
            leaveView1.setVisibility(View.VISIBLE);
            leaveTo.setVisibility(View.VISIBLE);
        } else {
            leaveView1.setVisibility(View.GONE);
            leaveTo.setVisibility(View.GONE);
        }

        // The number always comes from getLeaveDaysCount. Only the label changes: it switches to
        // the hour-count string when times are included or the leave type is 1.
        String dayCountString = getString(R.string.leave_detail_bottomsheet_day_count) + " " + CommonUtils.formatFloat(message.getLeaveRequest().getLeaveDaysCount(), 0);
        if (message.getLeaveRequest().isTimeIncluded() || message.getLeaveRequest().getLeaveType() == 1) {
            dayCountString = getString(R.string.leave_detail_bottomsheet_hour_count) + " " + CommonUtils.formatFloat(message.getLeaveRequest().getLeaveDaysCount(), 0);
        }
        leaveDayCount.setText(dayCountString);

        // If the note is empty, both the note and its title are hidden.
        if (message.getLeaveRequest().getLeaveNote().length() > 0) {
            leaveNote.setText(message.getLeaveRequest().getLeaveNote());
            leaveNoteTitle.setVisibility(View.VISIBLE);
            leaveNote.setVisibility(View.VISIBLE);
        } else {
            leaveNoteTitle.setVisibility(View.GONE);
            leaveNote.setVisibility(View.GONE);
        }

        // Cleared first so that running this again does not append duplicates.
        documents.clear();
        // Each attached file becomes one LeaveDocumentModel that copies its ID, type and URL. The
        // display name comes from the first relation row for that ID and stays unset when there is
        // none.
        for (MessageFileModel messageFileModel : message.getDocuments().values()) {
            LeaveDocumentModel document = new LeaveDocumentModel();
            document.setDocumentID(messageFileModel.getDocumentID());
            document.setDocumentType(messageFileModel.getDocumentType());
            document.setDocumentUrl(messageFileModel.getDocumentUrl());

            ArrayList<DocumentRelationModel> documentRelations = dataHelper.getDocumentRelations(messageFileModel.getDocumentID(), "");
            if (documentRelations.size() > 0) {
                document.setDocumentName(documentRelations.get(0).getDocumentName());
            }

            documents.add(document);
        }

        // With no documents, the list area is hidden completely.
        if (documents.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter passes the position as an Integer. It is kept in a field, which openDocument
     * reads. The file goes to app-private storage, so no permission is needed first.
     */
    private void onDocumentSelected(String s, Object position) {
        selectedDocumentIndex = (Integer) position;
        openDocument();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * The message passed here is the one bindLeaveDetails later reads.
     */
    public static LeaveDetailBottomSheet newInstance(MessageModel message, LeaveDetailCallback callback) {
        return new LeaveDetailBottomSheet(message, callback);
    }

    /**
     * Opens the database only when it is closed. An SQLException is printed and not rethrown, so
     * the sheet goes on binding.
     */
    private void initDataHelper() {
        if (!dataHelper.isDatabaseOpen()) {
            try {
                dataHelper.openDatabase();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void setupListeners() {
        close.setOnClickListener(this::onCloseClicked);
    }

    /**
     * Only indexes below documents.size() start a download. The URL and the type go to the task as
     * params[0] and params[1].
     */
    private void openDocument() {
        int pos = selectedDocumentIndex;
        if (selectedDocumentIndex < documents.size()) {
            if ("IMAGE".equalsIgnoreCase(documents.get(pos).getDocumentType())) {
                new FileDownloadTask().execute(documents.get(pos).getDocumentUrl(), documents.get(pos).getDocumentType());
            } else {
                new FileDownloadTask().execute(documents.get(pos).getDocumentUrl(), documents.get(pos).getDocumentType());
            }
        }
    }

    /**
     * Creates the helper once per instance. It uses requireContext, so the fragment must be
     * attached.
     */
    private void ensureDataHelper() {
        if (dataHelper == null) {
            dataHelper = new HrmDatabaseHelper(requireContext());
        }
        initDataHelper();
    }

    private void setupRecyclerView() {
        // onDocumentSelected is handed to the adapter as its tap handler.
        adapter = new LeaveDocumentRecyclerAdapter(documents, this::onDocumentSelected);

        LinearLayoutManager manager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Keeps one dialog for the whole fragment. It is created non-cancelable, so the user cannot
     * close it during a download. True shows it with the given texts; false dismisses it.
     */
    public void showProgress(Context context,
                             String title,
                             String message,
                             boolean showProgress) {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
        }
        if (showProgress) {
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.chat_bottom_sheet_leave_detail,
                container,
                false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Without a message, for example after re-creation, there is nothing to show, so the sheet
        // closes before any binding.
        if (message == null) {
            dismiss();
            return;
        }

        // Must come first, because every later step touches the bound views.
        ButterKnife.bind(this, view);

        ensureDataHelper();

        // Runs before setupRecyclerView, so the list is already filled when the adapter is built.
        bindLeaveDetails();

        setupListeners();

        setupRecyclerView();
    }

    public interface LeaveDetailCallback {

    }

    /**
     * An inner class, so it can call the fragment's requireContext and showProgress. It takes a
     * URL and a type string and returns {fileName, type}, or null on any failure.
     */
    class FileDownloadTask extends AsyncTask<String, String, Object[]> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // requireContext throws if the fragment has been detached by the time this runs.
            showProgress(
                    requireContext(),
                    "Downloading",
                    "Please Wait...",
                    true);
        }

        @Override
        protected Object[] doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                String type = params[1];

                URLConnection connetion = url.openConnection();
                connetion.connect();

                String extension = null;
                // Picks the file extension from the type. IMAGE, PDF and WORD map to fixed
                // extensions; any other type is used as-is, e.g. "xlsx" gives ".xlsx".
                switch (type) {
                    case "IMAGE":
                        extension = ".jpg";
                        break;
                    case "PDF":
                        extension = ".pdf";
                        break;
                    case "WORD":
                        extension = ".docx";
                        break;
                    default:
                        extension = "." + type;
                        break;
                }

                // The connection is used only for the length; the bytes themselves are read from a
                // fresh url.openStream().
                int lenghtOfFile = connetion.getContentLength();

                //InputStream
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Current time in milliseconds plus the extension gives the name, so downloads
                // started in different milliseconds never share a file.
                String fileNameString = Calendar.getInstance().getTimeInMillis() + extension;

                // Written under getFilesDir; onPostExecute rebuilds the same path from getFilesDir
                // and the returned name.
                OutputStream output = new FileOutputStream(requireContext().getFilesDir() + "/" + fileNameString);

                byte data[] = new byte[1024];

                long total = 0;
                int count;
                // Copies in 1024-byte chunks and publishes the running percentage after each read,
                // e.g. 512 of 2048 bytes gives "25".
                while ((count = input.read(data)) != -1) {
                    total += count;
                    //publishing the progress
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

                // The type is passed along unchanged so onPostExecute can choose the MIME type.
                return new Object[]{fileNameString, type};
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object[] strings) {
            // The dialog is hidden before the try block, so it closes on both success and failure.
            showProgress(
                    requireContext(),
                    "Downloading",
                    "Please Wait...",
                    false);

            try {
                String fileName = (String) strings[0];
                String documentType = (String) strings[1];

                // Installs a VM policy built with no options set, replacing whatever StrictMode
                // policy was active.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());

                File path = requireContext().getFilesDir();
                File outFile = new File(path, fileName);

                // The authority must match a FileProvider declared by the app. getUriForFile
                // throws if the file lies outside that provider's configured paths.
                Uri targetUri = FileProvider.getUriForFile(requireContext(), "com.dormedor.corporate.generic.provider", outFile);

                Intent targetIntent = new Intent(Intent.ACTION_VIEW);

                // Maps the document type to a MIME type. Any type not listed leaves the intent
                // with no data and no type.
                switch (documentType) {
                    case "IMAGE":
                        targetIntent.setDataAndType(targetUri, "image/*");
                        break;
                    case "PDF":
                        targetIntent.setDataAndType(targetUri, "application/pdf");
                        break;
                    case "xlsm":
                    case "xlsx":
                        targetIntent.setDataAndType(targetUri, "application/vnd.ms-excel");
                        break;
                    case "WORD":
                        targetIntent.setDataAndType(targetUri, "application/msword");
                        break;
                    default:
                        break;
                }

                targetIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // The read grant lets the chosen app open the content URI.
                targetIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser lets the user pick which app opens the file.
                Intent intent = Intent.createChooser(targetIntent, "Open File");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                KeyboardUtils.showToast(requireContext(), "Something went wrong", Toast.LENGTH_SHORT);
            }
        }
    }
}
