/*
 * Holds an invite reply: a result code, a count of invited users and a list of invite codes, each
 * paired with a web URL. The count is kept apart from the list, so nothing makes inviteUserCount
 * equal the list size.
 */
package norvaro.bean.apply.talent;

import java.util.ArrayList;

public class GetInviteCode {

    /**
     * Public, unlike the other two fields, so it can be replaced directly without the setter.
     */
    public ArrayList<InviteCodeMapList> inviteCodeMapList;
    private int inviteUserCount;
    private int resultCode;

    public ArrayList<InviteCodeMapList> getInviteCodeMapList() {
        return inviteCodeMapList;
    }

    public void setInviteCodeMapList(ArrayList<InviteCodeMapList> inviteCodeMapList) {
        this.inviteCodeMapList = inviteCodeMapList;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getInviteUserCount() {
        return inviteUserCount;
    }

    public void setInviteUserCount(int inviteUserCount) {
        this.inviteUserCount = inviteUserCount;
    }

    /**
     * Non-static inner class, so each entry needs an enclosing GetInviteCode instance.
     */
    public class InviteCodeMapList {
        public String inviteCode;
        public String webUrl;

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }
    }

}
