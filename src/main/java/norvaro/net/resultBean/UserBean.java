/*
 * Holds a user profile response with isAtten and the article and answer totals.
 */
package norvaro.net.resultBean;

import norvaro.bean.User;

/** 用户信息 */
public class UserBean {
    public int resultCode;
    public User user;
    public int isAtten;
    public int articleTotal;
    public int answerTotal;
}
