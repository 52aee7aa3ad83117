/*
 * Lists the users who joined through an invite, one record each, plus a result code. Each record
 * holds its own id, a userId, the invite code and the invited user's id, nickname and head image,
 * plus a red-packet score and an attenStatus value.
 */
package norvaro.bean.apply.talent;

import java.util.List;

public class InviteSuccessUser {
    private int resultCode;
    /**
     * Null until setSucessList is called; the list is returned by reference, so edits made by
     * callers change this object.
     */
    private List<SucessList> sucessList;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public List<SucessList> getSucessList() {
        return sucessList;
    }

    public void setSucessList(List<SucessList> sucessList) {
        this.sucessList = sucessList;
    }

    /**
     * Non-static inner class, so every record is bound to an enclosing InviteSuccessUser; its
     * fields are public and can be written without the setters.
     */
    public class SucessList {
        public int id;
        public int userId;
        public String  inviteCode;
        public int invitedUserId;
        public String  inviteNickName;
        public String  inviteHeadImg;
        /**
         * Both ints below are stored without range checks and read 0 when unset.
         */
        public int redPacketScore;
        public int attenStatus;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public int getInvitedUserId() {
            return invitedUserId;
        }

        public void setInvitedUserId(int invitedUserId) {
            this.invitedUserId = invitedUserId;
        }

        public String getInviteNickName() {
            return inviteNickName;
        }

        public void setInviteNickName(String inviteNickName) {
            this.inviteNickName = inviteNickName;
        }

        public String getInviteHeadImg() {
            return inviteHeadImg;
        }

        public void setInviteHeadImg(String inviteHeadImg) {
            this.inviteHeadImg = inviteHeadImg;
        }

        public int getRedPacketScore() {
            return redPacketScore;
        }

        public void setRedPacketScore(int redPacketScore) {
            this.redPacketScore = redPacketScore;
        }

        public int getAttenStatus() {
            return attenStatus;
        }

        public void setAttenStatus(int attenStatus) {
            this.attenStatus = attenStatus;
        }
    }
}
