package common.app.core.callback;

/** Marks the screen a product list belongs to (handed to ProductAdapter). */
public interface FragmentCallback {
}
