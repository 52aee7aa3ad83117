/*
 * Tag picked when publishing, written through setters: tag id, parent id, name, type and brand tag
 * names. Only the brand tag names have a getter.
 */
package norvaro.bean.ask.uparticle;

import java.io.Serializable;

/** 发布时选中的标签 */
public class PostTagsList implements Serializable {
    private int tagId;
    private int parentId;
    private String tagName;
    private int type;
    /**
     * One string for all brand tag names; null until setBrandTagNames is called.
     */
    private String brandTagNames;

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBrandTagNames() {
        return brandTagNames;
    }

    public void setBrandTagNames(String brandTagNames) {
        this.brandTagNames = brandTagNames;
    }
}
