/*
 * Event for the comment image area, carrying a string type plus a string and an int payload. The
 * int has a setter but no getter in this class.
 */
package norvaro.bean.event;

/** 评论图片区的事件 */
public class AskEvent {
    private String askEventType;
    private String eventStr;
    private int eventInt;

    public String getAskEventType() {
        return askEventType;
    }

    public void setAskEventType(String askEventType) {
        this.askEventType = askEventType;
    }

    public String getEventStr() {
        return eventStr;
    }

    public void setEventStr(String eventStr) {
        this.eventStr = eventStr;
    }

    public void setEventInt(int eventInt) {
        this.eventInt = eventInt;
    }
}
