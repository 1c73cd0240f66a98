/*
 * Serializable data holder for a document header, with Lombok generating getters, setters, equals,
 * hashCode and toString. Many values come in pairs, such as codCliente and codClienteErp, where
 * one is an Integer and the other a String. The detalles list holds the document's lines.
 */
package app.model2;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Generated equals and hashCode compare every field, detalles included, so two models are equal
 * only when their whole line lists are equal.
 */
@Data
public class DocentradaModel implements Serializable {
    /**
     * Boxed Integer and Double fields stay null until set; callers must check before unboxing.
     */
    private Integer codEntrada;
    private String codAlmacenErp;
    private Integer codCliente;
    private String codClienteErp;
    private Integer codempresa;
    private String codEmpresaErp;
    private Integer codformaventa;
    private String codFormaVentaErp;
    private String codGrupoFormaVentaErp;
    private Integer codmoneda;
    private String codMonedaErp;
    private Integer codsucursal;
    private String codSucursalErp;
    private String codTrans;
    private String codUsuarioPedido;
    private String codVendedorErp;
    private Integer codvisita;
    private Integer descuento;
    private Integer descuentoAdic;
    private String estado;
    /**
     * Dates are kept as plain Strings, with no parsing or format check in this class.
     */
    private String fechaCopia;
    private String fechaRechazo;
    private String rechazado;
    private String rechazadoPor;
    private String motivoRechazo;
    private String fechaEntrega;
    private String fechaPedido;
    private String nombreVendedorErp;
    private String nroDocErp;
    private Integer nropedido;
    private String nroPedidoErp;
    private String nroPedidoRef;
    private String nroEntregaErp;
    private String obs;
    private String tipoTrans;
    private Double totalDoc;
    private Double totalIva;
    private Double totalNeto;
    private Double totalPeso;
    private Integer valorcotizacion;
    private Integer codcamion;
    private Integer codchofer;
    private Integer codayud1;
    private Integer codayud2;
    private String referenciaErp;
    private String claseDocErp;
    private String destinatarioErp;
    private String grupoErp;
    private String fechaFin;
    private String fechaInicio;
    private String fechaEnvio;
    private String geocode;
    private String gpsactivo;
    private String latitud;
    private String longitud;
    private String codChoferErp;
    private String codCamionErp;
    private String codayuderp1;
    private String codayuderp2;
    private String codCanalErp;
    private String canalDescErp;
    private String codSubCanalErp;
    private String subCanalDescErp;
    private String codZonaErp;
    private String zonaDescErp;
    private String codSubZonaErp;
    private String clienteDescErp;
    private String destinatarioDescErp;
    private String timbrado;
    /**
     * Because this is a primitive boolean, Lombok names the getter isCobrado, and it defaults to
     * false.
     */
    private boolean cobrado;
    /**
     * A raw List accepts elements of any type. Serializing the model also serializes these
     * elements, which must themselves be Serializable.
     */
    List detalles;
}
