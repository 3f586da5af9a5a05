/*
 * Renders one chat row that carries an action request or the response to it, and turns taps on the
 * row into events for the adapter's listener. The constructor looks up the row's views once and
 * keeps the session, so that bind and the click handlers can compare the sender and authorizer ids
 * with the signed-in user's "user_id". bind fills in the text, time, date header and status badge.
 * It then chooses which of the assign label, its title and the accept button appear, depending on
 * whether the viewer is the sender, the authorizer or someone else. The click handlers re-check
 * the same model fields before sending an Object array of {action key, position}, so a tap only
 * produces an event in the states listed there.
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

import app.util.CommonUtils;

public class ActionMessageViewHolder extends RecyclerView.ViewHolder {

    /**
     * Used to resolve the colors, drawables and strings that bind applies on each call.
     */
    private Context context;
    private TextView userName;
    private TextView time;
    private TextView status;
    private TextView text;
    private TextView assignTitle;
    private TextView assign;
    private TextView accept;
    private RelativeLayout dateLayout;
    private TextView dateText;
    /**
     * Supplies the signed-in user's id, read as "user_id" on every bind and every click, so a
     * change of user shows up the next time the row is bound.
     */
    private SessionManager session;

    public ActionMessageViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        userName = itemView.findViewById(R.id.userNameText);
        time = itemView.findViewById(R.id.messageTimeText);
        status = itemView.findViewById(R.id.messageStatus);
        text = itemView.findViewById(R.id.messageText);
        assignTitle = itemView.findViewById(R.id.messageActionAssignTitle);
        assign = itemView.findViewById(R.id.messageActionAssign);
        accept = itemView.findViewById(R.id.messageActionAccept);
        dateLayout = itemView.findViewById(R.id.dateLayout);
        dateText = itemView.findViewById(R.id.message_date);
        session = SessionManager.getInstance(context);
    }

    /**
     * Sends "action_assign" only for an original request: the reference id is empty, the viewer is
     * the sender, and the request has not been acted on and has no authorizer. This is the same
     * state in which bind shows the default assign text in the primary color. For example, with
     * sender 7, user 7, reference "", actionPerformed 0 and authorizerId 0 the event fires; with
     * authorizerId 12 nothing happens.
     */
    private void onAssignClick(final MessageModel msg, final MessageAdapter.MessageActionListener listener, final int position, View v) {
        if (msg.getReferenceMessageId().length() == 0 && msg.getSender_id() == session.getNumber("user_id") && msg.getActionPerformed() == 0 && msg.getAuthorizerId() == 0) {
            listener.onAction(new Object[]{"action_assign", position});
        }
    }

    /**
     * Once actionPerformed is nonzero, a tap does nothing. If the viewer is the sender and an
     * authorizer is set, the key is "action_change". If the viewer is not the sender and is the
     * authorizer, the key is "action_response". If the viewer is not the sender and the authorizer
     * id is not positive, the key is "action_pickup". A sender without an authorizer, or a viewer
     * who is neither the sender nor the authorizer, gets no event.
     */
    private void onActionClick(final MessageModel msg, final MessageAdapter.MessageActionListener listener, final int position, View v) {
        if (msg.getActionPerformed() == 0) {
            if (msg.getSender_id() == session.getNumber("user_id")) {
                if (msg.getAuthorizerId() > 0) {
                    listener.onAction(new Object[]{"action_change", position});
                }
            } else {
                if (msg.getAuthorizerId() > 0) {
                    if (msg.getAuthorizerId() == session.getNumber("user_id")) {
                        listener.onAction(new Object[]{"action_response", position});
                    }
                } else {
                    listener.onAction(new Object[]{"action_pickup", position});
                }
            }
        }
    }

    /**
     * Returning true marks the long press as handled.
     */
    private static boolean onMessageLongClick(final MessageAdapter.MessageActionListener listener, final int position, View v) {
        listener.onAction(new Object[]{"message_info", position});
        return true;
    }

    public void bind(final MessageModel model, final int position, final MessageAdapter.MessageActionListener listener) {
        userName.setText(model.getSenderName());
        text.setText(model.getMessageText());
        time.setText(CommonUtils.formatTime(model.getTime()));
        if (model.isShowDate()) {
            dateText.setText(CommonUtils.formatDate(model.getTime()));
            dateLayout.setVisibility(View.VISIBLE);
        } else {
            dateLayout.setVisibility(View.GONE);
        }
        // The response layout needs both a nonzero actionPerformed and a non-empty reference id. A
        // request that has been acted on but has an empty reference id falls through to the
        // request layout, which shows the assign label in gray.
        if (model.getActionPerformed() != 0 && model.getReferenceMessageId().length() != 0) {
            status.setText(R.string.action_status_response);
            status.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
            status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_leave_accept, 0, 0, 0);
            text.setTextColor(ContextCompat.getColor(context, R.color.subTitle));
            text.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_light_gray));
            text.setPadding(20, 10, 20, 10);
            assignTitle.setText(model.getActionResponse());
            assignTitle.setVisibility(View.VISIBLE);
            assign.setVisibility(View.GONE);
            accept.setVisibility(View.GONE);
        } else {
            // Sets the text color, background and padding back to their request values, because a
            // recycled view may still carry the response styling.
            text.setTextColor(ContextCompat.getColor(context, R.color.title));
            text.setBackground(null);
            text.setPadding(0, 0, 0, 0);
            status.setText(R.string.action_status_request);
            status.setTextColor(ContextCompat.getColor(context, R.color.appOrange2));
            status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_leave_request, 0, 0, 0);
            // Resets the title text, which the response branch replaces with the action response.
            assignTitle.setText(context.getString(R.string.messageActionAssignTitle));
            // In the sender's view the assign label is always visible. Only its color, its text
            // and the change button depend on the state.
            if (model.getSender_id() == session.getNumber("user_id")) {
                if (model.getActionPerformed() == 0) {
                    if (model.getAuthorizerId() == 0) {
                        assign.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                        assign.setText(R.string.message_action_default);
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
                        assign.setText(R.string.message_action_default);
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
                // The viewer is not the sender. A positive authorizer id means the request is
                // already assigned to someone.
                if (model.getAuthorizerId() > 0) {
                    if (model.getAuthorizerId() == session.getNumber("user_id")) {
                        accept.setText(context.getString(R.string.messageActionAccept));
                        // Only the value 1 gets the disabled background. The button stays visible
                        // either way, and onActionClick ignores the tap whenever actionPerformed
                        // is nonzero.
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
                    // With no authorizer, any other user sees the pick-up button.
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
        // The listeners are set again on every bind so that they use this row's current model and
        // position instead of whatever the view was last bound to.
        assign.setOnClickListener(v -> onAssignClick(model, listener, position, v));
        accept.setOnClickListener(v -> onActionClick(model, listener, position, v));
        itemView.setOnLongClickListener(v -> onMessageLongClick(listener, position, v));
    }
}
