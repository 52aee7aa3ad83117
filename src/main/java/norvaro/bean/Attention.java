/*
 * Carries one followed user's profile in its userInfo field.
 */
package norvaro.bean;

/** 关注的用户 */
public class Attention extends Entity {
    public User userInfo;

    public User getUserInfo() {
        return userInfo;
    }
}
