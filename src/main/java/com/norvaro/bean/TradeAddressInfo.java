/*
 * Delivery record decoded by Jackson: its own int id, an itemPointId, and the recipient name,
 * mobile phone and address as strings. Because the phone is text, formatting and leading zeros are
 * not lost to numeric parsing. No field is validated, and a missing key leaves 0 or null.
 */
package com.norvaro.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TradeAddressInfo
{
    private int id;
    private int itemPointId;
    private String deliveryName;
    private String deliveryMobilePhone;
    private String deliveryAddress;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getItemPointId()
    {
        return itemPointId;
    }

    public void setItemPointId(int itemPointId)
    {
        this.itemPointId = itemPointId;
    }

    public String getDeliveryName()
    {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName)
    {
        this.deliveryName = deliveryName;
    }

    public String getDeliveryMobilePhone()
    {
        return deliveryMobilePhone;
    }

    public void setDeliveryMobilePhone(String deliveryMobilePhone)
    {
        this.deliveryMobilePhone = deliveryMobilePhone;
    }

    public String getDeliveryAddress()
    {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress)
    {
        this.deliveryAddress = deliveryAddress;
    }
}
