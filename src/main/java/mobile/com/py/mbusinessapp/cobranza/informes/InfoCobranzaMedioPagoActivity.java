/*
 * Lists today's collection payments for the activity type passed in the "actividad" extra,
 * optionally narrowed to one payment method. onCreate loads the day's collection records once and
 * fills the spinner with the names of all ClienteBase records. It then builds the first list with
 * no method stored, so every payment appears. SpinnerSelectionListener stores the chosen
 * ClienteBase through setSelectedMedioPago. The search button then clears the shared row list,
 * rebuilds it through cargarInforme against that selection and makes the adapter redraw.
 */
package mobile.com.py.mbusinessapp.cobranza.informes;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.cobranza.InformeAdapter;
import com.orm.SugarRecord;
import mapper.MedioPagoNameMapper;
import app.model.Cliente;
import app.model.ClienteBase;
import app.model.CollectionDetail;
import app.model.CollectionRecord;
import app.pdf.PaymentMethodModel;
import cobro.CobroRepository;
import app.util.DateUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import mobile.com.py.mbusinessapp.R;

public class InfoCobranzaMedioPagoActivity extends AppCompatActivity {
    //para filtrar como listview
    public static InformeAdapter informeAdapter;

    /**
     * The payment form label is the ClienteBase name, the same field SpinnerSelectionListener
     * compares with the spinner entry to find the selection.
     */
    public static String medioPagoText(ClienteBase cb) {
        return cb.getNombre();
    }

    private CobroRepository cobroRepository;
    /**
     * cobros is loaded once in onCreate; detalles is overwritten for each collection inside
     * cargarInforme.
     */
    private List cobros,detalles;
    private List<ClienteBase> medioPagoList;
    private ClienteBase selectedMedioPago;
    private List medioPagoNames;
    private Spinner spinnerMedioPago;
    private ListView listView;
    private Button searchButton;
    private List informeItems;
    private String actividad;
    /**
     * Up to three decimals with grouping, e.g. 1234567.5 prints as 1,234,567.5 in a locale that
     * groups with commas; the symbols follow the default locale.
     */
    private DecimalFormat formatter = new DecimalFormat("#,###.###");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_cobranza_medio_pago);

        listView = (ListView) findViewById(R.id.list);
        spinnerMedioPago = (Spinner) findViewById(R.id.spinner_metodopago);
        searchButton = (Button) findViewById(R.id.buscar);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            actividad = extras.getString("actividad");

        }
        cobroRepository = new CobroRepository(this);
        if ("COBRANZA".equals(actividad)) {
            // Only records for the current date, as formatted by DateUtil, are loaded; later
            // searches filter this same list and do not query again.
            cobros = cobroRepository.findCobros(DateUtil.formatDate(new Date()), actividad);
        } else {
            //reparto
            cobros = cobroRepository.findCobros(DateUtil.formatDate(new Date()), actividad);
        }

        List<ClienteBase> medioPagos = SugarRecord.listAll(ClienteBase.class);
        // The spinner entries come from this list in the same order, so the listener can match the
        // chosen name back to a ClienteBase here.
        medioPagoList = SugarRecord.listAll(ClienteBase.class);
        medioPagoNames = medioPagoList.stream()
                .map(new MedioPagoNameMapper())
                .collect(Collectors.toList());
        ArrayAdapter adapter = new ArrayAdapter<>(this,
                R.layout.support_simple_spinner_dropdown_item, medioPagoNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMedioPago.setAdapter(adapter);
        // A selection only stores the method; the list is rebuilt only when the search button is
        // pressed.
        spinnerMedioPago.setOnItemSelectedListener(new SpinnerSelectionListener(this));

        informeItems = new ArrayList();
        // onCreate has stored no selection at this point, so details of every payment method are
        // included.
        cargarInforme();
        informeAdapter = new InformeAdapter(this, informeItems);
        listView.setAdapter(informeAdapter);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acción a realizar al hacer clic en el botón "Buscar"
                informeItems.clear();
                // The rows were already cleared above, so a search with no method stored leaves
                // the row list empty.
                if (getSelectedMedioPago() == null) {
                    Toast.makeText(InfoCobranzaMedioPagoActivity.this, "Seleccionar forma de pago", Toast.LENGTH_SHORT).show();
                    return;
                }
                cargarInforme();
                // Needed because the adapter holds the same list object that was just cleared and
                // refilled.
                informeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds a row per payment of today's collections, only those of the selected payment method
     * once one was chosen.
     */
    private void cargarInforme() {
        // Each collection costs one detail query on its entry code, plus a client query and a
        // payment form query for every detail kept.
        for (Iterator iterator = cobros.iterator(); iterator.hasNext(); ) {
            CollectionRecord cobro = (CollectionRecord) iterator.next();
            String[] param = new String[1];
            param[0]=cobro.getEntryCode().toString();
            detalles = SugarRecord.find(CollectionDetail.class, " CODENTRADA = ? ", param);
            for (Iterator iterator2 = detalles.iterator(); iterator2.hasNext(); ) {
                CollectionDetail det = (CollectionDetail) iterator2.next();
                // A null selection keeps every detail; otherwise details whose method code differs
                // from the selected record's code are skipped.
                if (selectedMedioPago != null && !det.getPaymentMethodCode().equals(selectedMedioPago.getCodMedioPago())) {
                    continue;
                }
                String[] param2 = new String[1];
                param2[0] = cobro.getClientCode().toString();

                List<Cliente> objects = SugarRecord.find(Cliente.class, " codcliente = ?", param2);
                // Details whose client code matches no Cliente row are left out of the report;
                // with several matches the first is used.
                if (objects != null && objects.size() > 0) {
                    PaymentMethodModel item = new PaymentMethodModel();
                    item.setErpClientCode(objects.get(0).getCodclienteerp());
                    item.setClientName(objects.get(0).getRazonsocial());
                    item.setErpDocNumber(cobro.getDocNumberErp());

                    String[] param3 = new String[1];
                    param3[0] = det.getPaymentMethodCode().toString();

                    List<ClienteBase> objectsBase = SugarRecord.find(ClienteBase.class, " CODMEDIOPAGO = ? ", param3);
                    // If no ClienteBase has this method code, the row gets no payment form text.
                    if (objectsBase != null && objectsBase.size() > 0) {
                        item.setPaymentForm(InfoCobranzaMedioPagoActivity.medioPagoText(objectsBase.get(0)));
                    }
                    item.setAmount(formatter.format(det.getAmount()));
                    informeItems.add(item);
                }
            }
        }
    }


    private ClienteBase getSelectedMedioPago() {
        return selectedMedioPago;
    }

    /**
     * Read by SpinnerSelectionListener to map the chosen spinner name back to its record.
     */
    List<ClienteBase> getMedioPagoList() {
        return medioPagoList;
    }

    /**
     * Called by SpinnerSelectionListener on each spinner selection.
     */
    void setSelectedMedioPago(ClienteBase medioPago) {
        selectedMedioPago = medioPago;
    }

}
