/*
 * Holds one detail record: the constructor fills all fourteen fields, nothing in the class changes
 * them afterwards, and only the code, name, description and reference can be read through getters.
 */
package app.model2;

public class DetalleRegistro {

    private Long id;
    private int cantidad;
    private Integer unidad;
    private String codigo;
    private String descripcion;
    private String nombre;
    private Integer estado;
    private String observacion;
    private boolean activo;
    private boolean habilitado;
    private boolean destacado;
    private Long precioLista;
    private Long ordenId;
    private Long referencia;

    /**
     * Arguments are stored as given with no checks; the boxed parameters may be null, whereas
     * cantidad, activo, habilitado and destacado are primitives and cannot be.
     */
    public DetalleRegistro(Long id, int cantidad, Integer unidad, String codigo, String descripcion, String nombre, Integer estado, String observacion, boolean activo, boolean habilitado, boolean destacado, Long precioLista, Long ordenId, Long referencia) {
        this.id = id;
        this.cantidad = cantidad;
        this.unidad = unidad;
        this.codigo = codigo;
        this.descripcion = descripcion;
        this.nombre = nombre;
        this.estado = estado;
        this.observacion = observacion;
        this.activo = activo;
        this.habilitado = habilitado;
        this.destacado = destacado;
        this.precioLista = precioLista;
        this.ordenId = ordenId;
        this.referencia = referencia;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNombre() {
        return nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    /**
     * May return null, since the boxed reference is stored unchanged.
     */
    public Long getReferencia() {
        return referencia;
    }
}
