/*
 * Mutable pair of a text label and an Android Bitmap, with plain getters and setters and no
 * checks.
 */
package app.model3;

import android.graphics.Bitmap;

public class ImageItem {
    private String label;
    private Bitmap image;

    public Bitmap getImage() {
        return image;
    }

    public String getLabel() {
        return label;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
