/*
 * Jackson target for a result code and a list of TradeOrderCash entries under tradeOrderCashList.
 * Unknown keys are ignored. An absent list stays null, and an absent code reads 0, the same as a
 * sent 0.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TradeOrderCashResponse
{
    private int resultCode;
    private List<TradeOrderCash> tradeOrderCashList;

    public int getResultCode()
    {
        return resultCode;
    }

    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
    }

    public List<TradeOrderCash> getTradeOrderCashList()
    {
        return tradeOrderCashList;
    }

    public void setTradeOrderCashList(List<TradeOrderCash> tradeOrderCashList)
    {
        this.tradeOrderCashList = tradeOrderCashList;
    }
}
