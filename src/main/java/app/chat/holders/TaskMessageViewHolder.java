/*
 * Renders one chat row for a task request or its completion, and turns taps on the row into
 * "task_"-prefixed events for the adapter's listener. The layout follows the same sender,
 * authorizer and third-user rules as the action row. In addition it shows the task's target date
 * as the deadline, and in the completed state it shows a "completed on" line built from the
 * message time. The constructor caches the views, the session and a date formatter. bind then sets
 * the visibility of assign, assignTitle and accept on every path, which keeps recycled rows
 * consistent. The click handlers repeat the model checks before sending an Object array of {key,
 * position}.
 */
package app.chat.holders;

import session.SessionManager;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.MessageAdapter;
import com.dormedor.corporate.helpers.chat.models.MessageModel;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.util.CommonUtils;

public class TaskMessageViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private TextView userName;
    private TextView time;
    private TextView status;
    private TextView text;
    private TextView deadline;
    private TextView deadlineTitle;
    private TextView assignTitle;
    private TextView assign;
    private TextView accept;
    private RelativeLayout dateLayout;
    private TextView dateText;
    private SessionManager session;
    /**
     * Uses the pattern day-month-year with a two-digit day and month and a four-digit year. The
     * fixed UK locale keeps the output from depending on the device locale.
     */
    private SimpleDateFormat dateFormat;

    public TaskMessageViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        userName = itemView.findViewById(R.id.userNameText);
        time = itemView.findViewById(R.id.messageTimeText);
        status = itemView.findViewById(R.id.messageStatus);
        text = itemView.findViewById(R.id.messageText);
        deadline = itemView.findViewById(R.id.action_deadline);
        deadlineTitle = itemView.findViewById(R.id.action_deadline_title);
        assignTitle = itemView.findViewById(R.id.messageTaskAssignTitle);
        assign = itemView.findViewById(R.id.messageTaskAssign);
        accept = itemView.findViewById(R.id.messageTaskAccept);
        dateLayout = itemView.findViewById(R.id.dateLayout);
        dateText = itemView.findViewById(R.id.message_date);
        session = SessionManager.getInstance(context);
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
    }

    /**
     * Sends "task_assign" only when the reference id is empty, the viewer is the sender, and the
     * task has not been acted on and has no authorizer. In that state bind shows the default task
     * text in the primary color.
     */
    private void onAssignClick(final MessageModel msg, final MessageAdapter.MessageActionListener listener, final int position, View v) {
        if (msg.getReferenceMessageId().length() == 0 && msg.getSender_id() == session.getNumber("user_id") && msg.getActionPerformed() == 0 && msg.getAuthorizerId() == 0) {
            listener.onAction(new Object[]{"task_assign", position});
        }
    }

    /**
     * Tapping does nothing once actionPerformed is nonzero. The sender with an assignee gets
     * "task_change", and an assignee who is not the sender gets "task_response". Another user gets
     * "task_pickup" only when the authorizer id is not positive. Every other combination sends
     * nothing.
     */
    private void onActionClick(final MessageModel msg, final MessageAdapter.MessageActionListener listener, final int position, View v) {
        if (msg.getActionPerformed() == 0) {
            if (msg.getSender_id() == session.getNumber("user_id")) {
                if (msg.getAuthorizerId() > 0) {
                    listener.onAction(new Object[]{"task_change", position});
                }
            } else {
                if (msg.getAuthorizerId() > 0) {
                    if (msg.getAuthorizerId() == session.getNumber("user_id")) {
                        listener.onAction(new Object[]{"task_response", position});
                    }
                } else {
                    listener.onAction(new Object[]{"task_pickup", position});
                }
            }
        }
    }

    /**
     * Returning true consumes the long press.
     */
    private static boolean onMessageLongClick(final MessageAdapter.MessageActionListener listener, final int position, View v) {
        listener.onAction(new Object[]{"message_info", position});
        return true;
    }

    public void bind(final MessageModel model, final int position, final MessageAdapter.MessageActionListener listener) {
        userName.setText(model.getSenderName());
        text.setText(model.getMessageText());
        time.setText(CommonUtils.formatTime(model.getTime()));
        // The deadline text is set on every bind, whichever state the task is in.
        deadline.setText(model.getTargetDate());
        if (model.isShowDate()) {
            dateText.setText(CommonUtils.formatDate(model.getTime()));
            dateLayout.setVisibility(View.VISIBLE);
        } else {
            dateLayout.setVisibility(View.GONE);
        }
        // The completed layout needs both a nonzero actionPerformed and a non-empty reference id.
        // Anything else is drawn as a request.
        if (model.getActionPerformed() != 0 && model.getReferenceMessageId().length() != 0) {
            status.setText(R.string.task_status_response);
            status.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
            status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_task_response, 0, 0, 0);
            text.setTextColor(ContextCompat.getColor(context, R.color.subTitle));
            text.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_light_gray));
            text.setPadding(20, 10, 20, 10);
            // The deadline title is gray here and red in the request branch. Both branches set it,
            // so a recycled row never keeps the wrong color.
            deadlineTitle.setTextColor(ContextCompat.getColor(context, R.color.subTitle));
            // The completion line joins the localized "completed on" text, a space and the message
            // time in the holder's day-month-year format. The target date is not used here.
            String finalDate = context.getString(R.string.completed_on) + " " + dateFormat.format(model.getTime());
            assignTitle.setText(finalDate);
            assignTitle.setVisibility(View.VISIBLE);
            assign.setVisibility(View.GONE);
            accept.setVisibility(View.GONE);
        } else {
            // Undoes the completed-state text color, background and padding that a recycled view
            // may still carry.
            text.setTextColor(ContextCompat.getColor(context, R.color.title));
            text.setBackground(null);
            text.setPadding(0, 0, 0, 0);
            status.setText(R.string.task_status_request);
            status.setTextColor(ContextCompat.getColor(context, R.color.appOrange2));
            status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_task_request, 0, 0, 0);
            deadlineTitle.setTextColor(ContextCompat.getColor(context, R.color.appRed));
            // Restores the title text that the completed branch replaces with the completion date.
            assignTitle.setText(context.getString(R.string.messageActionAssignTitle));
            // The viewer created the task, so the assign label stays visible at the end of this
            // branch. The primary color means the task is still open, and gray means it has been
            // acted on.
            if (model.getSender_id() == session.getNumber("user_id")) {
                if (model.getActionPerformed() == 0) {
                    if (model.getAuthorizerId() == 0) {
                        assign.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        assign.setText(R.string.message_task_default);
                        assignTitle.setVisibility(View.GONE);
                        accept.setVisibility(View.GONE);
                    } else {
                        assign.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        assign.setText(model.getAuthorizerName());
                        assignTitle.setVisibility(View.VISIBLE);
                        accept.setText(context.getString(R.string.messageActionChange));
                        accept.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (model.getAuthorizerId() == 0) {
                        assign.setTextColor(ContextCompat.getColor(context, R.color.subTitle));
                        assign.setText(R.string.message_task_default);
                        assignTitle.setVisibility(View.GONE);
                        accept.setVisibility(View.GONE);
                    } else {
                        assign.setTextColor(ContextCompat.getColor(context, R.color.subTitle));
                        assign.setText(model.getAuthorizerName());
                        assignTitle.setVisibility(View.VISIBLE);
                        accept.setVisibility(View.GONE);
                    }

                }
                assign.setVisibility(View.VISIBLE);
            } else {
                // For other users, a positive authorizer id decides between the assignee's accept
                // button and a read-only display of the assignee's name.
                if (model.getAuthorizerId() > 0) {
                    if (model.getAuthorizerId() == session.getNumber("user_id")) {
                        accept.setText(context.getString(R.string.messageTaskAccept));
                        // Only the value 1 swaps in the disabled background. The tap handler still
                        // ignores any nonzero actionPerformed.
                        if (model.getActionPerformed() == 1) {
                            accept.setBackground(ContextCompat.getDrawable(context, R.drawable.leave_button_disabled));
                        } else {
                            accept.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_primary_dark_round));
                        }
                        assign.setVisibility(View.GONE);
                        assignTitle.setVisibility(View.GONE);
                        accept.setVisibility(View.VISIBLE);
                    } else {
                        assign.setText(model.getAuthorizerName());
                        assign.setVisibility(View.VISIBLE);
                        assignTitle.setVisibility(View.VISIBLE);
                        accept.setVisibility(View.GONE);
                    }
                } else {
                    // Unassigned tasks show the pick-up button to users other than the sender.
                    accept.setText(context.getString(R.string.messageActionPickUp));
                    if (model.getActionPerformed() == 1) {
                        accept.setBackground(ContextCompat.getDrawable(context, R.drawable.leave_button_disabled));
                    } else {
                        accept.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_green_dark_round));
                    }
                    assign.setVisibility(View.GONE);
                    assignTitle.setVisibility(View.GONE);
                    accept.setVisibility(View.VISIBLE);
                }
            }
        }
        // The listeners are rebound on every bind so that they capture this row's model and
        // position.
        assign.setOnClickListener(v -> onAssignClick(model, listener, position, v));
        accept.setOnClickListener(v -> onActionClick(model, listener, position, v));
        itemView.setOnLongClickListener(v -> onMessageLongClick(listener, position, v));
    }
}
