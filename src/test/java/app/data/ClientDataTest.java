package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.orm.SugarRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.model.ErpZone;
import app.model.LogEntry;
import app.model.RouteDetail;
import app.model.SerializableRecord;
import app.model.SyncLog;
import app.model.Usuario;
import app.util.DateUtil;

/** The clients' side of the data layer as the jobs use it: route, working day, send logs, user, visit states, zones. */
@RunWith(RobolectricTestRunner.class)
public class ClientDataTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final String today = DateUtil.formatDate(new Date());
    private final String yesterday = DateUtil.formatDate(new Date(System.currentTimeMillis() - 86400000L));

    private static void stop(int codcliente, String fecha, boolean bloqueomov) {
        RouteDetail rd = new RouteDetail();
        rd.setCodcliente(codcliente);
        rd.setFecha(fecha);
        rd.setBloqueomov(bloqueomov);
        rd.save();
    }

    // As Menu.saveDayRecord writes it
    private static SyncLog log(String type, String fecha, boolean started, String version) {
        SyncLog l = new SyncLog();
        l.setUserCode(7);
        l.setStatus("TEMP");
        l.setDate(fecha);
        l.setType(type);
        l.setVersionName(version);
        l.setRequired("false");
        l.setStartSync(started);
        l.save();
        return l;
    }

    // finishing the day asks for today's route
    @Test
    public void routeOfTheDayHasOnlyTodaysStops() {
        stop(1, today, false);
        stop(2, today, false);
        stop(3, yesterday, false);

        assertEquals(2, new RouteDetailDao(context).getRouteDetailsByDate(new Date()).size());
    }

    // a visit needs the client's stop of today, with its locks
    @Test
    public void routeDetailOfClientIsTodaysStopOrNull() {
        stop(1, today, true);
        stop(2, yesterday, true);

        RouteDetailDao dao = new RouteDetailDao(context);

        assertTrue(dao.getRouteDetailByClient(1).getBloqueomov());
        assertNull(dao.getRouteDetailByClient(2));
    }

    // the day counts as started by today's last INICIOMOBILE row (INICIAR = 1)
    @Test
    public void startOfDayIsTodaysLastLogOfThatType() {
        log("INICIOMOBILE", yesterday + " 08:00:00", true, "");
        log("FINMOBILE", today + " 07:00:00", false, "");
        log("INICIOMOBILE", today + " 07:00:00", false, "");
        SyncLog last = log("INICIOMOBILE", today + " 07:30:00", true, "");

        SyncLogDao dao = new SyncLogDao(context);
        SyncLog found = dao.findLastLogByTypeAndDate("INICIOMOBILE", new Date());

        assertEquals(last.getId(), found.getId());
        assertTrue(found.getStartSync());
        assertFalse(dao.findLastLogByTypeAndDate("FINMOBILE", new Date()).getStartSync());
        assertEquals(2, dao.listLogsByTypeAndDate("INICIOMOBILE", new Date()).size());
    }

    // the menu shows the last sync and checks the app version against it
    @Test
    public void lastSyncLogIsTheNewestSincronizacion() {
        log("SINCRONIZACION", yesterday, false, "1.0");
        log("SINCRONIZACION", today, false, "1.1");
        log("INICIOMOBILE", today, true, "9.9");

        SyncLog last = new SyncLogDao(context).findLastSyncLog();

        assertEquals(today, last.getDate());
        assertEquals("1.1", last.getVersionName());
    }

    // a send batch takes the uid of the TEMP send-log row of its type
    @Test
    public void tempSendLogGivesTheBatchUid() {
        LogEntry sent = new LogEntry();
        sent.setName("old-uid");
        sent.setCode("SYNC");
        sent.setNote("VISITA");
        sent.save();
        LogEntry pending = new LogEntry();
        pending.setName("new-uid");
        pending.setLevel(7);
        pending.setCode("TEMP");
        pending.setCreatedAt(new Date());
        pending.setNote("VISITA");
        pending.save();

        TempLogDao dao = new TempLogDao(context);

        assertEquals(Long.valueOf(1), dao.countTempLogs("VISITA"));
        assertEquals("new-uid", dao.findTempLogEntry("VISITA").getName());
    }

    // login replaces the stored user, which the menu then reads as the session
    @Test
    public void loginUserBecomesTheSession() {
        Usuario old = new Usuario();
        old.setUsuario("ana");
        old.save();
        SugarRecord.deleteAll(Usuario.class);
        Usuario user = new Usuario();
        user.setUsuario("juan");
        user.setRol("VENDEDOR");

        ConfigDao dao = new ConfigDao(context);
        dao.resetConfig(user);

        assertEquals(Long.valueOf(1), dao.countConfigs());
        assertEquals("VENDEDOR", dao.findFirstConfig().getRol());
    }

    // finishing a visit stores the name of the chosen visit state
    @Test
    public void visitStateIsFoundByItsCode() {
        SerializableRecord sold = new SerializableRecord();
        sold.setFirst(1);
        sold.setLabel("VENTA");
        SerializableRecord closed = new SerializableRecord();
        closed.setFirst(2);
        closed.setLabel("CERRADO");
        VisitStateDao.insertVisitStates(context, Arrays.asList(sold, closed));

        assertEquals("CERRADO", new VisitStateDao(context).findVisitState(2).getName());
    }

    // the census form offers the zones of the chosen zone group, each once
    @Test
    public void zonesOfAGroupAreListedOnce() {
        ErpZone a = zone("G1", "Z1", "S1");
        ErpZone b = zone("G1", "Z1", "S2");
        ErpZone c = zone("G1", "Z2", "S3");
        ErpZone d = zone("G2", "Z3", "S4");
        ZonaErpRepository.insertZonas(context, Arrays.asList(a, b, c, d));

        List<ErpZone> zones = new ZonaErpRepository(context).getZonas("G1");

        assertEquals(2, zones.size());
        assertEquals(2, new ZonaErpRepository(context).getSubzonas("Z1").size());
    }

    private static ErpZone zone(String group, String zone, String subzone) {
        ErpZone z = new ErpZone();
        z.setCompanyCode(1);
        z.setGroupZoneErpCode(group);
        z.setZoneErpCode(zone);
        z.setZoneName("Zona " + zone);
        z.setSubZoneErpCode(subzone);
        return z;
    }
}
