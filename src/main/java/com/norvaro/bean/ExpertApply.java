/*
 * Holds an expert application, both as a request built through the seven-argument constructor and
 * as a parsed record. The constructor never sets status, so it stays 0 unless it is filled from
 * the payload.
 */
package com.norvaro.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 达人申请资料 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExpertApply implements Serializable {
	public String identityCard;
	public String realName;
	public String wechar;
	public String weiboNickName;
	public String qq;
	public String skill;
	public String publish;
	public int status;

	/**
	 * The no-argument constructor lets a JSON parser create the object before it sets the fields.
	 */
	public ExpertApply() {
	}

	/**
	 * Arguments are stored as given, without any check, in the same order as the fields.
	 */
	public ExpertApply(String identityCard, String realName, String wechar, String weiboNickName, String qq, String skill, String publish) {
		this.identityCard = identityCard;
		this.realName = realName;
		this.wechar = wechar;
		this.weiboNickName = weiboNickName;
		this.qq = qq;
		this.skill = skill;
		this.publish = publish;
	}

	public String getIdentityCard() {
		return identityCard;
	}

	public String getRealName() {
		return realName;
	}

	public String getWechar() {
		return wechar;
	}

	public String getWeiboNickName() {
		return weiboNickName;
	}

	public String getQq() {
		return qq;
	}

	public String getSkill() {
		return skill;
	}

	public String getPublish() {
		return publish;
	}

	public int getStatus() {
		return status;
	}
}
