/*
 * Title and description pair with no setters; Lombok supplies a two-argument constructor, getters
 * and value equality.
 */
package app.model3;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@AllArgsConstructor
@Getter
@EqualsAndHashCode
@ToString
public class NotificacionModel {
    private String titulo;
    private String descripcion;

}
