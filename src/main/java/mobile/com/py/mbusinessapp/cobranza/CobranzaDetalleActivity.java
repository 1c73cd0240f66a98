/*
 * Shows one client's pending invoices and lets the user choose which ones to collect. onCreate
 * reads the client code, ERP code, name and visit id from the launching Intent and shows the
 * client's total credit. It then loads the pending invoices on a background thread and hands them
 * to the UI thread through a Handler, which builds the list adapter and the selected total. The
 * select-all checkbox marks every invoice both in memory and in the database, and cobrar opens
 * CobranzaActivity once selected, uncollected entries exist. Several views, the adapter, the
 * running total and the visit id are kept in public static fields.
 */
package mobile.com.py.mbusinessapp.cobranza;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.model.Cliente;
import app.model.DocEntry;
import app.entrada.DetalleEntradaDao;
import app.entrada.EntradaDao;
import app.pdf.InvoiceModel;
import app.ui.cobranza.FacturaCobranzaAdapter;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

import mobile.com.py.mbusinessapp.R;

public class CobranzaDetalleActivity extends AppCompatActivity {

    /**
     * Set to this instance in onCreate; the static views, adapter, total and visit id below are
     * likewise replaced by each new instance.
     */
    public static AppCompatActivity activityInstance;
    public static TextView totalGeneralView;
    public static TextView totalACobrarView;
    /**
     * Sum of the selected invoices' amounts as a Double, recomputed by the load handler and by the
     * select-all checkbox.
     */
    public static Double totalACobrar;
    public static FacturaCobranzaAdapter cobranzaAdapter;
    /**
     * Visit id from the launching Intent; onBackPressed uses it to delete the visit row.
     */
    public static Integer visitaId;
    private Handler updateHandler;
    private Toolbar toolbar;
    private ListView listView;
    private Integer codCliente;
    private String codClienteErp;
    private String razonSocial;
    private Cliente cliente;
    private EntradaDao cobranzaDao;
    private DetalleEntradaDao detalleDao;
    private CheckBox checkFact;
    /**
     * Pending invoices for this client; replaced wholesale by the loader thread, then read on the
     * UI thread by the handler and the checkbox.
     */
    private List<InvoiceModel> items = new ArrayList<>();


    /**
     * Checks the database, not the in-memory list: it looks for DocEntry rows of this client with
     * SELECCIONAR = 1 and COBRADO = 0, which the select-all checkbox writes through
     * updateSeleccionar. If at least one exists, CobranzaActivity starts with actividad COBRANZA
     * and the code of the Cliente found in onCreate; otherwise a toast asks for a selection.
     */
    public void cobrar(View view) {
        List<DocEntry> cobrar = SugarRecord.find(DocEntry.class, " CODCLIENTE = ? AND SELECCIONAR = ? AND COBRADO = ?", codCliente.toString(), "1", "0");
        if (cobrar != null && cobrar.size() > 0) {
            Intent actCobranza = new Intent(this, CobranzaActivity.class);
            actCobranza.putExtra("actividad", "COBRANZA");
            actCobranza.putExtra("codcliente", cliente.getCodcliente());
            startActivity(actCobranza);
        } else {
            Toast.makeText(this, "Selecciona las facturas a cobrar", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes this visit's COBRANZAVISITA row only while its ESTADO is still the empty string,
        // so a visit whose state has been set is kept.
        SugarRecord.executeQuery("DELETE FROM COBRANZAVISITA WHERE ID = " + visitaId + " AND ESTADO = ''");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cobranza_detalle);

        toolbar = (Toolbar) findViewById(R.id.topAppBar);
        setSupportActionBar(toolbar);

        this.listView = (ListView) findViewById(R.id.list_view);
        this.totalGeneralView = (TextView) findViewById(R.id.total_general);
        this.checkFact = (CheckBox) findViewById(R.id.check_fact);
        totalACobrarView = (TextView) findViewById(R.id.totalacobrar);
        activityInstance = this;

        cobranzaDao = new EntradaDao(this);
        detalleDao = new DetalleEntradaDao(this);

        // The caller must supply codcliente, codclienteerp, razonsocial and idvisita; codCliente
        // is used unconditionally by the queries below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            codCliente = bundle.getInt("codcliente");
            codClienteErp = bundle.getString("codclienteerp");
            razonSocial = bundle.getString("razonsocial");
            visitaId = bundle.getInt("idvisita");
        }

        // Only the first Cliente matching the code is kept; if none matches, cliente stays null.
        List<Cliente> clientes = SugarRecord.find(Cliente.class, "CODCLIENTE = ? ", codCliente.toString());
        if (clientes != null && clientes.size() > 0) {
            cliente = clientes.get(0);
        }

        // The total credit comes from EntradaDao for this client code and is formatted with
        // ListadoCobranzaActivity's shared number format.
        totalGeneralView.setText(ListadoCobranzaActivity.numberFormat.format(cobranzaDao.getTotalCredito(codCliente)));

        getSupportActionBar().setTitle(codClienteErp + " - " + razonSocial);

        // Created on the UI thread in onCreate, so handleMessage runs there and may touch the
        // views. It rebuilds the adapter over items and sums getTotalAmount of the selected items
        // only; for example, selected amounts 1500 and 2500 plus an unselected 700 give 4000.
        updateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                cobranzaAdapter = new FacturaCobranzaAdapter(CobranzaDetalleActivity.this, items);

                listView.setAdapter(cobranzaAdapter);

                Integer sum = items.stream().filter(item -> item.isSelected()).map(item -> item.getTotalAmount()).reduce(0, Integer::sum);
                totalACobrarView.setText(ListadoCobranzaActivity.numberFormat.format(sum));
                totalACobrar = new Double(sum);
                super.handleMessage(msg);
            }
        };

        // The DAO query runs off the UI thread. The empty message sent 200 ms later triggers the
        // handler above, so the list and the totals appear only after loading finishes.
        new Thread() {
            public void run() {
                items = cobranzaDao.loadCuentasPendientes(codCliente);
                updateHandler.sendEmptyMessageDelayed(0, 200);
            }
        }.start();
        checkFact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // No adapter means loading has not finished; the click's toggle is undone so the
                // checkbox keeps its previous state.
                if (listView.getAdapter() == null) {
                    checkFact.setChecked(!checkFact.isChecked());
                    return;
                }
                // Checking selects every item, both on the model and through updateSeleccionar
                // keyed by entry code, so cobrar later finds them in the database.
                if (checkFact.isChecked()) {
                    List<InvoiceModel> itemsFiltrado = new ArrayList<>();
                    items.stream().forEach(item -> item.setSelected(true));
                    for (InvoiceModel item : items) {
                        itemsFiltrado.add(item);
                        cobranzaDao.updateSeleccionar(true, item.getEntryCode().toString());

                    }
                    // cobranzaAdapter is created only once the handler runs, so clicks before
                    // loading finishes are ignored above.
                    cobranzaAdapter.replaceItems(itemsFiltrado);
                    // Every item is now selected, so the total is the plain sum of all amounts.
                    Integer sum = itemsFiltrado.stream().map(m -> m.getTotalAmount()).reduce(0, Integer::sum);
                    totalACobrarView.setText(ListadoCobranzaActivity.numberFormat.format(sum));
                    totalACobrar = new Double(sum);
                } else {
                    // Unchecking clears the selection for every item in memory and in the
                    // database, and the total drops to 0 without summing.
                    List<InvoiceModel> itemsFiltrado = new ArrayList<>();
                    items.stream().forEach(item -> item.setSelected(false));
                    for (InvoiceModel item : items) {
                        itemsFiltrado.add(item);
                        cobranzaDao.updateSeleccionar(false, item.getEntryCode().toString());
                    }
                    cobranzaAdapter.replaceItems(itemsFiltrado);
                    totalACobrarView.setText(ListadoCobranzaActivity.numberFormat.format(0));
                    totalACobrar = new Double(0);
                }
            }
        });
    }
}
