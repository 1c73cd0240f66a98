package app.model2;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DocentradaModel implements Serializable {
    private Integer codentrada;
    private String codalmacenerp;
    private Integer codcliente;
    private String codclienteerp;
    private Integer codempresa;
    private String codempresaerp;
    private Integer codformaventa;
    private String codformaventaerp;
    private String codgrupoformaventaerp;
    private Integer codmoneda;
    private String codmonedaerp;
    private Integer codsucursal;
    private String codsucursalerp;
    private String codtrans;
    private String codusuariopedido;
    private String codvendedorerp;
    private Integer codvisita;
    /**
     * Discounts are whole numbers, so fractional discount values cannot be held.
     */
    private Integer descuento;
    private Integer descuentoadic;
    private String estado;
    private String fechacopia;
    private String fecharechazo;
    private String rechazado;
    private String rechazadopor;
    private String motivorechazo;
    private String fechaentrega;
    private String fechapedido;
    private String nombrevendedorerp;
    private String nrodocerp;
    private Integer nropedido;
    private String nropedidoerp;
    private String nropedidoref;
    private String nroentregaerp;
    private String obs;
    private String tipotrans;
    private Double totaldoc;
    private Double totaliva;
    private Double totalneto;
    private Double totalpeso;
    private Integer valorcotizacion;
    private Integer codcamion;
    private Integer codchofer;
    private Integer codayud1;
    private Integer codayud2;
    private String referenciaerp;
    private String clasedocerp;
    private String destinatarioerp;
    private String grupoerp;
    private String fechafin;
    private String fechainicio;
    private String fechaenvio;
    private String geocode;
    private String gpsactivo;
    private String latitud;
    private String longitud;
    private String codchofererp;
    private String codcamionerp;
    private String codayuderp1;
    private String codayuderp2;
    private String codcanalerp;
    private String canaldescerp;
    private String codsubcanalerp;
    private String subcanaldescerp;
    private String codzonaerp;
    private String zonadescerp;
    private String codsubzonaerp;
    private String clientedescerp;
    private String destinatariodescerp;
    private String timbrado;
    /**
     * Primitive boolean defaults to false and cannot be null, unlike the wrapper types used for
     * the other flags and codes, so an unset value reads as not collected.
     */
    private boolean cobrado;
    /**
     * Raw List with package-private access; Lombok still generates its accessors. Its elements
     * must be serializable too, or serializing the document fails at runtime.
     */
    List docentradadet;
}
