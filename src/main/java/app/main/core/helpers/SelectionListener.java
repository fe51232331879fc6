package app.main.core.helpers;

import com.food.client.utils.ErrorListener;

/**
 * The explore list: told when filters are chosen (FilterOptions from the filter dialog, or the
 * cuisine choices of the category strip), and, as the location helper's listener, when a delivery
 * place was saved from the device's position (the helper's setDefaultLocation reaches it as
 * onAddressReady).
 */
public interface SelectionListener extends ErrorListener {
    void onFilterApplied(Object selection);

    void onAddressReady();

    @Override
    default void setDefaultLocation() {
        onAddressReady();
    }
}
