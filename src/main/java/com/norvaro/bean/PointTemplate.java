/*
 * One point template entry mapped by Jackson: an int type code, its description text and an int
 * score. Nothing ties pointTypeDesc to pointType or bounds score, and unknown keys are skipped.
 */
package com.norvaro.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PointTemplate
{
    private int pointType;
    private String pointTypeDesc;
    private int score;

    public int getPointType()
    {
        return pointType;
    }

    public void setPointType(int pointType)
    {
        this.pointType = pointType;
    }

    public String getPointTypeDesc()
    {
        return pointTypeDesc;
    }

    public void setPointTypeDesc(String pointTypeDesc)
    {
        this.pointTypeDesc = pointTypeDesc;
    }

    public int getScore()
    {
        return score;
    }

    public void setScore(int score)
    {
        this.score = score;
    }
}
