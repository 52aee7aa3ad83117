/*
 * Jackson target holding a result code and a list of TradeAddressInfo records under the
 * tradeOrderPoint key. The key name is singular, but its value is read as a JSON array; a missing
 * list stays null and a missing code reads 0.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TradeAddressInfoResponse
{
    private int resultCode;
    private List<TradeAddressInfo> tradeOrderPoint;

    public int getResultCode()
    {
        return resultCode;
    }

    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
    }

    public List<TradeAddressInfo> getTradeOrderPoint()
    {
        return tradeOrderPoint;
    }

    public void setTradeOrderPoint(List<TradeAddressInfo> tradeOrderPoint)
    {
        this.tradeOrderPoint = tradeOrderPoint;
    }
}
