/*
 * Discovery page payload on top of BaseCodeEntity: hot search words, users and hot tags. The tags
 * are typed as List and the other two as ArrayList; any of them stays null unless filled.
 */
package norvaro.bean.find;

import norvaro.bean.User;
import norvaro.bean.BaseCodeEntity;

import java.util.List;
import java.util.ArrayList;

/** 发现页 */
public class FindAll extends BaseCodeEntity {
    public ArrayList<String> hotwdList;
    public ArrayList<User> userList;
    public List<FindHotTagList> hotTagList;

    public ArrayList<String> getHotwdList() {
        return hotwdList;
    }

    public ArrayList<User> getUserList() {
        return userList;
    }

    public List<FindHotTagList> getHotTagList() {
        return hotTagList;
    }
}
