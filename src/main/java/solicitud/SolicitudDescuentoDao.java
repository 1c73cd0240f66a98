/*
 * Stores and reads discount requests through the SugarRecord ORM. saveSolicitud builds one request
 * from a client, the static Menu.session and the caller's amounts, and saves it with estadoEnvio
 * set to the name of RecordStatus.TEMP. insertSolicitudes saves a prepared list in bulk.
 * findByEstadoEnvio loads requests by that status and converts each one into an SdescSendModel,
 * turning stored date strings into numeric times.
 */
package solicitud;

import android.content.Context;
import android.util.Log;

import app.model.Cliente;
import app.model.DiscountRequest;
import app.model.Product;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobile.com.py.mbusinessapp.Menu;

import app.util.DateUtil;
import app.util.RecordStatus;

import sales.model.SdescSendModel;

import com.orm.SugarRecord;

public class SolicitudDescuentoDao {

    private Context context;


    public SolicitudDescuentoDao(Context context) {
        this.context = context;
    }

    public static DiscountRequest createSolicitud(SdescSendModel data) {
        new DiscountRequest();
        throw null;
    }

    /**
     * Null and empty lists are treated alike: nothing is saved and only an error log is written.
     * Otherwise saveInTx writes the whole list in a single database transaction.
     */
    public static void insertSolicitudes(Context context, List list) {
        if (list != null && list.size() > 0) {
            SugarRecord.saveInTx(list);
            Log.d("sqlite", "-----Solicitud descuentos insertados-----");
        } else {
            Log.e("Log", "no hay Solicitud de descuento para insertar");
        }
    }

    public List findByEstadoEnvio(String condicion) {

        // The status is bound as a query parameter rather than concatenated into the SQL text.
        String where = " ESTADOENVIO = ? ";
        String[] whereParams = new String[]{condicion};

        List solicitudDescList = SugarRecord.find(DiscountRequest.class, where, whereParams);

        List<SdescSendModel> lista_kit = new ArrayList<>();
        // The ORM result is a raw List, so each element is cast to DiscountRequest for every
        // getter call.
        for (Object sd : solicitudDescList) {
            SdescSendModel sd_kit = new SdescSendModel();
            sd_kit.setCodempresaerp(((DiscountRequest) sd).getCodEmpresaErp());
            sd_kit.setCodempresa(((DiscountRequest) sd).getCodEmpresa());
            sd_kit.setCodsucursal(((DiscountRequest) sd).getCodSucursal());
            sd_kit.setCodsucursalerp(((DiscountRequest) sd).getCodSucursalErp());
            sd_kit.setCodusuario(((DiscountRequest) sd).getCodUsuario());
            sd_kit.setPosicion(((DiscountRequest) sd).getPosicion());
            sd_kit.setCondicion(((DiscountRequest) sd).getCondicion());
            sd_kit.setCodlistaprecio(((DiscountRequest) sd).getCodListaPrecio());
            sd_kit.setCodlistaprecioerp(((DiscountRequest) sd).getCodListaPrecioErp());
            sd_kit.setCodcanalerp(((DiscountRequest) sd).getCodCanalErp());
            sd_kit.setCodgrupoventaerp(((DiscountRequest) sd).getCodGrupoVentaErp());
            sd_kit.setCodvendedorerp(((DiscountRequest) sd).getCodVendedorErp());
            sd_kit.setCodsupervisorerp(((DiscountRequest) sd).getCodSupervisorErp());
            sd_kit.setCodcliente(((DiscountRequest) sd).getCodCliente());
            sd_kit.setCodclienteerp(((DiscountRequest) sd).getCodClienteErp());
            sd_kit.setCodgrupomaterialerp(((DiscountRequest) sd).getCodGrupoMaterialErp());
            sd_kit.setCodproducto(((DiscountRequest) sd).getCodProducto());
            sd_kit.setCodproductoerp(((DiscountRequest) sd).getCodProductoErp());
            sd_kit.setPorcdescuento(((DiscountRequest) sd).getPorcDescuento());
            sd_kit.setPromedio(((DiscountRequest) sd).getPromedio());
            sd_kit.setImportecompra(((DiscountRequest) sd).getImporteCompra());
            // The four dates are stored as strings made by DateUtil.format and are parsed back
            // here to epoch milliseconds with getTime(). If one parse fails, the stack trace is
            // printed and the later dates in this block are not set. The record is still added to
            // the result.
            try {
                sd_kit.setValidodesde(DateUtil.parse(((DiscountRequest) sd).getValidoDesde()).getTime());
                sd_kit.setValidohasta(DateUtil.parse(((DiscountRequest) sd).getValidoHasta()).getTime());
                sd_kit.setFecha(DateUtil.parse(((DiscountRequest) sd).getFecha()).getTime());
                sd_kit.setFechaalta(DateUtil.parse(((DiscountRequest) sd).getFechaAlta()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The fields after the date block are copied whether or not parsing succeeded.
            sd_kit.setEstado(((DiscountRequest) sd).getEstado());
            sd_kit.setObs(((DiscountRequest) sd).getObs());
            sd_kit.setUsuarioalta(((DiscountRequest) sd).getUsuarioAlta());
            sd_kit.setUsuariomodif(((DiscountRequest) sd).getUsuarioModif());
            sd_kit.setPlataform(((DiscountRequest) sd).getPlataforma());
            sd_kit.setEskit(((DiscountRequest) sd).getEsKit());
            sd_kit.setCantdesde(((DiscountRequest) sd).getCantDesde());
            sd_kit.setCanthasta(((DiscountRequest) sd).getCantHasta());
            lista_kit.add(sd_kit);
        }

        return lista_kit;
    }

    /**
     * Menu.session must be non-null before this runs, since it supplies the user and seller codes.
     * cliente and codigoProductoErp must also be non-null, because their methods are called
     * directly.
     */
    public void saveSolicitud(Cliente cliente, String condicion,
                              String codigoProductoErp, Double porcentaje, Double cantidad,
                              Double importe, String obs, boolean esKit, String codigoKitErp) {

        DiscountRequest sd = new DiscountRequest();
        sd.setCodEmpresaErp(cliente.getCodempresaerp());
        sd.setCodEmpresa(cliente.getCodempresa());
        sd.setCodSucursal(cliente.getCodsucursal());
        sd.setCodSucursalErp(cliente.getCodsucursalerp());
        sd.setCodUsuario(Menu.session.getCodusuario());
        // posicion, codGrupoMaterialErp, promedio, plataforma and cantHasta get fixed values here
        // and are not taken from the parameters.
        sd.setPosicion("0");
        sd.setCondicion(condicion);
        sd.setCodListaPrecio(cliente.getCodlistaprecio());
        sd.setCodListaPrecioErp(cliente.getCodlistaprecioerp());
        sd.setCodCanalErp(cliente.getCanal());
        sd.setCodGrupoVentaErp(cliente.getCodgrupoformaventaerp());
        sd.setCodVendedorErp(Menu.session.getCodvendedorerpasign());
        sd.setCodSupervisorErp(cliente.getCodsupervisorerp());
        sd.setCodCliente(cliente.getCodcliente());
        sd.setCodClienteErp(cliente.getCodclienteerp());
        sd.setCodGrupoMaterialErp("01");

        // An empty product code skips the lookup and leaves codProducto unset. A non-empty code
        // must match at least one Product row, because get(0) on an empty result throws
        // IndexOutOfBoundsException; when several rows match, the first one returned is used.
        if (!codigoProductoErp.equals("")) {
            String whereS = " codproductoerp = ? ";
            String[] whereParamsS = new String[]{codigoProductoErp};
            List<Product> list = SugarRecord.find(Product.class, whereS, whereParamsS);

            sd.setCodProducto(list.get(0).getCodproducto());
        }

        sd.setCodProductoErp(codigoProductoErp);
        sd.setPorcDescuento(porcentaje);
        sd.setPromedio(0.0);
        sd.setImporteCompra(importe);
        // Each of the four dates comes from its own new Date() call, so they can differ slightly,
        // and each is stored as a formatted string.
        sd.setValidoDesde(DateUtil.format(new Date()));
        sd.setValidoHasta(DateUtil.format(new Date()));
        sd.setFecha(DateUtil.format(new Date()));
        sd.setFechaAlta(DateUtil.format(new Date()));
        sd.setEstado("PENDIENTE");
        // Stored as the enum constant's name, the same string form that findByEstadoEnvio compares
        // against.
        sd.setEstadoEnvio(RecordStatus.TEMP.name());
        sd.setObs(obs);
        sd.setUsuarioAlta(Menu.session.getUsuario());
        sd.setUsuarioModif(Menu.session.getUsuario());
        sd.setPlataforma("WEB");
        sd.setEsKit(esKit);
        sd.setCodComboErp(codigoKitErp);
        // cantidad becomes the lower quantity bound; the upper bound is always 9999.
        sd.setCantDesde(cantidad);
        sd.setCantHasta(9999d);

        // save() writes the new record to the SugarRecord table for DiscountRequest.
        sd.save();
    }
}
