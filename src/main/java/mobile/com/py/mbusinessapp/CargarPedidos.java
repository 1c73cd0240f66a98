/*
 * Shows the lines of the order being loaded during the started visit, keeps the order totals both
 * on screen and in the order record, and controls when the order may be saved. onCreate loads the
 * visit, the client and the price list, builds the swipeable line list, and fills the labels from
 * the getSubtotal, getTotalCost, getTotalKg and getTotalDiscount sums. It also starts a lock
 * countdown measured from the visit start. The save button runs saveOrder, sometimes after a
 * focus-products prompt. saveOrder checks the lock, the line subtotals and the minimum amount, and
 * either opens the extra-discount dialog or closes the visit and refreshes the visit screens
 * through their static fields. DeleteItemCallback and ComboDeleteConfirm reach back into this
 * activity's fields to delete lines and repeat the same total refresh.
 */
package mobile.com.py.mbusinessapp;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.data.ComboStore;
import app.data.DetallePedidoRepository;
import app.data.DiscountDao;
import app.data.MixClientRepository;
import app.data.PedidoRepository;
import app.data.TipoRepository;
import app.data.VisitaRepository;

import com.nhaarman.listviewanimations.BaseAdapterDecorator;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.SimpleSwipeUndoAdapter;

import app.model.ClientRecord;
import app.model.Cliente;
import app.model.Company;
import app.model.OrderDetail;
import app.model.OrderSendBase;

import app.model2.ModeloProductoDetalle;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import app.adapter.PedidoAdapter;

import app.util.DateUtil;
import app.util.DurationConverter;
import app.util.SalesListLoader;
import app.util.VisitAuditHelper;

import com.orm.SugarRecord;

/**
 * Package-visible fields such as priceText, orderRepo, detailRepo, orderNumber, priceList and
 * priceFormat are read and written directly by DeleteItemCallback and ComboDeleteConfirm, so
 * renaming them or making them private breaks those classes.
 */
public class CargarPedidos extends AppCompatActivity implements View.OnClickListener {

        TextView priceText;
        TextView discountedTotalText;
        TextView discountText;
        TextView itemCountText;
    private TextView avgPriceText;
        TextView totalKgText;
        Spinner discountSpinner;
        /**
         * The started visit taken from saleRepo. Its getQuantity value is used as the client code,
         * and its getCity text holds the start time that drives both the lock countdown and the
         * visit duration.
         */
        private ClientRecord orderHeader;
        private Cliente client;
            private DiscountDao cartRepo;
            private VisitAuditHelper detailHelper;
        private Dialog observationDialog;
        private TextView dialogTitleText;
    private TextView dialogOkText;
    private TextView dialogCancelText;
    private Detalle detail = new Detalle();
    private DynamicListView listView;
    private TextView countdownText;
    private CountDownTimer blockTimer;
    /**
     * Becomes true once the lock time since the visit start has passed, either already in onCreate
     * or when blockTimer finishes. saveOrder refuses to save while it is false.
     */
    private boolean timerFinished;
    private Button saveButton;
    /**
     * Groups thousands and keeps up to three decimals using the default locale's symbols, e.g.
     * 1234567.5 shows as 1,234,567.5 in an English locale. showDiscountDialog reads the shown
     * discount back by stripping that grouping.
     */
    DecimalFormat priceFormat = new DecimalFormat("#,###.###");
    PedidoRepository orderRepo;
    DetallePedidoRepository detailRepo;
    VisitaRepository saleRepo;
    /**
     * Order number from the "nropedido" extra. It stays null when the activity starts without
     * extras, and every line and total query uses it.
     */
    Long orderNumber;
    ComboStore comboStore;
    private MixClientRepository comboDetailRepo;
    TipoRepository configRepo;
    /**
     * Price list passed to every order total update, chosen in onCreate from the visit or, failing
     * that, from the order.
     */
    Long priceList;
    private double total;
    int flag = 0;
    /**
     * Percentage picked in the extra-discount spinner; only its integer part is used when the
     * discount is applied.
     */
    BigDecimal discountPercent = new BigDecimal(0);
    /**
     * Stays 0 until the extra-discount dialog's Aplicar is pressed. While it is 0, saveOrder opens
     * that dialog instead of finishing the visit.
     */
    int discountApplied = 0;
    /**
     * Set to true in saveOrder once the category-discount check has been passed.
     */
    private boolean orderReady = false;

    /**
     * These package-level accessors let DeleteItemCallback and ComboDeleteConfirm read private
     * fields of the activity whose labels they refresh.
     */
    static Cliente getClient(CargarPedidos pedidos) {
        return pedidos.client;
    }

    static MixClientRepository getComboRepo(CargarPedidos pedidos) {
        return pedidos.comboDetailRepo;
    }

    static TextView getAvgPriceText(CargarPedidos pedidos) {
        return pedidos.avgPriceText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cargar_pedidos);
        EdgeToEdge.enable(this);
        // Pads the root view by the system bar insets, so content drawn edge to edge is not hidden
        // behind the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because the toolbar was installed on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Informe pedidos");

        priceText = findViewById(R.id.cargar_price);
        discountedTotalText = findViewById(R.id.totalConDescuento);
        discountText = findViewById(R.id.totalDescuento);
        itemCountText = findViewById(R.id.cantidadItems);
        totalKgText=findViewById(R.id.total_kg);
        avgPriceText=findViewById(R.id.precioPromedioItems);
        saveButton =  findViewById(R.id.guardar_pedido);
        countdownText = findViewById(R.id.textCuentaRegresiva);

        // All repositories are built with the application context, so none of them holds a
        // reference to this activity.
        detailRepo = new DetallePedidoRepository(getApplicationContext());
        orderRepo = new PedidoRepository(getApplicationContext());
        saleRepo=new VisitaRepository(getApplicationContext());
        comboStore = new ComboStore(getApplicationContext());
        cartRepo = new DiscountDao(getApplicationContext());
        configRepo=new TipoRepository(getApplicationContext());
        comboDetailRepo = new MixClientRepository(getApplicationContext());
        detailHelper = new VisitAuditHelper(getApplicationContext());

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // getLong returns 0 when the key is missing from a non-null bundle.
            orderNumber = extras.getLong("nropedido");
        }

        // Requires a started visit. That visit's getQuantity text is looked up as codcliente, and
        // get(0) throws when no client matches.
        orderHeader = saleRepo.getVisitaIniciada();
            client = SugarRecord.find(Cliente.class, "codcliente = ?",
                orderHeader.getQuantity().toString()).get(0);
        // lista de precios de la visita o, si no tiene, la del pedido
        if(saleRepo.getVisitaIniciada().getTimestamp()!=null) {
            priceList = saleRepo.getVisitaIniciada().getTimestamp();
        }else{
            // The order for orderNumber must exist here. Its visit code is turned into a Long
            // through its text form.
            priceList= Long.valueOf(String.valueOf(orderRepo.findByNropedido(orderNumber).getVisitCode()));
        }
        // The list view must be found before setupDetailList binds the swipe adapter to it.
        listView = findViewById(R.id.dynamic_listview);
        setupDetailList();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DetallesProducto.permitirExceso=true;
                // The row id given by the adapter is the OrderDetail record id, so the line is
                // reloaded from the database before its product code and suggested flag are passed
                // to the editor.
                OrderDetail detalle = SugarRecord.findById(OrderDetail.class, id);
                Intent i = new Intent(view.getContext(), DetallesProducto.class);
                i.putExtra("codproducto", detalle.getCodProductoErp());
                i.putExtra("id", id);
                i.putExtra("nropedido", orderNumber);
                i.putExtra("sugerido",detalle.isSugerido());
                view.getContext().startActivity(i);
                // This screen finishes once the editor is launched, so its totals do not stay on
                // the back stack.
                finish();
            }
        });

        // Shows the rounded sum of the line subtotals. getSubtotal also writes that sum into the
        // total field.
        priceText.setText(priceFormat.format(Math.round(getSubtotal(orderNumber))));

        totalKgText.setText(priceFormat.format(getTotalKg(orderNumber)));

        // cantidadgen is the rounded detailRepo.sumCantidad and is shown as the discounted total.
        // descuentoGen is sumImporte minus it: sumImporte 105000 and sumCantidad 99999.6 give
        // cantidadgen 100000 and descuentoGen 5000.
        double cantidadgen = detailRepo.sumCantidad(orderNumber);
        cantidadgen = Math.round(cantidadgen);
        double descuentoGen = Math.round(detailRepo.sumImporte(orderNumber) - cantidadgen);
        // updateDiscounts is called with zeros before updateTotalsDiscount stores the recomputed
        // totals together with the client's discount.
        orderRepo.updateDiscounts(priceList, 0, 0);
        orderRepo.updateTotalsDiscount(cantidadgen, priceList, client.getDescuento(),
                getTotalCost(orderNumber), getTotalKg(orderNumber), getTotalDiscount(orderNumber));
        discountedTotalText.setText(priceFormat.format(cantidadgen));
        itemCountText.setText(String.valueOf(detailRepo.getDetallesPedido(orderNumber).size()));
        discountText.setText(priceFormat.format(descuentoGen));
        // Average price per kg is sumDescuento divided by the total kg, rounded for display.
        double avgPrice = detailRepo.sumDescuento(orderNumber)/getTotalKg(orderNumber);
        avgPriceText.setText(priceFormat.format(Math.round(avgPrice)));
        timerFinished = false;
            // Calcular tiempo restante para bloqueo
        String fechastr=orderHeader.getCity();
        // The visit start text must match this pattern. A parse failure is rethrown and stops
        // onCreate.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date fecha;
        try {
            fecha = format.parse(fechastr);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

            long creationTime = fecha.getTime(); // hora de inicio de la visita
            long currentTime = System.currentTimeMillis();
            long elapsedTime = currentTime - creationTime;
            // Tiempo de bloqueo en milisegundos
            long blockLimitTime = Menu.session.getTiempomin()*60*1000;
            long remainingTime = blockLimitTime - elapsedTime;
            if (remainingTime > 0) {
                startBlockTimer(remainingTime);
            } else {
                // Ya se cumplió el tiempo
                countdownText.setText("");
                timerFinished = true;
            }
            // With the session's mostrarfoco setting off, the button saves directly. Otherwise it
            // first shows how many suggested products the order holds for this client.
            saveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(!Menu.session.getMostrarfoco()) {
                                    saveOrder();
                                }else{
                                    int cantidadFocos = detailRepo.countProductosSugeridos(
                                            client,orderNumber
                                    );
                                            
                                    // Both dialogs are non-cancelable and offer the same two
                                    // buttons. Continuar cargando only dismisses, while Guardar
                                    // pedido runs saveOrder, which still enforces the lock and
                                    // every other check.
                                    if(cantidadFocos>0) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                                        builder.setTitle("Productos Focos");
                                        builder.setMessage("Cantidad: " + cantidadFocos);
                                        builder.setCancelable(false);
                                        builder.setPositiveButton(
                                                "Continuar cargando",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                }
                                        );
                                        builder.setNegativeButton(
                                                "Guardar pedido",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        saveOrder();
                                                    }
                                                }
                                        );
                                        builder.show();
                                    }else{
                                            // When no focus product is loaded, the warning uses
                                            // the RedAlertDialog theme with white spans on the
                                            // title and message so the text stays readable on that
                                            // theme.
                                            final ContextThemeWrapper themeContext =
                                                    new ContextThemeWrapper(
                                                            view.getContext(),
                                                            R.style.RedAlertDialog
                                                    );

                                            AlertDialog.Builder builder = new AlertDialog.Builder(themeContext);

                                            String msg = "Productos Focos";
                                            SpannableString spannable = new SpannableString(msg);
                                            spannable.setSpan(
                                                    new ForegroundColorSpan(getResources().getColor(R.color.white)),
                                                    0,
                                                    msg.length(),
                                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                            );
                                            builder.setTitle(spannable);

                                            String item = "No se cargo ningun producto foco";
                                            SpannableString item2 = new SpannableString(item);
                                            item2.setSpan(
                                                    new ForegroundColorSpan(getResources().getColor(R.color.white)),
                                                    0,
                                                    item.length(),
                                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                            );

                                            builder.setMessage(item2);
                                            builder.setCancelable(false);
                                            builder.setPositiveButton(
                                                    "Continuar cargando",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {}
                                                    }
                                            );
                                            builder.setNegativeButton(
                                                    "Guardar pedido",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            saveOrder();
                                                        }
                                                    }
                                            );
                                            builder.show();
                                                }
                                        }
                                    }
                                }
                            );
    }
        
        /**
         * The activity's own click handler is empty; the save button gets its own listener in
         * onCreate.
         */
        @Override
        public void onClick(View view) {

        }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.pedido, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Before leaving, the suggested-products count and list held in Detalle's static
            // fields are reloaded so they reflect this order's current lines.
            List NewSug = SalesListLoader.loadSuggestedProducts(getApplicationContext(), client, orderNumber);
            Detalle.cantidadSugeridosText.setText(String.valueOf(NewSug.size()));
            Detalle.sugeridosAdapter.replaceItems(NewSug);
            finish();
            return true;
        }
        if (id == R.id.action_observacion) {
            // The dialog instance is reused across menu taps, but setContentView inflates the
            // layout again each time, so only one new EditText is added to the fresh layout.
            if (observationDialog == null) {
                observationDialog = new Dialog(this,R.style.CustomDialogTheme);
            }
            observationDialog.setContentView(R.layout.dialog_universal_warning);
            observationDialog.setCancelable(true);
            observationDialog.show();
            LinearLayout observationLayout = observationDialog.findViewById(R.id.layout_dialogo);
            RelativeLayout rel_btn=new RelativeLayout(observationDialog.getContext());
            RelativeLayout.LayoutParams btn_params= new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            btn_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
            dialogTitleText=observationDialog.findViewById(R.id.dialogo_titulo);
            final EditText observacion= new EditText(observationDialog.getContext());
            dialogOkText=observationDialog.findViewById(R.id.dialogo_ok);
            dialogCancelText=observationDialog.findViewById(R.id.dialogo_cancel);
            // The field starts with the remarks already stored on the order.
            observacion.setText(orderRepo.findByNropedido(orderNumber).getRemarks());
            dialogTitleText.setText("Observacion");
            observationLayout.addView(observacion);
            dialogOkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Text of up to 90 characters is saved with updateObs and closes the dialog.
                    // Longer text keeps the dialog open and shows a toast.
                    if (observacion.getText().length() <= 90) {
                        orderRepo.updateObs(
                                observacion.getText().toString(),
                                orderNumber);
                        observationDialog.dismiss();
                    } else {
                        Toast.makeText(view.getContext(), "Observacion menor a 90 carateres", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            dialogCancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    observationDialog.dismiss();
                }
            });
        }
        // The observation item also falls through to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Unlike the toolbar home path, the superclass back handling runs first and the Detalle
        // refresh follows.
        super.onBackPressed();
        List NewSug = SalesListLoader.loadSuggestedProducts(
                getApplicationContext(), client,orderNumber
        );
        Detalle.cantidadSugeridosText.setText(String.valueOf(NewSug.size()));
        Detalle.sugeridosAdapter.replaceItems(NewSug);
    }

    /**
     * Adds up each line's getSubtotal and keeps the result in the total field. orderNumber must
     * fit in an int because it is parsed from its text, and a null number fails to parse. An order
     * with no lines gives 0.
     */
    public double getSubtotal(Long orderNumber) {
        total = 0;

        List<OrderDetail> items = detailRepo.getDetallesPedido(Integer.parseInt(String.valueOf(orderNumber)));
        for (int i = 0; i < items.size(); i++) {
            total = total + items.get(i).getSubtotal();
        }
        return total;
    }

    /**
     * Adds up each line's getSubtotalIva. Callers pass the result as the last argument of the
     * order total updates.
     */
    public double getTotalDiscount(Long orderNumber) {
        double descuentoTotal = 0;

        List<OrderDetail> items = detailRepo.getDetallesPedido(Integer.parseInt(String.valueOf(orderNumber)));
        for (OrderDetail item : items) {
            descuentoTotal += item.getSubtotalIva();
        }
        return descuentoTotal;
    }

    /**
     * Adds up each line's getSubtotalNeto; the result is stored as the cost argument of the order
     * total updates.
     */
    public double getTotalCost(Long orderNumber) {
        double costoTotal = 0;

        List<OrderDetail> items = detailRepo.getDetallesPedido(Integer.parseInt(String.valueOf(orderNumber)));
        for (OrderDetail item : items) {
            costoTotal += item.getSubtotalNeto();
        }
        return costoTotal;
    }

    /**
     * Adds up each line's getSubtotalPeso. The result feeds the kg label, the order totals and the
     * divisor of the average price.
     */
    public double getTotalKg(Long orderNumber){
        double totalKg = 0;

        List<OrderDetail> items = detailRepo.getDetallesPedido(Integer.parseInt(String.valueOf(orderNumber)));
        for (OrderDetail item : items) {
            totalKg += item.getSubtotalPeso();
        }
        return totalKg;
    }

    /**
     * Counts down in one-second ticks and formats each remainder as mm:ss, e.g. 125000 ms shows
     * 02:05. On finishing it clears the label and unlocks saving.
     */
    private void startBlockTimer(long millis) {
        blockTimer = new CountDownTimer(millis, 1000) {
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                seconds = seconds % 60;
                String timeText = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                countdownText.setText("Tiempo restante bloqueo: " + timeText);
            }

            public void onFinish() {
                countdownText.setText("");
                timerFinished = true;
            }
        }.start();
    }

    private void saveOrder() {
        // Nothing is saved while the lock runs; a non-cancelable Bloqueado alert is shown instead.
        if (timerFinished) {
            // Ir a confirmación final de guardado
            List<ModeloProductoDetalle> items = SalesListLoader.loadDetailItems(CargarPedidos.this, orderNumber);
            // At least one line must exist, and a single line with a zero subtotal blocks the
            // save.
            if (items.size() == 0) {
                Toast.makeText(CargarPedidos.this, "No hay detalles", Toast.LENGTH_SHORT).show();
                return;
            } else {
                boolean subtotalesValidos = true;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getSubtotal().doubleValue() == 0) {
                        subtotalesValidos = false;
                    }
                }
                if (subtotalesValidos) {
                    // The minimum comes from the first Company record, which must exist, and a
                    // value of 0 turns the check off. With a minimum of 50000 and a rounded
                    // sumCantidad of 48000, the toast is shown and the save stops.
                    double monto=Double.valueOf(((Company) configRepo.getAllTipos().get(0)).getMontominimo());
                    if(monto>0 && Math.round(detailRepo.sumCantidad(orderNumber))<monto) {
                        Toast.makeText(CargarPedidos.this, "El monto minimo es " + priceFormat.format(monto), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    long duracionActividadMillis;
                    Date fechaActual = new GregorianCalendar().getTime();
                    long horas=0, minutos=0,segundos=0;
                    List<Company> configs = SugarRecord.listAll(Company.class);
                    try {
                        // The visit duration is measured from the visit start text. The modulo
                        // keeps only the part within one day, so 3725000 ms gives 1 h, 2 min and 5
                        // s. If parsing fails, all three parts stay 0 and the save continues.
                        duracionActividadMillis = fechaActual.getTime() - DateUtil.parseDate(orderHeader.getCity()).getTime();
                        horas = (duracionActividadMillis % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                        minutos = ((duracionActividadMillis % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);
                        segundos = (((duracionActividadMillis % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //si tiene descuento por categoria
                    if (configs.get(0).isDescuentocat()) {
                        // A client with a nonzero discount of its own skips this branch and goes
                        // on to the extra-discount step.
                        if (client.getDescuento() == 0) {
                            List<OrderSendBase> items2 = SugarRecord.listAll(OrderSendBase.class);
                            int cantidadCategoria = SalesListLoader.queryDistinctGroups(CargarPedidos.this, orderNumber).size();
                            String clienteabc = client.getClienteabc();
                            OrderSendBase base = items2.get(0);
                            // este caso no se soporta: el guardado se interrumpe con error
                            throw new NullPointerException();
                        }
                    }
                    orderReady = true;
                    //si tiene descuento adicional
                    if (configs.get(0).getDescuentoadic() > 0) {
                        if (discountApplied == 0) {
                            // With descuentoadic at 3, the spinner offers 0, 1, 2 and 3. The
                            // dialog only recalculates the totals, so the user presses save again,
                            // and the discountApplied flag, now set, lets the visit finish.
                            String[] opciones = new String[configs.get(0).getDescuentoadic().intValue() + 1];
                            for (int i = 0; i < configs.get(0).getDescuentoadic().intValue() + 1; i++) {
                                opciones[i] = String.valueOf(i);
                            }
                            showDiscountDialog(orderNumber, fechaActual,priceList,opciones);
                        } else {
                            try {
                                // finalizarVisita closes the visit with the current time and the
                                // duration in decimal minutes. A failure here is only logged, and
                                // the save still reports success and closes the screens.
                                saleRepo.finalizarVisita(fechaActual,"",1, DurationConverter.toDecimalMinutes(horas,minutos,segundos));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(getApplicationContext(), "Pedido guardado", Toast.LENGTH_SHORT).show();
                            // Detalle.activity is finished directly. VisitaActivity's static
                            // labels and lists are refreshed only when its list data exists.
                            Detalle.activity.finish();
                            if(VisitaActivity.visitasData!=null) {
                                VisitaActivity.total_general.setText(priceFormat.format(orderRepo.totalGeneral()));
                                VisitaActivity.cantidadVisita.setText(String.valueOf(SalesListLoader.loadPendingVisitClients(CargarPedidos.this).size()));
                                VisitaActivity.cantidadAprobado.setText(String.valueOf(SalesListLoader.loadTodayVisits(CargarPedidos.this).size()));
                                VisitaActivity.cantidadRechazado.setText(String.valueOf(SalesListLoader.loadClosedVisits(CargarPedidos.this).size()));
                                VisitaActivity.visitasData.replaceItems(SalesListLoader.loadPendingVisitClients(CargarPedidos.this));
                                VisitaActivity.aprobadosData.replaceItems(SalesListLoader.loadTodayVisits(CargarPedidos.this));
                                VisitaActivity.rechazadosData.replaceItems(SalesListLoader.loadClosedVisits(CargarPedidos.this));
                            }
                            finish();
                        }
                    }else{
                        try {
                            saleRepo.finalizarVisita(fechaActual,"",1, DurationConverter.toDecimalMinutes(horas,minutos,segundos));
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(getApplicationContext(), "Pedido guardado", Toast.LENGTH_SHORT).show();
                        // Same closing steps as the discount-applied branch above.
                        Detalle.activity.finish();
                        if (VisitaActivity.visitasData != null) {
                            VisitaActivity.total_general.setText(priceFormat.format(orderRepo.totalGeneral()));
                            VisitaActivity.cantidadVisita.setText(String.valueOf(SalesListLoader.loadPendingVisitClients(CargarPedidos.this).size()));
                            VisitaActivity.cantidadAprobado.setText(String.valueOf(SalesListLoader.loadTodayVisits(CargarPedidos.this).size()));
                            VisitaActivity.cantidadRechazado.setText(String.valueOf(SalesListLoader.loadClosedVisits(CargarPedidos.this).size()));
                            VisitaActivity.visitasData.replaceItems(SalesListLoader.loadPendingVisitClients(CargarPedidos.this));
                            VisitaActivity.aprobadosData.replaceItems(SalesListLoader.loadTodayVisits(CargarPedidos.this));
                            VisitaActivity.rechazadosData.replaceItems(SalesListLoader.loadClosedVisits(CargarPedidos.this));
                        }
                        finish();
                    }
                } else {
                    Toast.makeText(CargarPedidos.this, "No puede haber subtotal igual a 0", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else {
            // Mostrar mensaje que debe esperar a que se habilite el botón
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setIcon(R.drawable.alert);
            dialogBuilder.setTitle("Bloqueado");
            dialogBuilder.setMessage("Esperar el tiempo de bloqueo!!!");
            dialogBuilder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            dialogBuilder.show();
        }
    }

    /**
     * Builds the extra-discount picker in code: a spinner over the option texts inside a scrolling
     * layout. Aplicar marks the discount as applied and recomputes the stored totals from the
     * order's current getTotalOrder.
     */
    private void showDiscountDialog(long  nroPedido, Date fecha, Long priceList, String[] items) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        discountSpinner=new Spinner(CargarPedidos.this);
        TextView titulo=new TextView(getApplicationContext());
        ScrollView scrollView=new ScrollView(getApplicationContext());
        LinearLayout layout2=new LinearLayout(getApplicationContext());
        layout2.setOrientation(LinearLayout.VERTICAL);
        layout2.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout2.setBaselineAligned(true);
        scrollView.setFillViewport(true);
        titulo.setText("Seleccione descuento: ");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,items);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        discountSpinner.setAdapter(adapter);
        discountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                parent.getItemAtPosition(position).toString();
                // Each selection parses the chosen option text into the percentage that Aplicar
                // will use.
                discountPercent = BigDecimal.valueOf(Double.valueOf(items[position].toString()));
                System.out.println("Descuento opcional " + discountPercent);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                System.out.println("Nada Seleccionado en la lista");
            }
        });


        titulo.setTextColor(Color.parseColor("#000000"));
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        layout2.addView(titulo);
        layout2.addView(discountSpinner);
        scrollView.addView(layout2);
        dialogBuilder.setView(scrollView);
        dialogBuilder.setPositiveButton(
                "Aplicar",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(
                            DialogInterface dialog, int which) {
                        // discountApplied is set first so that the next save completes. Example:
                        // an order total of 100000 at 5 percent gives a discount of 5000 and a
                        // stored total of 95000.
                        discountApplied = 1;
                        double total = orderRepo.findByNropedido(nroPedido).getTotalOrder();
                        double precioConDescuento = Math.round(((total * discountPercent.intValue()) / 100));
                        double totaliva=Math.round(total-precioConDescuento);

                        orderRepo.updateTotals(
                                totaliva,
                                priceList,discountPercent.intValue(),
                                getTotalCost(nroPedido),
                                getTotalKg(nroPedido),
                                getTotalDiscount(nroPedido));
                        // Lines get the price type DESCMB only when the chosen percent is not
                        // zero.
                        if(discountPercent.intValue()!=0) {
                            detailRepo.updateTipoPrecio(nroPedido, "DESCMB");
                        }
                        priceText.setText(priceFormat.format(Math.round(getSubtotal(nroPedido))));
                        discountedTotalText.setText(priceFormat.format(totaliva));
                        itemCountText.setText(String.valueOf(detailRepo.getDetallesPedido(nroPedido).size()));
                        // The shown discount is read back from its text with the locale's grouping
                        // separator removed, and this dialog's discount is added to it: "5.000"
                        // plus 5000 gives 10000.
                        String descuentoStrValue = discountText.getText().toString();
                        if(descuentoStrValue.contains(".") == true){
                            int descuentoFinal = Integer.parseInt(discountText.getText().toString().replace(".","")) + (int) precioConDescuento;
                            discountText.setText(priceFormat.format(descuentoFinal));
                        }else {
                            int descuentoFinal = Integer.parseInt(discountText.getText().toString().replace(",","")) + (int) precioConDescuento;
                            discountText.setText(priceFormat.format(descuentoFinal));
                        }
                        // The average price per kg is recomputed because the totals were just
                        // rewritten.
                        double avgPrice = detailRepo.sumDescuento(nroPedido)/getTotalKg(nroPedido);
                        avgPriceText.setText(priceFormat.format(Math.round(avgPrice)));
                    }
                });
        dialogBuilder.show();
    }

    /**
     * Wraps the line adapter in the swipe-to-undo decorator and binds it to this list. Completed
     * swipes go to DeleteItemCallback, which either deletes the line or asks about its combo.
     */
    private void setupDetailList() {
        PedidoAdapter pedidoadapter = new PedidoAdapter(
                CargarPedidos.this,
                SalesListLoader.loadDetailItems(CargarPedidos.this, orderNumber));
        DeleteItemCallback callback = new DeleteItemCallback(CargarPedidos.this, pedidoadapter);
        BaseAdapterDecorator swipe = new SimpleSwipeUndoAdapter(pedidoadapter, CargarPedidos.this, callback);
        swipe.setAbsListView(listView);
        listView.setAdapter(swipe);
        listView.enableSimpleSwipeUndo();
    }

}
