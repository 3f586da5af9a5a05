/*
 * Gathers the shared constants of the chat feature: database key names, integer codes for chat
 * types, message types, user rights and channel status, string codes for message events and
 * contact filters, and fragment tags. The class holds no state, and none of its values are
 * computed. Several integer codes reuse the same numbers across groups, so a value only has
 * meaning next to the group it came from.
 */
package com.dormedor.corporate.helpers.chat.models;

public class ConstantChat {
    // FIREBASE NODE
    public static final String CHANNEL_COUNTER = "channelIdCounter";
    /**
     * These strings are database keys, and several must equal ChannelModel property names, such as
     * CHANNEL_LAST_UPDATE_NODE and ChannelModel.lastUpdate. Renaming either side alone breaks the
     * lookup.
     */
    public static final String CHANNEL_LAST_UPDATE_NODE = "lastUpdate";
    public static final String CHANNEL_NODE = "channels";
    public static final String CHANNEL_NOTIFY_NODE = "notify";
    public static final String CHANNEL_PARENT_ID_NODE = "parentChannelId";
    public static final String CHANNEL_PARTICIPANTS_ID_NODE = "id";
    public static final String CHANNEL_PARTICIPANTS_NODE = "selectedParticipants";
    public static final String CHANNEL_PARTICIPANTS_UUID_NODE = "selectedParticipantsUUID";
    public static final String CHANNEL_RIGHTS_NODE = "userRights";
    public static final String CHANNEL_STATUS_NODE = "channelStatus";
    public static final String CHANNEL_UNREAD_COUNTER_NODE = "unreadMessageCount";
    public static final String CHAT_DOCUMENT_NODE = "documents";
    public static final String CHAT_IMAGE_NODE = "images";
    public static final String CHAT_LEAVE_GROUP_NODE = "leaveGroupID";
    public static final String CHAT_NODE = "chat";
    public static final String CHAT_TYPE_NODE = "type";
    /**
     * In this group -1 is the same number as MESSAGE_TYPE_SYSTEM, so test a chat type only against
     * these values.
     */
    public static final int CHAT_TYPE_CHANNEL = 1;
    public static final int CHAT_TYPE_CONTACT_DM = -1;
    public static final int CHAT_TYPE_DM = 2;
    public static final int CHAT_TYPE_HIDE = 0;
    public static final int CHAT_TYPE_PROJECT = 3;


    // MESSAGE INDICATOR
    public static final int MESSAGE_TYPE_SYSTEM = -1;
    /**
     * Message type codes are -3, -1 and 0 to 8. None of them is -2, which CHAT_FROM_NOTIFICATION
     * uses.
     */
    public static final int MESSAGE_TYPE_SIMPLE = 0;
    public static final int MESSAGE_TYPE_HIDE = -3;
    /**
     * Event strings come in task and action pairs. Each action value is its task value with "task"
     * replaced by "action", as in "task_assign" and "action_assign".
     */
    public static final String MESSAGE_EVENT_TYPE_TASK = "task";
    public static final String MESSAGE_EVENT_TYPE_ACTION = "action";
    public static final String MESSAGE_EVENT_TYPE_TASK_PICKUP = "task_pickup";
    public static final String MESSAGE_EVENT_TYPE_ACTION_PICKUP = "action_pickup";
    public static final String MESSAGE_EVENT_TYPE_TASK_ASSIGN = "task_assign";
    public static final String MESSAGE_EVENT_TYPE_ACTION_ASSIGN = "action_assign";
    public static final String MESSAGE_EVENT_TYPE_TASK_CHANGE = "task_change";
    public static final String MESSAGE_EVENT_TYPE_ACTION_CHANGE = "action_change";
    public static final String MESSAGE_EVENT_TYPE_TASK_RESPONSE = "task_response";
    public static final String MESSAGE_EVENT_TYPE_ACTION_RESPONSE = "action_response";
    public static final int MESSAGE_TYPE_APPROVE = 1;
    public static final int MESSAGE_TYPE_ACTION = 2;
    public static final int MESSAGE_TYPE_TASK = 3;
    public static final int MESSAGE_TYPE_IMAGE = 4;
    public static final int MESSAGE_TYPE_FILE = 5;
    public static final int MESSAGE_TYPE_LEAVE = 6;
    public static final int MESSAGE_TYPE_DISCOUNT_REQUEST = 7;
    public static final int MESSAGE_TYPE_ATTENDANCE = 8;

    // NEW MESSAGE FROM NOTIFICATION
    public static final int CHAT_FROM_NOTIFICATION = -2;


    // RIGHTS INDICATOR
    public static final int CHANNEL_USER_RIGHT_READ = 0;
    /**
     * Rights rise with the number: read is 0, write is 1 and admin is 2.
     */
    public static final int CHANNEL_USER_RIGHT_WRITE = 1;
    public static final int CHANNEL_USER_RIGHT_ADMIN = 2;

    // STATUS INDICATOR
    public static final int CHANNEL_STATUS_CLOSE = 0;
    /**
     * Status codes are 0 for closed, 1 for open and 2 for archived. 0 is also the default of an
     * unset int such as ChannelModel.channelStatus, so a channel read without that key looks
     * closed.
     */
    public static final int CHANNEL_STATUS_OPEN = 1;
    public static final int CHANNEL_STATUS_ARCHIVE = 2;

    // FILTER INDICATOR
    public static final String CONTACT_FILTER_TYPE_BUSINESS = "business";
    public static final String CONTACT_FILTER_TYPE_DEPARTMENT = "department";
    public static final String CONTACT_FILTER_TYPE_ROLE = "role";
    public static final String CONTACT_FILTER_TYPE_UNIT = "unit";

    // FRAGMENT TAG
    public static final String ACTION_FRAGMENT_TAG = "action_fragment_tag";
    /**
     * Each fragment tag is its constant name in lowercase, and all values are distinct. Keep both
     * properties when adding a tag so that no two fragments share one.
     */
    public static final String ADD_CHANNEL_PARTICIPANT_FRAGMENT_TAG = "add_channel_participant_fragment_tag";
    public static final String ADD_CHANNEL_SELECTED_PARTICIPANT_FRAGMENT_TAG = "add_channel_selected_participant_fragment_tag";
    public static final String ARCHIVED_FRAGMENT_TAG = "archived_fragment_tag";
    public static final String CHAT_FRAGMENT_TAG = "chat_fragment_tag";
    public static final String CHAT_INFO_FRAGMENT_TAG = "chat_info_fragment_tag";
    public static final String COMPOSE_CHANNEL_FRAGMENT_TAG = "compose_channel_fragment_tag";
    public static final String COMPOSE_CHANNEL_PARTICIPANTS_FRAGMENT_TAG = "compose_channel_participants_fragment_tag";
    public static final String COMPOSE_DM_FRAGMENT_TAG = "compose_dm_fragment_tag";
    public static final String COMPOSE_PROJECT_FRAGMENT_TAG = "compose_project_fragment_tag";
    public static final String COMPOSE_PROJECT_PARTICIPANTS_FRAGMENT_TAG = "compose_project_participants_fragment_tag";
    public static final String CONTACT_FILTER_FRAGMENT_TAG = "contact_filter_fragment_tag";
    public static final String CONTACT_FRAGMENT_TAG = "contact_fragment_tag";
    public static final String MESSAGE_CREATE_ACTION_FRAGMENT_TAG = "message_create_action_fragment_tag";
    public static final String MESSAGE_DISCOUNT_ITEM_DETAIL_FRAGMENT_TAG = "message_discount_item_detail_fragment_tag";
    public static final String MESSAGE_FRAGMENT_TAG = "message_fragment_tag";
    public static final String MESSAGE_IMAGE_VIEWER_FRAGMENT_TAG = "message_image_viewer_fragment_tag";
}
