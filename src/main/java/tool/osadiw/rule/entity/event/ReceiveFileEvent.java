/*
 * Immutable event holding one string, fixed by the constructor and returned by getInfo.
 */
package tool.osadiw.rule.entity.event;

public class ReceiveFileEvent {

    private final String info;

    public ReceiveFileEvent(String fileState) {
        this.info = fileState;
    }

    public String getInfo(){
        return info;
    }
}
