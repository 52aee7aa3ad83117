/*
 * Wraps a list of BannerAds, a Serializable subclass of Banner that adds no members. Each JSON
 * entry therefore maps onto whatever properties Banner defines, while unknown keys are skipped.
 */
package com.norvaro.bean;

import norvaro.bean.Banner;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ZTBanner implements Serializable
{

    private List<BannerAds> ads;

    public List<BannerAds> getAds()
    {
        return ads;
    }

    public void setAds(List<BannerAds> ads)
    {
        this.ads = ads;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BannerAds extends Banner implements Serializable
    {

    }
}
