/*
 * Shows incoming push messages as notifications and registers a renewed push token with the
 * server. onMessageReceived takes the title and body from the notification payload, or else from
 * the data keys title and body, and hands them to showNotification along with the data map.
 * showNotification picks the activity to open from ActivityTracker, copies the data into the
 * intent extras and posts the notification. onNewToken sends the new token with the first stored
 * user's code and auth through UsuarioApi.
 */
package mobile.com.py.mbusinessapp.service;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.model.Usuario;
import com.orm.SugarRecord;
import retrofit2.Call;
import network.ApiConfig;
import api.UsuarioApi;
import app.ui.ActivityTracker;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobile.com.py.mbusinessapp.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private int notificationId=115;
    private UsuarioApi apiService;

    /**
     * Chooses the target in this order: the foreground activity, then the latest known activity,
     * then the app's launch intent. If none exists, the message is dropped without a notification.
     */
    private void showNotification(String title, String message, Map data){

        Activity currentActivity=ActivityTracker.getForegroundActivity();
        Activity lastActivity=ActivityTracker.getLatestActivity();
        Intent intent=null;
        if(currentActivity != null){
            Log.i("FIREBASE MESSAGING", "La app está en segundo plano, actividad actual: " + currentActivity.getClass().getName());
            intent = new Intent(this, currentActivity.getClass());
            intent.putExtra("last_activity", currentActivity.getClass().getName());
        } else if (lastActivity != null) {
            Log.i("FIREBASE MESSAGING", "La app está minimizada, última actividad conocida: " + lastActivity.getClass().getName());
            intent = new Intent(this, lastActivity.getClass());
            intent.putExtra("last_activity", lastActivity.getClass().getName());
        } else {
            Log.i("FIREBASE MESSAGING", "La app no está en ejecución");
            intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if(intent == null){
                return;
            }
        }
        // CLEAR_TOP together with SINGLE_TOP delivers the intent to an existing instance of the
        // target activity instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if(data != null){
            // Each data entry becomes a string extra under its own key, so the opened activity can
            // read the payload.
            for (Map.Entry<String, String> entry : ((Map<String, String>) data).entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }

        PendingIntent pendingIntent = null;
        String targetComponent;
        // Without a component the name is empty and fails both checks below.
        if(intent.getComponent() != null)
            targetComponent = intent.getComponent().getClassName();
        else
            targetComponent = "";
        // Only targets whose class name contains Login or Menu get a PendingIntent. For any other
        // activity the notification is posted with no tap action.
        if(targetComponent.contains("Login") || targetComponent.contains("Menu")){
            //PARA LA APERTURA DE LA APP SE VACIA EL STACK DE ACTIVIDADES
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            //SE GENERA LA NOTIFICACION CON INTENT INMUTABLE
            pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
            new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_principalblanco)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setSound(defaultSoundUri);

        //SI AL PASAR EL 1er PLANO AL 2do PLANO EL USUARIO CLICKEA LA NOTIFICACION ESTA LLEVARA AL LA APP
        if(pendingIntent!=null){
            notificationBuilder.setContentIntent(pendingIntent);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel is created before notify, because on Android 8 and above a notification for
        // a missing channel is not shown.
        NotificationChannel channel = new NotificationChannel(channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);

        // Every notification uses id 0, so a new message replaces the one still on screen.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d("FIREBASE MESSAGING", "Mensaje recibido de : " + remoteMessage.getFrom());

        // A notification payload takes precedence. A data-only message is shown only when it has
        // both title and body, and is otherwise ignored.
        if (remoteMessage.getNotification() != null) {
            Log.d("FIREBASE MESSAGING", "Notificacion : " + remoteMessage.getNotification().getBody());
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), remoteMessage.getData());
        }else if(remoteMessage.getData().size() > 0){
            Log.d("FIREBASE MESSAGING", "Datos: " + remoteMessage.getData());
            String notificationTitle= remoteMessage.getData().get("title");
            String notificationBody= remoteMessage.getData().get("body");
            if(notificationTitle != null && notificationBody != null)
                showNotification(notificationTitle, notificationBody, remoteMessage.getData());
        }
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);

        System.out.println("TOKEN FIREBASE : recibido");

        // Only the first stored user's code and auth are used. With no stored user, the token is
        // not sent.
        List list = SugarRecord.listAll(Usuario.class);
        if( list.size() > 0 ){
            //UPDATE DE TOKEN FIREBASE DE USUARIO
            apiService = ApiConfig.getInstance().create(UsuarioApi.class);

            HashMap<String, Object> setValues = new HashMap<>();
            setValues.put("codusuario", ((Usuario)list.get(0)).getCodusuario());
            setValues.put("tokenfirebase", s);

            // The auth value goes as the first argument, and the map with the user code and token
            // as the second.
            Call call = apiService.updateFirebaseToken(((Usuario)list.get(0)).getAuth(), setValues);
            try {
                // Runs the call synchronously on the calling thread; an IOException is logged.
                if(call.execute().isSuccessful())
                    Log.i("FIREBASE MESSAGING", "Token registrado correctamente");
                else
                    Log.i("FIREBASE MESSAGING", "Error al registrar el token");
            } catch (IOException e) {
                Log.e("FIREBASE MESSAGING", "Error al registrar el token", e);
            }
        }
    }
}
