package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

/**
 * A return (DEVOLUCION row) of one document detail line, linked by CODENTRADADET.
 */
@Table(name = "DEVOLUCION")
public class OrderEntityBase extends SugarRecord
{
    private Integer codentradadet;
}
