/*
 * Carries one flat record of 62 nullable fields, with Lombok @Data supplying the getters, setters
 * and a no-argument constructor. The class declares its own equals, hashCode, toString and
 * canEqual, and Lombok skips generating a method that is already declared under that name, so
 * these hand-written versions are the ones in force. All three of equals, hashCode and toString
 * read every one of the 62 fields through its getter, so equality, hashing and the printed form
 * always cover the same set. Instances are mutable, so setters change both the equality and the
 * hash code of an existing object.
 */
package app.model2;

import lombok.Data;

@Data
public class MixclientesModel {

    /**
     * Every field uses a boxed or reference type, so any of them may be null. equals treats null
     * as matching only null, and hashCode folds a null field in as 43.
     */
    private Integer codCliente;
    private Integer codClienteCenso;
    private Integer codEmpresa;
    private String codEmpresaErp;
    private Integer codSucursal;
    /**
     * Direccion, Img, Marca and Descripcion begin with a capital letter, yet Lombok still names
     * their accessors getDireccion, setDireccion and so on. equals, hashCode and toString reach
     * these fields through those getters.
     */
    private String Direccion;
    /**
     * Held as a Long, while fechaModificacion is also a Long but fechaUltPedido and fechaUltVisita
     * are Strings. Equality on the String ones is by exact text, so two spellings of the same
     * value make two records unequal.
     */
    private Long fechaCreacion;
    private String Img;
    private Integer codMix;
    private String Marca;
    private String Descripcion;
    private String nombrePersona;
    private String nombreZona;
    private String concatCliente;
    /**
     * Double fields (subtotalPeso, descuento, kgUltPedido, kgMin, kgMinMix) compare with
     * Double.equals, which matches bit patterns. So 0.0 and -0.0 are unequal, and NaN equals NaN,
     * unlike with the == operator.
     */
    private Double subtotalPeso;
    /**
     * A Boolean has three states: true, false and null. In equals, null does not match false, so
     * an unset flag and a false flag make two records unequal. The same holds for activoMix.
     */
    private Boolean activo;
    private Double descuento;


    /**
     * String codes such as this one compare by exact, case-sensitive text, so "007" and "7"
     * differ. The Integer codes, such as codCanalErp, compare numerically.
     */
    private String codClienteErp;
    private String ruc;
    private String razonSocial;
    private Integer codCanalErp;
    private String canal;
    private String subcanal;
    private String subcanal2;
    private Integer codZonaErp;
    private String zonaErp;
    private String subZonaErp;
    private String codVendedorErp;
    private String referencia;

    private String contacto;
    private String telefono;
    private String celular;
    private String email;
    private Integer diaVisita;
    private Integer diaEntrega;
    private Integer codCluster;
    private String clienteAbc;
    private String recorrido;
    /**
     * Coordinates are kept as text, so equality is character by character. "-25.30" and "-25.3"
     * make two records unequal even though the numbers match, and hashCode likewise gives them
     * different contributions.
     */
    private String latitud;
    private String longitud;
    private String obs;
    private Integer codListaPrecio;
    private String codListaPrecioErp;
    private String codGrupoFormaVentaErp;
    private String codSucursalErp;
    private Long fechaModificacion;
    private String fechaUltPedido;
    private String clienteImg;
    private String credito;
    private String deuda;
    private String codClientePadre;
    /**
     * kgUltPedido is a Double while importeUltPedido is an Integer. Only the Double is subject to
     * the 0.0 versus -0.0 and NaN rules of Double.equals.
     */
    private Double kgUltPedido;
    private String fechaUltVisita;
    private Integer importeUltPedido;
    private Integer frecuencia;
    private String codSupervisorErp;
    private Integer codUsuario;

    private String grupo;
    /**
     * An Integer, so a total that was never set stays null rather than 0. A null and a 0 make
     * records unequal and hash differently: 43 versus 0.
     */
    private Integer mixSuma;

    private Double kgMin;
    private Double kgMinMix;
    private Boolean activoMix;


    /**
     * equals calls this on the other object, so equality stays symmetric if a subclass overrides
     * it to accept only its own type. As written, any MixclientesModel, subclasses included,
     * returns true.
     */
    protected boolean canEqual(Object other) {
        return other instanceof MixclientesModel;
    }

    /**
     * Folds every field, in a fixed order, into one int as result = result * 59 + h, where h is
     * the field's own hashCode or 43 when it is null. int arithmetic wraps silently on overflow.
     * Because equals compares exactly the same 62 fields, equal objects always produce equal
     * hashes.
     */
    @Override
    public int hashCode() {
        // Worked example with every field null: 1*59+43 = 102, then 102*59+43 = 6061, continuing
        // for all 62 steps. If codCliente is 5 instead, the first step gives 1*59+5 = 64.
        final int PRIME = 59;
        int result = 1;
        // The result depends on current field values. An instance changed through a setter while
        // it is a HashMap key or HashSet member will hash to a different bucket, and lookups for
        // it will miss.
        final Object $codCliente = this.getCodCliente();
        result = result * PRIME + ($codCliente == null ? 43 : $codCliente.hashCode());
        final Object $codCanalErp = this.getCodCanalErp();
        result = result * PRIME + ($codCanalErp == null ? 43 : $codCanalErp.hashCode());
        final Object $codZonaErp = this.getCodZonaErp();
        result = result * PRIME + ($codZonaErp == null ? 43 : $codZonaErp.hashCode());
        final Object $diaVisita = this.getDiaVisita();
        result = result * PRIME + ($diaVisita == null ? 43 : $diaVisita.hashCode());
        final Object $diaEntrega = this.getDiaEntrega();
        result = result * PRIME + ($diaEntrega == null ? 43 : $diaEntrega.hashCode());
        final Object $codCluster = this.getCodCluster();
        result = result * PRIME + ($codCluster == null ? 43 : $codCluster.hashCode());
        // Double.hashCode mixes the high and low halves of the bit pattern, so 0.0 and -0.0
        // contribute different values, matching how equals tells them apart.
        final Object $descuento = this.getDescuento();
        result = result * PRIME + ($descuento == null ? 43 : $descuento.hashCode());
        // Boolean.hashCode returns 1231 for true and 1237 for false, and a null flag contributes
        // 43. All three states therefore feed different numbers into the result.
        final Object $activo = this.getActivo();
        result = result * PRIME + ($activo == null ? 43 : $activo.hashCode());
        final Object $codEmpresa = this.getCodEmpresa();
        result = result * PRIME + ($codEmpresa == null ? 43 : $codEmpresa.hashCode());
        final Object $codSucursal = this.getCodSucursal();
        result = result * PRIME + ($codSucursal == null ? 43 : $codSucursal.hashCode());
        final Object $codListaPrecio = this.getCodListaPrecio();
        result = result * PRIME + ($codListaPrecio == null ? 43 : $codListaPrecio.hashCode());
        final Object $codClienteCenso = this.getCodClienteCenso();
        result = result * PRIME + ($codClienteCenso == null ? 43 : $codClienteCenso.hashCode());
        final Object $fechacreacion = this.getFechaCreacion();
        result = result * PRIME + ($fechacreacion == null ? 43 : $fechacreacion.hashCode());
        final Object $fechaModificacion = this.getFechaModificacion();
        result = result * PRIME + ($fechaModificacion == null ? 43 : $fechaModificacion.hashCode());
        final Object $KgUltPedido = this.getKgUltPedido();
        result = result * PRIME + ($KgUltPedido == null ? 43 : $KgUltPedido.hashCode());
        final Object $importeUltPedido = this.getImporteUltPedido();
        result = result * PRIME + ($importeUltPedido == null ? 43 : $importeUltPedido.hashCode());
        final Object $frecuencia = this.getFrecuencia();
        result = result * PRIME + ($frecuencia == null ? 43 : $frecuencia.hashCode());
        final Object $codUsuario = this.getCodUsuario();
        result = result * PRIME + ($codUsuario == null ? 43 : $codUsuario.hashCode());
        final Object $mixsuma = this.getMixSuma();
        result = result * PRIME + ($mixsuma == null ? 43 : $mixsuma.hashCode());
        final Object $subtotalPeso = this.getSubtotalPeso();
        result = result * PRIME + ($subtotalPeso == null ? 43 : $subtotalPeso.hashCode());
        final Object $kgMin = this.getKgMin();
        result = result * PRIME + ($kgMin == null ? 43 : $kgMin.hashCode());
        final Object $codMix = this.getCodMix();
        result = result * PRIME + ($codMix == null ? 43 : $codMix.hashCode());
        final Object $kgMinMix = this.getKgMinMix();
        result = result * PRIME + ($kgMinMix == null ? 43 : $kgMinMix.hashCode());
        final Object $activoMix = this.getActivoMix();
        result = result * PRIME + ($activoMix == null ? 43 : $activoMix.hashCode());
        final Object $codClienteErp = this.getCodClienteErp();
        result = result * PRIME + ($codClienteErp == null ? 43 : $codClienteErp.hashCode());
        final Object $ruc = this.getRuc();
        result = result * PRIME + ($ruc == null ? 43 : $ruc.hashCode());
        final Object $razonSocial = this.getRazonSocial();
        result = result * PRIME + ($razonSocial == null ? 43 : $razonSocial.hashCode());
        final Object $concatCliente = this.getConcatCliente();
        result = result * PRIME + ($concatCliente == null ? 43 : $concatCliente.hashCode());
        final Object $canal = this.getCanal();
        result = result * PRIME + ($canal == null ? 43 : $canal.hashCode());
        final Object $subcanal = this.getSubcanal();
        result = result * PRIME + ($subcanal == null ? 43 : $subcanal.hashCode());
        final Object $subcanal2 = this.getSubcanal2();
        result = result * PRIME + ($subcanal2 == null ? 43 : $subcanal2.hashCode());
        final Object $zonaErp = this.getZonaErp();
        result = result * PRIME + ($zonaErp == null ? 43 : $zonaErp.hashCode());
        final Object $subZonaErp = this.getSubZonaErp();
        result = result * PRIME + ($subZonaErp == null ? 43 : $subZonaErp.hashCode());
        final Object $codVendedorErp = this.getCodVendedorErp();
        result = result * PRIME + ($codVendedorErp == null ? 43 : $codVendedorErp.hashCode());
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
        final Object $clienteAbc = this.getClienteAbc();
        result = result * PRIME + ($clienteAbc == null ? 43 : $clienteAbc.hashCode());
        final Object $recorrido = this.getRecorrido();
        result = result * PRIME + ($recorrido == null ? 43 : $recorrido.hashCode());
        final Object $latitud = this.getLatitud();
        result = result * PRIME + ($latitud == null ? 43 : $latitud.hashCode());
        final Object $longitud = this.getLongitud();
        result = result * PRIME + ($longitud == null ? 43 : $longitud.hashCode());
        final Object $obs = this.getObs();
        result = result * PRIME + ($obs == null ? 43 : $obs.hashCode());
        final Object $codEmpresaErp = this.getCodEmpresaErp();
        result = result * PRIME + ($codEmpresaErp == null ? 43 : $codEmpresaErp.hashCode());
        final Object $codSucursalErp = this.getCodSucursalErp();
        result = result * PRIME + ($codSucursalErp == null ? 43 : $codSucursalErp.hashCode());
        final Object $codListaPrecioErp = this.getCodListaPrecioErp();
        result = result * PRIME + ($codListaPrecioErp == null ? 43 : $codListaPrecioErp.hashCode());
        final Object $codGrupoFormaVentaErp = this.getCodGrupoFormaVentaErp();
        result = result * PRIME + ($codGrupoFormaVentaErp == null ? 43 : $codGrupoFormaVentaErp.hashCode());
        final Object $fechaUltPedido = this.getFechaUltPedido();
        result = result * PRIME + ($fechaUltPedido == null ? 43 : $fechaUltPedido.hashCode());
        final Object $img = this.getImg();
        result = result * PRIME + ($img == null ? 43 : $img.hashCode());
        final Object $clienteImg = this.getClienteImg();
        result = result * PRIME + ($clienteImg == null ? 43 : $clienteImg.hashCode());
        final Object $credito = this.getCredito();
        result = result * PRIME + ($credito == null ? 43 : $credito.hashCode());
        final Object $deuda = this.getDeuda();
        result = result * PRIME + ($deuda == null ? 43 : $deuda.hashCode());
        final Object $codClientePadre = this.getCodClientePadre();
        result = result * PRIME + ($codClientePadre == null ? 43 : $codClientePadre.hashCode());
        final Object $fechaUltVisita = this.getFechaUltVisita();
        result = result * PRIME + ($fechaUltVisita == null ? 43 : $fechaUltVisita.hashCode());
        final Object $codSupervisorErp = this.getCodSupervisorErp();
        result = result * PRIME + ($codSupervisorErp == null ? 43 : $codSupervisorErp.hashCode());
        final Object $nombrePersona = this.getNombrePersona();
        result = result * PRIME + ($nombrePersona == null ? 43 : $nombrePersona.hashCode());
        final Object $nombreZona = this.getNombreZona();
        result = result * PRIME + ($nombreZona == null ? 43 : $nombreZona.hashCode());
        final Object $marca = this.getMarca();
        result = result * PRIME + ($marca == null ? 43 : $marca.hashCode());
        final Object $grupo = this.getGrupo();
        result = result * PRIME + ($grupo == null ? 43 : $grupo.hashCode());
        // The order of these steps changes the numbers produced but not their agreement with
        // equals. Equality does not depend on the order, so lines here may be reordered as long as
        // no field is dropped.
        final Object $descripcion = this.getDescripcion();
        result = result * PRIME + ($descripcion == null ? 43 : $descripcion.hashCode());
        return result;
    }

    /**
     * Compares all 62 fields through their getters and returns false at the first mismatch. The
     * order of the checks only affects how soon a mismatch is found, never the outcome.
     */
    @Override
    public boolean equals(Object o) {
        // When both references are the same object, this returns true without reading any field.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here before any getter runs.
        // An object of another class also stops here.
        if (!(o instanceof MixclientesModel)) return false;
        final MixclientesModel other = (MixclientesModel) o;
        // Asks the other object whether it accepts this one. With the canEqual above this always
        // passes once instanceof has passed, but a subclass that narrows canEqual can refuse here.
        if (!other.canEqual((Object) this)) return false;
        // Each block reads both values, then either takes the null branch (a match only if the
        // other is also null) or delegates to the value's own equals. Example: codCliente 7
        // against 7 passes, 7 against null fails, and null against null passes.
        final Object this$codCliente = this.getCodCliente();
        final Object other$codCliente = other.getCodCliente();
        if (this$codCliente == null ? other$codCliente != null : !this$codCliente.equals(other$codCliente))
            return false;
        final Object this$codCanalErp = this.getCodCanalErp();
        final Object other$codCanalErp = other.getCodCanalErp();
        if (this$codCanalErp == null ? other$codCanalErp != null : !this$codCanalErp.equals(other$codCanalErp))
            return false;
        final Object this$codZonaErp = this.getCodZonaErp();
        final Object other$codZonaErp = other.getCodZonaErp();
        if (this$codZonaErp == null ? other$codZonaErp != null : !this$codZonaErp.equals(other$codZonaErp))
            return false;
        final Object this$diaVisita = this.getDiaVisita();
        final Object other$diaVisita = other.getDiaVisita();
        if (this$diaVisita == null ? other$diaVisita != null : !this$diaVisita.equals(other$diaVisita))
            return false;
        final Object this$diaEntrega = this.getDiaEntrega();
        final Object other$diaEntrega = other.getDiaEntrega();
        if (this$diaEntrega == null ? other$diaEntrega != null : !this$diaEntrega.equals(other$diaEntrega))
            return false;
        final Object this$codCluster = this.getCodCluster();
        final Object other$codCluster = other.getCodCluster();
        if (this$codCluster == null ? other$codCluster != null : !this$codCluster.equals(other$codCluster))
            return false;
        // Boxed Double comparison goes through Double.equals, not ==, so two NaN discounts count
        // as equal here.
        final Object this$descuento = this.getDescuento();
        final Object other$descuento = other.getDescuento();
        if (this$descuento == null ? other$descuento != null : !this$descuento.equals(other$descuento))
            return false;
        final Object this$activo = this.getActivo();
        final Object other$activo = other.getActivo();
        if (this$activo == null ? other$activo != null : !this$activo.equals(other$activo)) return false;
        final Object this$codEmpresa = this.getCodEmpresa();
        final Object other$codEmpresa = other.getCodEmpresa();
        if (this$codEmpresa == null ? other$codEmpresa != null : !this$codEmpresa.equals(other$codEmpresa))
            return false;
        final Object this$codSucursal = this.getCodSucursal();
        final Object other$codSucursal = other.getCodSucursal();
        if (this$codSucursal == null ? other$codSucursal != null : !this$codSucursal.equals(other$codSucursal))
            return false;
        final Object this$codListaPrecio = this.getCodListaPrecio();
        final Object other$codListaPrecio = other.getCodListaPrecio();
        if (this$codListaPrecio == null ? other$codListaPrecio != null : !this$codListaPrecio.equals(other$codListaPrecio))
            return false;
        final Object this$codClienteCenso = this.getCodClienteCenso();
        final Object other$codClienteCenso = other.getCodClienteCenso();
        if (this$codClienteCenso == null ? other$codClienteCenso != null : !this$codClienteCenso.equals(other$codClienteCenso))
            return false;
        final Object this$fechacreacion = this.getFechaCreacion();
        final Object other$fechacreacion = other.getFechaCreacion();
        if (this$fechacreacion == null ? other$fechacreacion != null : !this$fechacreacion.equals(other$fechacreacion))
            return false;
        final Object this$fechaModificacion = this.getFechaModificacion();
        final Object other$fechaModificacion = other.getFechaModificacion();
        if (this$fechaModificacion == null ? other$fechaModificacion != null : !this$fechaModificacion.equals(other$fechaModificacion))
            return false;
        final Object this$KgUltPedido = this.getKgUltPedido();
        final Object other$KgUltPedido = other.getKgUltPedido();
        if (this$KgUltPedido == null ? other$KgUltPedido != null : !this$KgUltPedido.equals(other$KgUltPedido))
            return false;
        final Object this$importeUltPedido = this.getImporteUltPedido();
        final Object other$importeUltPedido = other.getImporteUltPedido();
        if (this$importeUltPedido == null ? other$importeUltPedido != null : !this$importeUltPedido.equals(other$importeUltPedido))
            return false;
        final Object this$frecuencia = this.getFrecuencia();
        final Object other$frecuencia = other.getFrecuencia();
        if (this$frecuencia == null ? other$frecuencia != null : !this$frecuencia.equals(other$frecuencia))
            return false;
        final Object this$codUsuario = this.getCodUsuario();
        final Object other$codUsuario = other.getCodUsuario();
        if (this$codUsuario == null ? other$codUsuario != null : !this$codUsuario.equals(other$codUsuario))
            return false;
        final Object this$mixsuma = this.getMixSuma();
        final Object other$mixsuma = other.getMixSuma();
        if (this$mixsuma == null ? other$mixsuma != null : !this$mixsuma.equals(other$mixsuma)) return false;
        final Object this$subtotalPeso = this.getSubtotalPeso();
        final Object other$subtotalPeso = other.getSubtotalPeso();
        if (this$subtotalPeso == null ? other$subtotalPeso != null : !this$subtotalPeso.equals(other$subtotalPeso))
            return false;
        final Object this$kgMin = this.getKgMin();
        final Object other$kgMin = other.getKgMin();
        if (this$kgMin == null ? other$kgMin != null : !this$kgMin.equals(other$kgMin)) return false;
        final Object this$codMix = this.getCodMix();
        final Object other$codMix = other.getCodMix();
        if (this$codMix == null ? other$codMix != null : !this$codMix.equals(other$codMix)) return false;
        final Object this$kgMinMix = this.getKgMinMix();
        final Object other$kgMinMix = other.getKgMinMix();
        if (this$kgMinMix == null ? other$kgMinMix != null : !this$kgMinMix.equals(other$kgMinMix))
            return false;
        final Object this$activoMix = this.getActivoMix();
        final Object other$activoMix = other.getActivoMix();
        if (this$activoMix == null ? other$activoMix != null : !this$activoMix.equals(other$activoMix))
            return false;
        final Object this$codClienteErp = this.getCodClienteErp();
        final Object other$codClienteErp = other.getCodClienteErp();
        if (this$codClienteErp == null ? other$codClienteErp != null : !this$codClienteErp.equals(other$codClienteErp))
            return false;
        final Object this$ruc = this.getRuc();
        final Object other$ruc = other.getRuc();
        // String comparison is exact: letter case, leading or trailing spaces, and formatting
        // differences in ruc or any other text field all make records unequal.
        if (this$ruc == null ? other$ruc != null : !this$ruc.equals(other$ruc)) return false;
        final Object this$razonSocial = this.getRazonSocial();
        final Object other$razonSocial = other.getRazonSocial();
        if (this$razonSocial == null ? other$razonSocial != null : !this$razonSocial.equals(other$razonSocial))
            return false;
        final Object this$concatCliente = this.getConcatCliente();
        final Object other$concatCliente = other.getConcatCliente();
        if (this$concatCliente == null ? other$concatCliente != null : !this$concatCliente.equals(other$concatCliente))
            return false;
        final Object this$canal = this.getCanal();
        final Object other$canal = other.getCanal();
        if (this$canal == null ? other$canal != null : !this$canal.equals(other$canal)) return false;
        final Object this$subcanal = this.getSubcanal();
        final Object other$subcanal = other.getSubcanal();
        if (this$subcanal == null ? other$subcanal != null : !this$subcanal.equals(other$subcanal))
            return false;
        final Object this$subcanal2 = this.getSubcanal2();
        final Object other$subcanal2 = other.getSubcanal2();
        if (this$subcanal2 == null ? other$subcanal2 != null : !this$subcanal2.equals(other$subcanal2))
            return false;
        final Object this$zonaErp = this.getZonaErp();
        final Object other$zonaErp = other.getZonaErp();
        if (this$zonaErp == null ? other$zonaErp != null : !this$zonaErp.equals(other$zonaErp)) return false;
        final Object this$subZonaErp = this.getSubZonaErp();
        final Object other$subZonaErp = other.getSubZonaErp();
        if (this$subZonaErp == null ? other$subZonaErp != null : !this$subZonaErp.equals(other$subZonaErp))
            return false;
        final Object this$codVendedorErp = this.getCodVendedorErp();
        final Object other$codVendedorErp = other.getCodVendedorErp();
        if (this$codVendedorErp == null ? other$codVendedorErp != null : !this$codVendedorErp.equals(other$codVendedorErp))
            return false;
        // The getter returns the capitalised Direccion field. Comparison goes through getDireccion
        // on both sides just as for the lowercase fields.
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
        if (this$celular == null ? other$celular != null : !this$celular.equals(other$celular)) return false;
        final Object this$email = this.getEmail();
        final Object other$email = other.getEmail();
        if (this$email == null ? other$email != null : !this$email.equals(other$email)) return false;
        final Object this$clienteAbc = this.getClienteAbc();
        final Object other$clienteAbc = other.getClienteAbc();
        if (this$clienteAbc == null ? other$clienteAbc != null : !this$clienteAbc.equals(other$clienteAbc))
            return false;
        final Object this$recorrido = this.getRecorrido();
        final Object other$recorrido = other.getRecorrido();
        if (this$recorrido == null ? other$recorrido != null : !this$recorrido.equals(other$recorrido))
            return false;
        final Object this$latitud = this.getLatitud();
        final Object other$latitud = other.getLatitud();
        if (this$latitud == null ? other$latitud != null : !this$latitud.equals(other$latitud)) return false;
        final Object this$longitud = this.getLongitud();
        final Object other$longitud = other.getLongitud();
        if (this$longitud == null ? other$longitud != null : !this$longitud.equals(other$longitud))
            return false;
        final Object this$obs = this.getObs();
        final Object other$obs = other.getObs();
        if (this$obs == null ? other$obs != null : !this$obs.equals(other$obs)) return false;
        final Object this$codEmpresaErp = this.getCodEmpresaErp();
        final Object other$codEmpresaErp = other.getCodEmpresaErp();
        if (this$codEmpresaErp == null ? other$codEmpresaErp != null : !this$codEmpresaErp.equals(other$codEmpresaErp))
            return false;
        final Object this$codSucursalErp = this.getCodSucursalErp();
        final Object other$codSucursalErp = other.getCodSucursalErp();
        if (this$codSucursalErp == null ? other$codSucursalErp != null : !this$codSucursalErp.equals(other$codSucursalErp))
            return false;
        final Object this$codListaPrecioErp = this.getCodListaPrecioErp();
        final Object other$codListaPrecioErp = other.getCodListaPrecioErp();
        if (this$codListaPrecioErp == null ? other$codListaPrecioErp != null : !this$codListaPrecioErp.equals(other$codListaPrecioErp))
            return false;
        final Object this$codGrupoFormaVentaErp = this.getCodGrupoFormaVentaErp();
        final Object other$codGrupoFormaVentaErp = other.getCodGrupoFormaVentaErp();
        if (this$codGrupoFormaVentaErp == null ? other$codGrupoFormaVentaErp != null : !this$codGrupoFormaVentaErp.equals(other$codGrupoFormaVentaErp))
            return false;
        final Object this$fechaUltPedido = this.getFechaUltPedido();
        final Object other$fechaUltPedido = other.getFechaUltPedido();
        if (this$fechaUltPedido == null ? other$fechaUltPedido != null : !this$fechaUltPedido.equals(other$fechaUltPedido))
            return false;
        final Object this$img = this.getImg();
        final Object other$img = other.getImg();
        if (this$img == null ? other$img != null : !this$img.equals(other$img)) return false;
        final Object this$clienteImg = this.getClienteImg();
        final Object other$clienteImg = other.getClienteImg();
        if (this$clienteImg == null ? other$clienteImg != null : !this$clienteImg.equals(other$clienteImg))
            return false;
        final Object this$credito = this.getCredito();
        final Object other$credito = other.getCredito();
        if (this$credito == null ? other$credito != null : !this$credito.equals(other$credito)) return false;
        final Object this$deuda = this.getDeuda();
        final Object other$deuda = other.getDeuda();
        if (this$deuda == null ? other$deuda != null : !this$deuda.equals(other$deuda)) return false;
        final Object this$codClientePadre = this.getCodClientePadre();
        final Object other$codClientePadre = other.getCodClientePadre();
        if (this$codClientePadre == null ? other$codClientePadre != null : !this$codClientePadre.equals(other$codClientePadre))
            return false;
        final Object this$fechaUltVisita = this.getFechaUltVisita();
        final Object other$fechaUltVisita = other.getFechaUltVisita();
        if (this$fechaUltVisita == null ? other$fechaUltVisita != null : !this$fechaUltVisita.equals(other$fechaUltVisita))
            return false;
        final Object this$grupo = this.getGrupo();
        final Object other$grupo = other.getGrupo();
        if (this$grupo == null ? other$grupo != null : !this$grupo.equals(other$grupo)) return false;
        final Object this$marca = this.getMarca();
        final Object other$marca = other.getMarca();
        if (this$marca == null ? other$marca != null : !this$marca.equals(other$marca)) return false;
        final Object this$nombrePersona = this.getNombrePersona();
        final Object other$nombrePersona = other.getNombrePersona();
        if (this$nombrePersona == null ? other$nombrePersona != null : !this$nombrePersona.equals(other$nombrePersona))
            return false;
        final Object this$nombreZona = this.getNombreZona();
        final Object other$nombreZona = other.getNombreZona();
        if (this$nombreZona == null ? other$nombreZona != null : !this$nombreZona.equals(other$nombreZona))
            return false;
        final Object this$codSupervisorErp = this.getCodSupervisorErp();
        final Object other$codSupervisorErp = other.getCodSupervisorErp();
        if (this$codSupervisorErp == null ? other$codSupervisorErp != null : !this$codSupervisorErp.equals(other$codSupervisorErp))
            return false;
        final Object this$descripcion = this.getDescripcion();
        final Object other$descripcion = other.getDescripcion();
        if (this$descripcion == null ? other$descripcion != null : !this$descripcion.equals(other$descripcion))
            return false;
        // Reached only after all 62 pairs have matched.
        return true;
    }

    /**
     * Prints every field in one line as label=value pairs inside MixclientesModel(...). Null
     * fields print as the text null through string concatenation.
     */
    @Override
    public String toString() {
        // Labels are lowercase forms of the field names, some with underscores such as
        // cliente_abc, kgmin_mix and activo_mix, so text searches must use these spellings. A
        // field added to the class appears in none of equals, hashCode or toString until it is
        // added to each by hand.
        return "MixclientesModel(codcliente=" + this.getCodCliente() + ", codclienteerp=" + this.getCodClienteErp() + ", ruc=" + this.getRuc() + ", razonsocial=" + this.getRazonSocial() + ", concatcliente=" + this.getConcatCliente() + ", codcanalerp=" + this.getCodCanalErp() + ", canal=" + this.getCanal() + ", subcanal=" + this.getSubcanal() + ", subcanal2=" + this.getSubcanal2() + ", codzonaerp=" + this.getCodZonaErp() + ", zonaerp=" + this.getZonaErp() + ", subzonaerp=" + this.getSubZonaErp() + ", codvendedorerp=" + this.getCodVendedorErp() + ", direccion=" + this.getDireccion() + ", referencia=" + this.getReferencia() + ", contacto=" + this.getContacto() + ", telefono=" + this.getTelefono() + ", celular=" + this.getCelular() + ", email=" + this.getEmail() + ", diavisita=" + this.getDiaVisita() + ", diaentrega=" + this.getDiaEntrega() + ", codcluster=" + this.getCodCluster() + ", cliente_abc=" + this.getClienteAbc() + ", recorrido=" + this.getRecorrido() + ", descuento=" + this.getDescuento() + ", activo=" + this.getActivo() + ", latitud=" + this.getLatitud() + ", longitud=" + this.getLongitud() + ", obs=" + this.getObs() + ", codempresa=" + this.getCodEmpresa() + ", codsucursal=" + this.getCodSucursal() + ", codlistaprecio=" + this.getCodListaPrecio() + ", codclientecenso=" + this.getCodClienteCenso() + ", codempresaerp=" + this.getCodEmpresaErp() + ", codsucursalerp=" + this.getCodSucursalErp() + ", codlistaprecioerp=" + this.getCodListaPrecioErp() + ", codgrupoformaventaerp=" + this.getCodGrupoFormaVentaErp() + ", fechacreacion=" + this.getFechaCreacion() + ", fechamodificacion=" + this.getFechaModificacion() + ", fechaultpedido=" + this.getFechaUltPedido() + ", img=" + this.getImg() + ", clienteimg=" + this.getClienteImg() + ", credito=" + this.getCredito() + ", deuda=" + this.getDeuda() + ", codclientepadre=" + this.getCodClientePadre() + ", kgultpedido=" + this.getKgUltPedido() + ", fechaultvisita=" + this.getFechaUltVisita() + ", importeultpedido=" + this.getImporteUltPedido() + ", frecuencia=" + this.getFrecuencia() + ", codsupervisorerp=" + this.getCodSupervisorErp() + ", codusuario=" + this.getCodUsuario() + ", nombrepersona=" + this.getNombrePersona() + ", nombrezona=" + this.getNombreZona() + ", marca=" + this.getMarca() + ", grupo=" + this.getGrupo() + ", mixsuma=" + this.getMixSuma() + ", subtotalpeso=" + this.getSubtotalPeso() + ", kgmin=" + this.getKgMin() + ", codmix=" + this.getCodMix() + ", descripcion=" + this.getDescripcion() + ", kgmin_mix=" + this.getKgMinMix() + ", activo_mix=" + this.getActivoMix() + ")";
    }
}
