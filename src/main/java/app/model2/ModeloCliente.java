/*
 * Holds customer data; Lombok's @Data generates the accessors, equals and hashCode, while toString
 * is written by hand. The two constructors fill different sets of fields. The shorter one sets
 * tipoventa but leaves codcliente, canal, img, fechaultpedido and mostrarInfoClientes at their
 * defaults, and the longer one sets those but leaves tipoventa null. Neither sets mImage, so it
 * stays 0 until its setter is called.
 */
package app.model2;

import lombok.Data;

@Data
public class ModeloCliente {

    /**
     * The field is boxed, but both constructors take a primitive long, so after construction it is
     * non-null unless the generated setter is later given null.
     */
    private Long mId;
    private String concatcliente;
    private String codclienteerp;
    private int codcliente;
    /**
     * Capitalised name; Lombok still generates getRuc and setRuc, and the constructors can assign
     * it without this because the lowercase parameter ruc is a different identifier.
     */
    private String Ruc;
    private String razonsocial;
    private String direccion;
    private String telefono;
    private String celular;
    private double descuento;
    private String codlistaprecioerp;
    private int mImage;
    private String img;
    private String motivo;
    private String estadoEnvio;
    private String tipoventa;
    private String canal;
    private String fechaultpedido;
    private boolean mostrarInfoClientes;

    // "estado" is accepted but not stored
    public ModeloCliente(long mId, String concatcliente, String codclienteerp, String ruc, String razonsocial, String direccion, String telefono, String celular, double descuento, String codlistaprecioerp, String motivo, String estadoEnvio, String estado, String tipoventa) {
        this.mId = mId;
        this.concatcliente = concatcliente;
        this.codclienteerp = codclienteerp;
        Ruc = ruc;
        this.razonsocial = razonsocial;
        this.direccion = direccion;
        this.telefono = telefono;
        this.celular = celular;
        this.descuento = descuento;
        this.codlistaprecioerp = codlistaprecioerp;
        this.motivo = motivo;
        this.estadoEnvio = estadoEnvio;
        this.tipoventa = tipoventa;
    }

    public ModeloCliente(long mId, String concatcliente, String codclienteerp, int codcliente, String ruc, String razonsocial, String direccion, String telefono, String celular, String canal, double descuento, String codlistaprecioerp, String motivo, String estadoEnvio, String img, String fechaultpedido, boolean mostrarInfoClientes) {
        this.mId = mId;
        this.concatcliente = concatcliente;
        this.codclienteerp = codclienteerp;
        this.codcliente = codcliente;
        Ruc = ruc;
        this.razonsocial = razonsocial;
        this.direccion = direccion;
        this.telefono = telefono;
        this.celular = celular;
        this.canal = canal;
        this.descuento = descuento;
        this.codlistaprecioerp = codlistaprecioerp;
        this.motivo = motivo;
        this.estadoEnvio = estadoEnvio;
        this.img = img;
        this.fechaultpedido = fechaultpedido;
        this.mostrarInfoClientes = mostrarInfoClientes;
    }


    /**
     * Written by hand; because a method with this name already exists, Lombok does not generate
     * its own setter for this field.
     */
    public void setMostrarInfoClientes(boolean mostrarInfoClientes) {
        this.mostrarInfoClientes = mostrarInfoClientes;
    }

    @Override
    public String toString() {
        // Reads every field through its getter in declaration order, so any field added to the
        // class must also be added here to show up in the output.
        return "ModeloCliente(mId=" + this.getMId() + ", concatcliente=" + this.getConcatcliente() + ", codclienteerp=" + this.getCodclienteerp() + ", codcliente=" + this.getCodcliente() + ", Ruc=" + this.getRuc() + ", razonsocial=" + this.getRazonsocial() + ", direccion=" + this.getDireccion() + ", telefono=" + this.getTelefono() + ", celular=" + this.getCelular() + ", descuento=" + this.getDescuento() + ", codlistaprecioerp=" + this.getCodlistaprecioerp() + ", mImage=" + this.getMImage() + ", img=" + this.getImg() + ", motivo=" + this.getMotivo() + ", estadoEnvio=" + this.getEstadoEnvio() + ", tipoventa=" + this.getTipoventa() + ", canal=" + this.getCanal() + ", fechaultpedido=" + this.getFechaultpedido() + ", mostrarInfoClientes=" + this.isMostrarInfoClientes() + ")";
    }

}
