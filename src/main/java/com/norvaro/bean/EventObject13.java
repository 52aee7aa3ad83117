/*
 * Event holding one out_CommentVO reference, set in the constructor and replaceable through the
 * setter; nothing is copied or checked for null.
 */
package com.norvaro.bean;

public class EventObject13 {
    private ZTCoverItem.out_CommentVO commentVO;

    public EventObject13(ZTCoverItem.out_CommentVO commentVO) {
        this.commentVO = commentVO;
    }

    public ZTCoverItem.out_CommentVO getCommentVO() {
        return commentVO;
    }

    public void setCommentVO(ZTCoverItem.out_CommentVO commentVO) {
        this.commentVO = commentVO;
    }
}
