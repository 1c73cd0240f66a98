package app.model;

import java.io.Serializable;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;
import com.orm.SugarRecord;
import com.orm.dsl.Table;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field below; boolean
 * fields get "is" getters such as isGpsactivo and isAprobado.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Table(name = "CLIENTESCENSO")
public class ClientCenso extends SugarRecord implements Serializable {
    private Long codclientecenso;
    private Integer codcliente;
    private String codclienteerp;
    private Integer codusuario;
    private String estado;
    /**
     * Primitive booleans default to false and can never hold null, unlike the wrapper fields.
     */
    private boolean gpsactivo;
    private String precision;
    private String tipored;
    private Long fechaenvio;
    private Long fecha;

    private String ruc;
    private String razonsocial;
    private String direccion;
    private String referencia;
    private String contacto;
    private String telefono;
    private String celular;
    private String email;
    private String recorrido;

    private String latitud;
    private String longitud;
    private String obs;

    private Integer codempresa;
    private String codempresaerp;
    private Integer codsucursal;
    private String codsucursalerp;
    private String codvendedorerp;
    private String img;
    private boolean aprobado;

    private String censoimg;

    /**
     * Raw List, so element type is not checked at compile time; it is also included in equals,
     * hashCode and toString.
     */
    private List clientesimg;

    private String ciudad;
    private String barrio;
    private String paginaweb;
    private String uid;
    private String codzonaerp;

    private String codcanalerp;
    private String clienteabc;
    private String codsupervisorerp;
    private String codgrupoformaventaerp;
    private String codlistaprecioerp;
    private String codbocaerp;
    private Integer diavisita;

    private String codclientepadre;
    private Integer frecuencia;

    private String canal;
    private String subcanal;
    private String subcanal2;

    // Census form fields that the send copy (CensusClientDao) carries over
    private String aprobacion;
    private boolean principal;
    private boolean activo;
    private String sucursal;
    private String zona;
    private String numerocasa;
    private String nombrefantasia;
    private String tipolocal;
    private String tipodocumento;
    private String documento;
    private String horario;
    private String vendedor;
    private Integer codvendedor;
    private String nombre;
    private String tipocliente;
    private Integer codcanal;
    private Integer codsubcanal;
    private Integer codzona;
    private Integer codciudad;
    private String departamento;
    private String zonareparto;
    private String foto;
    private String usuario;
    private String correo;
    private String observacion;
    private Long fechacenso;
    private Long fechaalta;

    // Written by the census form (ActualizarCliente, RegistroCliente)
    private String origenubicacion;
    private boolean enviado;
    private String coddeposito;
    private Integer codcaja;
    private Integer codmoneda;
    private String codsubcanalerp;
    private String codsubcanalerp2;
    private String condicionventa;
}
