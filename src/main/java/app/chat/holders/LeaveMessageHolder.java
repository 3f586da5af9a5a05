/*
 * Binds a chat message that carries a leave request or its reply. It shows the status, the leave
 * type name, the from and to ranges, and accept and reject buttons for the approver. The leave
 * type name is looked up in a local HRM database helper. The helper is created and opened in the
 * constructor before any view lookups, which is why context is stored first. A reply is told apart
 * from a request by a non-empty reference message ID. Accept and reject report to the adapter's
 * action listener only while no action has been performed.
 */
package app.chat.holders;

import android.content.Context;
import android.database.SQLException;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.HrmDatabaseHelper;
import app.util.CommonUtils;
import session.SessionManager;

import androidx.core.content.ContextCompat;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.MessageAdapter;
import com.dormedor.corporate.helpers.chat.models.MessageModel;
import com.dormedor.corporate.helpers.hrm.models.LeaveTypeModel;

import java.util.ArrayList;

public class LeaveMessageHolder extends RecyclerView.ViewHolder {

    private TextView timeText, senderName;
    private TextView statusText, leaveTypeName, leaveTypeMore;
    private TextView fromDateText, toDateText;
    private TextView acceptButton, rejectButton;
    private RelativeLayout dateLayout;
    private TextView dateText;
    private View leaveView;
    private HrmDatabaseHelper database;
    /**
     * Stored before initDatabase runs, because the helper is built from it.
     */
    private Context context;

    public LeaveMessageHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        initDatabase();
        senderName = itemView.findViewById(R.id.userNameText);
        timeText = itemView.findViewById(R.id.messageTimeText);
        statusText = itemView.findViewById(R.id.messageStatus);
        leaveTypeName = itemView.findViewById(R.id.messageLeaveTypeName);
        leaveTypeMore = itemView.findViewById(R.id.messageLeaveTypeMore);
        fromDateText = itemView.findViewById(R.id.messageLeaveFrom);
        toDateText = itemView.findViewById(R.id.messageLeaveTo);
        leaveView = itemView.findViewById(R.id.messageLeaveView1);
        acceptButton = itemView.findViewById(R.id.messageLeaveAccept);
        rejectButton = itemView.findViewById(R.id.messageLeaveReject);
        dateLayout = itemView.findViewById(R.id.dateLayout);
        dateText = itemView.findViewById(R.id.message_date);
    }

    /**
     * database is always null when the constructor calls this, so each holder creates its own
     * helper.
     */
    private void initDatabase() {
        if (database == null) {
            database = new HrmDatabaseHelper(context);
        }
        openDatabaseSafely();
    }

    /**
     * The helper is opened only if it is not already open. An SQLException is printed and
     * swallowed, so construction continues even if opening fails.
     */
    private void openDatabaseSafely() {
        if (!database.isDatabaseOpen()) {
            try {
                database.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void bind(MessageModel messageModel, int position, MessageAdapter.MessageActionListener messageActionListener) {
        senderName.setText(messageModel.getSenderName());
        timeText.setText(CommonUtils.formatTime(messageModel.getTime()));

        if (messageModel.isShowDate()) {
            dateText.setText(CommonUtils.formatDate(messageModel.getTime()));
            dateLayout.setVisibility(View.VISIBLE);
        } else {
            dateLayout.setVisibility(View.GONE);
        }
        // The buttons appear only when the signed-in user is the authorizer and the message is the
        // original request, meaning its reference ID is empty. getReferenceMessageId must not be
        // null here, since length() is called on it.
        if (messageModel.getAuthorizerId() == SessionManager.getInstance(context).getInt("user_id") && messageModel.getReferenceMessageId().length() == 0) {
            acceptButton.setVisibility(View.VISIBLE);
            rejectButton.setVisibility(View.VISIBLE);
            // An actionPerformed of 1 only swaps in the disabled backgrounds. The buttons stay
            // visible, and the click handlers below are what actually ignore the tap.
            if (messageModel.getActionPerformed() == 1) {
                acceptButton.setBackground(ContextCompat.getDrawable(context, R.drawable.leave_button_disabled));
                rejectButton.setBackground(ContextCompat.getDrawable(context, R.drawable.leave_button_disabled));
            } else {
                acceptButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_primary_dark_round));
                rejectButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_red_round));
            }
        } else {
            acceptButton.setVisibility(View.GONE);
            rejectButton.setVisibility(View.GONE);
        }
        // A request always shows the pending status. A reply maps approvalStatus 1 to accepted and
        // 2 to rejected, and any other value falls back to the pending look.
        if (messageModel.getReferenceMessageId().length() == 0) {
            statusText.setText(R.string.leave_status_request);
            statusText.setTextColor(ContextCompat.getColor(context, R.color.appOrange2));
            statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_leave_request, 0, 0, 0);
        } else {
            switch (messageModel.getApprovalStatus()) {
                case 1:
                    statusText.setText(R.string.leave_status_accept);
                    statusText.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
                    statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_leave_accept, 0, 0, 0);
                    break;
                case 2:
                    statusText.setText(R.string.leave_status_reject);
                    statusText.setTextColor(ContextCompat.getColor(context, R.color.appRed));
                    statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_leave_reject, 0, 0, 0);
                    break;
                default:
                    statusText.setText(R.string.leave_status_request);
                    statusText.setTextColor(ContextCompat.getColor(context, R.color.appOrange2));
                    statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_leave_request, 0, 0, 0);
                    break;
            }
        }
        // Looks up the leave type by ID and takes the name from the first row. No match leaves the
        // label empty instead of keeping text from a recycled row.
        ArrayList<LeaveTypeModel> leaveTypes = database.getLeaveTypes(messageModel.getLeaveRequest().getLeaveTypeID());
        if (leaveTypes.size() > 0) {
            leaveTypeName.setText(leaveTypes.get(0).getLeaveTypeName());
        } else {
            leaveTypeName.setText("");
        }
        String fromDate = messageModel.getLeaveRequest().getFromDate();
        // A timed leave, or leave type 1, appends ", " and the from time to the date. Otherwise a
        // space and the day type are appended. So a date "D" with time "T" shows as "D, T".
        if (messageModel.getLeaveRequest().isTimeIncluded() || messageModel.getLeaveRequest().getLeaveType() == 1) {
            fromDate = fromDate + ", " + messageModel.getLeaveRequest().getFromTime();
        } else {
            fromDate = fromDate + " " + messageModel.getLeaveRequest().getFromDayType();
        }
        if (fromDate.length() > 0) {
            fromDateText.setText(fromDate);
            fromDateText.setVisibility(View.VISIBLE);
        } else {
            fromDateText.setVisibility(View.GONE);
        }
        String toDate = messageModel.getLeaveRequest().getToDate();
        // Same rule as the from range, applied to the end date with the to time or to day type.
        if (messageModel.getLeaveRequest().isTimeIncluded() || messageModel.getLeaveRequest().getLeaveType() == 1) {
            toDate = toDate + ", " + messageModel.getLeaveRequest().getToTime();
        } else {
            toDate = toDate + " " + messageModel.getLeaveRequest().getToDayType();
        }
        if (toDate.length() > 0) {
            toDateText.setText(toDate);
            // leaveView is shown and hidden together with the to-date text.
            leaveView.setVisibility(View.VISIBLE);
            toDateText.setVisibility(View.VISIBLE);
        } else {
            leaveView.setVisibility(View.GONE);
            toDateText.setVisibility(View.GONE);
        }
        leaveTypeMore.setOnClickListener(view -> onViewMoreClick(messageActionListener, position, view));
        acceptButton.setOnClickListener(view -> onAcceptClick(messageModel, messageActionListener, position, view));
        rejectButton.setOnClickListener(view -> onRejectClick(messageModel, messageActionListener, position, view));
        itemView.setOnLongClickListener(view -> onMessageInfoLongClick(messageActionListener, position, view));
    }

    private static void onViewMoreClick(MessageAdapter.MessageActionListener messageActionListener, int position, View view) {
        messageActionListener.onAction("leave_view_more", position);
    }

    private static void onAcceptClick(MessageModel messageModel, MessageAdapter.MessageActionListener messageActionListener, int position, View view) {
        // Only an actionPerformed of 0 is forwarded, so a leave already acted on cannot be
        // accepted again.
        if (messageModel.getActionPerformed() == 0) {
            messageActionListener.onAction("leave_accept", position);
        }
    }

    private static void onRejectClick(MessageModel messageModel, MessageAdapter.MessageActionListener messageActionListener, int position, View view) {
        // Same guard as accept: a reject is sent only while actionPerformed is 0.
        if (messageModel.getActionPerformed() == 0) {
            messageActionListener.onAction("leave_reject", position);
        }
    }

    private static boolean onMessageInfoLongClick(MessageAdapter.MessageActionListener messageActionListener, int position, View view) {
        messageActionListener.onAction("message_info", position);
        // Consumes the long press so no other click handling runs for it.
        return true;
    }
}
