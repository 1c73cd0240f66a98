package app.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.view.ProgressWheel;

// Background data sync task that also drives the sync screen: its status labels,
// icons, progress wheels and the check boxes that pick what to sync.
public class DataSyncTask2 extends AsyncTask<String, String, String> implements View.OnClickListener {

    /**
     * Used only to look up the empty and full icon strings. It must be set before the first click,
     * or onClick fails.
     */
    private Context context;

    // Etiqueta de estado general
    private TextView mainStatusText;

    // Check boxes de datos
    private TextView generalCheckBox;
    /**
     * These views double as check boxes: their text is an icon string, empty or full, and that
     * text is what onClick reads to decide the current state.
     */
    private TextView versionText;
    private TextView salesFormCheckBox;
    private TextView unitsCheckBox;
    private TextView priceListCheckBox;
    private TextView productsCheckBox;
    private TextView dateText;
    private TextView companyText;
    private TextView routeDetailsCheckBox;
    private TextView lastSyncText;
    private TextView comboCheckBox;
    private TextView storeText;
    private TextView categoryCheckBox;
    private TextView zonesCheckBox;
    private TextView erpChannelsCheckBox;
    private TextView inboundDocsCheckBox;
    private TextView clientCountText;
    private TextView numberingCheckBox;
    private TextView labelGeneral;
    private TextView banksCheckBox;
    private TextView popCheckBox;

    // Estados de checkboxes de datos
    private boolean generalChecked;
    /**
     * Each flag mirrors the icon shown in its box. The flags hold the selection while the views
     * only display it, and onClick is the only place in this class that writes them.
     */
    private boolean visitStateEnabled;
    private boolean formaVentaEnabled;
    private boolean unidadesEnabled;
    private boolean listaPreciosEnabled;
    private boolean productosEnabled;
    private boolean preciosEnabled;
    private boolean clientesEnabled;
    private boolean rutasDetallesEnabled;
    private boolean bloqueoEnabled;
    private boolean comboChecked;
    private boolean actualizacionEnabled;
    private boolean categoryChecked;
    private boolean zonasEnabled;
    private boolean canalesEnabled;
    private boolean docEntradaEnabled;
    private boolean motivoRechazoEnabled;
    private boolean numberingChecked;
    private boolean medioPagoEnabled;
    private boolean bancosEnabled;
    private boolean popChecked;

    // Ruedas de progreso de cada item
    private ProgressWheel itemProgressWheel1;
    private ProgressWheel itemProgressWheel2;
    private ProgressWheel itemProgressWheel3;
    private ProgressWheel itemProgressWheel4;
    private ProgressWheel itemProgressWheel5;
    private ProgressWheel itemProgressWheel6;
    private ProgressWheel itemProgressWheel7;
    private ProgressWheel itemProgressWheel8;
    private ProgressWheel itemProgressWheel9;
    private ProgressWheel itemProgressWheel10;
    private ProgressWheel itemProgressWheel11;
    private ProgressWheel itemProgressWheel12;
    private ProgressWheel itemProgressWheel13;
    private ProgressWheel itemProgressWheel14;
    private ProgressWheel itemProgressWheel15;
    private ProgressWheel itemProgressWheel16;
    private ProgressWheel itemProgressWheel17;
    private ProgressWheel itemProgressWheel18;
    private ProgressWheel itemProgressWheel19;
    private ProgressWheel itemProgressWheel20;
    private ProgressWheel itemProgressWheel21;

    // Iconos de estado de cada item
    private ImageView itemStatusIcon1;
    private ImageView itemStatusIcon2;
    private ImageView itemStatusIcon3;
    private ImageView itemStatusIcon4;
    private ImageView itemStatusIcon5;
    private ImageView itemStatusIcon6;
    private ImageView itemStatusIcon7;
    private ImageView itemStatusIcon8;
    private ImageView itemStatusIcon9;
    private ImageView itemStatusIcon10;
    private ImageView itemStatusIcon11;
    private ImageView itemStatusIcon12;
    private ImageView itemStatusIcon13;
    private ImageView itemStatusIcon14;
    private ImageView itemStatusIcon15;
    private ImageView itemStatusIcon16;
    private ImageView itemStatusIcon17;
    private ImageView itemStatusIcon18;
    private ImageView itemStatusIcon19;
    private ImageView itemStatusIcon20;
    private ImageView itemStatusIcon21;

    // Etiquetas de estado de cada item
    private TextView itemStatusText1;
    private TextView itemStatusText2;
    private TextView itemStatusText3;
    private TextView itemStatusText4;
    private TextView itemStatusText5;
    private TextView itemStatusText6;
    private TextView itemStatusText7;
    private TextView itemStatusText8;
    private TextView itemStatusText9;
    private TextView itemStatusText10;
    private TextView itemStatusText11;
    private TextView itemStatusText12;
    private TextView itemStatusText13;
    private TextView itemStatusText14;
    private TextView itemStatusText15;
    private TextView itemStatusText16;
    private TextView itemStatusText17;
    private TextView itemStatusText18;
    private TextView itemStatusText19;
    private TextView itemStatusText20;
    private TextView itemStatusText21;

    /**
     * Starts a new run through startSync. The run uses the current flags, so any boxes changed
     * since the last run take effect here.
     */
    public void restartSync(){

        startSync();

    }

    @Override
    protected String doInBackground(String... ss) {
        // All background work is handed to doInBackground2 with the same arguments. Whatever it
        // returns goes to onPostExecute, or to onCancelled(String) if the task was cancelled.
        return doInBackground2(ss);
    }

    @Override
    protected void onCancelled(String s) {
        // Reached instead of onPostExecute when the task is cancelled. The string is the result
        // doInBackground2 returned, and it is treated as an error.
        showSyncError(s);
    }

    // onClickListener of check_boxes
    @Override
    public void onClick(View v) {
        // Each case flips one box between the empty and full icon strings and sets the matching
        // flag to agree with it. A view id with no case here is ignored.
        switch (v.getId()) {
            case R.id.check_boxes_general:
                // The general box works as a master switch: whatever it currently shows decides
                // the state of all 21 boxes and all 21 flags at once, so after this branch every
                // item is selected, whatever each showed before.
                if (this.generalCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.generalCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.versionText.setText(context.getString(R.string.material_icon_check_full));
                    this.salesFormCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.unitsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.priceListCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.productsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.dateText.setText(context.getString(R.string.material_icon_check_full));
                    this.companyText.setText(context.getString(R.string.material_icon_check_full));
                    this.routeDetailsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.lastSyncText.setText(context.getString(R.string.material_icon_check_full));
                    this.comboCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.storeText.setText(context.getString(R.string.material_icon_check_full));
                    this.categoryCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.zonesCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.erpChannelsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.inboundDocsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.clientCountText.setText(context.getString(R.string.material_icon_check_full));
                    this.numberingCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.labelGeneral.setText(context.getString(R.string.material_icon_check_full));
                    this.banksCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.popCheckBox.setText(context.getString(R.string.material_icon_check_full));

                    // Every flag is set here together with its box above. A new sync item needs a
                    // box, a flag, a line in both branches of this case and its own case below, or
                    // the master switch will leave it out.
                    this.generalChecked = true;
                    this.visitStateEnabled= true;
                    this.formaVentaEnabled= true;
                    this.unidadesEnabled= true;
                    this.listaPreciosEnabled= true;
                    this.productosEnabled= true;
                    this.preciosEnabled= true;
                    this.clientesEnabled= true;
                    this.rutasDetallesEnabled= true;
                    this.bloqueoEnabled= true;
                    this.comboChecked= true;
                    this.actualizacionEnabled= true;
                    this.categoryChecked= true;
                    this.zonasEnabled= true;
                    this.canalesEnabled= true;
                    this.docEntradaEnabled= true;
                    this.motivoRechazoEnabled= true;
                    this.numberingChecked= true;
                    this.medioPagoEnabled= true;
                    this.bancosEnabled= true;
                    this.popChecked= true;
                } else {
                    this.generalCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.versionText.setText(context.getString(R.string.material_icon_check_empty));
                    this.salesFormCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.unitsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.priceListCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.productsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.dateText.setText(context.getString(R.string.material_icon_check_empty));
                    this.companyText.setText(context.getString(R.string.material_icon_check_empty));
                    this.routeDetailsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.lastSyncText.setText(context.getString(R.string.material_icon_check_empty));
                    this.comboCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.storeText.setText(context.getString(R.string.material_icon_check_empty));
                    this.categoryCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.zonesCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.erpChannelsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.inboundDocsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.clientCountText.setText(context.getString(R.string.material_icon_check_empty));
                    this.numberingCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.labelGeneral.setText(context.getString(R.string.material_icon_check_empty));
                    this.banksCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.popCheckBox.setText(context.getString(R.string.material_icon_check_empty));

                    // The master switch clears every flag, including ones the user had set one by
                    // one. Toggling a single item later never changes generalChecked or the
                    // general box, so the general box can show full while some items are off.
                    this.generalChecked = false;
                    this.visitStateEnabled= false;
                    this.formaVentaEnabled= false;
                    this.unidadesEnabled= false;
                    this.listaPreciosEnabled= false;
                    this.productosEnabled= false;
                    this.preciosEnabled= false;
                    this.clientesEnabled= false;
                    this.rutasDetallesEnabled= false;
                    this.bloqueoEnabled= false;
                    this.comboChecked= false;
                    this.actualizacionEnabled= false;
                    this.categoryChecked= false;
                    this.zonasEnabled= false;
                    this.canalesEnabled= false;
                    this.docEntradaEnabled= false;
                    this.motivoRechazoEnabled= false;
                    this.numberingChecked= false;
                    this.medioPagoEnabled= false;
                    this.bancosEnabled= false;
                    this.popChecked= false;
                }

                break;

            case R.id.check_boxes_estado_visita:
                // The visit-state item is shown by versionText and stored in visitStateEnabled.
                // The field names here do not match the items they hold, so go by the view id in
                // each case, not by the field name.
                if (this.versionText.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.versionText.setText(context.getString(R.string.material_icon_check_full));
                    this.visitStateEnabled= true;
                } else {
                    this.versionText.setText(context.getString(R.string.material_icon_check_empty));
                    this.visitStateEnabled= false;
                }
                break;
            case R.id.check_boxes_formaventas:
                if (this.salesFormCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.salesFormCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.formaVentaEnabled= true;
                } else {
                    this.salesFormCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.formaVentaEnabled= false;
                }
                break;
            case R.id.check_boxes_unidades:
                if (this.unitsCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.unitsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.unidadesEnabled= true;
                } else {
                    this.unitsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.unidadesEnabled= false;
                }
                break;
            case R.id.check_boxes_listaprecios:
                if (this.priceListCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.priceListCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.listaPreciosEnabled= true;
                } else {
                    this.priceListCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.listaPreciosEnabled= false;
                }
                break;
            case R.id.check_boxes_productos:
                if (this.productsCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.productsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.productosEnabled= true;
                } else {
                    this.productsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.productosEnabled= false;
                }
                break;
            case R.id.check_boxes_precios:
                // The prices item is shown by dateText and stored in preciosEnabled.
                if (this.dateText.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.dateText.setText(context.getString(R.string.material_icon_check_full));
                    this.preciosEnabled= true;
                } else {
                    this.dateText.setText(context.getString(R.string.material_icon_check_empty));
                    this.preciosEnabled= false;
                }
                break;
            case R.id.check_boxes_clientes:
                // The clients item is shown by companyText and stored in clientesEnabled.
                if (this.companyText.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.companyText.setText(context.getString(R.string.material_icon_check_full));
                    this.clientesEnabled= true;
                } else {
                    this.companyText.setText(context.getString(R.string.material_icon_check_empty));
                    this.clientesEnabled= false;
                }
                break;
            case R.id.check_boxes_rutasdetalles:
                if (this.routeDetailsCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.routeDetailsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.rutasDetallesEnabled= true;
                } else {
                    this.routeDetailsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.rutasDetallesEnabled= false;
                }
                break;
            case R.id.check_boxes_bloqueo_productos:
                // The product-lock item is shown by lastSyncText and stored in bloqueoEnabled.
                if (this.lastSyncText.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.lastSyncText.setText(context.getString(R.string.material_icon_check_full));
                    this.bloqueoEnabled= true;
                } else {
                    this.lastSyncText.setText(context.getString(R.string.material_icon_check_empty));
                    this.bloqueoEnabled= false;
                }
                break;
            case R.id.check_boxes_combo:
                if (this.comboCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.comboCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.comboChecked= true;
                } else {
                    this.comboCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.comboChecked= false;
                }
                break;
            case R.id.check_boxes_actualizacion:
                // The update item is shown by storeText and stored in actualizacionEnabled.
                if (this.storeText.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.storeText.setText(context.getString(R.string.material_icon_check_full));
                    this.actualizacionEnabled= true;
                } else {
                    this.storeText.setText(context.getString(R.string.material_icon_check_empty));
                    this.actualizacionEnabled= false;
                }
                break;
            case R.id.check_boxes_categoria:
                if (this.categoryCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.categoryCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.categoryChecked= true;
                } else {
                    this.categoryCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.categoryChecked= false;
                }
                break;
            case R.id.check_boxes_zonaserp:
                if (this.zonesCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.zonesCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.zonasEnabled= true;
                } else {
                    this.zonesCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.zonasEnabled= false;
                }
                break;
            case R.id.check_boxes_canaleserp:
                if (this.erpChannelsCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.erpChannelsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.canalesEnabled= true;
                } else {
                    this.erpChannelsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.canalesEnabled= false;
                }
                break;
            case R.id.check_boxes_docentrada:
                if (this.inboundDocsCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.inboundDocsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.docEntradaEnabled= true;
                } else {
                    this.inboundDocsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.docEntradaEnabled= false;
                }
                break;
            case R.id.check_boxes_motivo_rechazo:
                // The rejection-reason item is shown by clientCountText and stored in
                // motivoRechazoEnabled.
                if (this.clientCountText.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.clientCountText.setText(context.getString(R.string.material_icon_check_full));
                    this.motivoRechazoEnabled= true;
                } else {
                    this.clientCountText.setText(context.getString(R.string.material_icon_check_empty));
                    this.motivoRechazoEnabled= false;
                }
                break;
            case R.id.check_boxes_numeracion:
                if (this.numberingCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.numberingCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.numberingChecked= true;
                } else {
                    this.numberingCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.numberingChecked= false;
                }
                break;
            case R.id.check_boxes_mediodepago:
                // The payment-method item is shown by labelGeneral and stored in medioPagoEnabled.
                if (this.labelGeneral.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.labelGeneral.setText(context.getString(R.string.material_icon_check_full));
                    this.medioPagoEnabled= true;
                } else {
                    this.labelGeneral.setText(context.getString(R.string.material_icon_check_empty));
                    this.medioPagoEnabled= false;
                }
                break;
            case R.id.check_boxes_bancos:
                if (this.banksCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.banksCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.bancosEnabled= true;
                } else {
                    this.banksCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.bancosEnabled= false;
                }
                break;
            case R.id.check_boxes_pop:
                if (this.popCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.popCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.popChecked= true;
                } else {
                    this.popCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.popChecked= false;
                }
                break;
        }
    }

    @Override
    protected void onPostExecute(String s) {
        // Runs on the main thread only when the task was not cancelled, so a success message and
        // an error message never both show for one run.
        showSyncSuccess(s);
    }

    // Antes de sincronizar: todos los items pasan a "Recibiendo...", se ocultan
    // sus iconos de estado y se ponen a girar sus ruedas de progreso
    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground starts, so every item already shows that
        // it is receiving before any result can arrive.
        super.onPreExecute();
        this.mainStatusText.setText("Recibiendo...");
        this.itemStatusText1.setText("Recibiendo...");
        this.itemStatusText2.setText("Recibiendo...");
        this.itemStatusText3.setText("Recibiendo...");
        this.itemStatusText4.setText("Recibiendo...");
        this.itemStatusText5.setText("Recibiendo...");
        this.itemStatusText6.setText("Recibiendo...");
        this.itemStatusText7.setText("Recibiendo...");
        this.itemStatusText8.setText("Recibiendo...");
        this.itemStatusText9.setText("Recibiendo...");
        this.itemStatusText10.setText("Recibiendo...");
        this.itemStatusText11.setText("Recibiendo...");
        this.itemStatusText12.setText("Recibiendo...");
        this.itemStatusText13.setText("Recibiendo...");
        this.itemStatusText14.setText("Recibiendo...");
        this.itemStatusText15.setText("Recibiendo...");
        this.itemStatusText16.setText("Recibiendo...");
        this.itemStatusText17.setText("Recibiendo...");
        this.itemStatusText18.setText("Recibiendo...");
        this.itemStatusText19.setText("Recibiendo...");
        // Item 21 is set before item 20 here and in the two lists below. The order has no effect
        // because all three steps finish before any background work starts.
        this.itemStatusText21.setText("Recibiendo...");
        this.itemStatusText20.setText("Recibiendo...");
        // The icons are made INVISIBLE instead of GONE so they keep their space in the layout and
        // the rows do not shift when the wheels start.
        this.itemStatusIcon1.setVisibility(View.INVISIBLE);
        this.itemStatusIcon2.setVisibility(View.INVISIBLE);
        this.itemStatusIcon3.setVisibility(View.INVISIBLE);
        this.itemStatusIcon4.setVisibility(View.INVISIBLE);
        this.itemStatusIcon5.setVisibility(View.INVISIBLE);
        this.itemStatusIcon6.setVisibility(View.INVISIBLE);
        this.itemStatusIcon7.setVisibility(View.INVISIBLE);
        this.itemStatusIcon8.setVisibility(View.INVISIBLE);
        this.itemStatusIcon9.setVisibility(View.INVISIBLE);
        this.itemStatusIcon10.setVisibility(View.INVISIBLE);
        this.itemStatusIcon11.setVisibility(View.INVISIBLE);
        this.itemStatusIcon12.setVisibility(View.INVISIBLE);
        this.itemStatusIcon13.setVisibility(View.INVISIBLE);
        this.itemStatusIcon14.setVisibility(View.INVISIBLE);
        this.itemStatusIcon15.setVisibility(View.INVISIBLE);
        this.itemStatusIcon16.setVisibility(View.INVISIBLE);
        this.itemStatusIcon17.setVisibility(View.INVISIBLE);
        this.itemStatusIcon18.setVisibility(View.INVISIBLE);
        this.itemStatusIcon19.setVisibility(View.INVISIBLE);
        this.itemStatusIcon21.setVisibility(View.INVISIBLE);
        this.itemStatusIcon20.setVisibility(View.INVISIBLE);
        // All 21 wheels spin until the status calls stop them. An item that ends up without a
        // status update keeps spinning.
        this.itemProgressWheel1.spin();
        this.itemProgressWheel2.spin();
        this.itemProgressWheel3.spin();
        this.itemProgressWheel4.spin();
        this.itemProgressWheel5.spin();
        this.itemProgressWheel6.spin();
        this.itemProgressWheel7.spin();
        this.itemProgressWheel8.spin();
        this.itemProgressWheel9.spin();
        this.itemProgressWheel10.spin();
        this.itemProgressWheel11.spin();
        this.itemProgressWheel12.spin();
        this.itemProgressWheel13.spin();
        this.itemProgressWheel14.spin();
        this.itemProgressWheel15.spin();
        this.itemProgressWheel16.spin();
        this.itemProgressWheel17.spin();
        this.itemProgressWheel18.spin();
        this.itemProgressWheel19.spin();
        this.itemProgressWheel21.spin();
        this.itemProgressWheel20.spin();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Values published from the background run arrive here on the main thread, the only place
        // where the status views may be touched during the sync.
        showSyncStatus(values);
    }

    @Override
    protected void onCancelled() {
        // Only the base call is made here. Cancellation feedback comes from onCancelled(String),
        // which the framework calls with the result.
        super.onCancelled();
    }
}
