/*
 * Row holder for OIL_PRICE with a single nullable id mapped to the _id key.
 */
package greendao;

/**
 * Entity mapped to table "OIL_PRICE".
 */
public class OilPrice {

    private Long id;

    public OilPrice() {
    }

    public OilPrice(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
