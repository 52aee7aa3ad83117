/*
 * Pairs a numeric result code with a list of per-file entries, each keeping its own upload token,
 * full path and file name together so one entry describes one file. The list is stored and
 * returned by reference, and is null until set.
 */
package norvaro.bean.apply;

import java.util.ArrayList;

/**
 * 这个类是七牛一次上传多张图片所的到的，有token，文件存放的fullpath和文件名
 */
public class MoreQiNiuToken {
    private int resultCode;
    private ArrayList<UptokenList> uptokenList;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public ArrayList<UptokenList> getUptokenList() {
        return uptokenList;
    }

    public void setUptokenList(ArrayList<UptokenList> uptokenList) {
        this.uptokenList = uptokenList;
    }

    /**
     * Non-static inner class, so each entry is tied to an enclosing MoreQiNiuToken and outside
     * code creates one as outer.new UptokenList(); its public fields can also be set directly.
     */
    public class UptokenList {
        public  String fileName;
        public  String fullPath;
        public  String uptoken;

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
    }

}
