/*
 * A greenDAO entity for table AD that holds only a nullable Long id, which the DAO fills in after
 * an insert.
 */
package greendao;

/**
 * Entity mapped to table "AD".
 */
public class Ad {

    private Long id;

    public Ad() {
    }

    public Ad(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
