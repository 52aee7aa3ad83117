/*
 * Response carrying an upload token with a file name and full path; UpdatePhoto repeats the same
 * three fields and getters.
 */
package norvaro.bean;

/** 七牛上传凭证 */
public class QiNiuToken extends BaseCodeEntity {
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
