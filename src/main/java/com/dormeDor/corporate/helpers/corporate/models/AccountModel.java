/*
 * Holds one account record that Gson maps from the JSON keys named in the SerializedName
 * annotations, plus three unannotated values for selection, colour and admin state. Every String
 * getter turns a null field into an empty string, so callers never receive null from them, while
 * int fields read 0 when their key is absent or null. The no-argument constructor lets Gson create
 * instances, and the full constructor sets all fifteen fields in declaration order.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

public class AccountModel
{
    /**
     * A missing or null AccountID leaves 0, which a caller cannot tell apart from a real id of 0.
     */
    @SerializedName("AccountID")
    private int accountID;
    @SerializedName("UserID")
    private int userID;
    @SerializedName("AccountName")
    private String accountName;
    /**
     * Each of the seven Firebase string fields comes from its own key; the model only stores these
     * values and does not check them.
     */
    @SerializedName("FirebaseSenderID")
    private String firebaseSenderID;
    @SerializedName("FirebaseProjectID")
    private String firebaseProjectID;
    @SerializedName("FirebaseApplicationIDAndroid")
    private String firebaseApplicationIDAndroid;
    @SerializedName("FirebaseAPIKeyAndroid")
    private String firebaseAPIKeyAndroid;
    @SerializedName("FirebaseDBUrl")
    private String firebaseDBUrl;
    @SerializedName("FirebaseStorageBucket")
    private String firebaseStorageBucket;
    @SerializedName("FirebaseClientID")
    private String firebaseClientID;
    /**
     * Carries the server's IsAdmin value as an int. The boolean isAdmin below is a separate field
     * that nothing in this class derives from it, so each must be set on its own.
     */
    @SerializedName("IsAdmin")
    private int isAdminInt;
    @SerializedName("CreationDate")
    private String creationDate;
    /**
     * These three fields have no SerializedName annotation, unlike the fields above.
     */
    private boolean isSelected;
    /**
     * With Gson's default naming, these unannotated fields are still read and written under their
     * Java names whenever such keys appear in the JSON.
     */
    private int colorCode;
    private boolean isAdmin;

    public int getAccountID()
    {
        return accountID;
    }

    public void setAccountID(int accountID)
    {
        this.accountID = accountID;
    }

    public int getUserID()
    {
        return userID;
    }

    public void setUserID(int userID)
    {
        this.userID = userID;
    }

    /**
     * Returns an empty string for a null name, so a missing AccountName and an empty one look the
     * same to callers; the other String getters follow the same rule.
     */
    public String getAccountName()
    {
        if (accountName != null) return accountName;
        else return "";
    }

    public void setAccountName(String accountName)
    {
        this.accountName = accountName;
    }

    public String getFirebaseSenderID()
    {
        if (firebaseSenderID != null) return firebaseSenderID;
        else return "";
    }

    public void setFirebaseSenderID(String firebaseSenderID)
    {
        this.firebaseSenderID = firebaseSenderID;
    }

    public String getFirebaseProjectID()
    {
        if (firebaseProjectID != null) return firebaseProjectID;
        else return "";
    }

    public void setFirebaseProjectID(String firebaseProjectID)
    {
        this.firebaseProjectID = firebaseProjectID;
    }

    public String getFirebaseApplicationIDAndroid()
    {
        if (firebaseApplicationIDAndroid != null) return firebaseApplicationIDAndroid;
        else return "";
    }

    public void setFirebaseApplicationIDAndroid(String firebaseApplicationIDAndroid)
    {
        this.firebaseApplicationIDAndroid = firebaseApplicationIDAndroid;
    }

    public String getFirebaseAPIKeyAndroid()
    {
        if (firebaseAPIKeyAndroid != null) return firebaseAPIKeyAndroid;
        else return "";
    }

    public void setFirebaseAPIKeyAndroid(String firebaseAPIKeyAndroid)
    {
        this.firebaseAPIKeyAndroid = firebaseAPIKeyAndroid;
    }

    public String getFirebaseDBUrl()
    {
        if (firebaseDBUrl != null) return firebaseDBUrl;
        else return "";
    }

    public void setFirebaseDBUrl(String firebaseDBUrl)
    {
        this.firebaseDBUrl = firebaseDBUrl;
    }

    public String getFirebaseStorageBucket()
    {
        if (firebaseStorageBucket != null) return firebaseStorageBucket;
        else return "";
    }

    public void setFirebaseStorageBucket(String firebaseStorageBucket)
    {
        this.firebaseStorageBucket = firebaseStorageBucket;
    }

    public String getFirebaseClientID()
    {
        if (firebaseClientID != null) return firebaseClientID;
        else return "";
    }

    public void setFirebaseClientID(String firebaseClientID)
    {
        this.firebaseClientID = firebaseClientID;
    }

    /**
     * Returns the raw value exactly as received, with no mapping to true or false.
     */
    public int getIsAdminInt()
    {
        return isAdminInt;
    }

    public void setIsAdminInt(int isAdminInt)
    {
        this.isAdminInt = isAdminInt;
    }

    public String getCreationDate()
    {
        if (creationDate != null) return creationDate;
        else return "";
    }

    public void setCreationDate(String creationDate)
    {
        this.creationDate = creationDate;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }

    public int getColorCode()
    {
        return colorCode;
    }

    public void setColorCode(int colorCode)
    {
        this.colorCode = colorCode;
    }

    /**
     * Reads only the boolean field and never consults isAdminInt.
     */
    public boolean isAdmin()
    {
        return isAdmin;
    }

    public void setAdmin(boolean admin)
    {
        isAdmin = admin;
    }

    /**
     * Gson uses this constructor, when one is present, to create an instance before filling fields
     * from JSON; all fields start at 0, false or null.
     */
    public AccountModel()
    {
    }

    /**
     * Stores every argument as given, including null strings, which the getters then report as
     * empty strings.
     */
    public AccountModel(int accountID, int userID, String accountName, String firebaseSenderID, String firebaseProjectID, String firebaseApplicationIDAndroid, String firebaseAPIKeyAndroid, String firebaseDBUrl, String firebaseStorageBucket, String firebaseClientID, int isAdminInt, String creationDate, boolean isSelected, int colorCode, boolean isAdmin)
    {
        this.accountID = accountID;
        this.userID = userID;
        this.accountName = accountName;
        this.firebaseSenderID = firebaseSenderID;
        this.firebaseProjectID = firebaseProjectID;
        this.firebaseApplicationIDAndroid = firebaseApplicationIDAndroid;
        this.firebaseAPIKeyAndroid = firebaseAPIKeyAndroid;
        this.firebaseDBUrl = firebaseDBUrl;
        this.firebaseStorageBucket = firebaseStorageBucket;
        this.firebaseClientID = firebaseClientID;
        this.isAdminInt = isAdminInt;
        this.creationDate = creationDate;
        this.isSelected = isSelected;
        this.colorCode = colorCode;
        this.isAdmin = isAdmin;
    }
}
