/*
 * Phone contact holding a name and a phone number as strings.
 */
package norvaro.bean.friend;

/** 手机通讯录联系人 */
public class FindContact {
    public String name;
    public String phoneNum;

    public String getName() {
        return name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
