/*
 * Event holding one CommentVO reference, passed in the constructor and not checked for null.
 */
package com.norvaro.bean;

public class EventObject14 {
    private ZTCoverItem.CommentVO vo;

    public EventObject14(ZTCoverItem.CommentVO vo) {
        this.vo = vo;
    }

    public ZTCoverItem.CommentVO getVo() {
        return vo;
    }

    public void setVo(ZTCoverItem.CommentVO vo) {
        this.vo = vo;
    }
}
