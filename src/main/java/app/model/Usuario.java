/*
 * Holds one user's login data, ERP codes and a set of boolean switches as a SugarRecord subclass,
 * with plain getters and setters over private fields. equals and hashCode compare the eleven
 * booleans first, then six Integer and fourteen String fields, all through the getters. codcaja,
 * codmoneda and nombrepersona are left out of equals, hashCode and toString, so two users that
 * differ only in those compare equal and hash alike.
 */
package app.model;

import com.orm.SugarRecord;

/**
 * Mutable record of one user's account and settings, extending SugarRecord. Every field takes part in
 * equals, hashCode and toString, so adding a field means updating all three or equal objects can
 * hash apart.
 */
public class Usuario extends SugarRecord {

    /**
     * The primitive booleans default to false and can never be null, so equals compares them with
     * != and hashCode maps each to 79 for true or 97 for false.
     */
    private boolean envioauto;
    private boolean bloqueokg;
    private String codbocaerp;
    private boolean bloqueomov;
    private boolean mostrarfoco;
    private String centro;
    private String almacen;
    private boolean mododes;
    private boolean habilitarchecksync;
    private boolean cargapedido;
    /**
     * Unlike the booleans, the Integer fields may be null; equals treats null as matching only
     * another null, and hashCode adds 43 in its place.
     */
    private Integer tiempomin;
    private Integer codusuario;
    private Integer codempresa;
    private Integer codsucursal;
    private String codempresaerp;
    private String codpersonaerp;
    private String codvendedorerpasign;
    private String codsucursalerp;
    private String usuario;
    /**
     * password and auth take part in equals and hashCode like the other strings, and toString
     * writes both values into its result exactly as stored.
     */
    private String password;
    private String email;
    private String rol;
    private String auth;
    private String codsupervisorerp;
    private boolean bloqueodist;
    private Integer mtsdist;
    private boolean finalizaruta;
    private boolean bloqueoefect;
    private Integer porcefect;
    private boolean bloqueoproducto;
    private String usuarioimg;
    /**
     * codcaja, codmoneda and nombrepersona are read in this class only by their getters and are
     * used by none of equals, hashCode or toString.
     */
    private Integer codcaja;
    private Integer codmoneda;
    private String nombrepersona;

    public String getAlmacen() {
        return this.almacen;
    }

    public String getAuth() {
        return this.auth;
    }

    public String getCentro() {
        return this.centro;
    }

    public String getCodbocaerp() {
        return this.codbocaerp;
    }

    public Integer getCodempresa() {
        return this.codempresa;
    }

    public String getCodempresaerp() {
        return this.codempresaerp;
    }

    public String getCodpersonaerp() {
        return this.codpersonaerp;
    }

    public Integer getCodsucursal() {
        return this.codsucursal;
    }

    public String getCodsucursalerp() {
        return this.codsucursalerp;
    }

    public String getCodsupervisorerp() {
        return this.codsupervisorerp;
    }

    public Integer getCodusuario() {
        return this.codusuario;
    }

    /**
     * The method name spells NombrePersona with a capital P while the field is all lowercase, so
     * bean-style tools see the property as nombrePersona.
     */
    public String getNombrePersona() {
        return this.nombrepersona;
    }

    public String getCodvendedorerpasign() {
        return this.codvendedorerpasign;
    }

    public String getEmail() {
        return this.email;
    }

    public Integer getMtsdist() {
        return this.mtsdist;
    }

    public String getPassword() {
        return this.password;
    }

    public Integer getPorcefect() {
        return this.porcefect;
    }

    public String getRol() {
        return this.rol;
    }

    public Integer getTiempomin() {
        return this.tiempomin;
    }

    public String getUsuario() {
        return this.usuario;
    }

    public String getUsuarioimg() {
        return this.usuarioimg;
    }

    public Integer getCodcaja() {
        return this.codcaja;
    }

    public Integer getCodmoneda() {
        return this.codmoneda;
    }

    /**
     * The boolean getters use the get prefix rather than is, and each returns the stored primitive
     * directly, so none of them can return null.
     */
    public boolean getBloqueodist() {
        return this.bloqueodist;
    }

    public boolean getBloqueoefect() {
        return this.bloqueoefect;
    }

    public boolean getBloqueokg() {
        return this.bloqueokg;
    }

    public boolean getBloqueomov() {
        return this.bloqueomov;
    }

    public boolean getBloqueoproducto() {
        return this.bloqueoproducto;
    }

    public boolean getCargapedido() {
        return this.cargapedido;
    }

    public boolean getEnvioauto() {
        return this.envioauto;
    }

    public boolean getFinalizaruta() {
        return this.finalizaruta;
    }

    public boolean getHabilitarchecksync() {
        return this.habilitarchecksync;
    }

    public boolean getMododes() {
        return this.mododes;
    }

    public boolean getMostrarfoco() {
        return this.mostrarfoco;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Usuario)) return false;
        final Usuario other = (Usuario) o;
        // The other object must also accept this one through canEqual, so a subclass that narrows
        // canEqual stays unequal to a plain Usuario in both directions, keeping equals symmetric.
        if (!other.canEqual((java.lang.Object) this)) return false;
        // The eleven primitive switches are checked first with !=, so the method returns on the
        // first differing switch before any boxed or string comparison runs.
        if (this.getBloqueodist() != other.getBloqueodist()) return false;
        if (this.getFinalizaruta() != other.getFinalizaruta()) return false;
        if (this.getBloqueoefect() != other.getBloqueoefect()) return false;
        if (this.getBloqueoproducto() != other.getBloqueoproducto()) return false;
        if (this.getEnvioauto() != other.getEnvioauto()) return false;
        if (this.getBloqueokg() != other.getBloqueokg()) return false;
        if (this.getBloqueomov() != other.getBloqueomov()) return false;
        if (this.getMostrarfoco() != other.getMostrarfoco()) return false;
        if (this.getMododes() != other.getMododes()) return false;
        if (this.getHabilitarchecksync() != other.getHabilitarchecksync()) return false;
        if (this.getCargapedido() != other.getCargapedido()) return false;
        // Integer values are compared with equals, not ==, so two separate boxes both holding 200
        // match even though values outside the small Integer cache are distinct objects.
        final Object this$codusuario = this.getCodusuario();
        final Object other$codusuario = other.getCodusuario();
        if (this$codusuario == null ? other$codusuario != null : !this$codusuario.equals(other$codusuario))
            return false;
        final Object this$codempresa = this.getCodempresa();
        final Object other$codempresa = other.getCodempresa();
        if (this$codempresa == null ? other$codempresa != null : !this$codempresa.equals(other$codempresa))
            return false;
        final Object this$codsucursal = this.getCodsucursal();
        final Object other$codsucursal = other.getCodsucursal();
        if (this$codsucursal == null ? other$codsucursal != null : !this$codsucursal.equals(other$codsucursal))
            return false;
        final Object this$mtsdist = this.getMtsdist();
        final Object other$mtsdist = other.getMtsdist();
        if (this$mtsdist == null ? other$mtsdist != null : !this$mtsdist.equals(other$mtsdist)) return false;
        final Object this$porcefect = this.getPorcefect();
        final Object other$porcefect = other.getPorcefect();
        if (this$porcefect == null ? other$porcefect != null : !this$porcefect.equals(other$porcefect)) return false;
        final Object this$tiempomin = this.getTiempomin();
        final Object other$tiempomin = other.getTiempomin();
        if (this$tiempomin == null ? other$tiempomin != null : !this$tiempomin.equals(other$tiempomin)) return false;
        // String comparison is exact and case-sensitive: usuario values ABC and abc make two users
        // unequal, and an empty string does not match null.
        final Object this$codempresaerp = this.getCodempresaerp();
        final Object other$codempresaerp = other.getCodempresaerp();
        if (this$codempresaerp == null ? other$codempresaerp != null : !this$codempresaerp.equals(other$codempresaerp))
            return false;
        final Object this$codpersonaerp = this.getCodpersonaerp();
        final Object other$codpersonaerp = other.getCodpersonaerp();
        if (this$codpersonaerp == null ? other$codpersonaerp != null : !this$codpersonaerp.equals(other$codpersonaerp))
            return false;
        final Object this$codvendedorerpasign = this.getCodvendedorerpasign();
        final Object other$codvendedorerpasign = other.getCodvendedorerpasign();
        if (this$codvendedorerpasign == null ? other$codvendedorerpasign != null : !this$codvendedorerpasign.equals(other$codvendedorerpasign))
            return false;
        final Object this$codsucursalerp = this.getCodsucursalerp();
        final Object other$codsucursalerp = other.getCodsucursalerp();
        if (this$codsucursalerp == null ? other$codsucursalerp != null : !this$codsucursalerp.equals(other$codsucursalerp))
            return false;
        final Object this$usuario = this.getUsuario();
        final Object other$usuario = other.getUsuario();
        if (this$usuario == null ? other$usuario != null : !this$usuario.equals(other$usuario)) return false;
        final Object this$password = this.getPassword();
        final Object other$password = other.getPassword();
        if (this$password == null ? other$password != null : !this$password.equals(other$password)) return false;
        final Object this$email = this.getEmail();
        final Object other$email = other.getEmail();
        if (this$email == null ? other$email != null : !this$email.equals(other$email)) return false;
        final Object this$rol = this.getRol();
        final Object other$rol = other.getRol();
        if (this$rol == null ? other$rol != null : !this$rol.equals(other$rol)) return false;
        final Object this$auth = this.getAuth();
        final Object other$auth = other.getAuth();
        if (this$auth == null ? other$auth != null : !this$auth.equals(other$auth)) return false;
        final Object this$codsupervisorerp = this.getCodsupervisorerp();
        final Object other$codsupervisorerp = other.getCodsupervisorerp();
        if (this$codsupervisorerp == null ? other$codsupervisorerp != null : !this$codsupervisorerp.equals(other$codsupervisorerp))
            return false;
        final Object this$usuarioimg = this.getUsuarioimg();
        final Object other$usuarioimg = other.getUsuarioimg();
        if (this$usuarioimg == null ? other$usuarioimg != null : !this$usuarioimg.equals(other$usuarioimg))
            return false;
        final Object this$codbocaerp = this.getCodbocaerp();
        final Object other$codbocaerp = other.getCodbocaerp();
        if (this$codbocaerp == null ? other$codbocaerp != null : !this$codbocaerp.equals(other$codbocaerp))
            return false;
        final Object this$centro = this.getCentro();
        final Object other$centro = other.getCentro();
        if (this$centro == null ? other$centro != null : !this$centro.equals(other$centro)) return false;
        final Object this$almacen = this.getAlmacen();
        final Object other$almacen = other.getAlmacen();
        if (this$almacen == null ? other$almacen != null : !this$almacen.equals(other$almacen)) return false;
        // Reaching this line means all 31 compared fields match; super.equals is never called, so
        // any state held in the SugarRecord superclass plays no part in the result.
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof Usuario;
    }

    @Override
    public int hashCode() {
        // Mirrors equals field for field in the same order, so objects equal under equals get the
        // same hash. A field added to one method but not the other breaks lookups in HashMap and
        // HashSet.
        final int PRIME = 59;
        int result = 1;
        // With all eleven flags false, the first step gives 1*59+97 = 156 and the second 156*59+97
        // = 9301; later steps overflow int and wrap silently, which still yields a valid hash.
        result = result * PRIME + (this.getBloqueodist() ? 79 : 97);
        result = result * PRIME + (this.getFinalizaruta() ? 79 : 97);
        result = result * PRIME + (this.getBloqueoefect() ? 79 : 97);
        result = result * PRIME + (this.getBloqueoproducto() ? 79 : 97);
        result = result * PRIME + (this.getEnvioauto() ? 79 : 97);
        result = result * PRIME + (this.getBloqueokg() ? 79 : 97);
        result = result * PRIME + (this.getBloqueomov() ? 79 : 97);
        result = result * PRIME + (this.getMostrarfoco() ? 79 : 97);
        result = result * PRIME + (this.getMododes() ? 79 : 97);
        result = result * PRIME + (this.getHabilitarchecksync() ? 79 : 97);
        result = result * PRIME + (this.getCargapedido() ? 79 : 97);
        // Each object field adds its own hashCode, or 43 when null; an Integer's hashCode is its
        // value, so a codusuario of 7 adds 7 to the running total multiplied by 59.
        final Object $codusuario = this.getCodusuario();
        result = result * PRIME + ($codusuario == null ? 43 : $codusuario.hashCode());
        final Object $codempresa = this.getCodempresa();
        result = result * PRIME + ($codempresa == null ? 43 : $codempresa.hashCode());
        final Object $codsucursal = this.getCodsucursal();
        result = result * PRIME + ($codsucursal == null ? 43 : $codsucursal.hashCode());
        final Object $mtsdist = this.getMtsdist();
        result = result * PRIME + ($mtsdist == null ? 43 : $mtsdist.hashCode());
        final Object $porcefect = this.getPorcefect();
        result = result * PRIME + ($porcefect == null ? 43 : $porcefect.hashCode());
        final Object $tiempomin = this.getTiempomin();
        result = result * PRIME + ($tiempomin == null ? 43 : $tiempomin.hashCode());
        final Object $codempresaerp = this.getCodempresaerp();
        result = result * PRIME + ($codempresaerp == null ? 43 : $codempresaerp.hashCode());
        final Object $codpersonaerp = this.getCodpersonaerp();
        result = result * PRIME + ($codpersonaerp == null ? 43 : $codpersonaerp.hashCode());
        final Object $codvendedorerpasign = this.getCodvendedorerpasign();
        result = result * PRIME + ($codvendedorerpasign == null ? 43 : $codvendedorerpasign.hashCode());
        final Object $codsucursalerp = this.getCodsucursalerp();
        result = result * PRIME + ($codsucursalerp == null ? 43 : $codsucursalerp.hashCode());
        final Object $usuario = this.getUsuario();
        result = result * PRIME + ($usuario == null ? 43 : $usuario.hashCode());
        final Object $password = this.getPassword();
        result = result * PRIME + ($password == null ? 43 : $password.hashCode());
        final Object $email = this.getEmail();
        result = result * PRIME + ($email == null ? 43 : $email.hashCode());
        final Object $rol = this.getRol();
        result = result * PRIME + ($rol == null ? 43 : $rol.hashCode());
        final Object $auth = this.getAuth();
        result = result * PRIME + ($auth == null ? 43 : $auth.hashCode());
        final Object $codsupervisorerp = this.getCodsupervisorerp();
        result = result * PRIME + ($codsupervisorerp == null ? 43 : $codsupervisorerp.hashCode());
        final Object $usuarioimg = this.getUsuarioimg();
        result = result * PRIME + ($usuarioimg == null ? 43 : $usuarioimg.hashCode());
        final Object $codbocaerp = this.getCodbocaerp();
        result = result * PRIME + ($codbocaerp == null ? 43 : $codbocaerp.hashCode());
        final Object $centro = this.getCentro();
        result = result * PRIME + ($centro == null ? 43 : $centro.hashCode());
        final Object $almacen = this.getAlmacen();
        result = result * PRIME + ($almacen == null ? 43 : $almacen.hashCode());
        return result;
    }

    /**
     * Setters assign without checks or copies. Changing any field that equals reads after the
     * object sits in a hash-based collection leaves it stored under its old hash, where lookups no
     * longer find it.
     */
    public void setAlmacen(final String almacen) {
        this.almacen = almacen;
    }

    public void setBloqueodist(final boolean bloqueodist) {
        this.bloqueodist = bloqueodist;
    }

    public void setBloqueoefect(final boolean bloqueoefect) {
        this.bloqueoefect = bloqueoefect;
    }

    public void setBloqueokg(final boolean bloqueokg) {
        this.bloqueokg = bloqueokg;
    }

    public void setBloqueomov(final boolean bloqueomov) {
        this.bloqueomov = bloqueomov;
    }

    public void setBloqueoproducto(final boolean bloqueoproducto) {
        this.bloqueoproducto = bloqueoproducto;
    }

    public void setCargapedido(final boolean cargapedido) {
        this.cargapedido = cargapedido;
    }

    public void setCentro(final String centro) {
        this.centro = centro;
    }

    public void setCodbocaerp(final String codbocaerp) {
        this.codbocaerp = codbocaerp;
    }

    public void setCodempresa(final Integer codempresa) {
        this.codempresa = codempresa;
    }

    public void setCodempresaerp(final String codempresaerp) {
        this.codempresaerp = codempresaerp;
    }

    public void setCodpersonaerp(final String codpersonaerp) {
        this.codpersonaerp = codpersonaerp;
    }

    public void setCodsucursal(final Integer codsucursal) {
        this.codsucursal = codsucursal;
    }

    public void setCodsucursalerp(final String codsucursalerp) {
        this.codsucursalerp = codsucursalerp;
    }

    public void setCodsupervisorerp(final String codsupervisorerp) {
        this.codsupervisorerp = codsupervisorerp;
    }

    public void setCodvendedorerpasign(final String codvendedorerpasign) {
        this.codvendedorerpasign = codvendedorerpasign;
    }

    public void setEnvioauto(final boolean envioauto) {
        this.envioauto = envioauto;
    }

    public void setFinalizaruta(final boolean finalizaruta) {
        this.finalizaruta = finalizaruta;
    }

    public void setHabilitarchecksync(final boolean habilitarchecksync) {
        this.habilitarchecksync = habilitarchecksync;
    }

    public void setMododes(final boolean mododes) {
        this.mododes = mododes;
    }

    public void setMostrarfoco(final boolean mostrarfoco) {
        this.mostrarfoco = mostrarfoco;
    }

    /**
     * Accepts null or any int, with no range check; mtsdist, porcefect and tiempomin all behave
     * this way.
     */
    public void setMtsdist(final Integer mtsdist) {
        this.mtsdist = mtsdist;
    }

    /**
     * Stores the string exactly as given; nothing in this class hashes, encodes or trims it before
     * equals, hashCode or toString read it.
     */
    public void setPassword(final String password) {
        this.password = password;
    }

    public void setPorcefect(final Integer porcefect) {
        this.porcefect = porcefect;
    }

    public void setRol(final String rol) {
        this.rol = rol;
    }

    public void setTiempomin(final Integer tiempomin) {
        this.tiempomin = tiempomin;
    }

    public void setUsuario(final String usuario) {
        this.usuario = usuario;
    }

    public void setUsuarioimg(final String usuarioimg) {
        this.usuarioimg = usuarioimg;
    }

    @Override
    public String toString() {
        // Begins with the label Usuarios rather than the class name and lists fields in an order
        // different from equals; null fields print as null, and every boolean prints as true or
        // false.
        return ("Usuarios(codusuario=" + this.getCodusuario() + ", codempresa=" + this.getCodempresa()) + ", codsucursal=" + this.getCodsucursal() + ", codempresaerp=" + this.getCodempresaerp() + ", codpersonaerp=" + this.getCodpersonaerp() + ", codvendedorerpasign=" + this.getCodvendedorerpasign() + ", codsucursalerp=" + this.getCodsucursalerp() + ", usuario=" + this.getUsuario() + ", password=" + this.getPassword() + ", email=" + this.getEmail() + ", rol=" + this.getRol() + ", auth=" + this.getAuth() + ", codsupervisorerp=" + this.getCodsupervisorerp() + ", bloqueodist=" + this.getBloqueodist() + ", mtsdist=" + this.getMtsdist() + ", finalizaruta=" + this.getFinalizaruta() + ", bloqueoefect=" + this.getBloqueoefect() + ", porcefect=" + this.getPorcefect() + ", bloqueoproducto=" + this.getBloqueoproducto() + ", usuarioimg=" + this.getUsuarioimg() + ", envioauto=" + this.getEnvioauto() + ", bloqueokg=" + this.getBloqueokg() + ", codbocaerp=" + this.getCodbocaerp() + ", bloqueomov=" + this.getBloqueomov() + ", mostrarfoco=" + this.getMostrarfoco() + ", centro=" + this.getCentro() + ", almacen=" + this.getAlmacen() + ", mododes=" + this.getMododes() + ", habilitarchecksync=" + this.getHabilitarchecksync() + ", cargapedido=" + this.getCargapedido() + ", tiempomin=" + this.getTiempomin() + ")";
    }
}
