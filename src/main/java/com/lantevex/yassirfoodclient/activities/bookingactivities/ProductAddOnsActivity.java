/*
 * Lets the user pick a quantity and add-on options for one food item and write it to the local
 * cart. onCreate reads the item, store, offer and quantity-limit extras, shows the base price, and
 * posts food_id to the add-ons endpoint with an AddonsCallback; setupAddonsList binds a list of
 * add-on groups to the expandable list and refreshes the price line. Plus and minus taps change
 * quantity within maxQuantity, counting units already in the cart. The add-item tap validates
 * "multiple" groups, builds id and name lists, replaces the restaurant_info row, calls
 * CartManager.addToCart and refreshes the calling list screen.
 */
package com.lantevex.yassirfoodclient.activities.bookingactivities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.food.client.adapters.AddonsAdapter;
import app.food.client.base.BaseActivity2;
import app.food.client.data.ActivityCallback;
import app.food.client.data.CartManager;
import app.food.client.helpers.LoadingDialog;
import app.food.client.models.AddonItem;
import app.food.client.models.BasePack;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.client.offers.DiscountState;
import app.foodclient.core.screens.booking.AddonsCallback;
import app.foodclient.core.screens.booking.BackClickListener;
import app.foodclient.core.screens.booking.ChildClickListener;
import app.foodclient.core.screens.booking.GroupClickListener;
import app.foodclient.core.screens.booking.InstructionWatcher;
import app.food.client.session.SessionManager;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.textview.BoldCustomTextView;
import com.lantevex.yassirfoodclient.textview.CustomButton;
import com.lantevex.yassirfoodclient.textview.CustomTextView;
import com.lantevex.yassirfoodclient.textview.EditTextMultiLine;
import com.lantevex.yassirfoodclient.utils.ExpandableHeightListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ProductAddOnsActivity extends BaseActivity2 implements ActivityCallback,View.OnClickListener{
    public static final int DEFAULT_STATE = 0;
    public RelativeLayout specialLayout;
    public Context context;
    public EditTextMultiLine instructionsEditText;
    public BoldCustomTextView foodNameText, priceText, addonsText, addonsPriceText;
    public LinearLayout minusLayout, plusLayout;
    public CustomTextView quantityText;
    public RelativeLayout backLayout;
    public AddonsAdapter addonsAdapter;
    public ExpandableHeightListView addonsListView;
    public CustomButton addItemButton;
    /**
     * Used both through addToCart and directly through its database for the restaurant_info table.
     */
    public CartManager cartDatabase;
    public SessionManager sessionManager;
    public LoadingDialog loadingDialog;
    /**
     * selectionType keeps "normal" in this class, so onCreate shows the loading dialog before the
     * add-ons request.
     */
    public String foodId = "", foodName = "", foodPrice = "", storeId = "", offerPercent = "",
            storeImage = "", storeName = "",  storeTime = "", selectionType = "normal",
            moreType = "", offerStatus = "", recommendedType = "", currencySymbol = "",
            unitCode = "", unitName = "";
    /**
     * maxQuantity 0 means no limit and quantityUnit 0 means no unit size, as the plus tap and the
     * quantity text treat them.
     */
    public int maxAddons, minAddons, quantityUnit, maxQuantity;
    public ArrayList<BasePack> addonGroups = null;
    /**
     * discountAmount is the per-unit discount set in onCreate; totalPrice and addonsTotal are
     * rebuilt on each add-item tap that passes validation.
     */
    public Float addonsTotal = (float) 0.0, totalPrice = (float) 0.0, discountAmount= (float) 0.0;
    public boolean hasDiscount = false;
    /**
     * Number of items to add, starting at 1; the minus tap closes the screen rather than going
     * below 1.
     */
    public int quantity = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_addons);
        // Any exception while reading or parsing is only printed: fields read before it keep their
        // values and the rest keep their defaults.
        try {
            if (getIntent() != null) {
                foodId = getIntent().getExtras().getString("seleted_foodid");
                foodName = getIntent().getExtras().getString("seleted_foodname");
                foodPrice = getIntent().getExtras().getString("seleted_food_price");
                storeId = getIntent().getExtras().getString("store_id");
                moreType = getIntent().getExtras().getString("seleted_moretype");
                offerPercent = getIntent().getExtras().getString("offer_percent");
                storeImage = getIntent().getExtras().getString("store_image");
                storeTime = getIntent().getExtras().getString("store_time");
                storeName = getIntent().getExtras().getString("store_name");
                offerStatus = getIntent().getExtras().getString("offer_status");
                recommendedType = getIntent().getExtras().getString("recommended_type");
                maxAddons = getIntent().getExtras().getInt("maxAddons");
                minAddons = getIntent().getExtras().getInt("minAddons");
                quantityUnit = getIntent().getExtras().getInt("quantity_unit", 0);
                maxQuantity = getIntent().getExtras().getInt("max_quantity", 0);
                unitCode = getIntent().getExtras().getString("unit_code", "");
                unitName = getIntent().getExtras().getString("unit_name", "");

                // With an offer, the percent goes into the shared static DiscountState and
                // discountAmount is taken from the base price, e.g. price "500" and percent "10"
                // give 500 * 10 / 100 = 50. Without one, the shared percent is reset to 0.
                if (offerStatus.equalsIgnoreCase("yes")) {
                    DiscountState.discountPercent = Integer.parseInt(offerPercent);
                    discountAmount = (Float.parseFloat(foodPrice) * Float.parseFloat(offerPercent)) / 100;
                } else
                    DiscountState.discountPercent = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        backLayout = findViewById(R.id.activity_food_addons_LAY_back);
        try {
            backLayout.setOnClickListener(new BackClickListener(ProductAddOnsActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        addonGroups = new ArrayList<>();
        context = this;
        cartDatabase = new CartManager(ProductAddOnsActivity.this);
        sessionManager = new SessionManager(context);
        addonsListView = findViewById(R.id.activity_food_addons_LV_addons);
        addItemButton = findViewById(R.id.activity_food_addons_BTN_additem);
        plusLayout = findViewById(R.id.activity_food_addons_LAY_plus);
        minusLayout = findViewById(R.id.activity_food_addons_LAY_minus);
        quantityText = findViewById(R.id.activity_food_addons_TXT_quantity);
        foodNameText = findViewById(R.id.activity_food_addons_TXT_foodname);
        priceText = findViewById(R.id.activity_food_addons_TXT_price);
        addonsText = findViewById(R.id.activity_food_addons_TXT_addons);
        specialLayout = findViewById(R.id.layout_inflate_addon_child_list_item_LAY_special);
        addonsPriceText = findViewById(R.id.activity_food_addons_TXT_addons_price);
        instructionsEditText = findViewById(R.id.activity_food_addons_ET_insturction);

        try {
            Log.e("mySelectedFoodPriceStr", foodPrice);
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            decimalFormat.setMaximumFractionDigits(2);
            foodNameText.setText(foodName);
            // Base price with two decimals after the session currency, e.g. "500" shows as 500.00.
            priceText.setText(sessionManager.getCurrency() + " " + decimalFormat.format(Float.parseFloat(foodPrice)));
            // With a unit size and code the quantity shows the unit amount, e.g. quantityUnit 250
            // and unitCode "g" show "250 g".
            if (quantityUnit != 0 && !unitCode.equals(""))
                quantityText.setText(quantityUnit + " " + unitCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (selectionType.equalsIgnoreCase("normal")) {
            loadingDialog = new LoadingDialog(ProductAddOnsActivity.this);
            if (!loadingDialog.isShowing()) loadingDialog.show();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("food_id", foodId);
        Log.d("foodID", params.toString());
        // The request is sent only after all views are found; its result goes to AddonsCallback,
        // which is given this activity.
        new ApiRequest(ProductAddOnsActivity.this).execute(getString(R.string.BASE_URL) + getString(R.string.FOOD_ADDONS_URL), Request.Method.POST, params, new AddonsCallback(this));

        try {
            plusLayout.setOnClickListener(this);
            minusLayout.setOnClickListener(this);
            addItemButton.setOnClickListener(this);
            specialLayout.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // InstructionWatcher is given this activity and is told of each change to the instructions
        // text.
        instructionsEditText.addTextChangedListener(new InstructionWatcher(this));
    }

    /**
     * An empty list binds nothing and leaves addonsAdapter null, so the add-item tap then returns
     * without action. Otherwise the price line is refreshed before the groups are expanded and the
     * click listeners set.
     */
    public static void setupAddonsList(ProductAddOnsActivity addonsActivity, ArrayList<BasePack> addonGroups) {
        if (addonGroups.size() > 0) {
            addonsActivity.addonsAdapter = new AddonsAdapter(addonsActivity, addonGroups, addonsActivity.currencySymbol, addonsActivity.maxAddons, addonsActivity.minAddons);
            addonsActivity.addonsListView.setAdapter(addonsActivity.addonsAdapter);
            addonsActivity.addonsListView.setExpanded(true);
            addonsActivity.updatePriceDisplay();

            // Every group is expanded so all options show at once.
            for (int i = 0; i < addonsActivity.addonsAdapter.getGroupCount(); i++) {
                addonsActivity.addonsListView.expandGroup(i);
            }
            addonsActivity.addonsListView.setOnGroupClickListener(GroupClickListener.INSTANCE);
            addonsActivity.addonsListView.setOnChildClickListener(new ChildClickListener(addonsActivity,addonGroups));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.activity_food_addons_LAY_plus:
                // Units of this food already in the cart count against the limit along with the
                // one being added.
                int cartQTY = Integer.parseInt(cartDatabase.getCartQuantity(foodId));
                Log.i("CurrentCARTQTY", "---" + cartQTY + "---");
                Log.i("MaxQTY", "---" + maxQuantity + "---");

                if (maxQuantity == 0) //Unlimited
                    quantity = quantity + 1;
                else {
                    //Other than unlimited
                    int totalQTY = quantity + 1 + cartQTY;
                    // When a unit size exists the limit is in units. Example: quantity 2, cart 3,
                    // quantityUnit 250, maxQuantity 1500 give (2+1+3)*250 = 1500, allowed, so
                    // quantity becomes 3. The next tap gives (3+1+3)*250 = 1750, over the limit,
                    // so the toast shows and quantity stays 3.
                    if (quantityUnit != 0)
                        totalQTY = totalQTY * quantityUnit;

                    if (totalQTY <= maxQuantity)
                        quantity = quantity + 1;
                    else {
                        Toast toast = Toast.makeText(context, "" + context.getResources().getString(R.string.max_quantity_reached), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                    }
                }

                // The text is redrawn even when the limit blocked the increase; with a unit it
                // shows quantityUnit * quantity, e.g. 250 * 3 = "750 g".
                if (quantityUnit != 0 && !unitCode.equals(""))
                    quantityText.setText("" + quantityUnit * quantity + " " + unitCode);
                else
                    quantityText.setText("" + quantity);

                break;

            case R.id.activity_food_addons_LAY_minus:
                // At quantity 1 the minus tap closes the screen with a slide-down animation
                // instead of reaching 0.
                if (quantity > 1) {
                    quantity = quantity - 1;

                    if (quantityUnit != 0 && !unitCode.equals(""))
                        quantityText.setText("" + quantityUnit * quantity + " " + unitCode);
                    else
                        quantityText.setText("" + quantity);
                } else {
                    finish();
                    overridePendingTransition(R.anim.no_change, R.anim.slide_down);
                }
                break;

            case R.id.activity_food_addons_BTN_additem:
                // Mark "multiple" groups whose selection count is outside the allowed range
                boolean hasInvalidGroup = false;
                // No adapter means no groups were bound, so nothing is added.
                if (addonsAdapter == null) return;
                for (int i = 0; i < addonsAdapter.packs.size(); i++) {
                    BasePack checkedGroup = addonsAdapter.packs.get(i);
                    // Only "multiple" groups are checked, and a group passes when all three nested
                    // tests hold. Examples: min 1, max 3 passes for 1 to 3 selected and fails for
                    // 0 or 4; min 0, max 2 fails for 3; min 2, max 0 has no upper bound and passes
                    // from 2 selected.
                    if (checkedGroup.choiceType.equalsIgnoreCase("multiple")) {
                        if ((checkedGroup.getSelectedCount() <= checkedGroup.getMaxSelection() && checkedGroup.getSelectedCount() >= checkedGroup.getMinSelection())
                                || checkedGroup.getMinSelection() <= 0 || checkedGroup.getMaxSelection() <= 0) {
                            if ((checkedGroup.getSelectedCount() != 0 && checkedGroup.getSelectedCount() >= checkedGroup.getMinSelection())
                                    || checkedGroup.getMinSelection() <= 0) {
                                if (checkedGroup.getSelectedCount() <= checkedGroup.getMaxSelection() || checkedGroup.getMaxSelection() == 0)
                                    continue;
                            }
                        }
                        // The flagged group is left for the adapter to show, and the add is
                        // blocked for this tap.
                        checkedGroup.hasError = true;
                        hasInvalidGroup = true;
                    }
                }
                // Redraws the list so the flagged groups can be shown; nothing is written to the
                // cart.
                if (hasInvalidGroup)
                    addonsAdapter.notifyDataSetChanged();
                else {
                    // totalPrice restarts from the base price and addonsTotal from 0 on every
                    // successful tap.
                    totalPrice = Float.parseFloat(foodPrice);
                    addonsTotal = 0f;
                    ArrayList<String> addonsId_list = new ArrayList<>();
                    ArrayList<String> choiceId_list = new ArrayList<>();
                    ArrayList<String> addonSetName = new ArrayList<>();
                    ArrayList<AddonItem> addons_list = new ArrayList<>();
                    ArrayList<BasePack> choiceGroup_list = new ArrayList<>();
                    ArrayList<BasePack> selectedAddonlist = addonsAdapter.packs;

                    if (selectedAddonlist.size() == 0) return;
                    for (int i = 0; i < selectedAddonlist.size(); i++) {
                        BasePack addonGroup = new BasePack();
                        // Only "addons" groups add to the prices: each selected item puts its id,
                        // name and a copy into the lists, and its non-empty price into both
                        // addonsTotal and totalPrice.
                        if (selectedAddonlist.get(i).type.equalsIgnoreCase("addons")) {
                            for (int j = 0; j < selectedAddonlist.get(i).items.size(); j++) {
                                if (selectedAddonlist.get(i).items.get(j).selected) {
                                    AddonItem addonOption = new AddonItem();
                                    addonsId_list.add(selectedAddonlist.get(i).items.get(j).id);
                                    addonSetName.add(selectedAddonlist.get(i).items.get(j).name);
                                    if (!selectedAddonlist.get(i).items.get(j).price.equalsIgnoreCase("")) {
                                        addonsTotal = (addonsTotal + Float.parseFloat(selectedAddonlist.get(i).items.get(j).price));
                                        totalPrice = (totalPrice + Float.parseFloat(selectedAddonlist.get(i).items.get(j).price));
                                    }
                                    addonOption.id = selectedAddonlist.get(i).items.get(j).id;
                                    addonOption.description = selectedAddonlist.get(i).items.get(j).description;
                                    addonOption.price = selectedAddonlist.get(i).items.get(j).price;
                                    addonOption.name = selectedAddonlist.get(i).items.get(j).name;
                                    addons_list.add(addonOption);
                                }
                            }
                        } else {
                            // Other groups add their selected ids and names. Items whose packId
                            // equals the group id are copied into one new BasePack, whose items
                            // and subPacks share the same list and whose subPackName ends as the
                            // last copied name. One BasePack is appended per such group, even when
                            // nothing in it is selected.
                            ArrayList<AddonItem> addonsOptionList = new ArrayList<>();
                            for (int j = 0; j < selectedAddonlist.get(i).items.size(); j++) {
                                if (selectedAddonlist.get(i).items.get(j).selected) {
                                    choiceId_list.add(selectedAddonlist.get(i).items.get(j).id);
                                    addonSetName.add(selectedAddonlist.get(i).items.get(j).name);
                                    if (selectedAddonlist.get(i).id.equalsIgnoreCase(selectedAddonlist.get(i).items.get(j).packId)) {
                                        addonGroup.type = selectedAddonlist.get(i).type;
                                        addonGroup.id = selectedAddonlist.get(i).id;
                                        addonGroup.choiceType = selectedAddonlist.get(i).choiceType;
                                        AddonItem addonOption = new AddonItem();
                                        addonOption.id = selectedAddonlist.get(i).items.get(j).id;
                                        addonGroup.subPackName = addonOption.name = selectedAddonlist.get(i).items.get(j).name;
                                        addonsOptionList.add(addonOption);
                                    }
                                    addonGroup.items = addonGroup.subPacks = addonsOptionList;
                                }
                            }
                            choiceGroup_list.add(addonGroup);
                        }
                    }

                    // The table is left with one row for this store: existing rows are cleared,
                    // then the store is inserted with null discount_id and currency.
                    String promoImage = storeImage, promoStoreName = storeName, PromoDelTime = storeTime, promoStoreId = storeId;
                    //clear stored restaurant info if the table is not empty
                    Cursor cursor1 = cartDatabase.database.rawQuery("SELECT * FROM restuarant_info", null);
                    cursor1.moveToFirst();
                    if (cursor1.getCount() != 0)
                        cartDatabase.clearTable("restuarant_info");

                    //insert new restuarant info to database
                    ContentValues _values1 = new ContentValues();
                    _values1.put("rest_id", promoStoreId);
                    _values1.put("rest_name", promoStoreName);
                    _values1.put("rest_imageurl", promoImage);
                    _values1.put("rest_delivery_time", PromoDelTime);
                    _values1.put("discount_id", (String) null);
                    _values1.put("currency", (String) null);
                    cartDatabase.database.insert("restuarant_info", null, _values1);
                    cursor1.close();

                    // totalPrice is the unit price with add-ons and finalPrice multiplies it by
                    // quantity. Example: base "500", selected add-on prices "50" and "", quantity
                    // 2 give totalPrice 550, addonsTotal 50 and finalPrice 1100.
                    Float finalPrice = totalPrice * quantity;
                    // Timestamp in whole seconds since the epoch.
                    String tStamp = Long.toString(System.currentTimeMillis() / 1000);
                    System.out.println("final total price ==== " + finalPrice);

                    // List arguments are passed as JSON arrays from joinList; discountAmount is
                    // the per-unit value from onCreate, not scaled by quantity.
                    cartDatabase.addToCart(storeId, foodId, tStamp, foodName, String.valueOf(quantity),
                            String.valueOf(quantityUnit), String.valueOf(maxQuantity), unitCode, unitName,
                            String.valueOf(totalPrice), String.valueOf(addonsTotal), joinList(addonsId_list), joinList(choiceId_list), moreType,
                            String.valueOf(finalPrice), instructionsEditText.getText().toString(), joinList(addonSetName), joinList(addons_list), joinList(choiceGroup_list),
                            String.valueOf(discountAmount), storeName, offerStatus);

                    // Refreshes the cart view of the list screen chosen by recommendedType,
                    // through a static call.
                    if (recommendedType.equalsIgnoreCase("normal"))
                        FoodListActivity.refreshCartViews();
                    else
                        RecommendedGridActivity.updateCartView();

                    //Facebook event
                    AppEventsLogger logger = AppEventsLogger.newLogger(context);
                    String id = foodId;
                    String type = moreType;
                    String currency = sessionManager.getCurrency();
                    Bundle information = new Bundle();
                    information.putString(AppEventsConstants.EVENT_PARAM_CONTENT, null);
                    information.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, id);
                    information.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, type);
                    information.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
                    // The event value is finalPrice as a double, with foodId as content id,
                    // moreType as content type and the session currency.
                    logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, (double) finalPrice, information);
                    // Writes the stored cart count back through setCartCount before the screen
                    // closes.
                    sessionManager.setCartCount(sessionManager.getCartCount());
                    finish();
                }
        }
    }

    /**
     * The list as a JSON array (an empty list gives "[]"): the food lists read the cart line's
     * addon ids and base packs back with Gson when they send the cart.
     */
    private String joinList(ArrayList<?> arrayList) {
        return new Gson().toJson(arrayList);
    }

    /**
     * Rebuilds the add-ons line and price from the selected items in the addonGroups field, not
     * the adapter's packs. For "multiple" groups all selected prices are summed into
     * multiAddonPrice and the names joined with commas into singleAddonsname. For other groups
     * each selected item overwrites multiAddonsname and, if priced, singleAddonPrice, so only the
     * last one counts.
     */
    public final void updatePriceDisplay() {
        try {
            String multiAddonsname = "", singleAddonsname = "";
            float multiAddonPrice = 0, singleAddonPrice = 0;
            for (int i = 0; i < addonGroups.size(); i++) {
                if (addonGroups.get(i).choiceType.equalsIgnoreCase("multiple")) {
                    for (int j = 0; j < addonGroups.get(i).items.size(); j++) {
                        if (addonGroups.get(i).items.get(j).selected) {
                            if (!addonGroups.get(i).items.get(j).price.equalsIgnoreCase("")) {
                                if (multiAddonPrice == 0)
                                    multiAddonPrice = (Float.parseFloat(addonGroups.get(i).items.get(j).price));
                                else
                                    multiAddonPrice = multiAddonPrice + (Float.parseFloat(addonGroups.get(i).items.get(j).price));
                            }
                            if (singleAddonsname.equalsIgnoreCase(""))
                                singleAddonsname = addonGroups.get(i).items.get(j).name;
                            else
                                singleAddonsname = singleAddonsname + "," + addonGroups.get(i).items.get(j).name;
                        }
                    }
                } else {
                    for (int j = 0; j < addonGroups.get(i).items.size(); j++) {
                        if (addonGroups.get(i).items.get(j).selected) {
                            multiAddonsname = addonGroups.get(i).items.get(j).name;
                            if (!addonGroups.get(i).items.get(j).price.equalsIgnoreCase("")) {
                                singleAddonPrice = Float.parseFloat(addonGroups.get(i).items.get(j).price);
                                addonsPriceText.setVisibility(View.VISIBLE);
                            } else addonsPriceText.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // Hides both add-on texts when nothing is selected, else shows the names, joined by a
            // comma when both strings are set; this replaces the visibility set inside the loop.
            if (multiAddonsname.equalsIgnoreCase("") && singleAddonsname.equalsIgnoreCase("")) {
                addonsText.setVisibility(View.GONE);
                addonsPriceText.setVisibility(View.GONE);
            } else {
                addonsText.setVisibility(View.VISIBLE);
                addonsPriceText.setVisibility(View.VISIBLE);
                if (multiAddonsname.equalsIgnoreCase(""))
                    addonsText.setText(singleAddonsname);
                else if (singleAddonsname.equalsIgnoreCase(""))
                    addonsText.setText(multiAddonsname);
                else
                    addonsText.setText(singleAddonsname + "," + multiAddonsname);


            }
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            decimalFormat.setMaximumFractionDigits(2);

            // Without hasDiscount the price is base + single + multi, e.g. 500 + 100 + 80 = 680.
            // With hasDiscount and an offer, only singleAddonPrice is reduced by offerPercent and
            // the base is left out: 100 - 10 + 80 = 170 at 10 percent. With hasDiscount and no
            // offer it stays single + multi.
            float aFinalPrice = singleAddonPrice + multiAddonPrice;

            if (hasDiscount) {
                if (offerStatus.equalsIgnoreCase("yes")) {
                    aFinalPrice = singleAddonPrice - (Float.parseFloat(offerPercent) * singleAddonPrice) / 100 + multiAddonPrice;
                }
            } else {
                aFinalPrice = Float.parseFloat(foodPrice) + singleAddonPrice + multiAddonPrice;
            }
            Log.e("aFinalPrice", aFinalPrice + "");
            // Both texts get the same value and use the currencySymbol field, whereas onCreate
            // uses the session currency.
            priceText.setText(currencySymbol + " " + decimalFormat.format(aFinalPrice));
            addonsPriceText.setText(currencySymbol + " " + decimalFormat.format(aFinalPrice));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

}
