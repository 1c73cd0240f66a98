/*
 * Supplies a Random backed by the calling thread's ThreadLocalRandom, which gives each thread its
 * own generator. The instance passes through RuntimeChecks before it is returned.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.randombase.RandomSource;
import app.runtime.RuntimeChecks;

public final class ThreadLocalRandomProvider extends RandomSource {
    @Override
    public Random random() {
        ThreadLocalRandom threadLocalRandom = ThreadLocalRandom.current();
        RuntimeChecks.checkExpressionNotNull(threadLocalRandom, "current(...)");
        return threadLocalRandom;
    }
}
