/*
 * Holds a comment page result: two private comment lists, a result code, a page size and a first
 * comment. getCommentList chooses which of the two lists to return.
 */
package norvaro.bean.resultBean;

import norvaro.bean.Comment;
import norvaro.bean.Entity;

import java.util.List;

public class CommentListBean extends Entity{
    private List<Comment> acList=null;//评论列表
    private List<Comment> icList=null;
    public int resultCode;
    public int pageSize;
    public Comment firstAC;//首栏评论
    /**
     * 获取当前非空数据
     */
    public List<Comment> getCommentList(){
      List<Comment> list = null;

      // acList wins whenever it is not null, even if it is empty. For example, with acList at 0
      // items and icList at 4, the result is empty.
      if (acList == null){
      // icList may also be null, so in that case the method returns null.
      list = icList;
      }else{
      list = acList;
      }

      return list;
    }



    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<Comment> getAcList() {
        return acList;
    }

    public void setAcList(List<Comment> acList) {
        this.acList = acList;
    }

    public List<Comment> getIcList() {
        return icList;
    }

    public void setIcList(List<Comment> icList) {
        this.icList = icList;
    }

    public Comment getFirstAC() {
        return firstAC;
    }

    public void setFirstAC(Comment firstAC) {
        this.firstAC = firstAC;
    }
}
