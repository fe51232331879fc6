/*
 * Filter sheet for the store list. onCreateView sets the radio groups and boxes from the
 * FilterOptions it was built with, and the Apply button reads them back into a new FilterOptions.
 * Radio buttons map to option strings in both directions: sort is "rating" or "distance", rating
 * is "4" or "", and price is "1" to "3" or "". The result goes to the HomeFragment given to the
 * constructor, or else to the parent fragment, once the dialog has been dismissed.
 */
package app.main.core.filter.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.fragment.HomeFragment;

import app.main.core.filter.data.FilterOptions;

/**
 * The store list's filter sheet: sort order, minimum rating, price range, open only, free
 * delivery, promotions. Opens with the options applied last; Apply hands the new ones to the list.
 */
public class FilterDialog extends DialogFragment {
    private final HomeFragment listener;
    private final FilterOptions options;

    /**
     * The fragment framework uses this no-argument constructor when it recreates the dialog.
     * listener and options are then null, so the sheet opens with the layout's defaults and Apply
     * falls back to the parent fragment.
     */
    public FilterDialog() {
        this(null, null);
    }

    public FilterDialog(HomeFragment listener, FilterOptions options) {
        this.listener = listener;
        this.options = options;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_filter, container, false);
        RadioGroup sort = root.findViewById(R.id.dialog_filter_RG_sort);
        RadioGroup rating = root.findViewById(R.id.dialog_filter_RG_rating);
        RadioGroup price = root.findViewById(R.id.dialog_filter_RG_price);
        CheckBox openOnly = root.findViewById(R.id.dialog_filter_CB_open);
        CheckBox freeDelivery = root.findViewById(R.id.dialog_filter_CB_free_delivery);
        CheckBox promo = root.findViewById(R.id.dialog_filter_CB_promo);
        // With no options, each group keeps whatever the layout checks.
        if (options != null) {
            sort.check("rating".equals(options.getSort()) ? R.id.dialog_filter_RB_sort_rating : R.id.dialog_filter_RB_sort_distance);
            // Only a rating of "4" has its own button; any other value, "" included, selects the
            // any button.
            rating.check("4".equals(options.getRating()) ? R.id.dialog_filter_RB_rating_4 : R.id.dialog_filter_RB_rating_any);
            price.check(priceButton(options.getPricingType()));
            openOnly.setChecked(options.openOnly);
            freeDelivery.setChecked(options.freeDelivery);
            promo.setChecked(options.promo);
        }
        root.findViewById(R.id.dialog_filter_BTN_apply).setOnClickListener(v -> {
            FilterOptions chosen = new FilterOptions(
                    sort.getCheckedRadioButtonId() == R.id.dialog_filter_RB_sort_rating ? "rating" : "distance",
                    rating.getCheckedRadioButtonId() == R.id.dialog_filter_RB_rating_4 ? "4" : "",
                    pricingType(price.getCheckedRadioButtonId()));
            chosen.openOnly = openOnly.isChecked();
            chosen.freeDelivery = freeDelivery.isChecked();
            chosen.promo = promo.isChecked();
            // Without a listener, the parent fragment is cast to HomeFragment. With no parent the
            // target is null and no options are sent.
            HomeFragment target = listener != null ? listener : (HomeFragment) getParentFragment();
            // The sheet closes before the new options are handed over.
            dismiss();
            if (target != null) target.onFilterApplied(chosen);
        });
        return root;
    }

    private static int priceButton(String pricingType) {
        if ("1".equals(pricingType)) return R.id.dialog_filter_RB_price_1;
        if ("2".equals(pricingType)) return R.id.dialog_filter_RB_price_2;
        if ("3".equals(pricingType)) return R.id.dialog_filter_RB_price_3;
        return R.id.dialog_filter_RB_price_any;
    }

    /**
     * The inverse of priceButton: an unchecked group (-1) or the any button gives "". For example,
     * the price_2 button gives "2", which priceButton turns back into price_2 the next time the
     * sheet opens.
     */
    private static String pricingType(int buttonId) {
        if (buttonId == R.id.dialog_filter_RB_price_1) return "1";
        if (buttonId == R.id.dialog_filter_RB_price_2) return "2";
        if (buttonId == R.id.dialog_filter_RB_price_3) return "3";
        return "";
    }
}
