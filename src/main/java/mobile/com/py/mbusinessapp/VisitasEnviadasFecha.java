/*
 * Lets the user pick a date range, fetches the sent visits in it from the server and opens
 * VisitasEnviadas with them. Two date pickers share the year, month and day fields, and each one
 * formats one bound. The search action shows a progress dialog and starts the request from a
 * background thread. The reply reaches onResponse, which parses each JSON visit into a VisitModel,
 * refills the public static enviadas list the next screen reads, and passes both bounds as intent
 * extras.
 */
package mobile.com.py.mbusinessapp;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.data.ConfigDao;
import app.data.SalesFormDao;
import app.model2.VisitModel;
import net.ApiRequestTask;
import net.AsyncResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitasEnviadasFecha extends AppCompatActivity implements AsyncResponse {

    EditText startDateField;
    EditText endDateField;
    ImageView startDateButton;
    ImageView endDateButton;
    ProgressDialog progressDialog;
    ConfigDao userService;
    String startDateText;
    String endDateText;
    /**
     * Shared by both pickers and both formatters, so a picker first opened after the other has set
     * a date starts from that date; month is zero-based as in Calendar.
     */
    int year;
    int month;
    int day;
    /**
     * Same values as the literal ids passed to showDialog and switched on in onCreateDialog.
     */
    final int dateInicioId = 1;
    final int dateFinId = 2;
    List visitList = new ArrayList();
    /**
     * Filled by onResponse and read by reference in VisitasEnviadas; cleared at the start of every
     * response, failed ones included.
     */
    public static ArrayList enviadas = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitas_enviadas_fecha);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Visitas Enviadas");
        startDateField = (EditText) findViewById(R.id.editextinicio);
        endDateField = (EditText) findViewById(R.id.editextfin);
        startDateButton = (ImageView) findViewById(R.id.btninicio);
        endDateButton = (ImageView) findViewById(R.id.btnfin);

        Calendar cal = Calendar.getInstance();

        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so both bounds start at
        // today and a search can run without opening a picker.
        year = cal.get(1);
        month = cal.get(2);
        day = cal.get(5);
        this.updateStartDateText();
        this.updateEndDateText();
        startDateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // showDialog hands the id to onCreateDialog on first use and reuses that dialog on
                // later calls.
                VisitasEnviadasFecha.this.showDialog(1);
            }
        });
        endDateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VisitasEnviadasFecha.this.showDialog(2);
            }
        });
    }

    private DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            VisitasEnviadasFecha.this.year = year;
            VisitasEnviadasFecha.this.month = month;
            VisitasEnviadasFecha.this.day = day;
            VisitasEnviadasFecha.this.updateStartDateText();
        }
    };
    private DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            VisitasEnviadasFecha.this.year = year;
            VisitasEnviadasFecha.this.month = month;
            VisitasEnviadasFecha.this.day = day;
            VisitasEnviadasFecha.this.updateEndDateText();
        }
    };

    private void updateStartDateText() {
        // The field shows day-month-year while the stored text is year-month-day for the request
        // and the next screen; month gets 1 added and no part is zero padded.
        startDateField.setText(day + "-" + (month + 1) + "-" + year);
        startDateText = year + "-" + (month + 1) + "-" + day;
    }

    private void updateEndDateText() {
        endDateField.setText(day + "-" + (month + 1) + "-" + year);
        endDateText = year + "-" + (month + 1) + "-" + day;
    }

    protected void searchSentVisits() {
        ApiRequestTask task = new ApiRequestTask(this);
        task.delegate = this;
        userService = new ConfigDao(getApplicationContext());
        // delegate is this activity, so the reply is handled in onResponse; the path carries both
        // stored bounds and the user code of the first config row, whose auth value is also sent.
        task.execute("GET", "/private/visitas?fechainicio=" + startDateText + "&fechafin=" + endDateText + "&codusuario=" + userService.findFirstConfig().getCodusuario(), userService.findFirstConfig().getAuth());
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Both pickers open on the shared fields; an unknown id gets null.
        switch (id) {
            case 1:
                return new DatePickerDialog(this, startDateListener, year, month, day);

            case 2:
                return new DatePickerDialog(this, endDateListener, year, month, day);
        }
        return null;
    }

    public void pedidosEnviados(View view) {
        // Indeterminate progress dialog, dismissed in onResponse and again by the thread below.
        progressDialog = ProgressDialog.show(VisitasEnviadasFecha.this, "Espere por favor", "Buscando...", true);
        (new Thread(new Runnable() {
            public void run() {
                try {
                    // prepare gives this new thread a Looper before the request is started from
                    // it; after starting it the thread sleeps ten seconds and then dismisses the
                    // dialog whether or not a reply came, only logging any exception.
                    Looper.prepare();
                    VisitasEnviadasFecha.this.searchSentVisits();
                    Thread.sleep(10000L);
                } catch (Exception e) {
                    Log.e("error al buscar", e.getMessage());
                }

                VisitasEnviadasFecha.this.progressDialog.dismiss();
            }
        })).start();

    }

    @Override
    public void onResponse(String response) {
        // Clearing before any check means a failed or empty reply leaves nothing from an earlier
        // search.
        this.progressDialog.dismiss();
        enviadas.clear();
        new SalesFormDao(this);
        if (response != null && !response.isEmpty()) {
            // The reply is expected as "status|body". Only status "200" is parsed, and a missing
            // body is read as an empty list.
            String[] parts = response.split("\\|");
            String codigo = parts[0];
            // Any status other than 200 shows the connection toast without parsing.
            if (codigo.equals("200")) {
                JSONArray resultado = null;
                try {
                    // A JSONException on any element ends the loop; visits parsed before it stay
                    // in the list, and the next screen still opens if there is at least one.
                    resultado = new JSONArray(parts.length > 1 ? parts[1] : "[]");
                    for (int i = 0; i < resultado.length(); i++) {
                        VisitModel visita = new VisitModel();
                        JSONObject jsonObject = resultado.getJSONObject(i);

                        int codVisita = jsonObject.getInt("codvisita");
                        visita.setCodVisita(codVisita);

                        // estadosvisita, usuario and cliente must be present objects;
                        // getJSONObject throws when one is missing, ending the parse as above.
                        JSONObject objetoEstadoVisita = jsonObject.getJSONObject("estadosvisita");

                        JSONObject objetoUsuario = jsonObject.getJSONObject("usuario");
                        visita.setCodUsuario(objetoUsuario.getInt("codusuario"));

                        JSONObject objetoCliente = jsonObject.getJSONObject("cliente");
                        visita.setRazonSocial(objetoCliente.getString("razonsocial"));
                        visita.setCodClienteErp(objetoCliente.getString("codclienteerp"));
                        visita.setDireccion(objetoCliente.getString("direccion"));
                        visita.setTelefono(objetoCliente.getString("telefono"));
                        visita.setCelular(objetoCliente.getString("celular"));
                        visita.setCodCliente(objetoCliente.getInt("codcliente"));

                        visita.setCodEstadoVisita(objetoEstadoVisita.getInt("codestadovisita"));

                        // isNull is true for a missing or JSON null pedido; such a visit gets an
                        // empty sale type and zero amounts, so it counts as a visit but adds
                        // nothing to the totals.
                        if (!(jsonObject.isNull("pedido"))) {
                            JSONObject objetoPedido = jsonObject.getJSONObject("pedido");
                            JSONObject objetoFormaVenta = objetoPedido.getJSONObject("formaventa");
                            visita.setTipoVenta(objetoFormaVenta.getString("nombreformaventa"));
                            visita.setSubtotal(objetoPedido.getDouble("totalpedido"));
                            visita.setSubtotalNeto(objetoPedido.getDouble("totalneto"));
                            visita.setSubtotalPeso(objetoPedido.getDouble("totalpeso"));
                            visita.setSubtotalIva(objetoPedido.getDouble("totaliva"));
                            visita.setEstado("Enviado");
                        } else {
                            visita.setTipoVenta("");
                            visita.setSubtotal(new Double(0));
                            visita.setSubtotalNeto(0.0);
                            visita.setSubtotalPeso(0.0);
                            visita.setSubtotalIva(0.0);
                            visita.setEstado("Enviado");
                        }
                        enviadas.add(visita);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Opens the next screen only when at least one visit was parsed, passing both
                // year-month-day bounds under the keys it reads.
                if (enviadas.size() > 0) {
                    Intent intent = new Intent(getApplicationContext(), VisitasEnviadas.class);
                    intent.putExtra("fechainicio", startDateText);
                    intent.putExtra("fechafin", endDateText);
                    startActivity(intent);

                } else {
                    Toast.makeText(this, "No hay visitas enviadas", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "No se puede conectar al servidor", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null or empty reply is treated as a connection error.
            Toast.makeText(this, "Error de conexión", Toast.LENGTH_SHORT).show();
        }
    }

}
