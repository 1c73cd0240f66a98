package app.sync;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.view.ProgressWheel;

/**
 * Shows per-table sync results in a fixed layout of one icon, one status label and one
 * ProgressWheel per table. Each row is picked by the table key in progress[1], and the outcome
 * shown is picked by the code in progress[0].
 */
public class DataSyncTask2 extends AsyncTask
        implements View.OnClickListener {

    /**
     * Used only to build toasts. It must stay valid while progress updates can still arrive.
     */
    private Context context;
    /**
     * Named in the toasts for keys without a row. Nothing in this method sets it.
     */
    private String currentStep;

    /**
     * Not read or written in this method.
     */
    private TextView countView;

    // Layout Views Estado Visita
    private ImageView estadoVisitaIcon;
    private TextView estadoVisitaStatusText;
    private ProgressWheel estadoVisitaWheel;

    // Layout Views Forma Venta
    private ImageView formaVentasIcon;
    private TextView formaVentasStatusText;
    private ProgressWheel formaVentasWheel;

    // Layout Views Unidades
    private ImageView iconUnidades;
    private TextView labelUnidades;
    private ProgressWheel unidadesWheel;

    // Layout Views Listas de Precios
    private ImageView iconListaPrecios;
    private TextView labelListaPrecios;
    private ProgressWheel listaPreciosWheel;

    // Layout Views Productos
    private ImageView iconProductos;
    private TextView labelProductos;
    private ProgressWheel cacheWheel;

    // Layout Views Precios
    private ImageView iconPrecios;
    private TextView labelPrecios;
    private ProgressWheel preciosWheel;

    // Layout Views Clientes
    private ImageView clientesStatusIcon;
    private TextView clientesStatusText;
    private ProgressWheel clientesWheel;

    // Layout  Rutas y Detalles de Rutas
    private ImageView iconRutasDetalles;
    private TextView labelRutasDetalles;
    private ProgressWheel rutasDetallesWheel;

    // Layout Views Bloqueo de Productos
    private ImageView bloqueoStatusIcon;
    private TextView bloqueoStatusText;
    private ProgressWheel bloqueoWheel;

    // Layout Views Combo
    private ImageView comboStatusIcon;
    private TextView comboStatusText;
    private ProgressWheel comboWheel;

    // Layout Views Actualizacion
    private ImageView actualizacionStatusIcon;
    private TextView actualizacionStatusText;
    private ProgressWheel actualizacionWheel;

    // Layout Views Doc Entrada
    private ImageView iconDocEntrada;
    private TextView labelDocEntrada;
    private ProgressWheel dataWheel;

    // Layout Views Motivo de Rechazo
    private ImageView iconMotivoRechazo;
    private TextView labelMotivoRechazo;
    private ProgressWheel motivoRechazoWheel;

    // Layout Views Tipo Numeracion
    private ImageView iconTipoNumeracion;
    private TextView labelTipoNumeracion;
    private ProgressWheel descuentoWheel;

    // Layout Views Descuento Categoria
    private ImageView descuentoStatusIcon;
    private TextView descuentoStatusText;
    private ProgressWheel descuentoCategoriaWheel;

    // Layout Views Zonas ERP
    private ImageView iconZonasErp;
    private TextView labelZonasErp;
    private ProgressWheel canalesWheel;

    // Layout Views Canales ERP
    private ImageView canalesStatusIcon;
    private TextView canalesStatusText;
    private ProgressWheel canalesErpWheel;

    // Layout Views Tipo Medio Pago
    private ImageView iconTipoMedioPago;
    private TextView labelTipoMedioPago;
    private ProgressWheel bancosWheel;

    // Layout Views Bancos
    private ImageView bancosStatusIcon;
    private TextView bancosStatusText;
    private ProgressWheel tipoBancosWheel;

    // Layout Views Cobertura
    private ImageView coberturaStatusIcon;
    private TextView coberturaStatusText;
    private ProgressWheel empresasWheel;

    // Layout Views Tipo de POP
    private ImageView iconTipoPop;
    private TextView labelTipoPop;
    private ProgressWheel coberturaWheel;


    // progress[0] is the status code, progress[1] the table whose row is updated
    protected void showSyncStatus(String... progress) {
        // This forwards to the AsyncTask base method. It touches views, so it must run on the UI
        // thread, as onProgressUpdate callbacks do. Calling it from doInBackground directly would
        // update views off the main thread.
        super.onProgressUpdate(progress);

        // Strings in a switch compare with equals, so progress[0] must not be null. A null value
        // throws NullPointerException before any branch runs. Each case also reads progress[1], so
        // every call must pass at least two values or it fails with
        // ArrayIndexOutOfBoundsException.
        switch (progress[0]) {
            // A cancelled table only updates its wheel and label. The icon is left as it was, so a
            // row cancelled before any result shows no icon.
            case "CANCELADO":
                if (progress[1].equals("ESTADO_VISITA")) {
                    // Each row's wheel is named independently of its row. Tipo Numeracion uses
                    // descuentoWheel, Descuento Categoria uses descuentoCategoriaWheel, Zonas ERP
                    // uses canalesWheel, Canales ERP uses canalesErpWheel, Tipo Medio Pago uses
                    // bancosWheel, Bancos uses tipoBancosWheel, Cobertura uses empresasWheel, Tipo
                    // de POP uses coberturaWheel, and Productos uses cacheWheel. Changing a row
                    // means changing the wheel on this list, not the one its name suggests.
                    estadoVisitaWheel.f();
                    estadoVisitaStatusText.setText("Cancelado");
                } else if (progress[1].equals("FORMAVENTAS")) {
                    formaVentasWheel.f();
                    formaVentasStatusText.setText("Cancelado");
                }else if (progress[1].equals("UNIDADES")) {
                    unidadesWheel.f();
                    labelUnidades.setText("Cancelado");
                }else if (progress[1].equals("LISTA_PRECIOS")) {
                    listaPreciosWheel.f();
                    labelListaPrecios.setText("Cancelado");
                }else if (progress[1].equals("PRODUCTOS")) {
                    cacheWheel.f();
                    labelProductos.setText("Cancelado");
                }else if (progress[1].equals("PRECIOS")) {
                    preciosWheel.f();
                    labelPrecios.setText("Cancelado");
                }else if (progress[1].equals("CLIENTES")) {
                    clientesWheel.f();
                    clientesStatusText.setText("Cancelado");
                }else if (progress[1].equals("RUTAS_DETALLES")) {
                    rutasDetallesWheel.f();
                    labelRutasDetalles.setText("Cancelado");
                }else if (progress[1].equals("BLOQUEO_PRODUCTOS")) {
                    bloqueoWheel.f();
                    bloqueoStatusText.setText("Cancelado");
                }else if (progress[1].equals("COMBO")) {
                    comboWheel.f();
                    comboStatusText.setText("Cancelado");
                }else if (progress[1].equals("ACTUALIZACION")) {
                    actualizacionWheel.f();
                    actualizacionStatusText.setText("Cancelado");
                }else if (progress[1].equals("DOCENTRADA")) {
                    dataWheel.f();
                    labelDocEntrada.setText("Cancelado");
                }else if (progress[1].equals("MOTIVO_RECHAZO")) {
                    motivoRechazoWheel.f();
                    labelMotivoRechazo.setText("Cancelado");
                }else if (progress[1].equals("TIPO_NUMERACION")) {
                    descuentoWheel.f();
                    labelTipoNumeracion.setText("Cancelado");
                }else if (progress[1].equals("DESCUENTO_CATEGORIA")) {
                    descuentoCategoriaWheel.f();
                    descuentoStatusText.setText("Cancelado");
                }else if (progress[1].equals("ZONASERP")) {
                    canalesWheel.f();
                    labelZonasErp.setText("Cancelado");
                }else if (progress[1].equals("CANALESERP")) {
                    canalesErpWheel.f();
                    canalesStatusText.setText("Cancelado");
                }else if (progress[1].equals("TIPO_MEDIODEPAGO")) {
                    bancosWheel.f();
                    labelTipoMedioPago.setText("Cancelado");
                }else if (progress[1].equals("TIPO_BANCOS")) {
                    tipoBancosWheel.f();
                    bancosStatusText.setText("Cancelado");
                }else if (progress[1].equals("COBERTURA")) {
                    empresasWheel.f();
                    coberturaStatusText.setText("Cancelado");
                }else if (progress[1].equals("TIPO_POP")) {
                    coberturaWheel.f();
                    labelTipoPop.setText("Cancelado");
                }else {
                    // The message uses currentStep, not progress[1]. An unknown key therefore
                    // shows whatever step was stored last, which can be null and would print as
                    // "null".
                    Toast.makeText(context, currentStep +
                                    " : CANCELADO",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            // A 200 result with a key not listed here has no else branch. Nothing on screen
            // changes and no toast is shown, unlike the other cases.
            case "200":
                // In every case, the key order of this chain only affects how many equals calls
                // run. Each key maps to one row, so reordering the branches does not change the
                // result. Exceptions are the extra keys and extra label writes in the default
                // case.
                if (progress[1].equals("ESTADO_VISITA")) {
                    estadoVisitaWheel.f();
                    // The icon is set before it is made visible, so the row never shows a stale
                    // drawable.
                    estadoVisitaIcon.setImageResource(R.drawable.ok_green);
                    estadoVisitaIcon.setVisibility(View.VISIBLE);
                    estadoVisitaStatusText.setText("Sincronizado");
                }else if (progress[1].equals("FORMAVENTAS")) {
                    formaVentasWheel.f();
                    formaVentasIcon.setImageResource(R.drawable.ok_green);
                    formaVentasIcon.setVisibility(View.VISIBLE);
                    formaVentasStatusText.setText("Sincronizado");
                }else if (progress[1].equals("UNIDADES")) {
                    unidadesWheel.f();
                    iconUnidades.setImageResource(R.drawable.ok_green);
                    iconUnidades.setVisibility(View.VISIBLE);
                    labelUnidades.setText("Sincronizado");
                }else if (progress[1].equals("LISTA_PRECIOS")) {
                    listaPreciosWheel.f();
                    iconListaPrecios.setImageResource(R.drawable.ok_green);
                    iconListaPrecios.setVisibility(View.VISIBLE);
                    labelListaPrecios.setText("Sincronizado");
                }else if (progress[1].equals("PRODUCTOS")) {
                    cacheWheel.f();
                    iconProductos.setImageResource(R.drawable.ok_green);
                    iconProductos.setVisibility(View.VISIBLE);
                    labelProductos.setText("Sincronizado");
                }else if (progress[1].equals("PRECIOS")) {
                    preciosWheel.f();
                    iconPrecios.setImageResource(R.drawable.ok_green);
                    iconPrecios.setVisibility(View.VISIBLE);
                    labelPrecios.setText("Sincronizado");
                }else if (progress[1].equals("CLIENTES")) {
                    clientesWheel.f();
                    clientesStatusIcon.setImageResource(R.drawable.ok_green);
                    clientesStatusIcon.setVisibility(View.VISIBLE);
                    clientesStatusText.setText("Sincronizado");
                }else if (progress[1].equals("RUTAS_DETALLES")) {
                    rutasDetallesWheel.f();
                    iconRutasDetalles.setImageResource(R.drawable.ok_green);
                    iconRutasDetalles.setVisibility(View.VISIBLE);
                    labelRutasDetalles.setText("Sincronizado");
                }else if (progress[1].equals("BLOQUEO_PRODUCTOS")) {
                    bloqueoWheel.f();
                    bloqueoStatusIcon.setImageResource(R.drawable.ok_green);
                    bloqueoStatusIcon.setVisibility(View.VISIBLE);
                    bloqueoStatusText.setText("Sincronizado");
                }else if (progress[1].equals("COMBO")) {
                    comboWheel.f();
                    comboStatusIcon.setImageResource(R.drawable.ok_green);
                    comboStatusIcon.setVisibility(View.VISIBLE);
                    comboStatusText.setText("Sincronizado");
                }else if (progress[1].equals("ACTUALIZACION")) {
                    actualizacionWheel.f();
                    actualizacionStatusIcon.setImageResource(R.drawable.ok_green);
                    actualizacionStatusIcon.setVisibility(View.VISIBLE);
                    actualizacionStatusText.setText("Sincronizado");
                }else if (progress[1].equals("DOCENTRADA")) {
                    dataWheel.f();
                    iconDocEntrada.setImageResource(R.drawable.ok_green);
                    iconDocEntrada.setVisibility(View.VISIBLE);
                    labelDocEntrada.setText("Sincronizado");
                }else if (progress[1].equals("MOTIVO_RECHAZO")) {
                    motivoRechazoWheel.f();
                    iconMotivoRechazo.setImageResource(R.drawable.ok_green);
                    iconMotivoRechazo.setVisibility(View.VISIBLE);
                    labelMotivoRechazo.setText("Sincronizado");
                }else if (progress[1].equals("TIPO_NUMERACION")) {
                    descuentoWheel.f();
                    iconTipoNumeracion.setImageResource(R.drawable.ok_green);
                    iconTipoNumeracion.setVisibility(View.VISIBLE);
                    labelTipoNumeracion.setText("Sincronizado");
                }else if (progress[1].equals("DESCUENTO_CATEGORIA")) {
                    descuentoCategoriaWheel.f();
                    descuentoStatusIcon.setImageResource(R.drawable.ok_green);
                    descuentoStatusIcon.setVisibility(View.VISIBLE);
                    descuentoStatusText.setText("Sincronizado");
                }else if (progress[1].equals("ZONASERP")) {
                    canalesWheel.f();
                    iconZonasErp.setImageResource(R.drawable.ok_green);
                    iconZonasErp.setVisibility(View.VISIBLE);
                    labelZonasErp.setText("Sincronizado");
                }else if (progress[1].equals("CANALESERP")) {
                    canalesErpWheel.f();
                    canalesStatusIcon.setImageResource(R.drawable.ok_green);
                    canalesStatusIcon.setVisibility(View.VISIBLE);
                    canalesStatusText.setText("Sincronizado");
                }else if (progress[1].equals("TIPO_MEDIODEPAGO")) {
                    bancosWheel.f();
                    iconTipoMedioPago.setImageResource(R.drawable.ok_green);
                    iconTipoMedioPago.setVisibility(View.VISIBLE);
                    labelTipoMedioPago.setText("Sincronizado");
                }else if (progress[1].equals("TIPO_BANCOS")) {
                    tipoBancosWheel.f();
                    bancosStatusIcon.setImageResource(R.drawable.ok_green);
                    bancosStatusIcon.setVisibility(View.VISIBLE);
                    bancosStatusText.setText("Sincronizado");
                }else if (progress[1].equals("COBERTURA")) {
                    empresasWheel.f();
                    coberturaStatusIcon.setImageResource(R.drawable.ok_green);
                    coberturaStatusIcon.setVisibility(View.VISIBLE);
                    coberturaStatusText.setText("Sincronizado");
                }else if (progress[1].equals("TIPO_POP")) {
                    coberturaWheel.f();
                    iconTipoPop.setImageResource(R.drawable.ok_green);
                    iconTipoPop.setVisibility(View.VISIBLE);
                    labelTipoPop.setText("Sincronizado");
                }

                break;

            // 401 and 404 get their own labels, but they use the same red icon as the generic
            // error in the default case.
            case "401":
                if (progress[1].equals("ESTADO_VISITA")) {
                    estadoVisitaWheel.f();
                    estadoVisitaIcon.setImageResource(R.drawable.cancel_red);
                    estadoVisitaIcon.setVisibility(View.VISIBLE);
                    estadoVisitaStatusText.setText("401 - Unauthorized");
                }else if (progress[1].equals("FORMAVENTAS")) {
                    formaVentasWheel.f();
                    formaVentasIcon.setImageResource(R.drawable.cancel_red);
                    formaVentasIcon.setVisibility(View.VISIBLE);
                    formaVentasStatusText.setText("401 - Unauthorized");
                }else if (progress[1].equals("UNIDADES")) {
                    unidadesWheel.f();
                    iconUnidades.setImageResource(R.drawable.cancel_red);
                    iconUnidades.setVisibility(View.VISIBLE);
                    labelUnidades.setText("401 - Unauthorized");
                }else if (progress[1].equals("LISTA_PRECIOS")) {
                    listaPreciosWheel.f();
                    iconListaPrecios.setImageResource(R.drawable.cancel_red);
                    iconListaPrecios.setVisibility(View.VISIBLE);
                    labelListaPrecios.setText("401 - Unauthorized");
                }else if (progress[1].equals("PRODUCTOS")) {
                    cacheWheel.f();
                    iconProductos.setImageResource(R.drawable.cancel_red);
                    iconProductos.setVisibility(View.VISIBLE);
                    labelProductos.setText("401 - Unauthorized");
                }else if (progress[1].equals("PRECIOS")) {
                    preciosWheel.f();
                    iconPrecios.setImageResource(R.drawable.cancel_red);
                    iconPrecios.setVisibility(View.VISIBLE);
                    labelPrecios.setText("401 - Unauthorized");
                }else if (progress[1].equals("CLIENTES")) {
                    clientesWheel.f();
                    clientesStatusIcon.setImageResource(R.drawable.cancel_red);
                    clientesStatusIcon.setVisibility(View.VISIBLE);
                    clientesStatusText.setText("401 - Unauthorized");
                }else if (progress[1].equals("RUTAS_DETALLES")) {
                    rutasDetallesWheel.f();
                    iconRutasDetalles.setImageResource(R.drawable.cancel_red);
                    iconRutasDetalles.setVisibility(View.VISIBLE);
                    labelRutasDetalles.setText("401 - Unauthorized");
                }else if (progress[1].equals("BLOQUEO_PRODUCTOS")) {
                    bloqueoWheel.f();
                    bloqueoStatusIcon.setImageResource(R.drawable.cancel_red);
                    bloqueoStatusIcon.setVisibility(View.VISIBLE);
                    bloqueoStatusText.setText("401 - Unauthorized");
                }else if (progress[1].equals("COMBO")) {
                    comboWheel.f();
                    comboStatusIcon.setImageResource(R.drawable.cancel_red);
                    comboStatusIcon.setVisibility(View.VISIBLE);
                    comboStatusText.setText("401 - Unauthorized");
                }else if (progress[1].equals("ACTUALIZACION")) {
                    actualizacionWheel.f();
                    actualizacionStatusIcon.setImageResource(R.drawable.cancel_red);
                    actualizacionStatusIcon.setVisibility(View.VISIBLE);
                    actualizacionStatusText.setText("401 - Unauthorized");
                }else if (progress[1].equals("DOCENTRADA")) {
                    dataWheel.f();
                    iconDocEntrada.setImageResource(R.drawable.cancel_red);
                    iconDocEntrada.setVisibility(View.VISIBLE);
                    labelDocEntrada.setText("401 - Unauthorized");
                }else if (progress[1].equals("MOTIVO_RECHAZO")) {
                    motivoRechazoWheel.f();
                    iconMotivoRechazo.setImageResource(R.drawable.cancel_red);
                    iconMotivoRechazo.setVisibility(View.VISIBLE);
                    labelMotivoRechazo.setText("401 - Unauthorized");
                }else if (progress[1].equals("TIPO_NUMERACION")) {
                    descuentoWheel.f();
                    iconTipoNumeracion.setImageResource(R.drawable.cancel_red);
                    iconTipoNumeracion.setVisibility(View.VISIBLE);
                    labelTipoNumeracion.setText("401 - Unauthorized");
                }else if (progress[1].equals("DESCUENTO_CATEGORIA")) {
                    descuentoCategoriaWheel.f();
                    descuentoStatusIcon.setImageResource(R.drawable.cancel_red);
                    descuentoStatusIcon.setVisibility(View.VISIBLE);
                    descuentoStatusText.setText("401 - Unauthorized");
                }else if (progress[1].equals("ZONASERP")) {
                    canalesWheel.f();
                    iconZonasErp.setImageResource(R.drawable.cancel_red);
                    iconZonasErp.setVisibility(View.VISIBLE);
                    labelZonasErp.setText("401 - Unauthorized");
                }else if (progress[1].equals("CANALESERP")) {
                    canalesErpWheel.f();
                    canalesStatusIcon.setImageResource(R.drawable.cancel_red);
                    canalesStatusIcon.setVisibility(View.VISIBLE);
                    canalesStatusText.setText("401 - Unauthorized");
                }else if (progress[1].equals("TIPO_MEDIODEPAGO")) {
                    bancosWheel.f();
                    iconTipoMedioPago.setImageResource(R.drawable.cancel_red);
                    iconTipoMedioPago.setVisibility(View.VISIBLE);
                    labelTipoMedioPago.setText("401 - Unauthorized");
                }else if (progress[1].equals("TIPO_BANCOS")) {
                    tipoBancosWheel.f();
                    bancosStatusIcon.setImageResource(R.drawable.cancel_red);
                    bancosStatusIcon.setVisibility(View.VISIBLE);
                    // In this case, TIPO_POP is tested before COBERTURA. Both keys are distinct,
                    // so the order does not change which row is updated.
                    bancosStatusText.setText("401 - Unauthorized");
                }else if (progress[1].equals("TIPO_POP")) {
                    coberturaWheel.f();
                    iconTipoPop.setImageResource(R.drawable.cancel_red);
                    iconTipoPop.setVisibility(View.VISIBLE);
                    labelTipoPop.setText("401 - Unauthorized");
                }else if (progress[1].equals("COBERTURA")) {
                    empresasWheel.f();
                    coberturaStatusIcon.setImageResource(R.drawable.cancel_red);
                    coberturaStatusIcon.setVisibility(View.VISIBLE);
                    coberturaStatusText.setText("401 - Unauthorized");
                }else {
                    Toast.makeText(context, currentStep +
                                    " : 401 - Unauthorized",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case "404":
                if (progress[1].equals("ESTADO_VISITA")) {
                    estadoVisitaWheel.f();
                    estadoVisitaIcon.setImageResource(R.drawable.cancel_red);
                    estadoVisitaIcon.setVisibility(View.VISIBLE);
                    estadoVisitaStatusText.setText("404 - Not Found");
                }else if (progress[1].equals("FORMAVENTAS")) {
                    formaVentasWheel.f();
                    formaVentasIcon.setImageResource(R.drawable.cancel_red);
                    formaVentasIcon.setVisibility(View.VISIBLE);
                    formaVentasStatusText.setText("404 - Not Found");
                }else if (progress[1].equals("UNIDADES")) {
                    unidadesWheel.f();
                    iconUnidades.setImageResource(R.drawable.cancel_red);
                    iconUnidades.setVisibility(View.VISIBLE);
                    labelUnidades.setText("404 - Not Found");
                }else if (progress[1].equals("LISTA_PRECIOS")) {
                    listaPreciosWheel.f();
                    iconListaPrecios.setImageResource(R.drawable.cancel_red);
                    iconListaPrecios.setVisibility(View.VISIBLE);
                    labelListaPrecios.setText("404 - Not Found");
                }else if (progress[1].equals("PRODUCTOS")) {
                    cacheWheel.f();
                    iconProductos.setImageResource(R.drawable.cancel_red);
                    iconProductos.setVisibility(View.VISIBLE);
                    labelProductos.setText("404 - Not Found");
                }else if (progress[1].equals("PRECIOS")) {
                    preciosWheel.f();
                    iconPrecios.setImageResource(R.drawable.cancel_red);
                    iconPrecios.setVisibility(View.VISIBLE);
                    labelPrecios.setText("404 - Not Found");
                }else if (progress[1].equals("CLIENTES")) {
                    clientesWheel.f();
                    clientesStatusIcon.setImageResource(R.drawable.cancel_red);
                    clientesStatusIcon.setVisibility(View.VISIBLE);
                    clientesStatusText.setText("404 - Not Found");
                }else if (progress[1].equals("RUTAS_DETALLES")) {
                    rutasDetallesWheel.f();
                    iconRutasDetalles.setImageResource(R.drawable.cancel_red);
                    iconRutasDetalles.setVisibility(View.VISIBLE);
                    labelRutasDetalles.setText("404 - Not Found");
                }else if (progress[1].equals("BLOQUEO_PRODUCTOS")) {
                    bloqueoWheel.f();
                    bloqueoStatusIcon.setImageResource(R.drawable.cancel_red);
                    bloqueoStatusIcon.setVisibility(View.VISIBLE);
                    bloqueoStatusText.setText("404 - Not Found");
                }else if (progress[1].equals("COMBO")) {
                    comboWheel.f();
                    comboStatusIcon.setImageResource(R.drawable.cancel_red);
                    comboStatusIcon.setVisibility(View.VISIBLE);
                    comboStatusText.setText("404 - Not Found");
                }else if (progress[1].equals("ACTUALIZACION")) {
                    actualizacionWheel.f();
                    actualizacionStatusIcon.setImageResource(R.drawable.cancel_red);
                    actualizacionStatusIcon.setVisibility(View.VISIBLE);
                    actualizacionStatusText.setText("404 - Not Found");
                }else if (progress[1].equals("DOCENTRADA")) {
                    dataWheel.f();
                    iconDocEntrada.setImageResource(R.drawable.cancel_red);
                    iconDocEntrada.setVisibility(View.VISIBLE);
                    labelDocEntrada.setText("404 - Not Found");
                }else if (progress[1].equals("MOTIVO_RECHAZO")) {
                    motivoRechazoWheel.f();
                    iconMotivoRechazo.setImageResource(R.drawable.cancel_red);
                    iconMotivoRechazo.setVisibility(View.VISIBLE);
                    labelMotivoRechazo.setText("404 - Not Found");
                }else if (progress[1].equals("TIPO_NUMERACION")) {
                    descuentoWheel.f();
                    iconTipoNumeracion.setImageResource(R.drawable.cancel_red);
                    iconTipoNumeracion.setVisibility(View.VISIBLE);
                    labelTipoNumeracion.setText("404 - Not Found");
                }else if (progress[1].equals("DESCUENTO_CATEGORIA")) {
                    descuentoCategoriaWheel.f();
                    descuentoStatusIcon.setImageResource(R.drawable.cancel_red);
                    descuentoStatusIcon.setVisibility(View.VISIBLE);
                    descuentoStatusText.setText("404 - Not Found");
                }else if (progress[1].equals("ZONASERP")) {
                    canalesWheel.f();
                    iconZonasErp.setImageResource(R.drawable.cancel_red);
                    iconZonasErp.setVisibility(View.VISIBLE);
                    labelZonasErp.setText("404 - Not Found");
                }else if (progress[1].equals("CANALESERP")) {
                    canalesErpWheel.f();
                    canalesStatusIcon.setImageResource(R.drawable.cancel_red);
                    canalesStatusIcon.setVisibility(View.VISIBLE);
                    canalesStatusText.setText("404 - Not Found");
                }else if (progress[1].equals("TIPO_MEDIODEPAGO")) {
                    bancosWheel.f();
                    iconTipoMedioPago.setImageResource(R.drawable.cancel_red);
                    iconTipoMedioPago.setVisibility(View.VISIBLE);
                    labelTipoMedioPago.setText("404 - Not Found");
                }else if (progress[1].equals("TIPO_BANCOS")) {
                    tipoBancosWheel.f();
                    bancosStatusIcon.setImageResource(R.drawable.cancel_red);
                    bancosStatusIcon.setVisibility(View.VISIBLE);
                    bancosStatusText.setText("404 - Not Found");
                }else if (progress[1].equals("COBERTURA")) {
                    empresasWheel.f();
                    coberturaStatusIcon.setImageResource(R.drawable.cancel_red);
                    coberturaStatusIcon.setVisibility(View.VISIBLE);
                    coberturaStatusText.setText("404 - Not Found");
                }else if (progress[1].equals("TIPO_POP")) {
                    coberturaWheel.f();
                    iconTipoPop.setImageResource(R.drawable.cancel_red);
                    iconTipoPop.setVisibility(View.VISIBLE);
                    labelTipoPop.setText("404 - Not Found");
                }else {
                    // Unlike the other toasts, this one has no " : " between the step and the
                    // text. With step "CLIENTES", it reads "CLIENTES404 - Not Found".
                    Toast.makeText(context, currentStep +
                                    "404 - Not Found",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            // This catches every status not matched above, including any HTTP code other than 200,
            // 401 and 404. Example: "500" shows a red icon and "Error" on the matching row.
            default:
                if (progress[1].equals("ESTADO_VISITA")) {
                    estadoVisitaWheel.f();
                    estadoVisitaIcon.setImageResource(R.drawable.cancel_red);
                    estadoVisitaIcon.setVisibility(View.VISIBLE);
                    estadoVisitaStatusText.setText("Error");
                }else if (progress[1].equals("FORMAVENTAS")) {
                    formaVentasWheel.f();
                    formaVentasIcon.setImageResource(R.drawable.cancel_red);
                    formaVentasIcon.setVisibility(View.VISIBLE);
                    formaVentasStatusText.setText("Error");
                }else if (progress[1].equals("UNIDADES")) {
                    unidadesWheel.f();
                    iconUnidades.setImageResource(R.drawable.cancel_red);
                    iconUnidades.setVisibility(View.VISIBLE);
                    labelUnidades.setText("Error");
                }else if (progress[1].equals("LISTA_PRECIOS")) {
                    listaPreciosWheel.f();
                    iconListaPrecios.setImageResource(R.drawable.cancel_red);
                    iconListaPrecios.setVisibility(View.VISIBLE);
                    labelListaPrecios.setText("Error");
                }else if (progress[1].equals("PRODUCTOS")) {
                    cacheWheel.f();
                    iconProductos.setImageResource(R.drawable.cancel_red);
                    iconProductos.setVisibility(View.VISIBLE);
                    labelProductos.setText("Error");
                }else if (progress[1].equals("PRECIOS")) {
                    preciosWheel.f();
                    iconPrecios.setImageResource(R.drawable.cancel_red);
                    iconPrecios.setVisibility(View.VISIBLE);
                    labelPrecios.setText("Error");
                }else if (progress[1].equals("CLIENTES")) {
                    clientesWheel.f();
                    clientesStatusIcon.setImageResource(R.drawable.cancel_red);
                    clientesStatusIcon.setVisibility(View.VISIBLE);
                    clientesStatusText.setText("Error");
                }else if (progress[1].equals("RUTAS_DETALLES")) {
                    rutasDetallesWheel.f();
                    iconRutasDetalles.setImageResource(R.drawable.cancel_red);
                    iconRutasDetalles.setVisibility(View.VISIBLE);
                    labelRutasDetalles.setText("Error");
                }else if (progress[1].equals("BLOQUEO_PRODUCTOS")) {
                    bloqueoWheel.f();
                    bloqueoStatusIcon.setImageResource(R.drawable.cancel_red);
                    bloqueoStatusIcon.setVisibility(View.VISIBLE);
                    bloqueoStatusText.setText("Error");
                }else if (progress[1].equals("COMBO")) {
                    comboWheel.f();
                    comboStatusIcon.setImageResource(R.drawable.cancel_red);
                    comboStatusIcon.setVisibility(View.VISIBLE);
                    comboStatusText.setText("Error");
                }else if (progress[1].equals("ACTUALIZACION")) {
                    actualizacionWheel.f();
                    actualizacionStatusIcon.setImageResource(R.drawable.cancel_red);
                    actualizacionStatusIcon.setVisibility(View.VISIBLE);
                    actualizacionStatusText.setText("Error");
                }else if (progress[1].equals("DOCENTRADA")) {
                    dataWheel.f();
                    iconDocEntrada.setImageResource(R.drawable.cancel_red);
                    iconDocEntrada.setVisibility(View.VISIBLE);
                    labelDocEntrada.setText("Error");
                }else if (progress[1].equals("MOTIVO_RECHAZO")) {
                    motivoRechazoWheel.f();
                    iconMotivoRechazo.setImageResource(R.drawable.cancel_red);
                    iconMotivoRechazo.setVisibility(View.VISIBLE);
                    labelMotivoRechazo.setText("Error");
                }else if (progress[1].equals("TIPO_NUMERACION")) {
                    descuentoWheel.f();
                    iconTipoNumeracion.setImageResource(R.drawable.cancel_red);
                    iconTipoNumeracion.setVisibility(View.VISIBLE);
                    labelTipoNumeracion.setText("Error");
                }else if (progress[1].equals("DESCUENTO_CATEGORIA")) {
                    descuentoCategoriaWheel.f();
                    descuentoStatusIcon.setImageResource(R.drawable.cancel_red);
                    descuentoStatusIcon.setVisibility(View.VISIBLE);
                    descuentoStatusText.setText("Error");
                }else if (progress[1].equals("ZONASERP")) {
                    canalesWheel.f();
                    iconZonasErp.setImageResource(R.drawable.cancel_red);
                    iconZonasErp.setVisibility(View.VISIBLE);
                    labelZonasErp.setText("Error");
                }else if (progress[1].equals("CANALESERP")) {
                    canalesErpWheel.f();
                    canalesStatusIcon.setImageResource(R.drawable.cancel_red);
                    canalesStatusIcon.setVisibility(View.VISIBLE);
                    canalesStatusText.setText("Error");
                }else if (progress[1].equals("TIPO_MEDIODEPAGO")) {
                    bancosWheel.f();
                    iconTipoMedioPago.setImageResource(R.drawable.cancel_red);
                    iconTipoMedioPago.setVisibility(View.VISIBLE);
                    labelTipoMedioPago.setText("Error");
                }else if (progress[1].equals("TIPO_BANCOS")) {
                    tipoBancosWheel.f();
                    bancosStatusIcon.setImageResource(R.drawable.cancel_red);
                    bancosStatusIcon.setVisibility(View.VISIBLE);
                    // For TIPO_BANCOS, this branch also writes "Error" into the Tipo de POP and
                    // Cobertura labels, not only its own row. Those two rows' icons and wheels are
                    // left as they were.
                    bancosStatusText.setText("Error");

                    labelTipoPop.setText("Error");
                    coberturaStatusText.setText("Error");
                }else if (progress[1].equals("TIPO_POP")) {
                    coberturaWheel.f();
                    iconTipoPop.setImageResource(R.drawable.cancel_red);
                    iconTipoPop.setVisibility(View.VISIBLE);
                    labelTipoPop.setText("Error");
                    // On a TIPO_POP error, the Cobertura label also reads "Error", while the
                    // Cobertura icon and wheel are not touched.
                    coberturaStatusText.setText("Error");
                }else if (progress[1].equals("COBERTURA")
                        || progress[1].equals("EMPRESAS")
                        || progress[1].equals("TIPO_USUARIO")
                        || progress[1].equals("AUDITORIA")) {
                    // The Cobertura row's wheel is empresasWheel, which matches the EMPRESAS key
                    // also routed here.
                    empresasWheel.f();
                    coberturaStatusIcon.setImageResource(R.drawable.cancel_red);
                    coberturaStatusIcon.setVisibility(View.VISIBLE);
                    coberturaStatusText.setText("Error");
                }else {
                    // An unknown key in the error case is reported as a short toast and not on any
                    // row.
                    Toast.makeText(context, currentStep +
                                    " : Error",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
