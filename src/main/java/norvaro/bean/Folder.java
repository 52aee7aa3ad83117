/*
 * Data holder for a collection: its folder record, owner, counts, subscribe and favorite flags,
 * articles and cover images. isSubscibe() turns the int flag into a boolean, and getCovers()
 * flattens the cover list into an array of non-empty image URLs.
 */
package norvaro.bean;

import android.text.TextUtils;

import java.util.List;
import java.util.ArrayList;
import java.io.Serializable;

/** 集合（收藏夹） */
public class Folder extends Entity {
    public FavoriteFolder favoriteFolder;
    public User user;
    public int userTotal;
    public int articleTotal;
    public int isSubscibe; // -1 未订阅
    public int isFavorite;
    public List<Article> articleList;
    public List<ArticleCoverImgList> articleCoverImgList;

    public boolean isSubscibe() {
        // Only -1 reads as not subscribed; 0 and every other value return true. The field and
        // method share a name, which Java allows.
        return isSubscibe != -1;
    }

    public List<ArticleCoverImgList> getCover() {
        return articleCoverImgList;
    }

    public String[] getCovers() {
        // Three covers with one null or empty coverWideImg give a two-element array; a null list
        // gives an empty array, never null.
        List<String> urls = new ArrayList<>();
        if (articleCoverImgList != null) {
            for (ArticleCoverImgList img : articleCoverImgList) {
                if (!TextUtils.isEmpty(img.coverWideImg)) {
                    urls.add(img.coverWideImg);
                }
            }
        }
        return urls.toArray(new String[urls.size()]);
    }

    public static class FavoriteFolder implements Serializable {
        public int id;
        public int userId;
        public String folderName;
        public String folderDesc;
        public String coverImg;

        public FavoriteFolder() {
        }

        /**
         * userId stays 0 with this constructor.
         */
        public FavoriteFolder(int id, String folderName, String folderDesc, String coverImg) {
            this.id = id;
            this.folderName = folderName;
            this.folderDesc = folderDesc;
            this.coverImg = coverImg;
        }

        public int getId() {
            return id;
        }

        public String getCoverImg() {
            return coverImg;
        }
    }

    /**
     * One cover image URL with its width and height.
     */
    public static class ArticleCoverImgList implements Serializable {
        public String coverWideImg;
        public int imgWidth;
        public int imgHeight;

        public String getCoverWideImg() {
            return coverWideImg;
        }

        public int getImgWidth() {
            return imgWidth;
        }

        public int getImgHeight() {
            return imgHeight;
        }
    }
}
