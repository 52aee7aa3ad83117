/*
 * Collection found by search. It adds to Entity the collection's id and name, its owner's id,
 * nickname and avatar, a description, a subscription flag and its articles' cover images.
 */
package norvaro.bean.search;

import norvaro.bean.Folder;
import norvaro.bean.Entity;

import java.util.List;

/** 搜索到的集合 */
public class ArticleFolderList extends Entity {
    public int id;
    public int userId;
    public String nickName;
    public String headImg;
    public String folderName;
    public String folderDesc;
    public int isSubscibe; // -1 未订阅
    public List<Folder.ArticleCoverImgList> articleCoverImgList;

    /**
     * Any value other than -1 counts as subscribed, so both 0 and 1 return true. An unfilled field
     * keeps its default 0 and also reads as subscribed.
     */
    public boolean isSubscibe() {
        return isSubscibe != -1;
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFolderDesc() {
        return folderDesc;
    }

    public List<Folder.ArticleCoverImgList> getArticleCoverImgList() {
        return articleCoverImgList;
    }
}
