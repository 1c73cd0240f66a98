/*
 * Builds the row lists that the sales, audit, visit, collection and delivery screens show. Most
 * methods read the local SQLite database through Sugar ORM queries or raw cursors and map each row
 * into a screen model. Many splice today's date from DateUtil.format into the SQL text, so they
 * only match rows whose date columns hold that same text. A common path reads a primary table
 * (visits, collections, document entries) and then looks up the matching Cliente by client code
 * for each record; depending on the method, a missing client is either skipped or causes a
 * failure. The class has no fields, and every method is static, so calls need no set order;
 * fetchIaSuggestions differs in that a network callback fills its returned list later.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import api.SugeridoApi;

import network.ApiConfig;
import app.data.ClientDao;
import app.data.DetallePedidoRepository;
import app.data.PedidoRepository;
import app.data.ProductDao;
import app.data.SalesFormDao;
import app.data.VisitaRepository;
import app.data.ComboStore;
import com.orm.SugarRecord;
import com.orm.SugarDb;
import app.model.AbstractBaseD;
import app.model.Audit;
import app.model.AuditImage;
import app.model.Cliente;
import app.model.ClientCenso;
import app.model.ClientRecord;
import app.model.CollectionEntry;
import app.model.CollectionRecord;
import app.model.Combo;
import app.model.DocEntry;
import app.model.EntryDetail;
import app.model.MeasureRecord;
import app.model.OrderDetail;
import app.model.OrderSend;
import app.model.Product;
import app.model.ProductAiInfo;
import app.model.SalesForm;
import app.model2.DetalleRegistro;
import app.model2.ListItem;
import app.model2.ModeloCliente;
import app.model2.ModeloProducto;
import app.model2.ModeloProductoDetalle;
import app.model3.RepartoCobranzaModel;
import app.model3.RepartoEntregadoModel;
import app.model3.RepartoPendienteModel;
import app.model3.RepartoProductoModel;
import com.orm.query.Select;
import app.model5.StringHolder;
import app.pdf.CollectionPaidModel;
import app.pdf.PendingCollectionModel;
import sales.model.SDClientesModel;
import model.AuditoriaFotoModel;
import model.AuditoriaRealizadosModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import mobile.com.py.mbusinessapp.Detalle;
import mobile.com.py.mbusinessapp.Menu;
import mobile.com.py.mbusinessapp.R;

import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Loaders de listas para pantallas de ventas.
 */
public abstract class SalesListLoader {
    /**
     * Turns the stored lines of one order into ModeloProductoDetalle rows in the repository's
     * order; an order with no lines gives an empty list.
     */
    public static ArrayList loadDetailItems(Context context, Long pedidoId) {
        DetallePedidoRepository detallePedidoController = new DetallePedidoRepository(context);
        ArrayList modeloProductoDetalles = new ArrayList();

        // The Long id is narrowed with intValue for the repository call, so a null pedidoId throws
        // NullPointerException here, and ids above Integer.MAX_VALUE wrap to a different value.
        List<OrderDetail> detallePedidos = detallePedidoController.getDetallesPedido(pedidoId.intValue());

        for (OrderDetail model : detallePedidos) {
            // The ninth and eleventh arguments are always 0.0 and an empty string, so those model
            // fields never come from the stored detail line.
            modeloProductoDetalles.add(new ModeloProductoDetalle(
                    model.getId(),
                    model.getNombreProducto(),
                    model.getCodProductoErp(),
                    model.getNombreUnidad(),
                    model.getCantidad(),
                    model.getPrecio(),
                    model.getDescuento(),
                    model.getSubtotal(),
                    0.0,
                    model.getSubtotalPeso(),
                    "",
                    model.getCodComboErp()
            ));
        }

        return modeloProductoDetalles;
    }


    /**
     * Collects one lote value per distinct lote in the AbstractBaseD table, in the order the
     * grouped query returns them.
     */
    public static ArrayList loadLotes(Context context) {
        ArrayList lista = new ArrayList<String>();

        // groupBy("lote") collapses rows that share a lote into one record, so each lote appears
        // once; for example, three rows with lotes A, A and B yield two entries.
        Iterator iterator = Select.from(AbstractBaseD.class).groupBy("lote").list().iterator();
        while (iterator.hasNext()) {
            AbstractBaseD lote = (AbstractBaseD) iterator.next();
            Select.from(Product.class);
            StringHolder.create("codproducto");
            lista.add(lote.getLote());
        }
        return lista;
    }


    /**
     * Builds the fixed side menu; each item's first argument (0 to 7) matches its position in the
     * list, so a handler that switches on that number or on the index sees the same value.
     */
    public static ArrayList buildMenuItems() {
        ArrayList<ListItem> listItem = new ArrayList<>();

        listItem.add(new ListItem(0, R.drawable.ic_mail, "Correo", null));

        listItem.add(new ListItem(1, R.drawable.ic_correccion, "Correcciones", null));
        listItem.add(new ListItem(2, R.drawable.ic_informe, "Catálogo", null));
        listItem.add(new ListItem(3, R.drawable.ic_acercade, "A cerca de", null));
        listItem.add(new ListItem(4, R.drawable.ic_printer_blu, "Impresión Bluetooth", null));

        listItem.add(new ListItem(5, R.drawable.ic_alerta, "Exportar", null));

        listItem.add(new ListItem(6, R.drawable.ic_delete_forever_black_24dp, "Eliminar archivos", null));
        listItem.add(new ListItem(7, R.drawable.ic_salirmenu, "Salir", null));

        return listItem;

    }

    /**
     * Maps the clients that ClientDao.getRouteClients returns into SDClientesModel rows with code,
     * ERP code, business name and concatenated label, keeping the DAO's order.
     */
    public static ArrayList loadClientItems(Context context) {
        ClientDao clientDao = new ClientDao(context);
        ArrayList<SDClientesModel> clientesModels = new ArrayList<>();
        List<Cliente> clientes = clientDao.getRouteClients();

        for (Cliente model : clientes) {
            clientesModels.add(new SDClientesModel(model.getCodcliente(), model.getCodclienteerp(), model.getRazonsocial(), model.getConcatcliente()));
        }

        return clientesModels;
    }


    /**
     * Returns clients that have an AUDITORIACLIENTE row dated today and are also on today's route
     * with BLOQUEOAUDIT = 1; both conditions must hold, and the date text must match exactly.
     */
    public static List queryAuditedClients(Context mContext) {
        String formatDate = DateUtil.format(new Date());
        String formatDate2 = DateUtil.format(new Date());
        String sql = "SELECT * FROM CLIENTES WHERE CODCLIENTE IN(SELECT CODCLIENTE FROM AUDITORIACLIENTE WHERE FECHA = '" + formatDate + "') AND CODCLIENTE IN(SELECT CLIENTE FROM RUTASDETALLE WHERE BLOQUEOAUDIT = 1 AND FECHA = '" + formatDate2 + "')";
        return SugarRecord.findWithQuery(Cliente.class, sql);

    }

    /**
     * Lists the distinct product groups in one order, counting only products whose SINDESCUENTO
     * flag is 0; the order number is spliced straight into the SQL.
     */
    public static List queryDistinctGroups(Context context, Long nroPedido) {
        String query = null;
        SugarDb mDbHelper = new SugarDb(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        List<String> Categorias = new ArrayList<>();

        // The join to PRODUCTOS supplies GRUPO and SINDESCUENTO; order lines whose CODPRODUCTO has
        // no product row drop out of the result.
        query = "SELECT DISTINCT GRUPO FROM DETALLEPEDIDO D INNER JOIN PRODUCTOS P ON D.CODPRODUCTO = P.CODPRODUCTO WHERE D.NROPEDIDO = " + nroPedido + " AND P.SINDESCUENTO = 0";
        System.out.println(query);

        try {
            Cursor cursor;
            cursor = db.rawQuery(query, null);

            // On an empty result moveToFirst returns false and isAfterLast is already true, so the
            // loop is skipped and an empty list comes back.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Categorias.add(cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            // A failed query is only logged; the method still returns whatever groups were read
            // before the error, which may be none.
            Log.e("sqlite", "error al realizar consulta categoria en los detalles: " + e.getMessage());
        }

        return Categorias;

    }

    /**
     * Returns every census client, with the highest codclientecenso first.
     */
    public static List queryClientesCenso(Context mContext) {
        return SugarRecord.findWithQuery(ClientCenso.class, "select * from clientescenso order by codclientecenso desc");
    }

    /**
     * Reads, through a raw cursor, every client whose Codcliente has no row in ClientesCenso, and
     * fills each Cliente field by hand.
     */
    public static List queryClientesNotInCenso(Context mContext) {
        String query = "select * from Clientes where " +
                "Codcliente not in(select codcliente from ClientesCenso)";

        SugarDb mDbHelper = new SugarDb(mContext);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        List<Cliente> cli = new ArrayList<>();
        try {
            Cursor c = db.rawQuery(query, null);
            // Column positions are looked up once before the loop; a column missing from CLIENTES
            // yields -1, and reading that index throws, which the catch below handles.
            int CODCLIENTE = c.getColumnIndex("CODCLIENTE");
            int CODCLIENTEERP = c.getColumnIndex("CODCLIENTEERP");
            int RUC = c.getColumnIndex("RUC");
            int RAZONSOCIAL = c.getColumnIndex("RAZONSOCIAL");
            int CONCATCLIENTE = c.getColumnIndex("CONCATCLIENTE");
            int CANAL = c.getColumnIndex("CANAL");
            int SUBCANAL = c.getColumnIndex("SUBCANAL");
            int ZONAERP = c.getColumnIndex("ZONAERP");
            int SUBZONAERP = c.getColumnIndex("SUBZONAERP");
            int CODVENDEDORERP = c.getColumnIndex("CODVENDEDORERP");
            int DIRECCION = c.getColumnIndex("DIRECCION");
            int REFERENCIA = c.getColumnIndex("REFERENCIA");
            int CONTACTO = c.getColumnIndex("CONTACTO");
            int TELEFONO = c.getColumnIndex("TELEFONO");
            int CELULAR = c.getColumnIndex("CELULAR");
            int EMAIL = c.getColumnIndex("EMAIL");
            int DIAVISITA = c.getColumnIndex("DIAVISITA");
            int DIAENTREGA = c.getColumnIndex("DIAENTREGA");
            int CLIENTEABC = c.getColumnIndex("CLIENTEABC");
            int RECORRIDO = c.getColumnIndex("RECORRIDO");
            int DESCUENTO = c.getColumnIndex("DESCUENTO");
            int ACTIVO = c.getColumnIndex("ACTIVO");
            int LATITUD = c.getColumnIndex("LATITUD");
            int LONGITUD = c.getColumnIndex("LONGITUD");
            int OBS = c.getColumnIndex("OBS");
            int CODEMPRESA = c.getColumnIndex("CODEMPRESA");
            int CODSUCURSAL = c.getColumnIndex("CODSUCURSAL");
            int CODLISTAPRECIO = c.getColumnIndex("CODLISTAPRECIO");
            int CODCLIENTECENSO = c.getColumnIndex("CODCLIENTECENSO");
            int CODEMPRESAERP = c.getColumnIndex("CODEMPRESAERP");
            int CODSUCURSALERP = c.getColumnIndex("CODSUCURSALERP");
            int CODLISTAPRECIOERP = c.getColumnIndex("CODLISTAPRECIOERP");
            int FECHACREACION = c.getColumnIndex("FECHACREACION");
            int FECHAMODIFICACION = c.getColumnIndex("FECHAMODIFICACION");
            int CLIENTEIMG = c.getColumnIndex("CLIENTEIMG");
            // The loop starts at the first row; with no rows, isAfterLast is true at once and the
            // list stays empty.
            c.moveToFirst();

            while (!c.isAfterLast()) {
                Cliente cliente = new Cliente();
                // Integer columns are read with getInt and timestamps with getLong; the rest are
                // read as strings, except DESCUENTO, which is read as a double.
                cliente.setCodcliente(c.getInt(CODCLIENTE));
                cliente.setCodclienteerp(c.getString(CODCLIENTEERP));
                cliente.setRuc(c.getString(RUC));
                cliente.setRazonsocial(c.getString(RAZONSOCIAL));
                cliente.setConcatcliente(c.getString(CONCATCLIENTE));
                cliente.setCanal(c.getString(CANAL));
                cliente.setSubcanal(c.getString(SUBCANAL));
                cliente.setZonaerp(c.getString(ZONAERP));
                cliente.setSubzonaerp(c.getString(SUBZONAERP));
                cliente.setCodvendedorerp(c.getString(CODVENDEDORERP));
                cliente.setDireccion(c.getString(DIRECCION));
                cliente.setReferencia(c.getString(REFERENCIA));
                cliente.setContacto(c.getString(CONTACTO));
                cliente.setTelefono(c.getString(TELEFONO));
                cliente.setCelular(c.getString(CELULAR));
                cliente.setEmail(c.getString(EMAIL));
                cliente.setDiavisita(c.getInt(DIAVISITA));
                cliente.setDiaentrega(c.getInt(DIAENTREGA));
                cliente.setClienteabc(c.getString(CLIENTEABC));
                cliente.setRecorrido(c.getString(RECORRIDO));
                cliente.setDescuento(c.getDouble(DESCUENTO));
                cliente.setLatitud(c.getString(LATITUD));
                cliente.setLongitud(c.getString(LONGITUD));
                cliente.setObs(c.getString(OBS));
                cliente.setCodempresa(c.getInt(CODEMPRESA));
                cliente.setCodsucursal(c.getInt(CODSUCURSAL));
                cliente.setCodlistaprecio(c.getInt(CODLISTAPRECIO));
                cliente.setCodclientecenso(c.getInt(CODCLIENTECENSO));
                cliente.setCodempresaerp(c.getString(CODEMPRESAERP));
                cliente.setCodsucursalerp(c.getString(CODSUCURSALERP));
                cliente.setCodlistaprecioerp(c.getString(CODLISTAPRECIOERP));
                cliente.setFechacreacion(c.getLong(FECHACREACION));
                cliente.setFechamodificacion(c.getLong(FECHAMODIFICACION));
                cliente.setClienteimg(c.getString(CLIENTEIMG));
                cli.add(cliente);
                c.moveToNext();
            }

        } catch (Exception e) {
            // Any error stops filling and is only printed, so the caller gets the clients built
            // before the failure.
            e.printStackTrace();
        }
        System.out.println("Contenido Clientes : " + cli.size());
        return cli;
    }

    /**
     * Same filter as queryAuditedClients, narrowed to audit rows whose ESTADO is 'PENDIENTE'.
     */
    public static List queryPendingAuditedClients(Context mContext) {
        String formatDate = DateUtil.format(new Date());
        String formatDate2 = DateUtil.format(new Date());
        String sql = "SELECT * FROM CLIENTES WHERE CODCLIENTE IN(SELECT CODCLIENTE FROM AUDITORIACLIENTE WHERE ESTADO = 'PENDIENTE' AND FECHA = '" + formatDate + "')  AND CODCLIENTE IN(SELECT CLIENTE FROM RUTASDETALLE WHERE BLOQUEOAUDIT = 1 AND FECHA = '" + formatDate2 + "')";
        return SugarRecord.findWithQuery(Cliente.class, sql);
    }

    /**
     * Builds one row per audit started today, newest CODAUDITORIAMOBILE first, each joined with
     * the audited client's contact data.
     */
    public static List loadAuditItems(Context mContext) {
        List<AuditoriaRealizadosModel> auditoriaRealizadosModels = new ArrayList<>();
        String formatToday = DateUtil.format(new Date());
        // DATE(FECHAINICIO) yields YYYY-MM-DD text, so today's audits only match when
        // DateUtil.format produces that same form.
        List<Audit> auditoriaAppModels = SugarRecord.findWithQuery(Audit.class, "SELECT * FROM AUDITORIAMOBILE  WHERE DATE(FECHAINICIO) = '" + formatToday + "' ORDER BY CODAUDITORIAMOBILE DESC");
        for (Audit aam : auditoriaAppModels) {
            // A separate query per audit fetches its client; audits whose client code matches no
            // client are left out instead of failing.
            List<Cliente> clientes = SugarRecord.findWithQuery(Cliente.class, "SELECT * FROM CLIENTES WHERE CODCLIENTE = " + String.valueOf(aam.getCodCliente()));
            if (clientes != null && clientes.size() > 0) {
                auditoriaRealizadosModels.add(new AuditoriaRealizadosModel(
                        clientes.get(0).getCodcliente(),
                        clientes.get(0).getCodclienteerp(),
                        clientes.get(0).getConcatcliente(),
                        clientes.get(0).getRazonsocial(),
                        clientes.get(0).getRuc(),
                        clientes.get(0).getDireccion(),
                        clientes.get(0).getTelefono(),
                        clientes.get(0).getCelular(),
                        clientes.get(0).getContacto(),
                        aam.getFecha()));
            }
        }
        return auditoriaRealizadosModels;
    }

    /**
     * Builds photo rows for one mobile audit, selected by CODAUDITORIAMOBILE equal to
     * codlocalAuditoria; a null code throws NullPointerException at toString.
     */
    public static ArrayList loadAuditDetails(String sql, String params, Integer codlocalAuditoria) {
        ArrayList<AuditoriaFotoModel> imagenes = new ArrayList<>();
        String[] codAuditoriaMobile = new String[]{codlocalAuditoria.toString()};

        // The code is passed as a bound argument, so its text is not parsed as SQL.
        List<AuditImage> auditoriaFotoApps = SugarRecord.find(AuditImage.class, "CODAUDITORIAMOBILE = ? ", codAuditoriaMobile);

        for (AuditImage item : auditoriaFotoApps) {
            AuditoriaFotoModel auditoriaFotoModel = new AuditoriaFotoModel();
            auditoriaFotoModel.setId(item.getId());
            auditoriaFotoModel.setUrl(item.getImageRef());
            auditoriaFotoModel.setAuditoriaimg(item.getAuditImageLink());
            auditoriaFotoModel.setCodcliente(item.getClientCode());
            auditoriaFotoModel.setCodauditoria(item.getAuditCode());
            auditoriaFotoModel.setCodauditoriamobile(item.getMobileAuditCode());
            imagenes.add(auditoriaFotoModel);
        }
        return imagenes;
    }


    /**
     * Lists today's visits whose codestadovisita is 1 for clients on today's route, newest
     * codvisita first, each combined with its client's data.
     */
    public static ArrayList loadTodayVisits(Context context) {

        VisitaRepository visitaRepository = new VisitaRepository(context);
        ArrayList modeloClientes = new ArrayList();

        String formatDate = DateUtil.format(new Date());

        String formatDate2 = DateUtil.format(new Date());
        // All three conditions must hold: state 1, client on a route row dated today, and the
        // visit started today by its DATE(iniciovisita).
        List<ClientRecord> visitas = SugarRecord.findWithQuery(ClientRecord.class, "select * from visitas where codestadovisita = 1 and codcliente in( select cliente from rutasdetalle where fecha = '" + formatDate + "') and date(iniciovisita) = '" + formatDate2 + "' order by codvisita desc");

        System.out.println("tamaño : " + visitas.size());

        for (int i = 0; i < visitas.size(); i++) {
            // getQuantity supplies the client code here; it is the value matched against
            // codcliente in the next lookup.
            String cliente = String.valueOf(visitas.get(i).getQuantity());
            List<Cliente> client = SugarRecord.find(Cliente.class, "codcliente = ?", cliente);


            // client.get(0) assumes every visit has a matching client; a visit whose code matches
            // none throws IndexOutOfBoundsException and stops the whole list.
            modeloClientes.add(new ModeloCliente(
                    visitas.get(i).getId(),
                    client.get(0).getConcatcliente(),
                    client.get(0).getCodclienteerp(),
                    visitas.get(i).getQuantity().intValue(),
                    visitas.get(i).getContactName(),
                    visitas.get(i).getSecond(),
                    client.get(0).getDireccion(),
                    client.get(0).getTelefono(),
                    client.get(0).getCelular(),
                    client.get(0).getCanal(),
                    client.get(0).getDescuento(),
                    client.get(0).getCodlistaprecioerp(),
                    "",
                    visitaRepository.getVisitaEstado(visitas.get(i).getId()),
                    client.get(0).getEmail(),
                    client.get(0).getFechaultpedido(),
                    false));

        }

        return modeloClientes;
    }

    /**
     * Lists today's credit collections, each with its client data and the entry codes that the
     * collection settles.
     */
    public static ArrayList loadCreditCollections(Context context) {


        ArrayList<CollectionPaidModel> colecciones = new ArrayList<>();
        String formatToday = DateUtil.format(new Date());
        // Only COBRANZAS rows collected today with CONDICIONVENTA = 'CREDITO' are read; cash rows
        // with a NULL condition are handled by loadCollectionsWithBalance.
        List<CollectionRecord> myCollections = SugarRecord.findWithQuery(CollectionRecord.class, "SELECT * FROM COBRANZAS WHERE DATE(FECHACOBRO) = '" + formatToday + "' AND CONDICIONVENTA = 'CREDITO'");

        for (CollectionRecord c : myCollections) {
            List<Cliente> clientes = SugarRecord.find(Cliente.class, "CODCLIENTE = ?",
                    c.getClientCode().toString());

            // Entries are linked to the collection through CODCOBRANZA equal to the collection's
            // id, and their entry codes are gathered in query order.
            List<CollectionEntry> collectionEntries = SugarRecord.find(CollectionEntry.class, " CODCOBRANZA = ?", c.getId().toString());
            List<Integer> detalles = new ArrayList<>();

            if (collectionEntries.size() > 0) {
                for (CollectionEntry collectionEntry : collectionEntries) {
                    detalles.add(collectionEntry.getEntryCode());
                }
            }

            // A collection whose client is missing is dropped, although its entries were already
            // queried.
            if (clientes.size() > 0) {

                colecciones.add(new CollectionPaidModel(
                        c.getId(),
                        c.getEntryCode(),
                        clientes.get(0).getCodclienteerp(),
                        clientes.get(0).getCodcliente(),
                        clientes.get(0).getRazonsocial(),
                        c.getDocNumberErp(),
                        clientes.get(0).getTelefono(),
                        clientes.get(0).getCelular(),
                        c.getCollectionAmount().intValue(),
                        c.getState(),
                        detalles
                ));
            }

        }


        return colecciones;
    }

    /**
     * Returns credit document entries still PENDIENTE or POSPUESTO and not yet collected (COBRADO
     * = 0).
     */
    public static List loadPendingEntries(Context context) {
        String pendiente = RecordStatus.PENDIENTE.name();
        String pospuesto = RecordStatus.POSPUESTO.name();
        List<DocEntry> entradas = SugarRecord.findWithQuery(DocEntry.class,
                "SELECT * FROM DOCENTRADA WHERE ESTADO IN ('" + pendiente + "','" + pospuesto + "') AND COBRADO = 0  AND CONDICIONVENTA = 'CREDITO'");

        return entradas;
    }


    /**
     * Lists each client that has credit document entries still pending or postponed, marked to
     * collect (ACOBRAR = 1) and not collected, once per client, with map coordinates.
     */
    public static ArrayList loadPendingClients(Context context) {
        ArrayList modeloClientes = new ArrayList();
        ArrayList<Integer> clientes_id = new ArrayList<>();

        SugarDb mDbHelper = new SugarDb(context);
        SQLiteDatabase db = mDbHelper.getDB();

        // This query binds its values as selection arguments in place of splicing them into the
        // SQL; the cursor returns one CODCLIENTE per matching entry, so a client with several
        // entries appears several times.
        Cursor cursor = db.query(
                "DOCENTRADA", // table
                new String[]{"CODCLIENTE"},            // columns
                "ESTADO IN (?,?) AND ACOBRAR = ? AND COBRADO = ? AND CONDICIONVENTA = ?",     // selection
                new String[]{RecordStatus.PENDIENTE.name(), RecordStatus.POSPUESTO.name(), "1", "0", "CREDITO"},          // selectionArgs
                null,                             // group by
                null,                             // having
                null,                             // order by
                null                               // limit
        );

        // The first row is read after moveToFirst, then moveToNext reads the rest; an empty cursor
        // adds nothing.
        if (cursor.moveToFirst()) {
            clientes_id.add(cursor.getInt(cursor.getColumnIndex("CODCLIENTE")));
            while (cursor.moveToNext()) {
                clientes_id.add(cursor.getInt(cursor.getColumnIndex("CODCLIENTE")));
            }
        }

        // distinct keeps the first occurrence of each client code in cursor order; for example,
        // codes 7, 3, 7 become 7, 3.
        List<Integer> collect = clientes_id.stream().distinct().collect(Collectors.toList());

        for (int cliente_id : collect) {
            List<Cliente> client = SugarRecord.find(Cliente.class, "CODCLIENTE = ?",
                    String.valueOf(cliente_id));

            if (client.size() > 0) {

                // Latitude and longitude are stored as text and parsed here; a null value throws
                // NullPointerException and a non-numeric one NumberFormatException, and either
                // escapes this method.
                modeloClientes.add(new PendingCollectionModel(client.get(0).getCodclienteerp(), client.get(0).getCodcliente(),
                        client.get(0).getRazonsocial(),
                        client.get(0).getTelefono(),
                        client.get(0).getCelular(),
                        Double.parseDouble(client.get(0).getLatitud()),
                        Double.parseDouble(client.get(0).getLongitud())
                ));
            }
        }

        return modeloClientes;
    }


    /**
     * Lists every visit whose estadoenvio is 'TEMP', newest first, with client data and the name
     * of the sales form used by the visit's order.
     */
    public static ArrayList loadTempVisits(Context context) {
        VisitaRepository visitaRepository = new VisitaRepository(context);
        ArrayList modeloClientes = new ArrayList();

        List<ClientRecord> visitas = SugarRecord.findWithQuery(ClientRecord.class,
                "select * from visitas where estadoenvio = 'TEMP' order by codvisita desc");

        for (int i = 0; i < visitas.size(); i++) {
            String formaVentaErp = "";

            PedidoRepository controller = new PedidoRepository(context);
            SalesFormDao salesFormDao = new SalesFormDao(context);

            // getTimestamp supplies the visit code used to find the visit's order.
            List<OrderSend> ordenPedido = SugarRecord.find(OrderSend.class, "codvisita = ?",
                    visitas.get(i).getTimestamp().toString());

            // getQuantity again supplies the client code; cliente.get(0) below fails if no client
            // matches it.
            List<Cliente> cliente = SugarRecord.find(Cliente.class, "codcliente = ?", visitas.get(i).getQuantity().toString());

            // An empty order list, a missing sales form or a failing lookup throws inside the try,
            // which logs it and leaves formaVentaErp empty, so the row is still added.
            if (ordenPedido != null){
                try {
                    System.out.println("formaventa--------------- :" + ordenPedido.get(0).getSalesFormCode());
                    List<SalesForm> salesForms = salesFormDao.findSalesForms(ordenPedido.get(0).getSalesFormCode());
                    formaVentaErp = salesForms.get(0).getName();
                } catch (Exception e) {
                    Log.e("formapago", "error : " + e.getMessage());
                }
            }





            // This constructor takes the client's estado and the sales form name in place of the
            // client code, channel, email and last-order date used by the other visit lists.
            modeloClientes.add(new ModeloCliente(
                    visitas.get(i).getId(),
                    cliente.get(0).getConcatcliente(),
                    cliente.get(0).getCodclienteerp(),
                    visitas.get(i).getContactName(),
                    visitas.get(i).getSecond(),
                    cliente.get(0).getDireccion(),
                    cliente.get(0).getTelefono(),
                    cliente.get(0).getCelular(),
                    cliente.get(0).getDescuento(),
                    cliente.get(0).getCodlistaprecioerp(),
                    "",
                    visitaRepository.getVisitaEstado(visitas.get(i).getId()),
                    cliente.get(0).getEstado(),
                    formaVentaErp));
        }
        return modeloClientes;
    }

    /**
     * Wraps every combo from ComboStore.listCombos in a DetalleRegistro with a fixed icon, and
     * attaches the given order id to each row so the screen knows which order a chosen combo
     * belongs to.
     */
    public static ArrayList loadProducts(Context context, Long pedId) {
        ArrayList modeloProductos = new ArrayList();

        ComboStore produController = new ComboStore(context);

        List<Combo> combos = produController.listCombos();
        for (Combo modelo : combos) {

            modeloProductos.add(new DetalleRegistro(
                    modelo.getId(),
                    R.drawable.ic_pixol,
                    modelo.getComboCode(),
                    modelo.getComboErpCode(),
                    modelo.getComboName(),
                    modelo.getConcatCombo(),
                    modelo.getCompanyCode(),
                    modelo.getCompanyErpCode(),
                    modelo.isActive(),
                    modelo.isPreconfig(),
                    modelo.isSameProduct(),
                    modelo.getCreationDate(),
                    modelo.getModificationDate(),
                    pedId
            ));

        }
        return modeloProductos;
    }

    /**
     * Lists clients on today's route who have no started visit that counts yet, ordered by the
     * route sequence, each with the title of any visit found for them today.
     */
    public static ArrayList loadPendingVisitClients(Context context) {
        ArrayList modeloClientes = new ArrayList();

        String formatDate = DateUtil.format(new Date());
        String formatString = String.valueOf(RecordStatus.INICIADO);
        String formatDate2 = DateUtil.format(new Date());
        String formatDate3 = DateUtil.format(new Date());

        // A client drops out when it has a visit today whose ESTADOENVIO differs from
        // RecordStatus.INICIADO's string form, so clients whose only visits today are still
        // INICIADO stay listed.
        List<Cliente> clientes = SugarRecord.findWithQuery(Cliente.class,
                "select c.* from clientes as c inner join rutasdetalle as r on c.codcliente = r.cliente " +
                        " where c.codcliente not in(Select codcliente from Visitas where date(iniciovisita) = '" + formatDate + "' AND ESTADOENVIO NOT IN('" + formatString + "')) " +
                        "and c.codcliente in (select cliente from rutasdetalle where fecha = '" + formatDate2 + "') and fecha = '" + formatDate3 + "' order by r.secuencia asc");


        for (int i = 0; i < clientes.size(); i++) {

            String formatDate4 = DateUtil.format(new Date());
            String[] argumentos = {formatDate4, clientes.get(i).getCodcliente().toString()};
            // For each listed client a bound query fetches visits started today; when several
            // exist, the first returned is used.
            List<ClientRecord> visita = SugarRecord.find(ClientRecord.class, " DATE(INICIOVISITA) = ? AND CODCLIENTE = ? ", argumentos);
            String visitaEstado = "";


            if (visita != null && visita.size() != 0) {
                // getTitle supplies the visit status text; with no visit today the status stays an
                // empty string.
                visitaEstado = visita.get(0).getTitle();
            }


            modeloClientes.add(new ModeloCliente(
                    clientes.get(i).getId(),
                    clientes.get(i).getConcatcliente(),
                    clientes.get(i).getCodclienteerp(),
                    clientes.get(i).getCodcliente().intValue(),
                    clientes.get(i).getRuc(),
                    clientes.get(i).getRazonsocial(),
                    clientes.get(i).getDireccion(),
                    clientes.get(i).getTelefono(),
                    clientes.get(i).getCelular(),
                    clientes.get(i).getCanal(),
                    clientes.get(i).getDescuento(),
                    clientes.get(i).getCodlistaprecioerp(),
                    "",
                    visitaEstado,
                    clientes.get(i).getEmail(),
                    clientes.get(i).getFechaultpedido(),
                    false));
        }
        return modeloClientes;
    }


    /**
     * Maps every product from ProductDao.getVisibleProducts into a ModeloProducto with the
     * suggestion flag false.
     */
    public static ArrayList loadAllProducts(Context context) {
        ArrayList<ModeloProducto> modeloProductos = new ArrayList<>();
        ProductDao productDao = new ProductDao(context);
        List<Product> products = productDao.getVisibleProducts();

        for (Product product : products) {

            modeloProductos.add(new ModeloProducto(
                    product.getProductoimg(),
                    product.getCodproducto(),
                    String.valueOf(product.getCodproductoerp()),
                    product.getNombreproducto(),
                    null,
                    product.getConcatproducto(),
                    product.getDestacado(),
                    product.getCodcomboerp(),
                    false

            ));

        }
        return modeloProductos;
    }

    /**
     * Lists suggested products for the client's channel and second subchannel that are not yet in
     * the given order and are visible in the app, in PRODUCTOSUGERIDO sequence order.
     */
    public static ArrayList loadSuggestedProducts(Context context, Cliente clientes, Long nroPedidoSend) {
        ArrayList<ModeloProducto> modeloProductos = new ArrayList<>();
        String canal = clientes.getCanal();
        String subCanal = clientes.getSubcanal2();
        String nroPedido = String.valueOf(nroPedidoSend);
        // Products already on order nroPedido are excluded by the NOT IN subquery, so adding a
        // product to the order removes it from the next result.
        List<Product> lista = SugarRecord.findWithQuery(Product.class, "SELECT  P.* FROM PRODUCTOS P INNER JOIN PRODUCTOSUGERIDO PS  ON P.CODPRODUCTO = PS.CODPRODUCTO  WHERE PS.CODCANALERP =  '" + canal + "' " +
                "AND PS.CODSUBCANALERP = '" + subCanal + "' AND PS.CODPRODUCTO NOT IN(SELECT CODPRODUCTO FROM DETALLEPEDIDO WHERE NROPEDIDO = " + nroPedido + ") AND P.VISIBLEAPP = 1 ORDER BY PS.SECUENCIA ASC ");

        for (Product product : lista) {
            modeloProductos.add(new ModeloProducto(
                    product.getProductoimg(),
                    product.getCodproducto(),
                    String.valueOf(product.getCodproductoerp()),
                    product.getNombreproducto(),
                    null,
                    product.getConcatproducto(),
                    product.getDestacado(),
                    product.getCodcomboerp(),
                    false

            ));
        }

        return modeloProductos;
    }

    /**
     * Starts an asynchronous request for IA-suggested products for the client's ERP code and
     * returns at once with the list that the callback fills later.
     */
    public static ArrayList fetchIaSuggestions(Context context, Cliente clientes) {
        ArrayList<ModeloProducto> modeloProductos = new ArrayList<>();

        SugeridoApi apiService = ApiConfig.getInstance().create(SugeridoApi.class);
        // The request carries Menu.authHeader, so that static value must be set before this call
        // to authenticate.
        Call call = apiService.getProductosIa(Menu.authHeader, clientes.getCodclienteerp());

        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {

                    try {
                        String responseData = ((ResponseBody) response.body()).string();
                        JSONObject jsonObj = new JSONObject(responseData);

                        List<ProductAiInfo> productoAi = new ArrayList<>();
                        // getJSONArray throws JSONException when "data" is missing or not an
                        // array, so that case reaches the catch below; an empty array skips
                        // saving.
                        if (jsonObj.getJSONArray("data") != null && jsonObj.getJSONArray("data").length() > 0) {
                            for (int i = 0; i < jsonObj.getJSONArray("data").length(); i++) {

                                // Each array element is re-parsed from its text into a JSONObject;
                                // a missing id, producto, probabilidad or origen key throws
                                // JSONException and stops the loop before saving.
                                JSONObject objJson = new JSONObject(jsonObj.getJSONArray("data").get(i).toString());
                                productoAi.add(new ProductAiInfo(objJson.getString("id"), objJson.getString("producto"),
                                        objJson.getInt("probabilidad"), objJson.getString("origen")));
                            }

                            // saveInTx stores all suggestions from this response in one
                            // transaction.
                            SugarRecord.saveInTx(productoAi);

                        }

                        // The join reads every row in PRODUCTOS_IA, not only the rows saved by
                        // this response; IA rows whose CODPRODUCTOERP has no product are left out.
                        List<Product> lista = SugarRecord.findWithQuery(Product.class, "SELECT  P.* FROM PRODUCTOS P INNER JOIN PRODUCTOS_IA PIA  ON P.CODPRODUCTOERP = PIA.CODPRODUCTOERP ");

                        for (Product product : lista) {
                            // The final true marks these rows as IA suggestions, unlike the false
                            // used by the other product lists.
                            modeloProductos.add(new ModeloProducto(
                                    product.getProductoimg(),
                                    product.getCodproducto(),
                                    String.valueOf(product.getCodproductoerp()),
                                    product.getNombreproducto(),
                                    null,
                                    product.getConcatproducto(),
                                    product.getDestacado(),
                                    product.getCodcomboerp(),
                                    true

                            ));
                        }

                        // The list handed back by this method is the one filled above, so only the
                        // adapter refresh and the counter update make the new rows visible.
                        // Before Detalle builds its tabs there is no adapter yet; its handler then shows the filled list.
                        if (Detalle.sugeridosIaAdapter == null) return;
                        Detalle.sugeridosIaAdapter.notifyDataSetChanged();
                        Detalle.cantidadSugeridosIaText.setText(String.valueOf(modeloProductos.size()));


                    } catch (IOException | JSONException e) {
                        // A body that cannot be read or parsed is only printed; the returned list
                        // keeps whatever rows were added before the error.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.e("PRODUCTOSERVICE", t.getMessage());
                // A transport failure is logged and shown as a short toast; the returned list
                // stays empty.
                Toast.makeText(context, "Error : " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


        // The list is empty when returned, because the callback above adds rows to this same
        // object only after the response arrives.
        return modeloProductos;

    }

    /**
     * Same mapping as loadAllProducts, but the source is ProductDao.getUnblockedProducts.
     */
    public static ArrayList loadActiveProducts(Context context) {
        ArrayList<ModeloProducto> modeloProductos = new ArrayList<>();
        ProductDao productDao = new ProductDao(context);
        List<Product> products = productDao.getUnblockedProducts();
        for (Product product : products) {

            modeloProductos.add(new ModeloProducto(
                    product.getProductoimg(),
                    product.getCodproducto(),
                    String.valueOf(product.getCodproductoerp()),
                    product.getNombreproducto(),
                    null,
                    product.getConcatproducto(),
                    product.getDestacado(),
                    product.getCodcomboerp(),
                    false

            ));

        }
        return modeloProductos;
    }

    /**
     * Lists today's visits on today's route whose state is any estadovisita code other than 1,
     * newest first, adding each visit's region and status.
     */
    public static ArrayList loadClosedVisits(Context context) {
        VisitaRepository visitaRepository = new VisitaRepository(context);
        ArrayList modeloClientes = new ArrayList();

        String formatDate = DateUtil.format(new Date());
        String formatDate2 = DateUtil.format(new Date());

        // The subquery limits codestadovisita to codes that exist in estadovisita, so a visit with
        // an unknown state code is not listed.
        List<ClientRecord> visitas = SugarRecord.findWithQuery(ClientRecord.class,
                "select * from visitas where codestadovisita in (select codestadovisita from estadovisita where codestadovisita not in (1)) and codcliente in (select cliente from rutasdetalle " +
                "where fecha = '" + formatDate + "') and date(iniciovisita) = '" + formatDate2 + "' order by codvisita desc");

        for (int i = 0; i < visitas.size(); i++) {
            String cliente = String.valueOf(visitas.get(i).getQuantity());
            List<Cliente> client = SugarRecord.find(Cliente.class, "codcliente = ?", cliente);


            // findVisita and getVisitaEstado each query once more per visit, and client.get(0)
            // fails if the visit's client code matches no client.
            modeloClientes.add(new ModeloCliente(
                    visitas.get(i).getId(),
                    client.get(0).getConcatcliente(),
                    client.get(0).getCodclienteerp(),
                    client.get(0).getCodcliente().intValue(),
                    visitas.get(i).getContactName(),
                    visitas.get(i).getSecond(),
                    client.get(0).getDireccion(),
                    client.get(0).getTelefono(),
                    client.get(0).getCelular(),
                    client.get(0).getCanal(),
                    client.get(0).getDescuento(),
                    client.get(0).getCodlistaprecioerp(),
                    visitaRepository.findVisita(visitas.get(i).getId()).getRegion(),
                    visitaRepository.getVisitaEstado(visitas.get(i).getId()),
                    client.get(0).getEmail(),
                    client.get(0).getFechaultpedido(),
                    false));
        }
        return modeloClientes;
    }

    /**
     * Lists non-credit collections made today, plus older partial collections that still have a
     * balance, newest collection date first.
     */
    public static ArrayList loadCollectionsWithBalance(Context context) {

        ArrayList<RepartoCobranzaModel> colecciones = new ArrayList<>();
        String formatToday = DateUtil.format(new Date());
        // The OR keeps a partial collection with SALDO > 0 on the list on later days until its
        // balance reaches zero; CONDICIONVENTA IS NULL keeps credit rows out.
        List<CollectionRecord> collectionRecords = SugarRecord.findWithQuery(CollectionRecord.class, "SELECT * FROM COBRANZAS WHERE (DATE(FECHACOBRO) = '" + formatToday + "'  OR ( PARCIAL = 1 AND SALDO > 0))  AND CONDICIONVENTA IS NULL ORDER BY FECHACOBRO DESC");

        for (CollectionRecord c : collectionRecords) {
            List<Cliente> clientes = SugarRecord.find(Cliente.class, "CODCLIENTE = ?",
                    c.getClientCode().toString());

            if (clientes.size() > 0) {
                // Amount and balance are cut to int with intValue, so any fractional part is
                // dropped; for example, 1500.75 becomes 1500.
                colecciones.add(new RepartoCobranzaModel(
                        c.getId(),
                        c.getEntryCode(),
                        clientes.get(0).getCodcliente(),
                        clientes.get(0).getCodclienteerp(),
                        clientes.get(0).getRazonsocial(),
                        c.getDocNumberErp(),
                        clientes.get(0).getTelefono(),
                        clientes.get(0).getCelular(),
                        c.getCollectionAmount().intValue(),
                        c.getBalance().intValue(),
                        c.getState()
                ));
            }

        }
        return colecciones;
    }


    /**
     * Lists delivered non-credit entries that started today, or that are uncollected with
     * CODFORMAVENTAERP 'ZCON' on any day, newest first.
     */
    public static ArrayList loadDeliveredEntries(Context context) {
        ArrayList<RepartoEntregadoModel> entregas = new ArrayList<>();

        String entregado = RecordStatus.ENTREGADO.name();
        String formatToday = DateUtil.format(new Date());

        // Because of the OR, an uncollected 'ZCON' delivery from an earlier day stays listed until
        // it is marked collected, while today's deliveries are listed whether collected or not.
        List<DocEntry> entradas =
                SugarRecord.findWithQuery(DocEntry.class, "SELECT * FROM DOCENTRADA WHERE ESTADO = " +
                        "'" + entregado + "' AND " +
                        "CONDICIONVENTA IS NULL AND " +
                        "(DATE(FECHAINICIO) = '" + formatToday + "' OR (COBRADO = 0 AND CODFORMAVENTAERP = 'ZCON' )) ORDER BY FECHAINICIO DESC");

        for (DocEntry entrada : entradas) {
            List<Cliente> clientes = SugarRecord.find(Cliente.class, "CODCLIENTE = ?", entrada.getCodcliente().toString());

            if (clientes.size() > 0) {
                entregas.add(new RepartoEntregadoModel(
                        entrada.getId(),
                        entrada.getCodentrada(),
                        clientes.get(0).getCodclienteerp(),
                        clientes.get(0).getRazonsocial(),
                        entrada.getNrodocerp(),
                        clientes.get(0).getTelefono(),
                        clientes.get(0).getCelular(),
                        entrada.getTotaldoc(),
                        entrada.getEstado(),
                        entrada.getFechaentrega(),
                        entrada.isCobrado()
                ));
            }
        }

        return entregas;
    }

    /**
     * Same as loadDeliveredEntries, except that today's deliveries are listed only while COBRADO
     * is 0, so collected entries disappear from this list.
     */
    public static ArrayList loadDeliveredEntriesCash(Context context) {
        ArrayList<RepartoEntregadoModel> entregas = new ArrayList<>();

        String entregado = RecordStatus.ENTREGADO.name();
        String formatToday = DateUtil.format(new Date());

        List<DocEntry> entradas =
                SugarRecord.findWithQuery(DocEntry.class, "SELECT * FROM DOCENTRADA WHERE ESTADO " +
                        "= '" + entregado + "' AND CONDICIONVENTA IS NULL AND ((DATE(FECHAINICIO) = '" + formatToday + "' AND COBRADO = 0) OR (COBRADO = 0 AND CODFORMAVENTAERP = 'ZCON' )) ORDER BY FECHAINICIO DESC");

        for (DocEntry entrada : entradas) {
            List<Cliente> clientes = SugarRecord.find(Cliente.class, "CODCLIENTE = ?", entrada.getCodcliente().toString());

            if (clientes.size() > 0) {
                entregas.add(new RepartoEntregadoModel(
                        entrada.getId(),
                        entrada.getCodentrada(),
                        clientes.get(0).getCodclienteerp(),
                        clientes.get(0).getRazonsocial(),
                        entrada.getNrodocerp(),
                        clientes.get(0).getTelefono(),
                        clientes.get(0).getCelular(),
                        entrada.getTotaldoc(),
                        entrada.getEstado(),
                        entrada.getFechaentrega(),
                        entrada.isCobrado()
                ));
            }
        }

        return entregas;
    }


    /**
     * Entradas con estado Pendiente o Pospuesto
     */
    public static List loadOpenEntries(Context context) {
        // Entries in either of these states are read; credit entries are left out by
        // CONDICIONVENTA IS NULL.
        String pendiente = RecordStatus.PENDIENTE.name();
        String pospuesto = RecordStatus.POSPUESTO.name();

        List<DocEntry> entradas = SugarRecord.findWithQuery(DocEntry.class, "SELECT * FROM DOCENTRADA WHERE ESTADO IN ('" + pendiente + "','" + pospuesto + "') AND CONDICIONVENTA IS NULL");

        return entradas;
    }

    /**
     * Lists each client that has pending or postponed non-credit entries, once per client in
     * first-seen order, with phone data and parsed coordinates for the delivery screen.
     */
    public static ArrayList loadOpenEntryClients(Context context) {
        ArrayList modeloClientes = new ArrayList();

        ArrayList<Integer> clientes_id = new ArrayList<>();
        ArrayList<String> vendedores_id = new ArrayList<>();

        SugarDb mDbHelper = new SugarDb(context);
        SQLiteDatabase db = mDbHelper.getDB();

        // The query binds both states as arguments and returns one row per entry, so a client with
        // several open entries yields repeated codes until the distinct step below.
        Cursor cursor = db.query(
                "DOCENTRADA", // table
                new String[]{"CODCLIENTE", "DESTINATARIOERP"},            // columns
                "ESTADO in (?,?) AND CONDICIONVENTA IS NULL", // selection
                new String[]{RecordStatus.PENDIENTE.name(), RecordStatus.POSPUESTO.name()},          // selectionArgs
                null,                             // group by
                null,                             // having
                null,                             // order by
                null                               // limit
        );

        if (cursor.moveToFirst()) {
            clientes_id.add(cursor.getInt(cursor.getColumnIndex("CODCLIENTE")));
            while (cursor.moveToNext()) {
                clientes_id.add(cursor.getInt(cursor.getColumnIndex("CODCLIENTE")));
            }
        }

        List<Integer> collect = clientes_id.stream().distinct().collect(Collectors.toList());

        for (int cliente_id : collect) {
            List<Cliente> client = SugarRecord.find(Cliente.class, "CODCLIENTE = ?",
                    String.valueOf(cliente_id));

            if (client.size() > 0) {

                // As in loadPendingClients, a null or non-numeric latitude or longitude throws out
                // of the method.
                modeloClientes.add(new RepartoPendienteModel(client.get(0).getCodclienteerp(), client.get(0).getCodcliente(), client.get(0).getConcatcliente(),
                        client.get(0).getTelefono(), client.get(0).getCelular(), Double.parseDouble(client.get(0).getLatitud()), Double.parseDouble(client.get(0).getLongitud())));
            }


        }

        return modeloClientes;
    }


    /**
     * Lists non-credit entries rejected today, newest first, in the same model that the delivered
     * lists use.
     */
    public static ArrayList loadRejectedEntries(Context context) {
        ArrayList<RepartoEntregadoModel> listaRechazados = new ArrayList<>();

        String rechazado = RecordStatus.RECHAZADO.name();
        String formatDate = DateUtil.format(new Date());
        List<DocEntry> entradas = SugarRecord.findWithQuery(DocEntry.class, "select * from Docentrada where estado = '" + rechazado + "' AND CONDICIONVENTA IS NULL AND DATE(FECHAINICIO) = '" + formatDate + "' ORDER BY FECHAINICIO DESC");

        for (DocEntry docEntry : entradas) {
            List<Cliente> clientes = SugarRecord.find(Cliente.class, "codcliente = ?", docEntry.getCodcliente().toString());

            if (clientes.size() > 0) {
                listaRechazados.add(new RepartoEntregadoModel(
                        docEntry.getId(),
                        docEntry.getCodentrada(),
                        clientes.get(0).getCodclienteerp(),
                        clientes.get(0).getRazonsocial(),
                        docEntry.getNrodocerp(),
                        clientes.get(0).getTelefono(),
                        clientes.get(0).getCelular(),
                        docEntry.getTotaldoc(),
                        docEntry.getEstado(),
                        docEntry.getFechaentrega(),
                        docEntry.isCobrado()
                ));
            }
        }

        return listaRechazados;
    }

    /**
     * Lists the lines of one document entry whose state is the given estado or POSPUESTO and that
     * are not deleted, each with its product name, ERP code and unit detail.
     */
    public static ArrayList loadEntryDetails(Context context, Integer codigoEntrada, String estado) {
        ArrayList productos = new ArrayList();

        String cod = String.valueOf(codigoEntrada);
        String pospuesto = RecordStatus.POSPUESTO.name();
        // Postponed lines are always included alongside the requested estado; for example, estado
        // 'ENTREGADO' returns lines marked ENTREGADO or POSPUESTO.
        List<EntryDetail> lista = SugarRecord.findWithQuery(EntryDetail.class, "select * from Docentradadet where codentrada = " + cod + " and estado IN ('" + estado + "','" + pospuesto + "') and itemeliminado = 0");

        for (EntryDetail fields2 : lista) {


            // Each line needs two further queries, one for its product and one for its unit; both
            // codes are read with toString, so a null code throws.
            List<Product> lp = SugarRecord.find(Product.class, "codproducto = ?", fields2.getCodproducto().toString());
            List<MeasureRecord> lu = SugarRecord.find(MeasureRecord.class, "codunidad = ?", fields2.getCodunidad().toString());

            if (lp != null && lp.size() > 0) {

                if (lu != null && lu.size() > 0) {
                    // The value 0.0 is passed as a constant in the eleventh position, so that
                    // model field is never read from the entry line.
                    productos.add(new RepartoProductoModel(
                            fields2.getId().intValue(),
                            lp.get(0).getNombreproducto(),
                            lp.get(0).getCodproductoerp(),
                            lu.get(0).getDetail(),
                            fields2.getCantidad(),
                            fields2.getCantidadconfirmada(),
                            fields2.getPrecio(),
                            fields2.getDescuento(),
                            fields2.getSubtotal(),
                            fields2.getSubtotalneto(),
                            0.0,
                            fields2.getItemeliminado()));

                } else {
                    // A line with an unknown unit is skipped and a toast is shown for each such
                    // line, so several missing units show several toasts.
                    Toast.makeText(context, "No existe unidad", Toast.LENGTH_SHORT).show();
                }

            } else {
                // A line with an unknown product is skipped the same way, with its own toast.
                Toast.makeText(context, "No existe producto ", Toast.LENGTH_SHORT).show();
            }
        }
        return productos;
    }

}
