/*
 * Abstract ConstraintLayout base that also acts as a LoaderListener; its static enabled flag is
 * one value shared by every subclass and instance.
 */
package app.ui2;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import loader.LoaderListener;

public abstract class BaseLayout extends ConstraintLayout implements LoaderListener {

    public static boolean enabled;

    protected BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
