/*
 * Request body for a blogger application. Setters fill in the applicant's real name, mobile phone,
 * social account, photos and chosen tags. Only the tags can be read back, through getTagsList.
 */
package norvaro.bean.apply.blog;

import norvaro.bean.ask.uparticle.PostTagsList;

import java.util.ArrayList;

/** 博主申请的请求体 */
public class ApplyBlog {
    private String realName;
    private String mobilePhone;
    private String socialAccount;
    private String photos;
    /**
     * Holds the list passed to setTagsList, not a copy, so later changes to that list show here;
     * null until set.
     */
    private ArrayList<PostTagsList> tagsList;

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setSocialAccount(String socialAccount) {
        this.socialAccount = socialAccount;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public ArrayList<PostTagsList> getTagsList() {
        return tagsList;
    }

    public void setTagsList(ArrayList<PostTagsList> tagsList) {
        this.tagsList = tagsList;
    }
}
