/*
 * Holds one record as a mutable bean: article title and description, cover images, author details,
 * video links, counters for views, likes and comments, and a list of tag beans. Every field is
 * private and is reached only through a plain getter and setter pair, with no validation, defaults
 * or derived values. So unset ints read 0, the release time reads 0L, and unset strings and the
 * tag list read null. The nested TagsListBean follows the same pattern for each tag entry.
 */
package norvaro.bean;

import java.util.List;

public class CoverList {

    /**
     * Held as an int here, while TagsListBean.articleId is a String, so matching tags to this
     * record by id needs a conversion on one side.
     */
    private int id;
    private String articleTitle;
    private String articleDesc;
    private String coverImg;
    private String coverWideImg;
    private String coverDesc;
    /**
     * releaseStatus and status are separate ints; nothing in this class sets one from the other or
     * checks their values.
     */
    private int releaseStatus;
    private int authorUserId;
    private String authorNickName;
    private String authorHeadImg;
    private int authorExpertType;
    private String authorCategoryIcon;
    private int status;
    /**
     * Stored only; this class implements no Comparable or ordering of its own, so any sorting by
     * this value happens in callers.
     */
    private int sort;
    private String videoLink;
    /**
     * The accessors for this field are getMVideoLink and setMVideoLink, with a capital M, so code
     * that looks up accessors by name must use that spelling.
     */
    private String mVideoLink;
    private String videoDesc;
    /**
     * The only long field; a value beyond int range survives here, while every other number in
     * this class is an int.
     */
    private long releaseTime;
    private int pvTotal;
    private int likeTotal;
    /**
     * isLike is a String while isTopic below is an int, so checks against them need a string
     * comparison for one and a numeric one for the other.
     */
    private String isLike;
    private int commentTotal;
    private String webUrl;
    private int webPvTotal;
    private int isTopic;

    /**
     * Null until setTagsList is called; the getter hands back this same list reference, so changes
     * a caller makes to it show through this object.
     */
    private List<TagsListBean> tagsList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleDesc() {
        return articleDesc;
    }

    public void setArticleDesc(String articleDesc) {
        this.articleDesc = articleDesc;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getCoverWideImg() {
        return coverWideImg;
    }

    public void setCoverWideImg(String coverWideImg) {
        this.coverWideImg = coverWideImg;
    }

    public String getCoverDesc() {
        return coverDesc;
    }

    public void setCoverDesc(String coverDesc) {
        this.coverDesc = coverDesc;
    }

    public int getReleaseStatus() {
        return releaseStatus;
    }

    public void setReleaseStatus(int releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public int getAuthorUserId() {
        return authorUserId;
    }

    public void setAuthorUserId(int authorUserId) {
        this.authorUserId = authorUserId;
    }

    public String getAuthorNickName() {
        return authorNickName;
    }

    public void setAuthorNickName(String authorNickName) {
        this.authorNickName = authorNickName;
    }

    public String getAuthorHeadImg() {
        return authorHeadImg;
    }

    public void setAuthorHeadImg(String authorHeadImg) {
        this.authorHeadImg = authorHeadImg;
    }

    public int getAuthorExpertType() {
        return authorExpertType;
    }

    public void setAuthorExpertType(int authorExpertType) {
        this.authorExpertType = authorExpertType;
    }

    public String getAuthorCategoryIcon() {
        return authorCategoryIcon;
    }

    public void setAuthorCategoryIcon(String authorCategoryIcon) {
        this.authorCategoryIcon = authorCategoryIcon;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getMVideoLink() {
        return mVideoLink;
    }

    public void setMVideoLink(String mVideoLink) {
        this.mVideoLink = mVideoLink;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public int getPvTotal() {
        return pvTotal;
    }

    public void setPvTotal(int pvTotal) {
        this.pvTotal = pvTotal;
    }

    public int getLikeTotal() {
        return likeTotal;
    }

    public void setLikeTotal(int likeTotal) {
        this.likeTotal = likeTotal;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public int getWebPvTotal() {
        return webPvTotal;
    }

    public void setWebPvTotal(int webPvTotal) {
        this.webPvTotal = webPvTotal;
    }

    public int getIsTopic() {
        return isTopic;
    }

    public void setIsTopic(int isTopic) {
        this.isTopic = isTopic;
    }

    public List<TagsListBean> getTagsList() {
        return tagsList;
    }

    public void setTagsList(List<TagsListBean> tagsList) {
        this.tagsList = tagsList;
    }

    /**
     * Static, so it can be created without an enclosing CoverList instance, which reflection-based
     * binders need in order to build list elements.
     */
    public static class TagsListBean {
        private int id;
        private String tagName;
        private String tagImg;
        private String tagColor;
        private int type;
        private int customStatus;
        /**
         * Stored only; no code here sorts tags by this value.
         */
        private int sortLevel;
        /**
         * A String, unlike the int id of CoverList itself.
         */
        private String articleId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTagImg() {
            return tagImg;
        }

        public void setTagImg(String tagImg) {
            this.tagImg = tagImg;
        }

        public String getTagColor() {
            return tagColor;
        }

        public void setTagColor(String tagColor) {
            this.tagColor = tagColor;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCustomStatus() {
            return customStatus;
        }

        public void setCustomStatus(int customStatus) {
            this.customStatus = customStatus;
        }

        public int getSortLevel() {
            return sortLevel;
        }

        public void setSortLevel(int sortLevel) {
            this.sortLevel = sortLevel;
        }

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }
    }
}
