/*
 * Stores a width and height pair; no accessors expose them.
 */
package app.model2;

public class Size {
    private int width;
    private int height;
    public Size(int width, int height){
        this.width=width;
        this.height=height;
    }
}
