package app.sync;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.CanalErpRepository;
import app.data.PriceRepository;
import app.data.ProductDao;
import app.data.RouteDetailDao;
import app.data.ClientPopRepository;
import app.data.ComboStore;
import app.data.UnitDao;
import app.data.ComboDetailDao;
import app.data.ConfigDao;
import app.data.DiscountDao;
import app.data.ZonaErpRepository;
import app.data.TipoRepository;
import app.data.VisitStateDao;
import app.data.SalesFormDao;
import app.data.PriceListDao;
import app.data.SyncLogDao;
import app.model.Usuario;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.logging.Logger;
import mobile.com.py.mbusinessapp.Login;
import mobile.com.py.mbusinessapp.view.ProgressWheel;

/**
 * Background task that syncs catalog and configuration data and shows per-section progress in a
 * dialog; it also acts as the click listener for that dialog's views.
 */
public class DataSyncTask2 extends AsyncTask implements View.OnClickListener{

    private static final Logger LOGGER = Logger.getLogger(DataSyncTask2.class.getName());
    /**
     * Pattern yyyy-MM-dd, so a date such as 5 March 2024 formats as "2024-03-05". SimpleDateFormat
     * is not thread-safe, so this instance should stay confined to one thread.
     */
    final Format dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private UnitDao unidadStore;
    private ProductDao productoStore;
    private PriceRepository precioStore;
    private app.store.MediaStore mediaStore;
    private app.store.ChannelStore channelStore;
    private Usuario currentUser;
    private String[] responseParts;
    private ConfigDao configDao;
    private app.store.BankStore bankStore;
    private SyncLogDao sessionSettings;
    private app.data.BlockedProductRepository blockedProductRepository;
    private ComboStore comboStore;
    private VisitStateDao visitStateDao;
    private ComboDetailDao comboDetailDao;
    private DiscountDao discountDao;
    private SalesFormDao formaVentaStore;
    private CanalErpRepository canalErpRepository;
    private ZonaErpRepository zonaErpRepository;
    private PriceListDao priceListDao;
    private ClientPopRepository clientPopRepository;
    private TipoRepository tipoRepository;
    private app.data.ClientDao clientDao;
    private RouteDetailDao routeDetailDao;
    private app.entrada.EntradaDao entradaDao;
    private app.entrada.DetalleEntradaDao detalleEntradaDao;
    private app.entrada.GroupLoader groupLoader;
    private app.entrada.FormLoader formLoader;
    private String userName;
    private Dialog syncDialog;
    private TextView statusLabel, currentStep, countView;
    private TextView labelEstadoVisita, labelFormaVentas, labelUnidades, labelListaPrecios, labelProductos, labelPrecios, labelClientes, labelRutasDetalles, labelBloqueo, labelCombo, labelActualizacion, labelDocEntrada, labelMotivoRechazo,
            labelTipoNumeracion, labelCategoria, labelZonasErp, labelCanalesErp, labelTipoMedioPago, labelBancos, labelTipoPop, labelGeneral, labelVendedor;
    private TextView estadoVisitaStatusText, formaVentaStatusText, unidadesStatusText, listaPreciosStatusText, productosStatusText, preciosStatusText, clientesStatusText, rutasDetallesStatusText, bloqueoStatusText, comboStatusText, actualizacionStatusText,
            docEntradaStatusText, motivoRechazoStatusText, numeracionStatusText, descuentoStatusText, zonasErpStatusText, canalesStatusText, medioPagoStatusText, bancosStatusText, popStatusText, variosStatusText;
    /**
     * These keys name the sync sections as plain strings; each must match the section name
     * exactly, including underscores and the lack of them (for example "ZONASERP" versus
     * "TIPO_BANCOS").
     */
    private final String estadoVisitaKey= "ESTADO_VISITA";
    private final String formaVentasKey= "FORMAVENTAS";
    private final String unidadesKey= "UNIDADES";
    private final String empresasKey= "EMPRESAS";
    private final String listaPreciosKey= "LISTA_PRECIOS";
    private final String productosKey= "PRODUCTOS";
    private final String preciosKey= "PRECIOS";
    private final String clientesKey= "CLIENTES";
    private final String rutasDetallesKey= "RUTAS_DETALLES";
    private final String bloqueoProductosKey= "BLOQUEO_PRODUCTOS";
    private final String comboKey= "COMBO";
    private final String actualizacionKey= "ACTUALIZACION";
    private final String docEntradaKey= "DOCENTRADA";
    private final String motivoRechazoKey= "MOTIVO_RECHAZO";
    private final String tipoNumeracionKey= "TIPO_NUMERACION";
    private final String descuentoCategoriaKey= "DESCUENTO_CATEGORIA";
    private final String zonasErpKey= "ZONASERP";
    private final String canalesErpKey= "CANALESERP";
    private final String tipoUsuarioKey= "TIPO_USUARIO";
    private final String coberturaKey= "COBERTURA";
    private final String auditoriaKey= "AUDITORIA";
    private final String productosSugeridosKey= "PRODUCTOS_SUGERIDOS";
    private final String tipoMedioPagoKey= "TIPO_MEDIODEPAGO";
    private final String tipoBancosKey= "TIPO_BANCOS";
    private final String tipoPopKey= "TIPO_POP";
    private final String grupoClientesKey= "GRUPOCLIENTES";
    private final String objetivoComisionKey= "OBJETIVOCOMISION";
    private final String mixKey= "MIX";
    private final String mixClientesKey= "MIXCLIENTES";
    private final String visitaEstadoMesKey= "VISITAESTADOMES";
    private final String stockKey= "STOCK";
    private String userId;
    private ProgressWheel estadoVisitaWheel, formaVentasWheel, unidadesWheel, listaPreciosWheel, productosWheel, preciosWheel, clientesWheel, rutasDetallesWheel, bloqueoWheel, comboWheel, actualizacionWheel,
            docEntradaWheel, motivoRechazoWheel, numeracionWheel, descuentoWheel, zonasErpWheel, canalesWheel, medioPagoWheel, bancosWheel, popWheel, variosWheel;
    private Context context;
    /**
     * One enable flag per sync section, parallel to the label, wheel, icon and layout fields of
     * the same section.
     */
    private boolean visitStateEnabled,formaVentaEnabled,unidadesEnabled,listaPreciosEnabled,productosEnabled,preciosEnabled,clientesEnabled,rutasDetallesEnabled,bloqueoEnabled,comboChecked,actualizacionEnabled,docEntradaEnabled,motivoRechazoEnabled,numberingChecked,categoryChecked,zonasEnabled,canalesEnabled,medioPagoEnabled,bancosEnabled,popChecked,generalChecked,vendedorDataEnabled;
    private ImageView estadoVisitaIcon, formaVentasIcon, unidadesIcon, listaPreciosIcon, productosIcon, preciosIcon, clientesIcon, rutasDetallesIcon, bloqueoIcon, comboIcon, actualizacionIcon,
            docEntradaIcon, motivoRechazoIcon, numeracionIcon, descuentoIcon, zonasErpIcon, canalesIcon, medioPagoIcon, bancosIcon, popIcon, variosIcon;
    private LinearLayout estadoVisitasLayout, formaVentasLayout, unidadesLayout, listaPreciosLayout, productosLayout, preciosLayout, clientesLayout, rutasDetallesLayout, bloqueoProductoLayout, comboLayout, actualizacionLayout,
            docEntradaLayout, motivoRechazoLayout, numeracionLayout, descuentoCatLayout, zonasErpLayout, canalesErpLayout, medioPagoLayout, bancosLayout, popLayout, variosLayout;

    /**
     * The first stored configuration is loaded here, on the calling thread, so the database is
     * read when the task is built rather than when it runs.
     */
    public DataSyncTask2(Context context, String user) {
        this.context = context;
        userName = user;
        configDao = new ConfigDao(context);
        // The result is kept as is; nothing in this constructor handles a missing configuration.
        currentUser = configDao.findFirstConfig();
    }


    // Stores the image as JPEG in the products or clients folder, depending on type
    private void saveBitmap(Bitmap finalBitmap, String imageData, String type) {
        if (finalBitmap != null) {
            OutputStream out;
            File myDir = null;
            File file = null;
            // Only "producto" and "cliente" pick a folder. For any other type, file stays null and
            // the FileOutputStream constructor throws, which the catch below logs. The comparison
            // also throws if type is null.
            if (type.equals("producto")) {
                 // The folder is not created here, so the write fails and is logged unless the
                 // directory already exists.
                 myDir = new File(Environment.getExternalStorageDirectory(), Login.PRODUCTOS_DIR);
                 // imageData becomes the file name, so an image with the same name overwrites the
                 // previous file.
                 file = new File(myDir, imageData + ".jpg");

            } else if (type.equals("cliente")) {
                myDir = new File(Environment.getExternalStorageDirectory(), Login.CLIENTES_DIR);
                 file = new File(myDir, imageData + ".jpg");
            }

            try {
                out = new FileOutputStream(file);

                // Quality 100 is the highest JPEG setting, which gives the largest files.
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                // If compress or flush throws, close is skipped and the stream stays open until it
                // is garbage-collected.
                out.flush();
                out.close();

            } catch (Exception e) {
                Log.e("Log", "Error writing bitmap", e);
            }
        }
    }

}
