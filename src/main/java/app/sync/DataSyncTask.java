package app.sync;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Sends what is pending on the device (menu Sincronizacion, Enviar datos). The sections are the
 * automatic upload's: this sends MyStartServiceReceiver the broadcast its alarm sends, for the
 * user's role, and each section sends its pending rows, marks what the server took and shows its
 * result in a Toast.
 */
public class DataSyncTask {

    /**
     * Read by the automatic upload, which skips its run while any of them is up. Nothing raises
     * them: the send runs the receiver's own sections, which keep the receiver's sending flags.
     */
    public static boolean syncingVisitas = false;
    public static boolean syncingClientes = false;
    public static boolean syncingClienteImages = false;
    public static boolean syncingDocEntradas = false;
    public static boolean syncingAuditorias = false;
    public static boolean syncingAuditoriaImages = false;
    public static boolean syncingCobranzas = false;
    public static boolean syncingRepartoVisitas = false;

    private static final String RECEIVER = "mobile.com.py.mbusinessapp.Broadcastreceiver.MyStartServiceReceiver";

    private final Context context;
    private final String role;

    public DataSyncTask(Context context, String role) {
        this.context = context;
        this.role = role;
    }

    public void sendData() {
        Toast.makeText(context, "Enviando datos...", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent().setClassName(context, RECEIVER);
        intent.putExtra("rol_elegido", role);
        context.sendBroadcast(intent);
    }
}
