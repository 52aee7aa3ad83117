/*
 * Request body holding a text description and a list of image URLs; the no-argument constructor
 * and setters let Jackson build it.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AddFactRequest {
    private String newsDesc;
    private List<String> imgUrls;

    public AddFactRequest() {
        super();
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public AddFactRequest(String newsDesc, List<String> imgUrls) {
        super();
        this.newsDesc = newsDesc;
        this.imgUrls = imgUrls;
    }

    public String getNewsDesc() {
        return newsDesc;
    }

    public void setNewsDesc(String newsDesc) {
        this.newsDesc = newsDesc;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }
}
