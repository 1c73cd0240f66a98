package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;
import lombok.EqualsAndHashCode;

/**
 * Lombok equality here covers only the two code fields; anything held by SugarRecord is ignored, so
 * entries with equal codes are equal and hash alike.
 */
@EqualsAndHashCode
@Table(name = "CODENTRADAS")
public class CollectionEntry extends SugarRecord {

    @Column(name = "CODCOBRANZA")
    private Long collectionCode;
    @Column(name = "CODENTRADA")
    private Integer entryCode;

    public Long getCollectionCode() {
        return collectionCode;
    }

    public Integer getEntryCode() {
        return entryCode;
    }

    public void setCollectionCode(Long collectionCode) {
        this.collectionCode = collectionCode;
    }

    public void setEntryCode(Integer entryCode) {
        this.entryCode = entryCode;
    }

    @Override
    public String toString() {
        // The labels are fixed text, so renaming fields or getters leaves this output unchanged.
        return "Codentradas(codcobranza=" + getCollectionCode() + ", codentrada=" + getEntryCode() + ")";
    }

}
