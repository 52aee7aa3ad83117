/*
 * Holds the reply to posting a comment: the result code, the new commentId and a pointMap.
 */
package norvaro.net.resultBean;

import com.norvaro.bean.ZTAskBean;

public class InsertCommentBean {
    public int resultCode;
    public int commentId;
    public ZTAskBean.Point pointMap;

}
