/*
 * Lets a supervisor pick one of their supervised users and a month, fetch that user's objectives
 * from the server, and open a chart screen with the results. onCreate loads the stored config user
 * and builds a Basic auth header from it. It then fills the month spinner locally and starts an
 * asynchronous request whose supervised users fill the user spinner. The spinner listeners store
 * selectedMonth (1 to 12) and selectedUserCode (the ERP person code), and getObjetivosVs reads
 * both to build the objectives request. The parsed objectives go to GraficosObjetivosActivity as a
 * serializable list extra, and onResume resets that list so a return from the chart screen starts
 * empty.
 */
package mobile.com.py.mbusinessapp.supervisor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.data.ConfigDao;

import app.model.Usuario;

import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import mobile.com.py.mbusinessapp.Menu;
import mobile.com.py.mbusinessapp.R;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ObjetivoApi;
import api.UsuarioApi;

import app.model4.ObjectiveModel;
import app.model4.UsuarioModel;

import network.ApiConfig;

public class ObjetivosActivity extends AppCompatActivity {

    private Spinner spinnerUser;
    private Spinner spinnerMonth;
    /**
     * ERP person code of the chosen user; null until a real user label is selected, which
     * getObjetivosVs checks before querying.
     */
    private String selectedUserCode;
    /**
     * Calendar month from 1 to 12 as the server expects; it stays 0 until the month listener has
     * run.
     */
    private int selectedMonth;
    private ConfigDao configDao;
    private Usuario usuario;
    private String authHeader;
    /**
     * Labels shown by the user spinner: the placeholder first, then the supervised user names in
     * server order.
     */
    private List spinnerArray = new ArrayList<>();
    /**
     * UsuarioModel objects from the server, searched by label to turn a spinner choice into an ERP
     * code.
     */
    private List usersArray = new ArrayList<>();
    protected  List objetivoModels = new ArrayList<ObjectiveModel>();
    private List spinnerArrayMonth = new ArrayList<>();
    /**
     * Zero-based, so it can be used directly as the spinner position of the current month.
     */
    int monthNow = Calendar.getInstance().get(Calendar.MONTH);  // mes actual
    private ProgressDialog progressDialog;
    private DecimalFormat df = new DecimalFormat("#,###.###");

    private void initMonthSpinner(){
        String monthName;
        // Builds the twelve month names in Spanish, so list position i holds Calendar month i.
        for (int i = 0; i < 12; i++) {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat month_date = new SimpleDateFormat("MMMM", new Locale("es", "ES"));
            // Setting day 1 before the month keeps a date such as the 31st from rolling over into
            // the next month when set to a shorter month.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.MONTH, i);
            monthName = month_date.format(cal.getTime());
            spinnerArrayMonth.add(monthName);
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                this, R.layout.support_simple_spinner_dropdown_item, spinnerArrayMonth);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMonth.setAdapter(spinnerArrayAdapter);
        // Preselects the current month. For example, Calendar.MONTH is 2 in March, and position 2
        // holds "marzo", which the listener maps to 3.
        spinnerMonth.setSelection(monthNow);
        spinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Object item = adapterView.getItemAtPosition(i);
                System.out.println(item);
                // Maps the label back to a 1-based month number. A label outside these cases
                // leaves selectedMonth unchanged.
                switch (item.toString()) {
                    case "enero": selectedMonth = 1; break;
                    case "febrero": selectedMonth = 2; break;
                    case "marzo": selectedMonth = 3; break;
                    case "abril": selectedMonth = 4; break;
                    case "mayo": selectedMonth = 5; break;
                    case "junio": selectedMonth = 6; break;
                    case "julio": selectedMonth = 7; break;
                    case "agosto": selectedMonth = 8; break;
                    case "septiembre": selectedMonth = 9; break;
                    case "octubre": selectedMonth = 10; break;
                    case "noviembre": selectedMonth = 11; break;
                    case "diciembre": selectedMonth = 12; break;
                }
                System.out.println("Selected month is: " + selectedMonth);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void loadUserSpinner(){

        UsuarioApi api = ApiConfig.getClient().create(UsuarioApi.class);
        // This call runs asynchronously through enqueue(), so onCreate does not wait for the
        // supervised users; the spinner is refreshed when they arrive.
        Call<ResponseBody> resultCall = api.getUsuario(authHeader, usuario.getCodusuario());
        // Captures the list the adapter will hold, so names are appended to that list even after
        // onResume replaces the spinnerArray field.
        final List names = spinnerArray;

        resultCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {

            if (response.isSuccessful()) {

                JsonParser parser = new JsonParser();
                // Expects a JSON object with a "supervisados" array. A missing field or a
                // different shape throws a RuntimeException, which the catch below absorbs.
                JsonElement respJsonTree = parser.parse(response.body().string());

                JsonArray supervisados = respJsonTree.getAsJsonObject().get("supervisados").getAsJsonArray();
                for(JsonElement elemSupervisado : supervisados){
                    UsuarioModel user = UsuarioModel.builder()
                            .codUsuario(elemSupervisado.getAsJsonObject().get("codusuario").getAsInt())
                            .usuario(elemSupervisado.getAsJsonObject().get("usuario").getAsString())
                            .codPersonaErp(elemSupervisado.getAsJsonObject().get("codpersonaerp").getAsString())
                            .nombrePersona(elemSupervisado.getAsJsonObject().get("nombrepersona").getAsString())
                            .build();
                    // Users accumulate here across responses; this method is only called once,
                    // from onCreate.
                    usersArray.add(user);
                }

                for (UsuarioModel u : (List<UsuarioModel>) usersArray) {
                    names.add(u.getUsuario());
                }
                ((ArrayAdapter) spinnerUser.getAdapter()).notifyDataSetChanged();

            } else {

                // An unsuccessful response leaves the adapter holding only the placeholder.
                Toast.makeText(ObjetivosActivity.this, "No hay datos de usuario", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException | RuntimeException e) {
            // On a read or parse error the adapter keeps just the placeholder.
            e.printStackTrace();
        }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });

        // The adapter is attached right after the request is queued and before any response
        // arrives, so the spinner first shows only the placeholder.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                this, R.layout.support_simple_spinner_dropdown_item, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerUser.setAdapter(spinnerArrayAdapter);

        spinnerUser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Object item = adapterView.getItemAtPosition(i);
                // Compares the label case-insensitively against each user name. The placeholder
                // matches no one and leaves selectedUserCode as it was. If two names match, the
                // last one wins.
                for (UsuarioModel u : (List<UsuarioModel>) usersArray) {
                    if (u.getUsuario().equalsIgnoreCase(item.toString())){
                        selectedUserCode = u.getCodPersonaErp();
                        System.out.println("Usuario seleccionado: " + u.getUsuario() +" - " + u.getNombrePersona());
                        System.out.println("codpersonaerp  seleccionado: " + selectedUserCode);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                selectedUserCode = null;
            }
        });

    }

    public void getObjetivosVs(View view){
        // Stops a query before any user has been chosen, for example while only the placeholder is
        // selected.
        if (selectedUserCode == null){
            Toast.makeText(ObjetivosActivity.this, "Favor seleccione un usuario", Toast.LENGTH_SHORT).show();
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Espere por favor");
            progressDialog.setMessage("Cargando...");
            // The dialog cannot be dismissed by the user; both callbacks below dismiss it, so it
            // closes on success, on an HTTP error and on a network failure.
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            ObjetivoApi api = ApiConfig.getClient().create(ObjetivoApi.class);
            // Uses Menu's static auth header rather than the one built in onCreate. The year is
            // taken at click time, and the branch, supervisor and company codes come from the
            // stored config user.
            Call<JsonElement> resultCall = api
                    .getObjetivosVsByErp(Menu.authHeader, usuario.getCodempresa(), selectedMonth, Calendar.getInstance().get(Calendar.YEAR), usuario.getCodsucursalerp(),
                            usuario.getCodsupervisorerp(), selectedUserCode, usuario.getCodempresaerp());
            // enqueue delivers the result asynchronously, as for the user list.
            resultCall.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    if (response.isSuccessful()) {
                        try {
                            // The body must be a JSON array of objective objects; any other shape
                            // throws, the exception is caught, and no chart screen opens.
                            JsonArray objetivo = response.body().getAsJsonArray();
                            System.out.println(objetivo.toString());

                            // Each element must carry every field read below. Counts and amounts
                            // are read as ints and the two percentages as doubles; a missing field
                            // throws and ends the loop.
                            for (int i = 0; i < objetivo.size(); i++) {
                                JsonObject jsonObject = objetivo.get(i).getAsJsonObject();
                                System.out.println("---jsonObject ***** " + jsonObject);
                                ObjectiveModel objectiveModel = ObjectiveModel.builder()
                                        .codempresa(jsonObject.get("codempresa").getAsInt())
                                        .codempresaerp(jsonObject.get("codempresaerp").getAsString())
                                        .codsupervisorerp(jsonObject.get("codsupervisorerp").getAsString())
                                        .codvendedorerp(jsonObject.get("codvendedorerp").getAsString())
                                        .grupo(jsonObject.get("grupo").getAsString())
                                        .categoria(jsonObject.get("categoria").getAsString())
                                        .mes(jsonObject.get("mes").getAsInt())
                                        .anho(jsonObject.get("anho").getAsInt())
                                        .objkg(jsonObject.get("objkg").getAsInt())
                                        .objgs(jsonObject.get("objgs").getAsInt())
                                        .kg(jsonObject.get("kg").getAsInt())
                                        .gs(jsonObject.get("gs").getAsInt())
                                        .porckg(jsonObject.get("porckg").getAsDouble())
                                        .porcgs(jsonObject.get("porcgs").getAsDouble())
                                        .build();

                                // Results are appended to the activity-wide list, so a parse
                                // failure partway through leaves earlier items there for the next
                                // query.
                                objetivoModels.add(objectiveModel);
                            }

                            Intent intent = new Intent(ObjetivosActivity.this, GraficosObjetivosActivity.class)
                                    .putExtra("objetivoModelsAux", (Serializable) objetivoModels);
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(ObjetivosActivity.this, "Error al realizar la consulta", Toast.LENGTH_SHORT).show();
                    }

                    // Placed after the try/catch so the dialog also closes when parsing throws.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    // Uses the application context for the toast and shows the failure message
                    // from the throwable.
                    Toast.makeText(getApplicationContext(), "Error : " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_objetivos);

        // Relaxes the StrictMode thread policy for this activity.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        configDao = new ConfigDao(ObjetivosActivity.this);
        // The stored config user must be loaded before the header and the user request, because
        // both read its name, password and user code.
        usuario = configDao.findFirstConfig();
        // NO_WRAP keeps the Base64 output on one line, since a line break would corrupt the header
        // value. The header has the form "Basic " plus the encoding of "user:password".
        authHeader = "Basic " + Base64.encodeToString(
                (usuario.getUsuario() + ":" + usuario.getPassword()).getBytes(), Base64.NO_WRAP);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Objetivos");

        // The placeholder is added before loadUserSpinner creates the adapter, so it always sits
        // at position 0, ahead of the user names.
        spinnerArray.add("--seleccionar--");
        spinnerUser = (Spinner) findViewById(R.id.spinner_vendedor);
        spinnerMonth = (Spinner) findViewById(R.id.spinner_mes);

        // Both spinners must be found before these calls, since each method attaches an adapter
        // and a listener to its spinner.
        initMonthSpinner();
        loadUserSpinner();
    }
    @Override
    protected void onResume() {
        super.onResume();
        System.out.println(" ***** onResume ObjetivosActivity ***** ");
        // Gives each return to this screen an empty objectives list, so results from earlier
        // queries are not sent again.
        objetivoModels = new ArrayList<ObjectiveModel>();
        // Only the field is replaced; the user spinner's adapter keeps the list it was built with,
        // so the spinner contents stay the same.
        spinnerArray = new ArrayList<>();
    }
}
