/*
 * Row holder for PUSH_MESSAGE whose only field, the nullable id, is stored as _id.
 */
package greendao;

/**
 * Entity mapped to table "PUSH_MESSAGE".
 */
public class PushMessage {

    private Long id;

    public PushMessage() {
    }

    public PushMessage(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
