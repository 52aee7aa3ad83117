/*
 * Data holder for one comment: author fields, text, images, like state and counts, and nested
 * replies. Fields are public and most also have plain getters and setters. replyList holds more
 * Comment objects, so a comment and its replies form a tree of one type.
 */
package norvaro.bean;

import java.util.List;

/** 评论 */
public class Comment extends Entity {
    public int id;
    public int type;
    public int parentId;
    public int userId;
    public String nickName;
    public String headImg;
    /**
     * categoryIcon and feature have no accessors; they are read and written as public fields.
     */
    public String categoryIcon;
    public String feature;
    public int atUserId;
    public String atNickName;
    public String commentContent;
    public List<String> imgUrls;
    /**
     * isLike is an int, not a boolean; its values are set by whatever fills the object.
     */
    public int isLike;
    public int likeTotal;
    /**
     * replyTotal has no accessor, and nothing in this class keeps it equal to replyList's size.
     */
    public int replyTotal;
    /**
     * Stays null unless filled in; getReplyList returns it as is.
     */
    public List<Comment> replyList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getAtUserId() {
        return atUserId;
    }

    public void setAtUserId(int atUserId) {
        this.atUserId = atUserId;
    }

    public String getAtNickName() {
        return atNickName;
    }

    public void setAtNickName(String atNickName) {
        this.atNickName = atNickName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeTotal() {
        return likeTotal;
    }

    public void setLikeTotal(int likeTotal) {
        this.likeTotal = likeTotal;
    }

    public List<Comment> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<Comment> replyList) {
        this.replyList = replyList;
    }
}
