/*
 * Bundles an order's header values with the list of its lines into a plain value object, filled
 * through setters and read through getters. No method derives anything from the fields: totals,
 * discounts and dates hold whatever a caller set. The line list is held by reference. Equality,
 * hashing and text output of an order therefore reach into the list and, through it, into each
 * element's own equals, hashCode and toString. Two orders are equal when every header field
 * matches and their lists are equal.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Order header, and the list of its detail lines, kept together as one object. This class does not
 * extend SugarRecord, unlike OrderDetail. Java serialization of an instance also serializes
 * pedidoDetalle, so the list and its elements must be Serializable.
 */
public class OrderSend2  implements Serializable
{

    /**
     * Nothing in the class checks that this number matches the nroPedido of the lines in
     * pedidoDetalle; the two are set independently.
     */
    private Long nroPedido;
    private Integer codUsuario;
    private Double descuento;
    private Double descuentoAdic;
    /**
     * Both dates are Long values that may be null. No unit is fixed here, and nothing checks that
     * fechaPedido comes before fechaEntrega.
     */
    private Long fechaEntrega;
    private Long fechaPedido;
    private String obs;
    /**
     * totalPedido is a nullable Double, while totalNeto, totalPeso and totalIva below are
     * primitives that start at 0.0. An unset primitive total cannot be told apart from a real
     * zero.
     */
    private Double totalPedido;
    /**
     * valorCotizacion is an Integer, so the caller must round or scale any fractional value before
     * storing it.
     */
    private Integer valorCotizacion;
    private Integer codFormaVenta;
    private String codFormaVentaErp;
    private Integer codMoneda;
    private String codMonedaErp;
    private Integer codEmpresa;
    private String codEmpresaErp;
    private Integer codSucursal;
    private String codSucursalErp;
    private String codVendedorErp;
    private String codBocaErp;
    /**
     * pedidoDetalle is a raw List, so the compiler accepts elements of any type. equals, hashCode
     * and toString then rely on each element's own methods. Serialization fails at run time with
     * NotSerializableException if any element is not Serializable.
     */
    private List pedidoDetalle;
    /**
     * These totals are not derived from the lines. Replacing the list leaves them unchanged until
     * their own setters are called.
     */
    private double totalNeto;
     private double totalPeso;
      private double totalIva;

    /**
     * Setters store values exactly as given, with no null or range check.
     */
    public void setCodEmpresaErp(String codEmpresaErp)
    {
        this.codEmpresaErp = codEmpresaErp;
    }

    public void setCodFormaVenta(Integer codFormaVenta)
    {
        this.codFormaVenta = codFormaVenta;
    }

    public void setCodFormaVentaErp(String codFormaVentaErp)
    {
        this.codFormaVentaErp = codFormaVentaErp;
    }

    public void setCodMoneda(Integer codMoneda)
    {
        this.codMoneda = codMoneda;
    }

    public void setCodMonedaErp(String codMonedaErp)
    {
        this.codMonedaErp = codMonedaErp;
    }

    public void setCodSucursal(Integer codSucursal)
    {
        this.codSucursal = codSucursal;
    }

    public void setCodSucursalErp(String codSucursalErp)
    {
        this.codSucursalErp = codSucursalErp;
    }

    public void setCodUsuario(Integer codUsuario)
    {
        this.codUsuario = codUsuario;
    }

    public void setCodVendedorErp(String codVendedorErp)
    {
        this.codVendedorErp = codVendedorErp;
    }

    public void setDescuento(Double descuento)
    {
        this.descuento = descuento;
    }

    public void setDescuentoAdic(Double descuentoAdic)
    {
        this.descuentoAdic = descuentoAdic;
    }

    public void setFechaEntrega(Long fechaEntrega)
    {
        this.fechaEntrega = fechaEntrega;
    }

    public void setFechaPedido(Long fechaPedido)
    {
        this.fechaPedido = fechaPedido;
    }

    public void setNroPedido(Long nroPedido)
    {
        this.nroPedido = nroPedido;
    }

    public void setObs(String obs)
    {
        this.obs = obs;
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes made through the caller's
     * reference show up in this order and alter its equals and hashCode results. Passing null is
     * accepted, and getPedidoDetalle then returns null.
     */
    public void setPedidoDetalle(List pedidoDetalle)
    {
        this.pedidoDetalle = pedidoDetalle;
    }

    public void setTotalIva(double totalIva)
    {
        this.totalIva = totalIva;
    }

    public void setTotalNeto(double totalNeto)
    {
        this.totalNeto = totalNeto;
    }

    public void setTotalPedido(Double totalPedido)
    {
        this.totalPedido = totalPedido;
    }

    public void setTotalPeso(double totalPeso)
    {
        this.totalPeso = totalPeso;
    }

    public void setValorCotizacion(Integer valorCotizacion)
    {
        this.valorCotizacion = valorCotizacion;
    }

    /**
     * Header fields are compared first and the line list last. Any scalar mismatch therefore
     * returns before the list is walked.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (!(o instanceof OrderSend2)) return false;
        OrderSend2 other = (OrderSend2)o;
        // This is the same symmetry check as in OrderDetail: the other object's canEqual must
        // accept this one, so a stricter subclass is refused in both directions.
        if (!other.canEqual((Object)this)) return false;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches Double.equals on the boxed fields below.
        if (Double.compare(this.getTotalNeto(), other.getTotalNeto()) != 0) return false;
        if (Double.compare(this.getTotalPeso(), other.getTotalPeso()) != 0) return false;
        if (Double.compare(this.getTotalIva(), other.getTotalIva()) != 0) return false;
        Long this$nroPedido = this.getNroPedido();
        Long other$nroPedido = other.getNroPedido();
        // For each boxed field, both null is a match, exactly one null is a mismatch, and
        // otherwise the wrapper's equals decides.
        if (this$nroPedido == null ? other$nroPedido != null : !this$nroPedido.equals(other$nroPedido)) return false;
        Integer this$codUsuario = this.getCodUsuario();
        Integer other$codUsuario = other.getCodUsuario();
        if (this$codUsuario == null ? other$codUsuario != null : !((Object)this$codUsuario).equals(other$codUsuario)) return false;
        Double this$descuento = this.getDescuento();
        Double other$descuento = other.getDescuento();
        if (this$descuento == null ? other$descuento != null : !this$descuento.equals(other$descuento)) return false;
        Double this$descuentoAdic = this.getDescuentoAdic();
        Double other$descuentoAdic = other.getDescuentoAdic();
        if (this$descuentoAdic == null ? other$descuentoAdic != null : !this$descuentoAdic.equals(other$descuentoAdic)) return false;
        Long this$fechaEntrega = this.getFechaEntrega();
        Long other$fechaEntrega = other.getFechaEntrega();
        if (this$fechaEntrega == null ? other$fechaEntrega != null : !((Object)this$fechaEntrega).equals(other$fechaEntrega)) return false;
        Long this$fechaPedido = this.getFechaPedido();
        Long other$fechaPedido = other.getFechaPedido();
        if (this$fechaPedido == null ? other$fechaPedido != null : !((Object)this$fechaPedido).equals(other$fechaPedido)) return false;
        Double this$totalPedido = this.getTotalPedido();
        Double other$totalPedido = other.getTotalPedido();
        if (this$totalPedido == null ? other$totalPedido != null : !this$totalPedido.equals(other$totalPedido)) return false;
        Integer this$valorCotizacion = this.getValorCotizacion();
        Integer other$valorCotizacion = other.getValorCotizacion();
        if (this$valorCotizacion == null ? other$valorCotizacion != null : !((Object)this$valorCotizacion).equals(other$valorCotizacion)) return false;
        Integer this$codFormaVenta = this.getCodFormaVenta();
        Integer other$codFormaVenta = other.getCodFormaVenta();
        if (this$codFormaVenta == null ? other$codFormaVenta != null : !((Object)this$codFormaVenta).equals(other$codFormaVenta)) return false;
        Integer this$codMoneda = this.getCodMoneda();
        Integer other$codMoneda = other.getCodMoneda();
        if (this$codMoneda == null ? other$codMoneda != null : !((Object)this$codMoneda).equals(other$codMoneda)) return false;
        Integer this$codEmpresa = this.getCodEmpresa();
        Integer other$codEmpresa = other.getCodEmpresa();
        if (this$codEmpresa == null ? other$codEmpresa != null : !((Object)this$codEmpresa).equals(other$codEmpresa)) return false;
        Integer this$codSucursal = this.getCodSucursal();
        Integer other$codSucursal = other.getCodSucursal();
        if (this$codSucursal == null ? other$codSucursal != null : !((Object)this$codSucursal).equals(other$codSucursal)) return false;
        String this$obs = this.getObs();
        String other$obs = other.getObs();
        // obs compares exactly, so a difference in case or whitespace makes two orders unequal.
        if (this$obs == null ? other$obs != null : !this$obs.equals(other$obs)) return false;
        String this$codFormaVentaErp = this.getCodFormaVentaErp();
        String other$codFormaVentaErp = other.getCodFormaVentaErp();
        if (this$codFormaVentaErp == null ? other$codFormaVentaErp != null : !this$codFormaVentaErp.equals(other$codFormaVentaErp)) return false;
        String this$codMonedaErp = this.getCodMonedaErp();
        String other$codMonedaErp = other.getCodMonedaErp();
        if (this$codMonedaErp == null ? other$codMonedaErp != null : !this$codMonedaErp.equals(other$codMonedaErp)) return false;
        String this$codEmpresaErp = this.getCodEmpresaErp();
        String other$codEmpresaErp = other.getCodEmpresaErp();
        if (this$codEmpresaErp == null ? other$codEmpresaErp != null : !this$codEmpresaErp.equals(other$codEmpresaErp)) return false;
        String this$codSucursalErp = this.getCodSucursalErp();
        String other$codSucursalErp = other.getCodSucursalErp();
        if (this$codSucursalErp == null ? other$codSucursalErp != null : !this$codSucursalErp.equals(other$codSucursalErp)) return false;
        String this$codVendedorErp = this.getCodVendedorErp();
        String other$codVendedorErp = other.getCodVendedorErp();
        if (this$codVendedorErp == null ? other$codVendedorErp != null : !this$codVendedorErp.equals(other$codVendedorErp)) return false;
        String this$codBocaErp = this.getCodBocaErp();
        String other$codBocaErp = other.getCodBocaErp();
        if (this$codBocaErp == null ? other$codBocaErp != null : !this$codBocaErp.equals(other$codBocaErp)) return false;
        List this$pedidoDetalle = this.getPedidoDetalle();
        List other$pedidoDetalle = other.getPedidoDetalle();
        // List.equals compares sizes and then elements pairwise in order. The same lines in a
        // different order make two orders unequal. For OrderDetail elements, each pair is compared
        // field by field.
        if (this$pedidoDetalle == null ? other$pedidoDetalle != null : !this$pedidoDetalle.equals(other$pedidoDetalle)) return false;
        return true;
    }

    protected boolean canEqual(Object other)
    {
        return other instanceof OrderSend2;
    }

    /**
     * Uses the same 59-multiplier chain as OrderDetail, in the field order of equals. For a fresh
     * order, the three 0.0 totals give 59 × 59 × 59 = 205379. The null nroPedido then gives 205379
     * × 59 + 43 = 12117404.
     */
    @Override
    public int hashCode()
    {
        int result = 1;
        long $totalNeto = Double.doubleToLongBits(this.getTotalNeto());
        result = result * 59 + (int)($totalNeto >>> 32 ^ $totalNeto);
        long $totalPeso = Double.doubleToLongBits(this.getTotalPeso());
        result = result * 59 + (int)($totalPeso >>> 32 ^ $totalPeso);
        long $totalIva = Double.doubleToLongBits(this.getTotalIva());
        result = result * 59 + (int)($totalIva >>> 32 ^ $totalIva);
        Long $nroPedido = this.getNroPedido();
        result = result * 59 + ($nroPedido == null ? 43 : ((Object)$nroPedido).hashCode());
        Integer $codUsuario = this.getCodUsuario();
        result = result * 59 + ($codUsuario == null ? 43 : ((Object)$codUsuario).hashCode());
        Double $descuento = this.getDescuento();
        result = result * 59 + ($descuento == null ? 43 : $descuento.hashCode());
        Double $descuentoAdic = this.getDescuentoAdic();
        result = result * 59 + ($descuentoAdic == null ? 43 : $descuentoAdic.hashCode());
        Long $fechaEntrega = this.getFechaEntrega();
        result = result * 59 + ($fechaEntrega == null ? 43 : ((Object)$fechaEntrega).hashCode());
        Long $fechaPedido = this.getFechaPedido();
        result = result * 59 + ($fechaPedido == null ? 43 : ((Object)$fechaPedido).hashCode());
        Double $totalPedido = this.getTotalPedido();
        result = result * 59 + ($totalPedido == null ? 43 : $totalPedido.hashCode());
        Integer $valorCotizacion = this.getValorCotizacion();
        result = result * 59 + ($valorCotizacion == null ? 43 : ((Object)$valorCotizacion).hashCode());
        Integer $codFormaVenta = this.getCodFormaVenta();
        result = result * 59 + ($codFormaVenta == null ? 43 : ((Object)$codFormaVenta).hashCode());
        Integer $codMoneda = this.getCodMoneda();
        result = result * 59 + ($codMoneda == null ? 43 : ((Object)$codMoneda).hashCode());
        Integer $codEmpresa = this.getCodEmpresa();
        result = result * 59 + ($codEmpresa == null ? 43 : ((Object)$codEmpresa).hashCode());
        Integer $codSucursal = this.getCodSucursal();
        result = result * 59 + ($codSucursal == null ? 43 : ((Object)$codSucursal).hashCode());
        String $obs = this.getObs();
        result = result * 59 + ($obs == null ? 43 : $obs.hashCode());
        String $codFormaVentaErp = this.getCodFormaVentaErp();
        result = result * 59 + ($codFormaVentaErp == null ? 43 : $codFormaVentaErp.hashCode());
        String $codMonedaErp = this.getCodMonedaErp();
        result = result * 59 + ($codMonedaErp == null ? 43 : $codMonedaErp.hashCode());
        String $codEmpresaErp = this.getCodEmpresaErp();
        result = result * 59 + ($codEmpresaErp == null ? 43 : $codEmpresaErp.hashCode());
        String $codSucursalErp = this.getCodSucursalErp();
        result = result * 59 + ($codSucursalErp == null ? 43 : $codSucursalErp.hashCode());
        String $codVendedorErp = this.getCodVendedorErp();
        result = result * 59 + ($codVendedorErp == null ? 43 : $codVendedorErp.hashCode());
        String $codBocaErp = this.getCodBocaErp();
        result = result * 59 + ($codBocaErp == null ? 43 : $codBocaErp.hashCode());
        List $pedidoDetalle = this.getPedidoDetalle();
        // List.hashCode combines the hashCode of every element. Hashing an order therefore takes a
        // pass over all its lines, and the result changes whenever any line changes.
        result = result * 59 + ($pedidoDetalle == null ? 43 : $pedidoDetalle.hashCode());
        return result;
    }

    public String getCodBocaErp()
    {
        return codBocaErp;
    }

    public Integer getCodEmpresa()
    {
        return codEmpresa;
    }

    public String getCodEmpresaErp()
    {
        return codEmpresaErp;
    }

    public Integer getCodFormaVenta()
    {
        return codFormaVenta;
    }

    public String getCodFormaVentaErp()
    {
        return codFormaVentaErp;
    }

    public Integer getCodMoneda()
    {
        return codMoneda;
    }

    public String getCodMonedaErp()
    {
        return codMonedaErp;
    }

    public Integer getCodSucursal()
    {
        return codSucursal;
    }

    public String getCodSucursalErp()
    {
        return codSucursalErp;
    }

    public Integer getCodUsuario()
    {
        return codUsuario;
    }

    public String getCodVendedorErp()
    {
        return codVendedorErp;
    }

    public Double getDescuento()
    {
        return descuento;
    }

    public Double getDescuentoAdic()
    {
        return descuentoAdic;
    }

    public Long getFechaEntrega()
    {
        return fechaEntrega;
    }

    public Long getFechaPedido()
    {
        return fechaPedido;
    }

    public Long getNroPedido()
    {
        return nroPedido;
    }

    public String getObs()
    {
        return obs;
    }

    /**
     * Returns the stored list itself. Adding or removing lines through it changes this order's
     * state directly, including its hash.
     */
    public List getPedidoDetalle()
    {
        return pedidoDetalle;
    }

    public double getTotalIva()
    {
        return totalIva;
    }

    /**
     * The PedidosEnviar label and lower-case keys differ from the class and field names. The list
     * prints through its own toString, which for OrderDetail elements embeds each line's full
     * Detallepedido(...) text, so the output grows with the number of lines.
     */
    @Override
    public String toString()
    {
        return "PedidosEnviar(nropedido=" + this.getNroPedido() + ", codusuario=" + this.getCodUsuario() + ", descuento=" + this.getDescuento() + ", descuentoadic=" + this.getDescuentoAdic() + ", fechaentrega=" + this.getFechaEntrega() + ", fechapedido=" + this.getFechaPedido() + ", obs=" + this.getObs() + ", totalpedido=" + this.getTotalPedido() + ", valorcotizacion=" + this.getValorCotizacion() + ", codformaventa=" + this.getCodFormaVenta() + ", codformaventaerp=" + this.getCodFormaVentaErp() + ", codmoneda=" + this.getCodMoneda() + ", codmonedaerp=" + this.getCodMonedaErp() + ", codempresa=" + this.getCodEmpresa() + ", codempresaerp=" + this.getCodEmpresaErp() + ", codsucursal=" + this.getCodSucursal() + ", codsucursalerp=" + this.getCodSucursalErp() + ", codvendedorerp=" + this.getCodVendedorErp() + ", codbocaerp=" + this.getCodBocaErp() + ", pedidodetalle=" + this.getPedidoDetalle() + ", totalneto=" + this.getTotalNeto() + ", totalpeso=" + this.getTotalPeso() + ", totaliva=" + this.getTotalIva() + ")";
    }

    /**
     * getTotalNeto, getTotalPeso and getTotalIva never return null, unlike getTotalPedido, so they
     * need no null check before arithmetic.
     */
    public double getTotalNeto()
    {
        return totalNeto;
    }

    public Double getTotalPedido()
    {
        return totalPedido;
    }

    public double getTotalPeso()
    {
        return totalPeso;
    }

    public Integer getValorCotizacion()
    {
        return valorCotizacion;
    }

    public void setCodBocaErp(String codBocaErp)
    {
        this.codBocaErp = codBocaErp;
    }

    public void setCodEmpresa(Integer codEmpresa)
    {
        this.codEmpresa = codEmpresa;
    }
}
