package app.ui;

/**
 * Menu entry of the report screens: a drawable resource id and its label.
 */
public class IdLabel {

    private int id;
    private String label;

    public IdLabel(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
