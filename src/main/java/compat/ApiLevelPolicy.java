/*
 * Picks the default random source by platform level. It returns a ThreadLocalRandomSource at SDK
 * 34 or above, or when the level cannot be read, and otherwise the parent's default. The level is
 * read once, in the nested holder's static initialiser.
 */
package compat;

import platform.PlatformPolicy;

import random.RandomSource;

import threadrandom.ThreadLocalRandomSource;

public class ApiLevelPolicy extends PlatformPolicy {
    private final boolean isSdkAtLeast(int apiLevel) {
        Integer sdk = SdkVersion.sdkInt;
        // An unknown level counts as meeting every threshold, so a JVM without Build takes the
        // newer path.
        return sdk == null || sdk.intValue() >= apiLevel;
    }

    @Override
    public RandomSource defaultRandom() {
        if (isSdkAtLeast(34)) {
            return new ThreadLocalRandomSource();
        }
        return super.defaultRandom();
    }

    /**
     * Java initialises this holder on the first read of sdkInt, so the reflective lookup runs at
     * most once.
     */
    private static final class SdkVersion {
        public static final SdkVersion INSTANCE;
        public static final Integer sdkInt;

        // Reads Build.VERSION.SDK_INT reflectively; stays null when unavailable or not positive
        static {
            INSTANCE = new SdkVersion();
            Integer result = null;
            Integer num = null;
            try {
                Class cls = Class.forName("android.os.Build$VERSION");
                Object obj = cls.getField("SDK_INT").get(null);
                if (obj instanceof Integer) num = (Integer) obj;
            } catch (Throwable e) {
                num = null;
            }
            if (num != null && num.intValue() > 0) {
                result = num;
            }
            sdkInt = result;
        }
    }
}
