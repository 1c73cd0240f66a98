/*
 * Keeps one shared table of nineteen consecutive styleable attribute resource ids in an abstract
 * class that cannot be instantiated directly.
 */
package app.attr;

public abstract class AttrIds {

    // Styleable attribute resource ids
    public static final int[] ids = {
            2130968968, 2130968969, 2130968970, 2130968971,
            2130968972, 2130968973, 2130968974, 2130968975,
            2130968976, 2130968977, 2130968978, 2130968979,
            2130968980, 2130968981, 2130968982, 2130968983, 2130968984,
            2130968985, 2130968986
    };
}
