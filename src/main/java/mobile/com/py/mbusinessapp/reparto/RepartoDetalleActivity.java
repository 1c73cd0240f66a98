/*
 * Shows one client's PENDIENTE and POSPUESTO delivery documents while a route visit is open.
 * onCreate reads the client and visit id from the intent, shows the summed document total, and
 * loads the list rows on a background thread, passing them to the main thread through a Handler
 * that builds the adapter. Pressing back deletes the visit row only while its ESTADO is still
 * empty, while posponer marks the client's entries and documents POSPUESTO, closes the visit
 * through updateVisita and refreshes the pending tab before finishing. If any document has a null
 * ESTADOENVIO, RepartoDetalleDoc is opened on top for it.
 */
package mobile.com.py.mbusinessapp.reparto;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.orm.SugarDb;
import com.orm.SugarRecord;

import adapters.DetalleRepartoAdapter;

import app.entrada.DetalleEntradaDao;
import app.entrada.EntradaDao;

import app.reparto.fragment.RepartoPendienteFragment;

import app.model3.ModeloFactura;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import mobile.com.py.mbusinessapp.R;

import app.model.Cliente;
import app.model.DocEntry;
import app.model.RouteVisit;
import app.model.SalesForm;

import app.util.DateUtil;
import app.util.RecordStatus;
import app.util.SalesListLoader;

public class RepartoDetalleActivity extends AppCompatActivity {

    /**
     * Static because updateVisita and onBackPressed use it to find the visit row; each onCreate
     * overwrites it from the idvisita extra.
     */
    public static Integer idVisita;

    private Toolbar toolbar;
    private ListView listView;
    private Integer codCliente;
    private String codClienteErp, razonSocial;
    /**
     * Static; each background load replaces it with a new adapter over the freshly loaded items.
     */
    public static DetalleRepartoAdapter adapter;
    private List items = new ArrayList();

    public static TextView totalGeneral;
    private Handler handler;


    /**
     * Points at the most recently created instance and is assigned in onCreate.
     */
    public static AppCompatActivity instance = null;


    private Cliente cliente;

    private EntradaDao visitaDao;
    private DetalleEntradaDao docDao;

    //METODO QUE TRAE LOS DETALLES DEL CLIENTE SELECCIONADO
    public static List loadDetalles(Integer codCliente) {
        // Builds one ModeloFactura for each DocEntry of the client whose ESTADO is PENDIENTE or
        // POSPUESTO and whose CONDICIONVENTA is null, in the order Sugar returns them; it is
        // static and runs on the background thread started in onCreate.
        List pedidoPendientes = new ArrayList();

        List<DocEntry> docEntrada = SugarRecord.find(DocEntry.class, " CODCLIENTE = ? AND ESTADO in (?,?) AND CONDICIONVENTA IS NULL", codCliente.toString(), RecordStatus.PENDIENTE.name(), RecordStatus.POSPUESTO.name());
        Iterator it = docEntrada.iterator();
        while (it.hasNext()) {
            DocEntry detalle = (DocEntry) it.next();
            ModeloFactura invoice = new ModeloFactura();
            invoice.setCodentrada(detalle.getCodentrada());
            invoice.setCodcliente(detalle.getCodcliente());
            invoice.setNrofacturafiscal(detalle.getReferenciaerp());
            invoice.setNrofactura(detalle.getNrodocerp());
            invoice.setFechaentrega(detalle.getFechaentrega());
            // The sale condition label is the description of the first SalesForm matching both the
            // form and group codes, or empty text when none matches.
            List<SalesForm> listSalesform = SugarRecord.find(SalesForm.class, "CODFORMAVENTAERP = ? AND CODGRUPOFORMAVENTAERP = ? ", detalle.getCodformaventaerp(), detalle.getCodgrupoformaventaerp());
            if(listSalesform.size() > 0){
                invoice.setCondicionventa(listSalesform.get(0).getDescripcion());
            }else{
                invoice.setCondicionventa("");
            }

            // intValue truncates the document total, so 1500.75 is stored as 1500.
            invoice.setMontototal(detalle.getTotaldoc().intValue());
            invoice.setEstado(detalle.getEstado());
            invoice.setAcobrar(detalle.isAcobrar());

            pedidoPendientes.add(invoice);

        }

        return pedidoPendientes;
    }

    //TRAE EL TOTAL GENERAL PENDIENTE POR CLIENTE
    public Double getTotalPendiente(Integer codCliente) {
        // Sums the same documents loadDetalles lists (PENDIENTE or POSPUESTO, null CONDICIONVENTA,
        // this client); any query error is logged and the starting value 0.0 is returned.
        SugarDb db = new SugarDb(this);
        SQLiteDatabase dbreadble = db.getWritableDatabase();
        Double total = 0.0;
        String sql = "select sum(totaldoc) as totalgeneral from Docentrada " +
                "where estado in ('" + RecordStatus.PENDIENTE.name() + "','" + RecordStatus.POSPUESTO.name() + "') " +
                "AND CODCLIENTE = " + codCliente + " AND  CONDICIONVENTA IS NULL";
        try {
            Cursor cursor = dbreadble.rawQuery(sql, null);
            int colTotal = cursor.getColumnIndex("totalgeneral");
            cursor.moveToFirst();
            total = cursor.getDouble(colTotal);
        } catch (Exception e) {
            Log.e("sqlite", "error al realizar consulta totalpedidoPendiente: " + e.getMessage());
        }

        return total;
    }

    //ACTUALIZAR ESTADO DE VISITA EN LOS PEDIDOS
    public void updateVisita(DocEntry docEntry, Cliente cliente, String estado, Integer idVisita) {
        // The location is refreshed through RepartoActivity's static tracker, so RepartoActivity
        // must already have been created; the visit row is looked up by the static idVisita set in
        // onCreate.
        RepartoActivity.gpsHelper.getLocation();

        RouteVisit routeVisit = SugarRecord.findById( RouteVisit.class, RepartoDetalleActivity.idVisita.longValue());

        // Truck, driver and branch come from the given document, the ERP branch from the client;
        // the shipping status is set to TEMP and the end date is the current time formatted by
        // DateUtil.
        routeVisit.setTruckCode(docEntry.getCodcamion());
        routeVisit.setDriverCode(docEntry.getCodchofer());
        routeVisit.setBranchCode(docEntry.getCodsucursal());
        routeVisit.setBranchErpCode(cliente.getCodsucursalerp());
        routeVisit.setShippingStatus( RecordStatus.TEMP.name() );
        routeVisit.setStatus( estado );
        routeVisit.setDeliveryDate(docEntry.getFechaentrega());
        routeVisit.setEndDate( DateUtil.format(new Date()) );
        routeVisit.save();
    }


    @Override
    public void onBackPressed() {
        // Deletes the visit only while its ESTADO is still empty, which is the condition
        // RepartoActivity uses to reopen this screen on its next start.
        SugarRecord.executeQuery("DELETE FROM REPARTOVISITA WHERE ID = " + idVisita + " AND ESTADO = ''");

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_reparto_detalle);

        // Configuración para bordes a bordes
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });


        instance = this;
        toolbar = findViewById(R.id.topAppBar);
        setSupportActionBar(toolbar);

        listView = findViewById(R.id.list_view);
        totalGeneral = findViewById(R.id.total_general);

        //DAO DE VISITAS
        visitaDao = new EntradaDao(this);
        //DAO DE DETALLES DE LAS VISITAS
        docDao = new DetalleEntradaDao(this);


        //RECIBE PARAMETROS DE LA PANTALLA ANTERIOR
        Bundle bundle = getIntent().getExtras();
        // The keys match the extras RepartoActivity sends when it resumes an open visit; getInt
        // returns 0 for a missing id.
        if (bundle != null) {
            codCliente = bundle.getInt("codcliente");
            codClienteErp = bundle.getString("codclienteerp");
            razonSocial = bundle.getString("razonsocial");
            idVisita = bundle.getInt("idvisita");
        }

        List<Cliente> clienteList = SugarRecord.find(Cliente.class, "CODCLIENTE = ? ", codCliente.toString());
        if (clienteList != null && clienteList.size() > 0) {
            cliente = clienteList.get(0);
        }

        //OBTIENE EL TOTAL PEDIDO
        totalGeneral.setText(RepartoActivity.decimalFormat.format(getTotalPendiente(codCliente)));

        //AGREGA CODIGO Y RAZON SOCIAL AL TITULO DE LA ACTIVITY
        getSupportActionBar().setTitle(codClienteErp + " - " + razonSocial);


        // Created on the main thread, so handleMessage runs there, sets up the adapter and
        // ListView, and uses items as the background thread replaced it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                adapter = new DetalleRepartoAdapter(RepartoDetalleActivity.this, items);
                listView.setAdapter(adapter);

                super.handleMessage(msg);
            }
        };

        //HILO
        new Thread() {
            // loadDetalles runs off the main thread; the message is posted with a 200 ms delay,
            // and the handler then builds the adapter from the new list.
            public void run() {
                //CARGA DATOS EN SEGUNDO PLANO DEL THREAD
                items = loadDetalles(codCliente);
                handler.sendEmptyMessageDelayed(0, 200);
            }
        }.start();

        //VERIFICA SI EXISTE UN DOCUMENTO CARGADO
        List<DocEntry> docEntry = SugarRecord.findWithQuery( DocEntry.class ,"SELECT * FROM DOCENTRADA WHERE ESTADOENVIO IS NULL");
        // The query covers every DOCENTRADA row, not only this client's, and only the first unsent
        // document is opened; the visit id is sent under the key idvisisita.
        if(docEntry != null && docEntry.size() > 0){
            Intent intent = new Intent(this, RepartoDetalleDoc.class);
            intent.putExtra("codentrada", docEntry.get(0).getCodentrada());
            intent.putExtra("codcliente", codCliente);
            intent.putExtra("idvisisita", idVisita);
            startActivity(intent);
        }


    }

    //OPCIONES DE MENU
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.detallecliente_appbar, menu);
        return true;
    }


    //BOTON POSPONER
    public void posponer(View view) {

        //ACTUALIZA ESTADO DE LAS VISITAS DEL CLIENTE
        visitaDao.updateEstadoPorCliente(RecordStatus.POSPUESTO.name(), codCliente,  RecordStatus.PENDIENTE.name(), RecordStatus.TEMP.name());

        //ACTUALIZA ESTADO DE LOS DOCUMENTOS
        List<DocEntry> docEntradas = SugarRecord.find( DocEntry.class,  " CODCLIENTE = ? AND CONDICIONVENTA IS NULL", codCliente.toString());
        // Moves the client's documents with null CONDICIONVENTA from PENDIENTE to POSPUESTO, then
        // closes the visit using the first of them for truck, driver, branch and delivery date, so
        // that list needs at least one document.
        docDao.updateEstadoDetalles(RecordStatus.POSPUESTO.name(), docEntradas, RecordStatus.PENDIENTE.name());
        updateVisita(docEntradas.get(0), cliente, RecordStatus.POSPUESTO.name(), idVisita);

        //ACTUALIZA LOS PEDIDOS PENDIENTES
        RepartoPendienteFragment.adapter.updateItems(SalesListLoader.loadOpenEntryClients(this));

        // Finishes without deleting the visit row, unlike onBackPressed.
        finish();


    }

}
