/*
 * Holds a red-packet reply: a result code, a count of red packets and one detail record with an
 * invite code, the invited user's id, nickname and head image, and a score. Count and detail are
 * set separately, so nothing ties redPacketCount to whether redPacketDetail is present.
 */
package norvaro.bean.apply;

public class RedBox {
    /**
     * Reads 0 until set, the same as an explicit count of zero.
     */
    private int redPacketCount;
    private int resultCode;
    /**
     * Null until set, so getRedPacketDetail() can return null.
     */
    private RedPacketDetail redPacketDetail;

    public int getRedPacketCount() {
        return redPacketCount;
    }

    public void setRedPacketCount(int redPacketCount) {
        this.redPacketCount = redPacketCount;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public RedPacketDetail getRedPacketDetail() {
        return redPacketDetail;
    }

    public void setRedPacketDetail(RedPacketDetail redPacketDetail) {
        this.redPacketDetail = redPacketDetail;
    }

    /**
     * Non-static inner class, so each detail belongs to an enclosing RedBox; unlike the inner
     * beans in the other files, its fields are private and reachable only through the accessors.
     */
    public class RedPacketDetail {
        private String inviteCode;
        private int invitedUserId;
        private String inviteNickName;
        private String inviteHeadImg;
        private int redPacketScore;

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
    }
}
