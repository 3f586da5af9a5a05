/*
 * Shows one chat message in a bottom sheet, together with the list of participants who have read
 * it. onViewCreated binds the views and looks up the session, then calls populateMessage.
 * populateMessage picks one of eight binder methods by the message's type code. Each binder finds
 * its own section in the inflated layout, fills the sender, time and type-specific fields, and
 * makes that section visible. populateMessage then builds and sorts the read-by list from the
 * message's read map and the channel's participants and sets the title with an unread count, after
 * which setupReadByList puts that list into the recycler. The dialog expands to full height as
 * soon as it is shown.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.database.HrmDatabaseHelper;
import app.image.ImageLoader;
import androidx.core.content.ContextCompat;
import session.SessionManager;
import app.util.CommonUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.MessageReadByRecyclerAdapter;
import com.dormedor.corporate.helpers.chat.models.ChannelModel;
import com.dormedor.corporate.helpers.chat.models.MessageFileModel;
import com.dormedor.corporate.helpers.chat.models.MessageImageModel;
import com.dormedor.corporate.helpers.chat.models.MessageModel;
import com.dormedor.corporate.helpers.chat.models.ParticipantsNameComparator;
import com.dormedor.corporate.helpers.chat.models.ReadTimeModel;
import com.dormedor.corporate.helpers.chat.models.SelectedParticipantsModel;
import com.dormedor.corporate.helpers.hrm.models.LeaveTypeModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MessageInfoBottomSheet extends BottomSheetDialogFragment
{
    /**
     * Holds participants other than the current user whose keys appear in both the message's read
     * map and the channel's participant map. populateMessage fills and sorts it before
     * setupReadByList builds the adapter over it, so those two calls must keep that order.
     */
    private ArrayList<SelectedParticipantsModel> readByParticipants = new ArrayList<>();
    /**
     * Assigned in onViewCreated before populateMessage runs. The current user's id read from it
     * decides which reader is left out of the list and which buttons the task and action sections
     * show.
     */
    private SessionManager sessionManager;
    /**
     * Set only by the private constructor through newInstance. It stays null when the system uses
     * the no-argument constructor, and onViewCreated checks for that case.
     */
    private ChannelModel channel;
    /**
     * Must be non-null by the time the view exists. Its type code chooses the binder, and its read
     * map feeds the read-by list.
     */
    private MessageModel message;
    /**
     * Created in setupReadByList over readByParticipants, which is already filled at that point.
     */
    private MessageReadByRecyclerAdapter readByAdapter;

    /**
     * Bound by ButterKnife in onViewCreated. setupListeners makes a tap on it dismiss the sheet.
     */
    @BindView(R.id.message_info_bottomsheet_close_helper_view)
    View close;
    /**
     * Hidden by populateMessage when nobody other than the current user has read the message, and
     * shown otherwise.
     */
    @BindView(R.id.message_info_bottomsheet_ready_by_recycler)
    RecyclerView recycler;
    /**
     * populateMessage rewrites this text, adding the number of participants who have not read the
     * message when that number is above zero.
     */
    @BindView(R.id.message_info_bottomsheet_ready_by_title)
    TextView readByTitle;

    /**
     * Used by the system when it re-creates the sheet. No channel or message is available then.
     */
    public MessageInfoBottomSheet()
    {
    }

    /**
     * Instances are made through newInstance. channel and message must be non-null, because
     * populateMessage reads both as soon as the view exists.
     */
    private MessageInfoBottomSheet(ChannelModel channel, MessageModel message, Listener listener)
    {
        this.channel = channel;
        this.message = message;
    }

    /**
     * Keeps channel and message only in instance fields, not in the fragment's arguments, so
     * neither survives the system re-creating the sheet. On re-creation onViewCreated finds them
     * null and dismisses.
     */
    public static MessageInfoBottomSheet newInstance(ChannelModel channel, MessageModel message, Listener listener)
    {
        return new MessageInfoBottomSheet(channel, message, listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflates without attaching to the container. Every bind method later looks up its own
        // section inside this view through requireView, so the layout must hold all eight section
        // ids.
        return inflater.inflate(R.layout.chat_bottom_sheet_message_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Covers the re-created instance, whose fields are null. Returning right after dismiss
        // skips binding and population, which would otherwise dereference the null message and
        // channel.
        if (channel == null || message == null)
        {
            dismiss();
            return;
        }

        // Must run before populateMessage, which writes to readByTitle and recycler, and before
        // setupListeners, which uses close.
        ButterKnife.bind(this, view);

        // Has to be assigned before populateMessage, because both the read-by filter and the task
        // and action binders compare ids against the user id held here.
        sessionManager = SessionManager.getInstance(requireContext());

        // Runs before setupReadByList so that readByParticipants is complete and sorted when the
        // adapter is created over it.
        populateMessage();
        setupListeners();
        setupReadByList();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The result of the superclass call is cast to BottomSheetDialog. expandBottomSheet later
        // casts the shown dialog the same way.
        Dialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Expansion waits for the show event, when the dialog's content and its sheet container
        // exist, because expandBottomSheet finds that container by id.
        dialog.setOnShowListener(MessageInfoBottomSheet::expandBottomSheet);

        return dialog;
    }

    private void setupListeners()
    {
        // The close view is the only control in the sheet that has a handler.
        close.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View v)
    {
        dismiss();
    }

    private void setupReadByList()
    {
        // Passes the same list that populateMessage has already filled and sorted, plus a shared
        // listener instance for row events.
        readByAdapter = new MessageReadByRecyclerAdapter(requireContext(),
            readByParticipants,
            NoOpMessageReadByListener.INSTANCE);

        // Vertical and not reversed, so rows appear top to bottom in the order the comparator
        // produced.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(mLayoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(readByAdapter);
    }

    private void populateMessage()
    {
        // Dispatches on the message's type code. A code with no case binds no section, so nothing
        // above the read-by list becomes visible, but the read-by part below still runs.
        switch (message.getType())
        {
            case 0:
                bindTextMessage();
                break;
            case 2:
                bindActionMessage();
                break;
            case 6:
                bindLeaveMessage();
                break;
            case 7:
                bindDiscountMessage();
                break;
            case 4:
                bindImageMessage();
                break;
            case 5:
                bindFileMessage();
                break;
            case 3:
                bindTaskMessage();
                break;
            case 8:
                bindAttendanceMessage();
                break;
        }

        // Walks the message's read map keyed by participant key. A reader whose key is not among
        // the channel's selected participants is skipped, so the list never holds a model the
        // channel lacks.
        for (Map.Entry<String, ReadTimeModel> entry : message.getReadBy().entrySet())
        {
            if (channel.getSelectedParticipants().containsKey(entry.getKey()))
            {
                // Takes the channel's own participant model and writes this message's read time
                // into it. The row shows that time, and the change is made on the model held by
                // the channel.
                SelectedParticipantsModel model = channel.getSelectedParticipants().get(entry.getKey());
                model.setTime(entry.getValue().getTime());
                // Leaves the current user out of the list even when their read time was copied.
                // This is why one more is taken off the remaining count below.
                if (model.getId() != sessionManager.getNumber("user_id"))
                    readByParticipants.add(model);
            }
        }
        // Participants who have not read the message yet, not counting the current user
        int remaining = channel.getSelectedParticipants().size() - readByParticipants.size() - 1;
        // For example, a channel with five selected participants in which two others have read the
        // message gives 5 - 2 - 1 = 2, so the title gains a suffix with 2. Zero or a negative
        // result shows the bare title.
        if (remaining > 0)
        {
            // The suffix is built from the ready_by_remaining format string filled with the count,
            // then wrapped in parentheses after the base title and a space.
            String str = getString(R.string.message_info_bottomsheet_ready_by_title) + " ("
                + String.format(getString(R.string.ready_by_remaining), remaining) + ")";

            readByTitle.setText(str);
        }
        else
            readByTitle.setText(R.string.message_info_bottomsheet_ready_by_title);

        // A non-empty list is sorted with ParticipantsNameComparator before the adapter is built.
        // An empty list hides the recycler, leaving only the title visible.
        if (readByParticipants.size() > 0)
        {
            readByParticipants.sort(new ParticipantsNameComparator());
            recycler.setVisibility(View.VISIBLE);
        }
        else
            recycler.setVisibility(View.GONE);
    }

    /**
     * Each binder looks up the same child ids, such as userNameText and messageTimeText, but only
     * inside its own section. The ids can therefore repeat across sections without one binder
     * writing into another's views.
     */
    private void bindTextMessage()
    {
        ViewGroup normalBackground = requireView().findViewById(R.id.message_info_helper_text_layout);

        TextView userName = normalBackground.findViewById(R.id.userNameText);
        TextView time = normalBackground.findViewById(R.id.messageTimeText);
        TextView message_body = normalBackground.findViewById(R.id.userMessageText);

        userName.setText(message.getSenderName());
        message_body.setText(message.getMessageText());

        // The displayed time comes from CommonUtils.formatTime. Every binder uses this same call
        // for the header time.
        String formattedTime = CommonUtils.formatTime(message.getTime());
        time.setText(formattedTime);

        normalBackground.setVisibility(View.VISIBLE);
    }

    private void bindFileMessage()
    {
        // Only this section is made visible. The other sections keep whatever visibility the
        // layout gives them.
        ViewGroup fileBackground = requireView().findViewById(R.id.message_info_helper_file_layout);

        TextView userName = fileBackground.findViewById(R.id.userNameText);
        TextView time = fileBackground.findViewById(R.id.messageTimeText);
        TextView message_body = fileBackground.findViewById(R.id.userMessageText);

        userName.setText(message.getSenderName());
        String formattedTime = CommonUtils.formatTime(message.getTime());
        time.setText(formattedTime);

        // Each pass overwrites the body text, so the name shown is that of the last document
        // visited. With no documents the body keeps its inflated text.
        for (MessageFileModel documentModel : message.getDocuments().values())
        {
            message_body.setText(documentModel.getDocumentName());
        }

        fileBackground.setVisibility(View.VISIBLE);
    }

    /**
     * Fills up to three image slots and a count of images that are not shown. A single image gets
     * a full-width square layout instead of the thumbnail row.
     */
    private void bindImageMessage()
    {
        ViewGroup imageBackground = requireView().findViewById(R.id.message_info_helper_image_layout);

        TextView userName = imageBackground.findViewById(R.id.userNameText);
        TextView time = imageBackground.findViewById(R.id.messageTimeText);
        ImageView message_body_image_two_d1 = imageBackground.findViewById(R.id.userMessageImage1);
        ImageView message_body_image_two_d2 = imageBackground.findViewById(R.id.userMessageImage2);
        ImageView message_body_image_two_d3 = imageBackground.findViewById(R.id.userMessageImage3);
        TextView message_more_images = imageBackground.findViewById(R.id.userMessageImageCount);
        ImageView tick_sign_image = imageBackground.findViewById(R.id.tickSign);

        // One loader is created per bind and shared by all slots below.
        ImageLoader imageLoader = new ImageLoader(requireContext());

        userName.setText(message.getSenderName());
        String formattedTime = CommonUtils.formatTime(message.getTime());
        time.setText(formattedTime);

        // HashMap iteration order is not insertion order, so which images land in slots 1 to 3
        // follows the map's hash order rather than the order the images were sent.
        HashMap<String, MessageImageModel> myMessageImages = message.getImages();
        // Exactly one image takes this path. Zero images fall to the else branch, where the loop
        // does nothing and no slot or count becomes visible.
        if (myMessageImages.size() == 1)
        {
            for (MessageImageModel myImageModel : myMessageImages.values())
            {
                // A single image takes the full width with a square ratio
                ConstraintSet set = new ConstraintSet();
                // The constraints are cloned from the layout that holds the image, changed, and
                // applied back. Changes made only to the set would have no effect until applyTo
                // runs.
                ConstraintLayout constraintLayout = imageBackground.findViewById(R.id.normalMessageLayout);
                set.clone(constraintLayout);
                // Side 7 is ConstraintSet.END. This pins the image's end to the parent's end so
                // that, together with the start anchor from the layout, it can span the full
                // width.
                set.connect(R.id.userMessageImage1, 7, R.id.normalMessageLayout, 7);
                // A width and height of 0 are ConstraintSet.MATCH_CONSTRAINT, so the size comes
                // from the constraints. The 1:1 ratio then makes the height equal to the stretched
                // width.
                set.constrainWidth(R.id.userMessageImage1, 0);
                set.constrainHeight(R.id.userMessageImage1, 0);
                set.setDimensionRatio(R.id.userMessageImage1, "1:1");
                set.applyTo(constraintLayout);

                // The single image uses loadRounded, while the multi-image path below uses
                // loadResized with a 200 by 200 size.
                imageLoader.loadRounded(myImageModel.getImageUrl(), message_body_image_two_d1, 5);
                message_body_image_two_d1.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // Counts every image, including those past the third, so the overflow label can report
            // how many are left out.
            int count = 0;
            for (MessageImageModel myImageModel : myMessageImages.values())
            {
                count++;
                // The first three images go to slots 1, 2 and 3 in iteration order. Later images
                // are counted but not loaded.
                if (count == 1)
                {
                    imageLoader.loadResized(myImageModel.getImageUrl(),
                        message_body_image_two_d1,
                        5,
                        200,
                        200);

                    message_body_image_two_d1.setVisibility(View.VISIBLE);
                }
                else if (count == 2)
                {
                    imageLoader.loadResized(myImageModel.getImageUrl(),
                        message_body_image_two_d2,
                        5,
                        200,
                        200);

                    message_body_image_two_d2.setVisibility(View.VISIBLE);
                }
                else if (count == 3)
                {
                    imageLoader.loadResized(myImageModel.getImageUrl(),
                        message_body_image_two_d3,
                        5,
                        200,
                        200);

                    message_body_image_two_d3.setVisibility(View.VISIBLE);
                }
            }

            // For example, five images fill three slots, and the label reads "+2" from 5 - 3.
            // Exactly three images show no label.
            if (count > 3)
            {
                message_more_images.setText("+" + (count - 3));
                message_more_images.setVisibility(View.VISIBLE);
            }
        }

        imageBackground.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a task message in one of two states. It is a request when nothing has been acted on or
     * there is no reference message id, and a response otherwise. The current user's role then
     * decides which of the assignee label and the accept button appear.
     */
    private void bindTaskMessage()
    {
        ViewGroup task_background = requireView().findViewById(R.id.message_info_helper_task_layout);
        TextView userName = task_background.findViewById(R.id.userNameText);
        TextView time = task_background.findViewById(R.id.messageTimeText);
        TextView message_body = task_background.findViewById(R.id.messageText);
        TextView task_status = task_background.findViewById(R.id.messageStatus);
        TextView task_deadline = task_background.findViewById(R.id.action_deadline);
        TextView task_deadline_title = task_background.findViewById(R.id.action_deadline_title);
        TextView messageTaskAssignTitle = task_background.findViewById(R.id.messageTaskAssignTitle);
        TextView messageTaskAssign = task_background.findViewById(R.id.messageTaskAssign);
        TextView messageTaskAccept = task_background.findViewById(R.id.messageTaskAccept);
        // The UK locale fixes the day-month-year output. This format is used only in the response
        // branch for the completed-on line.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);

        userName.setText(message.getSenderName());
        message_body.setText(message.getMessageText());
        String formattedTime = CommonUtils.formatTime(message.getTime());
        time.setText(formattedTime);

        // The target date is shown exactly as the message stores it, with no reformatting.
        task_deadline.setText(message.getTargetDate());

        // This is the request state. Because of the OR, a message with actionPerformed 1 still
        // lands here when its reference message id is empty, which is how the disabled-button
        // branches below can be reached.
        if (message.getActionPerformed() == 0 || message.getReferenceMessageId().length() == 0)
        {
            // A request body has no background or padding. The response branch gives the body a
            // gray background and padding of 20 and 10.
            message_body.setTextColor(ContextCompat.getColor(requireContext(), R.color.title));
            message_body.setBackground(null);
            message_body.setPadding(0, 0, 0, 0);
            task_status.setText(R.string.task_status_request);
            task_status.setTextColor(ContextCompat.getColor(requireContext(), R.color.appOrange2));
            task_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_task_request, 0, 0, 0);
            task_deadline_title.setTextColor(ContextCompat.getColor(requireContext(), R.color.appRed));

            messageTaskAssignTitle.setText(requireContext().getString(R.string.messageActionAssignTitle));
            // When the sender is the current user, the assignee label is always shown. The nested
            // checks only choose its text, its colour and whether the change button appears.
            if (message.getSender_id() == sessionManager.getNumber("user_id"))
            {
                if (message.getActionPerformed() == 0)
                {
                    // An authorizer id of 0 means none is set here: the default task text is
                    // shown, and the assignee title and button are hidden.
                    if (message.getAuthorizerId() == 0)
                    {
                        messageTaskAssign.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
                        messageTaskAssign.setText(R.string.message_task_default);
                        messageTaskAssignTitle.setVisibility(View.GONE);
                        messageTaskAccept.setVisibility(View.GONE);
                    }
                    else
                    {
                        // The sender sees the assigned authorizer's name together with a button
                        // labelled with the messageActionChange text, and that button is shown
                        // only while actionPerformed is 0.
                        messageTaskAssign.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
                        messageTaskAssign.setText(message.getAuthorizerName());
                        messageTaskAssignTitle.setVisibility(View.VISIBLE);
                        messageTaskAccept.setText(requireContext().getString(R.string.messageActionChange));
                        messageTaskAccept.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    if (message.getAuthorizerId() == 0)
                    {
                        // After an action has been performed, the name is drawn in the subTitle
                        // colour and the button stays hidden, whether or not an authorizer is set.
                        messageTaskAssign.setTextColor(ContextCompat.getColor(requireContext(), R.color.subTitle));
                        messageTaskAssign.setText(R.string.message_task_default);
                        messageTaskAssignTitle.setVisibility(View.GONE);
                        messageTaskAccept.setVisibility(View.GONE);
                    }
                    else
                    {
                        messageTaskAssign.setTextColor(ContextCompat.getColor(requireContext(), R.color.subTitle));
                        messageTaskAssign.setText(message.getAuthorizerName());
                        messageTaskAssignTitle.setVisibility(View.VISIBLE);
                        messageTaskAccept.setVisibility(View.GONE);
                    }
                }
                messageTaskAssign.setVisibility(View.VISIBLE);
            }
            else
            {
                // For a viewer who is not the sender, a positive authorizer id means the task is
                // assigned. The viewer then sees either the accept button, when they are that
                // authorizer, or the authorizer's name.
                if (message.getAuthorizerId() > 0)
                {
                    if (message.getAuthorizerId() == sessionManager.getNumber("user_id"))
                    {
                        messageTaskAccept.setText(requireContext().getString(R.string.messageTaskAccept));
                        // actionPerformed of 1 swaps the accept button to the disabled drawable.
                        // The button stays visible either way.
                        if (message.getActionPerformed() == 1)
                        {
                            messageTaskAccept.setBackground(
                                ContextCompat.getDrawable(requireContext(),
                                    R.drawable.leave_button_disabled));
                        }
                        else
                        {
                            messageTaskAccept.setBackground(
                                ContextCompat.getDrawable(requireContext(),
                                    R.drawable.button_bg_primary_dark_round));
                        }
                        messageTaskAssign.setVisibility(View.GONE);
                        messageTaskAssignTitle.setVisibility(View.GONE);
                        messageTaskAccept.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        messageTaskAssign.setText(message.getAuthorizerName());
                        messageTaskAssign.setVisibility(View.VISIBLE);
                        messageTaskAssignTitle.setVisibility(View.VISIBLE);
                        messageTaskAccept.setVisibility(View.GONE);
                    }
                }
                else
                {
                    // With no positive authorizer id, a non-sender sees the pick-up button instead
                    // of a name. It has a green background, or the disabled one when
                    // actionPerformed is 1.
                    messageTaskAccept.setText(requireContext().getString(R.string.messageActionPickUp));
                    if (message.getActionPerformed() == 1)
                    {
                        messageTaskAccept.setBackground(
                            ContextCompat.getDrawable(requireContext(),
                                R.drawable.leave_button_disabled));
                    }
                    else
                    {
                        messageTaskAccept.setBackground(
                            ContextCompat.getDrawable(requireContext(),
                                R.drawable.button_bg_green_dark_round));
                    }
                    messageTaskAssign.setVisibility(View.GONE);
                    messageTaskAssignTitle.setVisibility(View.GONE);
                    messageTaskAccept.setVisibility(View.VISIBLE);
                }
            }
        }
        else
        {
            // This is the response state: actionPerformed is not 0 and a reference message id
            // exists. The body is styled as a quoted block, and the status switches to the
            // response text and icon.
            message_body.setTextColor(ContextCompat.getColor(requireContext(), R.color.subTitle));
            message_body.setBackground(
                ContextCompat.getDrawable(requireContext(),
                    R.drawable.button_bg_light_gray));
            message_body.setPadding(20, 10, 20, 10);
            task_status.setText(R.string.task_status_response);
            task_status.setTextColor(ContextCompat.getColor(requireContext(), R.color.appGreen));
            task_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_task_response, 0, 0, 0);
            task_deadline_title.setTextColor(ContextCompat.getColor(requireContext(), R.color.subTitle));

            // The completed-on line is the completed_on text followed by the message time in
            // dd-MM-yyyy form. It replaces the assignee title and hides the name.
            messageTaskAssignTitle.setText(requireContext().getString(R.string.completed_on) + " "
                + dateFormat.format(message.getTime()));
            messageTaskAssignTitle.setVisibility(View.VISIBLE);
            messageTaskAssign.setVisibility(View.GONE);
        }

        task_background.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a leave request. The accept and reject buttons appear only for its authorizer, and a
     * status line is chosen from the approval status. The leave type name is looked up in the
     * local HR database.
     */
    private void bindLeaveMessage()
    {
        ViewGroup leave_request_background = requireView().findViewById(R.id.message_info_helper_leave_layout);

        TextView userName = leave_request_background.findViewById(R.id.userNameText);
        TextView time = leave_request_background.findViewById(R.id.messageTimeText);
        TextView leave_status = leave_request_background.findViewById(R.id.messageStatus);
        TextView leave_type = leave_request_background.findViewById(R.id.messageLeaveTypeName);
        TextView leave_from = leave_request_background.findViewById(R.id.messageLeaveFrom);
        TextView leave_to = leave_request_background.findViewById(R.id.messageLeaveTo);
        View leave_view1 = leave_request_background.findViewById(R.id.messageLeaveView1);
        TextView leaveAcceptButton = leave_request_background.findViewById(R.id.messageLeaveAccept);
        TextView leaveRejectButton = leave_request_background.findViewById(R.id.messageLeaveReject);

        userName.setText(message.getSenderName());

        String formattedTime = CommonUtils.formatTime(message.getTime());
        time.setText(formattedTime);

        // Both buttons show only when the current user is the message's authorizer and the message
        // has no reference message id. In every other case both are hidden.
        if (message.getAuthorizerId() == SessionManager.getInstance(requireContext()).getNumber("user_id")
            && message.getReferenceMessageId().length() == 0)
        {
            leaveAcceptButton.setVisibility(View.VISIBLE);
            leaveRejectButton.setVisibility(View.VISIBLE);

            // actionPerformed of 1 keeps both buttons visible but gives them the disabled
            // drawable. Otherwise they get the primary and red backgrounds.
            if (message.getActionPerformed() == 1)
            {
                leaveAcceptButton.setBackground(
                    ContextCompat.getDrawable(requireContext(),
                        R.drawable.leave_button_disabled));
                leaveRejectButton.setBackground(
                    ContextCompat.getDrawable(requireContext(),
                        R.drawable.leave_button_disabled));
            }
            else
            {
                leaveAcceptButton.setBackground(
                    ContextCompat.getDrawable(requireContext(),
                        R.drawable.button_bg_primary_dark_round));
                leaveRejectButton.setBackground(
                    ContextCompat.getDrawable(requireContext(),
                        R.drawable.button_bg_red_round));
            }
        }
        else
        {
            leaveAcceptButton.setVisibility(View.GONE);
            leaveRejectButton.setVisibility(View.GONE);
        }

        // A switch matches its case labels before it falls back to default, so this default,
        // though written first, applies only to statuses other than 1 and 2.
        switch (message.getApprovalStatus())
        {
            default:
                leave_status.setText(R.string.leave_status_request);
                leave_status.setTextColor(ContextCompat.getColor(requireContext(), R.color.appOrange2));
                leave_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_leave_request, 0, 0, 0);
                break;
            case 1:
                leave_status.setText(R.string.leave_status_accept);
                leave_status.setTextColor(ContextCompat.getColor(requireContext(), R.color.appGreen));
                leave_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_leave_accept, 0, 0, 0);
                break;
            case 2:
                leave_status.setText(R.string.leave_status_reject);
                leave_status.setTextColor(ContextCompat.getColor(requireContext(), R.color.appRed));
                leave_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_leave_reject, 0, 0, 0);
                break;
        }

        // The leave type name is read from the local HR database by the request's type id. Only
        // the first row returned is used, and an empty result shows a blank type name.
        HrmDatabaseHelper databaseHelper = new HrmDatabaseHelper(requireContext());
        ArrayList<LeaveTypeModel> leave_type_list = databaseHelper.getLeaveTypes(message.getLeaveRequest().getLeaveTypeID());

        if (leave_type_list.size() > 0)
        {
            leave_type.setText(leave_type_list.get(0).getLeaveTypeName());
        }
        else
        {
            leave_type.setText("");
        }


        // The shown text is the from date, a comma and a space, then the from time. The to line
        // below is built the same way from the to date and time.
        String leave_from_time = message.getLeaveRequest().getFromDate() + ", " + message.getLeaveRequest().getFromTime();
        if (leave_from_time.length() > 0)
        {
            leave_from.setText(leave_from_time);
            leave_from.setVisibility(View.VISIBLE);
        }
        else
        {
            leave_from.setVisibility(View.GONE);
        }

        String leave_to_time = message.getLeaveRequest().getToDate() + ", " + message.getLeaveRequest().getToTime();
        if (leave_to_time.length() > 0)
        {
            leave_to.setText(leave_to_time);
            // leave_view1 is shown and hidden together with the to line.
            leave_view1.setVisibility(View.VISIBLE);
            leave_to.setVisibility(View.VISIBLE);
        }
        else
        {
            leave_view1.setVisibility(View.GONE);
            leave_to.setVisibility(View.GONE);
        }

        leave_request_background.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a discount request. Without a reference message id it is a request with accept and
     * reject buttons; with one it is a reply showing who approved or declined it. The customer,
     * cart and remark fields are filled from the discount request.
     */
    private void bindDiscountMessage()
    {
        ViewGroup discount_background = requireView().findViewById(R.id.message_info_helper_discount_layout);

        TextView userName = discount_background.findViewById(R.id.userNameText);
        TextView time = discount_background.findViewById(R.id.messageTimeText);
        TextView discount_status = discount_background.findViewById(R.id.messageStatus);
        TextView discount_user = discount_background.findViewById(R.id.discount_user);
        TextView discount_user_phone = discount_background.findViewById(R.id.discount_user_phone);
        ViewGroup discount_user_layout = discount_background.findViewById(R.id.discount_user_layout);
        TextView discount_cart_item = discount_background.findViewById(R.id.discount_cart_item);
        TextView discount_cart_item_view = discount_background.findViewById(R.id.discount_cart_item_view);
        TextView discount_cart_value = discount_background.findViewById(R.id.discount_cart_value);
        TextView discount_total_value = discount_background.findViewById(R.id.discount_total_value);
        ViewGroup discount_remark_layout = discount_background.findViewById(R.id.discount_remark_layout);
        TextView discount_remark = discount_background.findViewById(R.id.discount_remark);
        TextView messageDiscountAssignTitle = discount_background.findViewById(R.id.messageDiscountAssignTitle);
        TextView messageDiscountAssign = discount_background.findViewById(R.id.messageDiscountAssign);
        TextView messageDiscountAccept = discount_background.findViewById(R.id.messageDiscountAccept);
        TextView messageDiscountReject = discount_background.findViewById(R.id.messageDiscountReject);

        userName.setText(message.getSenderName());

        String formattedTime = CommonUtils.formatTime(message.getTime());
        time.setText(formattedTime);

        // Unlike the leave and attendance binders, this one shows the buttons for any viewer of a
        // message with no reference id. No authorizer check is made here.
        if (message.getReferenceMessageId().length() == 0)
        {
            messageDiscountAccept.setVisibility(View.VISIBLE);
            messageDiscountReject.setVisibility(View.VISIBLE);

            messageDiscountAssignTitle.setVisibility(View.GONE);
            messageDiscountAssign.setVisibility(View.GONE);

            // actionPerformed of 1 gives both buttons the disabled drawable. The buttons
            // themselves stay visible.
            if (message.getActionPerformed() == 1)
            {
                messageDiscountAccept.setBackground(
                    ContextCompat.getDrawable(requireContext(),
                        R.drawable.leave_button_disabled));
                messageDiscountReject.setBackground(
                    ContextCompat.getDrawable(requireContext(),
                        R.drawable.leave_button_disabled));
            }
            else
            {
                messageDiscountAccept.setBackground(
                    ContextCompat.getDrawable(requireContext(),
                        R.drawable.button_bg_primary_dark_round));
                messageDiscountReject.setBackground(
                    ContextCompat.getDrawable(requireContext(),
                        R.drawable.button_bg_red_round));
            }
        }
        else
        {
            messageDiscountAccept.setVisibility(View.GONE);
            messageDiscountReject.setVisibility(View.GONE);

            // A reply takes its title from the approval status: 1 uses discount_accept_title, 2
            // uses discount_reject_title, and both put the authorizer's name beside it.
            switch (message.getApprovalStatus())
            {
                case 1:
                    messageDiscountAssignTitle.setText(requireContext().getString(R.string.discount_accept_title));
                    messageDiscountAssign.setText(message.getAuthorizerName());
                    messageDiscountAssignTitle.setVisibility(View.VISIBLE);
                    messageDiscountAssign.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    messageDiscountAssignTitle.setText(requireContext().getString(R.string.discount_reject_title));
                    messageDiscountAssign.setText(message.getAuthorizerName());
                    messageDiscountAssignTitle.setVisibility(View.VISIBLE);
                    messageDiscountAssign.setVisibility(View.VISIBLE);
                    break;
                default:
                    messageDiscountAssignTitle.setVisibility(View.GONE);
                    messageDiscountAssign.setVisibility(View.GONE);
                    break;
            }

            messageDiscountAssignTitle.setVisibility(View.VISIBLE);
            messageDiscountAssign.setVisibility(View.VISIBLE);
        }

        if (message.getReferenceMessageId().length() == 0)
        {
            // For a message without a reference id, approval status 3 shows the expired text and
            // icon. Any other status shows the request text and icon.
            if (message.getApprovalStatus() == 3)
            {
                discount_status.setText(R.string.discount_expired);
                discount_status.setTextColor(ContextCompat.getColor(requireContext(), R.color.subTitle));
                discount_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_discount_expire, 0, 0, 0);
            }
            else
            {
                discount_status.setText(R.string.discount_request);
                discount_status.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
                discount_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_discount_request, 0, 0, 0);
            }
        }
        else
        {
            // For replies, status 1 and status 2 get their own text, colour and icon. Other values
            // use the discount_approved text with the primary colour and the request icon.
            switch (message.getApprovalStatus())
            {
                case 1:
                    discount_status.setText(R.string.discount_approved);
                    discount_status.setTextColor(ContextCompat.getColor(requireContext(), R.color.appGreen));
                    discount_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_discount_approve, 0, 0, 0);
                    break;
                case 2:
                    discount_status.setText(R.string.discount_declined);
                    discount_status.setTextColor(ContextCompat.getColor(requireContext(), R.color.appRed));
                    discount_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_discount_decline, 0, 0, 0);
                    break;
                default:
                    discount_status.setText(R.string.discount_approved);
                    discount_status.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
                    discount_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_discount_request, 0, 0, 0);
            }
        }

        // An empty customer name shows the default_guest text instead, and an empty phone number
        // shows a dash.
        if (message.getDiscountRequest().getCustomerName().length() > 0)
        {
            discount_user.setText(message.getDiscountRequest().getCustomerName());
        }
        else
        {
            discount_user.setText(getString(R.string.default_guest));
        }

        if (message.getDiscountRequest().getCustomerPhoneNumber().length() > 0)
        {
            discount_user_phone.setText(message.getDiscountRequest().getCustomerPhoneNumber());
        }
        else
        {
            discount_user_phone.setText("-");
        }

        if (discount_user.getText().length() == 0 && discount_user_phone.getText().length() == 0)
        {
            discount_user_layout.setVisibility(View.GONE);
        }
        else
        {
            discount_user_layout.setVisibility(View.VISIBLE);
        }

        // The cart line shows the number of products attached to the message, not the sum of their
        // quantities.
        discount_cart_item.setText(requireContext().getString(R.string.discount_cart_item)
            + " " + message.getProducts().size());
        // Both money lines are built as a label, a space, the euro_symbol text, a space, then the
        // value exactly as stored in the discount request.
        discount_cart_value.setText(requireContext().getString(R.string.discount_cart_value)
            + " " + requireContext().getString(R.string.euro_symbol)
            + " " + message.getDiscountRequest().getGrossTotal());

        discount_total_value.setText(requireContext().getString(R.string.discount_total_value)
            + " " + requireContext().getString(R.string.euro_symbol)
            + " " + message.getDiscountRequest().getNetTotal());

        // A remark is shown with one leading space. When the remark is empty, the whole remark row
        // is hidden.
        if (message.getDiscountRequest().getRemarks().length() > 0)
        {
            discount_remark.setText(" " + message.getDiscountRequest().getRemarks());
            discount_remark_layout.setVisibility(View.VISIBLE);
        }
        else
        {
            discount_remark_layout.setVisibility(View.GONE);
        }

        discount_background.setVisibility(View.VISIBLE);
    }

    /**
     * Shows an attendance clock request. The buttons appear only for its authorizer on the
     * original request, and the status line depends on both the approval status and the request's
     * time type. The date line puts the part after its first eleven characters in the primary
     * colour.
     */
    private void bindAttendanceMessage()
    {
        ViewGroup attendance_request_background = requireView().findViewById(R.id.message_info_helper_attendance_layout);

        TextView userName = attendance_request_background.findViewById(R.id.userNameText);
        TextView time = attendance_request_background.findViewById(R.id.messageTimeText);
        TextView attendance_status = attendance_request_background.findViewById(R.id.messageStatus);
        TextView attendance_location = attendance_request_background.findViewById(R.id.attendance_location);
        TextView attendance_reason = attendance_request_background.findViewById(R.id.attendance_reason);
        TextView attendance_date = attendance_request_background.findViewById(R.id.attendance_date);
        TextView messageAttendanceAssignTitle = attendance_request_background.findViewById(R.id.messageAttendanceAssignTitle);
        TextView messageAttendanceAssign = attendance_request_background.findViewById(R.id.messageAttendanceAssign);
        TextView messageAttendanceAccept = attendance_request_background.findViewById(R.id.messageAttendanceAccept);
        TextView messageAttendanceReject = attendance_request_background.findViewById(R.id.messageAttendanceReject);

        userName.setText(message.getSenderName());

        String formattedTime = CommonUtils.formatTime(message.getTime());
        time.setText(formattedTime);

        // No reference message id means this is the original request. The approver line is hidden,
        // and the buttons depend on who is viewing.
        if (message.getReferenceMessageId().length() == 0)
        {
            messageAttendanceAssignTitle.setVisibility(View.GONE);
            messageAttendanceAssign.setVisibility(View.GONE);

            // Only the authorizer sees the accept and reject buttons, with the disabled drawable
            // when actionPerformed is 1. Any other viewer sees neither button.
            if (message.getAuthorizerId() == SessionManager.getInstance(requireContext()).getNumber("user_id"))
            {
                messageAttendanceAccept.setVisibility(View.VISIBLE);
                messageAttendanceReject.setVisibility(View.VISIBLE);

                if (message.getActionPerformed() == 1)
                {
                    messageAttendanceAccept.setBackground(
                        ContextCompat.getDrawable(requireContext(),
                            R.drawable.leave_button_disabled));
                    messageAttendanceReject.setBackground(
                        ContextCompat.getDrawable(requireContext(),
                            R.drawable.leave_button_disabled));
                }
                else
                {
                    messageAttendanceAccept.setBackground(
                        ContextCompat.getDrawable(requireContext(),
                            R.drawable.button_bg_primary_dark_round));
                    messageAttendanceReject.setBackground(
                        ContextCompat.getDrawable(requireContext(),
                            R.drawable.button_bg_red_round));
                }
            }
            else
            {
                messageAttendanceAccept.setVisibility(View.GONE);
                messageAttendanceReject.setVisibility(View.GONE);
            }
        }
        else
        {
            // A reply hides both buttons. Its approver title comes from the approval status: 1
            // uses attendance_accept_title and 2 uses attendance_reject_title.
            messageAttendanceAccept.setVisibility(View.GONE);
            messageAttendanceReject.setVisibility(View.GONE);

            switch (message.getApprovalStatus())
            {
                case 1:
                    messageAttendanceAssignTitle.setText(requireContext().getString(R.string.attendance_accept_title));
                    messageAttendanceAssign.setText(message.getAuthorizerName());
                    messageAttendanceAssignTitle.setVisibility(View.VISIBLE);
                    messageAttendanceAssign.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    messageAttendanceAssignTitle.setText(requireContext().getString(R.string.attendance_reject_title));
                    messageAttendanceAssign.setText(message.getAuthorizerName());
                    messageAttendanceAssignTitle.setVisibility(View.VISIBLE);
                    messageAttendanceAssign.setVisibility(View.VISIBLE);
                    break;
                default:
                    messageAttendanceAssignTitle.setVisibility(View.GONE);
                    messageAttendanceAssign.setVisibility(View.GONE);
                    break;
            }

            messageAttendanceAssignTitle.setVisibility(View.VISIBLE);
            messageAttendanceAssign.setVisibility(View.VISIBLE);
        }

        // The status line is chosen in the same two ways as the buttons above: the original
        // request always shows the pending icon, and a reply shows the icon for its approval
        // status.
        if (message.getReferenceMessageId().length() == 0)
        {
            // A time type of 1 selects the clock-out strings, and any other value selects the
            // clock-in strings. The same test repeats in every branch below.
            if (message.getAttendanceRequest().getTimeType() == 1)
            {
                attendance_status.setText(R.string.attendance_clock_out_request);
            }
            else
            {
                attendance_status.setText(R.string.attendance_clock_in_request);
            }

            attendance_status.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
            attendance_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_attendance_clock_pending, 0, 0, 0);
        }
        else
        {
            // For replies, status 1 shows approved text in green and status 2 shows declined text
            // in red. Any other status shows the pending request text, as for an original request.
            switch (message.getApprovalStatus())
            {
                case 1:
                    if (message.getAttendanceRequest().getTimeType() == 1)
                    {
                        attendance_status.setText(R.string.attendance_clock_out_approved);
                    }
                    else
                    {
                        attendance_status.setText(R.string.attendance_clock_in_approved);
                    }

                    attendance_status.setTextColor(ContextCompat.getColor(requireContext(), R.color.appGreen));
                    attendance_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_attendance_clock_approved, 0, 0, 0);
                    break;
                case 2:
                    if (message.getAttendanceRequest().getTimeType() == 1)
                    {
                        attendance_status.setText(R.string.attendance_clock_out_declined);
                    }
                    else
                    {
                        attendance_status.setText(R.string.attendance_clock_in_declined);
                    }

                    attendance_status.setTextColor(ContextCompat.getColor(requireContext(), R.color.appRed));
                    attendance_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_attendance_clock_declined, 0, 0, 0);
                    break;
                default:
                    if (message.getAttendanceRequest().getTimeType() == 1)
                    {
                        attendance_status.setText(R.string.attendance_clock_out_request);
                    }
                    else
                    {
                        attendance_status.setText(R.string.attendance_clock_in_request);
                    }

                    attendance_status.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
                    attendance_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_attendance_clock_pending, 0, 0, 0);
            }
        }

        // The location and reason names are shown exactly as the attendance request holds them.
        attendance_location.setText(message.getAttendanceRequest().getLocationName());
        attendance_reason.setText(message.getAttendanceRequest().getReasonName());

        // The date line is the request's date and time joined by one space. The colour span below
        // starts at character 11 of this string.
        String date_str = message.getAttendanceRequest().getDate()
            + " " + message.getAttendanceRequest().getTime();
        Spannable spannable_date = new SpannableString(date_str);

        // Everything after the first 11 characters is drawn in the primary colour
        spannable_date.setSpan(new ForegroundColorSpan(requireContext().getColor(R.color.colorPrimary)),
            11,
            date_str.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        attendance_date.setText(spannable_date, TextView.BufferType.SPANNABLE);

        attendance_request_background.setVisibility(View.VISIBLE);
    }

    /**
     * Shows an action message. Its request and response states and its role-based buttons follow
     * the same rules as bindTaskMessage. It differs in using the leave icons, the action strings,
     * and a response line taken from the stored action response text.
     */
    private void bindActionMessage()
    {
        ViewGroup action_background = requireView().findViewById(R.id.message_info_helper_action_layout);

        TextView userName = action_background.findViewById(R.id.userNameText);
        TextView time = action_background.findViewById(R.id.messageTimeText);
        TextView message_body = action_background.findViewById(R.id.messageText);
        TextView message_status = action_background.findViewById(R.id.messageStatus);
        TextView messageActionAssignTitle = action_background.findViewById(R.id.messageActionAssignTitle);
        TextView messageActionAssign = action_background.findViewById(R.id.messageActionAssign);
        TextView messageActionAccept = action_background.findViewById(R.id.messageActionAccept);

        userName.setText(message.getSenderName());
        message_body.setText(message.getMessageText());
        String formattedTime = CommonUtils.formatTime(message.getTime());
        time.setText(formattedTime);

        // This is the request state: nothing has been acted on yet, or there is no reference
        // message id.
        if (message.getActionPerformed() == 0 || message.getReferenceMessageId().length() == 0)
        {
            message_body.setTextColor(ContextCompat.getColor(requireContext(), R.color.title));
            message_body.setBackground(null);
            message_body.setPadding(0, 0, 0, 0);
            message_status.setText(R.string.action_status_request);
            message_status.setTextColor(ContextCompat.getColor(requireContext(), R.color.appOrange2));
            message_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_leave_request, 0, 0, 0);

            messageActionAssignTitle.setText(requireContext().getString(R.string.messageActionAssignTitle));
            // When the sender is the current user, the assignee label is shown. Its text is the
            // default action text when there is no authorizer id, and the authorizer's name
            // otherwise.
            if (message.getSender_id() == sessionManager.getNumber("user_id"))
            {
                // The change button appears only while actionPerformed is 0 and an authorizer is
                // set. Once acted on, the name turns to the subTitle colour and the button is
                // hidden.
                if (message.getActionPerformed() == 0)
                {
                    if (message.getAuthorizerId() == 0)
                    {
                        messageActionAssign.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
                        messageActionAssign.setText(R.string.message_action_default);
                        messageActionAssignTitle.setVisibility(View.GONE);
                        messageActionAccept.setVisibility(View.GONE);
                    }
                    else
                    {
                        messageActionAssign.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
                        messageActionAssign.setText(message.getAuthorizerName());
                        messageActionAssignTitle.setVisibility(View.VISIBLE);
                        messageActionAccept.setText(requireContext().getString(R.string.messageActionChange));
                        messageActionAccept.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    if (message.getAuthorizerId() == 0)
                    {
                        messageActionAssign.setTextColor(ContextCompat.getColor(requireContext(), R.color.subTitle));
                        messageActionAssign.setText(R.string.message_action_default);
                        messageActionAssignTitle.setVisibility(View.GONE);
                        messageActionAccept.setVisibility(View.GONE);
                    }
                    else
                    {
                        messageActionAssign.setTextColor(ContextCompat.getColor(requireContext(), R.color.subTitle));
                        messageActionAssign.setText(message.getAuthorizerName());
                        messageActionAssignTitle.setVisibility(View.VISIBLE);
                        messageActionAccept.setVisibility(View.GONE);
                    }
                }
                messageActionAssign.setVisibility(View.VISIBLE);
            }
            else
            {
                // For a viewer who is not the sender, the authorizer sees the accept button and
                // anyone else sees the authorizer's name. With no positive authorizer id, the
                // pick-up button is shown.
                if (message.getAuthorizerId() > 0)
                {
                    if (message.getAuthorizerId() == sessionManager.getNumber("user_id"))
                    {
                        messageActionAccept.setText(requireContext().getString(R.string.messageActionAccept));
                        // actionPerformed of 1 swaps in the disabled drawable, and the accept
                        // button remains visible.
                        if (message.getActionPerformed() == 1)
                        {
                            messageActionAccept.setBackground(
                                ContextCompat.getDrawable(requireContext(),
                                    R.drawable.leave_button_disabled));
                        }
                        else
                        {
                            messageActionAccept.setBackground(
                                ContextCompat.getDrawable(requireContext(),
                                    R.drawable.button_bg_primary_dark_round));
                        }
                        messageActionAssign.setVisibility(View.GONE);
                        messageActionAssignTitle.setVisibility(View.GONE);
                        messageActionAccept.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        messageActionAssign.setText(message.getAuthorizerName());
                        messageActionAssign.setVisibility(View.VISIBLE);
                        messageActionAssignTitle.setVisibility(View.VISIBLE);
                        messageActionAccept.setVisibility(View.GONE);
                    }
                }
                else
                {
                    // The pick-up button is shown to every non-sender of a message with no
                    // authorizer. It is green unless actionPerformed is 1.
                    messageActionAccept.setText(requireContext().getString(R.string.messageActionPickUp));
                    if (message.getActionPerformed() == 1)
                    {
                        messageActionAccept.setBackground(
                            ContextCompat.getDrawable(requireContext(),
                                R.drawable.leave_button_disabled));
                    }
                    else
                    {
                        messageActionAccept.setBackground(
                            ContextCompat.getDrawable(requireContext(),
                                R.drawable.button_bg_green_dark_round));
                    }
                    messageActionAssign.setVisibility(View.GONE);
                    messageActionAssignTitle.setVisibility(View.GONE);
                    messageActionAccept.setVisibility(View.VISIBLE);
                }
            }
        }
        else
        {
            // In the response state the body becomes a gray block with padding, and the status
            // shows the response text with the accept icon.
            message_body.setTextColor(ContextCompat.getColor(requireContext(), R.color.subTitle));
            message_body.setBackground(
                ContextCompat.getDrawable(requireContext(),
                    R.drawable.button_bg_light_gray));
            message_body.setPadding(20, 10, 20, 10);
            message_status.setText(R.string.action_status_response);
            message_status.setTextColor(ContextCompat.getColor(requireContext(), R.color.appGreen));
            message_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_leave_accept, 0, 0, 0);

            // The response line shows the message's stored action response text where the request
            // state shows the assignee title. The name label is hidden.
            messageActionAssignTitle.setText(message.getActionResponse());
            messageActionAssignTitle.setVisibility(View.VISIBLE);
            messageActionAssign.setVisibility(View.GONE);
        }

        action_background.setVisibility(View.VISIBLE);
    }

    /**
     * Runs from the dialog's show listener. Setting the state to expanded opens the sheet at full
     * height instead of its collapsed peek height. The suppression covers passing the lookup
     * result straight to BottomSheetBehavior.from.
     */
    @SuppressWarnings("ConstantConditions")
    private static void expandBottomSheet(DialogInterface dialog)
    {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;

        // design_bottom_sheet is the Material library's id for the sheet container inside a
        // BottomSheetDialog, which is the view that carries the BottomSheetBehavior.
        FrameLayout bottomSheet = bottomSheetDialog.findViewById
            (R.id.design_bottom_sheet);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public interface Listener {}
}
