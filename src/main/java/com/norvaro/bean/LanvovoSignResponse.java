/*
 * Response bean that Jackson fills from JSON. It adds an app id, a sign value and four URL strings
 * to whatever BaseResponse carries. Unknown JSON keys are skipped instead of failing the mapping,
 * and any absent key leaves its field null. Each getter returns the stored reference with no check
 * or default applied.
 */
package com.norvaro.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LanvovoSignResponse extends BaseResponse
{
    private String appId;

    /**
     * Stored as received; nothing in this class computes or verifies it.
     */
    private String sign;

    private String indexUrl;

    private String itemBannerUrl;

    private String ordersUrl;

    private String itemDetailUrl;

    public String getSign()
    {
        return sign;
    }

    public void setSign(String sign)
    {
        this.sign = sign;
    }

    public String getItemDetailUrl()
    {
        return itemDetailUrl;
    }

    public void setItemDetailUrl(String itemDetailUrl)
    {
        this.itemDetailUrl = itemDetailUrl;
    }

    public String getItemBannerUrl()
    {
        return itemBannerUrl;
    }

    public void setItemBannerUrl(String itemBannerUrl)
    {
        this.itemBannerUrl = itemBannerUrl;
    }

    public String getOrdersUrl()
    {
        return ordersUrl;
    }

    public void setOrdersUrl(String ordersUrl)
    {
        this.ordersUrl = ordersUrl;
    }

    public String getAppId()
    {
        return appId;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public String getIndexUrl()
    {
        return indexUrl;
    }

    public void setIndexUrl(String indexUrl)
    {
        this.indexUrl = indexUrl;
    }

}
