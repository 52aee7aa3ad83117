/*
 * Carries upload fields and version fields in one Jackson-bound type. The upload fields are a file
 * name, full path and token, given singly or as a FileBean list; the version fields are a version,
 * a description, a download link and a force flag. Either set may be null, depending on the reply.
 */
package com.norvaro.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 七牛上传凭证，也作版本检查的返回 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZTUploadFIle {
	/**
	 * Boxed, so a reply without resultCode gives null, and unboxing it throws
	 * NullPointerException.
	 */
	public Integer resultCode;
	public String fileName;
	public String fullPath;
	public String uptoken;
	public List<FileBean> uptokenList;
	public String version;
	public String newestDesc;
	public String downApkUrl;
	public boolean forceUpdate;

	public Integer getResultCode() {
		return resultCode;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFullPath() {
		return fullPath;
	}

	public String getUptoken() {
		return uptoken;
	}

	public List<FileBean> getUptokenList() {
		return uptokenList;
	}

	public String getVersion() {
		return version;
	}

	public String getNewestDesc() {
		return newestDesc;
	}

	public String getDownApkUrl() {
		return downApkUrl;
	}

	public boolean getForceUpdate() {
		return forceUpdate;
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class FileBean {
		public String fileName;
		public String fullPath;
		public String uptoken;

		public String getFileName() {
			return fileName;
		}

		public String getFullPath() {
			return fullPath;
		}

		public String getUptoken() {
			return uptoken;
		}
	}
}
