/*
 * Shows a sales-against-monthly-objective screen built from MonthlyObjective records stored
 * locally through Sugar ORM, and lets the user download them again for a chosen month and year.
 * onCreate binds the summary labels and calls refreshView, which reads every stored record, fills
 * the summary and rebuilds the per-category table. The sync menu item opens a dialog whose
 * spinners set selectedMonth and selectedYear. Its OK button calls the objective service, replaces
 * the stored records with the parsed response and calls refreshView again. The local table is the
 * only link between the download and what is displayed.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mobile.com.py.mbusinessapp.R;

import app.model.MonthlyObjective;

import api.ObjetivoApi;

import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.orm.SugarRecord;

import network.ApiConfig;

import okhttp3.ResponseBody;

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
 * Holds the screen's view references, the dialog selection and the formatter shared by refreshView
 * and the sync callbacks.
 */
public class ObjetivoMesCategoriaActivity extends AppCompatActivity {

    /**
     * elementos de vista
     */
    private TableLayout summaryTable;
    /**
     * Emptied and rebuilt from nothing on every refreshView call, so rows never pile up across
     * refreshes.
     */
    private TableLayout dataTable;
    /**
     * The spinners, labels and buttons below are created or looked up again each time the sync
     * dialog opens, so they always point at the most recently shown dialog layout.
     */
    private Spinner yearSpinner;
    private TextView yearLabel;
    private Spinner monthSpinner;
    private TextView monthLabel;
    private TextView titleView;
    /**
     * Created once and reused on later openings. The progress dialog, in contrast, is replaced on
     * every OK press.
     */
    private Dialog dialog;
    private ProgressDialog progressDialog;
    private TextView okButton;
    private TextView cancelButton;
    /**
     * Summary labels written by refreshView, either from the first stored record and the Gs totals
     * or with blank text when nothing is stored.
     */
    private TextView mesAnalisisText;
    private TextView diasHabilesText;
    private TextView diasTranscurridosText;
    private TextView avanceText;
    private TextView diasRestantesText;
    private TextView gsRealText;
    private TextView objetivoGsText;

    /**
     * variables de negocio
     */
    private List monthItems = new ArrayList<>();
    /**
     * Set only by the month spinner listener and null until it fires. It is sent as the month
     * argument to the service and shown in the summary when no records are stored.
     */
    private Integer selectedMonth;
    /**
     * Replaced in onCreate by a one-element list, so the year spinner offers only the current
     * year; the month list is built the same way.
     */
    private List yearItems = new ArrayList<>();
    private Integer selectedYear;
    /**
     * Buffer for the records parsed from the latest successful response. It is cleared before each
     * parse and saved to the store in one transaction.
     */
    private List salesItems = new ArrayList<>();
    /**
     * Groups thousands and keeps at most three decimals, using the default locale's symbols; for
     * example 1234567.8912 is shown as 1,234,567.891 in an English locale.
     */
    private DecimalFormat numberFormat = new DecimalFormat("#,###.###");
    /**
     * Sums over every stored record, recomputed only when records exist; with an empty store they
     * keep their previous values and only the labels are blanked.
     */
    private Double totalObjetivoGs;
    private Double totalVentaGs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_objetivo_mes_categoria);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /** establecer titulo */
        getSupportActionBar().setTitle("Avance de Venta Directa");

        mesAnalisisText = (TextView) findViewById(R.id.mesAnalisis);
        diasHabilesText = (TextView) findViewById(R.id.diasHabiles);
        diasTranscurridosText = (TextView) findViewById(R.id.diasTranscurrido);
        avanceText = (TextView) findViewById(R.id.avance);
        diasRestantesText = (TextView) findViewById(R.id.diasRestantes);
        objetivoGsText = (TextView) findViewById(R.id.objetivogs);
        gsRealText = (TextView) findViewById(R.id.gsreal);
        summaryTable = (TableLayout) findViewById(R.id.tablelayout);
        // Both tables and all summary labels must be bound before the refreshView call below,
        // because it writes to them straight away.
        dataTable = (TableLayout) findViewById(R.id.tabla);

        /** recargar datos */
        refreshView();

        /** lista de meses */
        java.util.Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added; March gives 2 + 1 = 3. The list runs
        // after refreshView, which does not read it.
        monthItems = Arrays.asList(cal.get(Calendar.MONTH)+1);

        /** lista de años */
        yearItems = Arrays.asList(cal.get(Calendar.YEAR));
    }



    /**
     * recargar datos
     */
    public void refreshView(){
        /** obtener resumen mensual */
        List list = SugarRecord.listAll(MonthlyObjective.class);

        /** cargar datos resumen mensual en la vista */
        if (list!=null && list.size()>0){
            // The period, day counts and day percentage come from the first record alone, on the
            // basis that all stored records share them. The label joins year and month with a
            // hyphen and does not zero-pad the month.
            String mes = ((MonthlyObjective) list.get(0)).getYear()+"-"+((MonthlyObjective) list.get(0)).getMonth();
            mesAnalisisText.setText(mes);
            diasHabilesText.setText(((MonthlyObjective) list.get(0)).getEnabledDays().toString());
            diasTranscurridosText.setText(((MonthlyObjective) list.get(0)).getElapsedDays().toString());
            avanceText.setText(numberFormat.format(((MonthlyObjective) list.get(0)).getDayPercent())+"%");
            diasRestantesText.setText(((MonthlyObjective) list.get(0)).getRemainingDays().toString());
            // Unlike the day fields, the Gs objective and the Gs actually sold are summed across
            // every category record before formatting.
            totalObjetivoGs = list.stream().mapToDouble(m->((MonthlyObjective) m).getObjectiveGs()).sum();
            totalVentaGs = list.stream().mapToDouble(m->((MonthlyObjective) m).getGs()).sum();
            objetivoGsText.setText(numberFormat.format(totalObjetivoGs));
            gsRealText.setText(numberFormat.format(totalVentaGs));

        }else{
            // With an empty store, the period label can still show the last dialog selection. This
            // requires that the year spinner has reported a value.
            String mes;
            if (this.selectedYear!=null){
                mes = this.selectedYear+"-"+this.selectedMonth;
                mesAnalisisText.setText(mes);
            }else{
                mesAnalisisText.setText("");
            }
            diasHabilesText.setText("");
            diasTranscurridosText.setText("");
            avanceText.setText("");
            diasRestantesText.setText("");
            objetivoGsText.setText("");
            gsRealText.setText("");
        }

        /** limpiar tabla */
        dataTable.removeAllViews();

        /** recorrer list monthly objective; -2 y -1 son las filas de cabecera */
        for (int i =-2; i<list.size();){
            // The counter starts at -2 and advances only through tr.setId(++i) further down, so
            // each pass builds its cells with the old value and then branches on the incremented
            // one. Old -2 builds the titled header, old -1 builds the "Kg." subheader, and old k ≥
            // 0 builds the row for list.get(k). With two records the passes use -2, -1, 0 and 1
            // and get row ids -1, 0, 1 and 2. An empty list still yields both header rows.
            MonthlyObjective objective = null;
            // Only non-negative values index the list. For header passes objective stays null, and
            // only the data branches below dereference it.
            if (i>-1){
                objective = (MonthlyObjective) list.get(i);
            }else{
                final TextView row = new TextView(this);
                row.setText("");
            }

            final TextView category = new TextView(this);
            category.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            category.setGravity(Gravity.CENTER);
            category.setPadding(5, 15, 0, 15);
            // Header category cells use the darker grey and larger text. The second header leaves
            // the category cell blank so the "Kg." labels line up under their titles.
            if (i==-2) {
                category.setText("Categoria");
                category.setBackgroundColor(ContextCompat.getColor(this, R.color.material_grey_500));
                category.setTextSize(TypedValue.COMPLEX_UNIT_PX,35);
            }else if (i==-1){
                category.setText("");
                category.setBackgroundColor(ContextCompat.getColor(this, R.color.material_grey_500));
                category.setTextSize(TypedValue.COMPLEX_UNIT_PX,35);
            }else {
                category.setGravity(Gravity.LEFT);
                category.setBackgroundColor(Color.parseColor("#f8f8f8"));
                category.setText(String.valueOf(objective.getCategory()));
                category.setTextSize(TypedValue.COMPLEX_UNIT_PX,25);
            }

            // For each column, the first header fills a title cell while the second header and
            // data rows fill the Kg. cell. Which of the two reaches the row is decided after the
            // counter increments.
            final TextView saleValue = new TextView(this);
            final TextView saleKg = new TextView(this);
            final TextView saleGs = new TextView(this);

            // Header title cells match the row width, whereas data-pass cells wrap their content
            // and match the row height.
            if (i==-2 || i==-1){
                saleValue.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                saleValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,35);
            }else {
                saleValue.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
                saleValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,25);
            }
            saleValue.setGravity(Gravity.LEFT);
            saleValue.setPadding(5, 15, 0, 15);
            saleKg.setPadding(5, 15, 0, 15);
            saleGs.setPadding(5, 15, 0, 15);

            // For the first header saleValue gets the title, for the second header saleKg gets
            // "Kg.", and for data rows saleKg shows the category's sold kilograms.
            if (i==-2) {
                saleValue.setGravity(Gravity.CENTER);
                saleValue.setText("Venta Real");
                saleValue.setBackgroundColor(ContextCompat.getColor(this, R.color.material_grey_400));
            }else if (i==-1){
                saleKg.setText("Kg.");
                saleKg.setBackgroundColor(ContextCompat.getColor(this, R.color.material_grey_300));
            }else {
                saleKg.setBackgroundColor(Color.parseColor("#ffffff"));
                saleKg.setTextColor(Color.parseColor("#000000"));
                saleKg.setText(numberFormat.format(objective.getKg()));
                saleKg.setTextSize(TypedValue.COMPLEX_UNIT_PX,35);
            }

            // The objective column follows the same title-versus-Kg. split as the sales column,
            // showing the objective kilograms on data rows.
            final TextView objectiveTitle = new TextView(this);
            final TextView objectiveValue = new TextView(this);
            final TextView objectiveGsValue = new TextView(this);

            if (i==-2 || i==-1){
                objectiveTitle.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                objectiveTitle.setPadding(5,5,0,5);
                objectiveTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,35);
            }else {
                objectiveTitle.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                objectiveTitle.setPadding(5,0,0,5);
                objectiveTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,25);
            }
            objectiveTitle.setGravity(Gravity.TOP);
            objectiveTitle.setPadding(5, 15, 0, 15);
            objectiveValue.setPadding(5, 15, 0, 15);
            objectiveGsValue.setPadding(5, 15, 0, 15);
            // The first header titles the column, the second header labels it "Kg.", and data rows
            // format getObjectiveKg with the shared formatter.
            if (i==-2) {
                objectiveTitle.setGravity(Gravity.CENTER);
                objectiveTitle.setText("Objetivos del Mes");
                objectiveTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.material_grey_500));
            }else if (i==-1){
                objectiveValue.setText("Kg.");
                objectiveValue.setBackgroundColor(ContextCompat.getColor(this, R.color.material_grey_200));
            }else {
                objectiveValue.setBackgroundColor(Color.parseColor("#f8f8f8"));
                objectiveValue.setTextColor(Color.parseColor("#000000"));
                objectiveValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,35);
                objectiveValue.setText(numberFormat.format(objective.getObjectiveKg()));
            }

            // The comparison column repeats the same pattern; data rows append a percent sign to
            // the stored kilogram percentage.
            final TextView percentage = new TextView(this);
            final TextView kgPercentage = new TextView(this);
            final TextView gsPercentage = new TextView(this);

            if (i==-2 || i==-1){
                percentage.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                percentage.setTextSize(TypedValue.COMPLEX_UNIT_PX,35);
            }else {
                percentage.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
                percentage.setTextSize(TypedValue.COMPLEX_UNIT_PX,25);
            }
            percentage.setGravity(Gravity.LEFT);
            percentage.setPadding(5, 15, 0, 15);
            kgPercentage.setPadding(5, 15, 0, 15);
            gsPercentage.setPadding(5, 15, 0, 15);
            percentage.setPadding(5, 15, 0, 15);

            // The percentage is shown as stored, with no arithmetic on this screen; for example, a
            // porckg of 85.5 appears as "85.5%".
            if (i==-2) {
                percentage.setGravity(Gravity.CENTER);
                percentage.setText("Ventas vs Objetivo %");
                percentage.setBackgroundColor(ContextCompat.getColor(this, R.color.material_grey_400));
            }else if (i==-1){
                kgPercentage.setText("Kg.");
                kgPercentage.setBackgroundColor(ContextCompat.getColor(this, R.color.material_grey_300));
            }else {
                kgPercentage.setBackgroundColor(Color.parseColor("#ffffff"));
                kgPercentage.setTextColor(Color.parseColor("#000000"));
                kgPercentage.setText(numberFormat.format(objective.getKgPercent())+"%");
                kgPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX,35);
            }

            // The row is built after all candidate cells exist, because the branch below chooses
            // between the title cells and the Kg. cells.
            final TableRow tr = new TableRow(this);
            // The pre-increment moves the counter to the next pass; every test after this line
            // sees the new value, so -1 below means the first header pass.
            tr.setId(++i);
            final TableLayout.LayoutParams trParams = new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
            trParams.setMargins(0,0,0,0);
            tr.setPadding(0,0,0,0);
            tr.setLayoutParams(trParams);
            // After the increment, -1 marks the titled header, which takes the title cells. Every
            // other pass, including the "Kg." subheader at 0, takes the Kg. cells.
            if (i==-1){
                tr.addView(category);
                tr.addView(saleValue);
                tr.addView(objectiveTitle);
                tr.addView(percentage);
            }else {
                tr.addView(category);
                tr.addView(saleKg);
                tr.addView(objectiveValue);
                tr.addView(kgPercentage);
            }
            dataTable.addView(tr,trParams);

            // The incremented counter exceeds zero only on data passes, so a divider follows each
            // category row but neither header row.
            if (i>0){
                final TableRow lineaR = new TableRow(this);
                final TableLayout.LayoutParams lParams = new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                lParams.setMargins(0,0,0,0);
                lineaR.setLayoutParams(lParams);

                final TextView linea = new TextView(this);
                final TableRow.LayoutParams lineaTrParam = new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                // The divider spans several columns so one cell stretches across the row's
                // columns.
                lineaTrParam.span =7;
                linea.setLayoutParams(lineaTrParam);
                linea.setBackgroundColor(Color.parseColor("#d9d9d9"));
                // One pixel high, which makes the grey cell look like a rule between rows.
                linea.setHeight(1);
                lineaR.addView(linea);
                dataTable.addView(lineaR,lParams);
            }
        }
    }

    /**
     * Returning true makes the inflated menu, including the sync action, visible in the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_objetivo, menu);
        return true;
    }

    /**
     * Handles only the sync action itself; other items are passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_sync) {

            /** creacion del dialogo */
            if (dialog==null){
                // The dialog object is kept across openings, and its content is rebuilt on each
                // opening.
                dialog = new Dialog(this, R.style.CustomDialogTheme);
            }
            // Setting the content again inflates a fresh layout, so the labels and spinners added
            // below go into an empty container instead of adding to those from an earlier opening.
            dialog.setContentView(R.layout.dialog_universal_warning);
            // Back and outside touches do not close it; only Cancel, a completed successful parse
            // or a non-success response do.
            dialog.setCancelable(false);
            dialog.show();

            // The container is cast to LinearLayout, so the added labels and spinners stack in its
            // orientation.
            final ViewGroup dialogLayout = (LinearLayout) dialog.findViewById(R.id.layout_dialogo);

            titleView = new TextView(dialog.getContext());
            monthLabel = new TextView(dialog.getContext());
            yearLabel = new TextView(dialog.getContext());
            yearSpinner = new Spinner(dialog.getContext());
            monthSpinner = new Spinner(dialog.getContext());

            /** buscar los botones Ok y cancelar del dialogo */
            okButton = (TextView) dialog.findViewById(R.id.dialogo_ok);
            cancelButton = (TextView) dialog.findViewById(R.id.dialogo_cancel);

            /** agregar el titulo */
            titleView = (TextView) dialog.findViewById(R.id.dialogo_titulo);
            titleView.setText("Seleccionar");

            monthLabel.setText("Mes :");
            yearLabel.setText("Año :");

            /** mes spinner */
            ArrayAdapter monthAdapter = new ArrayAdapter(dialog.getContext(),R.layout.spinner_item,monthItems);
            // Each spinner is backed by the one-element lists from onCreate, so it offers only the
            // current month or year.
            monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            monthSpinner.setAdapter(monthAdapter);

            /** año spinner */
            ArrayAdapter yearAdapter = new ArrayAdapter(dialog.getContext(),R.layout.spinner_item,yearItems);
            yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            yearSpinner.setAdapter(yearAdapter);

            /** agregar etiquetas y spinners al layout del dialogo */
            dialogLayout.addView(monthLabel);
            dialogLayout.addView(monthSpinner);
            dialogLayout.addView(yearLabel);
            dialogLayout.addView(yearSpinner);

            /** eventos */
            monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The cast holds because the lists contain Integers autoboxed from
                    // Calendar.get. The stored value is what OK sends and what refreshView shows
                    // for an empty store.
                    selectedMonth = (Integer) parent.getItemAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedYear = (Integer) parent.getItemAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Pressing OK starts one asynchronous request with the current selection and blocks
            // the screen with a progress dialog until a callback closes it.
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new non-cancelable progress dialog is made for each press. Every callback
                    // path below dismisses it.
                    progressDialog = new ProgressDialog(ObjetivoMesCategoriaActivity.this);
                    progressDialog.setTitle("Espere por favor!!");
                    progressDialog.setMessage("Sincronizando datos...");
                    progressDialog.setCancelable(false);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();

                    /**se instancia el servicio para obtener el objetivo mensual */
                    ObjetivoApi service = ApiConfig.getClient().create(ObjetivoApi.class);

                    /** se obtiene el resultado del servicio */
                    Call<ResponseBody> call = service.getObjetivoMensual(mobile.com.py.mbusinessapp.Menu.authHeader,
                            mobile.com.py.mbusinessapp.Menu.session.getCodempresa(),
                            selectedMonth, selectedYear,
                            mobile.com.py.mbusinessapp.Menu.session.getCodempresaerp(),
                            mobile.com.py.mbusinessapp.Menu.session.getCodsucursalerp(),
                            mobile.com.py.mbusinessapp.Menu.session.getCodsupervisorerp(),
                            mobile.com.py.mbusinessapp.Menu.session.getCodpersonaerp());

                    // The request runs in the background, and Retrofit on Android delivers these
                    // callbacks on the main thread, which is why they can update views and call
                    // refreshView directly.
                    call.enqueue(new Callback<ResponseBody>() {

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            /**
                             * se procesa el resultado de la respuesta del servicio
                             */
                            if (response.isSuccessful()) {
                                try {
                                    /** recuperar array de datos */
                                    salesItems.clear();
                                    // Stored records are deleted before the body is parsed. If
                                    // parsing throws, the store stays empty and the refreshView
                                    // after the catch blocks shows blank summary labels and only
                                    // the header rows; an empty array has the same result.
                                    SugarRecord.deleteAll(MonthlyObjective.class);
                                    // The body is read fully into a string once and parsed as a
                                    // top-level JSON array; any other top-level shape throws
                                    // JSONException.
                                    JSONArray datos = new JSONArray(response.body().string());

                                    /** si la respuesta no esta vacia */
                                    if(datos.length()>0){

                                        // Each JSON key maps to one setter. A missing key or a
                                        // value of the wrong type throws JSONException, which
                                        // aborts the whole batch before saveInTx, so no part of it
                                        // is stored.
                                        for(int i=0;i<datos.length();i++){
                                            JSONObject jsonObject = datos.getJSONObject(i);

                                            /** agregar objetos a lista de ventas */
                                            MonthlyObjective salesMonthlyObjective = new MonthlyObjective();
                                            salesMonthlyObjective.setStartDate(jsonObject.getString("fechainicio"));
                                            salesMonthlyObjective.setEndDate(jsonObject.getString("fechafin"));
                                            salesMonthlyObjective.setEnabledDays(jsonObject.getInt("diashab"));
                                            salesMonthlyObjective.setElapsedDays(jsonObject.getInt("diastrans"));
                                            salesMonthlyObjective.setRemainingDays(jsonObject.getInt("diasrest"));
                                            salesMonthlyObjective.setDayPercent(jsonObject.getDouble("porcdias"));
                                            salesMonthlyObjective.setCompanyCode(jsonObject.getInt("codempresa"));
                                            salesMonthlyObjective.setCompanyErpCode(jsonObject.getString("codempresaerp"));
                                            salesMonthlyObjective.setBranchErpCode(jsonObject.getString("codsucursalerp"));
                                            salesMonthlyObjective.setSupervisorErpCode(jsonObject.getString("codsupervisorerp"));
                                            salesMonthlyObjective.setSellerErpCode(jsonObject.getString("codvendedorerp"));
                                            salesMonthlyObjective.setGroup(jsonObject.getString("grupo"));
                                            salesMonthlyObjective.setCategory(jsonObject.getString("categoria"));
                                            salesMonthlyObjective.setMonth(jsonObject.getInt("mes"));
                                            salesMonthlyObjective.setYear(jsonObject.getInt("anho"));
                                            salesMonthlyObjective.setObjectiveKg(jsonObject.getDouble("objkg"));
                                            salesMonthlyObjective.setObjectiveGs(jsonObject.getDouble("objgs"));
                                            salesMonthlyObjective.setKg(jsonObject.getDouble("kg"));
                                            salesMonthlyObjective.setGs(jsonObject.getDouble("gs"));
                                            salesMonthlyObjective.setKgPercent(jsonObject.getDouble("porckg"));
                                            salesMonthlyObjective.setGsPercent(jsonObject.getDouble("porcgs"));
                                            salesMonthlyObjective.setSupervisorName(jsonObject.getString("nombresupervisor"));
                                            salesMonthlyObjective.setSellerName(jsonObject.getString("nombrevendedor"));

                                            /** agregar un elemento a la lista */
                                            salesItems.add(salesMonthlyObjective);

                                        }

                                        /** insertar en la base de datos local */
                                        SugarRecord.saveInTx(salesItems);
                                    }

                                    /**dismiss progress dialog*/
                                    progressDialog.dismiss();

                                    /**dismiss dialog*/
                                    dialog.dismiss();

                                } catch (IOException e) {
                                    // On a read or parse error only the progress dialog closes, so
                                    // the selection dialog stays open for another attempt. The
                                    // refresh below still runs against the now-empty store.
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                }

                                /** recargar vista */
                                refreshView();

                            } else {
                                // A non-success HTTP status closes both dialogs and skips the
                                // refresh. Stored records stay untouched because deletion happens
                                // only in the success branch.
                                progressDialog.dismiss();
                                /**dismiss dialog*/
                                dialog.dismiss();
                            }
                        }

                        // A transport failure shows the throwable's message in a toast and closes
                        // only the progress dialog; the selection dialog and stored records stay
                        // as they were.
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            /**
                             * se muestra alerta en caso de que se reciba error
                             */
                            Toast.makeText(getApplicationContext(), "Error : " + t.getMessage(), Toast.LENGTH_SHORT).show();

                            /**dismiss progress dialog*/
                            progressDialog.dismiss();
                        }
                    });



                }
            });
            // Cancel only closes the dialog; any spinner selection already made stays in the
            // fields.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**dismiss dialog*/
                    dialog.dismiss();
                }
            });


            // Returning true marks the sync item as handled, so the superclass does not process it
            // as well.
            return true;
        }

        // Every other item, including the toolbar's home action if present, goes to the default
        // handling.
        return super.onOptionsItemSelected(item);
    }
}
