/*
 * Lets the user choose a start date and an end date, then fetches the collections sent in that
 * range from a remote API through Retrofit. Two date pickers write into the shared year, month and
 * day fields, then format those fields into a visible label and a query string. cobranzasEnviadas
 * sends the query with the session's company, branch and user codes and parses the JSON array
 * response into CollectionInfoModel objects held in a static list. It opens
 * InformeCobranzaFechaActivity when at least one record arrives. Both dates start as today.
 */
package mobile.com.py.mbusinessapp.cobranza;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.pdf.CollectionInfoModel;
import app.util.DateUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mobile.com.py.mbusinessapp.Menu;
import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.cobranza.informes.InformeCobranzaFechaActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import network.ApiConfig;
import api.CobranzaApi;

public class CobranzaFechaActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity; it is cleared at the start of each search and filled
     * before the report activity is started.
     */
    public static List<CollectionInfoModel> cobranzasEnviadas = new ArrayList<>();
    private EditText fechaInicioField;
    private EditText fechaFinField;
    private ImageView btnInicio;
    private ImageView btnFin;
    /**
     * year, month and day are shared by both pickers: whichever date was set last seeds the next
     * dialog, and month is zero-based, as Calendar and DatePicker supply it.
     */
    private int year;
    private int month;
    private int day;
    private String fechaInicio;
    private String fechaFin;
    private ProgressDialog progressDialog;
    /**
     * Dialog ids passed to showDialog and matched in onCreateDialog.
     */
    final int DIALOG_INICIO = 1;
    final int DIALOG_FIN = 2;
    /**
     * Both listeners first store the picked date in the shared fields, then call their own label
     * method, which reads those fields.
     */
    private DatePickerDialog.OnDateSetListener startDateListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    CobranzaFechaActivity.this.year = year;
                    CobranzaFechaActivity.this.month = monthOfYear;
                    CobranzaFechaActivity.this.day = dayOfMonth;
                    updateStartLabel();
                }
            };
    private DatePickerDialog.OnDateSetListener endDateListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    CobranzaFechaActivity.this.year = year;
                    CobranzaFechaActivity.this.month = monthOfYear;
                    CobranzaFechaActivity.this.day = dayOfMonth;
                    updateEndLabel();
                }
            };

    /**
     * Adds 1 to the zero-based month and writes no zero padding: day 5 of month index 0 shows as
     * 5-1-<year> and is sent as <year>-1-5 in fechaFin.
     */
    private void updateEndLabel() {
        this.fechaFinField.setText(new StringBuilder().append(day).append("-")
                .append(month + 1).append("-").append(year));
        fechaFin = year + "-" + (month + 1) + "-" + day;
    }

    /**
     * Formats the same way as updateEndLabel, but stores the query string in fechaInicio.
     */
    private void updateStartLabel() {
        this.fechaInicioField.setText(new StringBuilder().append(day).append("-")
                .append(month + 1).append("-").append(year));
        fechaInicio = year + "-" + (month+1) + "-" + day;
    }

    public void cobranzasEnviadas(View view) {

        // The indeterminate progress dialog blocks the screen until either callback dismisses it.
        progressDialog = ProgressDialog.show(this, "Espere por favor", "Buscando...", true);
        cobranzasEnviadas.clear();

        // The request carries the auth header, the company, branch and user codes from the Menu
        // session, and the two year-month-day strings.
        CobranzaApi cobranzaApi = ApiConfig.getClient().create(CobranzaApi.class);

        Call<ResponseBody> call = cobranzaApi.getReporteCobranzas(Menu.authHeader, Menu.session.getCodempresa(), Menu.session.getCodsucursal(), Menu.session.getCodusuario(), fechaInicio, fechaFin);
        // enqueue runs the call asynchronously, and Retrofit delivers these callbacks on the
        // Android main thread, so they can show toasts and start activities.
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    JSONArray cobJson = null;
                    try {
                        // body().string() reads the whole body. A malformed array or a missing key
                        // in any object throws JSONException, which is only logged: the list keeps
                        // the objects parsed before the failure, and no report opens.
                        cobJson = new JSONArray(response.body().string());
                        if (cobJson.length() > 0){
                            for (int i = 0; i < cobJson.length(); i++) {
                                CollectionInfoModel collectionInfo = new CollectionInfoModel();
                                JSONObject jsonObject = cobJson.getJSONObject(i);
                                collectionInfo.setCollectionCode(jsonObject.getInt("codcobranza"));
                                // Timestamps arrive as epoch numbers and are converted by
                                // DateUtil.fromTimestamp.
                                collectionInfo.setCollectionDate(DateUtil.fromTimestamp(jsonObject.getLong("fechacobro")));
                                collectionInfo.setErpDocNumber(jsonObject.getString("nrodocerp"));
                                collectionInfo.setEntryCode(jsonObject.getInt("codentrada"));
                                collectionInfo.setTruckErpCode(jsonObject.getString("codcamionerp"));
                                collectionInfo.setDriverErpCode(jsonObject.getString("codchofererp"));
                                collectionInfo.setCollectionDetailCode(jsonObject.getInt("codcobranzadetalle"));
                                // get returns JSONObject.NULL for a JSON null, and
                                // JSONObject.NULL.equals(null) is true, so these checks skip the
                                // date and bank setters when the server sends null and leave those
                                // fields unset.
                                if (!jsonObject.get("fechaemision").equals(null)) {
                                    collectionInfo.setIssueDate(DateUtil.fromTimestamp(jsonObject.getLong("fechaemision")));
                                }
                                if (!jsonObject.get("fechavencimiento").equals(null)) {
                                    collectionInfo.setDueDate(DateUtil.fromTimestamp(jsonObject.getLong("fechavencimiento")));
                                }
                                collectionInfo.setAmount(jsonObject.getInt("monto"));
                                collectionInfo.setAccountNumber(jsonObject.getString("nrocuenta"));
                                collectionInfo.setReferenceNumber(jsonObject.getString("nroref"));
                                if (!jsonObject.get("codbanco").equals(null)) {
                                    collectionInfo.setBankCode(jsonObject.getInt("codbanco"));
                                }
                                collectionInfo.setBankName(jsonObject.getString("bancodesc"));
                                collectionInfo.setPaymentMethodCode(jsonObject.getInt("codmediopago"));
                                collectionInfo.setPaymentMethodName(jsonObject.getString("mediopagodesc"));
                                collectionInfo.setStatus(jsonObject.getString("estado"));
                                collectionInfo.setErpClientCode(jsonObject.getString("codclienteerp"));
                                collectionInfo.setClientName(jsonObject.getString("clientedescerp"));
                                collectionInfo.setRecipientErpCode(jsonObject.getString("destinatarioerp"));
                                collectionInfo.setRecipientName(jsonObject.getString("destinatariodescerp"));
                                cobranzasEnviadas.add(collectionInfo);
                            }
                            // Only a non-empty result opens the report; an empty array shows a
                            // toast instead.
                            Intent intent = new Intent(CobranzaFechaActivity.this, InformeCobranzaFechaActivity.class);
                            startActivity(intent);

                        } else {
                            Toast.makeText(CobranzaFechaActivity.this, "No hay Cobranzas", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A non-2xx status reports only the HTTP code.
                    Toast.makeText(CobranzaFechaActivity.this,"Error: "+response.code(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the progress dialog and shows the user no message.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cobranza_fecha);

        this.fechaInicioField = (EditText) findViewById(R.id.editextinicio);
        this.fechaFinField = (EditText) findViewById(R.id.editextfin);
        this.btnInicio = findViewById(R.id.btninicio);
        this.btnFin = findViewById(R.id.btnfin);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Cobranzas enviadas");
        // get the current date
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // display the current date
        updateStartLabel();
        updateEndLabel();

        btnInicio.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Uses the deprecated managed-dialog call; the id is resolved in onCreateDialog.
                showDialog(DIALOG_INICIO);
            }
        });

        btnFin.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                showDialog(DIALOG_FIN);
            }
        });
    }

    @Override
    @SuppressWarnings("deprecation")
    protected Dialog onCreateDialog(int id) {
        // Each picker opens on the current shared date fields and reports back through its own
        // listener; an unknown id returns null.
        switch (id) {
            case DIALOG_INICIO:
                // open the date picker on the last chosen date
                return new DatePickerDialog(this, startDateListener, year, month,
                        day);
            case DIALOG_FIN:
                return new DatePickerDialog(this, endDateListener, year, month,
                        day);
        }
        return null;
    }


}
