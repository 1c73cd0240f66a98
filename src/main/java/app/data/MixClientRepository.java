/*
 * Keeps a per-client mix table in step with the day's orders and reads the mix data back for the
 * day's route. addMixOrder works through SugarRecord: it deletes the client's MIXCLIENTES2 rows
 * for every mix that contains the product, then saves one new ClientMix if the client's ordered
 * weight today reaches a mix's KGMIN. loadMixClients opens a raw SQLiteDatabase through a SugarDb
 * helper, joins today's route clients with a caller-chosen mix-client table and MIX, and maps each
 * row into a MixclientesModel. Both methods match dates only through the string that
 * DateUtil.formatDate returns for the current moment.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.orm.SugarRecord;
import com.orm.SugarDb;
import app.model.Cliente;
import app.model.ClientMix;
import app.model.Mix;
import app.model.Product;
import app.model2.MixclientesModel;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobile.com.py.mbusinessapp.Menu;

public class MixClientRepository {
    /**
     * Assigned only inside loadMixClients, from a new SugarDb helper on each call.
     */
    private SQLiteDatabase db;
    /**
     * Used only to build the SugarDb helper in loadMixClients.
     */
    private Context context;

    public MixClientRepository(Context c){
        context = c;
    }

    /**
     * Returns true only when a qualifying mix was found and a ClientMix was saved. A false result
     * can still follow the deletion of the client's earlier rows, so the old mix record is gone
     * either way.
     */
    public boolean addMixOrder(Cliente cliente, Product product) {
        String codproducto = String.valueOf(product.getCodproducto());
        String codcliente = String.valueOf(cliente.getCodcliente());
        // MIXCLIENTES2 rows are tied to a mix by GRUPO and by MARCA matching MIX.DESCRIPCION, the
        // same two values that the save below writes, so a later call for any product of that mix
        // finds this row again.
        List<ClientMix> list = SugarRecord.findWithQuery(ClientMix.class, "SELECT MC2.* FROM MIXCLIENTES2 MC2 INNER JOIN MIX M ON MC2.GRUPO = M.GRUPO AND MC2.MARCA = M.DESCRIPCION INNER JOIN MIXPRODUCTOS MP ON M.CODMIX = MP.CODMIX  WHERE MP.CODPRODUCTO = " + codproducto + " AND MC2.CODCLIENTE = " + codcliente);

        // The delete runs in one transaction and is skipped when nothing matched.
        if (list.size() > 0) {
            SugarRecord.deleteInTx(list);
        }

        // Luego procedemos a isertar nuevamente datos en la tabla del mix
        // Obtenemos el valor del mix para la cantidad dada
        codproducto = String.valueOf(product.getCodproducto());
        // Compared against DATE(P.FECHAPEDIDO), so only orders placed today count toward the
        // weight total.
        String fecha = DateUtil.formatDate(new Date());
        codproducto = String.valueOf(product.getCodproducto());
        codcliente = String.valueOf(cliente.getCodcliente());
        // Keeps the mixes that contain the product and whose KGMIN is at most the client's summed
        // SUBTOTALPESO today over that mix's products. For example, KGMIN 10 with order lines of 4
        // kg and 7 kg gives 11, so the mix qualifies. With no orders today the SUM is NULL, the
        // comparison is not true, and no mix is returned.
        List<Mix> mixList = SugarRecord.findWithQuery(Mix.class, "SELECT * FROM MIX WHERE CODMIX IN(SELECT CODMIX FROM MIXPRODUCTOS WHERE CODPRODUCTO = " + codproducto + ") AND KGMIN <= (SELECT SUM(DP.SUBTOTALPESO) FROM DETALLEPEDIDO DP INNER JOIN PEDIDOS P ON DP.NROPEDIDO = P.NROPEDIDO INNER JOIN MIXPRODUCTOS MP ON DP.CODPRODUCTO = MP.CODPRODUCTO  INNER JOIN CLIENTES C ON P.CODCLIENTE = C.CODCLIENTE  WHERE DATE(P.FECHAPEDIDO) = '" + fecha + "' AND MP.CODMIX = (SELECT DISTINCT CODMIX FROM MIXPRODUCTOS WHERE CODPRODUCTO = " + codproducto + ") AND C.CODCLIENTE = " + codcliente + ")");

        if (mixList != null && mixList.size() > 0) {

            ClientMix mix = new ClientMix();
            mix.setCodcliente(cliente.getCodcliente());
            mix.setCodclienteerp(cliente.getCodclienteerp());
            mix.setCodusuario(Menu.session.getCodusuario());
            // Only the first qualifying mix is recorded, even when several come back.
            mix.setGrupo(mixList.get(0).getGrupo());
            mix.setMarca(mixList.get(0).getDescripcion());
            String codmix = String.valueOf(mixList.get(0).getCodmix());
            codcliente = String.valueOf(cliente.getCodcliente());
            // The count is the number of joined rows. Each order line of this client for a product
            // in the mix adds one, with no date filter on PEDIDOS, so one product ordered twice
            // counts twice.
            List<Product> productList = SugarRecord.findWithQuery(Product.class, "SELECT p.* FROM PRODUCTOS P INNER JOIN MIXPRODUCTOS MP ON P.CODPRODUCTO = MP.CODPRODUCTO INNER JOIN DETALLEPEDIDO DP ON P.CODPRODUCTO = DP.CODPRODUCTO  INNER JOIN PEDIDOS PE ON DP.NROPEDIDO = PE.NROPEDIDO  WHERE MP.CODMIX = " + codmix + " AND PE.CODCLIENTE = " + codcliente);

            // A null or empty result stores a count of zero.
            if (productList != null && productList.size() > 0) {
                    mix.setCantidadProductos(productList.size());
            } else {
                mix.setCantidadProductos(0);
            }
            mix.setNombrepersona(Menu.session.getNombrePersona());
            mix.setRazonsocial(cliente.getRazonsocial());
            mix.setFecha(DateUtil.formatDate(new Date()));

            // Inserts the new row through SugarRecord; the row carries today's date, which
            // loadMixClients later matches on.
            mix.save();
            return true;
        }
        return false;
    }

    /**
     * Carga los clientes de la ruta del dia junto con los datos de su mix
     * @param tipo nombre de la tabla de mix de clientes a consultar
     * @return lista de clientes con su mix
     */
    public List<MixclientesModel> loadMixClients(String tipo) {
        // Returned even when the query fails, so callers receive an empty or partly filled list
        // instead of an exception.
        List<MixclientesModel> mixClientes = new ArrayList<>();

        SugarDb dbHelper = new SugarDb(context);
        db = dbHelper.getWritableDatabase();

        // tipo is inserted as a table name. Both the route entries and the mix rows must carry
        // today's formatted date. Ordering by client and then by MIXSUMA ascending keeps each
        // client's mixes next to each other.
        String query = "SELECT C.*,MXC.*,M.* " +
                "FROM CLIENTES C " +
                "INNER JOIN RUTASDETALLE RD ON RD.CLIENTE = C.CODCLIENTE " +
                " INNER JOIN " + tipo + " MXC ON MXC.CODCLIENTE = RD.CLIENTE " +
                "INNER JOIN  MIX M ON M.GRUPO = MXC.GRUPO  AND M.DESCRIPCION = MXC.MARCA " +
                "WHERE RD.FECHA = '" + DateUtil.formatDate(new Date()) + "'" +
                " AND MXC.FECHA = '" + DateUtil.formatDate(new Date()) + "'" +
                " ORDER BY C.CODCLIENTE, MXC.MIXSUMA ASC";

        try {
            // Columns are looked up by name. getColumnIndex returns -1 for a name the result does
            // not contain.
            Cursor cursor = db.rawQuery(query, null);
            int colActivo = cursor.getColumnIndex("ACTIVO");
            int colCanal = cursor.getColumnIndex("CANAL");
            int colCelular = cursor.getColumnIndex("CELULAR");
            int colClienteABC = cursor.getColumnIndex("CLIENTEABC");
            int colClienteImg = cursor.getColumnIndex("CLIENTEIMG");
            int colCodCanalErp = cursor.getColumnIndex("CODCANALERP");
            int colCodCliente = cursor.getColumnIndex("CODCLIENTE");
            int colCodClienteCenso = cursor.getColumnIndex("CODCLIENTECENSO");
            int colCodClienteErp = cursor.getColumnIndex("CODCLIENTEERP");
            int colCodClientePadre = cursor.getColumnIndex("CODCLIENTEPADRE");
            int colCodClusterErp = cursor.getColumnIndex("CODCLUSTER");
            int colCodEmpresa = cursor.getColumnIndex("CODEMPRESA");
            int colCodEmpresaErp = cursor.getColumnIndex("CODEMPRESAERP");
            int colCodGrupoFormaVentaErp = cursor.getColumnIndex("CODGRUPOFORMAVENTAERP");
            int colCodListaPrecio = cursor.getColumnIndex("CODLISTAPRECIO");
            int colCodListaPrecioErp = cursor.getColumnIndex("CODLISTAPRECIOERP");
            int colCodSucursal = cursor.getColumnIndex("CODSUCURSAL");
            int colCodSucursalErp = cursor.getColumnIndex("CODSUCURSALERP");
            int colCodSupervisorErp = cursor.getColumnIndex("CODSUPERVISORERP");
            int colCodVendedorErp = cursor.getColumnIndex("CODVENDEDORERP");
            int colCodZonaErp = cursor.getColumnIndex("CODZONAERP");
            int colConcatCliente = cursor.getColumnIndex("CONCATCLIENTE");
            int colContacto = cursor.getColumnIndex("CONTACTO");
            int colCredito = cursor.getColumnIndex("CREDITO");
            int colDescuentoErp = cursor.getColumnIndex("DESCUENTO");
            int colDeudaErp = cursor.getColumnIndex("DEUDA");
            int colDiasVisitasErp = cursor.getColumnIndex("ACTIVO");
            int colDia = cursor.getColumnIndex("DIAVISITA");
            int colDireccion = cursor.getColumnIndex("DIRECCION");
            int colEmail = cursor.getColumnIndex("EMAIL");
            int colFechaCreacion = cursor.getColumnIndex("FECHACREACION");
            int colFechaModificado = cursor.getColumnIndex("FECHAMODIFICACION");
            int colFechaUltimoPedido = cursor.getColumnIndex("FECHAULTIMOPEDIDO");
            int colFechaUltimaVisita = cursor.getColumnIndex("FECHAULTIMAVISITA");
            int colFrecuencia = cursor.getColumnIndex("FRECUENCIA");
            int colIMG = cursor.getColumnIndex("IMG");
            int colImporteUltimoPedido = cursor.getColumnIndex("IMPORTEULTPEDIDO");
            int colKgUltimoPedido = cursor.getColumnIndex("KGULTPEDIDO");
            int colLatitud = cursor.getColumnIndex("LATITUD");
            int colLongitud = cursor.getColumnIndex("LONGITUD");
            int colObs = cursor.getColumnIndex("OBS");
            int colRazonSocial = cursor.getColumnIndex("RAZONSOCIAL");
            int colRecorrido = cursor.getColumnIndex("RECORRIDO");
            int colReferenca = cursor.getColumnIndex("REFERENCIA");
            int colRUC = cursor.getColumnIndex("RUC");
            int colSubcanal = cursor.getColumnIndex("SUBCANAL");
            int colSubcanal2 = cursor.getColumnIndex("SUBCANAL2");
            int colSubcanalERP = cursor.getColumnIndex("SUBZONAERP");
            int colTelefono = cursor.getColumnIndex("TELEFONO");
            int colZonaErp = cursor.getColumnIndex("ZONAERP");

            // Columnas de mix cliente
            int colCodUsuario = cursor.getColumnIndex("CODUSUARIO");
            int colGrupo = cursor.getColumnIndex("GRUPO");
            int colMarca = cursor.getColumnIndex("MARCA");
            int colMixSuma = cursor.getColumnIndex("MIXSUMA");
            int colSubtotalPeso = cursor.getColumnIndex("SUBTOTALPESO");
            int colNombrePersonaMixCliente = cursor.getColumnIndex("NOMBREPERSONA");
            int colNombreZona = cursor.getColumnIndex("NOMBREZONA");

            // Columnas de mix
            int colCodMix = cursor.getColumnIndex("CODMIX");
            int colDescripcionMix = cursor.getColumnIndex("DESCRIPCION");
            int colKgMin = cursor.getColumnIndex("KGMIN");

            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // does not run and the list stays empty.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                //Capturamos los datos del cliente
                MixclientesModel cliente = new MixclientesModel();
                // parseBoolean yields true only for the text "true" in any letter case; any other
                // stored value becomes false.
                cliente.setActivo(Boolean.parseBoolean(cursor.getString(colActivo)));
                cliente.setCanal(cursor.getString(colCanal));
                cliente.setSubcanal(cursor.getString(colSubcanal));
                cliente.setCodCliente(cursor.getInt(colCodCliente));
                cliente.setCodClienteErp(cursor.getString(colCodClienteErp));
                cliente.setCodClientePadre(cursor.getString(colCodClientePadre));
                cliente.setCodEmpresa(cursor.getInt(colCodEmpresa));
                cliente.setCodEmpresaErp(cursor.getString(colCodEmpresaErp));
                cliente.setConcatCliente(cursor.getString(colConcatCliente));
                cliente.setRazonSocial(cursor.getString(colRazonSocial));

                // Columnas de datos del mixcliente
                cliente.setCodUsuario(cursor.getInt(colCodUsuario));
                cliente.setGrupo(cursor.getString(colGrupo));
                cliente.setMarca(cursor.getString(colMarca));
                cliente.setMixSuma(cursor.getInt(colMixSuma));

                // SUBTOTALPESO is read only for the MIXCLIENTES table. For other tables the
                // subtotal is left unset, because that column's index may be -1.
                if (tipo.equals("MIXCLIENTES"))
                    cliente.setSubtotalPeso(cursor.getDouble(colSubtotalPeso));

                cliente.setNombrePersona(cursor.getString(colNombrePersonaMixCliente));
                cliente.setNombreZona(cursor.getString(colNombreZona));

                // Columnas de datos del mix
                cliente.setCodMix(cursor.getInt(colCodMix));
                cliente.setDescripcion(cursor.getString(colDescripcionMix));
                cliente.setKgMin(cursor.getDouble(colKgMin));

                mixClientes.add(cliente);
                cursor.moveToNext();
            }

            // Reached only when every row was read; an exception skips straight to the catch.
            cursor.close();
        }catch (Exception e) {
            // Any failure, such as a tipo that names no table, is logged, and the rows collected
            // so far are returned.
            Log.e("sqlite", "error al realizar consulta de Mixclientes: " + e.getMessage());
        }
        return mixClientes;
    }
}
