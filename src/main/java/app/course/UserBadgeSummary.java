/*
 * Holds a per-user badge summary from Gson, with the badge count, the badge list as a single
 * string, manager IDs and role. String getters return "" for null, and the int IDs read 0 when
 * absent. The count and the string are separate fields, and nothing here keeps them in step.
 * Setters exist for every mapped field, so a summary can also be built by hand.
 */
package app.course;

import com.google.gson.annotations.SerializedName;

public class UserBadgeSummary {

    private boolean deleted;

    @SerializedName("UserID")
    private int userId;

    /**
     * An int count read from "TotalBadgeAcheived"; it is not derived from badgesAchieved.
     */
    @SerializedName("TotalBadgeAcheived")
    private int totalBadgesAchieved;

    /**
     * Held as one string, not a list; it is returned as received and never split here.
     */
    @SerializedName("BadgesAcheived")
    private String badgesAchieved;

    /**
     * Reads 0 when absent, which is the same value a missing line manager would give.
     */
    @SerializedName("LineManagerID")
    private int lineManagerId;

    @SerializedName("RoleID")
    private int roleId;

    @SerializedName("RoleName")
    private String roleName;

    /**
     * Stored apart from lineManagerId; the two can hold different users.
     */
    @SerializedName("ApprovingManagerID")
    private int approvingManagerId;

    @SerializedName("DeletedDate")
    private String deletedDate;

    public UserBadgeSummary() {

    }

    public int getApprovingManagerId() {

        return approvingManagerId;
    }

    public String getBadgesAchieved() {

        if (this.badgesAchieved != null)

            return this.badgesAchieved;

        return "";
    }

    public String getDeletedDate() {

        if (this.deletedDate != null)

            return this.deletedDate;

        return "";
    }

    public int getLineManagerId() {

        return this.lineManagerId;
    }

    public int getRoleId() {

        return this.roleId;
    }

    public String getRoleName() {

        if (this.roleName != null)

            return this.roleName;

        return "";
    }

    public int getTotalBadgesAchieved() {

        return this.totalBadgesAchieved;
    }

    public int getUserId() {

        return this.userId;
    }

    public void setApprovingManagerId(int approvingManagerId) {

        this.approvingManagerId = approvingManagerId;
    }

    public void setBadgesAchieved(String badgesAchieved) {

        this.badgesAchieved = badgesAchieved;
    }

    public void setDeletedDate(String deletedDate) {

        this.deletedDate = deletedDate;
    }

    public void setLineManagerId(int lineManagerId) {

        this.lineManagerId = lineManagerId;
    }

    public void setRoleId(int roleId) {

        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {

        this.roleName = roleName;
    }

    public void setTotalBadgesAchieved(int totalBadgesAchieved) {

        this.totalBadgesAchieved = totalBadgesAchieved;
    }

    public void setUserId(int userId) {

        this.userId = userId;
    }

    public void placeholder(boolean value) {

    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
