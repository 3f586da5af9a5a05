/*
 * Fragment base class with small progress helpers: it switches a given ProgressBar between visible
 * and gone, shows or hides one reusable modal dialog, and shows a short toast.
 */
package app.sync;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.util.KeyboardUtils;

public class ProgressFragment extends Fragment {

    private ProgressDialog progressDialog;
    public void setProgressBarVisible(ProgressBar progressBar, boolean isVisible) {
        if (isVisible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void showProgressDialog(Context context, String title, String message, boolean isVisible) {
        try {
            // The dialog is built once with the first context passed and kept for later calls,
            // which ignore their context. It is not cancelable, so only a hide call closes it. Any
            // exception is printed, not thrown.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
            }

            if (isVisible) {
                progressDialog.setTitle(title);
                progressDialog.setMessage(message);
                progressDialog.show();
            } else {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showToast(String message) {
        KeyboardUtils.showToast(getContext(), message, Toast.LENGTH_SHORT);
    }
}
