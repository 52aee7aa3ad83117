/*
 * Holds the index, item banner and item detail URL strings on top of BaseResponse, without the app
 * id, sign or orders URL that LanvovoSignResponse also maps. Unknown JSON keys are ignored and
 * missing ones stay null.
 */
package com.norvaro.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LanvovoUnSignResponse extends BaseResponse
{

    private String indexUrl;

    private String itemBannerUrl;

    private String itemDetailUrl;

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

    public String getIndexUrl()
    {
        return indexUrl;
    }

    public void setIndexUrl(String indexUrl)
    {
        this.indexUrl = indexUrl;
    }
}
