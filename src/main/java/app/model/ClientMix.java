package app.model;

import com.orm.dsl.Table;

import dc.Mixclientes2;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Today's mix rows recorded on the device (MIXCLIENTES2); the weekly rows from the server are
 * MixClient (MIXCLIENTES).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "MIXCLIENTES2")
public class ClientMix extends Mixclientes2 {

    private Integer cantidadProductos;
}
