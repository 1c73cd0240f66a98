/*
 * Shows a supervisor two donut charts for one objective category: one for the gs amount and one
 * for kg, each pairing the achieved value with what remains of its target. onCreate builds a Basic
 * auth header from the stored user, takes the model list from the launching intent and wires the
 * views. It then calls updateCharts, which fills the category spinner and draws the charts for the
 * last model in the list, or shows zeros and a no-data message when the list is empty. Picking a
 * spinner item filters the list by category and redraws both charts and their four labels from the
 * first match.
 */
package mobile.com.py.mbusinessapp.supervisor;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.data.ConfigDao;

import app.model.Usuario;

import app.model4.ObjectiveModel;

import com.github.mikephil.charting.charts.PieChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import mobile.com.py.mbusinessapp.R;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.utils.ColorTemplate;

public class GraficosObjetivosActivity extends AppCompatActivity {

    private ConfigDao sessionHelper;
    private Usuario usuario;

    private String authHeader;

    private List<ObjectiveModel> objetivoModels = new ArrayList<>();
    /**
     * Rebuilt on every spinner selection, and holds only the models whose category equals the
     * selected text.
     */
    private List<ObjectiveModel> filteredObjetivos;
    /**
     * Spinner entries, one per model and in model order, so a category that repeats in the data
     * appears more than once.
     */
    private List<String> categorias = new ArrayList<>();

    private TextView gsValueText;
    private TextView objgsText;
    private PieChart gsPieChart;
    private TextView kgValueText;
    private TextView objkgText;
    private PieChart kgPieChart;
    private Spinner categorySpinner;

    /**
     * Groups thousands and keeps up to three decimals, with separators from the default locale;
     * for example, 1234567.5 formats as 1,234,567.5 in an English locale.
     */
    private DecimalFormat numberFormat = new DecimalFormat("#,###.###");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graficos_objetivos);
        sessionHelper = new ConfigDao(this);
        usuario = sessionHelper.findFirstConfig();
        String baseCredentials = usuario.getUsuario() + ":" + usuario.getPassword();
        // The value is "Basic " plus the Base64 of "user:password" from the first stored config;
        // NO_WRAP keeps the encoded text on a single line, as a header value needs.
        authHeader = "Basic " + Base64.encodeToString(baseCredentials.getBytes(), Base64.NO_WRAP);
        if (getIntent().getExtras() != null) {
            // Replaces the empty default list only when the intent carries extras; the cast is
            // unchecked, so the extra must hold ObjectiveModel elements.
            objetivoModels = (List<ObjectiveModel>) getIntent().getSerializableExtra("objetivoModelsAux");
            System.out.println("objetivoModelsAux: " + objetivoModels);
        }
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Graficos de Objetivos");
        gsValueText = findViewById(R.id.gs);
        objgsText = findViewById(R.id.objgs);
        kgValueText = findViewById(R.id.kg);
        objkgText = findViewById(R.id.objkg);
        gsPieChart = findViewById(R.id.pieChartGs);
        kgPieChart = findViewById(R.id.pieChartKg);
        kgPieChart.getDescription().setEnabled(false);
        gsPieChart.getDescription().setEnabled(false);
        // In MPAndroidChart this radius is a percentage of the chart radius.
        kgPieChart.setTransparentCircleRadius(20f);
        gsPieChart.setTransparentCircleRadius(20f);
        // Deshabilitar etiquetas de entrada en la gráfica
        gsPieChart.setDrawEntryLabels(false);
        kgPieChart.setDrawEntryLabels(false);
        categorySpinner = findViewById(R.id.spinnerCategoriaSup);
        // Runs before the listener is attached, so this first pass draws from the whole list; the
        // spinner reports its initial selection once laid out, and the listener then redraws for
        // the first category.
        updateCharts();
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Matches on the spinner text, so with duplicate categories every matching model
                // is kept, but only the first one, at index 0, is drawn below.
                filteredObjetivos = objetivoModels.stream()
                        .filter(o -> o.getCategoria().contentEquals(parent.getItemAtPosition(position).toString()))
                        .collect(Collectors.toList());

                gsValueText.setText(numberFormat.format(filteredObjetivos.get(0).getGs()));
                objgsText.setText(numberFormat.format(filteredObjetivos.get(0).getObjgs()));
                gsPieChart.setCenterText(filteredObjetivos.get(0).getPorcgs() + "%");
                // gs
                ArrayList<PieEntry> entries1 = new ArrayList<>();
                // Slices use the int part of each value; with gs 750.9 and objgs 1000.2 the slices
                // are 750 Realizados and 1000 - 750 = 250 Pendientes, while the labels above show
                // the unrounded numbers.
                entries1.add(new PieEntry(filteredObjetivos.get(0).getGs().intValue(), "Realizados"));
                entries1.add(new PieEntry(filteredObjetivos.get(0).getObjgs().intValue()-filteredObjetivos.get(0).getGs().intValue(), "Pendientes"));

                PieDataSet dataSet1 = new PieDataSet(entries1, "");
                dataSet1.setSliceSpace(5f);
                // MATERIAL_COLORS supplies the slice colours in order: the first for Realizados
                // and the second for Pendientes.
                int[] COLORS = ColorTemplate.MATERIAL_COLORS;
                dataSet1.setColors(COLORS);
                PieData pieData1 = new PieData(dataSet1);
                pieData1.setValueTextSize(10f);
                gsPieChart.setData(pieData1);
                // Replays the animation on each selection, over 1000 ms on both axes.
                gsPieChart.animateXY(1000, 1000);
                // The kg text fields take getKg and getObjkg, the same pairing the kg chart
                // below uses.
                kgValueText.setText(numberFormat.format(filteredObjetivos.get(0).getKg()));
                objkgText.setText(numberFormat.format(filteredObjetivos.get(0).getObjkg()));
                // The centre shows the model's own percentage field, not one computed from the
                // slices.
                kgPieChart.setCenterText(filteredObjetivos.get(0).getPorckg() + "%");

                ArrayList<PieEntry> entries2 = new ArrayList<>();
                entries2.add(new PieEntry(filteredObjetivos.get(0).getKg().intValue(), "Realizados"));
                entries2.add(new PieEntry(filteredObjetivos.get(0).getObjkg().intValue()-filteredObjetivos.get(0).getKg().intValue(), "Pendientes"));
                PieDataSet dataSet2 = new PieDataSet(entries2, "");
                dataSet2.setSliceSpace(5f);
                dataSet2.setColors(COLORS);
                PieData pieData2 = new PieData(dataSet2);
                pieData2.setValueTextSize(10f);
                kgPieChart.setData(pieData2);
                kgPieChart.animateXY(1000, 1000);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void updateCharts(){
        // Cleared first so the spinner lists only the categories of the current objetivoModels.
        categorias.clear();
        // The adapter starts empty and is attached before the loop; the categories are copied into
        // it only after the loop ends.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(GraficosObjetivosActivity.this, R.layout.support_simple_spinner_dropdown_item, new ArrayList<String>());
        categorySpinner.setAdapter(adapter);
        if(!objetivoModels.isEmpty()) {
            // Each iteration overwrites the labels and both charts, so once the loop finishes the
            // screen shows the last model; with three models, only the third stays visible.
            for (int i = 0; i < objetivoModels.size(); i++) {
                ObjectiveModel objetivoModel = objetivoModels.get(i);
                categorias.add(objetivoModel.getCategoria());
                System.out.println("categorias is getCategoria "+categorias);
                gsValueText.setText(numberFormat.format(objetivoModel.getGs()));
                objgsText.setText(numberFormat.format(objetivoModel.getObjgs()));
                gsPieChart.setCenterText(objetivoModel.getPorcgs() + "%");
                // gs
                ArrayList<PieEntry> entries1 = new ArrayList<>();
                entries1.add(new PieEntry(objetivoModel.getGs().intValue(), "Realizados"));
                entries1.add(new PieEntry(objetivoModel.getObjgs().intValue()-objetivoModel.getGs().intValue(), "Pendientes"));

                PieDataSet dataSet1 = new PieDataSet(entries1, "");
                dataSet1.setSliceSpace(5f);
                int[] COLORS = ColorTemplate.MATERIAL_COLORS;
                dataSet1.setColors(COLORS);
                PieData pieData1 = new PieData(dataSet1);
                pieData1.setValueTextSize(10f);
                gsPieChart.setData(pieData1);
                gsPieChart.animateXY(1000, 1000);
                // kg
                kgValueText.setText(numberFormat.format(objetivoModel.getKg()));
                objkgText.setText(numberFormat.format(objetivoModel.getObjkg()));
                kgPieChart.setCenterText(objetivoModel.getPorckg() + "%");

                ArrayList<PieEntry> entries2 = new ArrayList<>();
                entries2.add(new PieEntry(objetivoModel.getKg().intValue(), "Realizados"));
                entries2.add(new PieEntry(objetivoModel.getObjkg().intValue()-objetivoModel.getKg().intValue(), "Pendientes"));
                PieDataSet dataSet2 = new PieDataSet(entries2, "");
                dataSet2.setSliceSpace(5f);
                dataSet2.setColors(COLORS);
                PieData pieData2 = new PieData(dataSet2);
                pieData2.setValueTextSize(10f);
                kgPieChart.setData(pieData2);
                kgPieChart.animateXY(1000, 1000);

            }
            // Refreshes the spinner with the collected categories in list order.
            adapter.clear();
            adapter.addAll(categorias);
            adapter.notifyDataSetChanged();
        }else {
            // categorias was cleared at the top, so this leaves the spinner empty.
            adapter.clear();
            adapter.addAll(categorias);
            adapter.notifyDataSetChanged();
            gsValueText.setText("0");
            objgsText.setText("0");
            // clear() drops any chart data so that the no-data text set next is what gets drawn,
            // and invalidate() requests the redraw.
            gsPieChart.clear();
            gsPieChart.setNoDataText("No Hay datos");
            gsPieChart.invalidate();

            kgValueText.setText("0");
            objkgText.setText("0");
            kgPieChart.clear();
            kgPieChart.setNoDataText("No Hay datos");
            kgPieChart.invalidate();

            Toast.makeText(this, "No hay datos", Toast.LENGTH_SHORT).show();
        }
    }

}
