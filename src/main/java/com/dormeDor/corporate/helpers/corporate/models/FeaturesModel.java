/*
 * Holds one feature record decoded by Gson. Its five annotated fields are bound to snake_case
 * keys, and a selection flag is kept on the object. The name getter never yields null, so callers
 * can use the name without a null check. Numeric and boolean fields fall back to Java defaults of
 * 0 and false when a key is absent.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

public class FeaturesModel {

    @SerializedName("feature_id")
    private int featureID;

    @SerializedName("module_id")
    private int moduleID;

    @SerializedName("feature_name")
    private String featureName;

    @SerializedName("feature_status")
    private boolean featureStatus;

    @SerializedName("feature_sequence")
    private int featureSequence;

    /**
     * Neither constructor takes this flag, so it stays false until setSelected is called.
     */
    private boolean isSelected;

    public FeaturesModel() {
    }

    /**
     * Builds a feature in code without going through JSON, and leaves the selection flag at false.
     */
    public FeaturesModel(int featureID, int moduleID, String featureName, boolean featureStatus, int featureSequence) {
        this.moduleID = moduleID;
        this.featureID = featureID;
        this.featureName = featureName;
        this.featureStatus = featureStatus;
        this.featureSequence = featureSequence;
    }

    public int getFeatureID() {
        return featureID;
    }

    public void setFeatureID(int featureID) {
        this.featureID = featureID;
    }

    public String getFeatureName() {
        // A missing or null feature_name comes back as an empty string, so a caller can tell that
        // no name was given only by checking isEmpty().
        if (featureName != null) return featureName;
        return "";
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public boolean isFeatureStatus() {
        return featureStatus;
    }

    public void setFeatureStatus(boolean featureStatus) {
        this.featureStatus = featureStatus;
    }

    public int getFeatureSequence() {
        return featureSequence;
    }

    public void setFeatureSequence(int featureSequence) {
        this.featureSequence = featureSequence;
    }

    public int getModuleID() {
        return moduleID;
    }

    public void setModuleID(int moduleID) {
        this.moduleID = moduleID;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
