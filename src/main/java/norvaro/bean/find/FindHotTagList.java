/*
 * Hot tag on the discovery page, adding only its name to Entity.
 */
package norvaro.bean.find;

import norvaro.bean.Entity;

/** 发现页的热门标签 */
public class FindHotTagList extends Entity {
    public String tagName;

    public String getTagName() {
        return tagName;
    }
}
