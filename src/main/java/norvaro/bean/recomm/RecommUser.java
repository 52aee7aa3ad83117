/*
 * Recommended users payload on BaseCodeEntity: page size, name of the last category, the category
 * list and the users. Every field is public and is also returned as is by its getter.
 */
package norvaro.bean.recomm;

import norvaro.bean.User;
import norvaro.bean.BaseCodeEntity;

import java.util.ArrayList;

/** 推荐用户 */
public class RecommUser extends BaseCodeEntity {
    public int pageSize;
    public String lastCategoryName;
    public ArrayList<Category> categoryList;
    public ArrayList<User> userList;

    public int getPageSize() {
        return pageSize;
    }

    public String getLastCategoryName() {
        return lastCategoryName;
    }

    public ArrayList<Category> getCategoryList() {
        return categoryList;
    }

    public ArrayList<User> getUserList() {
        return userList;
    }
}
