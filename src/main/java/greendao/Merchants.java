/*
 * Row holder for MERCHANTS whose only field, the nullable id, is the _id key; null until inserted.
 */
package greendao;

/**
 * Entity mapped to table "MERCHANTS".
 */
public class Merchants {

    private Long id;

    public Merchants() {
    }

    public Merchants(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
