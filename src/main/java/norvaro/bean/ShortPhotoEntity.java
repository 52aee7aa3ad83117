/*
 * Draft of a short photo post: title, description, tag strings and the photos to upload as
 * UpdatePhoto entries, each with plain accessors.
 */
package norvaro.bean;

import java.util.List;

/** 短图文草稿 */
public class ShortPhotoEntity extends Entity {
    public String title;
    public String depict;
    public List<String> tagList;
    public List<UpdatePhoto> photoList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDepict() {
        return depict;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        // Stores the caller's list reference, so later changes to that list show here too.
        this.tagList = tagList;
    }

    public List<UpdatePhoto> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<UpdatePhoto> photoList) {
        // Same as setTagList: the given list itself is kept.
        this.photoList = photoList;
    }
}
