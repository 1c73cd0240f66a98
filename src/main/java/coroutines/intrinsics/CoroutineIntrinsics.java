/*
 * Public class that exposes the static helpers of its package-private base classes.
 */
package coroutines.intrinsics;

public abstract class CoroutineIntrinsics extends CoroutineIntrinsicsBase {
}
