/*
 * A data holder for one search entry with id, qUserId, qNickName, qHeadImg, qContent and image URL
 * strings, each with a plain getter and setter.
 */
package norvaro.bean.search;

import java.util.ArrayList;

public class SQuesList {
    public int id;
    public int qUserId;
    public String qNickName;
    public String qHeadImg;
    public String qContent;
    /**
     * The fields are public, so the accessors are not the only way in; getImgUrl returns this same
     * list instance, so changes to it change the bean.
     */
    public ArrayList<String> imgUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQUserId() {
        return qUserId;
    }

    public void setQUserId(int qUserId) {
        this.qUserId = qUserId;
    }

    public String getQNickName() {
        return qNickName;
    }

    public void setQNickName(String qNickName) {
        this.qNickName = qNickName;
    }

    public String getQHeadImg() {
        return qHeadImg;
    }

    public void setQHeadImg(String qHeadImg) {
        this.qHeadImg = qHeadImg;
    }

    public String getQContent() {
        return qContent;
    }

    public void setQContent(String qContent) {
        this.qContent = qContent;
    }

    public ArrayList<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(ArrayList<String> imgUrl) {
        this.imgUrl = imgUrl;
    }
}
