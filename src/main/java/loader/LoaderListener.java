package loader;

/**
 * Implemented by app.ui2.BaseLayout; declares nothing.
 */
public interface LoaderListener {
}
