/*
 * Renders one discount-approval request message in the chat list and forwards taps to the
 * adapter's listener. It shows the store, customer, cart count and totals, remarks and an approval
 * state. The constructor looks up the child views and opens the local database helper, and bind
 * refills them for each message the recycled holder shows. An empty reference message id marks the
 * original request, which always shows accept and reject buttons. A non-empty id marks a reply,
 * which shows the approval outcome and the authorizer's name. Each action goes out as an array of
 * a tag string and the adapter position.
 */
package app.chat.holders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.SQLException;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.MessageAdapter;
import com.dormedor.corporate.helpers.chat.models.MessageModel;

import app.database.HrmDatabaseHelper;
import app.util.CommonUtils;

public class DiscountViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private TextView storeNameView;
    private TextView timeView;
    private TextView statusView;

    private TextView customerNameView;
    private TextView customerPhoneView;
    private TextView cartItemView;
    private TextView viewMoreView;
    private TextView cartValueView;
    private TextView totalValueView;

    private ConstraintLayout remarkLayout;
    private TextView remarkView;

    private TextView assignTitleView;
    private TextView assignView;
    private TextView acceptView;
    private TextView rejectView;

    private HrmDatabaseHelper storage;

    private RelativeLayout dateLayout;
    private TextView messageDateView;

    public DiscountViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        // Runs after context is assigned on the previous line, since the helper is constructed
        // from it.
        ensureStorage();
        this.storeNameView = itemView.findViewById(R.id.userNameText);
        this.timeView = itemView.findViewById(R.id.messageTimeText);
        this.statusView = itemView.findViewById(R.id.messageStatus);

        this.customerNameView = itemView.findViewById(R.id.discount_user);
        this.customerPhoneView = itemView.findViewById(R.id.discount_user_phone);
        ConstraintLayout customerLayout = itemView.findViewById(R.id.discount_user_layout);
        this.cartItemView = itemView.findViewById(R.id.discount_cart_item);
        this.viewMoreView = itemView.findViewById(R.id.discount_cart_item_view);
        this.cartValueView = itemView.findViewById(R.id.discount_cart_value);
        this.totalValueView = itemView.findViewById(R.id.discount_total_value);

        this.remarkLayout = itemView.findViewById(R.id.discount_remark_layout);
        this.remarkView = itemView.findViewById(R.id.discount_remark);

        this.assignTitleView = itemView.findViewById(R.id.messageDiscountAssignTitle);
        this.assignView = itemView.findViewById(R.id.messageDiscountAssign);
        this.acceptView = itemView.findViewById(R.id.messageDiscountAccept);
        this.rejectView = itemView.findViewById(R.id.messageDiscountReject);

        this.dateLayout = itemView.findViewById(R.id.dateLayout);
        this.messageDateView = itemView.findViewById(R.id.message_date);
    }

    /** Ensure storage is initialized and open. */
    private void ensureStorage() {
        // Builds a helper only when none exists, then asks openStorage to open it if it is closed.
        if (storage == null) storage = new HrmDatabaseHelper(context);
        openStorage();
    }

    /**
     * The lint suppression covers the setText calls below that build display text by concatenating
     * labels, symbols and numbers.
     */
    @SuppressLint("SetTextI18n")
    public void bind(MessageModel messageModel, int position, MessageAdapter.MessageActionListener listener) {

        // Break long store names onto two lines, preferably at a space
        String wrappedStoreName = messageModel.getDiscountRequest().getStoreName();
        try {
            if(wrappedStoreName.length() > 18) {
                // Finds the last space within the first 18 characters and falls back to index 18
                // when there is none. For example, in Green Valley Market Hall the last such space
                // is at index 12, giving Green Valley and Market Hall.
                int l = wrappedStoreName.substring(0, 18).lastIndexOf(" ");
                if(l == -1) {
                    l = 18;
                }

                // The space at the break is dropped so the second line does not start with one. A
                // forced break at 18 keeps the character at that index, so a 20-letter name with
                // no spaces becomes 18 letters, a newline and the last 2. Names of 18 characters
                // or fewer are left as they are.
                wrappedStoreName = wrappedStoreName.substring(0, l) + "\n" + wrappedStoreName.substring(wrappedStoreName.charAt(l) == ' ' ? l + 1 : l);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        storeNameView.setText(wrappedStoreName);
        timeView.setText(CommonUtils.formatTime(messageModel.getTime()));

        if(messageModel.isShowDate()){
            messageDateView.setText(CommonUtils.formatDate(messageModel.getTime()));
            dateLayout.setVisibility(View.VISIBLE);
        }else{
            dateLayout.setVisibility(View.GONE);
        }

        // The original request shows both buttons to any viewer, with no authorizer check. An
        // actionPerformed of 1 only switches them to the disabled background.
        if(messageModel.getReferenceMessageId().length() == 0){
            acceptView.setVisibility(View.VISIBLE);
            rejectView.setVisibility(View.VISIBLE);

            assignTitleView.setVisibility(View.GONE);
            assignView.setVisibility(View.GONE);

            if(messageModel.getActionPerformed() == 1){
                acceptView.setBackground(ContextCompat.getDrawable(context,R.drawable.leave_button_disabled));
                rejectView.setBackground(ContextCompat.getDrawable(context,R.drawable.leave_button_disabled));
            }else{
                acceptView.setBackground(ContextCompat.getDrawable(context,R.drawable.button_bg_primary_dark_round));
                rejectView.setBackground(ContextCompat.getDrawable(context,R.drawable.button_bg_red_round));
            }

        }else{
            acceptView.setVisibility(View.GONE);
            rejectView.setVisibility(View.GONE);

            // On a reply, approvalStatus 1 or 2 selects the accept or reject title shown beside
            // the authorizer name. Other values hide both views.
            switch (messageModel.getApprovalStatus()){
                case 1:
                    assignTitleView.setText(context.getString(R.string.discount_accept_title));
                    assignView.setText(messageModel.getAuthorizerName());
                    assignTitleView.setVisibility(View.VISIBLE);
                    assignView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    assignTitleView.setText(context.getString(R.string.discount_reject_title));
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
            // Status 3 on the original request means expired and is shown in the subtitle color.
            // Every other value shows the pending request style.
            if(messageModel.getApprovalStatus() == 3){
                statusView.setText(R.string.discount_expired);
                statusView.setTextColor(ContextCompat.getColor(context, R.color.subTitle));
                statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_discount_expire, 0, 0, 0);
            }else{
                statusView.setText(R.string.discount_request);
                statusView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_discount_request, 0, 0, 0);
            }
        }else{
            // Replies map status 1 to approved in green and 2 to declined in red. Other values
            // show the approved text with the primary color and the request icon.
            switch (messageModel.getApprovalStatus()){
                case 1:
                    statusView.setText(R.string.discount_approved);
                    statusView.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
                    statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_discount_approve, 0, 0, 0);
                    break;
                case 2:
                    statusView.setText(R.string.discount_declined);
                    statusView.setTextColor(ContextCompat.getColor(context, R.color.appRed));
                    statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_discount_decline, 0, 0, 0);
                    break;
                default:
                    statusView.setText(R.string.discount_approved);
                    statusView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_discount_request, 0, 0, 0);
                    break;
            }
        }


        // An empty customer name falls back to the guest label, and an empty phone number to a
        // dash. Both getters must return non-null, because length() is called on their results.
        if(messageModel.getDiscountRequest().getCustomerName().length() > 0){
            customerNameView.setText(messageModel.getDiscountRequest().getCustomerName());
        }else{
            customerNameView.setText(context.getString(R.string.default_guest));
        }

        if(messageModel.getDiscountRequest().getCustomerPhoneNumber().length() > 0){
            customerPhoneView.setText(messageModel.getDiscountRequest().getCustomerPhoneNumber());
        }else{
            customerPhoneView.setText("-");
        }

        // The item count is the size of the product list on the message, not a field of the
        // discount request.
        cartItemView.setText(context.getString(R.string.discount_cart_item) + " " + messageModel.getProducts().size());
        // The gross and net totals come straight from the request and are joined to the euro
        // symbol with no further number formatting.
        cartValueView.setText(context.getString(R.string.discount_cart_value) + " " + context.getString(R.string.euro_symbol) + " " + messageModel.getDiscountRequest().getGrossTotal());

        totalValueView.setText(context.getString(R.string.discount_total_value) + " " + context.getString(R.string.euro_symbol) + " " + messageModel.getDiscountRequest().getNetTotal());

        if(messageModel.getDiscountRequest().getRemarks().length() > 0){
            // The leading space separates the remark from its label. An empty remark hides the
            // whole remark layout.
            remarkView.setText(" " + messageModel.getDiscountRequest().getRemarks());
            remarkLayout.setVisibility(View.VISIBLE);
        }else{
            remarkLayout.setVisibility(View.GONE);
        }

        // View more fires on every tap, with no reference id or action-performed guard.
        viewMoreView.setOnClickListener(v -> {
            listener.onAction(new Object[]{"discount_view_more", position});
        });

        acceptView.setOnClickListener(v -> {
            // Presses count only on an original request that has not yet been acted on. A reply
            // row or a handled request sends nothing, even though its button still has a listener.
            if (messageModel.getReferenceMessageId().length() == 0 && messageModel.getActionPerformed() == 0){
                listener.onAction(new Object[]{"discount_accept", position});
            }
        });

        rejectView.setOnClickListener(v -> {
            if (messageModel.getReferenceMessageId().length() == 0 && messageModel.getActionPerformed() == 0){
                listener.onAction(new Object[]{"discount_reject", position});
            }
        });

        // Returning true consumes the long press, so no ordinary click follows it.
        itemView.setOnLongClickListener(v -> {
            listener.onAction(new Object[]{"message_info", position});
            return true;
        });
    }
    /**
     * Opens the database only when it is closed. A SQLException is printed and binding continues.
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
