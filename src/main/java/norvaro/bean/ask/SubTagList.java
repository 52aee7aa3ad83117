/*
 * Second-level tag as a plain serializable record: its own id, its parent tag's id, a name, an
 * image and an int type, each with a getter.
 */
package norvaro.bean.ask;

import java.io.Serializable;

/** 二级标签 */
public class SubTagList implements Serializable {
    public int id;
    public int parentId;
    public String tagName;
    public String tagImg;
    public int type;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagImg() {
        return tagImg;
    }

    public int getType() {
        return type;
    }
}
