/*
 * Records collections against delivery entries in three modes chosen by the "actividad" extra:
 * "COBRANZA" for every selected, uncollected entry of a client, "COBRANZA_PARCIAL" to continue an
 * existing CollectionRecord, and anything else for the single entry in "codentrada". onCreate
 * loads the entries and the opening balance into the static saldoPendiente, then fills the
 * payment-type, method and bank spinners. cobrar and cobrarNotaCredito append CollectionDetail
 * rows to pagos, moving amounts from saldoPendiente to totalCobrado. operacionFinalizar checks the
 * totals and saves the record, payments and entry links on a worker thread. A Handler then marks
 * entries collected, refreshes other screens through their static fields and offers a receipt.
 */
package mobile.com.py.mbusinessapp.cobranza;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.DetalleRepartoAdapter;
import adapters.NotificationAdapter;

import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import app.entrada.DetalleEntradaDao;
import app.entrada.EntradaDao;

import app.reparto.fragment.PanelEntregados;
import app.reparto.fragment.RepartoPendienteFragment;
import app.reparto.fragment.RepartoRechazadoFragment;
import app.reparto.fragment.RepartoViewsC;

import cobranza.AppConfig;
import cobranza.ResumenViewsAux;
import cobranza.FiltroNotaCredito;
import cobranza.FiltroPagoEntrada;
import cobranza.FiltroPagoParcial;
import cobranza.FiltroPagoTotal;
import cobranza.MapaBanco;
import cobranza.MapaMedioPago;

import app.model.AbstractBaseC;
import app.model.Cliente;
import app.model.ClienteBase;
import app.model.CollectionDetail;
import app.model.CollectionEntry;
import app.model.CollectionRecord;
import app.model.CollectionVisit;
import app.model.DocEntry;
import app.model.Usuario;

import app.model3.NotificacionModel;

import com.orm.SugarRecord;
import com.orm.SugarDb;

import cobro.CobroRepository;

import androidx.activity.EdgeToEdge;

import app.util.DatePickerFragment;
import app.util.DateUtil;
import app.util.GpsTracker;
import app.util.RecordStatus;
import app.util.SalesListLoader;

import mobile.com.py.mbusinessapp.Menu;
import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.reparto.RepartoActivity;
import mobile.com.py.mbusinessapp.reparto.RepartoDetalleActivity;
import mobile.com.py.mbusinessapp.reparto.RepartoDetalleInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Only the two date fields are routed through onClick here. The other actions are public methods
 * taking a View, and cobrarNotaCredito is also reached by tapping the credit-note row.
 */
public class CobranzaActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Entry code from the "codentrada" extra; it stays 0 when the activity starts without extras.
     * It drives the credit-note total and the lookups of the partial and single-entry modes.
     */
    private int codEntrada;
    /**
     * metodoPago holds the label last chosen in pagoSpinner, "Total" or "Parcial". actividad holds
     * the mode string, and when it is null every check falls to the single-entry branch.
     */
    private String metodoPago, actividad;
    /**
     * Static, so it outlives this activity and other classes can see it. It is assigned only in
     * single-entry mode, and esPagoDeEntrada, esPagoEntradaNotaCredito and the single-entry paths
     * of cobrar, cobrarNotaCredito and operacionFinalizar read it.
     */
    public static DocEntry selectedEntrada;
    /**
     * codCliente comes from the extra or, in single-entry mode, from the first entry found.
     * codCobranza is written by the save thread with the id of the stored CollectionRecord and
     * passed on to the receipt screen.
     */
    private Integer codCliente, codCobranza;
    /**
     * Entries being collected: a client's selected entries in "COBRANZA" mode, otherwise the rows
     * with code codEntrada. Several methods read only the first element.
     */
    private List<DocEntry> facturas;
    /**
     * Stored CollectionRecord rows for codEntrada, loaded only in "COBRANZA_PARCIAL" mode. Their
     * balances form the amount still owed, and the first row supplies the fields copied on save.
     */
    private List<CollectionRecord> facturasParciales;
    /**
     * Payments taken on this screen and not yet stored. cobranzaAdapter shows this same list, and
     * it is emptied once a save has finished.
     */
    private List<CollectionDetail> pagos;
    /**
     * Entry codes that each get one CollectionEntry link when the collection is saved.
     */
    private List<Integer> cobradosIds;
    /**
     * Shared amount format: thousands grouping and up to three fraction digits with trailing zeros
     * dropped. Where the default locale groups with a comma, 1500000.0 prints as 1,500,000.
     */
    public static DecimalFormat moneyFormat = new DecimalFormat("#,###.###");
    private ListView listView;
    private EntradaDao docentradaDao;
    private DetalleEntradaDao pagoDao;
    private CobroRepository reporteDao;
    private ProgressDialog progressDialog;
    private Handler handler;
    private RecyclerView notificacionList;
    private NotificationAdapter notaCreditoAdapter;
    /**
     * Sum of the subtotals of the entry's deleted detail lines, as returned by
     * getTotalNotaCredito.
     */
    private Double notaCreditoTotal;
    /**
     * Rows for the notification list. It holds one credit-note row when notaCreditoTotal is
     * nonzero and is empty otherwise, which is what cobrar tests.
     */
    private ArrayList<NotificacionModel> notasCredito;
    private LinearLayout layoutBanco, layoutRetencion;
    private TextView fechaEmision;
    private TextView fechaVencimiento;
    private EditText montoCobranza, nroRef, nroCuenta, retencion;
    /**
     * Static so code outside this activity can reach the field; it shows saldoPendiente after each
     * payment.
     */
    public static EditText saldoInput;
    /**
     * Amount collected so far, in whole units. It is static, so it is shared with other classes
     * and survives between visits, which is why onCreate resets it to 0.
     */
    public static int totalCobrado = 0;
    /**
     * Amount still owed, in whole units. It starts from the loaded total cut by intValue (1500.75
     * becomes 1500) and drops with each payment until agregarPago clamps it at 0.
     */
    public static int saldoPendiente = 0;
    public TextView montoTotal;
    private Spinner pagoSpinner, metodoPagoSpinner, bancoSpinner;
    /**
     * bancoList and bancoNombres, like medioPagoList and medioPagoNombres, are built in the same
     * order, so the listeners can match a spinner label back to its object.
     */
    private List<AbstractBaseC> bancoList;
    private List<ClienteBase> medioPagoList;
    /**
     * Payment method stored by MetodoPagoListener when the method spinner reports a selection.
     * cobrar hands it to agregarPago, and esPagoDeEntrada compares against its code.
     */
    private ClienteBase medioPago;
    /**
     * Bank stored by BancoListener. It may still be null, in which case agregarPago stores a null
     * bank code.
     */
    private AbstractBaseC banco;
    private List<String> bancoNombres;
    private List<String> medioPagoNombres;
    /**
     * Adapter over pagos; every change to that list is followed by notifyDataSetChanged so the
     * rows stay in step.
     */
    CobranzaDetalleAdapter cobranzaAdapter;

    /**
     * First stored Usuario row, or null when none exists. The save threads take the user name and
     * collector code from it.
     */
    private Usuario vendedor;


    /**
     * Reads the mode and codes from the intent and loads the entries and opening balance for that
     * mode. It then builds the spinners, lists and default dates. The balance fields must be set
     * before any payment, since cobrar only subtracts from saldoPendiente.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cobranza);

        EdgeToEdge.enable(this);

        // EdgeToEdge lets content draw behind the system bars, so the root view is padded by the
        // bars' insets to keep the form visible. The insets are returned unchanged for child
        // views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        montoTotal = (TextView) findViewById(R.id.montototal);
        pagoSpinner = (Spinner) findViewById(R.id.spinner_pago);
        metodoPagoSpinner = (Spinner) findViewById(R.id.spinner_metodopago);
        bancoSpinner = (Spinner) findViewById(R.id.spinner_banco);
        layoutBanco = (LinearLayout) findViewById(R.id.layout_banco);
        retencion = (EditText) findViewById(R.id.retencion);
        layoutRetencion = (LinearLayout) findViewById(R.id.layout_retencion);
        fechaEmision = findViewById(R.id.fechaemision);
        fechaEmision.setOnClickListener(this);
        fechaVencimiento = findViewById(R.id.fechavencimiento);
        fechaVencimiento.setOnClickListener(this);
        nroCuenta = findViewById(R.id.nrocuenta);
        nroRef = findViewById(R.id.nroref);
        montoCobranza = findViewById(R.id.montocobranza);
        saldoInput = findViewById(R.id.montosaldo);
        listView = (ListView) this.findViewById(R.id.list_view);
        notificacionList = (RecyclerView) this.findViewById(R.id.list_view_notificacion);
        docentradaDao = new EntradaDao(this);
        pagoDao = new DetalleEntradaDao(this);
        reporteDao = new CobroRepository(this);
        // Without this reset, the static totals would keep the values from the previous
        // collection.
        totalCobrado = 0;
        saldoPendiente = 0;
        pagos = new ArrayList<>();
        cobradosIds = new ArrayList<>();
        // Without extras, codEntrada stays 0, actividad null and codCliente null, which leads to
        // the single-entry branch below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            codEntrada = bundle.getInt("codentrada");
            actividad = bundle.getString("actividad");
            // Bundle.getInt yields 0 when the key is absent, so codCliente is not null whenever
            // extras exist.
            codCliente = bundle.getInt("codcliente");
        }

        notasCredito = new ArrayList<>();
        // getTotalNotaCredito returns 0 when its query fails.
        notaCreditoTotal = getTotalNotaCredito(codEntrada);
        // A note-of-credit row is shown only when the deleted detail lines add up to a nonzero
        // amount; with it present cobrar only shows a hint until the note is charged through
        // cobrarNotaCredito.
        if (notaCreditoTotal != 0) {
            NotificacionModel notificacion = new NotificacionModel("NOTA DE CREDITO", moneyFormat.format(notaCreditoTotal));
            notasCredito.add(notificacion);
        }

        // Tapping the credit-note row calls cobrarNotaCredito, which adds the credit note as a
        // payment.
        notaCreditoAdapter = new NotificationAdapter(CobranzaActivity.this, notasCredito);
        notificacionList.setLayoutManager(new LinearLayoutManager(this));
        notaCreditoAdapter.setListener(new NotificationAdapter.ItemClickListener() {
                             @Override
                             public void onItemClick(int pos, View v) {
                                 cobrarNotaCredito(v);
                            }
                        });
        notificacionList.setAdapter(notaCreditoAdapter);

        // Client mode collects every entry of the client with SELECCIONAR 1 and COBRADO 0
        // together. The opening balance is the sum of their totaldoc: entries of 1000 and 250.5
        // show 1250.5 and put 1250 in saldoPendiente.
        if (actividad != null && actividad.equals("COBRANZA")) {
            String[] whereArgs = new String[]{codCliente.toString(), "1", "0"};
            facturas = SugarRecord.find(DocEntry.class, " CODCLIENTE = ? AND SELECCIONAR = ? AND COBRADO = ?", whereArgs);
            Double total = (Double) facturas.stream()
                    .map(f -> ((DocEntry) f).getTotaldoc())
                    .reduce(0d, Double::sum);

            montoTotal.setText(moneyFormat.format(total));
            saldoInput.setText(moneyFormat.format(total));
            saldoPendiente = total.intValue();

            // Every loaded entry is linked to the collection on save, although the payments carry
            // only the first entry's code.
            for (DocEntry item : (List<DocEntry>) facturas) {
                cobradosIds.add(item.getCodentrada());
            }
        } else {
            // Partial mode takes the balance as the sum of the balances of the stored
            // CollectionRecord rows for codEntrada, so 300 and 200 give 500.
            if (actividad != null && actividad.equals("COBRANZA_PARCIAL")) {
                String[] whereArgs = new String[]{String.valueOf(codEntrada)};
                facturas = SugarRecord.find(DocEntry.class, " CODENTRADA = ?", whereArgs);

                String[] whereArgs2 = new String[]{String.valueOf(codEntrada)};
                facturasParciales = SugarRecord.find(CollectionRecord.class, "CODENTRADA = ? ", whereArgs2);
                Integer total = (Integer) facturasParciales.stream().map(f -> ((CollectionRecord) f).getBalance()).reduce(0, Integer::sum);

                montoTotal.setText(moneyFormat.format(total));
                saldoInput.setText(moneyFormat.format(total));
                saldoPendiente = total;

                // Partial mode links only this entry on save.
                cobradosIds.add(codEntrada);
            } else {
                // Single-entry mode makes the first row with codEntrada the selectedEntrada, and
                // its totaldoc is the amount owed.
                String[] whereArgs = {String.valueOf(codEntrada)};
                facturas = SugarRecord.find(DocEntry.class, " CODENTRADA = ?", whereArgs);
                codCliente = ((DocEntry) facturas.get(0)).getCodcliente();

                if (facturas != null && facturas.size() > 0) {
                    selectedEntrada = (DocEntry) facturas.get(0);
                    montoTotal.setText(moneyFormat.format(selectedEntrada.getTotaldoc()));
                    saldoInput.setText(moneyFormat.format(selectedEntrada.getTotaldoc()));
                    saldoPendiente = selectedEntrada.getTotaldoc().intValue();
                }

                cobradosIds.add(codEntrada);
            }
        }

        // With company PY02 and sale form ZCON only "Total" is offered; this reads the first
        // entry when facturas has one.
        boolean soloTotal = Menu.session.getCodempresaerp().contentEquals("PY02") && facturas.size() > 0 && ((DocEntry) facturas.get(0)).getCodformaventaerp().contentEquals("ZCON");
        // metodoPago takes its value from this array through the listener below, so "Total" is the
        // only possible value when soloTotal holds.
        String[] nombreTipoPagos = soloTotal ? new String[]{"Total"} : new String[]{"Total", "Parcial"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, nombreTipoPagos);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pagoSpinner.setAdapter(adapter);
        // operacionFinalizar treats the stored label as partial only when its upper-cased form is
        // "PARCIAL"; any other label demands the full amount.
        pagoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);
                metodoPago = selectedItem;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Every stored ClienteBase row is offered as a payment method. MapaMedioPago turns each
        // row into the label shown, and MetodoPagoListener turns the chosen label back into a row.
        medioPagoList = SugarRecord.listAll(ClienteBase.class);
        medioPagoNombres = (List<String>) medioPagoList.stream()
                .map(new MapaMedioPago())
                .collect(Collectors.toList());
        ArrayAdapter<String> spinnerLineaVentaData = new ArrayAdapter<String>(this,
                R.layout.support_simple_spinner_dropdown_item, medioPagoNombres);
        spinnerLineaVentaData.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        metodoPagoSpinner.setAdapter(spinnerLineaVentaData);
        metodoPagoSpinner.setOnItemSelectedListener(new MetodoPagoListener(this));

        // Banks are listed the same way through MapaBanco, and BancoListener stores the chosen
        // one.
        bancoList = SugarRecord.listAll(AbstractBaseC.class);
        bancoNombres = (List<String>) bancoList.stream()
                .map(new MapaBanco())
                .collect(Collectors.toList());
        ArrayAdapter<String> spinnerBancoData = new ArrayAdapter<String>(this,
                R.layout.support_simple_spinner_dropdown_item, bancoNombres);
        spinnerBancoData.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bancoSpinner.setAdapter(spinnerBancoData);
        bancoSpinner.setOnItemSelectedListener(new BancoListener(this));

        // The first stored user acts as the collector on every record saved from this screen.
        List<Usuario> vendedores = SugarRecord.listAll(Usuario.class);
        vendedor = null;
        if (vendedores != null && vendedores.size() > 0) {
            vendedor = (Usuario) vendedores.get(0);
        }

        // The animation adapter wraps cobranzaAdapter and must know its list view before it is set
        // on it. An initial delay of 0 shows new rows at once.
        cobranzaAdapter = new CobranzaDetalleAdapter(this, pagos);
		SwingBottomInAnimationAdapter mAnimatedAdapter = new SwingBottomInAnimationAdapter(cobranzaAdapter);
		mAnimatedAdapter.setAbsListView(listView);
		listView.setAdapter(mAnimatedAdapter);
		mAnimatedAdapter.getViewAnimator().setInitialDelayMillis(0);

		/// DYNAMIC LISTVIEW FEATURES
		listView.setClipToPadding(false);
		// With clipping off, rows scroll through the padding instead of being cut at its edge. The
		// divider drawable is removed, but the height set below still spaces the rows apart.
		listView.setDivider(null);

		Resources r = getResources();
		// Converts 8 dp to pixels for the gap between rows, giving 16 px on a screen of density 2.
		int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, r.getDisplayMetrics());
		listView.setDividerHeight(px);
		listView.setFadingEdgeLength(0);
		listView.setFitsSystemWindows(true);
		// 12 dp of padding on each side, which is 24 px at density 2.
		px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, r.getDisplayMetrics());
		listView.setPadding(px, px, px, px);
		listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // The default emission and due date is tomorrow. Calendar.add rolls the month and year
        // over, and MONTH is zero-based, which is why the text adds 1.
        final Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        currentYear = c.get(Calendar.YEAR);
        currentMonth = c.get(Calendar.MONTH);
        currentDay = c.get(Calendar.DAY_OF_MONTH);
        actualizarFechas();
    }

    /**
     * Matches a payment already listed for the selected entry with the chosen payment method.
     */
    private boolean esPagoDeEntrada(CollectionDetail pago) {
        // Codes are compared with equals, so equal boxed numbers match even when they are
        // different objects. selectedEntrada and medioPago must both be set.
        if (pago.getEntryCode().equals(selectedEntrada.getCodentrada())) {
            return pago.getPaymentMethodCode().equals(medioPago.getCodMedioPago());
        }
        return false;
    }

    /**
     * Works like esPagoDeEntrada, but matches the first method whose name is "NOTA DE CREDITO"
     * (via isMedioPagoHabilitado) instead of the chosen one. The get(0) call requires such a
     * method to be stored.
     */
    private boolean esPagoEntradaNotaCredito(CollectionDetail pago) {
        if (pago.getEntryCode().equals(selectedEntrada.getCodentrada())) {
            return pago.getPaymentMethodCode().equals(((List<ClienteBase>) medioPagoList.stream().filter(CobranzaActivity::isMedioPagoHabilitado).collect(Collectors.toList())).get(0).getCodMedioPago());
        }
        return false;
    }

    /**
     * Date parts for tomorrow, filled in onCreate and written into both date fields by
     * actualizarFechas. The month is zero-based.
     */
    int currentYear;
    int currentMonth;
    int currentDay;

    /**
     * Opens a date picker whose result replaces the emission date text as year-month-day with
     * two-digit month and day. The picker reports months from 0, hence month + 1.
     */
    private void showFechaEmisionPicker() {
        DatePickerFragment date = DatePickerFragment.newInstance(new DatePickerDialog.OnDateSetListener() {
                                                            @Override
                                                            public void onDateSet(DatePicker view, int year, int month, int day) {
                                                                String fecha = year + "" + '-' + formatDosDigitos(month + 1) + '-' + formatDosDigitos(day);
                                                                fechaEmision.setText(fecha);
                                                            }
                                                        });
        date.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Works like the emission picker but writes the due date; both are shown under the fragment
     * tag "datePicker".
     */
    private void showFechaVencimientoPicker() {
        DatePickerFragment date = DatePickerFragment.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                String fecha = year + "" + '-' + formatDosDigitos(month + 1) + '-' + formatDosDigitos(day);
                fechaVencimiento.setText(fecha);
            }
        });
        date.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Pads to two digits by prefixing 0 for values up to 9, so 7 gives "07" and 12 gives "12".
     */
    private String formatDosDigitos(int number) {
        String numero = "";
        if (number <= 9) {
            numero = "0" + number;
        } else {
            numero = String.valueOf(number);
        }
        return numero;
    }

    /**
     * Writes the same stored date into both fields in the pickers' format, so month index 0 and
     * day 5 end in "-01-05".
     */
    private void actualizarFechas() {
        fechaEmision.setText(currentYear + "" + '-' + formatDosDigitos(currentMonth + 1) + '-' + formatDosDigitos(currentDay));
        fechaVencimiento.setText(currentYear + "" + '-' + formatDosDigitos(currentMonth + 1) + '-' + formatDosDigitos(currentDay));
    }

    /**
     * This predicate and the similar ones below return true only for a method named exactly "NOTA
     * DE CREDITO", compared with equals. esPagoEntradaNotaCredito uses isMedioPagoHabilitado.
     */
    public static boolean isMedioPagoVisible(final ClienteBase medioPago) {
        return medioPago.getNombre().equals("NOTA DE CREDITO");
    }

    public static boolean isMedioPagoPendiente(final ClienteBase medioPago) {
        return medioPago.getNombre().equals("NOTA DE CREDITO");
    }

    public static boolean isMedioPagoCobrable(final ClienteBase medioPago) {
        return medioPago.getNombre().equals("NOTA DE CREDITO");
    }

    public static String getBancoNombre(final AbstractBaseC banco) {
        return banco.getNombre();
    }

    public static boolean isMedioPagoActivo(final ClienteBase medioPago) {
        return medioPago.getNombre().equals("NOTA DE CREDITO");
    }

    public static boolean isMedioPagoHabilitado(final ClienteBase medioPago) {
        return medioPago.getNombre().equals("NOTA DE CREDITO");
    }

    public static String getMedioPagoNombre(final ClienteBase medioPago) {
        return medioPago.getNombre();
    }

    public static boolean isMedioPagoElegible(final ClienteBase medioPago) {
        return medioPago.getNombre().equals("NOTA DE CREDITO");
    }

    /**
     * These package-level accessors let BancoListener and MetodoPagoListener, which are separate
     * classes, read the lists and store the selection in private fields.
     */
    static List<AbstractBaseC> getBancoList(CobranzaActivity activity) {
        return activity.bancoList;
    }

    static List<ClienteBase> getMedioPagoList(CobranzaActivity activity) {
        return activity.medioPagoList;
    }

    static ClienteBase getMedioPagoActual(CobranzaActivity activity) {
        return activity.medioPago;
    }

    static void setBanco(CobranzaActivity activity, AbstractBaseC banco) {
        activity.banco = banco;
    }

    static void setMedioPago(CobranzaActivity activity, ClienteBase medioPago) {
        activity.medioPago = medioPago;
    }

    /**
     * Adds the payment with its method and what the form holds for it (bank, dates, account and
     * reference), pending for sending (TEMP), and shows the balance left.
     */
    private void agregarPago(CollectionDetail p, ClienteBase medio) {
        // Callers set the entry code and amount and lower saldoPendiente first. The rest is read
        // from the form at the moment of the call, so later edits to the fields leave payments
        // already listed unchanged.
        p.setPaymentMethodCode(medio.getCodMedioPago());
        // If no bank has been chosen yet, the bank code is stored as null.
        p.setBankCode(banco != null ? banco.getCodbanco() : null);
        p.setIssueDate(fechaEmision.getText().toString());
        p.setDueDate(fechaVencimiento.getText().toString());
        p.setAccountNumber(nroCuenta.getText().toString());
        p.setReferenceNumber(nroRef.getText().toString());
        // TEMP marks the payment as not yet sent; the partial-mode save later finds stored TEMP
        // rows by this state.
        p.setStatus(RecordStatus.TEMP.name());
        pagos.add(p);
        cobranzaAdapter.notifyDataSetChanged();
        // A payment cut to the balance leaves nothing owed, not a negative balance.
        saldoPendiente = Math.max(saldoPendiente, 0);
        saldoInput.setText(moneyFormat.format(saldoPendiente));
    }

    /**
     * Sums totaldoc over the client's entries whose estado is PENDIENTE or POSPUESTO, so 1000 and
     * 250 give 1250. Any error while querying is logged and 0 is returned. The single-entry save
     * uses this to decide whether the client's detail screen can close.
     */
    public Double getTotalPendienteCliente(Integer codCliente) {
        SQLiteDatabase db = new SugarDb(this).getWritableDatabase();
        Double total = 0d;
        String query = "select sum(totaldoc) as totalgeneral from Docentrada where estado in ('" +
                RecordStatus.PENDIENTE.name() +
                "','" +
                RecordStatus.POSPUESTO.name() +
                "') AND CODCLIENTE = " + codCliente;
        try {
            Cursor cursor = db.rawQuery(query, null);
            int index = cursor.getColumnIndex("totalgeneral");
            cursor.moveToFirst();
            total = cursor.getDouble(index);
        } catch (Exception ex) {
            Log.e("sqlite", "error al realizar consulta totalpedidoPendiente: " + ex.getMessage());
        }
        return total;
    }

    /**
     * Sums subtotal over the entry's detail rows marked ITEMELIMINADO = 1, so deleted lines of 120
     * and 80 give 200, which becomes the credit-note row and amount. Errors are logged and give 0.
     */
    public Double getTotalNotaCredito(Integer codEntrada) {
        SQLiteDatabase db = new SugarDb(this).getWritableDatabase();
        Double total = 0d;
        String query = "select sum(subtotal) as totalgeneral from DOCENTRADADET" +
                " where CODENTRADA = " +
                codEntrada +
                " AND ITEMELIMINADO = 1";
        try {
            Cursor cursor = db.rawQuery(query, null);
            int index = cursor.getColumnIndex("totalgeneral");
            cursor.moveToFirst();
            total = cursor.getDouble(index);
        } catch (Exception ex) {
            Log.e("sqlite", "error al realizar consulta totalnotacredito: " + ex.getMessage());
        }
        return total;
    }

    /**
     * Asks whether to print a receipt; tapping outside cannot dismiss the dialog, and both answers
     * finish this activity. Yes starts CobranzaImpresion with the client, the collection id stored
     * by the save thread and the first entry's code.
     */
    public void mostrarDialogoRecibo(Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setMessage("Generar Recibo?");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Si", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent reciboIntent = new Intent(context, CobranzaImpresion.class);
                reciboIntent.putExtra("codcliente", codCliente);
                reciboIntent.putExtra("codcobranza", codCobranza);
                reciboIntent.putExtra("codentrada", ((DocEntry) facturas.get(0)).getCodentrada());
                context.startActivity(reciboIntent);
                finish();
            }
        });

        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
            }
        });

        alertDialog.show();
    }

    /**
     * Blocking spinner dialog shown while the save thread runs; the handler dismisses it.
     */
    public void mostrarProgreso() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Espera por favor!!");
        progressDialog.setMessage("Espere!!");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Completes the visit stored under CobranzaDetalleActivity.visitaId and saves it. It fills in
     * client and company data, user data from ListadoCobranzaActivity.usuario, the given status,
     * the current time as end date and TEMP as shipment state.
     */
    public void registrarRechazo(Cliente cliente, String status, Integer codvisita) {
        ListadoCobranzaActivity.cobranzaHelper.getLocation();

        CollectionVisit r = SugarRecord.findById(CollectionVisit.class, CobranzaDetalleActivity.visitaId.longValue());
        r.setCustomerCode(cliente.getCodcliente());
        r.setCustomerErpCode(cliente.getCodclienteerp());
        r.setBusinessName(cliente.getRazonsocial());
        r.setCompanyCode(cliente.getCodempresa());
        r.setCompanyErpCode(cliente.getCodempresaerp());
        r.setBranchErpCode(cliente.getCodsucursalerp());
        r.setSupervisorErpCode(ListadoCobranzaActivity.usuario.getCodsupervisorerp());
        r.setUserCode(ListadoCobranzaActivity.usuario.getCodusuario());
        r.setShipmentStatus(RecordStatus.TEMP.name());
        r.setSellerErpCode(ListadoCobranzaActivity.usuario.getCodpersonaerp());
        r.setStatus(status);
        r.setEndDate(DateUtil.formatDateTime(new Date()));
        r.save();
    }

    /**
     * Asks for confirmation. Yes finishes the activity, so any payments in pagos that were not
     * saved are dropped.
     */
    public void cancelar(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Deseas cancelar la cobranza?");
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton("Si", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Adds one payment of the typed amount with the chosen method to pagos. While a credit-note
     * row exists and nothing has been added yet, only a hint is shown, so the credit note is
     * charged first. In every mode an amount above the balance is trimmed. With saldoPendiente
     * 1000 and 1500 typed, the balance goes to -500, the payment and totalCobrado are each reduced
     * by 500, and agregarPago clamps the balance to 0.
     */
    public void cobrar(View view) {
        if (notasCredito.size() == 0 || pagos.size() > 0) {
            // Only empty text and the exact text "0" are rejected here; the text is then read with
            // Integer.parseInt.
            if (montoCobranza.getText().toString().equals("") || montoCobranza.getText().toString().equals("0")) {
                Toast.makeText(this, "Ingrese el monto", Toast.LENGTH_SHORT).show();
                return;
            }

            // Client mode posts the payment under the first entry's code, while the balance covers
            // all loaded entries.
            if (actividad != null && actividad.equals("COBRANZA")) {
                int monto = 0;
                if (facturas.size() > 0) {
                    monto = Integer.parseInt(montoCobranza.getText().toString());
                    totalCobrado = totalCobrado + monto;
                    saldoPendiente = saldoPendiente - monto;

                    if (saldoPendiente < 0) {
                        monto = monto - Math.abs(saldoPendiente);
                        totalCobrado = totalCobrado - Math.abs(saldoPendiente);
                    }

                    CollectionDetail p = new CollectionDetail();
                    p.setEntryCode(((DocEntry) facturas.get(0)).getCodentrada());
                    p.setAmount(monto);
                    agregarPago(p, medioPago);
                } else {
                    Toast.makeText(this, "No hay facturas a cobrar", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                // Partial mode posts the payment under the entry code of the first stored
                // CollectionRecord.
                if (actividad != null && actividad.equals("COBRANZA_PARCIAL")) {
                    int monto = 0;
                    monto = Integer.parseInt(montoCobranza.getText().toString());
                    totalCobrado = totalCobrado + monto;
                    saldoPendiente = saldoPendiente - monto;

                    if (saldoPendiente < 0) {
                        monto = monto - Math.abs(saldoPendiente);
                        totalCobrado = totalCobrado - Math.abs(saldoPendiente);
                    }

                    CollectionDetail p = new CollectionDetail();
                    p.setEntryCode(((CollectionRecord) facturasParciales.get(0)).getEntryCode());
                    p.setAmount(monto);
                    agregarPago(p, medioPago);
                } else {
                    // Single-entry mode also refuses payments once nothing is owed.
                    if (saldoPendiente <= 0) {
                        Toast.makeText(this, "Saldo es menor o igual a cero", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // A payment method can be listed only once for the selected entry.
                    List<CollectionDetail> existentes = (List<CollectionDetail>) pagos.stream().filter(pago -> esPagoDeEntrada(pago)).collect(Collectors.toList());
                    if (existentes != null && existentes.size() > 0) {
                        Toast.makeText(this, new StringBuilder().append("ya existe medio de pago ").append(medioPago.getNombre()), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    int monto = 0;
                    monto = Integer.parseInt(montoCobranza.getText().toString());
                    totalCobrado = totalCobrado + monto;
                    saldoPendiente = saldoPendiente - monto;

                    if (saldoPendiente < 0) {
                        monto = monto - Math.abs(saldoPendiente);
                        totalCobrado = totalCobrado - Math.abs(saldoPendiente);
                    }

                    CollectionDetail p = new CollectionDetail();
                    p.setEntryCode(selectedEntrada.getCodentrada());
                    p.setAmount(monto);
                    agregarPago(p, medioPago);
                }
            }
        } else {
            Toast.makeText(this, "Cobrar Nota de credito", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds the credit-note total as a payment, cut to whole units with intValue and trimmed to the
     * balance as in cobrar. The method is the first stored one passing FiltroPagoEntrada,
     * FiltroPagoParcial or FiltroPagoTotal, for the client, partial and single-entry modes
     * respectively. The get(0) call needs a match to exist.
     */
    public void cobrarNotaCredito(View view) {
        if (actividad != null && actividad.equals("COBRANZA")) {
            int monto = 0;
            if (facturas.size() > 0) {
                monto = notaCreditoTotal.intValue();
                totalCobrado = totalCobrado + monto;
                saldoPendiente = saldoPendiente - monto;

                if (saldoPendiente < 0) {
                    monto = monto - Math.abs(saldoPendiente);
                    totalCobrado = totalCobrado - Math.abs(saldoPendiente);
                }

                CollectionDetail p = new CollectionDetail();
                p.setEntryCode(((DocEntry) facturas.get(0)).getCodentrada());
                p.setAmount(monto);
                agregarPago(p, ((List<ClienteBase>) medioPagoList.stream().filter(new FiltroPagoEntrada()).collect(Collectors.toList())).get(0));
            } else {
                Toast.makeText(this, "No hay facturas a cobrar", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (actividad != null && actividad.equals("COBRANZA_PARCIAL")) {
                int monto = 0;
                monto = notaCreditoTotal.intValue();
                totalCobrado = totalCobrado + monto;
                saldoPendiente = saldoPendiente - monto;

                if (saldoPendiente < 0) {
                    monto = monto - Math.abs(saldoPendiente);
                    totalCobrado = totalCobrado - Math.abs(saldoPendiente);
                }

                CollectionDetail p = new CollectionDetail();
                p.setEntryCode(((CollectionRecord) facturasParciales.get(0)).getEntryCode());
                p.setAmount(monto);
                agregarPago(p, ((List<ClienteBase>) medioPagoList.stream().filter(new FiltroPagoParcial()).collect(Collectors.toList())).get(0));
            } else {
                if (saldoPendiente <= 0) {
                    Toast.makeText(this, "Saldo es menor o igual a cero", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only one credit-note payment is allowed per selected entry. Existing ones are
                // found with esPagoEntradaNotaCredito, and the message names the first method
                // passing FiltroNotaCredito.
                List<CollectionDetail> existentes = (List<CollectionDetail>) pagos.stream().filter(pago -> esPagoEntradaNotaCredito(pago)).collect(Collectors.toList());
                if (existentes != null && existentes.size() > 0) {
                    Toast.makeText(this, new StringBuilder().append("ya existe medio de pago ").append(((List<ClienteBase>) medioPagoList.stream().filter(new FiltroNotaCredito()).collect(Collectors.toList())).get(0).getNombre()), Toast.LENGTH_SHORT).show();
                    return;
                }

                int monto = 0;
                monto = notaCreditoTotal.intValue();
                totalCobrado = totalCobrado + monto;
                saldoPendiente = saldoPendiente - monto;

                if (saldoPendiente < 0) {
                    monto = monto - Math.abs(saldoPendiente);
                    totalCobrado = totalCobrado - Math.abs(saldoPendiente);
                }

                CollectionDetail p = new CollectionDetail();
                p.setEntryCode(selectedEntrada.getCodentrada());
                p.setAmount(monto);
                agregarPago(p, ((List<ClienteBase>) medioPagoList.stream().filter(new FiltroPagoTotal()).collect(Collectors.toList())).get(0));
            }
        }
    }

    /**
     * Saves the collected payments for the current mode. Each branch checks the amounts, shows the
     * progress dialog and disables the button. It then starts a worker thread that writes to the
     * database and messages a Handler, which updates the screens on the UI thread and offers the
     * receipt.
     */
    public void operacionFinalizar(View view) {
        if (actividad != null && actividad.equals("COBRANZA")) {
            // With "Total" chosen, the collected amount must reach the sum of the entries, so 600
            // of 1000 is refused; "Parcial" saves any amount.
            Double total = (Double) facturas.stream()
                    .map(f -> ((DocEntry) f).getTotaldoc())
                    .reduce(0d, Double::sum);

            if (totalCobrado < total && !metodoPago.toUpperCase().contentEquals("PARCIAL")) {
                Toast.makeText(this, "El Saldo debe ser igual a 0", Toast.LENGTH_SHORT).show();
                return;
            }

            // The button stays disabled until the handler re-enables it, so a second tap cannot
            // start a second save.
            mostrarProgreso();
            view.setEnabled(false);

            // The save runs off the main thread; the UI work is handed back through handler, which
            // is assigned before start(), so the thread always finds it.
            Thread myThread = new Thread() {
                @Override
                public void run() {
                    // The location is read on the worker thread and stored as text in the record.
                    GpsTracker location = new GpsTracker(CobranzaActivity.this);
                    location.getLocation();
                    // A new record copies company, branch, document, truck, driver and group data
                    // from the first entry. The collected amount and balance come from the running
                    // totals.
                    CollectionRecord r = new CollectionRecord();

                    r.setCompanyCode(((DocEntry) facturas.get(0)).getCodempresa());
                    r.setCompanyCodeErp(((DocEntry) facturas.get(0)).getCodempresaerp());
                    r.setBranchCode(((DocEntry) facturas.get(0)).getCodsucursal());
                    r.setBranchCodeErp(((DocEntry) facturas.get(0)).getCodsucursalerp());
                    String hoy = DateUtil.formatDateTime(new Date());
                    r.setCollectionDate(hoy);
                    r.setStartDate(hoy);
                    r.setEndDate(hoy);
                    r.setEntryCode(((DocEntry) facturas.get(0)).getCodentrada());
                    r.setDocNumberErp(((DocEntry) facturas.get(0)).getNrodocerp());
                    r.setUserName(vendedor.getUsuario());
                    r.setDocAmount(((DocEntry) facturas.get(0)).getTotaldoc().intValue());
                    r.setCollectionAmount(totalCobrado);
                    r.setBalance(saldoPendiente);
                    r.setCancelled(false);
                    r.setDocNumber(((DocEntry) facturas.get(0)).getNrodocerp());
                    r.setState(RecordStatus.TEMP.name());
                    r.setClientCode(((DocEntry) facturas.get(0)).getCodcliente());
                    r.setLatitude(String.valueOf(location.getLatitude()));
                    r.setLongitude(String.valueOf(location.getLongitude()));
                    r.setTruckCode(((DocEntry) facturas.get(0)).getCodcamion());
                    r.setDriverCode(((DocEntry) facturas.get(0)).getCodchofer());
                    r.setTruckCodeErp(((DocEntry) facturas.get(0)).getCodcamionerp());
                    r.setDriverCodeErp(((DocEntry) facturas.get(0)).getCodchoferp());
                    r.setGroupErp(((DocEntry) facturas.get(0)).getGrupoerp());
                    r.setCollector(vendedor.getCodpersonaerp());

                    // Client mode always saves the sale condition "CREDITO".
                    r.setSaleCondition("CREDITO");
                    r.setEntryCodes(cobradosIds);
                    // The partial flag is written on the record and on every payment alike.
                    if (metodoPago.toUpperCase().contentEquals("PARCIAL")) {
                        r.setPartial(true);
                        pagos.stream().forEach(p -> {
                            p.setPartial(true);
                        });
                    } else {
                        r.setPartial(false);
                        pagos.stream().forEach(p -> {
                            p.setPartial(false);
                        });
                    }
                    // The record is stored first so it gets an id, then the payments. The record
                    // is read back by that id, and every code in cobradosIds gets one
                    // CollectionEntry pointing to it.
                    SugarRecord.saveInTx(new CollectionRecord[]{r});
                    SugarRecord.saveInTx(pagos);

                    List<CollectionEntry> entradas = new ArrayList<>();

                    CollectionRecord saved = SugarRecord.findById(CollectionRecord.class, r.getId());
                    for (Integer entrada : cobradosIds) {
                        // Set inside the loop, so codCobranza is written only when cobradosIds
                        // holds at least one code; the receipt dialog passes it on.
                        codCobranza = saved.getId().intValue();
                        CollectionEntry ce = new CollectionEntry();
                        ce.setCollectionCode(saved.getId());
                        ce.setEntryCode(entrada);
                        entradas.add(ce);
                    }

                    SugarRecord.saveInTx(entradas);

                    // Hands the rest to the handler after 200 ms; the saves above have already
                    // returned by this point.
                    handler.sendEmptyMessageDelayed(0, 200);
                }
            };

		    // Created here on the UI thread, so with no Looper given it binds to the main looper,
		    // and handleMessage runs where views may be touched.
		    handler = new Handler() {
                public void handleMessage(Message msg) {
                    // Cleared after saving so a later save on this screen does not write the same
                    // payments twice.
                    // Done here on the UI thread, where the list showing them is told of it.
                    pagos.clear();
                    cobranzaAdapter.notifyDataSetChanged();
                    // Each entry is reloaded by id, marked cobrado and saved. The entry and detail
                    // DAOs are then asked to move it to COBRADO, passing PENDIENTE and TEMP as the
                    // other states.
                    if (facturas != null && facturas.size() > 0) {
                        Iterator iterator = facturas.iterator();
                        while (iterator.hasNext()) {
                            DocEntry doc = (DocEntry) iterator.next();
                            DocEntry licitacion = SugarRecord.findById(DocEntry.class, doc.getId());
                            licitacion.setCobrado(true);
                            licitacion.save();
                            docentradaDao.updateEstadoEntrada(RecordStatus.COBRADO.name(), licitacion.getCodentrada(), RecordStatus.PENDIENTE.name(), RecordStatus.TEMP.name());
                            pagoDao.updateEstadoDetalle(RecordStatus.COBRADO.name(), licitacion.getCodentrada(), RecordStatus.PENDIENTE.name());
                        }
                    }

                    // Reloads the pending and paid lists into ListadoCobranzaActivity's static
                    // fields. It then pushes them into the adapters and totals that AppConfig and
                    // ResumenViewsAux hold statically, so that screen shows the change when it
                    // returns.
                    ListadoCobranzaActivity.pendingList = SalesListLoader.loadPendingClients(CobranzaActivity.this);
                    ListadoCobranzaActivity.paidList = SalesListLoader.loadCreditCollections(CobranzaActivity.this);
                    AppConfig.adapter.replaceItems(ListadoCobranzaActivity.pendingList);
                    ResumenViewsAux.adapter.replaceItems(ListadoCobranzaActivity.paidList);

                    ResumenViewsAux.totalText.setText(ListadoCobranzaActivity.numberFormat.format(reporteDao.getTotalByFecha(DateUtil.formatDate(new Date()), actividad)));

                    AppConfig.totalText.setText(ListadoCobranzaActivity.numberFormat.format(ListadoCobranzaActivity.printerHelper.getTotalAcobrar(actividad)));

                    ListadoCobranzaActivity.pendingCountView.setText(String.valueOf(ListadoCobranzaActivity.pendingList.size()));
                    ListadoCobranzaActivity.paidCountView.setText(String.valueOf(ListadoCobranzaActivity.paidList.size()));

                    // When the client is found, registrarRechazo closes the open visit with status
                    // RECHAZADO, and the screen referenced by
                    // CobranzaDetalleActivity.activityInstance is finished.
                    String[] whereArgs = new String[]{codCliente.toString()};
                    List<Cliente> cliente = SugarRecord.find(Cliente.class, "CODCLIENTE = ? ", whereArgs);
                    if (cliente != null && cliente.size() > 0) {
                        registrarRechazo(cliente.get(0), RecordStatus.RECHAZADO.name(), CobranzaDetalleActivity.visitaId);
                        CobranzaDetalleActivity.activityInstance.finish();
                    }

                    // Dismisses the progress, re-enables the button and asks about the receipt,
                    // whose answers finish this activity.
                    progressDialog.dismiss();
                    view.setEnabled(true);
                    mostrarDialogoRecibo(CobranzaActivity.this);
                    super.handleMessage(msg);
                }
            };
            myThread.start();
        } else {
            if (actividad != null && actividad.equals("COBRANZA_PARCIAL")) {
                // Partial mode checks against the remaining balance of the stored records instead
                // of the entry totals.
                Integer total = (Integer) facturasParciales.stream()
                        .map(f -> ((CollectionRecord) f).getBalance())
                        .reduce(0, Integer::sum);

                if (totalCobrado < total && !metodoPago.toUpperCase().contentEquals("PARCIAL")) {
                    Toast.makeText(this, "El Saldo debe ser igual a 0", Toast.LENGTH_SHORT).show();
                    return;
                }

                mostrarProgreso();
                view.setEnabled(false);

                Thread myThread = new Thread() {
                    @Override
                    public void run() {
                        GpsTracker location = new GpsTracker(CobranzaActivity.this);
                        location.getLocation();

                        int montoPagos = 0;

                        // The existing record is reloaded and updated in place rather than
                        // replaced by a new one; its copied fields come from the first loaded row.
                        CollectionRecord r = SugarRecord.findById(CollectionRecord.class, ((CollectionRecord) facturasParciales.get(0)).getId());
                        r.setCompanyCode(((CollectionRecord) facturasParciales.get(0)).getCompanyCode());
                        r.setCompanyCodeErp(((CollectionRecord) facturasParciales.get(0)).getCompanyCodeErp());
                        r.setBranchCode(((CollectionRecord) facturasParciales.get(0)).getBranchCode());
                        r.setBranchCodeErp(((CollectionRecord) facturasParciales.get(0)).getBranchCodeErp());
                        String hoy = DateUtil.formatDateTime(new Date());
                        r.setCollectionDate(hoy);
                        r.setStartDate(hoy);
                        r.setEndDate(hoy);
                        r.setEntryCode(((CollectionRecord) facturasParciales.get(0)).getEntryCode());
                        r.setDocNumberErp(((CollectionRecord) facturasParciales.get(0)).getDocNumberErp());
                        r.setUserName(vendedor.getUsuario());
                        r.setDocAmount(((CollectionRecord) facturasParciales.get(0)).getDocAmount());

                        // Adds what earlier visits already stored as TEMP payments for this entry.
                        // The query runs before this visit's payments are saved, so they are not
                        // counted twice. Earlier payments of 300 and 200 plus 400 now give a
                        // collected amount of 900.
                        String[] whereArgs = new String[]{RecordStatus.TEMP.name(), String.valueOf(codEntrada)};
                        List<CollectionDetail> pagosTemporales = SugarRecord.find(CollectionDetail.class, "ESTADO = ? and CODENTRADA = ?", whereArgs);
                        for (CollectionDetail p : pagosTemporales) {
                            montoPagos += p.getAmount();
                        }

                        r.setCollectionAmount(totalCobrado + montoPagos);
                        r.setBalance(saldoPendiente);
                        r.setCancelled(false);
                        r.setDocNumber(((CollectionRecord) facturasParciales.get(0)).getDocNumberErp());
                        r.setState(RecordStatus.TEMP.name());
                        r.setClientCode(((CollectionRecord) facturasParciales.get(0)).getClientCode());
                        r.setLatitude(String.valueOf(location.getLatitude()));
                        r.setLongitude(String.valueOf(location.getLongitude()));
                        r.setTruckCode(((CollectionRecord) facturasParciales.get(0)).getTruckCode());
                        r.setDriverCode(((CollectionRecord) facturasParciales.get(0)).getDriverCode());
                        r.setTruckCodeErp(((CollectionRecord) facturasParciales.get(0)).getTruckCodeErp());
                        r.setDriverCodeErp(((CollectionRecord) facturasParciales.get(0)).getDriverCodeErp());
                        r.setGroupErp(((CollectionRecord) facturasParciales.get(0)).getGroupErp());
                        r.setCollector(vendedor.getCodpersonaerp());
                        // Partial mode clears the sale condition and always marks the record and
                        // payments partial, whatever the spinner shows.
                        r.setSaleCondition(null);
                        r.setEntryCodes(cobradosIds);
                        r.setPartial(true);
                        pagos.stream().forEach(p -> {
                            p.setPartial(true);
                        });
                        // Because the record already has an id, save writes over the row with that
                        // id.
                        r.save();
                        SugarRecord.saveInTx(pagos);

                        List<CollectionEntry> entradas = new ArrayList<>();

                        CollectionRecord saved = SugarRecord.findById(CollectionRecord.class, r.getId());
                        for (Integer entrada : cobradosIds) {
                            codCobranza = saved.getId().intValue();
                            CollectionEntry ce = new CollectionEntry();
                            ce.setCollectionCode(saved.getId());
                            ce.setEntryCode(entrada);
                            entradas.add(ce);
                        }

                        SugarRecord.saveInTx(entradas);

                        handler.sendEmptyMessageDelayed(0, 200);
                    }
                };

                // Reparto screens are refreshed only when RepartoPendienteFragment.adapter is not
                // null; the detail list is reloaded for codCliente.
                handler = new Handler() {
                    public void handleMessage(Message msg) {
                        pagos.clear();
                        cobranzaAdapter.notifyDataSetChanged();
                        if (RepartoPendienteFragment.adapter != null) {
                            PanelEntregados.adapter.replaceItems(SalesListLoader.loadDeliveredEntries(CobranzaActivity.this));
                            RepartoActivity.cantidadEntregado.setText(String.valueOf(SalesListLoader.loadDeliveredEntries(CobranzaActivity.this).size()));
                            PanelEntregados.totalView.setText(moneyFormat.format(docentradaDao.getTotalByEstado(RecordStatus.ENTREGADO.name())));
                            RepartoViewsC.adapter.replaceItems(SalesListLoader.loadCollectionsWithBalance(view.getContext()));
                            RepartoViewsC.totalView.setText(RepartoActivity.decimalFormat.format(reporteDao.getTotalByFecha(DateUtil.formatDate(new Date()), actividad)));
                            RepartoActivity.cantidadCobrado.setText(String.valueOf(SalesListLoader.loadCollectionsWithBalance(view.getContext()).size()));

                            DetalleRepartoAdapter detalle = RepartoDetalleActivity.adapter;
                            if (detalle != null) {
                                detalle.replaceItems(RepartoDetalleActivity.loadDetalles(codCliente));
                            }
                        }

                        progressDialog.dismiss();
                        view.setEnabled(true);
                        mostrarDialogoRecibo(CobranzaActivity.this);
                        super.handleMessage(msg);
                    }
                };
                myThread.start();
            } else {

            // Single-entry mode needs at least one payment; otherwise only a hint is shown.
            if (totalCobrado > 0) {
                // The running total is compared with the entry's own total, so with "Total"
                // chosen, 600 of 1000 is refused.
                if (totalCobrado < selectedEntrada.getTotaldoc() && !metodoPago.toUpperCase().contentEquals("PARCIAL")) {
                    Toast.makeText(this, "El Saldo debe ser igual a 0", Toast.LENGTH_SHORT).show();
                    return;
                }

                mostrarProgreso();
                view.setEnabled(false);

                Thread myThread = new Thread() {
                    @Override
                    public void run() {
                        GpsTracker location = new GpsTracker(CobranzaActivity.this);
                        location.getLocation();
                        // The record is built from selectedEntrada, with no sale condition set.
                        CollectionRecord r = new CollectionRecord();

                        r.setCompanyCode(selectedEntrada.getCodempresa());
                        r.setCompanyCodeErp(selectedEntrada.getCodempresaerp());
                        r.setBranchCode(selectedEntrada.getCodsucursal());
                        r.setBranchCodeErp(selectedEntrada.getCodsucursalerp());
                        String hoy = DateUtil.formatDateTime(new Date());
                        r.setCollectionDate(hoy);
                        r.setStartDate(hoy);
                        r.setEndDate(hoy);
                        r.setEntryCode(selectedEntrada.getCodentrada());
                        r.setDocNumberErp(selectedEntrada.getNrodocerp());
                        r.setUserName(vendedor.getUsuario());
                        r.setDocAmount(selectedEntrada.getTotaldoc().intValue());
                        r.setCollectionAmount(totalCobrado);
                        r.setBalance(saldoPendiente);
                        r.setCancelled(false);
                        r.setDocNumber(selectedEntrada.getNrodocerp());
                        r.setState(RecordStatus.TEMP.name());
                        r.setClientCode(selectedEntrada.getCodcliente());
                        r.setLatitude(String.valueOf(location.getLatitude()));
                        r.setLongitude(String.valueOf(location.getLongitude()));
                        r.setTruckCode(selectedEntrada.getCodcamion());
                        r.setDriverCode(selectedEntrada.getCodchofer());
                        r.setTruckCodeErp(selectedEntrada.getCodcamionerp());
                        r.setDriverCodeErp(selectedEntrada.getCodchoferp());
                        r.setGroupErp(selectedEntrada.getGrupoerp());
                        r.setCollector(vendedor.getCodpersonaerp());

                        if (metodoPago.toUpperCase().contentEquals("PARCIAL")) {
                            r.setPartial(true);
                            pagos.stream().forEach(p -> {
                                p.setPartial(true);
                            });
                        } else {
                            r.setPartial(false);
                            pagos.stream().forEach(p -> {
                                p.setPartial(false);
                            });
                        }
                        // Uses the same storing order as client mode: record, payments, then the
                        // links from cobradosIds, which holds only codEntrada here.
                        SugarRecord.saveInTx(new CollectionRecord[]{r});
                        SugarRecord.saveInTx(pagos);

                        List<CollectionEntry> entradas = new ArrayList<>();

                        CollectionRecord saved = SugarRecord.findById(CollectionRecord.class, r.getId());
                        for (Integer entrada : cobradosIds) {
                            codCobranza = saved.getId().intValue();
                            CollectionEntry ce = new CollectionEntry();
                            ce.setCollectionCode(saved.getId());
                            ce.setEntryCode(entrada);
                            entradas.add(ce);
                        }

                        SugarRecord.saveInTx(entradas);

                        handler.sendEmptyMessageDelayed(0, 200);
                    }
                };

                handler = new Handler() {
                    public void handleMessage(Message msg) {
                        pagos.clear();
                        cobranzaAdapter.notifyDataSetChanged();
                        // Closes RepartoDetalleInfo if an instance is open.
                        if (RepartoDetalleInfo.instance != null) {
                            RepartoDetalleInfo.instance.finish();
                        }
                        // Only the first entry is marked cobrado in this mode.
                        if (facturas != null && facturas.size() > 0) {
                            DocEntry licitacion = SugarRecord.findById(DocEntry.class, ((DocEntry) facturas.get(0)).getId());
                            licitacion.setCobrado(true);
                            licitacion.save();
                        }

                        // Same refresh of the delivery screens as partial mode, with the detail
                        // list reloaded for the entry's client.
                        if (RepartoPendienteFragment.adapter != null) {
                            PanelEntregados.adapter.replaceItems(SalesListLoader.loadDeliveredEntries(CobranzaActivity.this));
                            RepartoActivity.cantidadEntregado.setText(String.valueOf(SalesListLoader.loadDeliveredEntries(CobranzaActivity.this).size()));
                            PanelEntregados.totalView.setText(moneyFormat.format(docentradaDao.getTotalByEstado(RecordStatus.ENTREGADO.name())));
                            RepartoViewsC.adapter.replaceItems(SalesListLoader.loadCollectionsWithBalance(view.getContext()));
                            RepartoViewsC.totalView.setText(RepartoActivity.decimalFormat.format(reporteDao.getTotalByFecha(DateUtil.formatDate(new Date()), actividad)));
                            RepartoActivity.cantidadCobrado.setText(String.valueOf(SalesListLoader.loadCollectionsWithBalance(view.getContext()).size()));

                            DetalleRepartoAdapter detalle = RepartoDetalleActivity.adapter;
                            if (detalle != null) {
                                detalle.replaceItems(RepartoDetalleActivity.loadDetalles(selectedEntrada.getCodcliente()));
                            }
                        }

                        // State updates and the pending-list refresh run only when the entry is
                        // flagged ACOBRAR = 1.
                        String[] whereArgs = new String[]{String.valueOf(codEntrada), String.valueOf(1)};
                        List<DocEntry> licitaciones = SugarRecord.find(DocEntry.class, " CODENTRADA = ? AND ACOBRAR = ?", whereArgs);
                        if (licitaciones != null && licitaciones.size() > 0) {
                            docentradaDao.updateEstadoEntrada(RecordStatus.COBRADO.name(), codEntrada, RecordStatus.PENDIENTE.name(), RecordStatus.TEMP.name());
                            pagoDao.updateEstadoDetalle(RecordStatus.COBRADO.name(), codEntrada, RecordStatus.PENDIENTE.name());

                            if (RepartoPendienteFragment.adapter != null) {
                                // Recomputes the pending and delivered totals and reloads the
                                // open, delivered and rejected lists with their counts.
                                RepartoPendienteFragment.totalGeneralView.setText(moneyFormat.format(docentradaDao.getTotalByEstado(RecordStatus.PENDIENTE.name())));
                                PanelEntregados.totalView.setText(moneyFormat.format(docentradaDao.getTotalByEstado(RecordStatus.ENTREGADO.name())));
                                RepartoPendienteFragment.adapter.updateItems(SalesListLoader.loadOpenEntryClients(CobranzaActivity.this));
                                PanelEntregados.adapter.replaceItems(SalesListLoader.loadDeliveredEntries(CobranzaActivity.this));
                                RepartoRechazadoFragment.adapter.replaceItems(SalesListLoader.loadRejectedEntries(CobranzaActivity.this));

                                RepartoActivity.cantidadPendiente.setText(String.valueOf(SalesListLoader.loadOpenEntryClients(CobranzaActivity.this).size()));
                                RepartoActivity.cantidadEntregado.setText(String.valueOf(SalesListLoader.loadDeliveredEntries(CobranzaActivity.this).size()));
                                RepartoActivity.cantidadRechazado.setText(String.valueOf(SalesListLoader.loadRejectedEntries(CobranzaActivity.this).size()));

                                // When the client owes nothing more in PENDIENTE or POSPUESTO
                                // entries, the client's detail screen is closed as well.
                                double totalPendienteCliente = getTotalPendienteCliente(selectedEntrada.getCodcliente());
                                if (RepartoDetalleActivity.adapter != null) {
                                    RepartoDetalleActivity.adapter.replaceItems(RepartoDetalleActivity.loadDetalles(selectedEntrada.getCodcliente()));
                                    RepartoDetalleActivity.totalGeneral.setText(RepartoActivity.decimalFormat.format(totalPendienteCliente));

                                    if (totalPendienteCliente == 0) {
                                        RepartoDetalleActivity.instance.finish();
                                    }
                                }
                            }
                        }


                        progressDialog.dismiss();
                        view.setEnabled(true);
                        mostrarDialogoRecibo(CobranzaActivity.this);
                        super.handleMessage(msg);
                    }
                };
                myThread.start();
            } else {
                // Reached when no payment has been added, since totalCobrado is still 0.
                Toast.makeText(this, "Debes ingresar el pago", Toast.LENGTH_SHORT).show();
            }
        }

        }
    }

    /**
     * Back asks the same question as cancelar: Yes leaves without saving, and No keeps the screen.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Deseas cancelar la cobranza?");
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton("Si", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Opens the matching picker for the emission or due date field; clicks from any other view do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fechaemision) {
            showFechaEmisionPicker();
        } else if (id == R.id.fechavencimiento) {
            showFechaVencimientoPicker();
        }
    }
}
