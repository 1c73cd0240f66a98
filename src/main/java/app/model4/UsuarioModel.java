/*
 * Holds one user record as a serializable bean of 27 boxed fields. Records are built either
 * through the all-fields constructor or through the nested builder, which buffers values and hands
 * them to that constructor in `build()`. Every field is a wrapper type, so a value that was never
 * given stays null rather than becoming zero or false. Lombok's `@Data` supplies the accessors,
 * `equals`, `hashCode` and `toString` for these fields.
 */
package app.model4;

import java.io.Serializable;
import java.util.List;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class UsuarioModel implements Serializable {
    private Integer codUsuario;
    private String usuario;
    private Integer codEmpresa;
    private String codEmpresaErp;
    private String codSucursalErp;
    private Boolean multiSucursal;
    private Boolean activo;
    private String ci;
    private String codPersonaErp;
    private String codSupervisorErp;
    private String imeiTelefono;
    private String nombrePersona;
    private Integer nroTelefono;
    private String usuarioImg;
    /**
     * This raw `List` carries no element type, so callers must cast what they read from it. The
     * constructor stores the reference it is given, so a list passed in is shared with the caller,
     * not copied.
     */
    private List supervisados;
    /**
     * Both dates are kept as plain text and are never parsed or checked here, so their format is
     * whatever the source supplied.
     */
    private String fechaCreacion;
    private String fechaModificacion;
    /**
     * The Boolean flags can be true, false or null. Code reading them through auto-unboxing throws
     * `NullPointerException` on a record built without them.
     */
    private Boolean bloqueoDist;
    private Integer mtsDist;
    private Boolean finalizaRuta;
    private Boolean bloqueoEfect;
    private Integer porcEfect;
    private String tipoUsuario;
    private String codChofer;
    private Boolean bloqueoProducto;
    private Boolean envioAuto;
    private Boolean bloqueoKg;

    /**
     * Hands out a fresh, empty builder on each call, so builders are never shared between callers.
     */
    public static UsuarioModelBuilder builder() {
        return new UsuarioModelBuilder();
    }

    /**
     * Parameters are positional and several are adjacent values of the same type, such as
     * `codEmpresaErp` and `codSucursalErp`. Swapping two of them still compiles but stores values
     * in the wrong fields.
     */
    public UsuarioModel(Integer codUsuario, String usuario, Integer codEmpresa, String codEmpresaErp, String codSucursalErp, Boolean multiSucursal, Boolean activo, String ci, String codPersonaErp, String codSupervisorErp, String imeiTelefono, String nombrePersona, Integer nroTelefono, String usuarioImg, List supervisados, String fechaCreacion, String fechaModificacion, Boolean bloqueoDist, Integer mtsDist, Boolean finalizaRuta, Boolean bloqueoEfect, Integer porcEfect, String tipoUsuario, String codChofer, Boolean bloqueoProducto, Boolean envioAuto, Boolean bloqueoKg) {
        this.codUsuario = codUsuario;
        this.usuario = usuario;
        this.codEmpresa = codEmpresa;
        this.codEmpresaErp = codEmpresaErp;
        this.codSucursalErp = codSucursalErp;
        this.multiSucursal = multiSucursal;
        this.activo = activo;
        this.ci = ci;
        this.codPersonaErp = codPersonaErp;
        this.codSupervisorErp = codSupervisorErp;
        this.imeiTelefono = imeiTelefono;
        this.nombrePersona = nombrePersona;
        this.nroTelefono = nroTelefono;
        this.usuarioImg = usuarioImg;
        this.supervisados = supervisados;
        this.fechaCreacion = fechaCreacion;
        this.fechaModificacion = fechaModificacion;
        this.bloqueoDist = bloqueoDist;
        this.mtsDist = mtsDist;
        this.finalizaRuta = finalizaRuta;
        this.bloqueoEfect = bloqueoEfect;
        this.porcEfect = porcEfect;
        this.tipoUsuario = tipoUsuario;
        this.codChofer = codChofer;
        this.bloqueoProducto = bloqueoProducto;
        this.envioAuto = envioAuto;
        this.bloqueoKg = bloqueoKg;
    }

    /**
     * The builder starts with every field null. Whatever is not set before `build()` reaches the
     * record as null. For example, `builder().setUsuario("x").build()` yields a record whose
     * `usuario` is "x" and whose other 26 fields are null.
     */
    public static class UsuarioModelBuilder {
        private Integer codUsuario;
        private String usuario;
        private Integer codEmpresa;
        private String codEmpresaErp;
        private String codSucursalErp;
        private Boolean multiSucursal;
        private Boolean activo;
        private String ci;
        private String codPersonaErp;
        private String codSupervisorErp;
        private String imeiTelefono;
        private String nombrePersona;
        private Integer nroTelefono;
        private String usuarioImg;
        private List supervisados;
        private String fechaCreacion;
        private String fechaModificacion;
        private Boolean bloqueoDist;
        private Integer mtsDist;
        private Boolean finalizaRuta;
        private Boolean bloqueoEfect;
        private Integer porcEfect;
        private String tipoUsuario;
        private String codChofer;
        private Boolean bloqueoProducto;
        private Boolean envioAuto;
        private Boolean bloqueoKg;

        /**
         * Being package-private, this constructor keeps code outside `app.model4` on the
         * `builder()` route.
         */
        UsuarioModelBuilder() {
        }

        /**
         * Each setter returns the same builder instance, so calls can be chained. Setting a field
         * twice keeps the last value.
         */
        public UsuarioModelBuilder setCodUsuario(Integer codUsuario) {
            this.codUsuario = codUsuario;
            return this;
        }

        public UsuarioModelBuilder setUsuario(String usuario) {
            this.usuario = usuario;
            return this;
        }

        public UsuarioModelBuilder setCodPersonaErp(String codPersonaErp) {
            this.codPersonaErp = codPersonaErp;
            return this;
        }

        public UsuarioModelBuilder setNombrePersona(String nombrePersona) {
            this.nombrePersona = nombrePersona;
            return this;
        }

        /**
         * Each call creates a new record from the builder's current values, so one builder can
         * produce several records.
         */
        public UsuarioModel build() {
            return new UsuarioModel(this.codUsuario, this.usuario, this.codEmpresa, this.codEmpresaErp, this.codSucursalErp, this.multiSucursal, this.activo, this.ci, this.codPersonaErp, this.codSupervisorErp, this.imeiTelefono, this.nombrePersona, this.nroTelefono, this.usuarioImg, this.supervisados, this.fechaCreacion, this.fechaModificacion, this.bloqueoDist, this.mtsDist, this.finalizaRuta, this.bloqueoEfect, this.porcEfect, this.tipoUsuario, this.codChofer, this.bloqueoProducto, this.envioAuto, this.bloqueoKg);
        }

        /**
         * Lists the builder's pending values in field order, including the ones still null.
         */
        public String toString() {
            return "UsuarioModel.UsuarioModelBuilder(codUsuario=" + this.codUsuario + ", usuario=" + this.usuario + ", codEmpresa=" + this.codEmpresa + ", codEmpresaErp=" + this.codEmpresaErp + ", codSucursalErp=" + this.codSucursalErp + ", multiSucursal=" + this.multiSucursal + ", activo=" + this.activo + ", ci=" + this.ci + ", codPersonaErp=" + this.codPersonaErp + ", codSupervisorErp=" + this.codSupervisorErp + ", imeiTelefono=" + this.imeiTelefono + ", nombrePersona=" + this.nombrePersona + ", nroTelefono=" + this.nroTelefono + ", usuarioImg=" + this.usuarioImg + ", supervisados=" + this.supervisados + ", fechaCreacion=" + this.fechaCreacion + ", fechaModificacion=" + this.fechaModificacion + ", bloqueoDist=" + this.bloqueoDist + ", mtsDist=" + this.mtsDist + ", finalizaRuta=" + this.finalizaRuta + ", bloqueoEfect=" + this.bloqueoEfect + ", porcEfect=" + this.porcEfect + ", tipoUsuario=" + this.tipoUsuario + ", codChofer=" + this.codChofer + ", bloqueoProducto=" + this.bloqueoProducto + ", envioAuto=" + this.envioAuto + ", bloqueoKg=" + this.bloqueoKg + ")";
        }
    }
}
