package app.model;

import com.orm.SugarRecord;

/**
 * A block on the seller's day (BLOQUEO), by tipo: PEDIDO, PRODUCTO or KG. The menu reads them
 * before it opens the visit agenda and the map.
 */
public class Bloqueo extends SugarRecord {
    private String tipo;
}
