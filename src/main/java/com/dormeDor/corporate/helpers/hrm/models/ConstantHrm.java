/*
 * Groups the integer codes for attendance and leave states, the two working-type labels and the
 * fragment tag strings in one place, so callers can compare against names instead of raw numbers.
 */
package com.dormedor.corporate.helpers.hrm.models;

public class ConstantHrm {

    /**
     * Attendance approval codes run from 0 to 2. The leave statuses below reuse 0 to 2 and add 3,
     * so a bare int does not show which set it belongs to.
     */
    public static final int ATTENDANCE_STATUS_PENDING = 0;
    public static final int ATTENDANCE_STATUS_APPROVED = 1;
    public static final int ATTENDANCE_STATUS_DECLINED = 2;

    /**
     * Time-type and attendance-type codes are each 0 or 1, so code reading them must know which
     * pair it is handling.
     */
    public static final int ATTENDANCE_TIME_TYPE_IN = 0;
    public static final int ATTENDANCE_TIME_TYPE_OUT = 1;

    public static final int ATTENDANCE_TYPE_NORMAL = 0;
    public static final int ATTENDANCE_TYPE_CUSTOM = 1;

    public static final int LEAVE_STATUS_PENDING = 0;
    public static final int LEAVE_STATUS_ACCEPTED = 1;
    public static final int LEAVE_STATUS_REJECTED = 2;
    public static final int LEAVE_STATUS_CANCELLED = 3;

    public final static int LEAVE_WEEK_DAYS_OFFSET = 1;

    /**
     * These working-type labels are strings, not ints, so comparisons must use equals and match
     * case exactly.
     */
    public final static String EMPLOYEE_WORKING_TYPE_HOUR = "Hours";
    public final static String EMPLOYEE_WORKING_TYPE_RANGE = "Range";

    /**
     * Fragment tags are plain strings, and changing one changes the key under which that fragment
     * is found.
     */
    public final static String LEAVE_FRAGMENT_TAG = "leave_fragment_tag";
    public final static String LEAVE_DETAIL_FRAGMENT_TAG = "leave_fragment_tag";
    public final static String ATTENDANCE_FRAGMENT_TAG = "attendance_fragment_tag";
    public final static String WORK_SCHEDULE_FRAGMENT_TAG = "work_schedule_fragment_tag";
    public final static String ABSENTEE_FRAGMENT_TAG = "absentee_fragment_tag";
    public final static String PERFORMANCE_TARGET_FRAGMENT_TAG = "performance_target_fragment_tag";
    public final static String PAY_SLIP_FRAGMENT_TAG = "pay_slip_fragment_tag";
    public final static String EXPENSE_FRAGMENT_TAG = "expense_fragment_tag";

}
