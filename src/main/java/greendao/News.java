/*
 * Row holder for NEWS; its only field, id, is the nullable _id key.
 */
package greendao;

/**
 * Entity mapped to table "NEWS".
 */
public class News {

    private Long id;

    public News() {
    }

    public News(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
