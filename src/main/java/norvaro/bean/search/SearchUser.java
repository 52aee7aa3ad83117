/*
 * User search result, adding the matched users to BaseCodeEntity.
 */
package norvaro.bean.search;

import norvaro.bean.User;
import norvaro.bean.BaseCodeEntity;

import java.util.ArrayList;

/** 用户搜索结果 */
public class SearchUser extends BaseCodeEntity {
    public ArrayList<User> userList;

    public ArrayList<User> getUserList() {
        return userList;
    }
}
