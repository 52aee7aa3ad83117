/*
 * Holds a followed user's info, follow status and counts, plus a list of their article covers.
 */
package norvaro.bean;

import com.norvaro.R;

import java.util.List;

public class CareUser{

    public User userInfoVO;
    public int attenStatus;
    public int isPopular;
    public int isContribution;
    public long newReleaseTime;
    public int articleCount;
    public int fansCount;
    public List<Article> coverList;


    /**
     * Maps attenStatus the same way Article.getIsAttenAuthorRes does. -1 and 0 give the unfollowed
     * icon, 1 the following icon, and any other value the mutual icon.
     */
    public int getAttenStatusRes() {
        int isAttenUserRes;
        if (attenStatus == -1 || attenStatus == 0) {
            isAttenUserRes = R.mipmap.norvaro_attent;
        } else {
            if (attenStatus == 1) {
                isAttenUserRes = R.mipmap.norvaro_attentting;
            } else {
                isAttenUserRes = R.mipmap.norvaro_attent_mutual;
            }
        }
        return isAttenUserRes;
    }

}
