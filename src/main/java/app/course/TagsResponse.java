/*
 * Pairs the Tags list with the TagsAssociated list from one response. Unlike the list wrappers, it
 * does not extend ApiResponse, and each absent list reads as a new empty list.
 */
package app.course;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class TagsResponse {

    @SerializedName("TagsAssociated")
    private ArrayList<TagAssociation>   tagsAssociated;

    @SerializedName("Tags")
    private ArrayList<Tag>              tags;

    public ArrayList<TagAssociation> getTagsAssociated() {
        return tagsAssociated != null ? tagsAssociated : new ArrayList<>();
    }

    public ArrayList<Tag> getTags() {
        return tags != null ? tags : new ArrayList<>();
    }
}
