package app.food.core.helper;

import com.food.client.utils.ErrorListener;

/**
 * A screen that reloads when the location helper has a position: the helper's
 * setDefaultLocation (the fix is saved as the delivery place when none was named) reaches it as
 * onPositionFound.
 */
public interface PositionListener extends ErrorListener {
    void onPositionFound();

    @Override
    default void setDefaultLocation() {
        onPositionFound();
    }
}
