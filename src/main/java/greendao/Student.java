/*
 * Row holder for STUDENT; its one field, id, is the nullable _id key.
 */
package greendao;

/**
 * Entity mapped to table "STUDENT".
 */
public class Student {

    private Long id;

    public Student() {
    }

    public Student(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
