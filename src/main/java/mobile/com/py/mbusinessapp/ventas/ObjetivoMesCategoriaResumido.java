/*
 * Shows a month's sales progress against its objectives, reading MonthlyObjective rows stored
 * locally through SugarRecord and drawing header totals plus a per-category table. onCreate binds
 * the header views, calls refreshData once, then fills the month and year choices with the current
 * date's values. refreshData sums every stored row for the kilogram and amount totals, but takes
 * the day counts and the table rows from the subset joined to OBJETIVOSCOMISIONABLES. The sync
 * menu item opens a month/year dialog whose spinner listeners set selectedMes and selectedAnho. OK
 * sends those values to ObjetivoApi, replaces the stored rows with the response and calls
 * refreshData again.
 */
package mobile.com.py.mbusinessapp.ventas;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import mobile.com.py.mbusinessapp.R;

import app.model.MonthlyObjective;

import api.ObjetivoApi;

import com.orm.SugarRecord;

import network.ApiConfig;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity que muestra el avance de venta resumido por categoria
 */
public class ObjetivoMesCategoriaResumido extends AppCompatActivity
{
    /**
     * Header text views bound once in onCreate. Each refreshData call rewrites them, either with
     * values from the stored rows or with empty text when no joined rows exist.
     */
    private TextView mesAnalisisView;
    private TextView diasHabilesView;
    private TextView diasTranscurridoView;
    private TextView avanceView;
    private TextView diasRestantesView;
    private TextView objetivoKgView;
    private TextView kgRealView;

    /**
     * Kilogram sums over all stored rows. They are assigned only in refreshData's non-empty
     * branch, so they keep their previous values, or stay null, when the store has no joined rows.
     */
    private Double objetivoKgTotal;
    private Double kgRealTotal;

    private TextView objetivoGsView;
    private TextView gsRealView;
    /**
     * Amount sums built the same way as the kilogram totals. Their ratio to kgRealTotal gives the
     * average amount per kilogram shown in promedioGsView.
     */
    private Double objetivoGsTotal;
    private Double gsRealTotal;
    private TextView promedioGsView;
    private TextView mediaNecesariaView;

    private TableLayout resumenTable;
    /**
     * The detail table is emptied and rebuilt from scratch on every refreshData call, so rows
     * never accumulate across syncs.
     */
    private TableLayout detalleTable;

    /**
     * Selection dialog created on the first sync request and reused afterwards. Its content view
     * is set again on every opening, so the labels and spinners added to it are new each time.
     */
    private Dialog dialog;
    private TextView cancelButton;

    //Inicia Variables Dialogo
    private TextView okButton;
    private TextView titleView;
    private TextView mesLabel;
    private TextView anhoLabel;
    /**
     * Spinners built in code on each dialog opening. Their listeners copy the chosen item into
     * selectedMes and selectedAnho, which the OK handler then sends to the API.
     */
    private Spinner mesSpinner;
    private Spinner anhoSpinner;

    /**
     * Year and month sent with the sync request, and shown as the header period when no data is
     * stored. Both stay null until a spinner listener fires.
     */
    private Integer selectedAnho;
    private Integer selectedMes;

    /**
     * meses and anhos feed the spinner adapters and each hold a single Integer after onCreate.
     * objetivos buffers the parsed response so that it can be saved in one transaction; it is
     * cleared at the start of each successful response.
     */
    private List meses = new ArrayList();
    private List anhos = new ArrayList();
    private List objetivos = new ArrayList();

    /**
     * Progress indicator created anew on each OK click. Every response path dismisses it: success,
     * parse error, non-success status and network failure.
     */
    private ProgressDialog progressDialog;
    //Fin variables Dialogo


    private DecimalFormat decimalFormat = new DecimalFormat("#,###.###");

    /**
     * Sets the toolbar title, binds the header and table views, draws whatever is already stored,
     * and only then seeds the month and year choices. The order is harmless because refreshData
     * reads only the local store and the selected fields, never meses or anhos.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_objetivo_mes_categoria_resumido);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar returns the action bar wrapping the toolbar installed on the line
        // above, so the title is shown on that toolbar.
        ab.setTitle("Avance de Venta Resumido");

        mesAnalisisView = (TextView)findViewById(R.id.mesAnalisis);
        diasHabilesView = (TextView)findViewById(R.id.diasHabiles);
        diasTranscurridoView = (TextView)findViewById(R.id.diasTranscurrido);
        avanceView = (TextView)findViewById(R.id.avance);
        diasRestantesView  = (TextView)findViewById(R.id.diasRestantes);
        objetivoKgView  = (TextView)findViewById(R.id.objetivokg);
        kgRealView = (TextView)findViewById(R.id.kgreal);
        objetivoGsView =(TextView)findViewById(R.id.objetivoGs);
        gsRealView = (TextView)findViewById(R.id.gsreal);
        promedioGsView =(TextView)findViewById(R.id.promedioGs);
        mediaNecesariaView = (TextView)findViewById(R.id.mediaNecesaria);
        resumenTable = (TableLayout)findViewById(R.id.tablelayout);
        detalleTable = (TableLayout)findViewById(R.id.tabla);

        refreshData();

        Calendar c = Calendar.getInstance();

        // Calendar.MONTH is zero-based, so March yields 2 and is stored as 3. Each list holds just
        // one boxed Integer, so the dialog offers only the current month and year, and the spinner
        // listeners can cast the selected item back to Integer.
        meses = Arrays.asList(c.get(Calendar.MONTH)+1);
        anhos = Arrays.asList(c.get(Calendar.YEAR));
    }


    /**
     * Rebuilds the header fields and the detail table from the local store. It edits views, so it
     * must run on the main thread; onCreate and the sync callback both call it there.
     */
    public void refreshData()
    {
        // Every stored objective row, used only for the four kilogram and amount totals.
        List objetivo_mensual = SugarRecord.listAll(MonthlyObjective.class);

        // Keeps only the objective rows whose GRUPO and CATEGORIA pair also appears in
        // OBJETIVOSCOMISIONABLES. These joined rows supply the day fields, the remaining-days
        // divisor and every table row.
        String sqlQuery = "SELECT O.* FROM OBJETIVOMENSUAL O INNER JOIN OBJETIVOSCOMISIONABLES OC  ";
        sqlQuery += "ON O.GRUPO = OC.GRUPO AND O.CATEGORIA = OC.CATEGORIA ";

        List objetivo_mensual_detalle = SugarRecord.findWithQuery(MonthlyObjective.class,sqlQuery);

        // Both lists must be non-empty. If rows are stored but none of them join, the header is
        // cleared even though totals could be summed, while the table still shows its two heading
        // rows.
        if(objetivo_mensual != null && objetivo_mensual.size()>0 && objetivo_mensual_detalle!=null && objetivo_mensual_detalle.size()>0){

            // The period and day counts come from the first joined row only. The month is
            // concatenated without padding, so month 7 appears after the year as "-7", not "-07".
            String mesAnalisis = (((MonthlyObjective)objetivo_mensual_detalle.get(0)).getYear() + "-"+((MonthlyObjective)objetivo_mensual_detalle.get(0)).getMonth());
            mesAnalisisView.setText(mesAnalisis);

            diasHabilesView.setText(((MonthlyObjective)objetivo_mensual_detalle.get(0)).getEnabledDays().toString());

            diasTranscurridoView.setText(((MonthlyObjective)objetivo_mensual_detalle.get(0)).getElapsedDays().toString());

            // decimalFormat (#,###.###) groups thousands and keeps up to three decimals, using the
            // default locale's symbols. A stored day percent of 45.5 prints as 45.5%, so the value
            // is already a percentage and is not multiplied here.
            String avance =decimalFormat.format(((MonthlyObjective)objetivo_mensual_detalle.get(0)).getDayPercent())+"%";
            avanceView.setText(avance);
            diasRestantesView.setText(((MonthlyObjective)objetivo_mensual_detalle.get(0)).getRemainingDays().toString());
            // Each stream unboxes one getter per row and adds the results. For example, objectives
            // of 700 and 500 kg give 1200, shown as 1,200.
            objetivoKgTotal = objetivo_mensual.stream().mapToDouble(x -> ((MonthlyObjective) x).getObjectiveKg()).sum();
            kgRealTotal = objetivo_mensual.stream().mapToDouble(x -> ((MonthlyObjective) x).getKg()).sum();
            objetivoKgView.setText(decimalFormat.format(objetivoKgTotal));
            kgRealView.setText(decimalFormat.format(kgRealTotal));
            objetivoGsTotal = objetivo_mensual.stream().mapToDouble(x -> ((MonthlyObjective) x).getObjectiveGs()).sum();
            gsRealTotal = objetivo_mensual.stream().mapToDouble(x -> ((MonthlyObjective) x).getGs()).sum();
            objetivoGsView.setText(decimalFormat.format(objetivoGsTotal));
            gsRealView.setText(decimalFormat.format(gsRealTotal));
            // Average amount per kilogram sold, rounded to a whole number before formatting. For
            // example, 4,000,000 over 800 kg gives 5000, shown as 5,000.
            promedioGsView.setText(decimalFormat.format(Math.round(gsRealTotal/kgRealTotal)));
            // Kilograms still needed per remaining day, using the totals over all rows and the
            // remaining days of the first joined row. For example, an objective of 1,200, 800 sold
            // and 5 days left give 400 / 5 = 80.
            mediaNecesariaView.setText(decimalFormat.format(Math.round((objetivoKgTotal-kgRealTotal)/((MonthlyObjective)objetivo_mensual_detalle.get(0)).getRemainingDays())));
        }else
           {
               // With no data, the header still shows the period last chosen in the sync dialog.
               // It is blank only if no spinner listener has ever set selectedAnho.
               if(selectedAnho != null) {
                   String mesAnalisis = (selectedAnho + "-" + selectedMes);
                   mesAnalisisView.setText(mesAnalisis);
               }else
                mesAnalisisView.setText("");

               diasHabilesView.setText("");
               diasTranscurridoView.setText("");
               avanceView.setText("");
               diasRestantesView.setText("");
               objetivoKgView.setText("");
               kgRealView.setText("");
               objetivoGsView.setText("");
               gsRealView.setText("");
               promedioGsView.setText("");
               mediaNecesariaView.setText("");
           }


        // Empezamos en -2 = Titulo , -1 = Subtitulo y luego los valores del detalle
        detalleTable.removeAllViews();

        // Index -2 builds the title row and -1 the subtitle row, then 0 to n-1 build one row per
        // joined objective. With no joined rows, only the two heading rows are drawn.
        for (int index = -2; index < objetivo_mensual_detalle.size(); ++index)
        {
            // objetivo stays null for the two heading rows. Every dereference of it below sits in
            // an else branch that is reached only when the index is 0 or more.
            MonthlyObjective objetivo = null;

            if(index>-1)
              objetivo = (MonthlyObjective)objetivo_mensual_detalle.get(index);
            else
              new TextView(ObjetivoMesCategoriaResumido.this).setText("");

            // part categoria --------------------------------------------------------------------------------------------
            TextView categoriaView = new TextView(ObjetivoMesCategoriaResumido.this);
            // The category cell is the first cell of every row. In the subtitle row it carries
            // empty text but still takes the first position, so the "Kg." cells line up under
            // their headings.
            categoriaView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            categoriaView.setGravity(Gravity.CENTER);
            categoriaView.setPadding(5, 15, 0, 15);

            if (index == -2)
            {
                categoriaView.setText("Categoria");
                categoriaView.setBackgroundColor(ContextCompat.getColor(ObjetivoMesCategoriaResumido.this, R.color.material_grey_500));
                // Text sizes here and below are in raw pixels, so they do not scale with screen
                // density or with the user's font size setting.
                categoriaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);
            }
            else if (index == -1)
            {
                categoriaView.setText("");
                categoriaView.setBackgroundColor(ContextCompat.getColor(ObjetivoMesCategoriaResumido.this, R.color.material_grey_500));
                categoriaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);
            }
            else
            {
                // Data rows override the centered gravity set above and left-align the category
                // name.
                categoriaView.setGravity(Gravity.LEFT);
                categoriaView.setBackgroundColor(Color.parseColor("#f8f8f8"));
                categoriaView.setText(String.valueOf(objetivo.getCategory()));
                categoriaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
            }



            // part venta real --------------------------------------------------------------------------------------------
            TextView ventaRealView = new TextView(ObjetivoMesCategoriaResumido.this);
            // Each section creates a heading view, used only in the title row, and a value view,
            // used in the subtitle and data rows. The choice is made when the row is assembled
            // further down.
            TextView ventaRealMontoView = new TextView(ObjetivoMesCategoriaResumido.this);//ventarealkg
            TextView ventaRealExtrasView = new TextView(ObjetivoMesCategoriaResumido.this);
            // The heading rows give the section heading a full-width layout. Data rows use content
            // width, although the heading view is not added to those rows.
            if (index == -2 || index == -1)
            {
                ventaRealView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                ventaRealView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);
            }
            else
            {
                ventaRealView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
                ventaRealView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
            }
            // Left gravity is the default for the heading view; the title row switches it to
            // centered just below.
            ventaRealView.setGravity(Gravity.LEFT);
            ventaRealView.setPadding(5, 15, 0, 15);
            ventaRealMontoView.setPadding(5, 15, 0, 15);
            ventaRealExtrasView.setPadding(5, 15, 0, 15);
            if (index == -2)
            {
                ventaRealView.setGravity(Gravity.CENTER);
                ventaRealView.setText("Venta Real");
                // Title cells alternate grey 400 and 500 across the columns, metric subtitle cells
                // grey 300 and 200, and data cells white and #f8f8f8, which gives alternating
                // column shading.
                ventaRealView.setBackgroundColor(ContextCompat.getColor(ObjetivoMesCategoriaResumido.this,R.color.material_grey_400));
            }
            else if (index == -1)
            {
                ventaRealMontoView.setText("Kg.");
                ventaRealMontoView.setBackgroundColor(ContextCompat.getColor(ObjetivoMesCategoriaResumido.this, R.color.material_grey_300));
            }
            else
            {
                ventaRealMontoView.setBackgroundColor(Color.parseColor("#ffffff"));
                ventaRealMontoView.setTextColor(Color.parseColor("#000000"));
                // Kilograms sold for this category, formatted like the header totals. For example,
                // 1234.5 shows as 1,234.5.
                ventaRealMontoView.setText(decimalFormat.format(objetivo.getKg()));
                ventaRealMontoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);
            }
            // part Objetivos del Mes------------------------------------
            TextView objetivosMesview = new TextView(ObjetivoMesCategoriaResumido.this);
            TextView objetivosMesKgView = new TextView(ObjetivoMesCategoriaResumido.this);
            TextView objetivosMesExtrasView = new TextView(ObjetivoMesCategoriaResumido.this);
            if (index == -2 || index == -1) {
                objetivosMesview.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                objetivosMesview.setPadding(5, 5, 0, 5);
                objetivosMesview.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);
            } else {
                objetivosMesview.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                objetivosMesview.setPadding(5, 0, 0, 5);
                objetivosMesview.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
            }
            objetivosMesview.setGravity(Gravity.TOP);
            // This call replaces the padding set in the branch above, so the heading cell always
            // ends up with padding 5, 15, 0, 15.
            objetivosMesview.setPadding(5, 15, 0, 15);
            objetivosMesKgView.setPadding(5, 15, 0, 15);
            objetivosMesExtrasView.setPadding(5, 15, 0, 15);
            if (index == -2) {
                objetivosMesview.setGravity(Gravity.CENTER);
                objetivosMesview.setText("Objetivos del Mes");
                objetivosMesview.setBackgroundColor(ContextCompat.getColor(ObjetivoMesCategoriaResumido.this, R.color.material_grey_500));
            } else if (index == -1) {
                objetivosMesKgView.setText("Kg.");
                objetivosMesKgView.setBackgroundColor(ContextCompat.getColor(ObjetivoMesCategoriaResumido.this, R.color.material_grey_200));
            } else {
                objetivosMesKgView.setBackgroundColor(Color.parseColor("#f8f8f8"));
                objetivosMesKgView.setTextColor(Color.parseColor("#000000"));
                objetivosMesKgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);
                // Kilogram objective for this category, drawn on the lighter column shade.
                objetivosMesKgView.setText(decimalFormat.format(objetivo.getObjectiveKg()));
            }

            // part porcentaje ventas vs objetivo ------------------------------------
            TextView porcentajeVentasView = new TextView(ObjetivoMesCategoriaResumido.this);
            TextView porcentajeVentasKgView = new TextView(ObjetivoMesCategoriaResumido.this);
            TextView porcentajeVentasExtraView = new TextView(ObjetivoMesCategoriaResumido.this);
            if (index == -2 || index == -1)
            {
                porcentajeVentasView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                porcentajeVentasView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);
            }
            else
            {
                porcentajeVentasView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
                porcentajeVentasView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
            }
            porcentajeVentasView.setGravity(Gravity.LEFT);
            porcentajeVentasView.setPadding(5, 15, 0, 15);
            porcentajeVentasKgView.setPadding(5, 15, 0, 15);
            porcentajeVentasExtraView.setPadding(5, 15, 0, 15);
            porcentajeVentasView.setPadding(5, 15, 0, 15);
            if (index == -2)
            {
                porcentajeVentasView.setGravity(Gravity.CENTER);
                porcentajeVentasView.setText("Ventas vs Objetivo %");
                porcentajeVentasView.setBackgroundColor(ContextCompat.getColor(ObjetivoMesCategoriaResumido.this, R.color.material_grey_400));
            }
            else if (index == -1)
            {
                porcentajeVentasKgView.setText("Kg.");
                porcentajeVentasKgView.setBackgroundColor(ContextCompat.getColor(ObjetivoMesCategoriaResumido.this, R.color.material_grey_300));
            }
            else
            {
                porcentajeVentasKgView.setBackgroundColor(Color.parseColor("#ffffff"));
                porcentajeVentasKgView.setTextColor(Color.parseColor("#000000"));
                // The stored kilogram percentage is printed with a % suffix and no scaling. For
                // example, 87.25 becomes 87.25%.
                String porcentajeVentasTexto = decimalFormat.format(objetivo.getKgPercent())+"%";
                porcentajeVentasKgView.setText(porcentajeVentasTexto);
                porcentajeVentasKgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);
            }

            // part Proyeccion ------------------------------------
            TextView proyeccionView = new TextView(ObjetivoMesCategoriaResumido.this);
            TextView proyeccionKgView = new TextView(ObjetivoMesCategoriaResumido.this);
            TextView proyeccionExtraView = new TextView(ObjetivoMesCategoriaResumido.this);
            if (index == -2 || index == -1)
            {
                proyeccionView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                proyeccionView.setPadding(5,5,0,5);
                proyeccionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);
            }
            else
            {
                proyeccionView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                proyeccionView.setPadding(5, 0, 0, 5);
                proyeccionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
            }
            proyeccionView.setGravity(Gravity.TOP);
            // As with the month-objective heading, this later padding call overrides the
            // branch-specific padding above.
            proyeccionView.setPadding(5, 15, 0, 15);
            proyeccionKgView.setPadding(5, 15, 0, 15);
            proyeccionExtraView.setPadding(5, 15, 0, 15);
            if (index == -2)
            {
                proyeccionView.setGravity(Gravity.CENTER);
                proyeccionView.setText("Proyeccion");
                proyeccionView.setBackgroundColor(ContextCompat.getColor(ObjetivoMesCategoriaResumido.this, R.color.material_grey_500));
            }
            else if (index == -1)
            {
                proyeccionKgView.setText("Kg.");
                proyeccionKgView.setBackgroundColor(ContextCompat.getColor(ObjetivoMesCategoriaResumido.this, R.color.material_grey_200));
            }
            else
            {
                proyeccionKgView.setBackgroundColor(Color.parseColor("#f8f8f8"));
                proyeccionKgView.setTextColor(Color.parseColor("#000000"));
                proyeccionKgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);
                // Projected kilograms for the category, taken as stored from the sync response.
                proyeccionKgView.setText(decimalFormat.format(objetivo.getProjection()));
            }
            // part Avance Proyecion % del MEs------------------------------------
            TextView avanceProyexcionview = new TextView(ObjetivoMesCategoriaResumido.this);
            TextView avanceProyexcionKgView = new TextView(ObjetivoMesCategoriaResumido.this);
            TextView avanceProyexcionExtrasView = new TextView(ObjetivoMesCategoriaResumido.this);
            if (index == -2 || index == -1)
            {
                avanceProyexcionview.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                avanceProyexcionview.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);
            }
            else
            {
                avanceProyexcionview.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
                avanceProyexcionview.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
            }
            avanceProyexcionview.setGravity(Gravity.LEFT);
            avanceProyexcionview.setPadding(5, 15, 0, 15);
            avanceProyexcionKgView.setPadding(5, 15, 0, 15);
            avanceProyexcionExtrasView.setPadding(5, 15, 0, 15);
            avanceProyexcionview.setPadding(5, 15, 0, 15);
            if (index == -2)
            {
                avanceProyexcionview.setGravity(Gravity.CENTER);
                avanceProyexcionview.setText("Avance Proyeccion %");
                avanceProyexcionview.setBackgroundColor(ContextCompat.getColor(ObjetivoMesCategoriaResumido.this, R.color.material_grey_400));
            }
            else if (index == -1)
            {
                avanceProyexcionKgView.setText("Kg.");
                avanceProyexcionKgView.setBackgroundColor(ContextCompat.getColor(ObjetivoMesCategoriaResumido.this, R.color.material_grey_300));
            }
            else
            {
                avanceProyexcionKgView.setBackgroundColor(Color.parseColor("#ffffff"));
                avanceProyexcionKgView.setTextColor(Color.parseColor("#000000"));
                // The projection progress is already a percentage. For example, 102.5 prints as
                // 102.5%.
                String proyexcionPorcentaje = decimalFormat.format(objetivo.getProgressProjection())+"%";
                avanceProyexcionKgView.setText(proyexcionPorcentaje);
                avanceProyexcionKgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);
            }

            // add the table rows to the table
            TableRow tr = new TableRow(ObjetivoMesCategoriaResumido.this);
            // Row ids follow index + 1: the title row gets -1, the subtitle row 0, and data rows 1
            // upward.
            tr.setId(index + 1);
            TableLayout.LayoutParams trParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
            trParams.setMargins(0, 0, 0, 0);
            tr.setPadding(0, 0, 0, 0);
            tr.setLayoutParams(trParams);

            // The title row carries the six heading views. The subtitle and data rows carry the
            // category cell and the five value views, so both layouts have six cells in the same
            // column order.
            if (index == -2) {
                tr.addView(categoriaView);
                tr.addView(ventaRealView);
                tr.addView(objetivosMesview);
                tr.addView(porcentajeVentasView);
                tr.addView(proyeccionView);
                tr.addView(avanceProyexcionview);
            } else {
                tr.addView(categoriaView);
                tr.addView(ventaRealMontoView);
                tr.addView(objetivosMesKgView);
                tr.addView(porcentajeVentasKgView);
                tr.addView(proyeccionKgView);
                tr.addView(avanceProyexcionKgView);
            }


            // Rows are appended in index order, so the title, the subtitle and then the data rows
            // appear top to bottom.
            detalleTable.addView(tr, trParams);

            // separador de renglones
            if (index > -1) {
                // A one-pixel grey separator row follows each data row; the heading rows get none.
                TableRow trSep = new TableRow(ObjetivoMesCategoriaResumido.this);
                TableLayout.LayoutParams trParamsSep = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                trParamsSep.setMargins(0, 0, 0, 0);
                trSep.setLayoutParams(trParamsSep);

                TextView ventaRealSep = new TextView(ObjetivoMesCategoriaResumido.this);
                TableRow.LayoutParams spanWLSep = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                // The span lets the single separator cell stretch across the row's columns instead
                // of occupying only the first one.
                spanWLSep.span = 7;
                ventaRealSep.setLayoutParams(spanWLSep);
                ventaRealSep.setBackgroundColor(Color.parseColor("#d9d9d9"));
                ventaRealSep.setHeight(1);

                trSep.addView(ventaRealSep);
                detalleTable.addView(trSep, trParamsSep);
            }
        }
    }


    //Iniciando el menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_objetivo, menu);
        // Returning true makes the inflated menu, including the sync item, visible.
        return true;
    }



    /**
     * Handles the sync item by building and showing the month/year dialog and wiring its buttons.
     * Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.action_sync)
        {
            if (dialog == null)
                dialog = new Dialog(ObjetivoMesCategoriaResumido.this, R.style.CustomDialogTheme);

            // setContentView runs on every opening and replaces the previous content, so the views
            // added below do not pile up. Because the dialog is not cancelable, only the two
            // buttons can close it.
            dialog.setContentView(R.layout.dialog_universal_warning);
            dialog.setCancelable(false);
            dialog.show();

            // Container inside the dialog layout that receives the labels and spinners built in
            // code.
            LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout_dialogo);
            titleView = new TextView(dialog.getContext());
            mesLabel = new TextView(dialog.getContext());
            anhoLabel = new TextView(dialog.getContext());
            anhoSpinner = new Spinner(dialog.getContext());
            mesSpinner = new Spinner(dialog.getContext());
            cancelButton = (TextView)dialog.findViewById(R.id.dialogo_cancel);
            okButton = (TextView)dialog.findViewById(R.id.dialogo_ok);

            // The title view is taken from the dialog layout, so the view created just above for
            // titleView is not the one shown.
            titleView = (TextView) dialog.findViewById(R.id.dialogo_titulo);
            titleView.setText("Seleccionar");

            mesLabel.setText("Mes :");
            anhoLabel.setText("Año :");

            // Plain ArrayAdapters over meses and anhos. With one element each, each spinner starts
            // on, and can only offer, that element.
            ArrayAdapter adapter = new ArrayAdapter(dialog.getContext(),R.layout.spinner_item, meses);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mesSpinner.setAdapter(adapter);

            adapter = new ArrayAdapter(dialog.getContext(),R.layout.spinner_item, anhos);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            anhoSpinner.setAdapter(adapter);

            // The views are appended in order: month label, month spinner, year label, year
            // spinner.
            layout.addView(mesLabel);
            layout.addView(mesSpinner);

            layout.addView(anhoLabel);
            layout.addView(anhoSpinner);

            mesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    // Items are the boxed Integers placed in meses in onCreate, so this cast
                    // holds. The value waits in selectedMes until OK is pressed.
                    selectedMes = (Integer) parent.getItemAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });

            anhoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    // Same as the month listener; the boxed year from anhos is kept for the
                    // request and for the empty-state header.
                    selectedAnho = (Integer) parent.getItemAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });

            // Shows a non-cancelable spinner and starts the asynchronous fetch. Both dialogs are
            // closed only from the callback.
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressDialog = new ProgressDialog(ObjetivoMesCategoriaResumido.this);
                    progressDialog.setTitle("Espere por favor!!");

                    progressDialog.setMessage("Sincronizando datos...");
                    progressDialog.setCancelable(false);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();

                    // The request combines the static authorization header and session codes held
                    // on the app's Menu class with the chosen month and year. On Android, Retrofit
                    // delivers the callback on the main thread, which lets the callback dismiss
                    // dialogs and call refreshData.
                    ApiConfig.getClient().create(ObjetivoApi.class)
                            .getObjetivoMensual(mobile.com.py.mbusinessapp.Menu.authHeader, mobile.com.py.mbusinessapp.Menu.session.getCodempresa(), selectedMes, selectedAnho, mobile.com.py.mbusinessapp.Menu.session.getCodempresaerp(), mobile.com.py.mbusinessapp.Menu.session.getCodsucursalerp(),mobile.com.py.mbusinessapp.Menu.session.getCodsupervisorerp(),mobile.com.py.mbusinessapp.Menu.session.getCodpersonaerp())
                            .enqueue(new Callback() {
                                @Override
                                public void onResponse(Call call, Response response) {
                                    if (response.isSuccessful())
                                    {
                                        try {
                                            // Stored rows are deleted before the body is parsed.
                                            // If parsing then throws, nothing is saved and
                                            // refreshData shows the empty state. An empty array
                                            // likewise leaves the store empty.
                                            objetivos.clear();
                                            SugarRecord.deleteAll(MonthlyObjective.class);
                                            // string() reads the whole body into memory and closes
                                            // it, so the body can be consumed only once.
                                            JSONArray jsonArray = new JSONArray(((ResponseBody)response.body()).string());

                                            if(jsonArray.length()>0)
                                            {
                                                for(int i = 0; i < jsonArray.length() ; i++)
                                                {
                                                    // Each get call throws JSONException when its key is
                                                    // missing or cannot be converted to the requested
                                                    // type. That aborts the batch before saveInTx, so no
                                                    // rows are saved.
                                                    JSONObject jsnObjetivo = jsonArray.getJSONObject(i);
                                                    MonthlyObjective objetivoMensual = new MonthlyObjective();
                                                    objetivoMensual.setStartDate(jsnObjetivo.getString("fechainicio"));
                                                    objetivoMensual.setEndDate(jsnObjetivo.getString("fechafin"));
                                                    objetivoMensual.setEnabledDays(jsnObjetivo.getInt("diashab"));
                                                    objetivoMensual.setElapsedDays(jsnObjetivo.getInt("diastrans"));
                                                    objetivoMensual.setRemainingDays(jsnObjetivo.getInt("diasrest"));
                                                    objetivoMensual.setDayPercent(jsnObjetivo.getDouble("porcdias"));
                                                    objetivoMensual.setCompanyCode(jsnObjetivo.getInt("codempresa"));
                                                    objetivoMensual.setCompanyErpCode(jsnObjetivo.getString("codempresaerp"));
                                                    objetivoMensual.setBranchErpCode(jsnObjetivo.getString("codsucursalerp"));
                                                    objetivoMensual.setSupervisorErpCode(jsnObjetivo.getString("codsupervisorerp"));
                                                    objetivoMensual.setSellerErpCode(jsnObjetivo.getString("codvendedorerp"));
                                                    objetivoMensual.setGroup(jsnObjetivo.getString("grupo"));
                                                    objetivoMensual.setCategory(jsnObjetivo.getString("categoria"));
                                                    objetivoMensual.setMonth(jsnObjetivo.getInt("mes"));
                                                    objetivoMensual.setYear(jsnObjetivo.getInt("anho"));
                                                    objetivoMensual.setObjectiveKg(jsnObjetivo.getDouble("objkg"));
                                                    objetivoMensual.setObjectiveGs(jsnObjetivo.getDouble("objgs"));
                                                    objetivoMensual.setKg(jsnObjetivo.getDouble("kg"));
                                                    objetivoMensual.setGs(jsnObjetivo.getDouble("gs"));
                                                    objetivoMensual.setKgPercent(jsnObjetivo.getDouble("porckg"));
                                                    objetivoMensual.setGsPercent(jsnObjetivo.getDouble("porcgs"));
                                                    objetivoMensual.setSupervisorName(jsnObjetivo.getString("nombresupervisor"));
                                                    objetivoMensual.setSellerName(jsnObjetivo.getString("nombrevendedor"));
                                                    // The projection values are stored as received; the
                                                    // table prints them without further computation.
                                                    objetivoMensual.setProjection(jsnObjetivo.getDouble("proyeccion"));
                                                    objetivoMensual.setProgressProjection(jsnObjetivo.getDouble("avanceproyeccion"));
                                                    objetivos.add(objetivoMensual);
                                                }
                                                // All parsed rows are written in a single
                                                // SugarRecord transaction, so none of them are
                                                // visible to refreshData before the whole batch is
                                                // saved.
                                                SugarRecord.saveInTx(objetivos);
                                            }
                                            progressDialog.dismiss();
                                            dialog.dismiss();
                                        }catch (IOException | JSONException e)
                                        {
                                            e.printStackTrace();
                                            progressDialog.dismiss();
                                            dialog.dismiss();
                                        }
                                        // Runs after both the try path and the catch path. After
                                        // any successful HTTP status, the screen therefore
                                        // reflects whatever the store now holds.
                                        refreshData();
                                    }else
                                    {
                                        // A non-success status closes both dialogs and leaves the
                                        // stored rows and the screen unchanged.
                                        progressDialog.dismiss();
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onFailure(Call call, Throwable t) {
                                    // A network failure shows the error message and closes only
                                    // the progress indicator. The selection dialog stays open, so
                                    // OK can be pressed again or Cancel used.
                                    Toast.makeText(getApplicationContext(), "Error : " + t.getMessage(), Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                }
                            });
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the selection dialog without touching the store; the chosen month and
                    // year stay in their fields.
                    dialog.dismiss();
                }
            });

            // The sync item is consumed here. Any other item falls through to the superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
