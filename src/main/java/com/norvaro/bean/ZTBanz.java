/*
 * Decodes a three-level structure: ItemTopCateBean categories each hold a list of ItemTopBean
 * items, and each ItemTopTimeCateBean groups a topTime value with its own list of categories. The
 * outer object offers the categories two ways, as a flat itemTopCateList and as
 * itemTopTimeCateList grouped by topTime, and it also holds a bare topTimeList of long values.
 * Each of these is filled from its own JSON key, and nothing here keeps the flat list, the groups
 * and topTimeList consistent. Every nested class skips unknown keys, and absent fields stay 0 or
 * null.
 */
package com.norvaro.bean;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ZTBanz
{
    /**
     * Two fields share this line: the result code, and the flat category list with no grouping by
     * time.
     */
    private int resultCode;    private List<ItemTopCateBean> itemTopCateList;
    /**
     * Declared as ArrayList instead of List, so the setter accepts only an ArrayList and Jackson
     * builds one when decoding.
     */
    private ArrayList<Long> topTimeList;
    /**
     * Each entry has a topTime and the categories for it; ItemTopCateBean also has its own
     * topTime, which nothing here compares with the group's.
     */
    private List<ItemTopTimeCateBean> itemTopTimeCateList;

    public List<ItemTopTimeCateBean> getItemTopTimeCateList()
    {
        return itemTopTimeCateList;
    }

    public void setItemTopTimeCateList(List<ItemTopTimeCateBean> itemTopTimeCateList)
    {
        this.itemTopTimeCateList = itemTopTimeCateList;
    }

    public int getResultCode()
    {
        return resultCode;
    }

    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
    }

    public List<ItemTopCateBean> getItemTopCateList()
    {
        return itemTopCateList;
    }

    public void setItemTopCateList(List<ItemTopCateBean> itemTopCateList)
    {
        this.itemTopCateList = itemTopCateList;
    }

    public ArrayList<Long> getTopTimeList()
    {
        return topTimeList;
    }

    public void setTopTimeList(ArrayList<Long> topTimeList)
    {
        this.topTimeList = topTimeList;
    }

    /**
     * A group of categories under one topTime value, using the same ItemTopCateBean type as the
     * flat list.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ItemTopTimeCateBean
    {
        private long topTime;
        /**
         * The key is itemTopCategoryList, not the outer itemTopCateList; Jackson matches names
         * exactly, so JSON using one key will not fill the other.
         */
        private List<ItemTopCateBean> itemTopCategoryList;

        public long getTopTime()
        {
            return topTime;
        }

        public void setTopTime(long topTime)
        {
            this.topTime = topTime;
        }

        public List<ItemTopCateBean> getItemTopCategoryList()
        {
            return itemTopCategoryList;
        }

        public void setItemTopCategoryList(List<ItemTopCateBean> itemTopCategoryList)
        {
            this.itemTopCategoryList = itemTopCategoryList;
        }
    }
    /**
     * One category with its name, color string and web URL, its ordering and state ints, three
     * long time values and its list of items.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ItemTopCateBean
    {
        private int id;
        private String categoryName;
        /**
         * Kept as raw text; no format is parsed or checked here.
         */
        private String color;
        /**
         * Stored only; no list is sorted by it here, so every list keeps the order the JSON gave.
         */
        private int sortLevel;
        /**
         * status and releaseStatus are separate ints with no meaning assigned in this code; an
         * absent key gives 0.
         */
        private int status;
        private int releaseStatus;
        private long topTime;
        /**
         * createTime and updateTime are longs with no unit or zone applied; nothing here converts
         * them to dates.
         */
        private long createTime;
        private long updateTime;
        /**
         * Items of this category; null when the key is absent, so iteration needs a check.
         */
        private List<ItemTopBean> itemTopList;
        private String webUrl;

        public String getWebUrl()
        {
            return webUrl;
        }

        public void setWebUrl(String webUrl)
        {
            this.webUrl = webUrl;
        }

        public int getId()
        {
            return id;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public String getCategoryName()
        {
            return categoryName;
        }

        public void setCategoryName(String categoryName)
        {
            this.categoryName = categoryName;
        }

        public int getSortLevel()
        {
            return sortLevel;
        }

        public void setSortLevel(int sortLevel)
        {
            this.sortLevel = sortLevel;
        }

        public int getStatus()
        {
            return status;
        }

        public void setStatus(int status)
        {
            this.status = status;
        }

        public int getReleaseStatus()
        {
            return releaseStatus;
        }

        public void setReleaseStatus(int releaseStatus)
        {
            this.releaseStatus = releaseStatus;
        }

        public long getTopTime()
        {
            return topTime;
        }

        public void setTopTime(long topTime)
        {
            this.topTime = topTime;
        }

        public long getCreateTime()
        {
            return createTime;
        }

        public void setCreateTime(long createTime)
        {
            this.createTime = createTime;
        }

        public long getUpdateTime()
        {
            return updateTime;
        }

        public void setUpdateTime(long updateTime)
        {
            this.updateTime = updateTime;
        }

        public List<ItemTopBean> getItemTopList()
        {
            return itemTopList;
        }

        public void setItemTopList(List<ItemTopBean> itemTopList)
        {
            this.itemTopList = itemTopList;
        }

        public String getColor()
        {
            return color;
        }

        public void setColor(String color)
        {
            this.color = color;
        }
    }
    /**
     * One entry in a category's item list, holding link ids, ordering values, a state, and display
     * fields for an item.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ItemTopBean
    {

        private int id;
        /**
         * An int like ItemTopCateBean.id, but nothing here links an item to the category that
         * contains it.
         */
        private int topCategoryId;
        private int itemId;
        private int sortLevel;
        /**
         * Held beside sortLevel with no logic comparing the two; both are stored as received.
         */
        private int beforeLevel;

        private int status;
        /**
         * A String while pvTotal is an int, so this value is kept as text and no arithmetic is
         * done on it here.
         */
        private String useTotal;
        private String itemName;
        private String itemImg;
        /**
         * A float, like startGrade, stored as decoded with no rounding or currency handling.
         */
        private float price;
        private int pvTotal;
        private String itemSpec;
        /**
         * Held as a float with no range check.
         */
        private float startGrade;

        public int getId()
        {
            return id;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public int getTopCategoryId()
        {
            return topCategoryId;
        }

        public void setTopCategoryId(int topCategoryId)
        {
            this.topCategoryId = topCategoryId;
        }

        public int getItemId()
        {
            return itemId;
        }

        public void setItemId(int itemId)
        {
            this.itemId = itemId;
        }

        public int getSortLevel()
        {
            return sortLevel;
        }

        public void setSortLevel(int sortLevel)
        {
            this.sortLevel = sortLevel;
        }

        public int getBeforeLevel()
        {
            return beforeLevel;
        }

        public void setBeforeLevel(int beforeLevel)
        {
            this.beforeLevel = beforeLevel;
        }

        public int getStatus()
        {
            return status;
        }

        public void setStatus(int status)
        {
            this.status = status;
        }

        public String getUseTotal()
        {
            return useTotal;
        }

        public void setUseTotal(String useTotal)
        {
            this.useTotal = useTotal;
        }

        public String getItemName()
        {
            return itemName;
        }

        public void setItemName(String itemName)
        {
            this.itemName = itemName;
        }

        public String getItemImg()
        {
            return itemImg;
        }

        public void setItemImg(String itemImg)
        {
            this.itemImg = itemImg;
        }

        public int getPvTotal()
        {
            return pvTotal;
        }

        public void setPvTotal(int pvTotal)
        {
            this.pvTotal = pvTotal;
        }

        public float getPrice()
        {
            return price;
        }

        public void setPrice(float price)
        {
            this.price = price;
        }

        public float getStartGrade()
        {
            return startGrade;
        }

        public void setStartGrade(float startGrade)
        {
            this.startGrade = startGrade;
        }

        public String getItemSpec()
        {
            return itemSpec;
        }

        public void setItemSpec(String itemSpec)
        {
            this.itemSpec = itemSpec;
        }
    }


}
