/*
 * Single-method callback that takes a MotionEvent and answers with a boolean.
 */
package touch;

import android.view.MotionEvent;

public interface MotionEventInterceptor {

    boolean interceptTouch(MotionEvent event);
}
