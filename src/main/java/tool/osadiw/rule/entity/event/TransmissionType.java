package tool.osadiw.rule.entity.event;

/**
 * Send states; SENDING is the one used when only a position is given.
 */
public enum TransmissionType {

    //在发送
    SENDING,
    //进度
    PROGRESS,
    //发送成功
    SUCCESS,
    //发送失败
    FAIL
}
