/*
 * Holds one client record that Sugar ORM stores as a row of the CLIENTES table and that Gson reads
 * and writes as JSON, with fechamodificacion also accepted under the key fechamodif. Apart from
 * equals, canEqual, hashCode and toString, every method is a plain getter or setter over a boxed
 * field. Any field can therefore be null, and only descuento starts with a value, 0.0. The three
 * object methods read state through the getters and cover the same fields, those declared from
 * codcliente through codbocaerp, so a field added to hashCode must also go into equals or equal
 * instances could hash differently. No method validates or converts input, and instances are
 * mutable and Serializable.
 */
package app.model;

import java.io.Serializable;
import com.orm.SugarRecord;
import com.orm.dsl.Table;
import com.orm.dsl.Unique;
import com.google.gson.annotations.SerializedName;

/**
 * The table name is fixed by this annotation, but Sugar derives each column from its field name,
 * so renaming a field maps it to a different column. Gson likewise matches JSON keys to field
 * names, except for fechamodificacion. Java serialization computes this class's stream version
 * from its members, so adding or removing a member makes instances serialized before that change
 * fail to deserialize after it.
 */
@Table(name = "CLIENTES")
public class Cliente extends SugarRecord implements Serializable {
    /**
     * Unique: a client saved again with a stored codcliente replaces that row. Nothing enforces
     * non-null; equals still compares every field.
     */
    @Unique
    private Integer codcliente;
    private String codclienteerp;
    private String ruc;
    private String razonsocial;
    private String concatcliente;
    /**
     * codcanalerp and codzonaerp are Integer while the other fields ending in erp, such as
     * codclienteerp and codvendedorerp, are String, so a value copied between them or used in a
     * lookup has to match each field's declared type.
     */
    private Integer codcanalerp;
    private String canal;
    private String subcanal;
    private String subcanal2;
    private Integer codzonaerp;
    private String zonaerp;
    private String subzonaerp;
    private String codvendedorerp;
    private String direccion;
    private String referencia;
    private String contacto;
    private String telefono;
    private String celular;
    private String email;
    private Integer diavisita;
    private Integer diaentrega;
    private Integer codcluster;
    private String clienteabc;
    private String recorrido;
    /**
     * The 0.0 initializer runs only when the no-argument constructor does. setDescuento(null), or
     * any reader that assigns null, replaces it, and equals then treats that client as different
     * from one holding 0.0.
     */
    private Double descuento = 0.0;
    /**
     * A boxed Boolean has three states: null, TRUE and FALSE. Code written as if (c.getActivo())
     * unboxes the value and throws NullPointerException when it is null, and equals treats null
     * and FALSE as different.
     */
    private Boolean activo;
    /**
     * Coordinates are kept as text, not numbers, so equals and hashCode compare their exact
     * characters: "1.5" and "1.50" make two clients unequal even though both parse to the same
     * double. Any arithmetic on them needs parsing by the caller first.
     */
    private String latitud;
    private String longitud;
    private String obs;
    private Integer codempresa;
    private Integer codsucursal;
    private Integer codlistaprecio;
    private Integer codclientecenso;
    private String codempresaerp;
    private String codsucursalerp;
    private String codlistaprecioerp;
    private String codgrupoformaventaerp;
    /**
     * fechacreacion and fechamodificacion are Long, while fechaultpedido and fechaultvisita are
     * String. The Long pair compare numerically through Long.equals, and the String pair only as
     * exact text, so two renderings of one date count as different.
     */
    private Long fechacreacion;
    /**
     * Gson accepts either key when reading and writes only fechamodificacion when serializing. If
     * one JSON object carries both keys, the value read last is the one kept.
     */
    @SerializedName(value = "fechamodificacion", alternate = "fechamodif")
    private Long fechamodificacion;
    private String fechaultpedido;
    private String img;
    private String clienteimg;
    private String credito;
    private String deuda;
    private String codclientepadre;
    private Double kgultpedido;
    private String fechaultvisita;
    /**
     * importeultpedido is an Integer, unlike the Double kg fields around it, so it holds no
     * fractional part and nothing above Integer.MAX_VALUE, 2147483647.
     */
    private Integer importeultpedido;
    private Integer frecuencia;
    private String codsupervisorerp;
    private Double kgpromtrimestral;
    private Double kgactual;
    private Double proyeccionkgprom;
    private String codbocaerp;
    /**
     * Sent by the server and kept by the download; not part of equals, hashCode or toString.
     */
    private String tipocliente;
    /**
     * Fields from here to limitecredito, like tipocliente above, are stored and exposed through
     * accessors but left out of equals, hashCode and toString. Two clients that differ only in
     * saldo, codvendedor or estado compare equal, hash alike and print the same.
     */
    private Double saldo;
    private Integer codzona;
    private Integer codciudad;
    private String barrio;
    private String tipodocumento;
    private String ubicacion;
    private String web;
    private String usuarioalta;
    private String usuariomodif;
    private Integer codvendedor;
    private String estado;
    /**
     * exentoiva is a boxed Boolean like activo: it may be null, and unboxing a null value throws
     * NullPointerException.
     */
    private Boolean exentoiva;
    /**
     * Nothing ties ciudad to codciudad, and setting one leaves the other as it was. Neither takes
     * part in equals.
     */
    private String ciudad;
    /**
     * secuencia, plazo and diascredito are Integer and may be null, so arithmetic on their getters
     * unboxes them and throws NullPointerException when a value is absent.
     */
    private Integer secuencia;
    private String observacion;
    private Integer plazo;
    private Integer codgrupo;
    private String codgrupoerp;
    private Integer codsubcanal;
    private String codsubcanalerp;
    private String codsubcanalerp2;
    /**
     * codcanal, codcanalerp and canal are three independent fields, and no method here keeps them
     * consistent. Only codcanalerp and canal affect equals and hashCode, so changing codcanal
     * alone leaves a client equal to its former self.
     */
    private Integer codcanal;
    private String condicionventa;
    private Integer diascredito;
    private String nombrefantasia;
    /**
     * limitecredito is binary floating point, so a limit such as 0.1 is not held exactly, and
     * comparing a summed total against it with > or == can be off by a tiny amount.
     */
    private Double limitecredito;

    /**
     * Returns the field as stored, possibly null. Boolean.TRUE.equals(getActivo()) tests it
     * without unboxing, which tolerates null.
     */
    public Boolean getActivo() {
        return activo;
    }
    public String getTelefono(){return telefono;}
    public void setSubcanal2(String subcanal2) {
        this.subcanal2 = subcanal2;
    }
    public String getCanal() {
        return canal;
    }
    public String getZonaerp() {
        return zonaerp;
    }
    public void setSubzonaerp(String subzonaerp) {
        this.subzonaerp = subzonaerp;
    }
    public String getCelular() {
        return celular;
    }
    /**
     * Stores the argument unchecked. Null is accepted and becomes the third state that equals and
     * hashCode tell apart from TRUE and FALSE.
     */
    public void setActivo(Boolean activo) {
        this.activo = activo;
    }
    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }
    public String getClienteabc() {
        return clienteabc;
    }

    public void setCanal(String canal) {
        this.canal = canal;
    }
    public void setZonaerp(String zonaerp) {
        this.zonaerp = zonaerp;
    }
    public String getClienteimg() {
        return clienteimg;
    }
    public void setCelular(String celular) {
        this.celular = celular;
    }
    public String getCodbocaerp() {
        return codbocaerp;
    }
    public void setClienteabc(String clienteabc) {
        this.clienteabc = clienteabc;
    }
    public Integer getCodcanalerp() {
        return codcanalerp;
    }
    public void setClienteimg(String clienteimg) {this.clienteimg = clienteimg;}
    /**
     * Returns a boxed Integer. Comparing two results with == tests identity, which matches equal
     * values only inside the small cached range of -128 to 127, so code comparing client codes
     * should use equals.
     */
    public Integer getCodcliente() {
        return codcliente;
    }

    public void setCodbocaerp(String codbocaerp) {
        this.codbocaerp = codbocaerp;
    }
    public Integer getCodclientecenso() {
        return codclientecenso;
    }
    public void setCodcanalerp(Integer codcanalerp) {
        this.codcanalerp = codcanalerp;
    }
    public String getCodclienteerp() {
        return codclienteerp;
    }
    /**
     * Accepts null. codcliente is the first field both equals and hashCode read, so changing it
     * alters both results for this instance.
     */
    public void setCodcliente(Integer codcliente) {
        this.codcliente = codcliente;
    }
    public String getCodclientepadre() {
        return codclientepadre;
    }
    public void setCodclientecenso(Integer codclientecenso) {
        this.codclientecenso = codclientecenso;
    }
    public Integer getCodcluster() {
        return codcluster;
    }
    public void setCodclienteerp(String codclienteerp) {
        this.codclienteerp = codclienteerp;
    }
    public Integer getCodempresa() {
        return codempresa;
    }
    public void setCodclientepadre(String codclientepadre) {
        this.codclientepadre = codclientepadre;
    }
    public String getCodempresaerp() {
        return codempresaerp;
    }
    public void setCodcluster(Integer codcluster) {
        this.codcluster = codcluster;
    }
    public String getCodgrupoformaventaerp() {
        return codgrupoformaventaerp;
    }
    public void setCodempresa(Integer codempresa) {
        this.codempresa = codempresa;
    }
    public Integer getCodlistaprecio() {
        return codlistaprecio;
    }
    public void setCodempresaerp(String codempresaerp) {
        this.codempresaerp = codempresaerp;
    }
    public String getCodlistaprecioerp() {
        return codlistaprecioerp;
    }
    public void setCodgrupoformaventaerp(String codgrupoformaventaerp) {
        this.codgrupoformaventaerp = codgrupoformaventaerp;
    }
    public void setCodlistaprecio(Integer codlistaprecio) {
        this.codlistaprecio = codlistaprecio;
    }
    public Integer getCodsucursal() {
        return codsucursal;
    }
    public void setCodlistaprecioerp(String codlistaprecioerp) {this.codlistaprecioerp = codlistaprecioerp;}
    public String getCodsucursalerp() {
        return codsucursalerp;
    }
    public void setCodsucursal(Integer codsucursal) {
        this.codsucursal = codsucursal;
    }
    public String getCodsupervisorerp() {
        return codsupervisorerp;
    }
    public void setCodsucursalerp(String codsucursalerp) {
        this.codsucursalerp = codsucursalerp;
    }
    public String getCodvendedorerp() {
        return codvendedorerp;
    }
    public void setCodsupervisorerp(String codsupervisorerp) {
        this.codsupervisorerp = codsupervisorerp;
    }
    public Integer getCodzonaerp() {
        return codzonaerp;
    }
    public void setCodvendedorerp(String codvendedorerp) {this.codvendedorerp = codvendedorerp;}
    public String getConcatcliente() {
        return concatcliente;
    }
    public void setCodzonaerp(Integer codzonaerp) {
        this.codzonaerp = codzonaerp;
    }
    public String getContacto() {
        return contacto;
    }
    public void setConcatcliente(String concatcliente) {
        this.concatcliente = concatcliente;
    }
    public String getCredito() {
        return credito;
    }
    public void setContacto(String contacto) {
        this.contacto = contacto;
    }
    public Double getDescuento() {
        return descuento;
    }
    public void setCredito(String credito) {
        this.credito = credito;
    }
    public String getDeuda() {
        return deuda;
    }
    /**
     * Passing null overrides the 0.0 default. getDescuento then returns null, and callers that
     * unbox it throw NullPointerException.
     */
    public void setDescuento(Double descuento) {
        this.descuento = descuento;
    }
    public Integer getDiaentrega() {
        return diaentrega;
    }
    public Integer getDiavisita() {
        return diavisita;
    }
    public void setDeuda(String deuda) {
        this.deuda = deuda;
    }
    public String getDireccion() {
        return direccion;
    }
    public void setDiaentrega(Integer diaentrega) {
        this.diaentrega = diaentrega;
    }
    public String getEmail() {
        return email;
    }
    public void setDiavisita(Integer diavisita) {
        this.diavisita = diavisita;
    }
    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    /**
     * Equality is field by field over every declared field of this class. State held by the
     * SugarRecord superclass is not compared. Two instances with the same codcliente but any other
     * differing field are therefore unequal.
     */
    @Override public boolean equals(final Object o) {
        // Returns true for the same instance before any getter runs.
        if (o == this)
            return true;
        // instanceof is false for null, so equals(null) returns false here without a
        // NullPointerException. Instances of subclasses of Cliente pass this check.
        if (!(o instanceof Cliente))
            return false;
        final Cliente other = (Cliente) o;
        // Asking the other object, not this one, lets a subclass that overrides canEqual to accept
        // only its own type reject a plain Cliente. That keeps a.equals(b) and b.equals(a) in
        // agreement across the hierarchy.
        if (!other.canEqual((Object) this))
            return false;
        // The boxed numeric and Boolean fields are compared first, then the String fields, and the
        // method returns at the first mismatch. Since codcliente comes first, clients with
        // different codes are told apart after one comparison. Only fields from codcliente through
        // codbocaerp are read; tipocliente, saldo and every field declared after codbocaerp never
        // influence the result.
        final Object this$codcliente = this.getCodcliente();
        final Object other$codcliente = other.getCodcliente();
        // This pattern repeats for each field. Both null counts as a match, exactly one null is a
        // mismatch, and otherwise the value's own equals decides: codcliente null against 5
        // returns false, while null against null moves on to the next field.
        if (this$codcliente == null ? other$codcliente != null : !this$codcliente.equals(other$codcliente))
            return false;
        final Object this$codcanalerp = this.getCodcanalerp();
        final Object other$codcanalerp = other.getCodcanalerp();
        if (this$codcanalerp == null ? other$codcanalerp != null : !this$codcanalerp.equals(other$codcanalerp))
            return false;
        final Object this$codzonaerp = this.getCodzonaerp();
        final Object other$codzonaerp = other.getCodzonaerp();
        if (this$codzonaerp == null ? other$codzonaerp != null : !this$codzonaerp.equals(other$codzonaerp))
            return false;
        final Object this$diavisita = this.getDiavisita();
        final Object other$diavisita = other.getDiavisita();
        if (this$diavisita == null ? other$diavisita != null : !this$diavisita.equals(other$diavisita))
            return false;
        final Object this$diaentrega = this.getDiaentrega();
        final Object other$diaentrega = other.getDiaentrega();
        if (this$diaentrega == null ? other$diaentrega != null : !this$diaentrega.equals(other$diaentrega))
            return false;
        final Object this$codcluster = this.getCodcluster();
        final Object other$codcluster = other.getCodcluster();
        if (this$codcluster == null ? other$codcluster != null : !this$codcluster.equals(other$codcluster))
            return false;
        // Double.equals compares bit patterns, so descuento 0.0 and -0.0 are unequal while NaN
        // matches NaN. Results of separate arithmetic also differ, for example 0.1 + 0.2 against
        // 0.3. The same holds for the kg fields below.
        final Object this$descuento = this.getDescuento();
        final Object other$descuento = other.getDescuento();
        if (this$descuento == null ? other$descuento != null : !this$descuento.equals(other$descuento))
            return false;
        final Object this$activo = this.getActivo();
        final Object other$activo = other.getActivo();
        if (this$activo == null ? other$activo != null : !this$activo.equals(other$activo))
            return false;
        final Object this$codempresa = this.getCodempresa();
        final Object other$codempresa = other.getCodempresa();
        if (this$codempresa == null ? other$codempresa != null : !this$codempresa.equals(other$codempresa))
            return false;
        final Object this$codsucursal = this.getCodsucursal();
        final Object other$codsucursal = other.getCodsucursal();
        if (this$codsucursal == null ? other$codsucursal != null : !this$codsucursal.equals(other$codsucursal))
            return false;
        final Object this$codlistaprecio = this.getCodlistaprecio();
        final Object other$codlistaprecio = other.getCodlistaprecio();
        if (this$codlistaprecio == null ? other$codlistaprecio != null : !this$codlistaprecio.equals(other$codlistaprecio))
            return false;
        final Object this$codclientecenso = this.getCodclientecenso();
        final Object other$codclientecenso = other.getCodclientecenso();
        if (this$codclientecenso == null ? other$codclientecenso != null : !this$codclientecenso.equals(other$codclientecenso))
            return false;
        final Object this$fechacreacion = this.getFechacreacion();
        final Object other$fechacreacion = other.getFechacreacion();
        if (this$fechacreacion == null ? other$fechacreacion != null : !this$fechacreacion.equals(other$fechacreacion))
            return false;
        final Object this$fechamodificacion = this.getFechamodificacion();
        final Object other$fechamodificacion = other.getFechamodificacion();
        if (this$fechamodificacion == null ? other$fechamodificacion != null : !this$fechamodificacion.equals(other$fechamodificacion))
            return false;
        final Object this$kgultpedido = this.getKgultpedido();
        final Object other$kgultpedido = other.getKgultpedido();
        if (this$kgultpedido == null ? other$kgultpedido != null : !this$kgultpedido.equals(other$kgultpedido))
            return false;
        final Object this$importeultpedido = this.getImporteultpedido();
        final Object other$importeultpedido = other.getImporteultpedido();
        if (this$importeultpedido == null ? other$importeultpedido != null : !this$importeultpedido.equals(other$importeultpedido))
            return false;
        final Object this$frecuencia = this.getFrecuencia();
        final Object other$frecuencia = other.getFrecuencia();
        if (this$frecuencia == null ? other$frecuencia != null : !this$frecuencia.equals(other$frecuencia))
            return false;
        final Object this$kgpromtrimestral = this.getKgpromtrimestral();
        final Object other$kgpromtrimestral = other.getKgpromtrimestral();
        if (this$kgpromtrimestral == null ? other$kgpromtrimestral != null : !this$kgpromtrimestral.equals(other$kgpromtrimestral))
            return false;
        final Object this$kgactual = this.getKgactual();
        final Object other$kgactual = other.getKgactual();
        if (this$kgactual == null ? other$kgactual != null : !this$kgactual.equals(other$kgactual))
            return false;
        final Object this$proyeccionkgprom = this.getProyeccionkgprom();
        final Object other$proyeccionkgprom = other.getProyeccionkgprom();
        if (this$proyeccionkgprom == null ? other$proyeccionkgprom != null : !this$proyeccionkgprom.equals(other$proyeccionkgprom))
            return false;
        // String fields are compared with String.equals, which is sensitive to case and
        // whitespace. "ABC" against "abc", or a value with a trailing space, makes two clients
        // unequal.
        final Object this$codclienteerp = this.getCodclienteerp();
        final Object other$codclienteerp = other.getCodclienteerp();
        if (this$codclienteerp == null ? other$codclienteerp != null : !this$codclienteerp.equals(other$codclienteerp))
            return false;
        final Object this$ruc = this.getRuc();
        final Object other$ruc = other.getRuc();
        if (this$ruc == null ? other$ruc != null : !this$ruc.equals(other$ruc))
            return false;
        final Object this$razonsocial = this.getRazonsocial();
        final Object other$razonsocial = other.getRazonsocial();
        if (this$razonsocial == null ? other$razonsocial != null : !this$razonsocial.equals(other$razonsocial))
            return false;
        final Object this$concatcliente = this.getConcatcliente();
        final Object other$concatcliente = other.getConcatcliente();
        if (this$concatcliente == null ? other$concatcliente != null : !this$concatcliente.equals(other$concatcliente))
            return false;
        final Object this$canal = this.getCanal();
        final Object other$canal = other.getCanal();
        if (this$canal == null ? other$canal != null : !this$canal.equals(other$canal))
            return false;
        final Object this$subcanal = this.getSubcanal();
        final Object other$subcanal = other.getSubcanal();
        if (this$subcanal == null ? other$subcanal != null : !this$subcanal.equals(other$subcanal))
            return false;
        final Object this$subcanal2 = this.getSubcanal2();
        final Object other$subcanal2 = other.getSubcanal2();
        if (this$subcanal2 == null ? other$subcanal2 != null : !this$subcanal2.equals(other$subcanal2))
            return false;
        final Object this$zonaerp = this.getZonaerp();
        final Object other$zonaerp = other.getZonaerp();
        if (this$zonaerp == null ? other$zonaerp != null : !this$zonaerp.equals(other$zonaerp))
            return false;
        final Object this$subzonaerp = this.getSubzonaerp();
        final Object other$subzonaerp = other.getSubzonaerp();
        if (this$subzonaerp == null ? other$subzonaerp != null : !this$subzonaerp.equals(other$subzonaerp))
            return false;
        final Object this$codvendedorerp = this.getCodvendedorerp();
        final Object other$codvendedorerp = other.getCodvendedorerp();
        if (this$codvendedorerp == null ? other$codvendedorerp != null : !this$codvendedorerp.equals(other$codvendedorerp))
            return false;
        final Object this$direccion = this.getDireccion();
        final Object other$direccion = other.getDireccion();
        if (this$direccion == null ? other$direccion != null : !this$direccion.equals(other$direccion))
            return false;
        final Object this$referencia = this.getReferencia();
        final Object other$referencia = other.getReferencia();
        if (this$referencia == null ? other$referencia != null : !this$referencia.equals(other$referencia))
            return false;
        final Object this$contacto = this.getContacto();
        final Object other$contacto = other.getContacto();
        if (this$contacto == null ? other$contacto != null : !this$contacto.equals(other$contacto))
            return false;
        final Object this$telefono = this.getTelefono();
        final Object other$telefono = other.getTelefono();
        if (this$telefono == null ? other$telefono != null : !this$telefono.equals(other$telefono))
            return false;
        final Object this$celular = this.getCelular();
        final Object other$celular = other.getCelular();
        if (this$celular == null ? other$celular != null : !this$celular.equals(other$celular))
            return false;
        final Object this$email = this.getEmail();
        final Object other$email = other.getEmail();
        if (this$email == null ? other$email != null : !this$email.equals(other$email))
            return false;
        final Object this$clienteabc = this.getClienteabc();
        final Object other$clienteabc = other.getClienteabc();
        if (this$clienteabc == null ? other$clienteabc != null : !this$clienteabc.equals(other$clienteabc))
            return false;
        final Object this$recorrido = this.getRecorrido();
        final Object other$recorrido = other.getRecorrido();
        if (this$recorrido == null ? other$recorrido != null : !this$recorrido.equals(other$recorrido))
            return false;
        final Object this$latitud = this.getLatitud();
        final Object other$latitud = other.getLatitud();
        if (this$latitud == null ? other$latitud != null : !this$latitud.equals(other$latitud))
            return false;
        final Object this$longitud = this.getLongitud();
        final Object other$longitud = other.getLongitud();
        if (this$longitud == null ? other$longitud != null : !this$longitud.equals(other$longitud))
            return false;
        final Object this$obs = this.getObs();
        final Object other$obs = other.getObs();
        if (this$obs == null ? other$obs != null : !this$obs.equals(other$obs))
            return false;
        final Object this$codempresaerp = this.getCodempresaerp();
        final Object other$codempresaerp = other.getCodempresaerp();
        if (this$codempresaerp == null ? other$codempresaerp != null : !this$codempresaerp.equals(other$codempresaerp))
            return false;
        final Object this$codsucursalerp = this.getCodsucursalerp();
        final Object other$codsucursalerp = other.getCodsucursalerp();
        if (this$codsucursalerp == null ? other$codsucursalerp != null : !this$codsucursalerp.equals(other$codsucursalerp))
            return false;
        final Object this$codlistaprecioerp = this.getCodlistaprecioerp();
        final Object other$codlistaprecioerp = other.getCodlistaprecioerp();
        if (this$codlistaprecioerp == null ? other$codlistaprecioerp != null : !this$codlistaprecioerp.equals(other$codlistaprecioerp))
            return false;
        final Object this$codgrupoformaventaerp = this.getCodgrupoformaventaerp();
        final Object other$codgrupoformaventaerp = other.getCodgrupoformaventaerp();
        if (this$codgrupoformaventaerp == null ? other$codgrupoformaventaerp != null : !this$codgrupoformaventaerp.equals(other$codgrupoformaventaerp))
            return false;
        final Object this$fechaultpedido = this.getFechaultpedido();
        final Object other$fechaultpedido = other.getFechaultpedido();
        if (this$fechaultpedido == null ? other$fechaultpedido != null : !this$fechaultpedido.equals(other$fechaultpedido))
            return false;
        final Object this$img = this.getImg();
        final Object other$img = other.getImg();
        if (this$img == null ? other$img != null : !this$img.equals(other$img))
            return false;
        final Object this$clienteimg = this.getClienteimg();
        final Object other$clienteimg = other.getClienteimg();
        if (this$clienteimg == null ? other$clienteimg != null : !this$clienteimg.equals(other$clienteimg))
            return false;
        final Object this$credito = this.getCredito();
        final Object other$credito = other.getCredito();
        if (this$credito == null ? other$credito != null : !this$credito.equals(other$credito))
            return false;
        final Object this$deuda = this.getDeuda();
        final Object other$deuda = other.getDeuda();
        if (this$deuda == null ? other$deuda != null : !this$deuda.equals(other$deuda))
            return false;
        final Object this$codclientepadre = this.getCodclientepadre();
        final Object other$codclientepadre = other.getCodclientepadre();
        if (this$codclientepadre == null ? other$codclientepadre != null : !this$codclientepadre.equals(other$codclientepadre))
            return false;
        final Object this$fechaultvisita = this.getFechaultvisita();
        final Object other$fechaultvisita = other.getFechaultvisita();
        if (this$fechaultvisita == null ? other$fechaultvisita != null : !this$fechaultvisita.equals(other$fechaultvisita))
            return false;
        final Object this$codsupervisorerp = this.getCodsupervisorerp();
        final Object other$codsupervisorerp = other.getCodsupervisorerp();
        if (this$codsupervisorerp == null ? other$codsupervisorerp != null : !this$codsupervisorerp.equals(other$codsupervisorerp))
            return false;
        final Object this$codbocaerp = this.getCodbocaerp();
        final Object other$codbocaerp = other.getCodbocaerp();
        if (this$codbocaerp == null ? other$codbocaerp != null : !this$codbocaerp.equals(other$codbocaerp))
            return false;
        // Reached only after all 54 compared fields have matched.
        return true;
    }
    public Long getFechacreacion() {
        return fechacreacion;
    }
    
    /**
     * True for any Cliente, including subclasses, unless a subclass overrides it. equals calls it
     * on the argument, so an override in a subclass decides whether that subclass can equal a
     * plain Cliente.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Cliente;
    }
    /**
     * Returns whatever Gson read under either key, or what setFechamodificacion last stored. No
     * other setter updates it when fields change.
     */
    public Long getFechamodificacion() {
        return fechamodificacion;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public String getFechaultpedido() {
        return fechaultpedido;
    }

    /**
     * Stores the value unchecked. No range, and no ordering against fechamodificacion, is
     * enforced.
     */
    public void setFechacreacion(Long fechacreacion) {
        this.fechacreacion = fechacreacion;
    }

    /**
     * Hashes the same 54 fields as equals, in the same order, so equal instances always produce
     * equal values. Every one of those fields has a setter. A client held in a HashSet or used as
     * a HashMap key lands in the wrong bucket once a setter changes one of them, and lookups then
     * miss it until it is removed and re-added.
     */
    @Override public int hashCode() {
        // Each step multiplies the running total by 59 and adds the field's hash, and a null field
        // adds 43.
        final int PRIME = 59;
        int result = 1;
        final Object $codcliente = this.getCodcliente();
        // Worked example: codcliente 7 gives 1 * 59 + 7 = 66, a null codcanalerp then gives 66 *
        // 59 + 43 = 3937, and codzonaerp 2 gives 3937 * 59 + 2 = 232285. Across 54 fields the
        // total soon passes the int range and wraps silently. That is harmless, because only
        // agreement with equals matters.
        result = result * PRIME + ($codcliente == null ? 43 : $codcliente.hashCode());
        final Object $codcanalerp = this.getCodcanalerp();
        result = result * PRIME + ($codcanalerp == null ? 43 : $codcanalerp.hashCode());
        final Object $codzonaerp = this.getCodzonaerp();
        result = result * PRIME + ($codzonaerp == null ? 43 : $codzonaerp.hashCode());
        final Object $diavisita = this.getDiavisita();
        result = result * PRIME + ($diavisita == null ? 43 : $diavisita.hashCode());
        final Object $diaentrega = this.getDiaentrega();
        result = result * PRIME + ($diaentrega == null ? 43 : $diaentrega.hashCode());
        final Object $codcluster = this.getCodcluster();
        result = result * PRIME + ($codcluster == null ? 43 : $codcluster.hashCode());
        final Object $descuento = this.getDescuento();
        // With the default descuento of 0.0, Double.hashCode yields 0, while -0.0 yields a
        // different value. This matches equals treating the two apart.
        result = result * PRIME + ($descuento == null ? 43 : $descuento.hashCode());
        final Object $activo = this.getActivo();
        // Boolean.hashCode gives 1231 for TRUE and 1237 for FALSE, and null adds 43, so all three
        // states of activo feed different values into the total.
        result = result * PRIME + ($activo == null ? 43 : $activo.hashCode());
        final Object $codempresa = this.getCodempresa();
        result = result * PRIME + ($codempresa == null ? 43 : $codempresa.hashCode());
        final Object $codsucursal = this.getCodsucursal();
        result = result * PRIME + ($codsucursal == null ? 43 : $codsucursal.hashCode());
        final Object $codlistaprecio = this.getCodlistaprecio();
        result = result * PRIME + ($codlistaprecio == null ? 43 : $codlistaprecio.hashCode());
        final Object $codclientecenso = this.getCodclientecenso();
        result = result * PRIME + ($codclientecenso == null ? 43 : $codclientecenso.hashCode());
        final Object $fechacreacion = this.getFechacreacion();
        result = result * PRIME + ($fechacreacion == null ? 43 : $fechacreacion.hashCode());
        final Object $fechamodificacion = this.getFechamodificacion();
        result = result * PRIME + ($fechamodificacion == null ? 43 : $fechamodificacion.hashCode());
        final Object $kgultpedido = this.getKgultpedido();
        result = result * PRIME + ($kgultpedido == null ? 43 : $kgultpedido.hashCode());
        final Object $importeultpedido = this.getImporteultpedido();
        result = result * PRIME + ($importeultpedido == null ? 43 : $importeultpedido.hashCode());
        final Object $frecuencia = this.getFrecuencia();
        result = result * PRIME + ($frecuencia == null ? 43 : $frecuencia.hashCode());
        final Object $kgpromtrimestral = this.getKgpromtrimestral();
        result = result * PRIME + ($kgpromtrimestral == null ? 43 : $kgpromtrimestral.hashCode());
        final Object $kgactual = this.getKgactual();
        result = result * PRIME + ($kgactual == null ? 43 : $kgactual.hashCode());
        final Object $proyeccionkgprom = this.getProyeccionkgprom();
        result = result * PRIME + ($proyeccionkgprom == null ? 43 : $proyeccionkgprom.hashCode());
        final Object $codclienteerp = this.getCodclienteerp();
        // String fields hash through String.hashCode, which depends on every character, so the
        // case and whitespace rules of equals carry over. A one-letter value "a" contributes 97.
        result = result * PRIME + ($codclienteerp == null ? 43 : $codclienteerp.hashCode());
        final Object $ruc = this.getRuc();
        result = result * PRIME + ($ruc == null ? 43 : $ruc.hashCode());
        final Object $razonsocial = this.getRazonsocial();
        result = result * PRIME + ($razonsocial == null ? 43 : $razonsocial.hashCode());
        final Object $concatcliente = this.getConcatcliente();
        result = result * PRIME + ($concatcliente == null ? 43 : $concatcliente.hashCode());
        final Object $canal = this.getCanal();
        result = result * PRIME + ($canal == null ? 43 : $canal.hashCode());
        final Object $subcanal = this.getSubcanal();
        result = result * PRIME + ($subcanal == null ? 43 : $subcanal.hashCode());
        final Object $subcanal2 = this.getSubcanal2();
        result = result * PRIME + ($subcanal2 == null ? 43 : $subcanal2.hashCode());
        final Object $zonaerp = this.getZonaerp();
        result = result * PRIME + ($zonaerp == null ? 43 : $zonaerp.hashCode());
        final Object $subzonaerp = this.getSubzonaerp();
        result = result * PRIME + ($subzonaerp == null ? 43 : $subzonaerp.hashCode());
        final Object $codvendedorerp = this.getCodvendedorerp();
        result = result * PRIME + ($codvendedorerp == null ? 43 : $codvendedorerp.hashCode());
        final Object $direccion = this.getDireccion();
        result = result * PRIME + ($direccion == null ? 43 : $direccion.hashCode());
        final Object $referencia = this.getReferencia();
        result = result * PRIME + ($referencia == null ? 43 : $referencia.hashCode());
        final Object $contacto = this.getContacto();
        result = result * PRIME + ($contacto == null ? 43 : $contacto.hashCode());
        final Object $telefono = this.getTelefono();
        result = result * PRIME + ($telefono == null ? 43 : $telefono.hashCode());
        final Object $celular = this.getCelular();
        result = result * PRIME + ($celular == null ? 43 : $celular.hashCode());
        final Object $email = this.getEmail();
        result = result * PRIME + ($email == null ? 43 : $email.hashCode());
        final Object $clienteabc = this.getClienteabc();
        result = result * PRIME + ($clienteabc == null ? 43 : $clienteabc.hashCode());
        final Object $recorrido = this.getRecorrido();
        result = result * PRIME + ($recorrido == null ? 43 : $recorrido.hashCode());
        final Object $latitud = this.getLatitud();
        result = result * PRIME + ($latitud == null ? 43 : $latitud.hashCode());
        final Object $longitud = this.getLongitud();
        result = result * PRIME + ($longitud == null ? 43 : $longitud.hashCode());
        final Object $obs = this.getObs();
        result = result * PRIME + ($obs == null ? 43 : $obs.hashCode());
        final Object $codempresaerp = this.getCodempresaerp();
        result = result * PRIME + ($codempresaerp == null ? 43 : $codempresaerp.hashCode());
        final Object $codsucursalerp = this.getCodsucursalerp();
        result = result * PRIME + ($codsucursalerp == null ? 43 : $codsucursalerp.hashCode());
        final Object $codlistaprecioerp = this.getCodlistaprecioerp();
        result = result * PRIME + ($codlistaprecioerp == null ? 43 : $codlistaprecioerp.hashCode());
        final Object $codgrupoformaventaerp = this.getCodgrupoformaventaerp();
        result = result * PRIME + ($codgrupoformaventaerp == null ? 43 : $codgrupoformaventaerp.hashCode());
        final Object $fechaultpedido = this.getFechaultpedido();
        result = result * PRIME + ($fechaultpedido == null ? 43 : $fechaultpedido.hashCode());
        final Object $img = this.getImg();
        result = result * PRIME + ($img == null ? 43 : $img.hashCode());
        final Object $clienteimg = this.getClienteimg();
        result = result * PRIME + ($clienteimg == null ? 43 : $clienteimg.hashCode());
        final Object $credito = this.getCredito();
        result = result * PRIME + ($credito == null ? 43 : $credito.hashCode());
        final Object $deuda = this.getDeuda();
        result = result * PRIME + ($deuda == null ? 43 : $deuda.hashCode());
        final Object $codclientepadre = this.getCodclientepadre();
        result = result * PRIME + ($codclientepadre == null ? 43 : $codclientepadre.hashCode());
        final Object $fechaultvisita = this.getFechaultvisita();
        result = result * PRIME + ($fechaultvisita == null ? 43 : $fechaultvisita.hashCode());
        final Object $codsupervisorerp = this.getCodsupervisorerp();
        result = result * PRIME + ($codsupervisorerp == null ? 43 : $codsupervisorerp.hashCode());
        final Object $codbocaerp = this.getCodbocaerp();
        result = result * PRIME + ($codbocaerp == null ? 43 : $codbocaerp.hashCode());
        // Unequal clients can still share a result; hash collections then separate them with
        // equals.
        return result;
    }
    public String getFechaultvisita() {
        return fechaultvisita;
    }
    public void setFechamodificacion(Long fechamodificacion) {
        this.fechamodificacion = fechamodificacion;
    }
    public Integer getFrecuencia() {
        return frecuencia;
    }
    public void setFechaultpedido(String fechaultpedido) {
        this.fechaultpedido = fechaultpedido;
    }
    public String getImg() {
        return img;
    }
    public void setFechaultvisita(String fechaultvisita) {
        this.fechaultvisita = fechaultvisita;
    }
    public Integer getImporteultpedido() {
        return importeultpedido;
    }
    public void setFrecuencia(Integer frecuencia) {
        this.frecuencia = frecuencia;
    }
    public Double getKgactual() {
        return kgactual;
    }
    public void setImg(String img) {
        this.img = img;
    }
    public Double getKgpromtrimestral() {
        return kgpromtrimestral;
    }
    public void setImporteultpedido(Integer importeultpedido) {
        this.importeultpedido = importeultpedido;
    }
    public Double getKgultpedido() {
        return kgultpedido;
    }
    public void setKgactual(Double kgactual) {
        this.kgactual = kgactual;
    }
    public String getLatitud() {
        return latitud;
    }
    public void setKgpromtrimestral(Double kgpromtrimestral) {
        this.kgpromtrimestral = kgpromtrimestral;
    }
    public String getLongitud() {
        return longitud;
    }
    public void setKgultpedido(Double kgultpedido) {
        this.kgultpedido = kgultpedido;
    }
    public String getObs() {
        return obs;
    }
    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }
    public Double getProyeccionkgprom() {
        return proyeccionkgprom;
    }
    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }
    public String getRazonsocial() {
        return razonsocial;
    }
    public void setObs(String obs) {
        this.obs = obs;
    }
    public void setProyeccionkgprom(Double proyeccionkgprom) {
        this.proyeccionkgprom = proyeccionkgprom;
    }
    public void setRazonsocial(String razonsocial) {
        this.razonsocial = razonsocial;
    }

    public String getRecorrido() {
        return recorrido;
    }
    public String getReferencia() {
        return referencia;
    }
    public void setRecorrido(String recorrido) {
        this.recorrido = recorrido;
    }
    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }
    public String getRuc() {
        return ruc;
    }
    public void setRuc(String ruc) {
        this.ruc = ruc;
    }
    public String getSubcanal() {
        return subcanal;
    }
    public void setSubcanal(String subcanal) {
        this.subcanal = subcanal;
    }
    public String getSubcanal2() {
        return subcanal2;
    }
    public String getSubzonaerp() {
        return subzonaerp;
    }

    public String getTipocliente() {return tipocliente;}
    public void setTipocliente(String tipocliente) {this.tipocliente = tipocliente;}
    public Double getSaldo() {return saldo;}
    public void setSaldo(Double saldo) {this.saldo = saldo;}
    public Integer getCodzona() {return codzona;}
    public void setCodzona(Integer codzona) {this.codzona = codzona;}
    public Integer getCodciudad() {return codciudad;}
    public void setCodciudad(Integer codciudad) {this.codciudad = codciudad;}
    public String getBarrio() {return barrio;}
    public void setBarrio(String barrio) {this.barrio = barrio;}
    public String getTipodocumento() {return tipodocumento;}
    public void setTipodocumento(String tipodocumento) {this.tipodocumento = tipodocumento;}
    public String getUbicacion() {return ubicacion;}
    public void setUbicacion(String ubicacion) {this.ubicacion = ubicacion;}
    public String getWeb() {return web;}
    public void setWeb(String web) {this.web = web;}
    public String getUsuarioalta() {return usuarioalta;}
    public void setUsuarioalta(String usuarioalta) {this.usuarioalta = usuarioalta;}
    public String getUsuariomodif() {return usuariomodif;}
    public void setUsuariomodif(String usuariomodif) {this.usuariomodif = usuariomodif;}
    public Integer getCodvendedor() {return codvendedor;}
    public void setCodvendedor(Integer codvendedor) {this.codvendedor = codvendedor;}
    public String getEstado() {return estado;}
    public void setEstado(String estado) {this.estado = estado;}
    public Boolean getExentoiva() {return exentoiva;}
    public void setExentoiva(Boolean exentoiva) {this.exentoiva = exentoiva;}
    public String getCiudad() {return ciudad;}
    public void setCiudad(String ciudad) {this.ciudad = ciudad;}
    public Integer getSecuencia() {return secuencia;}
    public void setSecuencia(Integer secuencia) {this.secuencia = secuencia;}
    public String getObservacion() {return observacion;}
    public void setObservacion(String observacion) {this.observacion = observacion;}
    public Integer getPlazo() {return plazo;}
    public void setPlazo(Integer plazo) {this.plazo = plazo;}
    public Integer getCodgrupo() {return codgrupo;}
    public void setCodgrupo(Integer codgrupo) {this.codgrupo = codgrupo;}
    public String getCodgrupoerp() {return codgrupoerp;}
    public void setCodgrupoerp(String codgrupoerp) {this.codgrupoerp = codgrupoerp;}
    public Integer getCodsubcanal() {return codsubcanal;}
    public void setCodsubcanal(Integer codsubcanal) {this.codsubcanal = codsubcanal;}
    public String getCodsubcanalerp() {return codsubcanalerp;}
    public void setCodsubcanalerp(String codsubcanalerp) {this.codsubcanalerp = codsubcanalerp;}
    public String getCodsubcanalerp2() {
        return codsubcanalerp2;
    }
    public Integer getCodcanal() {return codcanal;}
    public void setCodcanal(Integer codcanal) {this.codcanal = codcanal;}
    public String getCondicionventa() {return condicionventa;}
    public void setCondicionventa(String condicionventa) {this.condicionventa = condicionventa;}
    public Integer getDiascredito() {return diascredito;}
    public void setDiascredito(Integer diascredito) {this.diascredito = diascredito;}
    public String getNombrefantasia() {return nombrefantasia;}
    public void setNombrefantasia(String nombrefantasia) {this.nombrefantasia = nombrefantasia;}
    public Double getLimitecredito() {return limitecredito;}
    public void setLimitecredito(Double limitecredito) {this.limitecredito = limitecredito;}
    /**
     * Prints the same 54 fields as equals under the prefix Clientes. Each is labelled with its
     * field name, except clienteabc, which appears as cliente_abc. Null values print as null, and
     * tipocliente and the fields after codbocaerp never appear, so anything parsing this text has
     * to expect exactly these labels.
     */
    @Override public String toString() {
        return "Clientes(codcliente=" + this.getCodcliente() + ", codclienteerp=" + this.getCodclienteerp() + ", ruc=" + this.getRuc() + ", razonsocial=" + this.getRazonsocial() + ", concatcliente=" + this.getConcatcliente() + ", codcanalerp=" + this.getCodcanalerp() + ", canal=" + this.getCanal() + ", subcanal=" + this.getSubcanal() + ", subcanal2=" + this.getSubcanal2() + ", codzonaerp=" + this.getCodzonaerp() + ", zonaerp=" + this.getZonaerp() + ", subzonaerp=" + this.getSubzonaerp() + ", codvendedorerp=" + this.getCodvendedorerp() + ", direccion=" + this.getDireccion() + ", referencia=" + this.getReferencia() + ", contacto=" + this.getContacto() + ", telefono=" + this.getTelefono() + ", celular=" + this.getCelular() + ", email=" + this.getEmail() + ", diavisita=" + this.getDiavisita() + ", diaentrega=" + this.getDiaentrega() + ", codcluster=" + this.getCodcluster() + ", cliente_abc=" + this.getClienteabc() + ", recorrido=" + this.getRecorrido() + ", descuento=" + this.getDescuento() + ", activo=" + this.getActivo() + ", latitud=" + this.getLatitud() + ", longitud=" + this.getLongitud() + ", obs=" + this.getObs() + ", codempresa=" + this.getCodempresa() + ", codsucursal=" + this.getCodsucursal() + ", codlistaprecio=" + this.getCodlistaprecio() + ", codclientecenso=" + this.getCodclientecenso() + ", codempresaerp=" + this.getCodempresaerp() + ", codsucursalerp=" + this.getCodsucursalerp() + ", codlistaprecioerp=" + this.getCodlistaprecioerp() + ", codgrupoformaventaerp=" + this.getCodgrupoformaventaerp() + ", fechacreacion=" + this.getFechacreacion() + ", fechamodificacion=" + this.getFechamodificacion() + ", fechaultpedido=" + this.getFechaultpedido() + ", img=" + this.getImg() + ", clienteimg=" + this.getClienteimg() + ", credito=" + this.getCredito() + ", deuda=" + this.getDeuda() + ", codclientepadre=" + this.getCodclientepadre() + ", kgultpedido=" + this.getKgultpedido() + ", fechaultvisita=" + this.getFechaultvisita() + ", importeultpedido=" + this.getImporteultpedido() + ", frecuencia=" + this.getFrecuencia() + ", codsupervisorerp=" + this.getCodsupervisorerp() + ", kgpromtrimestral=" + this.getKgpromtrimestral() + ", kgactual=" + this.getKgactual() + ", proyeccionkgprom=" + this.getProyeccionkgprom() + ", codbocaerp=" + this.getCodbocaerp() + ")";
    }
}
