package app.course;

import ba.c_2;
import java.util.ArrayList;

/**
 * Both getters never return null; a missing list gives a new empty list that is not stored.
 */
public class TagsResponse {

    @c_2("TagsAssociated")
    private ArrayList<TagAssociation>   tagsAssociated;

    @c_2("Tags")
    private ArrayList<Tag>              tags;

    public ArrayList<TagAssociation> getTagsAssociated() {
        return tagsAssociated != null ? tagsAssociated : new ArrayList<>();
    }

    public ArrayList<Tag> getTags() {
        return tags != null ? tags : new ArrayList<>();
    }
}
