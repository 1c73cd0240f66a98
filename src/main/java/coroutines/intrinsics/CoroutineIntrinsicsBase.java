/*
 * Returns the COROUTINE_SUSPENDED constant, the same enum instance on every call.
 */
package coroutines.intrinsics;

abstract class CoroutineIntrinsicsBase extends CoroutineIntrinsicsKt {
    public static Object getCoroutineSuspended() {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
