/*
 * Profile data for one user: identity, contact details, type codes, level and points, follow
 * status, and many activity counters. Two methods derive display values: getGenderStr maps the
 * nullable gender code to a label, and getAttenStatusRes maps the follow status to an icon
 * resource. Everything else is public fields with plain getters, and only some fields have
 * setters.
 */
package norvaro.bean;

import com.norvaro.R;

import java.util.List;
import java.util.ArrayList;

/** 用户 */
public class User extends Entity {
    public int id;
    public String nickName;
    public String headImg;
    public String intro;
    /**
     * Integer rather than int, so a missing value stays null and reads as unknown.
     */
    public Integer gender;
    public long birthday;
    public String country;
    public String province;
    public String city;
    public String email;
    public String mobilePhone;
    /**
     * bindStatus, registerType, userType, expertType and blogger are int codes that no method in
     * this class interprets.
     */
    public int bindStatus;
    public int registerType;
    public int userType;
    public int expertType;
    public int blogger;
    public String categoryIcon;
    public String categoryName;
    public String feature;
    public int level;
    public int point;
    public int pointUsable;
    public long createTime;
    /**
     * The codes are listed on getAttenStatusRes.
     */
    public int attenStatus;
    /**
     * articleCount and articleTotal are separate fields; only articleTotal has a setter, and
     * nothing here links the two.
     */
    public int articleCount;
    public int articleTotal;
    public int answerCount;
    public int questionCount;
    public int attensCount;
    public int fansCount;
    public int createFoldersCount;
    public int subscribeFolderCount;
    /**
     * Declared as ArrayList, not List, so getArticleList returns the concrete type.
     */
    public ArrayList<Article> articleList;
    public int questionId;
    public String commentContent;
    public List<String> picList;

    public String getGenderStr() {
        // Null is checked first because switching on a null Integer throws NullPointerException
        // when it is unboxed.
        if (gender == null) {
            return "未知";
        }
        // 0 and 2 give labels built from "女", and 1 and 3 give labels built from "男"; any other
        // code, such as 5, falls to "未知".
        switch (gender) {
            case 0:
                return "女";
            case 1:
                return "男";
            case 2:
                return "女女";
            case 3:
                return "男男";
            default:
                return "未知";
        }
    }

    /** -1 为自己，0 未关注，1 已关注，2 互相关注 */
    public int getAttenStatusRes() {
        // Self (-1) and not followed (0) share one icon.
        if (attenStatus == -1 || attenStatus == 0) {
            return R.mipmap.norvaro_attent;
        }
        // 1 gives the following icon; 2 and any other value, such as 7, give the mutual icon.
        return attenStatus == 1 ? R.mipmap.norvaro_attentting : R.mipmap.norvaro_attent_mutual;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    /**
     * From here on most fields have only getters; attenStatus, articleTotal and answerCount also
     * have setters.
     */
    public int getRegisterType() {
        return registerType;
    }

    public int getUserType() {
        return userType;
    }

    public int getExpertType() {
        return expertType;
    }

    public int getBlogger() {
        return blogger;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getFeature() {
        return feature;
    }

    public int getLevel() {
        return level;
    }

    public int getPoint() {
        return point;
    }

    public int getPointUsable() {
        return pointUsable;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getAttenStatus() {
        return attenStatus;
    }

    public void setAttenStatus(int attenStatus) {
        this.attenStatus = attenStatus;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public int getArticleTotal() {
        return articleTotal;
    }

    public void setArticleTotal(int articleTotal) {
        this.articleTotal = articleTotal;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getAttensCount() {
        return attensCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getCreateFoldersCount() {
        return createFoldersCount;
    }

    public int getSubscribeFolderCount() {
        return subscribeFolderCount;
    }

    public ArrayList<Article> getArticleList() {
        return articleList;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public List<String> getPicList() {
        return picList;
    }
}
