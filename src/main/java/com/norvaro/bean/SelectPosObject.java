/*
 * Holds a list of Integer positions; the getter returns the same list instance, so edits through
 * it change this object.
 */
package com.norvaro.bean;

import java.util.ArrayList;

public class SelectPosObject
{
    private ArrayList<Integer> selectPosList;

    public ArrayList<Integer> getSelectPosList()
    {
        return selectPosList;
    }

    public void setSelectPosList(ArrayList<Integer> selectPosList)
    {
        this.selectPosList = selectPosList;
    }
}
