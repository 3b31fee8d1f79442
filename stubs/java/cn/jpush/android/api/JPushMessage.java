// Stand-in for the JPush SDK's JPushMessage (not served by Maven Central): the result of an
// alias/tag operation, identified by the sequence the caller passed.
package cn.jpush.android.api;

public class JPushMessage {
    private int sequence;
    private int errorCode;

    public JPushMessage(int sequence, int errorCode) {
        this.sequence = sequence;
        this.errorCode = errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
