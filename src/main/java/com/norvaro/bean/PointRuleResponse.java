/*
 * Carries point-rule settings decoded by Jackson: a result code, two int extraction settings, a
 * rule URL, a service phone string, and separate normal and expert lists for both user levels and
 * user points. The normal and expert halves differ only by field name, since each pair shares the
 * element type UserLevel or UserPoint. An absent int key reads as 0 and an absent list as null, so
 * a 0 here cannot be told apart from a 0 the JSON sent, and lists need a null check before
 * iteration.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PointRuleResponse
{
    /**
     * No value is interpreted in this class; 0 is also what an absent key yields.
     */
    private int resultCode;
    /**
     * A plain int with no range check; this class applies no percent scaling.
     */
    private int extractPercent;
    private int extractMin;
    private String pointRuleUrl;
    /**
     * Kept as text, so formatting and leading zeros survive as received.
     */
    private String serviceTel;
    private List<UserLevel> normalUserLevelList;
    private List<UserLevel> expertUserLevelList;

    private List<UserPoint> normalUserPointList;
    private List<UserPoint> expertUserPointList;

    public int getResultCode()
    {
        return resultCode;
    }

    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
    }

    public List<UserLevel> getNormalUserLevelList()
    {
        return normalUserLevelList;
    }

    public void setNormalUserLevelList(List<UserLevel> normalUserLevelList)
    {
        this.normalUserLevelList = normalUserLevelList;
    }

    public List<UserLevel> getExpertUserLevelList()
    {
        return expertUserLevelList;
    }

    public void setExpertUserLevelList(List<UserLevel> expertUserLevelList)
    {
        this.expertUserLevelList = expertUserLevelList;
    }

    public List<UserPoint> getNormalUserPointList()
    {
        return normalUserPointList;
    }

    public void setNormalUserPointList(List<UserPoint> normalUserPointList)
    {
        this.normalUserPointList = normalUserPointList;
    }

    public List<UserPoint> getExpertUserPointList()
    {
        return expertUserPointList;
    }

    public void setExpertUserPointList(List<UserPoint> expertUserPointList)
    {
        this.expertUserPointList = expertUserPointList;
    }

    public int getExtractPercent()
    {
        return extractPercent;
    }

    public void setExtractPercent(int extractPercent)
    {
        this.extractPercent = extractPercent;
    }

    public int getExtractMin()
    {
        return extractMin;
    }

    public void setExtractMin(int extractMin)
    {
        this.extractMin = extractMin;
    }

    public String getPointRuleUrl()
    {
        return pointRuleUrl;
    }

    public void setPointRuleUrl(String pointRuleUrl)
    {
        this.pointRuleUrl = pointRuleUrl;
    }

    public String getServiceTel()
    {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel)
    {
        this.serviceTel = serviceTel;
    }
}
