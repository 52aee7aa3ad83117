/*
 * Holds a result code, a new comment id, a Point record and a description. All four fields are
 * public, and three of them also have getter and setter pairs. Both routes read and write the same
 * storage.
 */
package norvaro.bean.resultBean;

import com.norvaro.bean.ZTAskBean;

import norvaro.bean.Entity;

/**
 * 提交回复返回结果
 */
public class InsertCommentBean extends Entity {

    public int resultCode;
    public int commentId;
    public ZTAskBean.Point pointMap;
    /**
     * resultDesc can be reached only as a public field, because no getter or setter covers it.
     */
    public  String resultDesc;



    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public ZTAskBean.Point getPointMap() {
        return pointMap;
    }

    public void setPointMap(ZTAskBean.Point pointMap) {
        this.pointMap = pointMap;
    }
}
