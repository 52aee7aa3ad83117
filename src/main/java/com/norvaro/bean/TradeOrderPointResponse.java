/*
 * Decodes a result code and a list of ItemTrade entries from the tradeOrderPointList key, so the
 * shape of each entry is set by ItemTrade. Unknown keys are skipped, and an absent list stays
 * null.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TradeOrderPointResponse
{
    private int resultCode;
    private List<ItemTrade> tradeOrderPointList;

    public int getResultCode()
    {
        return resultCode;
    }

    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
    }

    public List<ItemTrade> getTradeOrderPointList()
    {
        return tradeOrderPointList;
    }

    public void setTradeOrderPointList(List<ItemTrade> tradeOrderPointList)
    {
        this.tradeOrderPointList = tradeOrderPointList;
    }
}
