/*
 * Holds one invoice-style record as a subclass of SugarRecord, the Sugar ORM base class for
 * persisted records. Every getter returns one field and every setter assigns one, with no
 * validation, conversion or derived value. Totals, discounts and weight are stored as separate
 * values, and nothing here recomputes them from the detail lines held in facturaDets. The equals,
 * hashCode and toString methods each go through the same declared fields, so all three agree on
 * what makes two records the same. No call order is needed beyond setting a value before reading
 * it: unset wrapper fields stay null and gpsActivo starts as false.
 */
package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;

import java.util.List;

/**
 * Declares no constructor, so instances come from the implicit no-argument one, which leaves every
 * wrapper field null and gpsActivo false until a setter runs.
 */
public class Factura extends SugarRecord {
    /**
     * Has a getter but no setter in this class, so code here only reads it. It still takes part in
     * equals, hashCode and toString like every other declared field.
     */
    private Integer codFactura;
    private String nroFacturaErp;
    /**
     * The annotation fixes this field's column name to CODENTRADA, while the other fields get a
     * column name that Sugar derives from the field name. Renaming this field keeps the same
     * column; renaming any other field changes the column it maps to.
     */
    @Column(name = "CODENTRADA")
    private Integer codEntrada;
    private String nroDocErp;
    private Integer codEmpresa;
    private String codEmpresaErp;
    private Integer codSucursal;
    private String codSucursalErp;
    /**
     * Amounts and rates are boxed Double, so null means unset and stays distinct from 0.0 in
     * equals, hashCode and toString.
     */
    private Double totalFactura;
    private Double valorCotizacion;
    private Double totalNeto;
    private Double totalPeso;
    private Double totalIva;
    private Double descuento;
    private Double descuentoAdic;
    private Integer codCliente;
    private String codClienteErp;
    private String timbrado;
    private Integer codFormaVenta;
    private Integer codMoneda;
    private String codFormaVentaErp;
    private String codMonedaErp;
    private Integer codUsuarioPedido;
    private String codVendedorErp;
    private Integer codCamion;
    private Integer codChofer;
    private Integer codAyud1;
    private Integer codAyud2;
    /**
     * Dates are kept as text, so equality and hashing go by exact characters. The same day written
     * in two formats counts as different, and no parsing or range check happens here.
     */
    private String fechaEntrega;
    private String fechaFactura;
    private String fechaPedido;
    private String fechaInicio;
    private String fechaFin;
    /**
     * Coordinates, geocode and precision are text as well, so a latitud of "-25.3" and one of
     * "-25.30" make two records unequal even though the numbers are the same.
     */
    private String latitud;
    private String longitud;
    private String geocode;
    private String precision;
    /**
     * This is a primitive, so it cannot be null and starts as false. It is the only field that
     * equals compares with != and the only one that hashCode turns into the constants 79 or 97.
     */
    private boolean gpsActivo;
    private String tipoRed;
    private String uid;
    private String estado;
    private String obs;
    private String codAlmacenErp;
    private Integer nroPedido;
    private String tipoTrans;
    private String codTrans;
    /**
     * This is a raw List with no element type, so any objects can be stored and nothing here
     * checks that they are detail records. The reference is shared with whoever passed it in or
     * reads it back.
     */
    private List facturaDets;

    public Integer getCodFactura() {
        return codFactura;
    }

    public String getNroFacturaErp() {
        return nroFacturaErp;
    }

    public Integer getCodEntrada() {
        return codEntrada;
    }

    public String getNroDocErp() {
        return nroDocErp;
    }

    public Integer getCodEmpresa() {
        return codEmpresa;
    }

    public Integer getCodFormaVenta() {
        return codFormaVenta;
    }

    public Integer getCodAyud1() {
        return codAyud1;
    }

    public Integer getCodAyud2() {
        return codAyud2;
    }

    public void setCodEmpresa(Integer codEmpresa) {
        this.codEmpresa = codEmpresa;
    }

    public Integer getCodCamion() {
        return codCamion;
    }

    public void setCodEmpresaErp(String codEmpresaErp) {
        this.codEmpresaErp = codEmpresaErp;
    }

    public Integer getCodChofer() {
        return codChofer;
    }

    public void setCodEntrada(Integer codEntrada) {
        this.codEntrada = codEntrada;
    }

    public Integer getCodCliente() {
        return codCliente;
    }

    public void setCodFormaVenta(Integer codFormaVenta) {
        this.codFormaVenta = codFormaVenta;
    }

    public String getCodClienteErp() {
        return codClienteErp;
    }

    public void setCodClienteErp(String codClienteErp) {
        this.codClienteErp = codClienteErp;
    }

    public void setCodFormaVentaErp(String codFormaVentaErp) {
        this.codFormaVentaErp = codFormaVentaErp;
    }

    public String getCodEmpresaErp() {
        return codEmpresaErp;
    }

    public String getCodSucursalErp() {
        return codSucursalErp;
    }

    public void setCodSucursal(Integer codSucursal) {
        this.codSucursal = codSucursal;
    }

    public void setCodSucursalErp(String codSucursalErp) {
        this.codSucursalErp = codSucursalErp;
    }

    public void setCodTrans(String codTrans) {
        this.codTrans = codTrans;
    }

    public void setCodUsuarioPedido(Integer codUsuarioPedido) {
        this.codUsuarioPedido = codUsuarioPedido;
    }

    public Integer getCodMoneda() {
        return codMoneda;
    }

    public void setCodVendedorErp(String codVendedorErp) {
        this.codVendedorErp = codVendedorErp;
    }

    public String getCodMonedaErp() {
        return codMonedaErp;
    }

    public void setDescuento(Double descuento) {
        this.descuento = descuento;
    }

    public Integer getCodSucursal() {
        return codSucursal;
    }

    public void setDescuentoAdic(Double descuentoAdic) {
        this.descuentoAdic = descuentoAdic;
    }

    public void setCodMonedaErp(String codMonedaErp) {
        this.codMonedaErp = codMonedaErp;
    }

    /**
     * Accepts any string, including null. No set of allowed states is enforced here.
     */
    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getCodTrans() {
        return codTrans;
    }

    /**
     * Stores the caller's list itself rather than a copy. Later changes the caller makes to that
     * list therefore change this record's equals, hashCode and toString results.
     */
    public void setFacturaDets(List facturaDets) {
        this.facturaDets = facturaDets;
    }

    public Integer getCodUsuarioPedido() {
        return codUsuarioPedido;
    }

    public void setFechaEntrega(String fechaEntrega) {
        this.fechaEntrega = fechaEntrega;
    }

    public void setCodMoneda(Integer codMoneda) {
        this.codMoneda = codMoneda;
    }

    public String getCodVendedorErp() {
        return codVendedorErp;
    }

    public void setFechaFactura(String fechaFactura) {
        this.fechaFactura = fechaFactura;
    }

    public Double getDescuento() {
        return descuento;
    }

    public void setFechaFin(String fechaFin) {
        this.fechaFin = fechaFin;
    }

    public Double getDescuentoAdic() {
        return descuentoAdic;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public String getEstado() {
        return estado;
    }

    public void setFechaPedido(String fechaPedido) {
        this.fechaPedido = fechaPedido;
    }

    public void setCodCliente(Integer codCliente) {
        this.codCliente = codCliente;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing elements through the result
     * changes this record. Returns null if the list was never set.
     */
    public List getFacturaDets() {
        return facturaDets;
    }

    public void setGeocode(String geocode) {
        this.geocode = geocode;
    }

    public String getFechaEntrega() {
        return fechaEntrega;
    }

    /**
     * Takes a primitive, so passing a null Boolean here throws NullPointerException during
     * unboxing, before the field is touched.
     */
    public void setGpsActivo(boolean gpsActivo) {
        this.gpsActivo = gpsActivo;
    }

    public String getFechaFactura() {
        return fechaFactura;
    }

    /**
     * Stored as text without parsing, so a non-numeric or out-of-range value is kept unchanged.
     */
    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }

    public String getFechaFin() {
        return fechaFin;
    }

    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public void setNroDocErp(String nroDocErp) {
        this.nroDocErp = nroDocErp;
    }

    public String getFechaPedido() {
        return fechaPedido;
    }

    public void setNroFacturaErp(String nroFacturaErp) {
        this.nroFacturaErp = nroFacturaErp;
    }

    public String getGeocode() {
        return geocode;
    }

    public void setNroPedido(Integer nroPedido) {
        this.nroPedido = nroPedido;
    }

    public String getLatitud() {
        return latitud;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public String getLongitud() {
        return longitud;
    }

    /**
     * Compares every field declared in this class, including the detail list. Fields inherited
     * from SugarRecord are not compared, so two invoices differing only there are equal.
     */
    @Override
    public boolean equals(Object o) {
        // Same-object shortcut: the method returns true without reading any field, which also
        // skips walking a possibly long detail list.
        if (o == this) return true;
        // Rejects null and any object that is not a Factura. instanceof is false for null, so no
        // separate null check is needed.
        if (!(o instanceof Factura)) return false;
        final Factura other = (Factura) o;
        // Asks the other object whether it accepts this one. Here canEqual only tests instanceof
        // Factura, but a subclass that overrides it to require its own type makes the comparison
        // fail in both directions, which keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        // Checked first because a primitive comparison is cheap. The order of the checks only
        // decides how early a mismatch returns; it never changes the result.
        if (this.isGpsActivo() != other.isGpsActivo()) return false;
        final Integer this$codfactura = this.getCodFactura();
        final Integer other$codfactura = other.getCodFactura();
        // Each null-safe check treats two nulls as equal and a null against a value as unequal,
        // then defers to the wrapper's own equals. Two separate Integer objects both holding 5
        // therefore match.
        if (this$codfactura == null ? other$codfactura != null : !this$codfactura.equals(other$codfactura)) return false;
        final Integer this$codentrada = this.getCodEntrada();
        final Integer other$codentrada = other.getCodEntrada();
        if (this$codentrada == null ? other$codentrada != null : !this$codentrada.equals(other$codentrada)) return false;
        final Integer this$codempresa = this.getCodEmpresa();
        final Integer other$codempresa = other.getCodEmpresa();
        if (this$codempresa == null ? other$codempresa != null : !this$codempresa.equals(other$codempresa)) return false;
        final Integer this$codsucursal = this.getCodSucursal();
        final Integer other$codsucursal = other.getCodSucursal();
        if (this$codsucursal == null ? other$codsucursal != null : !this$codsucursal.equals(other$codsucursal)) return false;
        final Double this$totalfactura = this.getTotalFactura();
        final Double other$totalfactura = other.getTotalFactura();
        // Double.equals compares bit patterns, so totals of 0.0 and -0.0 make records unequal,
        // while two NaN totals count as equal.
        if (this$totalfactura == null ? other$totalfactura != null : !this$totalfactura.equals(other$totalfactura)) return false;
        final Double this$valorcotizacion = this.getValorCotizacion();
        final Double other$valorcotizacion = other.getValorCotizacion();
        if (this$valorcotizacion == null ? other$valorcotizacion != null : !this$valorcotizacion.equals(other$valorcotizacion))
            return false;
        final Double this$totalneto = this.getTotalNeto();
        final Double other$totalneto = other.getTotalNeto();
        if (this$totalneto == null ? other$totalneto != null : !this$totalneto.equals(other$totalneto)) return false;
        final Double this$totalpeso = this.getTotalPeso();
        final Double other$totalpeso = other.getTotalPeso();
        if (this$totalpeso == null ? other$totalpeso != null : !this$totalpeso.equals(other$totalpeso)) return false;
        final Double this$totaliva = this.getTotalIva();
        final Double other$totaliva = other.getTotalIva();
        if (this$totaliva == null ? other$totaliva != null : !this$totaliva.equals(other$totaliva)) return false;
        final Double this$descuento = this.getDescuento();
        final Double other$descuento = other.getDescuento();
        if (this$descuento == null ? other$descuento != null : !this$descuento.equals(other$descuento)) return false;
        final Double this$descuentoadic = this.getDescuentoAdic();
        final Double other$descuentoadic = other.getDescuentoAdic();
        if (this$descuentoadic == null ? other$descuentoadic != null : !this$descuentoadic.equals(other$descuentoadic))
            return false;
        final Integer this$codcliente = this.getCodCliente();
        final Integer other$codcliente = other.getCodCliente();
        if (this$codcliente == null ? other$codcliente != null : !this$codcliente.equals(other$codcliente)) return false;
        final Integer this$codformaventa = this.getCodFormaVenta();
        final Integer other$codformaventa = other.getCodFormaVenta();
        if (this$codformaventa == null ? other$codformaventa != null : !this$codformaventa.equals(other$codformaventa))
            return false;
        final Integer this$codmoneda = this.getCodMoneda();
        final Integer other$codmoneda = other.getCodMoneda();
        if (this$codmoneda == null ? other$codmoneda != null : !this$codmoneda.equals(other$codmoneda)) return false;
        final Integer this$codusuariopedido = this.getCodUsuarioPedido();
        final Integer other$codusuariopedido = other.getCodUsuarioPedido();
        if (this$codusuariopedido == null ? other$codusuariopedido != null : !this$codusuariopedido.equals(other$codusuariopedido))
            return false;
        final Integer this$codcamion = this.getCodCamion();
        final Integer other$codcamion = other.getCodCamion();
        if (this$codcamion == null ? other$codcamion != null : !this$codcamion.equals(other$codcamion)) return false;
        final Integer this$codchofer = this.getCodChofer();
        final Integer other$codchofer = other.getCodChofer();
        if (this$codchofer == null ? other$codchofer != null : !this$codchofer.equals(other$codchofer)) return false;
        final Integer this$codayud1 = this.getCodAyud1();
        final Integer other$codayud1 = other.getCodAyud1();
        if (this$codayud1 == null ? other$codayud1 != null : !this$codayud1.equals(other$codayud1)) return false;
        final Integer this$codayud2 = this.getCodAyud2();
        final Integer other$codayud2 = other.getCodAyud2();
        if (this$codayud2 == null ? other$codayud2 != null : !this$codayud2.equals(other$codayud2)) return false;
        final Integer this$nropedido = this.getNroPedido();
        final Integer other$nropedido = other.getNroPedido();
        if (this$nropedido == null ? other$nropedido != null : !this$nropedido.equals(other$nropedido)) return false;
        final String this$nrofacturaerp = this.getNroFacturaErp();
        final String other$nrofacturaerp = other.getNroFacturaErp();
        if (this$nrofacturaerp == null ? other$nrofacturaerp != null : !this$nrofacturaerp.equals(other$nrofacturaerp))
            return false;
        final String this$nrodocerp = this.getNroDocErp();
        final String other$nrodocerp = other.getNroDocErp();
        if (this$nrodocerp == null ? other$nrodocerp != null : !this$nrodocerp.equals(other$nrodocerp)) return false;
        final String this$codempresaerp = this.getCodEmpresaErp();
        final String other$codempresaerp = other.getCodEmpresaErp();
        if (this$codempresaerp == null ? other$codempresaerp != null : !this$codempresaerp.equals(other$codempresaerp))
            return false;
        final String this$codsucursalerp = this.getCodSucursalErp();
        final String other$codsucursalerp = other.getCodSucursalErp();
        if (this$codsucursalerp == null ? other$codsucursalerp != null : !this$codsucursalerp.equals(other$codsucursalerp))
            return false;
        final String this$codclienteerp = this.getCodClienteErp();
        final String other$codclienteerp = other.getCodClienteErp();
        if (this$codclienteerp == null ? other$codclienteerp != null : !this$codclienteerp.equals(other$codclienteerp))
            return false;
        final String this$timbrado = this.getTimbrado();
        final String other$timbrado = other.getTimbrado();
        if (this$timbrado == null ? other$timbrado != null : !this$timbrado.equals(other$timbrado)) return false;
        final String this$codformaventaerp = this.getCodFormaVentaErp();
        final String other$codformaventaerp = other.getCodFormaVentaErp();
        if (this$codformaventaerp == null ? other$codformaventaerp != null : !this$codformaventaerp.equals(other$codformaventaerp))
            return false;
        final String this$codmonedaerp = this.getCodMonedaErp();
        final String other$codmonedaerp = other.getCodMonedaErp();
        if (this$codmonedaerp == null ? other$codmonedaerp != null : !this$codmonedaerp.equals(other$codmonedaerp))
            return false;
        final String this$codvendedorerp = this.getCodVendedorErp();
        final String other$codvendedorerp = other.getCodVendedorErp();
        if (this$codvendedorerp == null ? other$codvendedorerp != null : !this$codvendedorerp.equals(other$codvendedorerp))
            return false;
        final String this$fechaentrega = this.getFechaEntrega();
        final String other$fechaentrega = other.getFechaEntrega();
        if (this$fechaentrega == null ? other$fechaentrega != null : !this$fechaentrega.equals(other$fechaentrega))
            return false;
        final String this$fechafactura = this.getFechaFactura();
        final String other$fechafactura = other.getFechaFactura();
        if (this$fechafactura == null ? other$fechafactura != null : !this$fechafactura.equals(other$fechafactura))
            return false;
        final String this$fechapedido = this.getFechaPedido();
        final String other$fechapedido = other.getFechaPedido();
        if (this$fechapedido == null ? other$fechapedido != null : !this$fechapedido.equals(other$fechapedido))
            return false;
        final String this$fechainicio = this.getFechaInicio();
        final String other$fechainicio = other.getFechaInicio();
        if (this$fechainicio == null ? other$fechainicio != null : !this$fechainicio.equals(other$fechainicio))
            return false;
        final String this$fechafin = this.getFechaFin();
        final String other$fechafin = other.getFechaFin();
        if (this$fechafin == null ? other$fechafin != null : !this$fechafin.equals(other$fechafin)) return false;
        final String this$latitud = this.getLatitud();
        final String other$latitud = other.getLatitud();
        if (this$latitud == null ? other$latitud != null : !this$latitud.equals(other$latitud)) return false;
        final String this$longitud = this.getLongitud();
        final String other$longitud = other.getLongitud();
        if (this$longitud == null ? other$longitud != null : !this$longitud.equals(other$longitud)) return false;
        final String this$geocode = this.getGeocode();
        final String other$geocode = other.getGeocode();
        if (this$geocode == null ? other$geocode != null : !this$geocode.equals(other$geocode)) return false;
        final String this$precision = this.getPrecision();
        final String other$precision = other.getPrecision();
        if (this$precision == null ? other$precision != null : !this$precision.equals(other$precision)) return false;
        final String this$tipored = this.getTipoRed();
        final String other$tipored = other.getTipoRed();
        if (this$tipored == null ? other$tipored != null : !this$tipored.equals(other$tipored)) return false;
        final String this$uid = this.getUid();
        final String other$uid = other.getUid();
        if (this$uid == null ? other$uid != null : !this$uid.equals(other$uid)) return false;
        final String this$estado = this.getEstado();
        final String other$estado = other.getEstado();
        // String comparison is exact and case-sensitive, so estado values "A" and "a" make records
        // unequal. No trimming or normalising is done.
        if (this$estado == null ? other$estado != null : !this$estado.equals(other$estado)) return false;
        final String this$obs = this.getObs();
        final String other$obs = other.getObs();
        if (this$obs == null ? other$obs != null : !this$obs.equals(other$obs)) return false;
        final String this$codalmacenerp = this.getCodAlmacenErp();
        final String other$codalmacenerp = other.getCodAlmacenErp();
        if (this$codalmacenerp == null ? other$codalmacenerp != null : !this$codalmacenerp.equals(other$codalmacenerp))
            return false;
        final String this$tipotrans = this.getTipoTrans();
        final String other$tipotrans = other.getTipoTrans();
        if (this$tipotrans == null ? other$tipotrans != null : !this$tipotrans.equals(other$tipotrans)) return false;
        final String this$codtrans = this.getCodTrans();
        final String other$codtrans = other.getCodTrans();
        if (this$codtrans == null ? other$codtrans != null : !this$codtrans.equals(other$codtrans)) return false;
        // The detail list is fetched last, so the cheaper scalar checks can reject a mismatch
        // before a possibly long list is walked.
        final List this$facturadets = this.getFacturaDets();
        final List other$facturadets = other.getFacturaDets();
        // List.equals compares size first and then the elements pairwise in order. The same detail
        // lines in a different order make two records unequal, and each element's own equals
        // decides whether a pair matches.
        if (this$facturadets == null ? other$facturadets != null : !this$facturadets.equals(other$facturadets))
            return false;
        // Reached only when every declared field has matched.
        return true;
    }

    public void setPrecision(String precision) {
        this.precision = precision;
    }

    public String getPrecision() {
        return precision;
    }

    public void setTimbrado(String timbrado) {
        this.timbrado = timbrado;
    }

    @Override
    public int hashCode() {
        // Each field is added after multiplying by this value, so the same value in a different
        // field gives a different hash. Every field hashed must also be compared by equals;
        // otherwise two equal records could get different hashes.
        final int PRIME = 59;
        // Worked start: with gpsActivo false and codFactura null, the first two steps give
        // 1*59+97=156, then 156*59+43=9247.
        int result = 1;
        // true adds 79 and false adds 97, so flipping the flag changes the hash.
        result = result * PRIME + (this.isGpsActivo() ? 79 : 97);
        final Integer $codfactura = this.getCodFactura();
        // A null field adds the fixed 43 instead of calling hashCode, so a null never triggers a
        // method call. Repeated multiplication overflows and wraps silently in int arithmetic,
        // which only scrambles bits and does not affect correctness.
        result = result * PRIME + ($codfactura == null ? 43 : $codfactura.hashCode());
        final Integer $codentrada = this.getCodEntrada();
        result = result * PRIME + ($codentrada == null ? 43 : $codentrada.hashCode());
        final Integer $codempresa = this.getCodEmpresa();
        result = result * PRIME + ($codempresa == null ? 43 : $codempresa.hashCode());
        final Integer $codsucursal = this.getCodSucursal();
        result = result * PRIME + ($codsucursal == null ? 43 : $codsucursal.hashCode());
        final Double $totalfactura = this.getTotalFactura();
        // Double.hashCode is built from the value's bit pattern, matching Double.equals, so 0.0
        // and -0.0 hash differently just as they compare unequal.
        result = result * PRIME + ($totalfactura == null ? 43 : $totalfactura.hashCode());
        final Double $valorcotizacion = this.getValorCotizacion();
        result = result * PRIME + ($valorcotizacion == null ? 43 : $valorcotizacion.hashCode());
        final Double $totalneto = this.getTotalNeto();
        result = result * PRIME + ($totalneto == null ? 43 : $totalneto.hashCode());
        final Double $totalpeso = this.getTotalPeso();
        result = result * PRIME + ($totalpeso == null ? 43 : $totalpeso.hashCode());
        final Double $totaliva = this.getTotalIva();
        result = result * PRIME + ($totaliva == null ? 43 : $totaliva.hashCode());
        final Double $descuento = this.getDescuento();
        result = result * PRIME + ($descuento == null ? 43 : $descuento.hashCode());
        final Double $descuentoadic = this.getDescuentoAdic();
        result = result * PRIME + ($descuentoadic == null ? 43 : $descuentoadic.hashCode());
        final Integer $codcliente = this.getCodCliente();
        result = result * PRIME + ($codcliente == null ? 43 : $codcliente.hashCode());
        final Integer $codformaventa = this.getCodFormaVenta();
        result = result * PRIME + ($codformaventa == null ? 43 : $codformaventa.hashCode());
        final Integer $codmoneda = this.getCodMoneda();
        result = result * PRIME + ($codmoneda == null ? 43 : $codmoneda.hashCode());
        final Integer $codusuariopedido = this.getCodUsuarioPedido();
        result = result * PRIME + ($codusuariopedido == null ? 43 : $codusuariopedido.hashCode());
        final Integer $codcamion = this.getCodCamion();
        result = result * PRIME + ($codcamion == null ? 43 : $codcamion.hashCode());
        final Integer $codchofer = this.getCodChofer();
        result = result * PRIME + ($codchofer == null ? 43 : $codchofer.hashCode());
        final Integer $codayud1 = this.getCodAyud1();
        result = result * PRIME + ($codayud1 == null ? 43 : $codayud1.hashCode());
        final Integer $codayud2 = this.getCodAyud2();
        result = result * PRIME + ($codayud2 == null ? 43 : $codayud2.hashCode());
        final Integer $nropedido = this.getNroPedido();
        result = result * PRIME + ($nropedido == null ? 43 : $nropedido.hashCode());
        final String $nrofacturaerp = this.getNroFacturaErp();
        result = result * PRIME + ($nrofacturaerp == null ? 43 : $nrofacturaerp.hashCode());
        final String $nrodocerp = this.getNroDocErp();
        result = result * PRIME + ($nrodocerp == null ? 43 : $nrodocerp.hashCode());
        final String $codempresaerp = this.getCodEmpresaErp();
        result = result * PRIME + ($codempresaerp == null ? 43 : $codempresaerp.hashCode());
        final String $codsucursalerp = this.getCodSucursalErp();
        result = result * PRIME + ($codsucursalerp == null ? 43 : $codsucursalerp.hashCode());
        final String $codclienteerp = this.getCodClienteErp();
        result = result * PRIME + ($codclienteerp == null ? 43 : $codclienteerp.hashCode());
        final String $timbrado = this.getTimbrado();
        result = result * PRIME + ($timbrado == null ? 43 : $timbrado.hashCode());
        final String $codformaventaerp = this.getCodFormaVentaErp();
        result = result * PRIME + ($codformaventaerp == null ? 43 : $codformaventaerp.hashCode());
        final String $codmonedaerp = this.getCodMonedaErp();
        result = result * PRIME + ($codmonedaerp == null ? 43 : $codmonedaerp.hashCode());
        final String $codvendedorerp = this.getCodVendedorErp();
        result = result * PRIME + ($codvendedorerp == null ? 43 : $codvendedorerp.hashCode());
        final String $fechaentrega = this.getFechaEntrega();
        result = result * PRIME + ($fechaentrega == null ? 43 : $fechaentrega.hashCode());
        final String $fechafactura = this.getFechaFactura();
        result = result * PRIME + ($fechafactura == null ? 43 : $fechafactura.hashCode());
        final String $fechapedido = this.getFechaPedido();
        result = result * PRIME + ($fechapedido == null ? 43 : $fechapedido.hashCode());
        final String $fechainicio = this.getFechaInicio();
        result = result * PRIME + ($fechainicio == null ? 43 : $fechainicio.hashCode());
        final String $fechafin = this.getFechaFin();
        result = result * PRIME + ($fechafin == null ? 43 : $fechafin.hashCode());
        final String $latitud = this.getLatitud();
        result = result * PRIME + ($latitud == null ? 43 : $latitud.hashCode());
        final String $longitud = this.getLongitud();
        result = result * PRIME + ($longitud == null ? 43 : $longitud.hashCode());
        final String $geocode = this.getGeocode();
        result = result * PRIME + ($geocode == null ? 43 : $geocode.hashCode());
        final String $precision = this.getPrecision();
        result = result * PRIME + ($precision == null ? 43 : $precision.hashCode());
        final String $tipored = this.getTipoRed();
        result = result * PRIME + ($tipored == null ? 43 : $tipored.hashCode());
        final String $uid = this.getUid();
        result = result * PRIME + ($uid == null ? 43 : $uid.hashCode());
        final String $estado = this.getEstado();
        result = result * PRIME + ($estado == null ? 43 : $estado.hashCode());
        final String $obs = this.getObs();
        result = result * PRIME + ($obs == null ? 43 : $obs.hashCode());
        final String $codalmacenerp = this.getCodAlmacenErp();
        result = result * PRIME + ($codalmacenerp == null ? 43 : $codalmacenerp.hashCode());
        final String $tipotrans = this.getTipoTrans();
        result = result * PRIME + ($tipotrans == null ? 43 : $tipotrans.hashCode());
        final String $codtrans = this.getCodTrans();
        result = result * PRIME + ($codtrans == null ? 43 : $codtrans.hashCode());
        final List $facturadets = this.getFacturaDets();
        // Hashes the whole detail list through List.hashCode, which visits every element, so the
        // cost grows with the number of lines. Because every field is mutable, a record used as a
        // HashMap key or held in a HashSet can no longer be found once any field or the shared
        // list changes.
        result = result * PRIME + ($facturadets == null ? 43 : $facturadets.hashCode());
        return result;
    }

    public Integer getNroPedido() {
        return nroPedido;
    }

    public void setTipoTrans(String tipoTrans) {
        this.tipoTrans = tipoTrans;
    }

    public String getObs() {
        return obs;
    }

    /**
     * Stored as given. Nothing here checks it against totalNeto, totalIva or the discounts, so any
     * consistency between them is up to the callers.
     */
    public void setTotalFactura(Double totalFactura) {
        this.totalFactura = totalFactura;
    }

    public String getCodFormaVentaErp() {
        return codFormaVentaErp;
    }

    public String getCodAlmacenErp() {
        return codAlmacenErp;
    }

    public void setTotalIva(Double totalIva) {
        this.totalIva = totalIva;
    }

    public String getTimbrado() {
        return timbrado;
    }

    public void setTotalNeto(Double totalNeto) {
        this.totalNeto = totalNeto;
    }

    public String getTipoRed() {
        return tipoRed;
    }

    public void setTipoRed(String tipoRed) {
        this.tipoRed = tipoRed;
    }

    public void setTotalPeso(Double totalPeso) {
        this.totalPeso = totalPeso;
    }

    public String getTipoTrans() {
        return tipoTrans;
    }

    /**
     * Stored with no uniqueness check. Two records with the same uid but any other difference are
     * still unequal.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public Double getTotalFactura() {
        return totalFactura;
    }

    /**
     * Null is accepted and stays distinct from 0.0 in equals and hashCode.
     */
    public void setValorCotizacion(Double valorCotizacion) {
        this.valorCotizacion = valorCotizacion;
    }

    public Double getTotalIva() {
        return totalIva;
    }

    public Double getTotalNeto() {
        return totalNeto;
    }

    public Double getTotalPeso() {
        return totalPeso;
    }

    public String getUid() {
        return uid;
    }

    public Double getValorCotizacion() {
        return valorCotizacion;
    }

    public boolean isGpsActivo() {
        return gpsActivo;
    }

    @Override
    public String toString() {
        // Prints every declared field, including the detail list through its own toString, so the
        // output grows with the number of lines. The inherited record id is not printed. The
        // labels are literal strings, not generated from field names, so renaming a field leaves
        // its label unchanged for any code that reads this text.
        return "Factura(codfactura=" + this.getCodFactura() + ", nrofacturaerp=" + this.getNroFacturaErp() + ", codentrada=" + this.getCodEntrada() + ", nrodocerp=" + this.getNroDocErp() + ", codempresa=" + this.getCodEmpresa() + ", codempresaerp=" + this.getCodEmpresaErp() + ", codsucursal=" + this.getCodSucursal() + ", codsucursalerp=" + this.getCodSucursalErp() + ", totalfactura=" + this.getTotalFactura() + ", valorcotizacion=" + this.getValorCotizacion() + ", totalneto=" + this.getTotalNeto() + ", totalpeso=" + this.getTotalPeso() + ", totaliva=" + this.getTotalIva() + ", descuento=" + this.getDescuento() + ", descuentoadic=" + this.getDescuentoAdic() + ", codcliente=" + this.getCodCliente() + ", codclienteerp=" + this.getCodClienteErp() + ", timbrado=" + this.getTimbrado() + ", codformaventa=" + this.getCodFormaVenta() + ", codmoneda=" + this.getCodMoneda() + ", codformaventaerp=" + this.getCodFormaVentaErp() + ", codmonedaerp=" + this.getCodMonedaErp() + ", codusuariopedido=" + this.getCodUsuarioPedido() + ", codvendedorerp=" + this.getCodVendedorErp() + ", codcamion=" + this.getCodCamion() + ", codchofer=" + this.getCodChofer() + ", codayud1=" + this.getCodAyud1() + ", codayud2=" + this.getCodAyud2() + ", fechaentrega=" + this.getFechaEntrega() + ", fechafactura=" + this.getFechaFactura() + ", fechapedido=" + this.getFechaPedido() + ", fechainicio=" + this.getFechaInicio() + ", fechafin=" + this.getFechaFin() + ", latitud=" + this.getLatitud() + ", longitud=" + this.getLongitud() + ", geocode=" + this.getGeocode() + ", precision=" + this.getPrecision() + ", gpsactivo=" + this.isGpsActivo() + ", tipored=" + this.getTipoRed() + ", uid=" + this.getUid() + ", estado=" + this.getEstado() + ", obs=" + this.getObs() + ", Codalmacenerp=" + this.getCodAlmacenErp() + ", nropedido=" + this.getNroPedido() + ", tipotrans=" + this.getTipoTrans() + ", codtrans=" + this.getCodTrans() + ", facturadets=" + this.getFacturaDets() + ")";
    }

    public void setCodAlmacenErp(String codAlmacenErp) {
        this.codAlmacenErp = codAlmacenErp;
    }

    public void setCodAyud1(Integer codAyud1) {
        this.codAyud1 = codAyud1;
    }

    public void setCodAyud2(Integer codAyud2) {
        this.codAyud2 = codAyud2;
    }

    public void setCodCamion(Integer codCamion) {
        this.codCamion = codCamion;
    }

    public void setCodChofer(Integer codChofer) {
        this.codChofer = codChofer;
    }

    /**
     * Called by equals on the other object, never on this one. For a pair of plain Factura objects
     * it always returns true, so only a subclass override can change its effect.
     */
    protected boolean canEqual(Object other) {
        return other instanceof Factura;
    }
}
