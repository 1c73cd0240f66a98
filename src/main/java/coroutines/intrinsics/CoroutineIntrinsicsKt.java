/*
 * Returns the result of intercepted() when the argument is a ContinuationImpl and that result is
 * not null; otherwise returns the argument unchanged.
 */
package coroutines.intrinsics;

import coroutines.Continuation;
import internal.ContinuationImpl;
import jvm.Intrinsics;

abstract class CoroutineIntrinsicsKt {
    public static Continuation intercepted(Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        ContinuationImpl wrapper = continuation instanceof ContinuationImpl ? (ContinuationImpl) continuation : null;
        if (wrapper != null) {
            Continuation intercepted = wrapper.intercepted();
            if (intercepted != null) {
                return intercepted;
            }
        }
        return continuation;
    }
}
