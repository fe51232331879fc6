/*
 * Handles the server's reply to a product configuration request. It copies the base packs, addons,
 * type choice and offer into the configuration screen's fields and shows each matching section
 * only when its list has items. The offer's products are listed only when there are some, and
 * whether the offer applies depends on the chosen quantity reaching the required one. A network
 * failure or a refused reply only logs and leaves the screen unchanged.
 */
package b.w.b.e;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lantevex.yassirfoodclient.activities.ProductConfigurationActivity;

import b.w.b.a.ProductConfiguration;
import b.w.b.f.BasePackAdapter;
import b.w.b.f.ChoiceAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of the product configuration request: its base packs, addons and type choice are shown
 * (the product then counts as customized) and its offer's products listed.
 */
public class ProductCallback implements Callback<ProductConfiguration> {
    private final ProductConfigurationActivity activity;

    public ProductCallback(ProductConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ProductConfiguration> call, Response<ProductConfiguration> response) {
        ProductConfiguration configuration = response.body();
        // A reply counts as accepted only when its status is the string "1"; comparing from the
        // literal also covers a null status.
        if (configuration == null || !"1".equals(configuration.status)) {
            Log.e("product_configuration", "refused: " + response.code());
            return;
        }
        activity.basePacks = configuration.basePacks;
        activity.addons = configuration.addons;
        activity.typePack = configuration.typePack;
        activity.productOptions = configuration.options;
        // Assumes basePacks and addons arrive as lists, possibly empty; the product counts as
        // customized when any of the three choice groups has an entry.
        activity.isCustomized = !activity.basePacks.isEmpty() || !activity.addons.isEmpty()
                || (activity.typePack != null && !activity.typePack.getItems().isEmpty());
        if (!activity.basePacks.isEmpty()) {
            activity.basePacksList.setAdapter(new BasePackAdapter(activity, activity.basePacks));
            // Expanding every group up front shows all base pack items without a tap on their
            // headings.
            for (int i = 0; i < activity.basePacks.size(); i++) activity.basePacksList.expandGroup(i);
            activity.basePacksGroup.setVisibility(View.VISIBLE);
        }
        if (!activity.addons.isEmpty()) {
            activity.addonList.setLayoutManager(new LinearLayoutManager(activity));
            activity.addonList.setAdapter(new ChoiceAdapter(activity, activity.addons, false));
            activity.addonGroup.setVisibility(View.VISIBLE);
        }
        if (activity.typePack != null && !activity.typePack.getItems().isEmpty()) {
            activity.typePackTitle.setText(activity.typePack.getName());
            activity.typePackDescription.setText(activity.typePack.getDescription());
            activity.typePackList.setLayoutManager(new LinearLayoutManager(activity));
            // Type choices allow a single tick when the pack's type is "single", ignoring case;
            // any other type allows several.
            activity.typePackList.setAdapter(new ChoiceAdapter(activity, activity.typePack.getItems(),
                    "single".equalsIgnoreCase(activity.typePack.getType())));
            activity.typePackGroup.setVisibility(View.VISIBLE);
        }
        if (activity.productOptions != null && !activity.productOptions.getProducts().isEmpty()) {
            activity.offerDisplayName.setText(activity.offerTitle);
            // With a required quantity of 2, a quantity of 1 gives false and 2 or more gives true.
            activity.isOfferApplied = activity.quantity >= activity.productOptions.getRequiredQuantity();
            activity.showOfferProducts(activity.productOptions, activity.quantity, activity.isOfferApplied);
        } else {
            // An offer without products is set to null, so it is treated the same as no offer.
            activity.productOptions = null;
        }
    }

    @Override
    public void onFailure(Call<ProductConfiguration> call, Throwable t) {
        Log.e("product_configuration", "request failed", t);
    }
}
