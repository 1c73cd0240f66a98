/*
 * Reads the mix tables through Sugar ORM and raw SQLite queries. buildMixReport merges MIXCLIENTES
 * rows with MIXCLIENTES2 rows keyed by client, group and brand, then produces one MixResumenModel
 * per route client holding three per-client counts. deleteOldMixClients removes MIXCLIENTES2 rows
 * dated before today. The two MIX table readers each open their own database handle through
 * SugarDb and store it in the shared database field.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model.Cliente;
import app.model.ClientMix;
import app.model2.MixclientesModel;
import sales.model.MixResumenModel;
import app.util.DateUtil;
import com.orm.SugarRecord;
import com.orm.SugarDb;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class MixRepository {
    private Context context;
    private ClientDao clientDao;
    private MixClientRepository mixDao;
    /**
     * Reassigned by each MIX query method to the handle it opens; no other method reads it.
     */
    private SQLiteDatabase database;

    public MixRepository(Context context) {
        this.context = context;
        clientDao = new ClientDao(context);
        mixDao = new MixClientRepository(context);
    }

    public void deleteOldMixClients() {
        // Removes MIXCLIENTES2 rows whose FECHA compares less than today's formatted date, so rows
        // for today stay; the comparison is made on the values as stored.
        String sql = "DELETE FROM MIXCLIENTES2 WHERE FECHA < '" + DateUtil.formatDate(new java.util.Date())+"'";
        SugarRecord.executeQuery(sql);
    }

    public List buildMixReport() {
        List<MixResumenModel> resumen = new ArrayList<>();
        List<Cliente> clientes = clientDao.getRouteClients();
        // Left anti-join: keeps MIXCLIENTES2 rows that have no MIXCLIENTES row with the same
        // client, group and brand and a nonzero MIXSUMA. A brand whose MIXCLIENTES sum is 0
        // therefore still counts as new.
        Collection<ClientMix> marcasnuevas = SugarRecord.findWithQuery(ClientMix.class,"SELECT M2.* FROM MIXCLIENTES2 M2 LEFT JOIN MIXCLIENTES M1 ON M2.CODCLIENTE = M1.CODCLIENTE  AND M2.GRUPO = M1.GRUPO AND M2.MARCA = M1.MARCA AND M1.MIXSUMA != 0 WHERE M1.CODCLIENTE IS NULL ");
        // Every MIXCLIENTES2 row, counted per client below for the marcastotaleshoy figure.
        Collection<ClientMix> marcastotales = SugarRecord.findWithQuery(ClientMix.class,"SELECT * FROM MIXCLIENTES2");
        List<MixclientesModel> totalmarcassemanales = mixDao.loadMixClients("MIXCLIENTES");
        List<MixclientesModel> totalmarcashoy = mixDao.loadMixClients("MIXCLIENTES2");
        List<MixclientesModel> total = new ArrayList<>();
        // weekly entries, adding today's sum when the same client, group and brand appear today
        for (MixclientesModel item:totalmarcassemanales) {
            // MIXCLIENTES2 rows matching this item on group, brand and client. The second loop
            // uses the same key, so each MIXCLIENTES item enters total once and only unmatched
            // MIXCLIENTES2 items are added after it.
            List<MixclientesModel> hayenhoy = (List<MixclientesModel>) totalmarcashoy.stream()
                    .filter(o -> o.getGrupo().equals(item.getGrupo()) && o.getMarca().equals(item.getMarca()) && o.getCodCliente().equals(item.getCodCliente()))
                    .collect(Collectors.toList());
            if(hayenhoy.size()>0){
                // Only the first match's sum is added, and the item from the MIXCLIENTES list is
                // updated in place; for example, MIXSUMA 3 with a match of 2 becomes 5.
                item.setMixSuma(item.getMixSuma()+hayenhoy.get(0).getMixSuma());
                total.add(item);
            }else{
                total.add(item);
            }
        }
        // today's entries that have no weekly counterpart
        for (MixclientesModel item:totalmarcashoy){
            // Adds MIXCLIENTES2 items whose key has no MIXCLIENTES item. Example: client A with
            // MIXCLIENTES brands X and Y and MIXCLIENTES2 brands X and Z ends with X (summed), Y
            // and Z in total, a count of 3.
            List<MixclientesModel> hayenhoy = (List<MixclientesModel>) totalmarcassemanales.stream()
                    .filter(o -> o.getGrupo().equals(item.getGrupo()) && o.getMarca().equals(item.getMarca()) && o.getCodCliente().equals(item.getCodCliente()))
                    .collect(Collectors.toList());
            if(hayenhoy.size()==0){
                total.add(item);
            }
        }
        // One summary row per route client, including clients with no mix rows, whose counts are
        // then 0; Objects.equals lets a null client code be compared without throwing.
        for (Cliente cliente: clientes){
            MixResumenModel row = new MixResumenModel();
            row.setCodclienteerp(cliente.getCodclienteerp());
            row.setRazonsocial(cliente.getRazonsocial());
            row.setConcatcliente(cliente.getConcatcliente());
            row.setMarcasnuevas(
                    (int) marcasnuevas
                            .stream()
                            .filter(m -> Objects.equals(m.getCodcliente(), cliente.getCodcliente()))
                            .count()
            );
            row.setMarcastotaleshoy(
                    (int) marcastotales
                            .stream()
                            .filter(m -> Objects.equals(m.getCodcliente(), cliente.getCodcliente()))
                            .count()
            );
            // Counts merged entries for the client, whatever their summed MIXSUMA values are.
            row.setTotalmarcasvendidas(
                    (int) total
                            .stream()
                            .filter(m -> Objects.equals(m.getCodCliente(), cliente.getCodcliente()))
                            .count()
            );
            resumen.add(row);
        }
        return resumen;
    }
    /**
     * codMarca is matched against the GRUPO column and bound as a query argument. An empty result
     * skips the loop because the cursor reports itself past the last row; on an exception the
     * error is logged and whatever was collected so far is returned.
     */
    public List loadMixDescriptions(String codMarca) {
        List<String> listaMix = new ArrayList<>();
        SugarDb dbHelper = new SugarDb(context);
        database = dbHelper.getWritableDatabase();
        String query = "SELECT DESCRIPCION FROM MIX WHERE GRUPO = ?";

        try {
            Cursor cursor = database.rawQuery(query, new String[]{codMarca});
            int indexDescripcion = cursor.getColumnIndex("DESCRIPCION");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String descripcion = cursor.getString(indexDescripcion);
                listaMix.add(descripcion);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("sqlite", "error al realizar consulta de Mix: " + e.getMessage());
        }
        return listaMix;
    }
    /**
     * Same cursor pattern as loadMixDescriptions, returning each distinct GRUPO value once; on an
     * error it logs and returns the values read before the failure.
     */
    public List listMixGroups() {
        List<String> listaMix = new ArrayList<>();
        SugarDb dbHelper = new SugarDb(context);
        database = dbHelper.getWritableDatabase();
        String query = "SELECT DISTINCT GRUPO FROM MIX";

        try {
            Cursor cursor = database.rawQuery(query, null);
            int indexGrupo = cursor.getColumnIndex("GRUPO");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String grupo = cursor.getString(indexGrupo);
                listaMix.add(grupo);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("sqlite", "error al realizar consulta de Mix: " + e.getMessage());
        }
        return listaMix;
    }
}
