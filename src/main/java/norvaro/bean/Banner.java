/*
 * Holds one home-screen banner entry: where it appears (homeType) and what it points at
 * (businessId, linkUrl, or a Folder in favoriteFolderVO). It also carries the banner's images,
 * ordering, status and type codes. All members are plain accessors with no derived logic, so every
 * value is returned exactly as stored.
 */
package norvaro.bean;

/**
 * 首页banner
 */

public class Banner extends Entity {

    //	广告id
    private int id;

    private int homeType;// '首页，动态，奔跑，话题，精选 1-4',
    private int businessId;// '业务id（专题/文章id/品牌id）',
    private String coverImg;// '封面图url',
    private String coverWideImg;// '宽封面图片',
    private int sortLevel;// '排序'
    /**
     * Primitive long, so an unset time reads as 0 rather than null, unlike Article's Long times.
     */
    private long createTime;// '创建时间'
    private long updateTime;// '更新时间'
    private String businessTitle;
    private String linkUrl;
    private String businessDesc;
    private int status;//0:草稿，1：上架，5：下架
    private int type;//0:无（移动端无效），1->业务图片 2->链接 3-> 纯图片
    /**
     * Stays null unless setFavoriteFolderVO assigns it, so callers must check it before use.
     */
    private Folder favoriteFolderVO;//banner中的组集数据

    public Folder getFavoriteFolderVO() {
        return favoriteFolderVO;
    }

    public void setFavoriteFolderVO(Folder favoriteFolderVO) {
        this.favoriteFolderVO = favoriteFolderVO;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHomeType() {
        return homeType;
    }

    public void setHomeType(int homeType) {
        this.homeType = homeType;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    /**
     * Unlike Article.getCoverImg, this returns coverImg as stored with no fallback to
     * coverWideImg, so callers must handle an empty value.
     */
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


    public int getSortLevel() {
        return sortLevel;
    }

    public void setSortLevel(int sortLevel) {
        this.sortLevel = sortLevel;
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

    public String getBusinessTitle() {
        return businessTitle;
    }

    public void setBusinessTitle(String businessTitle) {
        this.businessTitle = businessTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getBusinessDesc() {
        return businessDesc;
    }

    public void setBusinessDesc(String businessDesc) {
        this.businessDesc = businessDesc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the raw code; nothing here checks that it is one of the values listed on the field.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
