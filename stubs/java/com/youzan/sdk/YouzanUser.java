// Stand-in for the Youzan SDK (com.youzan.sdk) YouzanUser: the app user handed to the shop.
package com.youzan.sdk;

public class YouzanUser {

    private String userId;
    private String userName;
    private String nickName;
    private String telephone;
    private Integer gender;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }
}
