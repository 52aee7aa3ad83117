/*
 * Pairs a result code with a single TradeItemDetail read from the tradeOrderPoint key.
 * TradeAddressInfoResponse reads that same key as a list, but here it is decoded as one object.
 * Unknown keys are skipped.
 */
package com.norvaro.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TradeItemDetailResponse
{
    private int resultCode;
    private TradeItemDetail tradeOrderPoint;

    public int getResultCode()
    {
        return resultCode;
    }

    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
    }

    public TradeItemDetail getTradeOrderPoint()
    {
        return tradeOrderPoint;
    }

    public void setTradeOrderPoint(TradeItemDetail tradeOrderPoint)
    {
        this.tradeOrderPoint = tradeOrderPoint;
    }
}
