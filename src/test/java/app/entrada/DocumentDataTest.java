package app.entrada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.orm.SugarRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import app.model.DocEntry;
import app.model.DocEntryImage;
import app.model.EntryDetail;
import app.model3.DocEntryDetailModel;
import app.model3.DocEntryModel;
import app.pdf.InvoiceModel;
import app.util.DateUtil;

/** Delivery, collection and upload rules over DOCENTRADA and its children. */
@RunWith(RobolectricTestRunner.class)
public class DocumentDataTest {

    private Context context;
    private EntradaDao entradaDao;
    private DetalleEntradaDao detalleDao;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        entradaDao = new EntradaDao(context);
        detalleDao = new DetalleEntradaDao(context);
    }

    private static DocEntry doc(int codentrada, int codcliente, String estado, String condicionventa, double total) {
        DocEntry doc = new DocEntry();
        doc.setCodentrada(codentrada);
        doc.setCodcliente(codcliente);
        doc.setEstado(estado);
        doc.setCondicionventa(condicionventa);
        doc.setTotaldoc(total);
        doc.setFechainicio(DateUtil.formatDateTime(new Date()));
        doc.save();
        return doc;
    }

    private static EntryDetail line(int codentrada, int codentradadet, String estado) {
        EntryDetail line = new EntryDetail();
        line.setCodentrada(codentrada);
        line.setCodentradadet(codentradadet);
        line.setEstado(estado);
        line.save();
        return line;
    }

    @Test
    public void cashDocumentsStillPendingAreTheOnesToDeliver() {
        doc(1, 10, "PENDIENTE", null, 100.0);
        doc(2, 10, "PENDIENTE", "CREDITO", 200.0);
        doc(3, 10, "ENTREGADO", null, 300.0);

        List<DocEntry> pending = entradaDao.loadPendientes(context);

        assertEquals(1, pending.size());
        assertEquals(Integer.valueOf(1), pending.get(0).getCodentrada());
    }

    @Test
    public void deliveringADocumentMovesItAndItsLinesIntoTodaysDeliveredTotal() {
        doc(1, 10, "PENDIENTE", null, 150.0);
        line(1, 11, "PENDIENTE");

        entradaDao.updateEstadoEntrada("ENTREGADO", 1, "PENDIENTE", "TEMP");
        detalleDao.updateEstadoDetalle("ENTREGADO", 1, "PENDIENTE");

        assertEquals(150.0, entradaDao.getTotalByEstado("ENTREGADO"), 0.001);
        assertEquals(0.0, entradaDao.getTotalByEstado("PENDIENTE"), 0.001);
        assertEquals("ENTREGADO", SugarRecord.find(EntryDetail.class, "CODENTRADA = ?", "1").get(0).getEstado());
    }

    @Test
    public void postponingAClientMovesOnlyItsPendingCashDocuments() {
        doc(1, 10, "PENDIENTE", null, 100.0);
        doc(2, 10, "PENDIENTE", "CREDITO", 200.0);
        doc(3, 20, "PENDIENTE", null, 300.0);

        entradaDao.updateEstadoPorCliente("POSPUESTO", 10, "PENDIENTE", "TEMP");

        assertEquals(1, entradaDao.loadPospuestas(context).size());
        assertEquals(Integer.valueOf(1), entradaDao.loadPospuestas(context).get(0).getCodentrada());
        assertEquals("PENDIENTE", SugarRecord.find(DocEntry.class, "CODENTRADA = ?", "2").get(0).getEstado());
    }

    @Test
    public void linesTakenOffADocumentLeaveItsActiveDetailOnly() {
        doc(1, 10, "PENDIENTE", null, 100.0);
        line(1, 11, "PENDIENTE");
        EntryDetail removed = line(1, 12, "PENDIENTE");

        detalleDao.markItemsDeleted(Collections.singletonList(removed));

        assertEquals(2, detalleDao.loadDetalles(1).size());
        List<DocEntryDetailModel> active = detalleDao.loadDetallesActivos(1);
        assertEquals(1, active.size());
        assertEquals(Integer.valueOf(11), active.get(0).getCodentradadet());
    }

    @Test
    public void pendingGroupsAreListedOnceEach() {
        String[][] rows = {{"PENDIENTE", "A"}, {"POSPUESTO", "B"}, {"PENDIENTE", "A"}, {"ENTREGADO", "C"}};
        for (int i = 0; i < rows.length; i++) {
            DocEntry doc = doc(i + 1, 10, rows[i][0], null, 100.0);
            doc.setGrupoerp(rows[i][1]);
            doc.save();
        }

        assertEquals("A, B", entradaDao.getGruposPendientes());
    }

    @Test
    public void aClientsOpenCreditDocumentsComeEarliestDueFirst() {
        DocEntry later = doc(1, 10, "PENDIENTE", "CREDITO", 500.0);
        later.setFechavmnto("2024-03-10");
        later.save();
        DocEntry sooner = doc(2, 10, "POSPUESTO", "CREDITO", 250.0);
        sooner.setFechavmnto("2024-02-01");
        sooner.save();
        doc(3, 10, "COBRADO", "CREDITO", 700.0);
        doc(4, 20, "PENDIENTE", "CREDITO", 900.0);
        doc(5, 10, "PENDIENTE", null, 50.0);

        List<InvoiceModel> open = entradaDao.loadCuentasPendientes(10);

        assertEquals(Arrays.asList(2, 1),
                open.stream().map(InvoiceModel::getEntryCode).collect(Collectors.toList()));
        assertEquals(Integer.valueOf(250), open.get(0).getTotalAmount());
    }

    @Test
    public void aClientsCreditTotalAddsOnlyItsOpenCreditDocuments() {
        doc(1, 10, "PENDIENTE", "CREDITO", 500.0);
        doc(2, 10, "POSPUESTO", "CREDITO", 250.0);
        doc(3, 10, "COBRADO", "CREDITO", 700.0);
        doc(4, 20, "PENDIENTE", "CREDITO", 900.0);
        doc(5, 10, "PENDIENTE", null, 50.0);

        assertEquals(750.0, entradaDao.getTotalCredito(10), 0.001);
    }

    @Test
    public void aDocumentTickedForCollectionShowsAsSelected() {
        doc(1, 10, "PENDIENTE", "CREDITO", 500.0);

        entradaDao.updateSeleccionar(true, "1");

        assertTrue(entradaDao.loadCuentasPendientes(10).get(0).isSelected());
        assertEquals(1, SugarRecord.find(DocEntry.class, " CODCLIENTE = ? AND SELECCIONAR = ? AND COBRADO = ?", "10", "1", "0").size());
    }

    @Test
    public void finishedDocumentsAreSentWithTheirLinesAndReturnsUntilMarkedSent() {
        DocEntry delivered = doc(1, 10, "ENTREGADO", null, 100.0);
        delivered.setEstadoenvio("TEMP");
        delivered.setFechaentrega(DateUtil.formatDate(new Date()));
        delivered.save();
        DocEntry pending = doc(2, 10, "PENDIENTE", null, 100.0);
        pending.setEstadoenvio("TEMP");
        pending.save();
        line(1, 11, "ENTREGADO");
        SugarRecord.executeQuery("INSERT INTO DEVOLUCION (CODENTRADADET) VALUES (?)", "11");

        List<DocEntryModel> toSend = entradaDao.loadNoSincronizadas();

        assertEquals(1, toSend.size());
        assertEquals(Integer.valueOf(1), toSend.get(0).getCodentrada());
        DocEntryDetailModel sentLine = (DocEntryDetailModel) toSend.get(0).getDocentradadet().get(0);
        assertEquals(1, sentLine.getDevoluciones().size());

        entradaDao.markNonPendingAsSync();

        assertTrue(entradaDao.loadNoSincronizadas().isEmpty());
        assertEquals("TEMP", SugarRecord.find(DocEntry.class, "CODENTRADA = ?", "2").get(0).getEstadoenvio());
    }

    @Test
    public void droppingADocumentsPhotosDeletesItsFilesAndRowsOnly() throws Exception {
        File dir = context.getFilesDir();
        File own = new File(dir, "own.jpg");
        File other = new File(dir, "other.jpg");
        assertTrue(own.createNewFile());
        assertTrue(other.createNewFile());
        new DocEntryImage(1, own.getPath(), "own.jpg").save();
        new DocEntryImage(2, other.getPath(), "other.jpg").save();

        entradaDao.deleteEntrada(1);

        assertFalse(own.exists());
        assertTrue(other.exists());
        assertEquals(1, SugarRecord.count(DocEntryImage.class));
    }
}
