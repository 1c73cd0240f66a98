/*
 * Builds the collections report screen and, from it, a PDF of the collections made between two
 * chosen dates. The two View handlers open other report screens, and `informeFormaPago` forwards
 * the `actividad` extra read in `onCreate`. `pdfView` shows a dialog whose two date labels open
 * date pickers. Both pickers share `anio`, `mes` and `dia`, and each `actualizar*` method turns
 * those into a display label and a `yyyy-MM-dd` criterion string. On OK the criteria and
 * `actividad` drive the repository query, and the rows, total and counts are written to the PDF,
 * which is then closed and opened in a viewer.
 */
package mobile.com.py.mbusinessapp.cobranza.informes;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.data.ConfigDao;

import app.model.Cliente;
import app.model.ClienteBase;
import app.model.CollectionRecord;
import app.model.Usuario;

import app.entrada.EntradaDao;

import app.pdf.PdfReportWriter;

import app.util.DateUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.cobranza.CobranzaFechaActivity;

import com.orm.SugarRecord;

import cobro.CobroRepository;

public class InformeCobranzaActivity extends AppCompatActivity {

    /* cobranzas  */
    List facturas = new ArrayList();
    /**
     * Supplies both the record list for the range and the general total row, always queried with
     * the same dates and `actividad`.
     */
    private CobroRepository cobranzaRepository;

    /* entregas */
    private EntradaDao entregaRepository;

    /**
     * The first configuration row; its `getUsuario()` value is written as the PDF metadata author.
     */
    private Usuario cobranzaSession;

    /*pdf*/
    private PdfReportWriter reportWriter;

    /*dialogos*/
    private Dialog dialogo;
    private TextView fechaInicioView, fechaFinView;


    /* fecha */
    private TextView labelFechaInicio,labelFechaFin ;
    /**
     * `anio`, `mes` and `dia` are shared by both pickers; `mes` is zero-based as Calendar gives
     * it, so every text built from it adds 1.
     */
    private int anio;
    private int mes;
    private int dia;
    /**
     * Dialog ids passed to `showDialog` and matched in `onCreateDialog`.
     */
    final int dialogoFechaInicio = 1;
    final int dialogoFechaFin = 2;

    /* base de datos */
    private ConfigDao databaseHelper;

    private TextView placeholderView,tituloView;


    /**
     * Criterion strings in `yyyy-MM-dd` form, set only by `actualizarFechaInicio` and
     * `actualizarFechaFin`, and read by the OK handler and `construirFilas`.
     */
    private String fechaInicio;
    private String fechaFin;
    /**
     * Column order must match the four strings built per row in `construirFilas`.
     */
    private String[] columnHeaders = new String[]{"Nro. factura","Cod cliente","Razon Social","subtotal"};
    /**
     * Shared amount format with grouping and up to three decimals; in an English locale 1234567
     * prints as 1,234,567.
     */
    public static DecimalFormat formatoMonto = new DecimalFormat("#,###.###");
    private TextView cancelButton;
    private TextView okButton;
    /**
     * Taken from the launching intent's extras; it stays null when there were none, and is passed
     * on to queries and to the payment-method screen.
     */
    private  String actividad;

    private String prefijoFormaPago = "FORMAS DE PAGO : ";

    /**
     * Opens the by-date collections screen without forwarding `actividad`.
     */
    public void informeCobranzaFecha(View view){
        Intent intent = new Intent(this, CobranzaFechaActivity.class);
        startActivity(intent);
    }

    /**
     * Forwards `actividad` so the payment-method screen can filter by the same activity.
     */
    public void informeFormaPago(View view){
        Intent intent = new Intent(this, InfoCobranzaMedioPagoActivity.class );
        intent.putExtra("actividad",actividad);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informe_cobranza);

        // Lets content draw behind the system bars; the listener below pads the root view by the
        // bar insets so nothing sits underneath them.
        EdgeToEdge.enable(this);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });


        databaseHelper = new ConfigDao(InformeCobranzaActivity.this);
        cobranzaRepository = new CobroRepository(this);
        entregaRepository = new EntradaDao(this);

        // Loaded once here and used later as the PDF author.
        cobranzaSession = databaseHelper.findFirstConfig();

        /** intentos **/

        final Bundle extras = getIntent().getExtras();

        // Without extras `actividad` remains null, and that null is passed to every query and
        // screen that receives it.
        if(extras != null) {
            actividad = extras.getString("actividad");
        }
    }

    /** eventos  **/

    @Override
    protected Dialog onCreateDialog(int id) {
        // `showDialog` calls this only the first time each id is shown and reuses the dialog
        // afterward, so a picker opens on the values `anio`, `mes` and `dia` had at that first
        // call; unknown ids yield null.
        switch (id) {
            case dialogoFechaInicio:
                return new DatePickerDialog(this,listenerFechaInicio, anio, mes, dia);
            case dialogoFechaFin:
                return new DatePickerDialog(this,listenerFechaFin, anio, mes, dia);
        }
        return null;
    }

    /**
     * Stores the picked date in the shared fields and immediately rebuilds the start label and
     * criterion; the end listener does the same for the end date.
     */
    private DatePickerDialog.OnDateSetListener listenerFechaInicio = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            anio = year;
            mes = month;
            dia = day;
            actualizarFechaInicio();
        }
    };


    private DatePickerDialog.OnDateSetListener listenerFechaFin = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            anio = year;
            mes = month;
            dia = day;
            actualizarFechaFin();
        }
    };


    /** metodos  **/


    public void pdfView(View view){

        // The Dialog object is reused across calls, but `setContentView` reinflates the layout
        // each time, so the date rows added below go into a fresh container.
        if (dialogo == null) {
            dialogo = new Dialog(this, R.style.CustomDialogTheme);
        }

        dialogo.setContentView(R.layout.dialog_universal_warning);
        // Not cancelable, so only the OK and cancel buttons close it.
        dialogo.setCancelable(false);
        dialogo.show();

        LinearLayout ll = (LinearLayout) dialogo.findViewById(R.id.layout_dialogo);

        LinearLayout fechaInicio = new LinearLayout(dialogo.getContext());
        LinearLayout fechaFin = new LinearLayout(dialogo.getContext());

        placeholderView = new TextView(dialogo.getContext()) ;

        labelFechaInicio = new TextView(dialogo.getContext());
        labelFechaFin = new TextView(dialogo.getContext());
        fechaInicioView = new TextView(dialogo.getContext());
        fechaFinView = new TextView(dialogo.getContext());

        okButton = (TextView) dialogo.findViewById(R.id.dialogo_ok);
        cancelButton = (TextView) dialogo.findViewById(R.id.dialogo_cancel);
        tituloView = (TextView) dialogo.findViewById(R.id.dialogo_titulo);


        // Both dates default to today.
        final Calendar c = Calendar.getInstance();
        anio = c.get(Calendar.YEAR);
        mes = c.get(Calendar.MONTH);
        dia = c.get(Calendar.DAY_OF_MONTH);


        // Must run after the TextViews above exist, and it sets `fechaInicio`/`fechaFin` so OK
        // works even if no date is picked.
        actualizarFechaInicio(); actualizarFechaFin();

        tituloView.setText("Seleccione Fecha");

        labelFechaInicio.setText("FECHA INICIO :  ");
        labelFechaInicio.setTextSize(20);
        labelFechaInicio.setPadding(5, 5, 5, 5);


        fechaInicioView.setTextSize(20);
        fechaInicioView.setText(dia + "-" + (mes + 1) + "-" + anio + " ");
        fechaInicioView.setPadding(5, 5, 5, 5);

        fechaInicio.addView(labelFechaInicio);
        fechaInicio.addView(fechaInicioView);


        labelFechaFin.setText("FECHA FIN :       ");
        labelFechaFin.setTextSize(20);
        labelFechaFin.setPadding(5, 5, 5, 5);

        fechaFinView.setTextSize(20);
        fechaFinView.setText(dia + "-" + (mes + 1) + "-" + anio + " ");
        fechaFinView.setPadding(5, 5, 5, 5);

        fechaFin.addView(labelFechaFin);
        fechaFin.addView(fechaFinView);

        ll.addView(fechaInicio);
        ll.addView(fechaFin);

        fechaInicioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(dialogoFechaInicio);
            }
        });


        fechaFinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(dialogoFechaFin);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed first; the rest of this handler loads the records into
                // `facturas`, which `construirFilas` then reads.
                dialogo.dismiss();

                /** obtenemos las cobranzas  **/
                facturas = cobranzaRepository.findCobranzas(InformeCobranzaActivity.this.fechaInicio, InformeCobranzaActivity.this.fechaFin,actividad);
                // If `open()` throws IllegalStateException, a toast is shown and the handler
                // returns before anything is written.
                reportWriter = new PdfReportWriter(InformeCobranzaActivity.this);
                try {
                    reportWriter.open();
                } catch (IllegalStateException e) {
                    Toast.makeText(InformeCobranzaActivity.this, "No se pudo crear el PDF", Toast.LENGTH_SHORT).show();
                    return;
                }
                reportWriter.setMetadata("Entregas y Cobranzas", "Cobranzas",
                        cobranzaSession.getUsuario());
                reportWriter.writeHeader("Cobranzas Realizadas", "Cobranzas", DateUtil.formatDate(new Date()));
                // `construirFilas` reads the just-loaded `facturas`, so the query must come before
                // this line.
                reportWriter.writeTable(columnHeaders,construirFilas());

                /*pedidos y cobros  */

                if (facturas != null && facturas.size() > 0 ) {
                    // The payment-method heading is written only when at least one record was
                    // found.
                    reportWriter.addText(prefijoFormaPago);
                    List <ClienteBase> clientes = SugarRecord.listAll(ClienteBase.class);
                    if( clientes.size() > 0) {
                    }
                }

                /*entregas */
                reportWriter.addText("---------------------------------------------");
                reportWriter.addText("COBRADOS : "+facturas.size());
                // Delivery counts appear only for the `REPARTO` activity: delivered and rejected
                // are limited to the date range, while postponed and pending are counted without
                // dates.
                if ("REPARTO".equals(actividad)){
                    reportWriter.addText("ENTREGADOS : "+entregaRepository.loadEntregadasEntre(InformeCobranzaActivity.this,InformeCobranzaActivity.this.fechaInicio,InformeCobranzaActivity.this.fechaFin).size());
                    reportWriter.addText("RECHAZADOS : "+entregaRepository.loadRechazadasEntre(InformeCobranzaActivity.this,InformeCobranzaActivity.this.fechaInicio,InformeCobranzaActivity.this.fechaFin).size());
                    reportWriter.addText("POSPUESTOS : "+entregaRepository.loadPospuestas(InformeCobranzaActivity.this).size());
                    reportWriter.addText("PENDIENTES : "+entregaRepository.loadPendientes(InformeCobranzaActivity.this).size());
                }
                // The writer is closed before the viewer opens, using the same range and activity.
                reportWriter.close();
                reportWriter.openViewer(InformeCobranzaActivity.this.fechaInicio,InformeCobranzaActivity.this.fechaFin,actividad);

            }

        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogo.dismiss();
            }

        });
    }


    /**
     * Turns each record into four strings in `columnHeaders` order. The client code and name come
     * from the first `Cliente` whose CODCLIENTE equals the record's client code; if none is found
     * those two cells are empty. The final TOTAL row comes from `sumByDateRange`, not from adding
     * up the rows.
     */
    private ArrayList construirFilas(){
        ArrayList filas = new ArrayList();
        List resultados;
        for( Iterator documentos = facturas.iterator(); documentos.hasNext(); ){
            CollectionRecord documento = (CollectionRecord) documentos.next();
            resultados = SugarRecord.find(Cliente.class, "CODCLIENTE = ? ",documento.getClientCode().toString());
            if ( resultados !=  null && resultados.size() > 0 )
                filas.add(new String[]{documento.getDocNumberErp(),((Cliente) resultados.get(0)).getCodclienteerp(),((Cliente) resultados.get(0)).getRazonsocial(),formatoMonto.format(documento.getCollectionAmount())});
            else
                filas.add(new String[]{documento.getDocNumberErp(),"","",formatoMonto.format(documento.getCollectionAmount())});
        }

        filas.add(new String[]{"TOTAL GENERAL: ","","",formatoMonto.format(cobranzaRepository.sumByDateRange(fechaInicio, fechaFin,actividad))});
        return filas;
    }

    /**
     * Left-pads values 0 to 9 with a zero: 7 becomes "07" and 12 stays "12".
     */
    private String padDosDigitos(int numero) {
        return (numero <= 9) ? "0" + String.valueOf(numero) : String.valueOf(numero);
    }

    /**
     * With `mes` 2 and `dia` 5, the label shows 5-3-<year> and the criterion is <year>-03-05,
     * padded so date strings compare in order.
     */
    private void actualizarFechaFin() {
        /** localizado **/
        fechaFinView.setText(dia + "-" + (mes + 1) + "-" + anio );
        /** usado en el criterio de busqueda **/
        fechaFin= anio + "-" + padDosDigitos((mes+1)) + "-" + padDosDigitos(dia);
    }

    /**
     * Same derivation as `actualizarFechaFin`, but for the start date.
     */
    private void actualizarFechaInicio() {
        /** formato que se localiza **/
        fechaInicioView.setText(dia + "-" + (mes + 1) + "-" + anio );
        /** formato de criterio de busqueda **/
        fechaInicio = anio + "-" + padDosDigitos((mes+1)) + "-" +  padDosDigitos(dia);
    }
}
