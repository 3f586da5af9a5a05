/*
 * Static helpers for toasts, snackbars, alert dialogs, popups, view visibility and the soft
 * keyboard. Popups go through one sequence: inflate the layout, pass it to a PopupBinder, then
 * show it. The binder runs before the popup appears, so the listeners it sets are in place from
 * the first frame. The cart notifications all funnel into notifyCartChanged, which does nothing.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

/**
 * Messages, dialogs, popups and the soft keyboard; all static.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * Fills a popup's views once it is inflated, before it shows.
     */
    public interface PopupBinder {
        void bind(View view, PopupWindow popupWindow);
    }

    public static void showToast(Context context, String message, int length) {
        // length is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        Toast.makeText(context, message, length).show();
    }

    public static void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void showSnackbar(View view, String message, String actionText, View.OnClickListener action) {
        // An indefinite snackbar stays until its action is tapped, it is swiped away or it is
        // replaced.
        Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).setAction(actionText, action).show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static AlertDialog showAlertDialog(Context context, String title, String message, String buttonText,
                                              DialogInterface.OnClickListener listener, boolean cancelable) {
        // The dialog is returned so the caller can dismiss it later. With cancelable false, back
        // and outside touches leave it open.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, listener)
                .setCancelable(cancelable)
                .show();
    }

    public static void showConfirmDialog(Context context, String title, String message,
                                         String positiveText, String negativeText,
                                         DialogInterface.OnClickListener positiveListener,
                                         DialogInterface.OnClickListener negativeListener,
                                         boolean cancelable) {
        // Both buttons close the dialog after their listener runs; a null listener just closes it.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .setCancelable(cancelable)
                .show();
    }

    /**
     * Inflates layoutId (whose root view group has the id viewGroupId), lets binder fill it and
     * shows it over the whole window of anchor: position 1 at the top, 2 at the bottom, any other
     * value in the centre.
     */
    public static void showPopup(Activity activity, View anchor, int layoutId, int viewGroupId,
                                 PopupBinder binder, int position, boolean focusable) {
        // findViewById searches the activity's current view tree. When nothing has viewGroupId,
        // the layout is inflated without a parent.
        View view = LayoutInflater.from(activity)
                .inflate(layoutId, (ViewGroup) activity.findViewById(viewGroupId));
        // The popup covers the whole window. When focusable, it takes key events such as back.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, focusable);
        binder.bind(view, popupWindow);
        // For example, position 2 puts the popup at the bottom, and 0 or 3 centres it.
        int gravity = position == 1 ? Gravity.TOP : position == 2 ? Gravity.BOTTOM : Gravity.CENTER;
        // The anchor only supplies the window the popup is shown over.
        popupWindow.showAtLocation(anchor, gravity, 0, 0);
    }

    /*==========
     * Login (LoginView, SubmitViewModel)
     *==========*/

    public static void showRetrySnackbar(View view, String message, String action, View.OnClickListener listener) {
        Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).setAction(action, listener).show();
    }

    /**
     * Chat: hides the soft keyboard of whatever view of the activity has it.
     */
    public static void hideKeyboard(Activity activity) {
        // Every view in a window shares the decor view's window token, so the keyboard closes
        // whichever field has it.
        hideKeyboard(activity, activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Chat: focuses the field and opens the soft keyboard for it.
     */
    public static void showKeyboard(Activity activity, View view) {
        // Focus comes first so the view is the input target when the keyboard opens.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * mPOS headers: shows or hides a header icon.
     */
    public static void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /*==========
     * mPOS
     *==========*/

    public static void hideKeyboard(View view, Activity activity) {
        // Same as hideKeyboard(activity, view), with the arguments reversed.
        hideKeyboard(activity, view);
    }

    /**
     * Hides the soft keyboard and gives the window back its normal input mode.
     */
    public static void restoreWindow(View view, Activity activity) {
        hideKeyboard(activity, view);
        // ADJUST_RESIZE makes the window shrink above the keyboard when it opens again.
        activity.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void toggleKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens the keyboard if it is hidden and closes it if it is shown.
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void showView(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        // Enabling or disabling also makes the view visible.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The cart changed; the screens that show it count it again when they are shown, so nothing
     * more is done here.
     */
    public static void notifyCartChanged() {
    }

    /**
     * Forwards to notifyCartChanged, as onCartChanged does.
     */
    public static void notifyAddedToCart() {
        notifyCartChanged();
    }

    public static void onCartChanged() {
        notifyCartChanged();
    }

    /**
     * Inflates layoutId (root view group viewGroupId), lets binder fill it and shows it as a
     * drop-down under anchor, aligned by gravity.
     */
    public static void showDropDownPopup(Activity activity, View anchor, int layoutId, int viewGroupId,
                                         PopupBinder binder, int gravity, boolean focusable) {
        View view = LayoutInflater.from(activity)
                .inflate(layoutId, (ViewGroup) activity.findViewById(viewGroupId));
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        // The popup is also told of touches outside its window.
        popupWindow.setOutsideTouchable(true);
        // The binder runs on the inflated view before the drop-down shows.
        binder.bind(view, popupWindow);
        // The popup shows just below the anchor, aligned by gravity, with no offset.
        popupWindow.showAsDropDown(anchor, 0, 0, gravity);
    }
}
