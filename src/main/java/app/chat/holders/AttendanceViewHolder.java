/*
 * Renders one attendance clock-in or clock-out request message in a RecyclerView chat list and
 * passes its button presses to the adapter's listener. The constructor looks up every child view
 * once and opens the local database helper. bind then fills those views from a MessageModel each
 * time the holder is reused. An empty reference message id marks the original request, which can
 * show accept and reject buttons to its authorizer. A non-empty one marks a reply, which shows who
 * approved or rejected it. Each user action is reported as a two-element array of an action tag
 * and the adapter position.
 */
package app.chat.holders;

import android.content.Context;
import android.database.SQLException;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.MessageAdapter;
import com.dormedor.corporate.helpers.chat.models.MessageModel;

import app.database.HrmDatabaseHelper;
import session.SessionManager;
import app.util.CommonUtils;

public class AttendanceViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private TextView userNameView;
    private TextView timeView;
    private TextView statusView;
    private TextView locationView;
    private TextView reasonView;
    private TextView dateView;
    private TextView assignTitleView;
    private TextView assignView;
    private TextView acceptView;
    private TextView rejectView;

    /**
     * Created and opened by ensureStorage from the constructor.
     */
    private HrmDatabaseHelper storage;

    private RelativeLayout dateLayout;
    private TextView messageDateView;

    public AttendanceViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        // Runs after context is assigned, because the helper is built from that context.
        ensureStorage();
        this.userNameView = itemView.findViewById(R.id.userNameText);
        this.timeView = itemView.findViewById(R.id.messageTimeText);
        this.statusView = itemView.findViewById(R.id.messageStatus);
        this.locationView = itemView.findViewById(R.id.attendance_location);
        this.reasonView = itemView.findViewById(R.id.attendance_reason);
        this.dateView = itemView.findViewById(R.id.attendance_date);
        this.assignTitleView = itemView.findViewById(R.id.messageAttendanceAssignTitle);
        this.assignView = itemView.findViewById(R.id.messageAttendanceAssign);
        this.acceptView = itemView.findViewById(R.id.messageAttendanceAccept);
        this.rejectView = itemView.findViewById(R.id.messageAttendanceReject);

        this.dateLayout = itemView.findViewById(R.id.dateLayout);
        this.messageDateView = itemView.findViewById(R.id.message_date);

    }

    /** Ensure storage is initialized and open. */
    private void ensureStorage() {
        // The null check keeps an existing helper rather than replacing it. Opening is still
        // attempted on each call, and openStorage skips it when the database is already open.
        if (storage == null) storage = new HrmDatabaseHelper(context);
        openStorage();
    }

    /**
     * Every visibility and background is set in both branches because RecyclerView reuses this
     * holder for other messages. Without that, a view hidden for one row would stay hidden for the
     * next. The click lambdas capture position as it was at bind time.
     */
    public void bind(MessageModel messageModel,int position, MessageAdapter.MessageActionListener listener) {
        userNameView.setText(messageModel.getSenderName());
        timeView.setText(CommonUtils.formatTime(messageModel.getTime()));

        if (messageModel.isShowDate()) {
            messageDateView.setText(CommonUtils.formatDate(messageModel.getTime()));
            dateLayout.setVisibility(View.VISIBLE);
        } else {
            dateLayout.setVisibility(View.GONE);
        }

        // An empty reference id means the original request: the approval summary is hidden and the
        // buttons depend on who is viewing. getReferenceMessageId must be non-null, since length()
        // is called on it.
        if (messageModel.getReferenceMessageId().length() == 0) {
            assignTitleView.setVisibility(View.GONE);
            assignView.setVisibility(View.GONE);

            // The buttons appear only when the message's authorizer id equals the logged-in user's
            // id, which the session stores under user_id.
            if(messageModel.getAuthorizerId() == SessionManager.getInstance(context).getInt("user_id")){
                acceptView.setVisibility(View.VISIBLE);
                rejectView.setVisibility(View.VISIBLE);

                // An actionPerformed of 1 only changes the buttons to the disabled look. The click
                // listeners below separately ignore presses unless the value is 0.
                if(messageModel.getActionPerformed() == 1){
                    acceptView.setBackground(ContextCompat.getDrawable(context, R.drawable.leave_button_disabled));
                    rejectView.setBackground(ContextCompat.getDrawable(context, R.drawable.leave_button_disabled));
                }else{
                    acceptView.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_primary_dark_round));
                    rejectView.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_red_round));
                }
            }else{
                acceptView.setVisibility(View.GONE);
                rejectView.setVisibility(View.GONE);
            }
        }else{
            acceptView.setVisibility(View.GONE);
            rejectView.setVisibility(View.GONE);

            // On a reply, status 1 shows the accept title and 2 the reject title, each with the
            // authorizer's name. Any other value hides both views.
            switch (messageModel.getApprovalStatus()){
                case 1:
                    assignTitleView.setText(context.getString(R.string.attendance_accept_title));
                    assignView.setText(messageModel.getAuthorizerName());
                    assignTitleView.setVisibility(View.VISIBLE);
                    assignView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    assignTitleView.setText(context.getString(R.string.attendance_reject_title));
                    assignView.setText(messageModel.getAuthorizerName());
                    assignTitleView.setVisibility(View.VISIBLE);
                    assignView.setVisibility(View.VISIBLE);
                    break;
                default:
                    assignTitleView.setVisibility(View.GONE);
                    assignView.setVisibility(View.GONE);
                    break;
            }
        }

        if(messageModel.getReferenceMessageId().length() == 0){
            // The original request is always styled as pending. timeType 1 selects the clock-out
            // text and any other value selects clock-in.
            if(messageModel.getAttendanceRequest().getTimeType() == 1){
                statusView.setText(R.string.attendance_clock_out_request);
            }else{
                statusView.setText(R.string.attendance_clock_in_request);
            }

            statusView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_attendance_clock_pending, 0, 0, 0);
        }else{
            // Replies take their text, color and icon from approvalStatus: 1 is approved in green
            // and 2 is declined in red. Any other value falls back to the pending style.
            switch (messageModel.getApprovalStatus()){
                case 1:
                    if(messageModel.getAttendanceRequest().getTimeType() == 1){
                        statusView.setText(R.string.attendance_clock_out_approved);
                    }else{
                        statusView.setText(R.string.attendance_clock_in_approved);
                    }

                    statusView.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
                    statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_attendance_clock_approved, 0, 0, 0);
                    break;
                case 2:
                    if(messageModel.getAttendanceRequest().getTimeType() == 1){
                        statusView.setText(R.string.attendance_clock_out_declined);
                    }else{
                        statusView.setText(R.string.attendance_clock_in_declined);
                    }

                    statusView.setTextColor(ContextCompat.getColor(context, R.color.appRed));
                    statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_attendance_clock_declined, 0, 0, 0);
                    break;
                default:
                    if(messageModel.getAttendanceRequest().getTimeType() == 1){
                        statusView.setText(R.string.attendance_clock_out_request);
                    }else{
                        statusView.setText(R.string.attendance_clock_in_request);
                    }
                    statusView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_attendance_clock_pending, 0, 0, 0);
                    break;
            }
        }



        locationView.setText(messageModel.getAttendanceRequest().getLocationName());
        reasonView.setText(messageModel.getAttendanceRequest().getReasonName());

        // Highlight the time part that follows the date
        String dateAttendance = messageModel.getAttendanceRequest().getDate() + " " +messageModel.getAttendanceRequest().getTime();
        SpannableString spannableString = new SpannableString(dateAttendance);
        // The span starts at index 11, skipping a ten-character date plus the joining space, so
        // only the time is colored. A combined string shorter than 11 characters makes setSpan
        // throw IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(context.getColor(R.color.colorPrimary)),11, dateAttendance.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dateView.setText(spannableString, TextView.BufferType.SPANNABLE);

        // The guard on actionPerformed 0 means an already handled request sends no further accept.
        // The listener receives the tag attendance_accept and the position.
        acceptView.setOnClickListener(v -> {
            if (messageModel.getActionPerformed() == 0){
                listener.onAction(new Object[]{"attendance_accept", position});
            }
        });

        rejectView.setOnClickListener(v -> {
            if (messageModel.getActionPerformed() == 0){
                listener.onAction(new Object[]{"attendance_reject", position});
            }
        });

        // Returning true consumes the long press, so no ordinary click follows it.
        itemView.setOnLongClickListener(v -> {
            listener.onAction(new Object[]{"message_info", position});
            return true;
        });
    }
    /**
     * A SQLException from opening is printed and not rethrown, so the holder still binds without
     * an open database.
     */
    private void openStorage() {
        if (!storage.isDatabaseOpen()) {
            try {
                storage.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
