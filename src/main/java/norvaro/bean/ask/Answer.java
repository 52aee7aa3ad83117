/*
 * Carries one reply whose fields span several uses: a result code and a resultOk value, one upload
 * slot (file name, token, full path) plus a list of UpdatePhoto upload entries, app update data
 * (version, download URL, description, force flag), and question data (user type, show type,
 * question id). Any group may be left unset, in which case its strings and lists are null and its
 * ints 0.
 */
package norvaro.bean.ask;

import norvaro.bean.Entity;
import norvaro.bean.UpdatePhoto;

import java.util.List;

public class Answer extends Entity {
    private int  resultCode;
    private String   fileName;
    private String uptoken;
    private String fullPath;
    private String version;
    private String downApkUrl;
    private String newestDesc;
    /**
     * Boxed Boolean, so it is null until set; unboxing an unset getForceUpdate() into a boolean
     * throws NullPointerException.
     */
    private Boolean forceUpdate;
    /**
     * These three are public as well as having accessors, so they can change without the setters.
     */
    public int userType;
    public int showType;//问题类型
    public int questionId;
    private List<UpdatePhoto> uptokenList;

    public List<UpdatePhoto> getUptokenList() {
        return uptokenList;
    }

    public void setUptokenList(List<UpdatePhoto> uptokenList) {
        this.uptokenList = uptokenList;
    }

    /**
     * Declared apart from resultCode and public; the two codes are held independently and nothing
     * keeps them in step.
     */
    public int resultOk;

    public int getResultOk() {
        return resultOk;
    }

    public void setResultOk(int resultOk) {
        this.resultOk = resultOk;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public String getUptoken() {
        return uptoken;
    }

    public void setUptoken(String uptoken) {
        this.uptoken = uptoken;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownApkUrl() {
        return downApkUrl;
    }

    public void setDownApkUrl(String downApkUrl) {
        this.downApkUrl = downApkUrl;
    }

    public String getNewestDesc() {
        return newestDesc;
    }

    public void setNewestDesc(String newestDesc) {
        this.newestDesc = newestDesc;
    }

    public Boolean getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(Boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
}
