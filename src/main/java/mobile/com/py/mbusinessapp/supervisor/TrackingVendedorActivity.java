/*
 * Lets a supervisor pick a supervised user and a day, fetch that user's tracking points and open
 * the map screen with them. onCreate builds a Basic auth header from the stored login, fills the
 * user spinner through an asynchronous request and wires up the date picker. Spinner and picker
 * listeners keep selectedUser, dateType and selectedDate current. verMapa reads those fields and
 * requests the points. When points arrive, it loads the route zones on a worker thread and then
 * hands the tracking, zone and zone-limit lists to MapsTrackingActivity. Both requests share one
 * loading-dialog field, which their callbacks dismiss.
 */
package mobile.com.py.mbusinessapp.supervisor;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.data.ConfigDao;

import app.model.Usuario;
import app.model.Zone;
import app.model.ZoneLimit;

import app.model4.TrackingModel;
import app.model4.UsuarioModel;

import app.util.DateUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import mobile.com.py.mbusinessapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.RutaApi;
import api.UsuarioApi;

import network.ApiConfig;

import okhttp3.ResponseBody;

public class TrackingVendedorActivity extends AppCompatActivity {

    EditText startDate;
    EditText endDate;
    ImageView btnFecha;
    /**
     * Picker state with a 0-based month, as Calendar and DatePicker give it; updateDateFields adds
     * one for display and for the query.
     */
    int year, month, day;
    final int startDialogId = 1;
    final int endDialogId = 2;
    /**
     * Raw list of TrackingModel filled by verMapa. It is reset in onCreate and onResume but not
     * between two verMapa calls, so a second query in the same resume appends to the first
     * results.
     */
    protected List trackings;
    /**
     * Spinner labels: the placeholder "--seleccionar--" at index 0, then each supervised person's
     * name in the order the server returned them.
     */
    private List vendedorNames = new ArrayList<>();
    /**
     * UsuarioModel entries from loadSupervisados; the user spinner searches this list to map a
     * chosen name back to its code.
     */
    private List supervisados = new ArrayList<>();
    private List dateTypes = new ArrayList<>();
    /**
     * Zone and ZoneLimit lists filled by loadZones and cleared at the start of each verMapa call.
     */
    private List zonas = new ArrayList<>();
    private List zonaLimites = new ArrayList<>();
    private RutaApi trackingService;
    private Spinner vendedorSpinner;
    private Spinner dateTypeSpinner;
    /**
     * Code of the chosen user as text. It stays null until a spinner name matches a person, and
     * verMapa will not query while it is null.
     */
    private String selectedUser;
    private String dateType;
    /**
     * Query date as year-month-day without zero padding, written by updateDateFields.
     */
    private String selectedDate;
    private ConfigDao session;
    private Usuario loginUser;
    private String authHeader;
    private ProgressBar progressBar;
    private AlertDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_vendedor);
        session = new ConfigDao(this);
        loginUser = session.findFirstConfig();
        String credentials = loginUser.getUsuario() + ":" + loginUser.getPassword();
        // NO_WRAP keeps the Base64 text on a single line, since a line break inside the header
        // value would corrupt the header.
        authHeader = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Rastreo histórico");
        trackings = new ArrayList();
        // The placeholder is added first, so it stays at index 0 before the server names are
        // appended.
        vendedorNames.add("--seleccionar--");
        dateTypes.add("CAPTURA");
        dateTypes.add("ENVIO");
        vendedorSpinner = (Spinner) findViewById(R.id.spinner_vendedor);
        dateTypeSpinner = (Spinner) findViewById(R.id.spinner_tipoFecha);
        startDate = (EditText) findViewById(R.id.editextinicio);
        endDate = (EditText) findViewById(R.id.editextfin);
        btnFecha = (ImageView) this.findViewById(R.id.btnFecha);
        final Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        // Starts the user request. It builds its own UsuarioApi client, so it does not depend on
        // trackingService, which is created further down.
        loadSupervisados();
        setupDateTypeSpinner();
        // Writes today's date into the field and into selectedDate, so a query without picking a
        // date covers the current day.
        updateDateFields();
        btnFecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(startDialogId);
            }
        });

        // verMapa and loadZones both call this service, so it must exist before either runs.
        trackingService = ApiConfig.getClient().create(RutaApi.class);
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        // Only startDialogId produces a dialog; any other id yields null.
        switch (id) {
            case startDialogId:
                return new DatePickerDialog(this, dateSetListener,
                        year, month, day);

        }
        return null;
    }
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            TrackingVendedorActivity.this.year = year;
            TrackingVendedorActivity.this.month = month;
            TrackingVendedorActivity.this.day = day;
            // month arrives 0-based, matching the stored fields, and updateDateFields refreshes
            // both the shown text and selectedDate.
            updateDateFields();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("************* on resume activity");
        // Each return to this screen, for example back from the map, starts with an empty list, so
        // earlier points are not sent again.
        trackings = new ArrayList();
    }

    public void verMapa(View v) {
        zonas.clear();
        zonaLimites.clear();
        if(this.selectedUser == null){
            System.out.println("------------- Empty Filters");
            Toast.makeText(this, "Favor seleccione un usuario", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingDialog();
        // Both range bounds get selectedDate, so the query spans exactly the picked day; dateType
        // tells the server whether to filter on capture or send time.
        Call<JsonElement> call = trackingService.getRastreo(authHeader, selectedDate, selectedDate, dateType ,selectedUser);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    // Each element holds a nested "usuario" object and flat tracking fields;
                    // numeric codes are read with getAsInt() and text with getAsString().
                    JsonArray jsonArray = response.body().getAsJsonObject().get("trackings").getAsJsonArray();
                    System.out.println("trackings size: "+ jsonArray.size());
                    // A field missing from an element makes get(...) return null and the chained
                    // getAs call throw inside this callback.
                    for (int i = 0; i < jsonArray.size(); i++) {

                        UsuarioModel usuario = UsuarioModel.builder()
                                .codUsuario(jsonArray.get(i).getAsJsonObject().get("usuario").getAsJsonObject().get("codusuario").getAsInt())
                                .usuario(jsonArray.get(i).getAsJsonObject().get("usuario").getAsJsonObject().get("usuario").getAsString())
                                .nombrePersona(jsonArray.get(i).getAsJsonObject().get("usuario").getAsJsonObject().get("nombrepersona").getAsString())
                                .build();

                        TrackingModel tracking = TrackingModel.builder()
                                .trackingCode(jsonArray.get(i).getAsJsonObject().get("codtracking").getAsString())
                                .userCode(jsonArray.get(i).getAsJsonObject().get("codusuario").getAsInt())
                                .user(usuario)
                                .gpsActive(jsonArray.get(i).getAsJsonObject().get("gpsactivo").getAsString())
                                .imei(jsonArray.get(i).getAsJsonObject().get("imei").getAsString())
                                .latitude(jsonArray.get(i).getAsJsonObject().get("latitud").getAsString())
                                .longitude(jsonArray.get(i).getAsJsonObject().get("longitud").getAsString())
                                .trackingNumber(jsonArray.get(i).getAsJsonObject().get("nrotracking").getAsInt())
                                .status(jsonArray.get(i).getAsJsonObject().get("tipored").getAsString())
                                .precision(jsonArray.get(i).getAsJsonObject().get("version").getAsString())
                                .battery(jsonArray.get(i).getAsJsonObject().get("bateria").getAsInt())
                                .captureDate(DateUtil.fromTimestamp(jsonArray.get(i).getAsJsonObject().get("fechacaptura").getAsLong()))
                                .sendDate(DateUtil.fromTimestamp(jsonArray.get(i).getAsJsonObject().get("fechaenvio").getAsLong()))
                                .build();

                        trackings.add(tracking);

                    }
                    System.out.println("total trackings vendedor: "+ trackings.size());
                    // An empty result only shows a message and never opens the map.
                    if(trackings.isEmpty()) {
                        Toast.makeText(TrackingVendedorActivity.this, "No existen rastreos", Toast.LENGTH_SHORT).show();
                    } else {
                        // loadZones blocks until its response arrives, so it runs off the main
                        // thread, and zonas and zonaLimites are full before they go into the Intent.
                        new Thread(() -> {
                            loadZones();
                            runOnUiThread(() -> startActivity(new Intent(TrackingVendedorActivity.this, MapsTrackingActivity.class)
                                    .putExtra("trackingsVendedor", (Serializable) trackings)
                                    .putExtra("zonaList", (Serializable)zonas)
                                    .putExtra("zonalimiteList", (Serializable) zonaLimites)));
                        }).start();
                    }
                } else {
                    // A non-2xx response leaves trackings unchanged and only shows an error.
                    Toast.makeText(TrackingVendedorActivity.this, "Error al realizar la consulta", Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed on every response path, and in onFailure() when the call fails.
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                loadingDialog.dismiss();
            }
        });
    }

    private void setupDateTypeSpinner(){
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, dateTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dateTypeSpinner.setAdapter(adapter);

        dateTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // dateTypes holds only CAPTURA and ENVIO, so this check always passes and dateType
                // becomes the chosen label.
                if(!item.toString().equalsIgnoreCase("--seleccionar--")) {
                    dateType = item.toString();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                dateType = null;
            }
        });
    }

    private void loadSupervisados() {
        showLoadingDialog();
        UsuarioApi service = ApiConfig.getClient()
                .create(UsuarioApi.class);
        Call<ResponseBody> call = service.getUsuario(authHeader, this.loginUser.getCodusuario());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.isSuccessful()) {
                        // Dismissed before parsing, so the dialog is already gone if the parsing
                        // below throws and is caught.
                        loadingDialog.dismiss();
                        // The body is read as a raw string and parsed here; string() can throw
                        // IOException, which is why the try is needed.
                        JsonArray list = new JsonParser().parse(response.body().string()).getAsJsonObject()
                                .get("supervisados").getAsJsonArray();
                        for (JsonElement u : list) {
                            UsuarioModel usuario = UsuarioModel.builder()
                                    .codUsuario(u.getAsJsonObject().get("codusuario").getAsInt())
                                    .usuario(u.getAsJsonObject().get("usuario").getAsString())
                                    .nombrePersona(u.getAsJsonObject().get("nombrepersona").getAsString())
                                    .build();
                            supervisados.add(usuario);
                        }
                        System.out.println("******************* Cantidad supervisados: " + supervisados.size());
                        // Names go after the placeholder. vendedorNames is never cleared, so this
                        // runs once per onCreate.
                        for (UsuarioModel usuario : (List<UsuarioModel>) supervisados) {
                            vendedorNames.add(usuario.getNombrePersona());
                        }
                    }else {
                        loadingDialog.dismiss();
                        Toast.makeText(TrackingVendedorActivity.this, "No hay datos de usuario", Toast.LENGTH_SHORT).show();
                    }
                    // The adapter is bound after both successful and unsuccessful responses; after
                    // an unsuccessful one, the spinner offers only the placeholder. An exception
                    // while parsing skips the binding altogether.
                    ArrayAdapter adapter = new ArrayAdapter(TrackingVendedorActivity.this, R.layout.support_simple_spinner_dropdown_item, vendedorNames);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    vendedorSpinner.setAdapter(adapter);

                    vendedorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            Object item = parent.getItemAtPosition(position);
                            for (UsuarioModel u : (List<UsuarioModel>)supervisados) {
                                // Matches by name, ignoring case. The placeholder matches nobody,
                                // so selectedUser keeps its previous value; when two people share
                                // a name, the last one in the list wins.
                                if (u.getNombrePersona().equalsIgnoreCase(item.toString())) {
                                    selectedUser = u.getCodUsuario().toString();
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                            selectedUser = null;
                        }
                    });
                } catch (IOException | RuntimeException ex) {
                    ex.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loadingDialog.dismiss();
            }
        });
    }

    // Blocking request, executed on the calling thread, which must not be the main thread
    private void loadZones() {
        // Runs on the worker thread and reads selectedUser and selectedDate as they are at that
        // moment.
        Call<JsonElement> call = trackingService.getRutasZonas(authHeader, selectedUser, selectedDate, selectedDate);
        try {
            // execute() waits for the response. An unsuccessful response leaves both lists empty,
            // and the map still opens without zones.
            Response<JsonElement> response = call.execute();
            if(response.isSuccessful()) {
                for (JsonElement element: response.body().getAsJsonArray()) {
                    // The body is an array of routes, each holding a "zonas" array; zones from all
                    // routes go into one flat list.
                    JsonArray ruta = element.getAsJsonObject().get("zonas").getAsJsonArray();
                    for(JsonElement zone: ruta) {
                        JsonObject zonaObject = zone.getAsJsonObject();
                        Zone z = new Zone();
                        z.setZoneCode(zonaObject.get("codzona").getAsInt());
                        z.setZoneName(zonaObject.get("nombrezona").getAsString());
                        z.setColor(zonaObject.get("color").getAsString());
                        zonas.add(z);
                        JsonArray limites = zonaObject.get("zonalimites").getAsJsonArray();
                        for (JsonElement limite: limites) {
                            JsonObject limiteObject = limite.getAsJsonObject();
                            ZoneLimit zl = new ZoneLimit();
                            // Each limit is tagged with its parent zone's code, so limits in the
                            // flat list can be grouped back by zone.
                            zl.setZoneCode(zonaObject.get("codzona").getAsInt());
                            zl.setZoneLimitCode(limiteObject.get("codzonalimite").getAsInt());
                            // Coordinates are read as doubles and stored as strings; a JSON -25.3
                            // becomes "-25.3".
                            zl.setLatitude(String.valueOf(limiteObject.get("latitud").getAsDouble()));
                            zl.setLongitude(String.valueOf(limiteObject.get("longitud").getAsDouble()));
                            zl.setSequence(limiteObject.get("secuencia").getAsInt());
                            zonaLimites.add(zl);
                        }
                    }
                }
            }
        } catch (IOException ex) {
            // An I/O failure is rethrown unchecked on the worker thread, so runOnUiThread and
            // startActivity are never reached.
            throw new RuntimeException(ex);
        }
    }

    private void updateDateFields()
    {
        // For year Y, month index 0 and day 5, the field shows "5-1-Y" and selectedDate becomes
        // "Y-1-5".
        startDate.setText(new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year));
        selectedDate = new StringBuilder().append(year).append("-").append(month + 1).append("-").append(day).toString();
    }

    /**
     * Builds a new non-cancelable dialog on each call, with a spinner and the text "Cargando mapa
     * ...". It stores the dialog in loadingDialog, replacing any earlier reference, and the
     * request callbacks dismiss whichever dialog that field holds.
     */
    public void showLoadingDialog() {

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(30, 30, 30, 30);
        layout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        layout.setLayoutParams(params);

        progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0,0,30,0);
        progressBar.setLayoutParams(params);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;
        TextView tvText = new TextView(this);
        tvText.setText("Cargando mapa ...");
        tvText.setTextColor(Color.parseColor("#000000"));
        tvText.setTextSize(20);
        tvText.setLayoutParams(params2);

        layout.addView(progressBar);
        layout.addView(tvText);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(layout);
        loadingDialog = builder.create();
        loadingDialog.show();

        // Width and height are set after show() so they override the sizes the dialog applies when
        // shown, and the window wraps the spinner and text.
        if (loadingDialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(loadingDialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            loadingDialog.getWindow().setAttributes(layoutParams);
        }
    }
}
