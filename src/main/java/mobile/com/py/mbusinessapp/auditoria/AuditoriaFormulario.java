package mobile.com.py.mbusinessapp.auditoria;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.orm.SugarRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.audit.clients.CategoryAdapter;
import app.data.ClientDao;
import app.model.AuditAnswer;
import app.model.AuditImage;
import app.model.AuditoriaDetalle;
import app.model.Cliente;
import app.model.DataRecord;
import app.util.DateUtil;
import app.util.RecordStatus;
import app.util.SalesListLoader;
import app.util.VisitAuditHelper;
import mobile.com.py.mbusinessapp.Login;
import mobile.com.py.mbusinessapp.R;

/**
 * The audit form for one audit done (AUDITORIAMOBILE row codauditoriamobile, still open: ESTADO
 * NULL) of audit codauditoria for client codcliente. It shows the audit's active questions
 * (AUDITORIADETALLE, by ORDEN; a list of options separated by ";" gives a choice, otherwise free
 * text) and the photos taken (AUDITORIAIMG, CategoryAdapter). Saving stores the answers, marks the
 * audit finished and its images pending (TEMP) for the send job, and the client's assignment of
 * that audit as done.
 */
public class AuditoriaFormulario extends AppCompatActivity {
    private Integer codAuditoria;
    private Integer codCliente;
    private Integer codAuditoriaMobile;
    private final List<AuditoriaDetalle> preguntas = new ArrayList<>();
    private final List<View> respuestas = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private VisitAuditHelper auditHelper;

    /**
     * Name of the photo being taken, kept for the camera result (request code 1).
     */
    public static String photoFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("photoFileName")) {
            photoFileName = savedInstanceState.getString("photoFileName");
        }
        setContentView(R.layout.activity_auditoria_formulario);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Auditoria");

        Bundle extras = getIntent().getExtras();
        codAuditoria = extras.getInt("codauditoria");
        codCliente = extras.getInt("codcliente");
        codAuditoriaMobile = extras.getInt("codauditoriamobile");
        auditHelper = new VisitAuditHelper(this);

        List<DataRecord> auditorias = SugarRecord.find(DataRecord.class, "CODAUDITORIA = ?", String.valueOf(codAuditoria));
        if (auditorias.size() > 0) {
            ((TextView) findViewById(R.id.auditoria_titulo)).setText(auditorias.get(0).getNombre());
        }
        Cliente cliente = new ClientDao(this).getClientById(codCliente);
        ((TextView) findViewById(R.id.auditoria_cliente)).setText(cliente.getCodclienteerp() + " - " + cliente.getRazonsocial());

        // Answers saved before, when an audit already finished today is being changed
        List<AuditAnswer> anteriores = SugarRecord.find(AuditAnswer.class, "CODAUDITORIAMOBILE = ?", String.valueOf(codAuditoriaMobile));

        LinearLayout contenedor = findViewById(R.id.auditoria_preguntas);
        for (AuditoriaDetalle pregunta : SugarRecord.find(AuditoriaDetalle.class, "CODAUDITORIA = ?",
                new String[]{String.valueOf(codAuditoria)}, null, "ORDEN", null)) {
            if (Boolean.FALSE.equals(pregunta.getActivo())) {
                continue;
            }
            String anterior = "";
            for (AuditAnswer answer : anteriores) {
                if (pregunta.getCodauditoriadetalle() != null && pregunta.getCodauditoriadetalle().equals(answer.getCoddetalle())) {
                    anterior = answer.getRespuesta();
                }
            }
            TextView texto = new TextView(this);
            texto.setText(pregunta.getPregunta() + (Boolean.TRUE.equals(pregunta.getObligatorio()) ? " *" : ""));
            contenedor.addView(texto);
            View respuesta;
            if (pregunta.getOpciones() != null && !pregunta.getOpciones().trim().isEmpty()) {
                // The first, empty choice stands for no answer
                List<String> opciones = new ArrayList<>();
                opciones.add("");
                opciones.addAll(Arrays.asList(pregunta.getOpciones().split(";")));
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, opciones);
                adapter.setDropDownViewResource(R.layout.spinner_item);
                Spinner spinner = new Spinner(this);
                spinner.setAdapter(adapter);
                spinner.setSelection(Math.max(0, opciones.indexOf(anterior)));
                respuesta = spinner;
            } else {
                EditText editText = new EditText(this);
                editText.setText(anterior);
                respuesta = editText;
            }
            contenedor.addView(respuesta);
            preguntas.add(pregunta);
            respuestas.add(respuesta);
        }

        categoryAdapter = new CategoryAdapter(this, SalesListLoader.loadAuditDetails(String.valueOf(codCliente), String.valueOf(codAuditoria), codAuditoriaMobile), true);
        ((ListView) findViewById(R.id.auditoria_fotos)).setAdapter(categoryAdapter);

        findViewById(R.id.auditoria_foto).setOnClickListener(v -> tomarFoto());
        findViewById(R.id.auditoria_guardar).setOnClickListener(v -> guardar());
    }

    /**
     * The folder of the audit photos, Mbusinessapp/img/auditorias on the external storage (where
     * the send job looks for them).
     */
    private File getPhotoDir() {
        File carpeta = new File(Environment.getExternalStorageDirectory().getPath(), Login.AUDITORIAS_DIR);
        if (!carpeta.exists()) {
            carpeta.mkdirs();
        }
        return carpeta;
    }

    private void tomarFoto() {
        if (auditHelper.checkCameraPermission()) {
            photoFileName = "AUD_" + codAuditoriaMobile + "_" + System.currentTimeMillis() + ".jpg";
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri photoURI = FileProvider.getUriForFile(this, "mobile.com.py.mbusinessapp.fileprovider",
                    new File(getPhotoDir(), photoFileName));
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(cameraIntent, 1);
        }
    }

    /**
     * The photo taken (photoFileName) becomes an AUDITORIAIMG row of this audit, pending (TEMP).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            AuditImage image = new AuditImage();
            image.setMobileAuditCode(codAuditoriaMobile);
            image.setAuditCode(codAuditoria);
            image.setClientCode(codCliente);
            image.setImageRef(new File(getPhotoDir(), photoFileName).getAbsolutePath());
            image.setAuditImageLink(photoFileName);
            image.setStatus(RecordStatus.TEMP.name());
            image.setDate(DateUtil.formatDateTime(new Date()));
            image.save();
            categoryAdapter.replaceItems(SalesListLoader.loadAuditDetails(String.valueOf(codCliente), String.valueOf(codAuditoria), codAuditoriaMobile));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoFileName", photoFileName);
    }

    private String getRespuesta(View respuesta) {
        if (respuesta instanceof Spinner) {
            return String.valueOf(((Spinner) respuesta).getSelectedItem());
        }
        return ((EditText) respuesta).getText().toString().trim();
    }

    /**
     * Refused while a required question has no answer: the audit then stays open. Otherwise the
     * answers replace those saved before, the audit is finished (ESTADO TEMP) with its images
     * pending (ESTADOIMAGEN TEMP), and today's assignment of this audit to the client is done.
     */
    private void guardar() {
        List<AuditAnswer> answers = new ArrayList<>();
        for (int i = 0; i < preguntas.size(); i++) {
            String respuesta = getRespuesta(respuestas.get(i));
            if (Boolean.TRUE.equals(preguntas.get(i).getObligatorio()) && respuesta.isEmpty()) {
                Toast.makeText(this, "Debe responder: " + preguntas.get(i).getPregunta(), Toast.LENGTH_SHORT).show();
                return;
            }
            AuditAnswer answer = new AuditAnswer();
            answer.setCodauditoriamobile(codAuditoriaMobile);
            answer.setCoddetalle(preguntas.get(i).getCodauditoriadetalle());
            answer.setPregunta(preguntas.get(i).getPregunta());
            answer.setRespuesta(respuesta);
            answer.setOrden(preguntas.get(i).getOrden());
            answers.add(answer);
        }
        SugarRecord.deleteAll(AuditAnswer.class, "CODAUDITORIAMOBILE = ?", String.valueOf(codAuditoriaMobile));
        SugarRecord.saveInTx(answers);

        String ahora = DateUtil.formatDateTime(new Date());
        SugarRecord.executeQuery("UPDATE AUDITORIAMOBILE SET ESTADO = ?, ESTADOIMAGEN = ?, FECHAFIN = ?, FECHAMODIFICACION = ? WHERE CODAUDITORIAMOBILE = ?",
                RecordStatus.TEMP.name(), RecordStatus.TEMP.name(), ahora, ahora, String.valueOf(codAuditoriaMobile));
        SugarRecord.executeQuery("UPDATE AUDITORIACLIENTE SET ESTADO = 'REALIZADO' WHERE CODCLIENTE = ? AND CODAUDITORIA = ? AND FECHA = ?",
                String.valueOf(codCliente), String.valueOf(codAuditoria), DateUtil.formatDate(new Date()));

        Toast.makeText(this, "Auditoria guardada", Toast.LENGTH_SHORT).show();
        finish();
    }
}
