package app.model;

import com.orm.SugarRecord;

/**
 * Lot row; SalesListLoader.loadLotes lists one per distinct lote.
 */
public class AbstractBaseD extends SugarRecord {
    private String lote;

    public String getLote() {
        return lote;
    }
}
