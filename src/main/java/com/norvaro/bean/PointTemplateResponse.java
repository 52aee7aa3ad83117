/*
 * Jackson target for a result code plus two lists of PointTemplate, read from userTemplateList and
 * expertTemplateList. The lists share their element type and differ only by JSON key. A missing
 * list stays null, and each getter returns the stored list itself, so changes made through it show
 * up in this object.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PointTemplateResponse
{
    private int resultCode;
    private List<PointTemplate> userTemplateList;
    private List<PointTemplate> expertTemplateList;

    public int getResultCode()
    {
        return resultCode;
    }

    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
    }

    public List<PointTemplate> getUserTemplateList()
    {
        return userTemplateList;
    }

    public void setUserTemplateList(List<PointTemplate> userTemplateList)
    {
        this.userTemplateList = userTemplateList;
    }

    public List<PointTemplate> getExpertTemplateList()
    {
        return expertTemplateList;
    }

    public void setExpertTemplateList(List<PointTemplate> expertTemplateList)
    {
        this.expertTemplateList = expertTemplateList;
    }
}
