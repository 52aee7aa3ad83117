/*
 * The outer class has no fields and only namespaces AddressInfo, a parsed delivery address with
 * contact, phone, province, city, county, street address and default flag.
 */
package com.norvaro.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 收货地址 */
public class MyDeliveryAddress {
	/**
	 * Serializable with only primitive and String fields, so an address can go through Java
	 * serialization whole.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class AddressInfo implements Serializable {
		public int id;
		public String contacterName;
		public String mobilePhone;
		public String province;
		public String city;
		public String county;
		public String address;
		public int defaultStatus;

		public int getId() {
			return id;
		}

		public String getContacterName() {
			return contacterName;
		}

		public String getMobilePhone() {
			return mobilePhone;
		}

		public String getProvince() {
			return province;
		}

		public String getCity() {
			return city;
		}

		public String getCounty() {
			return county;
		}

		public String getAddress() {
			return address;
		}

		public int getDefaultStatus() {
			return defaultStatus;
		}
	}
}
