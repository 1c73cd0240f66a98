package app.model;

import com.orm.SugarRecord;

/**
 * Carries only the identifying and routing fields of an invoice, without totals or detail lines.
 * It has no equals or hashCode of its own, so two instances with the same values are not equal in
 * collections unless SugarRecord supplies that comparison.
 */
public class FacturaRef extends SugarRecord {
    private Integer codFactura;
    private String nroFacturaErp;
    private String nroDocErp;
    private Integer codEntrada;
    private String codEmpresaErp;
    private Integer codSucursal;
    private Integer codCliente;
    private Integer codMoneda;

    /**
     * All fields start as null, so any getter can return null until its setter is called.
     */
    public FacturaRef() {
    }

    public Integer getCodFactura() {
        return codFactura;
    }

    public String getNroDocErp() {
        return nroDocErp;
    }

    public String getNroFacturaErp() {
        return nroFacturaErp;
    }

    public Integer getCodEntrada() {
        return codEntrada;
    }

    public String getCodEmpresaErp() {
        return codEmpresaErp;
    }

    public Integer getCodSucursal() {
        return codSucursal;
    }

    public Integer getCodCliente() {
        return codCliente;
    }

    public void setCodMoneda(Integer codMoneda) {
        this.codMoneda = codMoneda;
    }

    public void setCodFactura(Integer codFactura) {
        this.codFactura = codFactura;
    }

    public void setNroDocErp(String nroDocErp) {
        this.nroDocErp = nroDocErp;
    }

    public void setNroFacturaErp(String nroFacturaErp) {
        this.nroFacturaErp = nroFacturaErp;
    }

    public void setCodEntrada(Integer codEntrada) {
        this.codEntrada = codEntrada;
    }

    public void setCodEmpresaErp(String codEmpresaErp) {
        this.codEmpresaErp = codEmpresaErp;
    }

    public void setCodSucursal(Integer codSucursal) {
        this.codSucursal = codSucursal;
    }

    public void setCodCliente(Integer codCliente) {
        this.codCliente = codCliente;
    }

    public Integer getCodMoneda() {
        return codMoneda;
    }


}
