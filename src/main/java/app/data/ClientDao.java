/*
 * Reads client rows from the clientes table, mostly limited to today's route in rutasdetalle,
 * bulk-inserts downloaded clients, and empties the client folder on external storage. The date
 * queries format the current date with DateUtil.formatDate and compare it as text. They compare it
 * with rutasdetalle.fecha and with the date part of visitas.iniciovisita, so both must be stored
 * in that same format. The pending, visited and rejected queries split today's route clients by
 * whether, and with what state, they were visited today.
 */
package app.data;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.model.Cliente;
import app.util.DateUtil;
import mobile.com.py.mbusinessapp.Login;
import com.orm.SugarRecord;

public class ClientDao {

    private Context context;

    public ClientDao(Context context) {
        this.context = context;
    }

    /**
     * Saves the whole list in one Sugar transaction. The raw List accepts any record type. A null
     * or empty list is only logged.
     */
    public static void insertClients(Context context, List details) {
        if (details != null && details.size() > 0) {
            SugarRecord.saveInTx(details);
            Log.d("sqlite", "-----Clientes insertados-----");
        } else {
            Log.e("Log", "no hay Clientes para insertar");
        }
    }

    /**
     * Same clearing as the other DAOs, applied to the Login.CLIENTES_DIR folder.
     */
    public static void clearClientFiles() {
        File sd = new File(Environment.getExternalStorageDirectory(), Login.CLIENTES_DIR);
        String[] children = sd.list();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                new File(sd, children[i]).delete();
            }
        }
    }

    // Clients on today's route that have no visit started today
    public List<Cliente> getPendingClients() {
        List<Cliente> clients = new ArrayList<>();
        String fechafinal = DateUtil.formatDate(new Date());
        String fechaActual = DateUtil.formatDate(new Date());
        // A client is pending when today's route lists it and no visit started today exists for
        // it, whatever that visit's state. A client on today's route whose visits are all from
        // earlier days stays pending.
        String sql = "select * from clientes where codcliente in (select cliente from rutasdetalle where fecha = '" + fechafinal + "') " +
                "and codcliente not in(select codcliente from visitas where date(iniciovisita) = '" + fechaActual + "')";
        clients = SugarRecord.findWithQuery(Cliente.class, sql);
        return clients;
    }

    // Clients on today's route with a visit today in state 1
    public List<Cliente> getVisitedClients() {
        List<Cliente> clients = new ArrayList<>();
        String fechafinal = DateUtil.formatDate(new Date());
        String fechaActual = DateUtil.formatDate(new Date());
        // Only codestadovisita = 1 counts as visited. A client with both a state-1 visit and
        // another visit today appears both here and in getRejectedVisitClients.
        String sql = "select * from clientes where codcliente in (select cliente from rutasdetalle where fecha = '" + fechafinal + "') " +
                "and codcliente in(select codcliente from visitas where date(iniciovisita) = '" + fechaActual + "' and codestadovisita = 1)";
        clients = SugarRecord.findWithQuery(Cliente.class, sql);
        return clients;
    }

    // Clients on today's route with a visit today in any state other than 1
    public List<Cliente> getRejectedVisitClients() {
        List<Cliente> clients = new ArrayList<>();
        String fechafinal = DateUtil.formatDate(new Date());
        String fechaActual = DateUtil.formatDate(new Date());
        // Any visit today with a state other than 1 puts the client here. A visit whose state is
        // NULL matches neither this query nor the visited one, and it still keeps the client out
        // of the pending list.
        String sql = "select * from clientes where codcliente in (select cliente from rutasdetalle where fecha = '" + fechafinal + "') " +
                "and codcliente in(select codcliente from visitas where date(iniciovisita) = '" + fechaActual + "' and codestadovisita != 1)";
        clients = SugarRecord.findWithQuery(Cliente.class, sql);
        return clients;
    }

    public List<Cliente> getRouteClients() {
        List<Cliente> clients = new ArrayList<>();
        String fechafinal = DateUtil.formatDate(new Date());
        // All clients listed on today's route, whatever their visits.
        String sql = "select * from clientes where codcliente in (select cliente from rutasdetalle where fecha = '" + fechafinal + "')";
        clients = SugarRecord.findWithQuery(Cliente.class, sql);
        return clients;
    }

    /**
     * When no row matches, get(0) throws, the error is logged, and an empty Cliente is returned
     * instead of null.
     */
    public Cliente getClientById(int id) {
        Cliente cliente = new Cliente();
        List<Cliente> clientes = new ArrayList<>();
        try {
            String where = "codcliente = ?";
            String[] args = new String[]{
                    String.valueOf(id)
            };

            clientes = SugarRecord.find(Cliente.class, where, args);
            cliente = clientes.get(0);
        } catch (Exception e) {
            Log.e("sqlite", "error al realizar consulta de clientes: " + e.getMessage());
        }
        return cliente;
    }

    /**
     * Looks the client up by its ERP code string. It uses the same empty-Cliente fallback as
     * getClientById, and the first row wins when codes repeat.
     */
    public Cliente getClientByErpCode(String codigoCliente) {
        List<Cliente> clientes = new ArrayList<>();
        Cliente cliente = new Cliente();
        System.out.println("Codigo de clienteerp :" + codigoCliente);
        try {
            String where = "codclienteerp = ?";
            String[] args = new String[]{
                    codigoCliente
            };
            clientes = SugarRecord.find(Cliente.class, where, args);
            cliente = clientes.get(0);
        } catch (Exception e) {
            Log.e("sqlite", "error al realizar consulta de clientes: " + e.getMessage());
        }
        return cliente;
    }

    public List<Cliente> getAllClients() {
        return SugarRecord.listAll(Cliente.class);
    }
}
