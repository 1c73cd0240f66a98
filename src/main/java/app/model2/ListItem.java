/*
 * Holds a code, position, label and extra text; toString returns only the label, so rendering an
 * item as a string shows just that.
 */
package app.model2;

public class ListItem {

    private long code;
    private int position;
    private String label;
    private String extra;


    /**
     * The int code widens into the long field.
     */
    public ListItem(int code, int position, String label,String extra) {
        this.code = code;
        this.position = position;
        this.label = label;
        this.extra = extra;
    }

    public long getCode() {
        return code;
    }

    public int getPosition() {
        return position;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
