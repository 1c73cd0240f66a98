package mobile.com.py.mbusinessapp.reparto;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.orm.SugarRecord;

import adapters.DetalleSwipeAdapter;

import app.entrada.DetalleEntradaDao;
import app.entrada.EntradaDao;
import app.entrada.FormLoader;
import app.model.Cliente;
import app.model.DocEntry;
import app.model.DocEntryImage;
import app.model.EntryDetail;
import app.model.RejectReason;
import app.model3.RepartoProductoModel;
import app.reparto.fragment.PanelEntregados;
import app.reparto.fragment.RepartoPendienteFragment;
import app.reparto.fragment.RepartoRechazadoFragment;
import app.util.DateUtil;
import app.util.RecordStatus;
import app.util.SalesListLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobile.com.py.mbusinessapp.R;

/**
 * One document of the delivery visit: its lines, which the user can take off (the client does not
 * take them), then deliver the rest or reject the whole document with a reason; a photo of the
 * signed document can be attached. Started from RepartoDetalleActivity with codentrada, codcliente
 * and idvisisita.
 */
public class RepartoDetalleDoc extends AppCompatActivity implements DetalleSwipeAdapter.OnDeleteListener {

    private static final int MENU_ENTREGAR = 1, MENU_RECHAZAR = 2, MENU_FOTO = 3;
    private static final int REQUEST_FOTO = 3;

    // Read by DevolucionAdapter while this document is open.
    public static Integer codEntrada;
    private Integer codCliente;
    private Integer idVisita;
    private ListView listView;
    private DetalleSwipeAdapter adapter;
    private ArrayList items;
    private DocEntry docEntry;
    private EntradaDao entradaDao;
    private DetalleEntradaDao detalleDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The product list layout; its search controls are not used for a single document.
        setContentView(R.layout.activity_reparto_producto_factura);
        findViewById(R.id.search_field).setVisibility(View.GONE);
        findViewById(R.id.burcar_codigo).setVisibility(View.GONE);
        findViewById(R.id.id_teclado).setVisibility(View.GONE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        listView = findViewById(R.id.list_view);

        entradaDao = new EntradaDao(this);
        detalleDao = new DetalleEntradaDao(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            codEntrada = bundle.getInt("codentrada");
            codCliente = bundle.getInt("codcliente");
            idVisita = bundle.getInt("idvisisita");
        }

        List<DocEntry> docs = SugarRecord.find(DocEntry.class, "CODENTRADA = ?", codEntrada.toString());
        docEntry = docs.get(0);
        getSupportActionBar().setTitle(docEntry.getNrodocerp());
        getSupportActionBar().setSubtitle("Total : " + RepartoActivity.decimalFormat.format(docEntry.getTotaldoc()));

        items = SalesListLoader.loadEntryDetails(this, codEntrada, RecordStatus.PENDIENTE.name());
        adapter = new DetalleSwipeAdapter(this, items);
        adapter.setListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_ENTREGAR, Menu.NONE, "Entregar");
        menu.add(Menu.NONE, MENU_RECHAZAR, Menu.NONE, "Rechazar");
        menu.add(Menu.NONE, MENU_FOTO, Menu.NONE, "Foto");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_ENTREGAR:
                entregar();
                return true;
            case MENU_RECHAZAR:
                mostrarDialogoRechazo();
                return true;
            case MENU_FOTO:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_FOTO);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A line taken off is not delivered: confirmed quantity 0 and ITEMELIMINADO set, so the
     * document is delivered in part.
     */
    @Override
    public void onDelete(int position) {
        EntryDetail detalle = SugarRecord.findById(EntryDetail.class, ((RepartoProductoModel) items.get(position)).getId().longValue());
        detalle.setCantidadconfirmada(0.0);
        detalle.setItemeliminado(true);
        detalle.save();
        items.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * The lines left are delivered in full; document and lines move to ENTREGADO and the
     * document is marked for sending (ESTADOENVIO TEMP).
     */
    public void entregar() {
        for (Object item : items) {
            EntryDetail detalle = SugarRecord.findById(EntryDetail.class, ((RepartoProductoModel) item).getId().longValue());
            detalle.setCantidadconfirmada(detalle.getCantidad());
            detalle.save();
        }
        docEntry.setFechafin(DateUtil.formatDateTime(new Date()));
        docEntry.save();
        entradaDao.updateEstadoEntrada(RecordStatus.ENTREGADO.name(), codEntrada, RecordStatus.PENDIENTE.name(), RecordStatus.TEMP.name());
        detalleDao.updateEstadoDetalle(RecordStatus.ENTREGADO.name(), codEntrada, RecordStatus.PENDIENTE.name());
        cerrarDocumento(RecordStatus.ENTREGADO.name());
    }

    /**
     * Rejects the whole document with the reason picked; without a reason nothing is changed.
     */
    public boolean rechazar(Integer codMotivo) {
        if (codMotivo == null) {
            Toast.makeText(this, "Seleccione un motivo de rechazo", Toast.LENGTH_SHORT).show();
            return false;
        }
        List<EntryDetail> detalles = SugarRecord.find(EntryDetail.class, "CODENTRADA = ?", codEntrada.toString());
        for (EntryDetail detalle : detalles) {
            detalle.setCantidadconfirmada(0.0);
            detalle.save();
        }
        docEntry.setCodmotivo(codMotivo);
        docEntry.setFecharechazo(DateUtil.formatDateTime(new Date()));
        docEntry.setFechafin(DateUtil.formatDateTime(new Date()));
        docEntry.save();
        entradaDao.updateEstadoEntrada(RecordStatus.RECHAZADO.name(), codEntrada, RecordStatus.PENDIENTE.name(), RecordStatus.TEMP.name());
        detalleDao.updateEstadoDetalle(RecordStatus.RECHAZADO.name(), codEntrada, RecordStatus.PENDIENTE.name());
        cerrarDocumento(RecordStatus.RECHAZADO.name());
        return true;
    }

    private void mostrarDialogoRechazo() {
        final List<RejectReason> motivos = new FormLoader(this).loadRejectReasons();
        List<String> nombres = new ArrayList<>();
        for (RejectReason motivo : motivos) {
            nombres.add(motivo.getDescripcion());
        }
        final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.dialog_universal_warning);
        ((TextView) dialog.findViewById(R.id.dialogo_titulo)).setText("Rechazar");
        final Spinner spinnerMotivo = new Spinner(dialog.getContext());
        ArrayAdapter aa = new ArrayAdapter(dialog.getContext(), R.layout.spinner_item, nombres);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMotivo.setAdapter(aa);
        TextView textoMotivo = new TextView(dialog.getContext());
        textoMotivo.setText("Motivo");
        LinearLayout layout = dialog.findViewById(R.id.layout_dialogo);
        layout.addView(textoMotivo);
        layout.addView(spinnerMotivo);
        dialog.findViewById(R.id.dialogo_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = spinnerMotivo.getSelectedItemPosition();
                if (rechazar(pos < 0 ? null : motivos.get(pos).getCodmotivo())) {
                    dialog.dismiss();
                }
            }
        });
        dialog.findViewById(R.id.dialogo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Refreshes the client's document list and the delivery tabs; when the client has no document
     * left, the delivery visit is closed with this state and the client's screen too.
     */
    private void cerrarDocumento(String estado) {
        List pendientes = RepartoDetalleActivity.loadDetalles(codCliente);
        if (RepartoDetalleActivity.instance != null) {
            if (pendientes.size() == 0) {
                List<Cliente> clientes = SugarRecord.find(Cliente.class, "CODCLIENTE = ?", codCliente.toString());
                ((RepartoDetalleActivity) RepartoDetalleActivity.instance).updateVisita(docEntry, clientes.get(0), estado, idVisita);
                RepartoDetalleActivity.instance.finish();
            } else {
                RepartoDetalleActivity.adapter.replaceItems(pendientes);
                RepartoDetalleActivity.totalGeneral.setText(RepartoActivity.decimalFormat.format(((RepartoDetalleActivity) RepartoDetalleActivity.instance).getTotalPendiente(codCliente)));
            }
        }
        if (RepartoPendienteFragment.adapter != null) {
            RepartoPendienteFragment.adapter.updateItems(SalesListLoader.loadOpenEntryClients(this));
            PanelEntregados.adapter.replaceItems(SalesListLoader.loadDeliveredEntries(this));
            RepartoRechazadoFragment.adapter.replaceItems(SalesListLoader.loadRejectedEntries(this));
            RepartoPendienteFragment.totalGeneralView.setText(RepartoActivity.decimalFormat.format(entradaDao.getTotalByEstado(RecordStatus.PENDIENTE.name())));
            PanelEntregados.totalGeneralView.setText(RepartoActivity.decimalFormat.format(entradaDao.getTotalByEstado(RecordStatus.ENTREGADO.name())));
            RepartoRechazadoFragment.totalGeneralView.setText(RepartoActivity.decimalFormat.format(entradaDao.getTotalByEstado(RecordStatus.RECHAZADO.name())));
            RepartoActivity.cantidadPendiente.setText(String.valueOf(SalesListLoader.loadOpenEntryClients(this).size()));
            RepartoActivity.cantidadEntregado.setText(String.valueOf(SalesListLoader.loadDeliveredEntries(this).size()));
            RepartoActivity.cantidadRechazado.setText(String.valueOf(SalesListLoader.loadRejectedEntries(this).size()));
        }
        finish();
    }

    /**
     * The camera's picture is kept under the app's pictures folder as a DOCENTRADAIMG row and the
     * document is marked for the image upload (ESTADOIMAGEN TEMP).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FOTO && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap foto = (Bitmap) data.getExtras().get("data");
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "doc_" + codEntrada + "_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                foto.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            new DocEntryImage(codEntrada, file.getAbsolutePath(), file.getName()).save();
            docEntry.setEstadoimagen(RecordStatus.TEMP.name());
            docEntry.save();
            Toast.makeText(this, "Foto guardada", Toast.LENGTH_SHORT).show();
        }
    }
}
