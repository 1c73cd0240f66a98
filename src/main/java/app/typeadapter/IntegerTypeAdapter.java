/*
 * Property adapter for Integer values. The generic set casts the value to Integer, setInteger
 * unboxes it, and subclasses implement setInt to store the primitive on the target.
 */
package app.typeadapter;

public abstract class IntegerTypeAdapter extends PropertyBase {
    public IntegerTypeAdapter(String string) {
        super(Integer.class, string);
    }

    @Override
    public void set(Object target, Object value) {
        setInteger(target, (Integer) value);
    }

    public final void setInteger(Object target, Integer value) {
        // This call throws NullPointerException on a null value before setInt is reached. A value
        // that is not an Integer has already failed with ClassCastException in set.
        value.intValue();
        setInt(target, value);
    }

    public abstract void setInt(Object target, int value);
}
