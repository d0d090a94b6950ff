/*
 * Event pairing an int position with a TransmissionType. The position-only constructor fixes the
 * type to SENDING, and the type-only constructor leaves position at -1.
 */
package tool.osadiw.rule.entity.event;

public class SendFileEvent {

    private int position = -1;
    private final TransmissionType type;

    //发送
    public SendFileEvent(int position) {
        type = TransmissionType.SENDING;
        this.position = position;
    }

    //进度和成功和失败
    public SendFileEvent(int position, TransmissionType type) {
        this.type = type;
        this.position = position;
    }

    public SendFileEvent(TransmissionType type) {
        this.type = type;
    }


    public int getPosition() {
        return position;
    }

    public TransmissionType getType() {
        return type;
    }
}
