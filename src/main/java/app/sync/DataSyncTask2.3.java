package app.sync;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import app.data.ClientDao;
import app.data.ConfigDao;
import app.data.SyncLogDao;
import app.model.SyncLog;
import app.model.Usuario;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.util.DateUtil;
import app.util.SalesListLoader;
import app.util.VisitAuditHelper;
import mobile.com.py.mbusinessapp.Menu;
import mobile.com.py.mbusinessapp.view.ProgressWheel;
import com.orm.SugarRecord;

// Background task that drives the data sync screen. These handlers report a failed sync and a
// successful sync, updating the status rows and icons, and run the version check that may
// prompt the user to update the app.
public class DataSyncTask2 extends AsyncTask implements View.OnClickListener {
    private ProgressWheel estadoVisitaWheel;
    private ProgressWheel formaVentasWheel;
    private ProgressWheel unidadesWheel;
    private ProgressWheel listaPreciosWheel;
    private ProgressWheel cacheWheel;
    private ProgressWheel preciosWheel;
    private ProgressWheel clientesWheel;
    private ProgressWheel rutasWheel;
    private ProgressWheel bloqueoWheel;
    private ProgressWheel comboWheel;
    private ProgressWheel actualizacionWheel;
    private ProgressWheel dataWheel;
    private ProgressWheel tipoNumeracionWheel;
    private ProgressWheel descuentoWheel;
    private ProgressWheel zonasWheel;
    private ProgressWheel canalesWheel;
    private ProgressWheel medioPagoWheel;
    private ProgressWheel bancosWheel;
    private ProgressWheel tipoPopWheel;
    private ProgressWheel coberturaWheel;
    private ProgressWheel empresasWheel;
    private TextView estadoVisitaStatusText;

    private TextView formaVentasStatusText;

    private TextView labelUnidades;

    private TextView labelListaPrecios;

    private TextView labelProductos;

    private TextView labelPrecios;

    private TextView clientesStatusText;

    private TextView labelRutasDetalles;


    private TextView bloqueoStatusText;

    private TextView comboStatusText;

    private TextView actualizacionStatusText;

    private TextView labelDocEntrada;

    private TextView labelMotivoRechazo;

    private TextView labelTipoNumeracion;

    private TextView countView;

    private TextView labelZonasErp;

    private TextView canalesStatusText;

    private TextView labelTipoMedioPago;

    private TextView bancosStatusText;

    private TextView labelTipoPop;

    private TextView coberturaStatusText;


    private ImageView estadoVisitaIcon;
    private ImageView formaVentasIcon;
    private ImageView iconUnidades;
    private ImageView iconListaPrecios;
    private ImageView iconProductos;
    private ImageView iconPrecios;

    private ImageView clientesStatusIcon;

    private ImageView iconRutasDetalles;
    private ImageView bloqueoStatusIcon;

    private ImageView comboStatusIcon;

    private ImageView actualizacionStatusIcon;

    private ImageView iconMotivoRechazo;

    private ImageView iconTipoNumeracion;
    private ImageView descuentoStatusIcon;

    private ImageView iconZonasErp;
    private ImageView canalesStatusIcon;

    private ImageView iconTipoMedioPago;
    private ImageView bancosStatusIcon;

    private ImageView iconTipoPop;
    private ImageView coberturaStatusIcon;

    /**
     * Produces dates in yyyy-MM-dd form, for example 2024-03-07, with a four-digit year and
     * two-digit month and day.
     */
    final Format dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private TextView clientesTable;
    private TextView syncButton;
    private TextView storeText;
    private TextView dateText;
    private TextView companyText;
    private TextView unitsCheckBox;
    private TextView clientCountText;
    private TextView numberingCheckBox;
    private TextView banksCheckBox;
    private TextView pendingCountText;
    private TextView statusLabel;
    private TextView lastSyncText;
    private ClientDao productStore;
    private SyncLogDao sessionSettings;
    private Usuario currentUser;
    private ConfigDao configDao;
    private Context context;
    /**
     * Holds the pieces of a split server response for later steps of the task.
     */
    private String[] responseParts;
    private TextView versionText;
    /**
     * Final, so the server version is fixed once the task is created.
     */
    private final String serverVersion;
    private boolean pendingFlag;
    private boolean formaVentaEnabled;
    private LinearLayout visitRowLayout;
    private LinearLayout formRowLayout;
    private LinearLayout unitsRowLayout;
    private LinearLayout productsRowLayout;
    private LinearLayout priceListRowLayout;
    private LinearLayout pricesRowLayout;
    private LinearLayout clientsRowLayout;
    private LinearLayout routesRowLayout;

    /**
     * Shows the outcome of a failed sync on the status screen. The type names the step that
     * failed. Steps run in a fixed order, from ESTADO_VISITA first to COBERTURA last. The failed
     * row gets "Error" and a red icon. Every row after it gets "Cancelado". Rows before it keep
     * whatever they already show. type must not be null, because the first equals call would
     * throw.
     */
    protected void showSyncError(String type) {
        // Called directly with the step name, so the AsyncTask cancel hook receives that string as
        // its result.
        super.onCancelled(type);
        // The sync button is enabled again here so the user can retry after any failure, whatever
        // the type.
        statusLabel.setText("Error al Sincronizar");
        syncButton.setEnabled(true);
        // Every wheel stops before the branch below, so no spinner keeps running even when the
        // type matches no step.
        estadoVisitaWheel.stopSpinning();
        formaVentasWheel.stopSpinning();
        unidadesWheel.stopSpinning();
        listaPreciosWheel.stopSpinning();
        cacheWheel.stopSpinning();
        preciosWheel.stopSpinning();
        clientesWheel.stopSpinning();
        rutasWheel.stopSpinning();
        bloqueoWheel.stopSpinning();
        comboWheel.stopSpinning();
        actualizacionWheel.stopSpinning();
        dataWheel.stopSpinning();
        tipoNumeracionWheel.stopSpinning();
        descuentoWheel.stopSpinning();
        zonasWheel.stopSpinning();
        canalesWheel.stopSpinning();
        medioPagoWheel.stopSpinning();
        bancosWheel.stopSpinning();
        tipoPopWheel.stopSpinning();
        coberturaWheel.stopSpinning();
        empresasWheel.stopSpinning();
        // Each branch marks one step as failed and cancels only the steps that come after it. A
        // new step must be added here in its place in the order. It also has to be added to the
        // "Cancelado" list of every branch before it.
        if (type.equals("ESTADO_VISITA")) {
            estadoVisitaStatusText.setText("Error");
            estadoVisitaIcon.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            estadoVisitaIcon.setVisibility(View.VISIBLE);
            //DESPUES DE ERROR
            formaVentasStatusText.setText("Cancelado");

            labelUnidades.setText("Cancelado");

            labelListaPrecios.setText("Cancelado");

            labelProductos.setText("Cancelado");

            labelPrecios.setText("Cancelado");

            clientesStatusText.setText("Cancelado");

            labelRutasDetalles.setText("Cancelado");

            bloqueoStatusText.setText("Cancelado");

            comboStatusText.setText("Cancelado");

            actualizacionStatusText.setText("Cancelado");

            labelDocEntrada.setText("Cancelado");

            labelMotivoRechazo.setText("Cancelado");

            labelTipoNumeracion.setText("Cancelado");

            countView.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            // The cobertura row is always the last one cancelled, because it comes at the end of
            // the order.
            coberturaStatusText.setText("cancelado");
        } else if (type.equals("FORMAVENTAS")) {
            formaVentasStatusText.setText("Error");
            formaVentasIcon.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            formaVentasIcon.setVisibility(View.VISIBLE);

            labelUnidades.setText("Cancelado");

            labelListaPrecios.setText("Cancelado");

            labelProductos.setText("Cancelado");

            labelPrecios.setText("Cancelado");

            clientesStatusText.setText("Cancelado");

            labelRutasDetalles.setText("Cancelado");

            bloqueoStatusText.setText("Cancelado");

            comboStatusText.setText("Cancelado");

            actualizacionStatusText.setText("Cancelado");

            labelDocEntrada.setText("Cancelado");

            labelMotivoRechazo.setText("Cancelado");

            labelTipoNumeracion.setText("Cancelado");

            countView.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        } else if (type.equals("UNIDADES")) {
            labelUnidades.setText("Error");
            iconUnidades.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            iconUnidades.setVisibility(View.VISIBLE);
            labelListaPrecios.setText("Cancelado");

            labelProductos.setText("Cancelado");

            labelPrecios.setText("Cancelado");

            clientesStatusText.setText("Cancelado");

            labelRutasDetalles.setText("Cancelado");

            bloqueoStatusText.setText("Cancelado");

            comboStatusText.setText("Cancelado");

            actualizacionStatusText.setText("Cancelado");

            labelDocEntrada.setText("Cancelado");

            labelMotivoRechazo.setText("Cancelado");

            labelTipoNumeracion.setText("Cancelado");

            countView.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        } else if (type.equals("LISTA_PRECIOS")) {
            labelListaPrecios.setText("Error");
            iconListaPrecios.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            iconListaPrecios.setVisibility(View.VISIBLE);
            labelProductos.setText("Cancelado");

            labelPrecios.setText("Cancelado");

            clientesStatusText.setText("Cancelado");

            labelRutasDetalles.setText("Cancelado");

            bloqueoStatusText.setText("Cancelado");

            comboStatusText.setText("Cancelado");

            actualizacionStatusText.setText("Cancelado");

            labelDocEntrada.setText("Cancelado");

            labelMotivoRechazo.setText("Cancelado");

            labelTipoNumeracion.setText("Cancelado");

            countView.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        } else if (type.equals("PRODUCTOS")) {
            labelProductos.setText("Error");
            iconProductos.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            iconProductos.setVisibility(View.VISIBLE);
            labelPrecios.setText("Cancelado");

            clientesStatusText.setText("Cancelado");

            labelRutasDetalles.setText("Cancelado");

            bloqueoStatusText.setText("Cancelado");

            comboStatusText.setText("Cancelado");

            actualizacionStatusText.setText("Cancelado");

            labelDocEntrada.setText("Cancelado");

            labelMotivoRechazo.setText("Cancelado");

            labelTipoNumeracion.setText("Cancelado");

            countView.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        } else if (type.equals("PRECIOS")) {
            labelPrecios.setText("Error");
            iconPrecios.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            iconPrecios.setVisibility(View.VISIBLE);
            clientesStatusText.setText("Cancelado");

            labelRutasDetalles.setText("Cancelado");

            bloqueoStatusText.setText("Cancelado");

            comboStatusText.setText("Cancelado");

            actualizacionStatusText.setText("Cancelado");

            labelDocEntrada.setText("Cancelado");

            labelMotivoRechazo.setText("Cancelado");

            labelTipoNumeracion.setText("Cancelado");

            countView.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        } else if (type.equals("CLIENTES")) {
            clientesStatusText.setText("Error");
            clientesStatusIcon.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            clientesStatusIcon.setVisibility(View.VISIBLE);
            labelRutasDetalles.setText("Cancelado");

            bloqueoStatusText.setText("Cancelado");

            comboStatusText.setText("Cancelado");

            actualizacionStatusText.setText("Cancelado");

            labelDocEntrada.setText("Cancelado");

            labelMotivoRechazo.setText("Cancelado");

            labelTipoNumeracion.setText("Cancelado");

            countView.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        } else if (type.equals("RUTAS_DETALLES")) {
            labelRutasDetalles.setText("Error");
            iconRutasDetalles.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            iconRutasDetalles.setVisibility(View.VISIBLE);

            bloqueoStatusText.setText("Cancelado");

            comboStatusText.setText("Cancelado");

            actualizacionStatusText.setText("Cancelado");

            labelDocEntrada.setText("Cancelado");

            labelMotivoRechazo.setText("Cancelado");

            labelTipoNumeracion.setText("Cancelado");

            countView.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        } else if (type.equals("BLOQUEO_PRODUCTOS")){
            bloqueoStatusText.setText("Error");
            bloqueoStatusIcon.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            bloqueoStatusIcon.setVisibility(View.VISIBLE);
            comboStatusText.setText("Cancelado");

            actualizacionStatusText.setText("Cancelado");

            labelDocEntrada.setText("Cancelado");

            labelMotivoRechazo.setText("Cancelado");

            labelTipoNumeracion.setText("Cancelado");

            countView.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        }else if(type.equals("COMBO")){
            comboStatusText.setText("Error");
            comboStatusIcon.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            comboStatusIcon.setVisibility(View.VISIBLE);
            actualizacionStatusText.setText("Cancelado");

            labelDocEntrada.setText("Cancelado");

            labelMotivoRechazo.setText("Cancelado");

            labelTipoNumeracion.setText("Cancelado");

            countView.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        }else if(type.equals("ACTUALIZACION")){
            actualizacionStatusText.setText("Error");
            actualizacionStatusIcon.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            actualizacionStatusIcon.setVisibility(View.VISIBLE);
            labelDocEntrada.setText("Cancelado");

            labelMotivoRechazo.setText("Cancelado");

            labelTipoNumeracion.setText("Cancelado");

            countView.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        }else if(type.equals("MOTIVO_RECHAZO")){
            labelMotivoRechazo.setText("Error");
            iconMotivoRechazo.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            iconMotivoRechazo.setVisibility(View.VISIBLE);

            labelTipoNumeracion.setText("Cancelado");

            countView.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        }else if(type.equals("TIPO_NUMERACION")){
            labelTipoNumeracion.setText("Error");
            iconTipoNumeracion.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            iconTipoNumeracion.setVisibility(View.VISIBLE);

            countView.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        }else if(type.equals("DESCUENTO_CATEGORIA")){
            // This step writes its text to countView but uses descuentoStatusIcon for its icon.
            countView.setText("Error");
            descuentoStatusIcon.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            descuentoStatusIcon.setVisibility(View.VISIBLE);

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        }else if(type.equals("ZONASERP")){
            labelZonasErp.setText("Error");
            iconZonasErp.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            iconZonasErp.setVisibility(View.VISIBLE);
            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        }else if(type.equals("CANALESERP")){
            canalesStatusText.setText("Error");
            canalesStatusIcon.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            canalesStatusIcon.setVisibility(View.VISIBLE);
            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");


        }else if(type.equals("TIPO_MEDIODEPAGO")){
            labelTipoMedioPago.setText("Error");
            iconTipoMedioPago.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            iconTipoMedioPago.setVisibility(View.VISIBLE);
            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        }else if(type.equals("TIPO_BANCOS")){
            bancosStatusText.setText("Error");
            bancosStatusIcon.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            bancosStatusIcon.setVisibility(View.VISIBLE);
            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        }else if(type.equals("TIPO_POP")) {
            labelTipoPop.setText("Error");
            iconTipoPop.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            iconTipoPop.setVisibility(View.VISIBLE);
            coberturaStatusText.setText("cancelado");
        }else if(type.equals("COBERTURA") || type.equals("EMPRESAS")||type.equals("TIPO_USUARIO")){
            coberturaStatusText.setText("Error");
            coberturaStatusIcon.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            coberturaStatusIcon.setVisibility(View.VISIBLE);
        }
        else {
            // A type that matches no step changes no row. It only shows a generic toast, after the
            // wheels have already stopped.
            Toast.makeText(context, "Error al sincronizar", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the outcome of a completed sync. It stops all wheels, stamps the sync log and
     * refreshes the menu counters. It then checks whether the server expects another app version.
     */
    protected void showSyncSuccess(String response) {
        // Called directly, so the AsyncTask post-execute hook receives the raw response string.
        super.onPostExecute(response);
        syncButton.setEnabled(true);
        statusLabel.setText("Datos Sincronizados");
        estadoVisitaWheel.stopSpinning();
        formaVentasWheel.stopSpinning();
        unidadesWheel.stopSpinning();
        listaPreciosWheel.stopSpinning();
        cacheWheel.stopSpinning();
        preciosWheel.stopSpinning();
        clientesWheel.stopSpinning();
        rutasWheel.stopSpinning();
        bloqueoWheel.stopSpinning();
        comboWheel.stopSpinning();
        actualizacionWheel.stopSpinning();
        dataWheel.stopSpinning();
        tipoNumeracionWheel.stopSpinning();
        descuentoWheel.stopSpinning();
        zonasWheel.stopSpinning();
        canalesWheel.stopSpinning();
        medioPagoWheel.stopSpinning();
        bancosWheel.stopSpinning();
        tipoPopWheel.stopSpinning();
        coberturaWheel.stopSpinning();
        empresasWheel.stopSpinning();
        // Record the time of this sync in the sync log
        SyncLog syncLog2 = SugarRecord.findById(SyncLog.class, sessionSettings.getCurrent().getId());
        syncLog2.setDate(DateUtil.formatDate(new Date()));

        syncLog2.save();
        // The menu counters are kept as strings on static Menu fields. They are recounted from
        // local data after each sync, so they match what was just stored.
        Menu.clientCount = String.valueOf(productStore.getAll().size());
        Menu.openEntriesCount = String.valueOf(SalesListLoader.loadOpenEntries(context).size());
        Menu.pendingEntriesCount = String.valueOf(SalesListLoader.loadPendingEntries(context).size());
        Menu.auditedClientsCount = String.valueOf(SalesListLoader.queryAuditedClients(context).size());
        // The header shows the name of the current session, which the sync may have changed.
        Menu.headerText.setText(sessionSettings.getCurrent().getName());
        Menu.currentConfig = configDao.getCurrent();
        // The adapter is notified last, after every counter and the config are updated, so the
        // menu redraws once with all the new values.
        Menu.menuAdapter.notifyDataSetChanged();
        try {
            // Prompt for an update when the server reports another app version
            String appVersion = sessionSettings.getCurrent().getAppVersion();
            // The force-update flag arrives as a string. parseBoolean gives true only for "true"
            // in any letter case. A null or any other value counts as false.
            String appVersionnumber = sessionSettings.getCurrent().getForceUpdate();
            boolean forceUpdate = Boolean.parseBoolean(appVersionnumber);
            // getPackageInfo throws NameNotFoundException if the package cannot be resolved. That
            // exception goes to the catch below and skips the rest of this block.
            String currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // With no server version on record, no prompt is shown at all.
            if (appVersion != null) {
                // Versions are compared as exact strings. "1.2" and "1.2.0" count as different and
                // trigger the prompt.
                if (!appVersion.equals(currentVersion)) {
                    // When the flag is false, the user may go to the store or skip with "Omitir".
                    if (!forceUpdate) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                context);
                        // The dialog cannot be dismissed with back or an outside touch. The user
                        // must pick one of the buttons.
                        builder.setCancelable(false);
                        builder.setIcon(mobile.com.py.mbusinessapp.R.drawable.alert);
                        builder.setTitle("Actualizacion disponible");
                        builder.setMessage("debes de actualizar la aplicacion ");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final String appPackageName = context.getPackageName();
                                // Tries the store app first through the market scheme.
                                try {
                                    context
                                            .startActivity(
                                                    new Intent(
                                                            Intent.ACTION_VIEW,
                                                            Uri.parse("market://details?id="
                                                                    + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    // When no app handles the market scheme, the same store page
                                    // opens through its web address instead.
                                    context
                                            .startActivity(
                                                    new Intent(
                                                            Intent.ACTION_VIEW,
                                                            Uri.parse("https://play.google.com/store/apps/details?id="
                                                                    + appPackageName)));
                                }
                            }

                        })
                                .setNegativeButton("Omitir", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // dismiss the dialog

                                    }
                                });
                        builder.show();
                    } else {
                        // When the flag is true, only "OK" is offered. Pressing it disables the
                        // menu view, so the user cannot go on with this version.
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                context);
                        // Not cancelable, so the forced prompt cannot be closed without disabling
                        // the menu.
                        builder.setCancelable(false);
                        builder.setIcon(mobile.com.py.mbusinessapp.R.drawable.alert);
                        builder.setTitle("Actualizacion disponible");
                        builder.setMessage("debes de actualizar la aplicacion antes de continuar");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // a forced update blocks the menu
                                Menu.menuView.setEnabled(false);

                            }
                        });
                        builder.show();
                    }
                }
            }
            // Auto-start scheduling runs inside the try after the version check. It is skipped
            // whenever the installed version name cannot be read.
            VisitAuditHelper visitAuditHelper = new VisitAuditHelper(context);
            visitAuditHelper.scheduleAutoStart();


        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only logged. The sync is still reported as done and the log date is
            // already saved.
            Log.e("version", "No se puede obtener la version " + e.getMessage()
            );
            e.printStackTrace();
        }
    }
}
