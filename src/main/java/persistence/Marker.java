/*
 * Annotation kept at runtime with no members, so only its presence carries meaning.
 */
package persistence;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Marker {

}
