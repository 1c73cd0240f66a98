/*
 * Function whose apply hands its argument to a helper and never returns normally.
 */
package app.data;

import java.util.function.Function;

public final class DistinctKeyMapper implements Function {
  @Override
  public final Object apply(Object value) {
    android.support.v4.media.session.b_2.a(value);
    throw null;
  }
}
