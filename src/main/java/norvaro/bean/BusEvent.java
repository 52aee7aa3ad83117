/*
 * Event carrying only an id string that names its sender.
 */
package norvaro.bean;

/** 上传流程的事件，eventId 标明发送方 */
public class BusEvent {
    private String eventId;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
