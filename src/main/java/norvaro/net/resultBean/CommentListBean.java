/*
 * Holds a page of comments of either kind, plus the page size and firstAC.
 */
package norvaro.net.resultBean;

import norvaro.bean.Comment;

import java.util.List;

public class CommentListBean {
    public int resultCode;
    public int pageSize;
    private List<Comment> acList;// 发布话题评论
    private List<Comment> icList;// 过关好物评论
    public Comment firstAC;

    public List<Comment> getCommentList() {
        // Prefers acList and falls back to icList, which is itself null if neither list arrived.
        return acList == null ? icList : acList;
    }
}
