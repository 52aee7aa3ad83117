/*
 * Holds one article with its category, author, counter, cover and media data, and nests the Pic
 * and Tag types for pictures and tags. Most members are plain accessors. The derived getters turn
 * raw values into what the UI uses. getJumpType picks a jump type and caches it in a sentinel
 * field. getIsAttenAuthorRes maps the follow status to an icon resource. getPvTotalStr and
 * getCommentPvTotal shorten large counts with a k suffix. The cover and colour getters substitute
 * a fallback when the stored value is empty.
 */
package norvaro.bean;

import android.text.TextUtils;

import com.norvaro.R;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 文章实体类
 */

public class Article extends Entity {
    /**
     * Used as businessId when ShareBean.getBean builds share data from an article.
     */
    private int id;
    private int rootCategoryId;//一级类别ID
    private int secondCategoryId;//二级类别ID
    private int threeCategoryId;//三级类别ID
    private String rootCategoryColor;// '一级分类',
    private String rootCategoryName;
    private String secondCategoryName;
    private String threeCategoryName;
    private String secondCategoryColor;// '二级分类',
    private String articleTitle;//文章标题
    private String articleDesc;//文章简介
    /**
     * Public, so direct reads of either cover field skip the fallback applied by getCoverImg and
     * getCoverWideImg.
     */
    public String coverImg;// '封面图片',
    public String coverWideImg;// '宽封面图片',
    /**
     * Becomes the share content in ShareBean.getBean.
     */
    private String coverDesc;// '封面描述',
    private int releaseStatus;// '文章发布状态',
    /**
     * Long rather than long, so an absent date stays null; auto-unboxing a null here throws
     * NullPointerException.
     */
    private Long timerDate;// '定时发布日期',
    private int type;//'文章内容类型，\n    1:普通图文文章\n    2:视频文章\n    3:奔跑专题',
    private int status;//'状态：\n    0：草稿箱\n    1：已发布，上架\n    2：审核，未提交\n    3：已编辑，提交审核\n    4：审核拒绝\n    5：作者删除，下架\n    6：后台删除，下架',
    private int sort;// '排序',
    private String videoLink;//视频外链
    /**
     * Only this local link, not videoLink, decides between jump types 1 and 2.
     */
    private String mVideoLink;//本地视频地址
    private String videoDesc;//视频简介
    private int itemId;// '商品ID',
    private Long releaseTime;// '发布日期',
    private Long createTime;// '创建日期',
    private Long updateTime;// '更新日期',
    /**
     * Raw count; getPvTotalStr formats it for display.
     */
    private int pvTotal;// 'PV数',
    private int likeTotal;// '点赞数',
    private int webPvTotal;// 'web点击数',
    private int isTopic; //是否是专题:10:专题,0:非专题
    /**
     * ShareBean.getBean uses this as the share target URL.
     */
    private String webUrl;//活动h5链接

    private int isBrowse;//是否浏览 1是0否
    private int isComment;//是否评论 1是0否
    private int isLike;//是否点赞 1是0否
    /**
     * Raw count; getCommentPvTotal formats it for display.
     */
    private int commentTotal;// '评论数'
    private String brandLink;//品牌链接
    private String brandLinkName;//品牌链接名称

    /**
     * getJumpType returns 0 when this equals "1.0" and isTopic is not 10.
     */
    private String version;//新老版本专题

    private String authorNickName;
    private String authorHeadImg;
    private String authorCategoryIcon;
    private int authorUserId;
    private int authorExpertType;
    private String authorCategoryName;
    /**
     * Read by getIsAttenAuthorRes to pick the follow icon.
     */
    private int authorAttenStatus;//-1 我自己 0 未关注 1 已关注 2 互相关注

    /**
     * -1 marks the jump type as not yet computed; getJumpType replaces it with a value from 0 to 3
     * and returns that value from then on.
     */
    private int jumpType=-1;

    private List<Comment> commentList;
    private List<UpdatePhoto> articlePicList;
    /**
     * Tag ids as strings, kept apart from tagsList, which holds full Tag objects; the two are set
     * independently.
     */
    private List<String> tags; //标签id集合
    private int attentionTotal;// '关注数'

    public boolean isTop;// 是否置顶
    private int favoriteFolderId;//文章添加到哪个集合

    private int refreshPosition;//记录刷新时的位置
    private List<Tag> tagsList;

    private int imgWidth;//宽
    private int imgHeight;//高
    /**
     * Read through getImgColor, which substitutes white when empty.
     */
    private String imgColor;

    /**
     * Copies nickname, head image, id, category icon and expert type from the user.
     * authorCategoryName and authorAttenStatus are left as they were. A null author throws
     * NullPointerException on the first call.
     */
    public void setAuthor(User author) {
        this.authorNickName = author.getNickName();
        this.authorHeadImg = author.getHeadImg();
        this.authorUserId = author.getId();
        this.authorCategoryIcon = author.getCategoryIcon();
        this.authorExpertType = author.getExpertType();

    }

    /**
     * 计算并缓存跳转类型：3 专题，0 老版本专题，1 普通文章，2 视频文章
     */
    public int getJumpType() {
        // After the first call the cached value is returned even if isTopic, version or mVideoLink
        // change later.
        if (jumpType!=-1){
            return jumpType;
        }else{
            int jumpType;
            // Checks run in order and the first match wins. isTopic 10 gives 3; otherwise version
            // "1.0" gives 0; otherwise an empty local video link gives 1; otherwise 2. Example:
            // isTopic 0, version null, mVideoLink "a.mp4" gives 2.
            if (getIsTopic() == 10) {
                jumpType=3;
            } else {//新老专题处理
                // A null version just fails the test, because the literal is the receiver of
                // equals.
                if ("1.0".equals(getVersion())) {//原来一张封面图的专题
                    jumpType=0;
                } else {//新专题列表或者正常文章
                    // TextUtils.isEmpty treats null and "" alike, so either one gives jump type 1.
                    if (TextUtils.isEmpty(getmVideoLink())) {
                        jumpType = 1;
                    } else { //视频文章跳转
                        jumpType = 2;
                    }
                }
            }
            // The local variable shadows the field, so this.jumpType is needed to store the cache.
            this.jumpType=jumpType;
            return jumpType;
        }
    }

    public int getAuthorAttenStatus() {
        return authorAttenStatus;
    }

    public int getIsAttenAuthorRes() {
        int isAttenAuthorRes;
        // -1 and 0 share the unfollowed icon and 1 gets the following icon. Every other value, 2
        // or anything unexpected, falls through to the mutual icon.
        if (authorAttenStatus == -1 || authorAttenStatus == 0) {
            isAttenAuthorRes = R.mipmap.norvaro_attent;
        } else {
            if (authorAttenStatus == 1) {
                isAttenAuthorRes = R.mipmap.norvaro_attentting;
            } else {
                isAttenAuthorRes = R.mipmap.norvaro_attent_mutual;
            }
        }
        return isAttenAuthorRes;
    }

    /**
     * Nothing is cached for the icon, so the next getIsAttenAuthorRes call reflects the new status
     * at once.
     */
    public void setAuthorAttenStatus(int authorAttenStatus) {
        this.authorAttenStatus = authorAttenStatus;
    }

    public int getFavoriteFolderId() {
        return favoriteFolderId;
    }

    public void setFavoriteFolderId(int favoriteFolderId) {
        this.favoriteFolderId = favoriteFolderId;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<UpdatePhoto> getArticlePicList() {
        return articlePicList;
    }

    public void setArticlePicList(List<UpdatePhoto> articlePicList) {
        this.articlePicList = articlePicList;
    }

    public List<Comment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<Comment> commentList) {
        this.commentList = commentList;
    }

    public int getAttentionTotal() {
        return attentionTotal;
    }

    public void setAttentionTotal(int attentionTotal) {
        this.attentionTotal = attentionTotal;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBrandLink() {
        return brandLink;
    }

    public void setBrandLink(String brandLink) {
        this.brandLink = brandLink;
    }

    public String getBrandLinkName() {
        return brandLinkName;
    }

    public void setBrandLinkName(String brandLinkName) {
        this.brandLinkName = brandLinkName;
    }

    public int getRefreshPosition() {
        return refreshPosition;
    }

    public void setRefreshPosition(int refreshPosition) {
        this.refreshPosition = refreshPosition;
    }

    public int getAuthorExpertType() {
        return authorExpertType;
    }

    public void setAuthorExpertType(int authorExpertType) {
        this.authorExpertType = authorExpertType;
    }

    public String getAuthorCategoryName() {
        return authorCategoryName;
    }

    public void setAuthorCategoryName(String authorCategoryName) {
        this.authorCategoryName = authorCategoryName;
    }

    /**
     * id
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * 一级分类
     */
    public int getRootCategoryId() {
        return rootCategoryId;
    }

    public void setRootCategoryId(int rootCategoryId) {
        this.rootCategoryId = rootCategoryId;
    }

    /**
     * 二级分类
     */
    public int getSecondCategoryId() {
        return secondCategoryId;
    }

    public void setSecondCategoryId(int secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    /**
     * 三级分类
     */
    public int getThreeCategoryId() {
        return threeCategoryId;
    }

    public void setThreeCategoryId(int threeCategoryId) {
        this.threeCategoryId = threeCategoryId;
    }

    public String getRootCategoryName() {
        return rootCategoryName;
    }

    public void setRootCategoryName(String rootCategoryName) {
        this.rootCategoryName = rootCategoryName;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public String getThreeCategoryName() {
        return threeCategoryName;
    }

    public void setThreeCategoryName(String threeCategoryName) {
        this.threeCategoryName = threeCategoryName;
    }

    /**
     * 一级分类色值
     */
    public String getRootCategoryColor() {
        return rootCategoryColor;
    }

    public void setRootCategoryColor(String rootCategoryColor) {
        this.rootCategoryColor = rootCategoryColor;
    }

    /**
     * 二级分类色值
     */
    public String getSecondCategoryColor() {
        return secondCategoryColor;
    }

    public void setSecondCategoryColor(String secondCategoryColor) {
        this.secondCategoryColor = secondCategoryColor;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    /**
     * 文章简介
     */
    public String getArticleDesc() {
        return articleDesc;
    }

    public void setArticleDesc(String articleDesc) {
        this.articleDesc = articleDesc;
    }

    /**
     * 封面图片
     */
    public String getCoverImg() {
        // Falls back to coverWideImg when coverImg is null or empty. If both are empty, the wide
        // value, possibly null, is returned. Example: coverImg "" and coverWideImg "w.jpg" give
        // "w.jpg".
        return TextUtils.isEmpty(coverImg) ? coverWideImg : coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getCoverWideImg() {
        // Mirror of getCoverImg: prefers coverWideImg and falls back to coverImg when it is null
        // or empty.
        return TextUtils.isEmpty(coverWideImg) ? coverImg : coverWideImg;
    }

    public void setCoverWideImg(String coverWideImg) {
        this.coverWideImg = coverWideImg;
    }

    /**
     * 封面描述
     */
    public String getCoverDesc() {
        return coverDesc;
    }

    public void setCoverDesc(String coverDesc) {
        this.coverDesc = coverDesc;
    }

    /**
     * 文章发布状态
     */
    public int getReleaseStatus() {
        return releaseStatus;
    }

    public void setReleaseStatus(int releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    /**
     * 定时发布日期
     */
    public Long getTimerDate() {
        return timerDate;
    }

    public void setTimerDate(Long timerDate) {
        this.timerDate = timerDate;
    }

    /**
     * 文章内容类型
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 状态
     */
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

    public String getmVideoLink() {
        return mVideoLink;
    }

    public void setmVideoLink(String mVideoLink) {
        this.mVideoLink = mVideoLink;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public Long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(Long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Shortens pvTotal for display in three bands.
     */
    public String getPvTotalStr() {
        String result;
        // Below 1000 the exact count is shown; negative counts also take this branch and print as
        // they are.
        if (pvTotal < 1000) {
            result = pvTotal + "";
        } else if (pvTotal < 10000) {
            // From 1000 to 9999 the count is divided as a float and formatted with at most one
            // decimal. For example, 1234 gives "1.2k" and 1000 gives "1k". DecimalFormat rounds
            // half-even by default, so 9960 becomes "10k" here.
            DecimalFormat myformat = new DecimalFormat("0.#");
            result = myformat.format(pvTotal / (float) 1000) + "k";
        } else {
            // From 10000 up, integer division drops the remainder, so 25678 gives "25k" and 10999
            // gives "10k", with no decimal.
            result = pvTotal / 1000 + "k";
        }
        return result;
    }

    /**
     * PV数
     */
    public int getPvTotal() {
        return pvTotal;
    }

    public void setPvTotal(int pvTotal) {
        this.pvTotal = pvTotal;
    }

    /**
     * 点赞数
     */
    public int getLikeTotal() {
        return likeTotal;
    }

    public void setLikeTotal(int likeTotal) {
        this.likeTotal = likeTotal;
    }

    /**
     * web点击数
     */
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

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getAuthorHeadImg() {
        return authorHeadImg;
    }

    public void setAuthorHeadImg(String authorHeadImg) {
        this.authorHeadImg = authorHeadImg;
    }

    public String getAuthorCategoryIcon() {
        return authorCategoryIcon;
    }

    public void setAuthorCategoryIcon(String authorCategoryIcon) {
        this.authorCategoryIcon = authorCategoryIcon;
    }

    public String getAuthorNickName() {
        return authorNickName;
    }

    public void setAuthorNickName(String authorNickName) {
        this.authorNickName = authorNickName;
    }

    /**
     * 评论数
     */
    public int getCommentTotal() {
        return commentTotal;
    }

    /**
     * Same banding as getPvTotalStr, applied to commentTotal. 999 stays "999", 4560 becomes "4.6k"
     * and 12000 becomes "12k".
     */
    public String getCommentPvTotal() {
        String result;
        if (commentTotal < 1000) {
            result = commentTotal + "";
        } else if (commentTotal < 10000) {
            DecimalFormat myformat = new DecimalFormat("0.#");
            result = myformat.format(commentTotal / (float) 1000) + "k";
        } else {
            result = commentTotal / 1000 + "k";
        }
        return result;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsBrowse() {
        return isBrowse;
    }

    public void setIsBrowse(int isBrowse) {
        this.isBrowse = isBrowse;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getAuthorUserId() {
        return authorUserId;
    }

    public void setAuthorUserId(int authorUserId) {
        this.authorUserId = authorUserId;
    }

    public List<Tag> getTagsList() {
        return tagsList;
    }

    public void setTagsList(List<Tag> tagsList) {
        this.tagsList = tagsList;
    }


    /**
     * 画册
     */
    public static class Pic implements Serializable {

        /**
         * Public fields that also have matching accessors; the class is Serializable, so instances
         * can be passed in serialized form.
         */
        public int id;
        public int articleCoverId;
        public String imgUrl;
        public int imgWidth;
        public int imgHeight;
        public String imgDesc;
        public String imgTitle;
        public int sortLevel;
        public int status;
        public long createTime;
        public long updateTime;
        public String videoLink;
        public String coverWideImg;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getArticleCoverId() {
            return articleCoverId;
        }

        public void setArticleCoverId(int articleCoverId) {
            this.articleCoverId = articleCoverId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getImgWidth() {
            return imgWidth;
        }

        public void setImgWidth(int imgWidth) {
            this.imgWidth = imgWidth;
        }

        public int getImgHeight() {
            return imgHeight;
        }

        public void setImgHeight(int imgHeight) {
            this.imgHeight = imgHeight;
        }

        public String getImgDesc() {
            return imgDesc;
        }

        public void setImgDesc(String imgDesc) {
            this.imgDesc = imgDesc;
        }

        public String getImgTitle() {
            return imgTitle;
        }

        public void setImgTitle(String imgTitle) {
            this.imgTitle = imgTitle;
        }

        public int getSortLevel() {
            return sortLevel;
        }

        public void setSortLevel(int sortLevel) {
            this.sortLevel = sortLevel;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getVideoLink() {
            return videoLink;
        }

        public void setVideoLink(String videoLink) {
            this.videoLink = videoLink;
        }
    }


    /**
     * A tag that can nest child tags through subTagList, so a tag list can form a tree. It also
     * carries article, tag and business ids alongside its display fields.
     */
    public static class Tag implements Serializable {

        private int id;
        private int parentId;
        private String tagName;
        private String tagDesc;
        private String tagColor;
        private int type;
        private String tagImg;
        private int customStatus;
        private int status;
        /**
         * Kept as a String here, unlike the int sortLevel of Pic and Banner.
         */
        private String sortLevel;

        //专题 布局类别
        private int layout;
        /**
         * Each child is itself a Tag and may hold its own subTagList.
         */
        private List<Tag> subTagList;
        private int articleId;
        private int tagId;
        private int businessId;
        private String brandTagNames;


        public int getLayout() {
            return layout;
        }

        public void setLayout(int layout) {
            this.layout = layout;
        }

        public List<Tag> getSubTagList() {
            return subTagList;
        }

        public void setSubTagList(List<Tag> subTagList) {
            this.subTagList = subTagList;
        }

        public int getArticleId() {
            return articleId;
        }

        public void setArticleId(int articleId) {
            this.articleId = articleId;
        }

        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public int getBusinessId() {
            return businessId;
        }

        public void setBusinessId(int businessId) {
            this.businessId = businessId;
        }

        public String getBrandTagNames() {
            return brandTagNames;
        }

        public void setBrandTagNames(String brandTagNames) {
            this.brandTagNames = brandTagNames;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTagDesc() {
            return tagDesc;
        }

        public void setTagDesc(String tagDesc) {
            this.tagDesc = tagDesc;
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

        public String getTagImg() {
            return tagImg;
        }

        public void setTagImg(String tagImg) {
            this.tagImg = tagImg;
        }

        public int getCustomStatus() {
            return customStatus;
        }

        public void setCustomStatus(int customStatus) {
            this.customStatus = customStatus;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSortLevel() {
            return sortLevel;
        }

        public void setSortLevel(String sortLevel) {
            this.sortLevel = sortLevel;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }
    }

    /**
     * Article-level image size, separate from the per-picture sizes held in Pic.
     */
    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getImgColor() {
        // Writes the "#ffffff" default back into the field, so reading an empty colour also
        // changes the stored state until setImgColor is called again.
        if (TextUtils.isEmpty(imgColor)) {
            imgColor = "#ffffff";
        }
        return imgColor;
    }

    public void setImgColor(String imgColor) {
        this.imgColor = imgColor;
    }
}
