/*
 * Holds a result code and a list of UserPointDetail entries read from userPointList. Unknown keys
 * are skipped. An absent list stays null, and the getter returns the stored list itself, not a
 * copy.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPointResponse
{
    private int resultCode;
    private List<UserPointDetail> userPointList;

    public int getResultCode()
    {
        return resultCode;
    }

    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
    }

    public List<UserPointDetail> getUserPointList()
    {
        return userPointList;
    }

    public void setUserPointList(List<UserPointDetail> userPointList)
    {
        this.userPointList = userPointList;
    }
}
