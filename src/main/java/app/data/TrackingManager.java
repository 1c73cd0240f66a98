package app.data;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.model.Usuario;
import app.model.VisitRecord;
import app.util.DateUtil;
import app.util.GpsTracker;

import api.RastreoUploadApi;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobile.com.py.mbusinessapp.Menu;

import network.ApiConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.orm.SugarDb;
import com.orm.SugarRecord;

/**
 * Captures device location snapshots into the TRACKING table and uploads the ones still in TEMP
 * state.
 */
public class TrackingManager {

    private Context context;
    private GpsTracker gpsTracker;
    private String appVersion = null;
    private TelephonyManager telephonyManager;
    private String deviceId;
    private ConfigDao configDao;
    private List trackings;
    private VisitRecord record;

    public TrackingManager (Context context)
    {
        this.context = context;
        configDao = new ConfigDao(context);
        gpsTracker = new GpsTracker(this.context);
    }

    /**
     * A null or empty list is only logged, and nothing is written.
     */
    public static void saveTrackings(Context context, List<VisitRecord> tracking) {
        if (tracking != null && tracking.size() > 0) {
            SugarRecord.saveInTx(tracking);
            Log.d("sqlite", "-----Tracking insertados-----");
        } else {
            Log.e("Log", "no hay Tracking para insertar");
        }
    }

    /**
     * Gathers battery level, user, device and app version into one record, stores it and then
     * tries an upload. A missing phone permission only shows a toast; the capture still continues.
     */
    public void saveLocation(double latitud, double longitud) {
        gpsTracker.isLocationAvailable();
        Usuario config = configDao.findFirstConfig();
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if ( ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ) {
            Toast.makeText(context, "habilitar permiso de telefono", Toast.LENGTH_LONG).show();
        }
        deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        try {
            // If the package lookup fails, appVersion keeps its previous value, which is null on
            // the first call.
            appVersion = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {

            record = new VisitRecord();
            trackings = new ArrayList();

            //state of the battery
            BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            int batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

            record.setCode(batLevel);
            // Without a stored config this throws. The catch below logs the error, and nothing is
            // saved.
            record.setTimestamp(config.getCodusuario().longValue());
            record.setName(config.getUsuario());
            record.setType("Capturado");
            record.setCategory("TEMP");
            // Description and City hold epoch milliseconds, while Address and Region hold the
            // formatted date. Each comes from its own Date call.
            record.setDescription(String.valueOf(new Date().getTime()));
            record.setAddress(DateUtil.format(new Date()));
            record.setCity(String.valueOf(new Date().getTime()));
            record.setRegion(DateUtil.format(new Date()));
            record.setActive(gpsTracker.isGpsProviderEnabled());
            record.setNotes(Build.MODEL + "-" + deviceId);
            record.setLongitude(longitud);
            record.setLatitude(latitud);
            record.setPhoto(gpsTracker.getProviderName());
            record.setComment(appVersion);

            System.out.println("GPS " + gpsTracker.isGpsProviderEnabled() + "\n" +
                    "Red " + gpsTracker.getProviderName() + "\n" +
                    "Latitud " + latitud + "\n" +
                    "Longitud " + longitud + "\n" +
                    "Hora " + record.getDescription() + "\n" +
                    "Version " + appVersion);
            trackings.add(record);
            // Saving locally before sending means a failed upload leaves the record in TEMP for a
            // later send.
            saveTrackings(context, trackings);
            sendTrackings();
        } catch (Exception e) {
            final String message = e.getMessage();
            Log.e("GPS", "insertar tracking: " + message);
        }
    }

    /**
     * Sends every TEMP tracking row. On success, the rows that were sent are marked SYNC; rows
     * saved after the request list was built stay TEMP for the next send. The failure callback
     * does nothing, so the rows stay TEMP.
     */
    public void sendTrackings() {
        RastreoUploadApi apiService = ApiConfig.getInstance().create(RastreoUploadApi.class);
        final List<VisitRecord> enviados = this.listTempTrackings();
        Call getAllRastreo = apiService.saveRastreo(Menu.authHeader, enviados);
        getAllRastreo.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    markTempAsSynced(enviados);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });
    }

    /**
     * Returns 0 when the query fails.
     */
    public Long countTrackings() {

        SQLiteDatabase db = new SugarDb(context).getWritableDatabase();
        Long s = 0L;
        try {
            Cursor c = db.rawQuery("SELECT COUNT(*) AS ROWS FROM TRACKING", null);
            int totalRows = c.getColumnIndex("ROWS");
            c.moveToFirst();
            while (!c.isAfterLast()) {
                s = c.getLong(totalRows);
                c.moveToNext();
            }
            c.close();
        } catch (Exception e) {
            Log.e("sqlite", "error al realizar consulta de selectcount Tracking: " + e.getMessage());
        }
        return s;
    }

    public List<VisitRecord> listTempTrackings() {
        return SugarRecord.find(VisitRecord.class,"Estado = ?", new String[] { "TEMP" });
    }

    /**
     * Returns an empty record when the table has no rows or the query fails, so callers never
     * receive null.
     */
    public VisitRecord getLastTracking() {

        VisitRecord tracking = new VisitRecord();
        try {
            tracking = SugarRecord.listAll(VisitRecord.class, "ID DESC").get(0);
        } catch (Exception e) {
            Log.e("sqlite", "error al realizar consulta de SelectTracking: " + e.getMessage());
        }
        return tracking;
    }

    /**
     * Puts rows flagged ERROR with NET_ERROR back into TEMP, so the next send includes them again.
     */
    public void markErrorAsTemp() {

        try {
            SugarRecord.executeQuery("Update Tracking set Estado = 'TEMP' where descripcion = 'ERROR' and Red = 'NET_ERROR'");
            System.out.println("Update realizado correctamente");
        } catch (Exception e) {
            Log.e("sqlite", "error al realizar el update" + e.getMessage());
        }
    }

    /**
     * Only the given rows that are still in TEMP change, so rows saved after they were listed, and
     * rows already in SYNC or in other states, are left alone.
     */
    public void markTempAsSynced(List<VisitRecord> enviados) {
        try {
            for (VisitRecord enviado : enviados) {
                SugarRecord.executeQuery("Update Tracking set Estado = 'SYNC' where Estado = 'TEMP' and Id = ?", String.valueOf(enviado.getId()));
            }
            System.out.println("Update realizado correctamente");
        } catch (Exception e) {
            Log.e("sqlite", "error al realizar el update" + e.getMessage());
        }
    }
}
