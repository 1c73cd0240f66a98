/*
 * Lets the user pick a start and an end date, asks the server for the census records sent in that
 * range, and opens CensosEnviados when any come back. Both date pickers write into the shared
 * anio, mes and dia fields and then copy them into one field's display text and query text. The
 * send button shows a progress dialog and calls consultarCensos on a worker thread. RestTask
 * reports to onCensosRecibidos, which parses the reply into the static censosEnviados list that
 * CensosEnviados then reads.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.rest.RestTask;
import api.CensosResponseListener;
import app.data.ConfigDao;
import app.model2.Channel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CensosEnviadosFecha extends AppCompatActivity implements CensosResponseListener{

    EditText campoFechaInicio;
    EditText campoFechaFin;
    ImageView btnFechaInicio;
    ImageView btnFechaFin;
    Button buttonEnviar;
    final int dialogInicio = 1;
    final int dialogFin = 2;
    int anio;
    int mes;
    int dia;
    String fechaInicioTexto;
    String fechaFinTexto;
    ConfigDao sesionHelper;
    ProgressDialog dialogoProgreso;
    /**
     * Static so CensosEnviados can read it; onCensosRecibidos clears it on every reply, so it
     * holds only the latest result.
     */
    public static ArrayList censosEnviados=new ArrayList();

    List listaAuxiliar = new ArrayList();

    /**
     * Listeners para obtener las fechas seleccionadas tanto para
     * la fecha de inicio como para la fecha de fin.
     */
    private DatePickerDialog.OnDateSetListener listenerFechaInicio = new DatePickerDialog.OnDateSetListener()
    {
        public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth)
        {
            // Both listeners overwrite the same three fields, so the date picked last, in either
            // picker, is what those fields hold afterwards.
            anio = year;
            mes = monthOfYear;
            dia = dayOfMonth;
            onFechaInicioSeleccionada(CensosEnviadosFecha.this);
        }
    };

    private DatePickerDialog.OnDateSetListener listenerFechaFin = new DatePickerDialog.OnDateSetListener()
    {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            anio = year;
            mes = monthOfYear;
            dia = dayOfMonth;
            onFechaFinSeleccionada(CensosEnviadosFecha.this);
        }
    };

    static void onFechaInicioSeleccionada(CensosEnviadosFecha activity)
    {
        activity.actualizarFechaInicio();
    }

    static void onFechaFinSeleccionada(CensosEnviadosFecha activity)
    {
        activity.actualizarFechaFin();
    }

    private void actualizarFechaFin()
    {
        //Llenamos fecha fin con la seleccionada/cargada en el selector.
        campoFechaFin.setText(String.valueOf(dia) + "-" + String.valueOf(mes + 1) + "-" + String.valueOf(anio));
        // The month is zero-based as given by DatePicker and Calendar, hence the +1, and no zero
        // padding is added: day 5 of month index 2 in year Y shows as "5-3-Y" and is sent as
        // "Y-3-5".
        fechaFinTexto=String.valueOf(anio)+"-"+String.valueOf(mes+1)+"-"+String.valueOf(dia);
    }

    private void actualizarFechaInicio() {
        //Llenamos fecha inicio con la seleccionada/cargada en el selector.
        campoFechaInicio.setText(String.valueOf(dia) + "-" + String.valueOf(mes + 1) + "-" +String.valueOf(anio));
        fechaInicioTexto=String.valueOf(anio)+"-"+String.valueOf(mes+1)+"-"+String.valueOf(dia);
    }

    protected void consultarCensos(){
        RestTask peticion = new RestTask(CensosEnviadosFecha.this);
        peticion.listener=this;
        sesionHelper=new ConfigDao(getApplicationContext());
          // Setting listener to this routes the reply to onCensosRecibidos. The query carries both
          // date texts plus codempresa and codusuario from the first stored config, and the
          // config's auth value goes in as the third argument.
          peticion.execute("GET", "/private/censo?fechainicio="+fechaInicioTexto+"&fechafin="+fechaFinTexto+"&codempresa="+sesionHelper.findFirstConfig().getCodempresa()+"&codusuario="+sesionHelper.findFirstConfig().getCodusuario(), sesionHelper.findFirstConfig().getAuth());
    }

    public void censosEnviados(View view){

        dialogoProgreso = ProgressDialog.show(CensosEnviadosFecha.this, "Espere por favor", "Buscando...", true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Gives this new worker thread a Looper, so code run here that expects one on
                    // its thread finds it; a fresh thread has none, so this does not throw.
                    Looper.prepare();
                    consultarCensos();

                    // The progress dialog is dismissed after ten seconds even if no reply has
                    // come; onCensosRecibidos also dismisses it when a reply arrives.
                    Thread.sleep(10000);

                } catch (Exception e) {
                    Log.e("error al buscar", e.getMessage());
                }
                dialogoProgreso.dismiss();
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_censos_enviados_fecha);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Clientes Enviados");

        campoFechaInicio = (EditText)findViewById(R.id.editextinicio);
        campoFechaFin = (EditText)findViewById(R.id.editextfin);
        btnFechaInicio= (ImageView) findViewById(R.id.btninicio);
        btnFechaFin= (ImageView) findViewById(R.id.btnfin);
        buttonEnviar= (Button) findViewById(R.id.buttonEnviar);
        buttonEnviar.setOnClickListener(this::censosEnviados);

        // Both dates start as today, so pressing send without picking anything queries a single
        // day.
        final Calendar c = Calendar.getInstance();

        anio= c.get(Calendar.YEAR);
        mes= c.get(Calendar.MONTH);
        dia= c.get(Calendar.DAY_OF_MONTH);

        actualizarFechaInicio();
        actualizarFechaFin();

        btnFechaInicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(dialogInicio);

            }
        });
        btnFechaFin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(dialogFin);
            }
        });
    }

    /**
     * The Activity calls this on the first showDialog for each id and reuses that dialog
     * afterwards, so each picker opens at the shared date as it stood when that picker was first
     * shown.
     */
    protected Dialog onCreateDialog(int id)
    {
        switch (id)
        {
            case dialogInicio:
                return new DatePickerDialog(CensosEnviadosFecha.this, listenerFechaInicio, anio, mes, dia);
            case dialogFin:
                return new DatePickerDialog(CensosEnviadosFecha.this, listenerFechaFin, anio, mes, dia);
        }
        return null;
    }

    @Override
    public void onCensosRecibidos(String response) {
        String[] respuesta;
        censosEnviados.clear();

        if (response != null && !response.isEmpty()) {
           // The reply has the form "status|body", and the pipe is escaped because split takes a
           // regex. "200|[...]" gives status "200" and the JSON array; with no pipe the body
           // defaults to "[]", and only the text up to a second pipe is parsed.
           respuesta = response.split("\\|");

            if (respuesta[0].equals("200")) {
        try {
                JSONArray json = new JSONArray(respuesta.length > 1 ? respuesta[1] : "[]");
                System.out.println("tamaño de json : " + json.length());
                for (int i = 0; i < json.length(); i++) {
                    Channel censo=new Channel();
                    JSONObject jsonObject;
                    jsonObject = json.getJSONObject(i);
                    // Each object maps codclientecenso to code, razonsocial to name, ruc to
                    // erpCode and direccion to shortName; a missing key throws and ends the loop,
                    // and the records added before it stay.
                    censo.setCode(jsonObject.getInt("codclientecenso"));
                   censo.setName(jsonObject.getString("razonsocial"));
                  censo.setErpCode(jsonObject.getString("ruc"));
                  censo.setShortName(jsonObject.getString("direccion"));
                    censosEnviados.add(censo);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
            // An empty list, whether from an empty array or a parse failure on the first item,
            // shows a notice instead of opening the list screen.
            if(censosEnviados.size()>0){
                startActivity(new Intent(getApplicationContext(), CensosEnviados.class));
            } else{
                Toast.makeText(CensosEnviadosFecha.this, "No hay Censos enviados",
                    Toast.LENGTH_SHORT).show();
            }
            }else{
                Toast.makeText(CensosEnviadosFecha.this, "No se puede conectar al servidor",
                        Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(CensosEnviadosFecha.this, "Error de conexión",
                    Toast.LENGTH_SHORT).show();
        }

        // Runs on every reply path, usually before the worker thread's ten-second wait ends.
        dialogoProgreso.dismiss();
    }
}
