/*
 * Finds one price row for a customer, product, unit and quantity in the local PRECIOS table, and
 * also bulk-saves price rows, lists the distinct CLASE values and returns every row. The three
 * find methods turn the unit name into a unit code through UnitDao and stamp today's date with
 * DateUtil.formatDate. They then try a fixed chain of query methods, moving to the next one only
 * while the returned Precio has a null getPrecio(). Each query method runs one SELECT that ends in
 * LIMIT 1, copies that row column by column into a fresh Precio, and closes the cursor and then
 * the database before returning it.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.orm.SugarRecord;
import com.orm.SugarDb;
import app.model.Cliente;
import app.model.Precio;
import app.model.Product;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Repository for the PRECIOS table. Each query method opens the database through a new
 * SugarDb and builds a new Precio in the shared price field, so one instance should not run
 * two lookups at the same time.
 */
public class PriceRepository {

    /**
     * Used to build a new SugarDb on every query and to create the UnitDao, so it must stay usable
     * for as long as the repository is.
     */
    private Context context;
    /**
     * Holds the connection opened by the latest query. Each query method replaces it before use
     * and, on a normal return, closes it, so between calls it refers to a closed database, or is
     * null before the first call.
     */
    private SQLiteDatabase database;
    /**
     * Reassigned to a new Precio at the start of every query method and returned from it. The find
     * methods declare a local with the same name, so inside them this field is shadowed and their
     * result comes only from return values.
     */
    private Precio price;
    /**
     * Turns a unit name and a product code into the unit record whose code narrows the queries;
     * one instance is created per repository.
     */
    private UnitDao unitDao;

    public PriceRepository(Context context) {
        this.context = context;
        this.unitDao = new UnitDao(context);
    }

    /**
     * A null or empty list is only logged and nothing is written. Otherwise the whole list goes to
     * SugarRecord.saveInTx in one call.
     */
    public static void insertPrices(Context context, List prices) {
        // Testing null first keeps size() from being called on a null list. The List is raw, so
        // the compiler does not check which element types reach saveInTx.
        if(prices != null && prices.size() > 0) {
            SugarRecord.saveInTx(prices);
            Log.d("sqlite", "-----Precios insertados-----");

        } else {
            // The empty case only writes a log entry; the method returns nothing, so a caller
            // cannot tell the two branches apart.
            Log.e("Log", "no hay Precios para insertar");
        }
    }

    /**
     * Returns each distinct CLASE value found in PRECIOS as a raw List of String. There is no
     * ORDER BY, so the order is whatever SQLite produces. If the query or the row reading throws,
     * the error is logged and the strings read so far are returned, which may be an empty list.
     */
    public List getClasses() {
        List<String> classes = new ArrayList<>();

        SugarDb helper = new SugarDb(context);
        // Opened before the try, so a failure to open is not caught there and reaches the caller.
        // Once it is open, the handle is closed after the try on both the success path and the
        // logged-failure path.
        this.database = helper.getWritableDatabase();

        try {
            String query = "SELECT DISTINCT CLASE FROM PRECIOS";
            Cursor cursor = this.database.rawQuery(query, null);

            // The index is looked up once by name, so the loop does not depend on where CLASE sits
            // in the result.
            int posicionClase = cursor.getColumnIndex("CLASE");

            // For an empty result, moveToFirst fails and isAfterLast is already true, so the body
            // never runs and the list stays empty.
            for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                classes.add(cursor.getString(posicionClase));
            }

            cursor.close();
        } catch (Exception ex) {
            // The exception is swallowed here, so the caller only sees a shorter or empty list.
            Log.e("sqlite", "error al realizar consulta de clases de lista de precios: " + ex.getMessage());
        }

        database.close();

        return classes;
    }

    /**
     * Customer-level discount lookup with tipo DESC and clase ZCLI for today, tried once with no
     * fallback. When no row matches, it returns the Precio that queryByClientAndPriceList built
     * without calling any setter, and callers must check getPrecio() themselves.
     */
    public Precio findByCustomer(Cliente cliente, Product product, Double cantidad, String unidadNombre) {
        Precio price;
        Integer codUnidad;

        // Precondition: unidadNombre must resolve through findUnitByName for this product, because
        // its result is dereferenced straight away to get the code.
        codUnidad = unitDao.findUnitByName(unidadNombre, product.getCodproducto()).getCodunidad();

        // The company, ERP list and customer code all come from the Cliente. The date is today's,
        // formatted by DateUtil so it can be compared in SQL with DATE(FECHAINICIO) and
        // DATE(FECHAFIN).
        price = queryByClientAndPriceList(
                cliente.getCodempresa(),
                cliente.getCodlistaprecioerp(),
                cliente.getCodcliente(),
                "DESC",
                "ZCLI",
                DateUtil.formatDate(new Date()),
                cantidad,
                product.getCodproducto(),
                codUnidad
        );

        return  price;
    }

    /**
     * Material-level discount lookup (tipo DESC, clase ZMAT) that widens the match in three steps.
     * Step one looks for rows tied to this customer and channel with an empty list code. Step two
     * looks in the customer's ERP list for rows that name no customer and no channel. Step three
     * looks for rows for the channel alone, with no list and no customer. The first step whose row
     * carries a price wins; if all three miss, the empty Precio from step three is returned.
     */
    public Precio findByMaterial(Cliente cliente, Product product, Double cantidad, String unidadNombre) {
        Precio price;
        Integer codUnidad;
        // Resolved once before any query runs and reused by the later steps, so a failing unit
        // lookup stops the method before the database is opened.
        codUnidad = unitDao.findUnitByName(unidadNombre, product.getCodproducto()).getCodunidad();

        // Step one: company, channel and customer code come from the Cliente; the quantity tier
        // and today's date must also match.
        price = queryByChannelAndProduct(
                cliente.getCodempresa(),
                cliente.getCodlistaprecioerp(),
                cliente.getCanal(),
                cliente.getCodcliente(),
                "DESC",
                "ZMAT",
                DateUtil.formatDate(new Date()),
                cantidad,
                product.getCodproducto(),
                codUnidad
        );

        // A miss is detected only through getPrecio() being null. For example, a customer with no
        // channel-specific ZMAT row but a ZMAT row in their ERP list with CODCLIENTE 0 gets an
        // empty Precio from step one, and step two then supplies the price.
        if(price.getPrecio() == null) {
            // Step two drops the customer and the channel: the query requires CODCLIENTE 0 and a
            // NULL or empty channel within the customer's ERP list, and it also matches the unit
            // code.
            price = queryByPriceListAndProduct(
                    cliente.getCodempresa(),
                    cliente.getCodlistaprecioerp(),
                    cliente.getCodcliente(),
                    "DESC",
                    "ZMAT",
                    DateUtil.formatDate(new Date()),
                    cantidad,
                    product.getCodproducto(),
                    codUnidad
            );

            if(price.getPrecio() == null) {
                // Step three keeps only the channel and product, with no list, CODCLIENTE 0 and no
                // unit condition. Its result is returned as it is, whether or not it found a row.
                price = queryByChannel(
                        cliente.getCodempresa(),
                        cliente.getCanal(),
                        "DESC",
                        "ZMAT",
                        DateUtil.formatDate(new Date()),
                        cantidad,
                        product.getCodproducto()
                );
            }
        }

        return price;
    }

    /**
     * Base price lookup (tipo PRECIO, no CLASE condition) in three steps. Step one looks for a row
     * for this branch, channel and customer. Step two runs only on a miss: it uses the customer's
     * ERP list by quantity tier when usesPriceLists is true, or otherwise the highest list price.
     * Step three looks for a row for the branch and channel that names no customer and no list.
     * Each later step runs only when the Precio before it has a null price.
     */
    public Precio findPrice(Cliente cliente, Product product, Double cantidad, String unidadNombre, boolean usesPriceLists) {
        Precio price;
        Integer codUnidad;
        codUnidad = unitDao.findUnitByName(unidadNombre, product.getCodproducto()).getCodunidad();

        // Step one is the narrowest match: the branch ERP code and the channel come from the
        // Cliente, together with the customer, product, unit and quantity tier. The argument order
        // follows queryBySucursalAndChannel, where the product comes before the tipo.
        price = queryBySucursalAndChannel(
                cliente.getCodempresa(),
                cliente.getCodsucursalerp(),
                cliente.getCanal(),
                cliente.getCodcliente(),
                product.getCodproducto(),
                "PRECIO",
                DateUtil.formatDate(new Date()),
                cantidad,
                codUnidad
        );

        // Once step one yields a price, usesPriceLists is never read and no further query runs.
        if(price.getPrecio() == null) {
            // busqueda por lista de precio
            if(usesPriceLists) {
                // Customer-neutral tiered lookup: rows of the ERP list with CODCLIENTE 0 and no
                // channel whose CANTDESDE to CANTHASTA range contains the quantity; the lowest
                // ORDEN wins.
                price = queryByPriceListNoChannel(
                        cliente.getCodempresa(),
                        cliente.getCodlistaprecioerp(),
                        cliente.getCodcliente(),
                        "PRECIO",
                        DateUtil.formatDate(new Date()),
                        cantidad,
                        product.getCodproducto(),
                        codUnidad
                );
            } else {
                // busqueda del precio mas alto
                price = queryHighestPrice(
                        cliente.getCodempresa(),
                        cliente.getCodlistaprecioerp(),
                        "PRECIO",
                        DateUtil.formatDate(new Date()),
                        product.getCodproducto(),
                        codUnidad
                );
            }

            // Reached when step two also misses, whichever of its two branches ran.
            if(price.getPrecio() == null) {
                // Step three keeps the branch and channel but requires CODCLIENTE 0 and an empty
                // list code, so it can only match rows that are tied to neither a customer nor a
                // list.
                price = queryBySucursalAndChannelCode(
                        cliente.getCodempresa(),
                        cliente.getCodsucursalerp(),
                        cliente.getCanal(),
                        product.getCodproducto(),
                        "PRECIO",
                        DateUtil.formatDate(new Date()),
                        cantidad,
                        codUnidad
                );
            }
        }

        return price;
    }

    /**
     * Returns the lowest-ORDEN PRECIOS row for one customer code in one ERP list, with the given
     * TIPO and CLASE, a date window that contains fecha and a quantity range that contains
     * cantidad. With no match it returns a Precio on which no setter was called.
     */
    public Precio queryByClientAndPriceList(
            Integer codempresa,
            String codlistaprecioerp,
            Integer codcliente,
            String tipo,
            String clase,
            String fecha,
            Double cantidad,
            Integer codproducto,
            Integer codunidad
    ) {

        SugarDb helper = new SugarDb(context);
        // The handle goes into the shared field and is closed at the end of this method, after the
        // cursor.
        this.database = helper.getWritableDatabase();

        // Created before the query so that a miss returns an object rather than null, which lets
        // callers call getPrecio() without a null check.
        price = new Precio();

        // Numbers are joined into the SQL text, while strings are bound as arguments. Java writes
        // 12.0 as 12.0, and a null Integer or Double as null, which makes that comparison NULL and
        // matches no row. BETWEEN is inclusive: with tiers 1 to 10 and 11 to 50, a quantity of
        // 10.0 matches the first and 10.5 matches neither. DATE() returns YYYY-MM-DD text and
        // fecha is compared as text, so it must use the same form.
        String query = "SELECT * FROM PRECIOS"
                + " WHERE CODEMPRESA = " + codempresa
                + " AND CODCLIENTE = " + codcliente
                + " AND CODLISTAPRECIOERP = ?"
                + " AND TIPO = ?"
                + " AND CLASE = ?"
                + " AND ? BETWEEN DATE(FECHAINICIO) AND DATE(FECHAFIN)"
                + " AND " + cantidad + " BETWEEN CANTDESDE AND CANTHASTA "
                + " ORDER BY ORDEN LIMIT 1";
        // The placeholders are filled in this order: list code, tipo, clase, date. String.valueOf
        // turns a null argument into the text null, which is then compared literally.
        Cursor cursor = database.rawQuery(query, new String[]{
                String.valueOf(codlistaprecioerp),
                String.valueOf(tipo),
                String.valueOf(clase),
                String.valueOf(fecha)
        });

        // Indexes are looked up by name once per call. This method reads no CODCANALERP column, so
        // the returned Precio has no channel set.
        int indcodprecio = cursor.getColumnIndex("CODPRECIO");
        int indcodempresa = cursor.getColumnIndex("CODEMPRESA");
        int indcodsucursal = cursor.getColumnIndex("CODSUCURSAL");
        int indcodlistaprecio = cursor.getColumnIndex("CODLISTAPRECIO");
        int indcodproducto = cursor.getColumnIndex("CODPRODUCTO");
        int indcodunidad = cursor.getColumnIndex("CODUNIDAD");
        int indcantdesde = cursor.getColumnIndex("CANTDESDE");
        int indcantdhasta = cursor.getColumnIndex("CANTHASTA");
        int indprecio = cursor.getColumnIndex("PRECIO");
        int indcomision = cursor.getColumnIndex("COMISION");
        int inddescuentoref = cursor.getColumnIndex("DESCUENTOREF");
        int indcodempresaerp = cursor.getColumnIndex("CODEMPRESAERP");
        int indcodsucursalerp = cursor.getColumnIndex("CODSUCURSALERP");
        int indcodlistaprecioerp = cursor.getColumnIndex("CODLISTAPRECIOERP");
        int indcodproductoerp = cursor.getColumnIndex("CODPRODUCTOERP");
        int indcodunidaderp = cursor.getColumnIndex("CODUNIDADERP");
        int indtipo = cursor.getColumnIndex("TIPO");
        int indclase = cursor.getColumnIndex("CLASE");
        int indorden = cursor.getColumnIndex("ORDEN");
        int indcodcliente = cursor.getColumnIndex("CODCLIENTE");
        int indfechainicio = cursor.getColumnIndex("FECHAINICIO");
        int indfechafin = cursor.getColumnIndex("FECHAFIN");
        int indcodclienteerp = cursor.getColumnIndex("CODCLIENTEERP");
        int indcodigoaccion = cursor.getColumnIndex("CODIGOACCION");

        // With LIMIT 1 the loop copies at most one row. For an empty cursor, moveToFirst leaves
        // isAfterLast true and nothing is copied.
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            price.setCodprecio(cursor.getInt(indcodprecio));
            price.setTipo(cursor.getString(indtipo));
            price.setClase(cursor.getString(indclase));
            price.setOrden(cursor.getInt(indorden));
            price.setCodempresa(cursor.getInt(indcodempresa));
            price.setCodsucursal(cursor.getInt(indcodsucursal));
            price.setCodlistaprecio(cursor.getInt(indcodlistaprecio));
            price.setCodcliente(cursor.getInt(indcodcliente));
            price.setCodproducto(cursor.getInt(indcodproducto));
            price.setCodunidad(cursor.getInt(indcodunidad));
            price.setFechainicio(cursor.getString(indfechainicio));
            price.setFechafin(cursor.getString(indfechafin));
            // The range bounds are read with getInt, so the setters receive ints even though the
            // SQL compared them with a quantity that may be fractional.
            price.setCantdesde(cursor.getInt(indcantdesde));
            price.setCanthasta(cursor.getInt(indcantdhasta));
            // getDouble returns a primitive double, so any copied row hands the setter a non-null
            // value; this is what lets callers treat a null price as meaning no row was found.
            price.setPrecio(cursor.getDouble(indprecio));
            price.setComision(cursor.getDouble(indcomision));
            price.setDescuentoref(cursor.getDouble(inddescuentoref));
            price.setCodempresaerp(cursor.getString(indcodempresaerp));
            price.setCodsucursalerp(cursor.getString(indcodsucursalerp));
            price.setCodlistaprecioerp(cursor.getString(indcodlistaprecioerp));
            price.setCodclienteerp(cursor.getString(indcodclienteerp));
            price.setCodproductoerp(cursor.getString(indcodproductoerp));
            price.setCodunidaderp(cursor.getString(indcodunidaderp));
            price.setCodigoaccion(cursor.getString(indcodigoaccion));
            cursor.moveToNext();
        }

        // The cursor is closed before the database because it reads through that connection.
        cursor.close();
        database.close();

        return price;
    }

    /**
     * Returns the lowest-ORDEN row for one customer and channel on this product with an empty ERP
     * list code, the given TIPO and CLASE, fecha inside the date window and cantidad inside the
     * quantity range. The find methods use it as the most specific ZMAT step.
     */
    public Precio queryByChannelAndProduct(
            Integer codempresa,
            String codlistaprecioerp,
            String codcanalerp,
            Integer codcliente,
            String tipo,
            String clase,
            String fecha,
            Double cantidad,
            Integer codproducto,
            Integer codunidad
    ) {

        SugarDb helper = new SugarDb(context);
        this.database = helper.getWritableDatabase();

        price = new Precio();

        // CODLISTAPRECIOERP must be exactly the empty string; a NULL in that column never equals
        // '' in SQLite, so such rows are skipped. The quantity is wrapped in quotes, so 12.0
        // becomes the literal '12.0', and a null Double becomes the text 'null' rather than SQL
        // NULL.
        String query = "SELECT * FROM PRECIOS"
                + " WHERE CODEMPRESA = " + codempresa
                + " AND CODLISTAPRECIOERP = ''"
                + " AND CODPRODUCTO = " + codproducto
                + " AND TIPO = ?"
                + " AND CLASE = ?"
                + " AND ? BETWEEN DATE(FECHAINICIO) AND DATE(FECHAFIN) "
                + " AND '" + cantidad + "' BETWEEN CANTDESDE AND CANTHASTA"
                + " AND CODCLIENTE = " + codcliente
                + " AND CODCANALERP = ?"
                + " ORDER BY ORDEN LIMIT 1";
        // Placeholders in order: tipo, clase, date, channel.
        Cursor cursor = database.rawQuery(query, new String[]{
                String.valueOf(tipo),
                String.valueOf(clase),
                String.valueOf(fecha),
                String.valueOf(codcanalerp)
        });

        int indcodprecio = cursor.getColumnIndex("CODPRECIO");
        int indcodempresa = cursor.getColumnIndex("CODEMPRESA");
        int indcodsucursal = cursor.getColumnIndex("CODSUCURSAL");
        int indcodlistaprecio = cursor.getColumnIndex("CODLISTAPRECIO");
        int indcodproducto = cursor.getColumnIndex("CODPRODUCTO");
        int indcodunidad = cursor.getColumnIndex("CODUNIDAD");
        int indcantdesde = cursor.getColumnIndex("CANTDESDE");
        int indcantdhasta = cursor.getColumnIndex("CANTHASTA");
        int indprecio = cursor.getColumnIndex("PRECIO");
        int indcomision = cursor.getColumnIndex("COMISION");
        int inddescuentoref = cursor.getColumnIndex("DESCUENTOREF");
        int indcodempresaerp = cursor.getColumnIndex("CODEMPRESAERP");
        int indcodsucursalerp = cursor.getColumnIndex("CODSUCURSALERP");
        int indcodlistaprecioerp = cursor.getColumnIndex("CODLISTAPRECIOERP");
        int indcodproductoerp = cursor.getColumnIndex("CODPRODUCTOERP");
        int indcodunidaderp = cursor.getColumnIndex("CODUNIDADERP");
        int indtipo = cursor.getColumnIndex("TIPO");
        int indclase = cursor.getColumnIndex("CLASE");
        int indorden = cursor.getColumnIndex("ORDEN");
        int indcodcliente = cursor.getColumnIndex("CODCLIENTE");
        int indfechainicio = cursor.getColumnIndex("FECHAINICIO");
        int indfechafin = cursor.getColumnIndex("FECHAFIN");
        int indcodclienteerp = cursor.getColumnIndex("CODCLIENTEERP");
        int indcodigoaccion = cursor.getColumnIndex("CODIGOACCION");
        // Unlike queryByClientAndPriceList, this method also reads CODCANALERP, so the result
        // carries the matched channel.
        int indcodcanalerp = cursor.getColumnIndex("CODCANALERP");

        // Same single-row copy: an empty cursor skips the loop and leaves the fresh Precio
        // untouched.
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            price.setCodprecio(cursor.getInt(indcodprecio));
            price.setTipo(cursor.getString(indtipo));
            price.setClase(cursor.getString(indclase));
            price.setOrden(cursor.getInt(indorden));
            price.setCodempresa(cursor.getInt(indcodempresa));
            price.setCodsucursal(cursor.getInt(indcodsucursal));
            price.setCodlistaprecio(cursor.getInt(indcodlistaprecio));
            price.setCodcliente(cursor.getInt(indcodcliente));
            price.setCodproducto(cursor.getInt(indcodproducto));
            price.setCodunidad(cursor.getInt(indcodunidad));
            price.setFechainicio(cursor.getString(indfechainicio));
            price.setFechafin(cursor.getString(indfechafin));
            price.setCantdesde(cursor.getInt(indcantdesde));
            price.setCanthasta(cursor.getInt(indcantdhasta));
            price.setPrecio(cursor.getDouble(indprecio));
            price.setComision(cursor.getDouble(indcomision));
            price.setDescuentoref(cursor.getDouble(inddescuentoref));
            price.setCodempresaerp(cursor.getString(indcodempresaerp));
            price.setCodsucursalerp(cursor.getString(indcodsucursalerp));
            price.setCodlistaprecioerp(cursor.getString(indcodlistaprecioerp));
            price.setCodclienteerp(cursor.getString(indcodclienteerp));
            price.setCodproductoerp(cursor.getString(indcodproductoerp));
            price.setCodunidaderp(cursor.getString(indcodunidaderp));
            price.setCodigoaccion(cursor.getString(indcodigoaccion));
            price.setCodcanalerp(cursor.getString(indcodcanalerp));
            cursor.moveToNext();
        }

        cursor.close();
        database.close();

        return price;
    }

    /**
     * Returns the lowest-ORDEN row of one ERP list for this product and unit that names no
     * customer and no channel, with the given TIPO and CLASE, fecha inside the date window and
     * cantidad inside the quantity range.
     */
    public Precio queryByPriceListAndProduct(
            Integer codempresa,
            String codlistaprecioerp,
            Integer codcliente,
            String tipo,
            String clase,
            String fecha,
            Double cantidad,
            Integer codproducto,
            Integer codunidad
    ) {

        SugarDb helper = new SugarDb(context);
        this.database = helper.getWritableDatabase();

        price = new Precio();

        // The channel test accepts both NULL and '' because SQLite's = never matches NULL.
        // CODCLIENTE 0 marks rows that are not tied to a customer. The quantity is quoted here
        // too, so 5.0 becomes '5.0'.
        String query = "SELECT * FROM PRECIOS"
                + " WHERE CODEMPRESA = " + codempresa
                + " AND CODLISTAPRECIOERP = ?"
                + " AND CODPRODUCTO = " + codproducto
                + " AND CODUNIDAD = " + codunidad
                + " AND TIPO = ?"
                + " AND CLASE = ?"
                + " AND ? BETWEEN DATE(FECHAINICIO) AND DATE(FECHAFIN) "
                + " AND '" + cantidad + "' BETWEEN CANTDESDE AND CANTHASTA"
                + " AND CODCLIENTE = 0 "
                + " AND (CODCANALERP IS NULL OR CODCANALERP = '')"
                + " ORDER BY ORDEN LIMIT 1";
        // Placeholders in order: list code, tipo, clase, date.
        Cursor cursor = database.rawQuery(query, new String[]{
                String.valueOf(codlistaprecioerp),
                String.valueOf(tipo),
                String.valueOf(clase),
                String.valueOf(fecha)
        });

        int indcodprecio = cursor.getColumnIndex("CODPRECIO");
        int indcodempresa = cursor.getColumnIndex("CODEMPRESA");
        int indcodsucursal = cursor.getColumnIndex("CODSUCURSAL");
        int indcodlistaprecio = cursor.getColumnIndex("CODLISTAPRECIO");
        int indcodproducto = cursor.getColumnIndex("CODPRODUCTO");
        int indcodunidad = cursor.getColumnIndex("CODUNIDAD");
        int indcantdesde = cursor.getColumnIndex("CANTDESDE");
        int indcantdhasta = cursor.getColumnIndex("CANTHASTA");
        int indprecio = cursor.getColumnIndex("PRECIO");
        int indcomision = cursor.getColumnIndex("COMISION");
        int inddescuentoref = cursor.getColumnIndex("DESCUENTOREF");
        int indcodempresaerp = cursor.getColumnIndex("CODEMPRESAERP");
        int indcodsucursalerp = cursor.getColumnIndex("CODSUCURSALERP");
        int indcodlistaprecioerp = cursor.getColumnIndex("CODLISTAPRECIOERP");
        int indcodproductoerp = cursor.getColumnIndex("CODPRODUCTOERP");
        int indcodunidaderp = cursor.getColumnIndex("CODUNIDADERP");
        int indtipo = cursor.getColumnIndex("TIPO");
        int indclase = cursor.getColumnIndex("CLASE");
        int indorden = cursor.getColumnIndex("ORDEN");
        int indcodcliente = cursor.getColumnIndex("CODCLIENTE");
        int indfechainicio = cursor.getColumnIndex("FECHAINICIO");
        int indfechafin = cursor.getColumnIndex("FECHAFIN");
        int indcodclienteerp = cursor.getColumnIndex("CODCLIENTEERP");
        int indcodigoaccion = cursor.getColumnIndex("CODIGOACCION");
        int indcodcanalerp = cursor.getColumnIndex("CODCANALERP");

        // At most one row is copied; for no match, getPrecio() on the result is left exactly as a
        // new Precio has it.
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            price.setCodprecio(cursor.getInt(indcodprecio));
            price.setTipo(cursor.getString(indtipo));
            price.setClase(cursor.getString(indclase));
            price.setOrden(cursor.getInt(indorden));
            price.setCodempresa(cursor.getInt(indcodempresa));
            price.setCodsucursal(cursor.getInt(indcodsucursal));
            price.setCodlistaprecio(cursor.getInt(indcodlistaprecio));
            price.setCodcliente(cursor.getInt(indcodcliente));
            price.setCodproducto(cursor.getInt(indcodproducto));
            price.setCodunidad(cursor.getInt(indcodunidad));
            price.setFechainicio(cursor.getString(indfechainicio));
            price.setFechafin(cursor.getString(indfechafin));
            price.setCantdesde(cursor.getInt(indcantdesde));
            price.setCanthasta(cursor.getInt(indcantdhasta));
            price.setPrecio(cursor.getDouble(indprecio));
            price.setComision(cursor.getDouble(indcomision));
            price.setDescuentoref(cursor.getDouble(inddescuentoref));
            price.setCodempresaerp(cursor.getString(indcodempresaerp));
            price.setCodsucursalerp(cursor.getString(indcodsucursalerp));
            price.setCodlistaprecioerp(cursor.getString(indcodlistaprecioerp));
            price.setCodclienteerp(cursor.getString(indcodclienteerp));
            price.setCodproductoerp(cursor.getString(indcodproductoerp));
            price.setCodunidaderp(cursor.getString(indcodunidaderp));
            price.setCodigoaccion(cursor.getString(indcodigoaccion));
            price.setCodcanalerp(cursor.getString(indcodcanalerp));
            cursor.moveToNext();
        }

        cursor.close();
        database.close();

        return price;
    }

    /**
     * Returns the lowest-ORDEN row for a channel and product with no ERP list and CODCLIENTE 0,
     * the given TIPO and CLASE, fecha within the date window and cantidad within the quantity
     * range. It takes no unit code, so rows for every unit of the product compete.
     */
    public Precio queryByChannel(
            Integer codempresa,
            String codcanalerp,
            String tipo,
            String clase,
            String fecha,
            Double cantidad,
            Integer codproducto
    ) {

        SugarDb helper = new SugarDb(context);
        this.database = helper.getWritableDatabase();

        price = new Precio();

        // The quantity is not quoted, so 12.0 goes in as a numeric literal, and a null Double
        // gives SQL NULL, which matches no tier. The list test requires exactly '' and does not
        // accept NULL.
        String query = "SELECT * FROM PRECIOS"
                + " WHERE CODEMPRESA = " + codempresa
                + " AND CODCANALERP = ?"
                + " AND CODLISTAPRECIOERP = ''"
                + " AND CODCLIENTE = 0"
                + " AND TIPO = ?"
                + " AND CLASE = ?"
                + " AND ? BETWEEN DATE(FECHAINICIO) AND DATE(FECHAFIN) "
                + " AND " + cantidad + " BETWEEN CANTDESDE AND CANTHASTA"
                + " AND CODPRODUCTO = " + codproducto
                + " ORDER BY ORDEN LIMIT 1";
        // Placeholders in order: channel, tipo, clase, date.
        Cursor cursor = database.rawQuery(query, new String[]{
                String.valueOf(codcanalerp),
                String.valueOf(tipo),
                String.valueOf(clase),
                String.valueOf(fecha)
        });

        int indcodprecio = cursor.getColumnIndex("CODPRECIO");
        int indcodempresa = cursor.getColumnIndex("CODEMPRESA");
        int indcodsucursal = cursor.getColumnIndex("CODSUCURSAL");
        int indcodlistaprecio = cursor.getColumnIndex("CODLISTAPRECIO");
        int indcodproducto = cursor.getColumnIndex("CODPRODUCTO");
        int indcodunidad = cursor.getColumnIndex("CODUNIDAD");
        int indcantdesde = cursor.getColumnIndex("CANTDESDE");
        int indcantdhasta = cursor.getColumnIndex("CANTHASTA");
        int indprecio = cursor.getColumnIndex("PRECIO");
        int indcomision = cursor.getColumnIndex("COMISION");
        int inddescuentoref = cursor.getColumnIndex("DESCUENTOREF");
        int indcodempresaerp = cursor.getColumnIndex("CODEMPRESAERP");
        int indcodsucursalerp = cursor.getColumnIndex("CODSUCURSALERP");
        int indcodlistaprecioerp = cursor.getColumnIndex("CODLISTAPRECIOERP");
        int indcodproductoerp = cursor.getColumnIndex("CODPRODUCTOERP");
        int indcodunidaderp = cursor.getColumnIndex("CODUNIDADERP");
        int indtipo = cursor.getColumnIndex("TIPO");
        int indclase = cursor.getColumnIndex("CLASE");
        int indorden = cursor.getColumnIndex("ORDEN");
        int indcodcliente = cursor.getColumnIndex("CODCLIENTE");
        int indfechainicio = cursor.getColumnIndex("FECHAINICIO");
        int indfechafin = cursor.getColumnIndex("FECHAFIN");
        int indcodclienteerp = cursor.getColumnIndex("CODCLIENTEERP");
        int indcodigoaccion = cursor.getColumnIndex("CODIGOACCION");
        int indcodcanalerp = cursor.getColumnIndex("CODCANALERP");

        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            price.setCodprecio(cursor.getInt(indcodprecio));
            price.setTipo(cursor.getString(indtipo));
            price.setClase(cursor.getString(indclase));
            price.setOrden(cursor.getInt(indorden));
            price.setCodempresa(cursor.getInt(indcodempresa));
            price.setCodsucursal(cursor.getInt(indcodsucursal));
            price.setCodlistaprecio(cursor.getInt(indcodlistaprecio));
            price.setCodcliente(cursor.getInt(indcodcliente));
            price.setCodproducto(cursor.getInt(indcodproducto));
            price.setCodunidad(cursor.getInt(indcodunidad));
            price.setFechainicio(cursor.getString(indfechainicio));
            price.setFechafin(cursor.getString(indfechafin));
            price.setCantdesde(cursor.getInt(indcantdesde));
            price.setCanthasta(cursor.getInt(indcantdhasta));
            price.setPrecio(cursor.getDouble(indprecio));
            price.setComision(cursor.getDouble(indcomision));
            price.setDescuentoref(cursor.getDouble(inddescuentoref));
            price.setCodempresaerp(cursor.getString(indcodempresaerp));
            price.setCodsucursalerp(cursor.getString(indcodsucursalerp));
            price.setCodlistaprecioerp(cursor.getString(indcodlistaprecioerp));
            price.setCodclienteerp(cursor.getString(indcodclienteerp));
            price.setCodproductoerp(cursor.getString(indcodproductoerp));
            price.setCodunidaderp(cursor.getString(indcodunidaderp));
            price.setCodigoaccion(cursor.getString(indcodigoaccion));
            price.setCodcanalerp(cursor.getString(indcodcanalerp));
            cursor.moveToNext();
        }

        cursor.close();
        database.close();

        return price;
    }

    /**
     * Returns the lowest-ORDEN row for one branch ERP code, channel, customer, product and unit,
     * with the given TIPO, fecha inside the date window and cantidad inside the quantity range.
     * CLASE and the list code play no part in the match.
     */
    public Precio queryBySucursalAndChannel(
            Integer codempresa,
            String codsucursalerp,
            String codcanalerp,
            Integer codcliente,
            Integer codproducto,
            String tipo,
            String fecha,
            Double cantidad,
            Integer codunidad
    ) {

        SugarDb helper = new SugarDb(context);
        this.database = helper.getWritableDatabase();

        price = new Precio();

        // In the signature, codproducto comes before tipo, which differs from the other query
        // methods; findPrice passes its arguments in that order. A quantity of 3.0 is joined in as
        // 3.0 and must fall between CANTDESDE and CANTHASTA, bounds included.
        String query = "SELECT * FROM PRECIOS"
                + " WHERE CODEMPRESA = " + codempresa
                + " AND CODSUCURSALERP = ?"
                + " AND CODCANALERP = ?"
                + " AND TIPO = ?"
                + " AND ? BETWEEN DATE(FECHAINICIO) AND DATE(FECHAFIN)"
                + " AND CODCLIENTE = " + codcliente
                + " AND " + cantidad + " BETWEEN CANTDESDE AND CANTHASTA"
                + " AND CODPRODUCTO = " + codproducto
                + " AND CODUNIDAD = " + codunidad
                + " ORDER BY ORDEN LIMIT 1";
        // Placeholders in order: branch code, channel, tipo, date.
        Cursor cursor = database.rawQuery(query, new String[]{
                String.valueOf(codsucursalerp),
                String.valueOf(codcanalerp),
                String.valueOf(tipo),
                String.valueOf(fecha)
        });

        int indcodprecio = cursor.getColumnIndex("CODPRECIO");
        int indcodempresa = cursor.getColumnIndex("CODEMPRESA");
        int indcodsucursal = cursor.getColumnIndex("CODSUCURSAL");
        int indcodlistaprecio = cursor.getColumnIndex("CODLISTAPRECIO");
        int indcodproducto = cursor.getColumnIndex("CODPRODUCTO");
        int indcodunidad = cursor.getColumnIndex("CODUNIDAD");
        int indcantdesde = cursor.getColumnIndex("CANTDESDE");
        int indcantdhasta = cursor.getColumnIndex("CANTHASTA");
        int indprecio = cursor.getColumnIndex("PRECIO");
        int indcomision = cursor.getColumnIndex("COMISION");
        int inddescuentoref = cursor.getColumnIndex("DESCUENTOREF");
        int indcodempresaerp = cursor.getColumnIndex("CODEMPRESAERP");
        int indcodsucursalerp = cursor.getColumnIndex("CODSUCURSALERP");
        int indcodlistaprecioerp = cursor.getColumnIndex("CODLISTAPRECIOERP");
        int indcodproductoerp = cursor.getColumnIndex("CODPRODUCTOERP");
        int indcodunidaderp = cursor.getColumnIndex("CODUNIDADERP");
        int indtipo = cursor.getColumnIndex("TIPO");
        int indclase = cursor.getColumnIndex("CLASE");
        int indorden = cursor.getColumnIndex("ORDEN");
        int indcodcliente = cursor.getColumnIndex("CODCLIENTE");
        int indfechainicio = cursor.getColumnIndex("FECHAINICIO");
        int indfechafin = cursor.getColumnIndex("FECHAFIN");
        int indcodclienteerp = cursor.getColumnIndex("CODCLIENTEERP");
        int indcodigoaccion = cursor.getColumnIndex("CODIGOACCION");
        int indcodcanalerp = cursor.getColumnIndex("CODCANALERP");

        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            price.setCodprecio(cursor.getInt(indcodprecio));
            price.setTipo(cursor.getString(indtipo));
            price.setClase(cursor.getString(indclase));
            price.setOrden(cursor.getInt(indorden));
            price.setCodempresa(cursor.getInt(indcodempresa));
            price.setCodsucursal(cursor.getInt(indcodsucursal));
            price.setCodlistaprecio(cursor.getInt(indcodlistaprecio));
            price.setCodcliente(cursor.getInt(indcodcliente));
            price.setCodproducto(cursor.getInt(indcodproducto));
            price.setCodunidad(cursor.getInt(indcodunidad));
            price.setFechainicio(cursor.getString(indfechainicio));
            price.setFechafin(cursor.getString(indfechafin));
            price.setCantdesde(cursor.getInt(indcantdesde));
            price.setCanthasta(cursor.getInt(indcantdhasta));
            price.setPrecio(cursor.getDouble(indprecio));
            price.setComision(cursor.getDouble(indcomision));
            price.setDescuentoref(cursor.getDouble(inddescuentoref));
            price.setCodempresaerp(cursor.getString(indcodempresaerp));
            price.setCodsucursalerp(cursor.getString(indcodsucursalerp));
            price.setCodlistaprecioerp(cursor.getString(indcodlistaprecioerp));
            price.setCodclienteerp(cursor.getString(indcodclienteerp));
            price.setCodproductoerp(cursor.getString(indcodproductoerp));
            price.setCodunidaderp(cursor.getString(indcodunidaderp));
            price.setCodigoaccion(cursor.getString(indcodigoaccion));
            price.setCodcanalerp(cursor.getString(indcodcanalerp));
            cursor.moveToNext();
        }

        cursor.close();
        database.close();

        return price;
    }

    /**
     * Returns the lowest-ORDEN row of one ERP list for this product and unit with the given TIPO,
     * fecha in its date window and cantidad in its quantity range. Only rows with CODCLIENTE 0 and
     * a NULL or empty channel qualify.
     */
    public Precio queryByPriceListNoChannel(
            Integer codempresa,
            String codlistaprecioerp,
            Integer codcliente,
            String tipo,
            String fecha,
            Double cantidad,
            Integer codproducto,
            Integer codunidad
    ) {

        SugarDb helper = new SugarDb(context);
        this.database = helper.getWritableDatabase();

        price = new Precio();

        // There is no CLASE condition, so rows of every class compete and ORDEN alone picks the
        // winner: a row with ORDEN 1 beats one with ORDEN 3 whatever their prices.
        String query = "SELECT * FROM PRECIOS"
                + " WHERE CODEMPRESA = " + codempresa
                + " AND CODLISTAPRECIOERP = ?"
                + " AND TIPO = ?"
                + " AND ? BETWEEN DATE(FECHAINICIO) AND DATE(FECHAFIN) "
                + " AND " + cantidad + " BETWEEN CANTDESDE AND CANTHASTA"
                + " AND CODPRODUCTO = " + codproducto
                + " AND CODUNIDAD = " + codunidad
                + " AND CODCLIENTE = 0 "
                + " AND (CODCANALERP IS NULL OR CODCANALERP = '')"
                + " ORDER BY ORDEN LIMIT 1";
        // Only three placeholders here: list code, tipo, date.
        Cursor cursor = database.rawQuery(query, new String[]{
                String.valueOf(codlistaprecioerp),
                String.valueOf(tipo),
                String.valueOf(fecha)
        });

        int indcodprecio = cursor.getColumnIndex("CODPRECIO");
        int indcodempresa = cursor.getColumnIndex("CODEMPRESA");
        int indcodsucursal = cursor.getColumnIndex("CODSUCURSAL");
        int indcodlistaprecio = cursor.getColumnIndex("CODLISTAPRECIO");
        int indcodproducto = cursor.getColumnIndex("CODPRODUCTO");
        int indcodunidad = cursor.getColumnIndex("CODUNIDAD");
        int indcantdesde = cursor.getColumnIndex("CANTDESDE");
        int indcantdhasta = cursor.getColumnIndex("CANTHASTA");
        int indprecio = cursor.getColumnIndex("PRECIO");
        int indcomision = cursor.getColumnIndex("COMISION");
        int inddescuentoref = cursor.getColumnIndex("DESCUENTOREF");
        int indcodempresaerp = cursor.getColumnIndex("CODEMPRESAERP");
        int indcodsucursalerp = cursor.getColumnIndex("CODSUCURSALERP");
        int indcodlistaprecioerp = cursor.getColumnIndex("CODLISTAPRECIOERP");
        int indcodproductoerp = cursor.getColumnIndex("CODPRODUCTOERP");
        int indcodunidaderp = cursor.getColumnIndex("CODUNIDADERP");
        int indtipo = cursor.getColumnIndex("TIPO");
        int indclase = cursor.getColumnIndex("CLASE");
        int indorden = cursor.getColumnIndex("ORDEN");
        int indcodcliente = cursor.getColumnIndex("CODCLIENTE");
        int indfechainicio = cursor.getColumnIndex("FECHAINICIO");
        int indfechafin = cursor.getColumnIndex("FECHAFIN");
        int indcodclienteerp = cursor.getColumnIndex("CODCLIENTEERP");
        int indcodigoaccion = cursor.getColumnIndex("CODIGOACCION");
        int indcodcanalerp = cursor.getColumnIndex("CODCANALERP");

        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            price.setCodprecio(cursor.getInt(indcodprecio));
            price.setTipo(cursor.getString(indtipo));
            price.setClase(cursor.getString(indclase));
            price.setOrden(cursor.getInt(indorden));
            price.setCodempresa(cursor.getInt(indcodempresa));
            price.setCodsucursal(cursor.getInt(indcodsucursal));
            price.setCodlistaprecio(cursor.getInt(indcodlistaprecio));
            price.setCodcliente(cursor.getInt(indcodcliente));
            price.setCodproducto(cursor.getInt(indcodproducto));
            price.setCodunidad(cursor.getInt(indcodunidad));
            price.setFechainicio(cursor.getString(indfechainicio));
            price.setFechafin(cursor.getString(indfechafin));
            price.setCantdesde(cursor.getInt(indcantdesde));
            price.setCanthasta(cursor.getInt(indcantdhasta));
            price.setPrecio(cursor.getDouble(indprecio));
            price.setComision(cursor.getDouble(indcomision));
            price.setDescuentoref(cursor.getDouble(inddescuentoref));
            price.setCodempresaerp(cursor.getString(indcodempresaerp));
            price.setCodsucursalerp(cursor.getString(indcodsucursalerp));
            price.setCodlistaprecioerp(cursor.getString(indcodlistaprecioerp));
            price.setCodclienteerp(cursor.getString(indcodclienteerp));
            price.setCodproductoerp(cursor.getString(indcodproductoerp));
            price.setCodunidaderp(cursor.getString(indcodunidaderp));
            price.setCodigoaccion(cursor.getString(indcodigoaccion));
            price.setCodcanalerp(cursor.getString(indcodcanalerp));
            cursor.moveToNext();
        }

        cursor.close();
        database.close();

        return price;
    }

    /**
     * Returns the lowest-ORDEN row of one ERP list for one customer code, product and unit, with
     * the given TIPO and fecha inside the date window. The quantity test uses the constant 1, so
     * the row must have a range that contains 1; with tiers 1 to 10 and 11 to 50, only the first
     * can match.
     */
    public Precio queryByPriceListAndClient(
            Integer codempresa,
            String codlistaprecioerp,
            Integer codcliente,
            String tipo,
            String fecha,
            Double cantidad,
            Integer codproducto,
            Integer codunidad
    ) {

        SugarDb helper = new SugarDb(context);
        this.database = helper.getWritableDatabase();

        price = new Precio();

        // Unlike the other list queries, this one matches the given CODCLIENTE instead of 0 and
        // places no condition on the channel or CLASE.
        String query = "SELECT * FROM PRECIOS"
                + " WHERE CODEMPRESA = " + codempresa + ""
                + " AND CODLISTAPRECIOERP = ?"
                + " AND CODCLIENTE = " + codcliente
                + " AND TIPO = ?"
                + " AND ? BETWEEN DATE(FECHAINICIO) AND DATE(FECHAFIN) "
                + " AND 1 BETWEEN CANTDESDE AND CANTHASTA"
                + " AND CODPRODUCTO = " + codproducto
                + " AND CODUNIDAD = " + codunidad
                + " ORDER BY ORDEN LIMIT 1";
        // Placeholders in order: list code, tipo, date.
        Cursor cursor = database.rawQuery(query, new String[]{
                String.valueOf(codlistaprecioerp),
                String.valueOf(tipo),
                String.valueOf(fecha)
        });

        int indcodprecio = cursor.getColumnIndex("CODPRECIO");
        int indcodempresa = cursor.getColumnIndex("CODEMPRESA");
        int indcodsucursal = cursor.getColumnIndex("CODSUCURSAL");
        int indcodlistaprecio = cursor.getColumnIndex("CODLISTAPRECIO");
        int indcodproducto = cursor.getColumnIndex("CODPRODUCTO");
        int indcodunidad = cursor.getColumnIndex("CODUNIDAD");
        int indcantdesde = cursor.getColumnIndex("CANTDESDE");
        int indcantdhasta = cursor.getColumnIndex("CANTHASTA");
        int indprecio = cursor.getColumnIndex("PRECIO");
        int indcomision = cursor.getColumnIndex("COMISION");
        int inddescuentoref = cursor.getColumnIndex("DESCUENTOREF");
        int indcodempresaerp = cursor.getColumnIndex("CODEMPRESAERP");
        int indcodsucursalerp = cursor.getColumnIndex("CODSUCURSALERP");
        int indcodlistaprecioerp = cursor.getColumnIndex("CODLISTAPRECIOERP");
        int indcodproductoerp = cursor.getColumnIndex("CODPRODUCTOERP");
        int indcodunidaderp = cursor.getColumnIndex("CODUNIDADERP");
        int indtipo = cursor.getColumnIndex("TIPO");
        int indclase = cursor.getColumnIndex("CLASE");
        int indorden = cursor.getColumnIndex("ORDEN");
        int indcodcliente = cursor.getColumnIndex("CODCLIENTE");
        int indfechainicio = cursor.getColumnIndex("FECHAINICIO");
        int indfechafin = cursor.getColumnIndex("FECHAFIN");
        int indcodclienteerp = cursor.getColumnIndex("CODCLIENTEERP");
        int indcodigoaccion = cursor.getColumnIndex("CODIGOACCION");
        int indcodcanalerp = cursor.getColumnIndex("CODCANALERP");

        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            price.setCodprecio(cursor.getInt(indcodprecio));
            price.setTipo(cursor.getString(indtipo));
            price.setClase(cursor.getString(indclase));
            price.setOrden(cursor.getInt(indorden));
            price.setCodempresa(cursor.getInt(indcodempresa));
            price.setCodsucursal(cursor.getInt(indcodsucursal));
            price.setCodlistaprecio(cursor.getInt(indcodlistaprecio));
            price.setCodcliente(cursor.getInt(indcodcliente));
            price.setCodproducto(cursor.getInt(indcodproducto));
            price.setCodunidad(cursor.getInt(indcodunidad));
            price.setFechainicio(cursor.getString(indfechainicio));
            price.setFechafin(cursor.getString(indfechafin));
            price.setCantdesde(cursor.getInt(indcantdesde));
            price.setCanthasta(cursor.getInt(indcantdhasta));
            price.setPrecio(cursor.getDouble(indprecio));
            price.setComision(cursor.getDouble(indcomision));
            price.setDescuentoref(cursor.getDouble(inddescuentoref));
            price.setCodempresaerp(cursor.getString(indcodempresaerp));
            price.setCodsucursalerp(cursor.getString(indcodsucursalerp));
            price.setCodlistaprecioerp(cursor.getString(indcodlistaprecioerp));
            price.setCodclienteerp(cursor.getString(indcodclienteerp));
            price.setCodproductoerp(cursor.getString(indcodproductoerp));
            price.setCodunidaderp(cursor.getString(indcodunidaderp));
            price.setCodigoaccion(cursor.getString(indcodigoaccion));
            price.setCodcanalerp(cursor.getString(indcodcanalerp));
            cursor.moveToNext();
        }

        cursor.close();
        database.close();

        return price;
    }

    /**
     * Returns the row with the largest PRECIO for one ERP list, product and unit, with the given
     * TIPO, fecha within the date window, CODCLIENTE 0 and a NULL or empty channel. No quantity or
     * CLASE condition applies, and ORDEN plays no part.
     */
    public Precio queryHighestPrice(
            Integer codempresa,
            String codlistaprecioerp,
            String tipo,
            String fecha,
            Integer codproducto,
            Integer codunidad
    ) {

        SugarDb helper = new SugarDb(context);
        this.database = helper.getWritableDatabase();

        price = new Precio();

        // In SQLite, NULL sorts below every value, so with DESC a row with a stored price beats
        // one whose PRECIO is NULL. Rows with equal prices come back in no set order, so either
        // may be chosen.
        String query = "SELECT * FROM PRECIOS"
                + " WHERE CODEMPRESA = " + codempresa
                + " AND CODLISTAPRECIOERP = ?"
                + " AND TIPO = ?"
                + " AND ? BETWEEN DATE(FECHAINICIO) AND DATE(FECHAFIN)"
                + " AND CODPRODUCTO = " + codproducto
                + " AND CODUNIDAD = " + codunidad
                + " AND CODCLIENTE = 0"
                + " AND (CODCANALERP IS NULL OR CODCANALERP = '')"
                + " ORDER BY PRECIO DESC LIMIT 1";
        // Placeholders in order: list code, tipo, date.
        Cursor cursor = database.rawQuery(query, new String[]{
                String.valueOf(codlistaprecioerp),
                String.valueOf(tipo),
                String.valueOf(fecha)
        });

        int indcodprecio = cursor.getColumnIndex("CODPRECIO");
        int indcodempresa = cursor.getColumnIndex("CODEMPRESA");
        int indcodsucursal = cursor.getColumnIndex("CODSUCURSAL");
        int indcodlistaprecio = cursor.getColumnIndex("CODLISTAPRECIO");
        int indcodproducto = cursor.getColumnIndex("CODPRODUCTO");
        int indcodunidad = cursor.getColumnIndex("CODUNIDAD");
        int indcantdesde = cursor.getColumnIndex("CANTDESDE");
        int indcantdhasta = cursor.getColumnIndex("CANTHASTA");
        int indprecio = cursor.getColumnIndex("PRECIO");
        int indcomision = cursor.getColumnIndex("COMISION");
        int inddescuentoref = cursor.getColumnIndex("DESCUENTOREF");
        int indcodempresaerp = cursor.getColumnIndex("CODEMPRESAERP");
        int indcodsucursalerp = cursor.getColumnIndex("CODSUCURSALERP");
        int indcodlistaprecioerp = cursor.getColumnIndex("CODLISTAPRECIOERP");
        int indcodproductoerp = cursor.getColumnIndex("CODPRODUCTOERP");
        int indcodunidaderp = cursor.getColumnIndex("CODUNIDADERP");
        int indtipo = cursor.getColumnIndex("TIPO");
        int indclase = cursor.getColumnIndex("CLASE");
        int indorden = cursor.getColumnIndex("ORDEN");
        int indcodcliente = cursor.getColumnIndex("CODCLIENTE");
        int indfechainicio = cursor.getColumnIndex("FECHAINICIO");
        int indfechafin = cursor.getColumnIndex("FECHAFIN");
        int indcodclienteerp = cursor.getColumnIndex("CODCLIENTEERP");
        int indcodigoaccion = cursor.getColumnIndex("CODIGOACCION");
        int indcodcanalerp = cursor.getColumnIndex("CODCANALERP");

        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            price.setCodprecio(cursor.getInt(indcodprecio));
            price.setTipo(cursor.getString(indtipo));
            price.setClase(cursor.getString(indclase));
            price.setOrden(cursor.getInt(indorden));
            price.setCodempresa(cursor.getInt(indcodempresa));
            price.setCodsucursal(cursor.getInt(indcodsucursal));
            price.setCodlistaprecio(cursor.getInt(indcodlistaprecio));
            price.setCodcliente(cursor.getInt(indcodcliente));
            price.setCodproducto(cursor.getInt(indcodproducto));
            price.setCodunidad(cursor.getInt(indcodunidad));
            price.setFechainicio(cursor.getString(indfechainicio));
            price.setFechafin(cursor.getString(indfechafin));
            price.setCantdesde(cursor.getInt(indcantdesde));
            price.setCanthasta(cursor.getInt(indcantdhasta));
            price.setPrecio(cursor.getDouble(indprecio));
            price.setComision(cursor.getDouble(indcomision));
            price.setDescuentoref(cursor.getDouble(inddescuentoref));
            price.setCodempresaerp(cursor.getString(indcodempresaerp));
            price.setCodsucursalerp(cursor.getString(indcodsucursalerp));
            price.setCodlistaprecioerp(cursor.getString(indcodlistaprecioerp));
            price.setCodclienteerp(cursor.getString(indcodclienteerp));
            price.setCodproductoerp(cursor.getString(indcodproductoerp));
            price.setCodunidaderp(cursor.getString(indcodunidaderp));
            price.setCodigoaccion(cursor.getString(indcodigoaccion));
            price.setCodcanalerp(cursor.getString(indcodcanalerp));
            cursor.moveToNext();
        }

        cursor.close();
        database.close();

        return price;
    }

    /**
     * Returns the lowest-ORDEN row for one branch ERP code, channel, product and unit that names
     * no customer (CODCLIENTE 0) and no list (exactly ''), with the given TIPO, fecha in the date
     * window and cantidad in the quantity range.
     */
    public Precio queryBySucursalAndChannelCode(
            Integer codempresa,
            String codsucursalerp,
            String codcanalerp,
            Integer codproducto,
            String tipo,
            String fecha,
            Double cantidad,
            Integer codunidad
    ) {

        SugarDb helper = new SugarDb(context);
        this.database = helper.getWritableDatabase();

        price = new Precio();

        // Compared with queryBySucursalAndChannel, this adds the empty-list condition and uses
        // CODCLIENTE 0 instead of a given customer, which makes it the customer-neutral last step
        // of findPrice. A quantity of 5.0 is written as 5.0 BETWEEN CANTDESDE AND CANTHASTA.
        String query = "SELECT * FROM PRECIOS"
                + " WHERE CODEMPRESA = " + codempresa
                + " AND CODSUCURSALERP = ?"
                + " AND CODCANALERP = ?"
                + " AND CODLISTAPRECIOERP = ''"
                + " AND TIPO = ?"
                + " AND ? BETWEEN DATE(FECHAINICIO) AND DATE(FECHAFIN)"
                + " AND CODCLIENTE = 0 "
                + " AND " + cantidad + " BETWEEN CANTDESDE AND CANTHASTA"
                + " AND CODPRODUCTO = " + codproducto
                + " AND CODUNIDAD = " + codunidad
                + " ORDER BY ORDEN LIMIT 1";
        // Placeholders in order: branch code, channel, tipo, date.
        Cursor cursor = database.rawQuery(query, new String[]{
                String.valueOf(codsucursalerp),
                String.valueOf(codcanalerp),
                String.valueOf(tipo),
                String.valueOf(fecha)
        });

        int indcodprecio = cursor.getColumnIndex("CODPRECIO");
        int indcodempresa = cursor.getColumnIndex("CODEMPRESA");
        int indcodsucursal = cursor.getColumnIndex("CODSUCURSAL");
        int indcodlistaprecio = cursor.getColumnIndex("CODLISTAPRECIO");
        int indcodproducto = cursor.getColumnIndex("CODPRODUCTO");
        int indcodunidad = cursor.getColumnIndex("CODUNIDAD");
        int indcantdesde = cursor.getColumnIndex("CANTDESDE");
        int indcantdhasta = cursor.getColumnIndex("CANTHASTA");
        int indprecio = cursor.getColumnIndex("PRECIO");
        int indcomision = cursor.getColumnIndex("COMISION");
        int inddescuentoref = cursor.getColumnIndex("DESCUENTOREF");
        int indcodempresaerp = cursor.getColumnIndex("CODEMPRESAERP");
        int indcodsucursalerp = cursor.getColumnIndex("CODSUCURSALERP");
        int indcodlistaprecioerp = cursor.getColumnIndex("CODLISTAPRECIOERP");
        int indcodproductoerp = cursor.getColumnIndex("CODPRODUCTOERP");
        int indcodunidaderp = cursor.getColumnIndex("CODUNIDADERP");
        int indtipo = cursor.getColumnIndex("TIPO");
        int indclase = cursor.getColumnIndex("CLASE");
        int indorden = cursor.getColumnIndex("ORDEN");
        int indcodcliente = cursor.getColumnIndex("CODCLIENTE");
        int indfechainicio = cursor.getColumnIndex("FECHAINICIO");
        int indfechafin = cursor.getColumnIndex("FECHAFIN");
        int indcodclienteerp = cursor.getColumnIndex("CODCLIENTEERP");
        int indcodigoaccion = cursor.getColumnIndex("CODIGOACCION");
        int indcodcanalerp = cursor.getColumnIndex("CODCANALERP");

        // An empty result skips the loop; since this is findPrice's last step, that empty Precio
        // goes back to the caller unchanged.
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            price.setCodprecio(cursor.getInt(indcodprecio));
            price.setTipo(cursor.getString(indtipo));
            price.setClase(cursor.getString(indclase));
            price.setOrden(cursor.getInt(indorden));
            price.setCodempresa(cursor.getInt(indcodempresa));
            price.setCodsucursal(cursor.getInt(indcodsucursal));
            price.setCodlistaprecio(cursor.getInt(indcodlistaprecio));
            price.setCodcliente(cursor.getInt(indcodcliente));
            price.setCodproducto(cursor.getInt(indcodproducto));
            price.setCodunidad(cursor.getInt(indcodunidad));
            price.setFechainicio(cursor.getString(indfechainicio));
            price.setFechafin(cursor.getString(indfechafin));
            price.setCantdesde(cursor.getInt(indcantdesde));
            price.setCanthasta(cursor.getInt(indcantdhasta));
            price.setPrecio(cursor.getDouble(indprecio));
            price.setComision(cursor.getDouble(indcomision));
            price.setDescuentoref(cursor.getDouble(inddescuentoref));
            price.setCodempresaerp(cursor.getString(indcodempresaerp));
            price.setCodsucursalerp(cursor.getString(indcodsucursalerp));
            price.setCodlistaprecioerp(cursor.getString(indcodlistaprecioerp));
            price.setCodclienteerp(cursor.getString(indcodclienteerp));
            price.setCodproductoerp(cursor.getString(indcodproductoerp));
            price.setCodunidaderp(cursor.getString(indcodunidaderp));
            price.setCodigoaccion(cursor.getString(indcodigoaccion));
            price.setCodcanalerp(cursor.getString(indcodcanalerp));
            cursor.moveToNext();
        }

        cursor.close();
        database.close();

        return price;
    }

    /**
     * Returns every stored Precio through SugarRecord.listAll, without the date, quantity or customer
     * filters used by the lookups above.
     */
    public List findAll() {
        // Loads the whole table into memory in one call; the raw List holds Precio objects.
        return SugarRecord.listAll(Precio.class);
    }
}
