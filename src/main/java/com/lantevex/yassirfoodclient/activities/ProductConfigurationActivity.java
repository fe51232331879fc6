/*
 * Shows one product with its price, offer badge, unit and quantity, and turns the user's choices
 * into rows in the local cart database. onCreate reads the product and store details from the
 * intent extras, fills the header views, and hands this activity to the click listeners and to a
 * ProductCallback for the configuration request sent to the repository. addToCart is the end of
 * the flow: it records the store, prices and stores the cart row, attaches any offer products,
 * logs an add-to-cart analytics event and closes the screen. It reads addons, basePacks, typePack,
 * productOptions and the quantity fields as shared state, and nothing in this class assigns the
 * first four, so they have to be set before addToCart runs.
 */
package com.lantevex.yassirfoodclient.activities;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.food.client.models.AddonItem;
import app.food.client.models.BasePack;
import b.w.b.a.FoodProduct;
import b.w.b.a.OptionItem;
import b.w.b.a.ProductOptions;
import b.w.b.a.ProductRequest;
import b.w.b.a.TypePack;
import b.w.b.e.AddToCartClickListener;
import b.w.b.e.AddonHeaderClickListener;
import b.w.b.e.ConfigurationBackClickListener;
import b.w.b.e.MinusClickListener;
import b.w.b.e.PlusClickListener;
import b.w.b.e.ProductCallback;
import b.w.b.e.TypePackHeaderClickListener;
import b.w.b.f.OfferProductsAdapter;
import app.food.client.data.CartManager;
import app.food.client.offers.DiscountState;
import b.w.b.t.AppRegistry;
import b.w.b.t.AppRepository;
import app.food.client.session.SessionManager;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.textview.BoldCustomTextView;
import com.lantevex.yassirfoodclient.textview.CustomTextView;
import com.lantevex.yassirfoodclient.utils.BasePackExpandableListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

/**
 * Screen for configuring a product; its public fields are the state that the listener and callback
 * objects can reach through the activity reference they are given.
 */
public class ProductConfigurationActivity extends AppCompatActivity {

    public FoodProduct selectedProduct;

    public View productLayout;
    public EditText instructionInput;
    public BoldCustomTextView productNameView, quantityView;
    public CustomTextView productPrice, productOldPrice, productUnit;
    public ImageView productImage, plusButton, minusButton, offerImage;
    public Button addToCartButton;
    public TextView offerTitleView;

    public AppRepository appRegistry;

    public String storeId, storeName, storeImage, storeTime, currency, discountId;

    /**
     * unitLabel starts empty so that the quantity text falls back to a bare number when the
     * language is not ar, fr or en, or when the product has no unit.
     */
    public String languageCode, unitLabel = "", offerTitle;

    public boolean isOfferApplied;

    /**
     * Chooses between the two cart-insertion paths in addToCart; nothing in this class sets it to
     * true.
     */
    public boolean isCustomized = false;

    public ProductOptions productOptions;

    public Group offerGroup;
    public TextView offerDisplayName;
    public RecyclerView offerProductsList;

    public Group basePacksGroup;
    public BasePackExpandableListView basePacksList;

    public Group typePackGroup, typePackHeaderGroup;
    public TextView typePackTitle, typePackDescription;
    public ImageView typePackCollapseIcon;
    public RecyclerView typePackList;
    public TypePack typePack;

    public Group addonGroup, addonHeaderGroup;
    public TextView addonTitle, addonDescription;
    public ImageView addonCollapseIcon;
    public RecyclerView addonList;

    public ArrayList<BasePack> basePacks;
    public ArrayList<AddonItem> addons;

    public SessionManager settings;
    public CartManager dbHelper;

    public boolean isPriceChanged;

    /**
     * quantity multiplies the unit price and drives the offer-quantity maths, cartQuantity is what
     * gets stored as food_qty, and computedQuantity holds the offered quantity for a single-option
     * offer; all start at 1.
     */
    public int quantity = 1, computedQuantity = 1, cartQuantity = 1;

    /**
     * Finishes explicitly and swaps in a slide-down exit animation in place of the default
     * transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_configuration);
        dbHelper = new CartManager(getApplicationContext());
        settings = new SessionManager(getApplicationContext());
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        languageCode = Locale.getDefault().getLanguage();

        // The repository comes from the AppRegistry singleton and is used at the end of onCreate
        // to fetch the product configuration.
        appRegistry = AppRegistry.getInstance().repository;

        // Any failure while reading extras is printed and swallowed, but the view setup below
        // dereferences selectedProduct without a check, so this screen depends on the
        // selected_product extra being present.
        try {

            if (getIntent() != null) {

                Bundle b = getIntent().getExtras();
                // A missing extras bundle throws here and lands in the catch, so none of the store
                // fields get set.
                Objects.requireNonNull(b);

                selectedProduct = b.getParcelable("selected_product");
                storeId = b.getString("store_id");

                storeName = b.getString("store_name");

                storeImage = b.getString("store_image");

                storeTime = b.getString("store_time");

                currency = b.getString("currency");

                // Read only when present; otherwise discountId stays null, and that null is what
                // gets written to restuarant_info in addToCart.
                if (getIntent().hasExtra("discount_id"))
                    discountId = b.getString("discount_id");

                // Picks the unit code and offer title for the device language; any other language
                // leaves unitLabel empty and offerTitle null, which keeps the offer badge hidden
                // below.
                switch (languageCode) {

                    case "ar":

                        if (selectedProduct.getUnit() != null)
                            unitLabel = selectedProduct.getUnit().getArabic().getCode();

                        if (selectedProduct.getOffer() != null)
                            offerTitle = selectedProduct.getOffer().getTitle().getArabic();

                        break;


                    case "fr":

                        if (selectedProduct.getUnit() != null)
                            unitLabel = selectedProduct.getUnit().getFrench().getCode();

                        if (selectedProduct.getOffer() != null)
                            offerTitle = selectedProduct.getOffer().getTitle().getFrench();

                        break;

                    case "en":

                        if (selectedProduct.getUnit() != null)
                            unitLabel = selectedProduct.getUnit().getEnglish().getCode();

                        if (selectedProduct.getOffer() != null)
                            offerTitle = selectedProduct.getOffer().getTitle().getEnglish();

                        break;

                }

                // DiscountState.productPercent is static, so this value is shared beyond this
                // screen: it is the product's percent when the offer status is "yes", and 0
                // otherwise.
                if (selectedProduct.getOfferStatus().equalsIgnoreCase("yes"))
                    DiscountState.productPercent = selectedProduct.getPercent();
                else
                    DiscountState.productPercent = 0;

            }

        } catch (Exception exception) {

            exception.printStackTrace();
        }


        productLayout = findViewById(R.id.productLAY);
        productNameView = productLayout.findViewById(R.id.item_productName);
        productPrice = productLayout.findViewById(R.id.item_productPrice);
        productOldPrice = productLayout.findViewById(R.id.item_productOldPrice);

        productImage = productLayout.findViewById(R.id.item_productIMG);
        productUnit = productLayout.findViewById(R.id.item_productUnit);
        quantityView = productLayout.findViewById(R.id.item_productQuantity);
        plusButton = productLayout.findViewById(R.id.item_PlusBTN);
        minusButton = productLayout.findViewById(R.id.item_MinusBTN);

        minusButton.setVisibility(View.VISIBLE);

        addToCartButton = findViewById(R.id.AddToCart);

        ImageView goBackBTN = findViewById(R.id.goBackBTN);

        goBackBTN.setOnClickListener(new ConfigurationBackClickListener(this));

        ConstraintLayout productOfferLAY = productLayout.findViewById(R.id.productOfferLAY);
        offerImage = productLayout.findViewById(R.id.offerIMG);
        offerTitleView = productLayout.findViewById(R.id.offerTitle);

        instructionInput = findViewById(R.id.specialInstructionNote);

        basePacksGroup = findViewById(R.id.basePacksLAY);
        basePacksList = findViewById(R.id.basePacksList);

        addonGroup = findViewById(R.id.AddonLAY);
        addonHeaderGroup = findViewById(R.id.AddonLAYHeader);
        addonList = findViewById(R.id.AddonList);
        addonTitle = findViewById(R.id.AddonLAYTitle);
        addonCollapseIcon = findViewById(R.id.AddonLAYCollapseIcon);
        addonDescription = findViewById(R.id.AddonLAYDescription);

        typePackGroup = findViewById(R.id.typePackLAY);
        typePackHeaderGroup = findViewById(R.id.typePackLAYHeader);
        typePackList = findViewById(R.id.typePackLAYList);
        typePackTitle = findViewById(R.id.typePackLAYTitle);
        typePackCollapseIcon = findViewById(R.id.typePackLAYCollapseIcon);
        typePackDescription = findViewById(R.id.typePackLAYDescription);

        offerGroup = findViewById(R.id.offerGroupConfiguration);
        offerDisplayName = findViewById(R.id.offerDisplayName);
        offerProductsList = findViewById(R.id.offerProductsList);

        productNameView.setText(selectedProduct.getName());

        // The image is loaded only for a non-empty URL; a grey rounded placeholder shows while
        // loading and the product icon on error.
        if (!selectedProduct.getImageUrl().equalsIgnoreCase(""))
            Picasso.get()
                    .load(selectedProduct.getImageUrl())
                    .placeholder(getResources().getDrawable(R.drawable.bg_grey2_round_corner, getTheme()))
                    .error(getResources().getDrawable(R.drawable.ic_product, getTheme()))
                    .into(productImage, null);

        // Formats prices with no forced decimals and at most two, so 250.0 prints as "250" and
        // 12.5 as "12.5".
        DecimalFormat df = new DecimalFormat("0");
        df.setMaximumFractionDigits(2);

        // The badge appears only when there is a non-empty localized title and the offer type is
        // not 0.
        if (offerTitle != null && !offerTitle.equalsIgnoreCase("")) {

            if (selectedProduct.getOffer().getType() != 0) {

                // Offer type 3 is a coupon
                if (selectedProduct.getOffer().getType() == 3)
                    offerImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_coupon, getTheme()));
                else
                    offerImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_offer, getTheme()));

                offerTitleView.setText(offerTitle);
                productOfferLAY.setVisibility(View.VISIBLE);

            }

        }


        // Price strings are parsed with Float.parseFloat outside the try block, so they must hold
        // decimal numbers.
        productPrice.setText(df.format(Float.parseFloat(selectedProduct.getPrice())) + " " + currency);

        // For offered products, the struck-through old price shows the actual price next to the
        // current one.
        if (selectedProduct.getOfferStatus().equalsIgnoreCase("yes")) {

            productOldPrice.setText(df.format(Float.parseFloat(selectedProduct.getActualPrice())) + " " + currency);
            productOldPrice.setPaintFlags(productOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            productOldPrice.setVisibility(View.VISIBLE);
        }

        // With a non-zero quantity-per-unit, the header gets a separator-plus-amount suffix and
        // the quantity shows quantity times that amount; for example quantity 1, qpu 500 and unit
        // "g" show "500 g".
        if (selectedProduct.getQuantityPerUnit() != 0) {

            productUnit.setText(getResources().getString(R.string.slash_separator) +
                    " " + selectedProduct.getQuantityPerUnit() + " " + unitLabel);

            productUnit.setVisibility(View.VISIBLE);

            quantityView.setText((quantity * selectedProduct.getQuantityPerUnit()) + " " + unitLabel);

        } else {

            if (!unitLabel.equalsIgnoreCase(""))
                quantityView.setText(quantity + " " + unitLabel);
            else
                quantityView.setText("" + quantity);
        }


        quantityView.setVisibility(View.VISIBLE);

        // Each listener receives this activity so it can read and change the shared fields.
        plusButton.setOnClickListener(new PlusClickListener(this));

        minusButton.setOnClickListener(new MinusClickListener(this));

        addToCartButton.setOnClickListener(new AddToCartClickListener(this));

        addonHeaderGroup.setOnClickListener(new AddonHeaderClickListener(this));

        typePackHeaderGroup.setOnClickListener(new TypePackHeaderClickListener(this));

        // Asynchronous request; ProductCallback receives the configuration response with a
        // reference to this activity.
        appRegistry.getProductConfiguration(new ProductRequest(selectedProduct.getId())).enqueue(new ProductCallback(this));
    }


    /**
     * Adds product to the cart and closes the screen. It resets the single store record, then
     * either builds a customized cart row from the selected addons, base packs and type pack, or
     * delegates to CartManager.addProduct. Next it links the chosen offer products to the cart
     * item and logs the event. The selection lists are pruned in place, so the objects serialized
     * into the row contain only the selected items.
     */
    public final void addToCart(FoodProduct product) {

        String imageurl = storeImage;

        String restName = storeName;

        String restDelivery = storeTime;

        String restId = storeId;

        String discountRestoId = discountId;

        String currency_ = currency;

        // restuarant_info holds the store of the latest add: any existing rows are removed through
        // clearTable before the current store's details are inserted.
        Cursor cursor = dbHelper.database.rawQuery("SELECT * FROM restuarant_info", null);

        cursor.moveToFirst();

        if (cursor.getCount() != 0)
            dbHelper.clearTable("restuarant_info");

        ContentValues cv = new ContentValues();
        cv.put("rest_id", restId);
        cv.put("rest_name", restName);
        cv.put("rest_imageurl", imageurl);
        cv.put("rest_delivery_time", restDelivery);
        cv.put("discount_id", discountRestoId);
        cv.put("currency", currency_);
        dbHelper.database.insert("restuarant_info", null, cv);

        cursor.close();

        if (isCustomized) { // Product customized

            // Starts from the product's current price; selected extras are added to it to form the
            // unit price.
            float productPrice = Float.parseFloat(selectedProduct.getPrice());

            ArrayList<Object> toRemoveItems;

            ArrayList<String> addonList = new ArrayList<>();

            ArrayList<String> basePackList = new ArrayList<>();

            ArrayList<String> addonNameList = new ArrayList<>();

            // Each selected addon adds its price and contributes its id and name, and unselected
            // ones are removed from addons itself, so a repeat call would see the pruned list.
            if (!addons.isEmpty()) {  // Product has addon(s) list

                toRemoveItems = new ArrayList<>();

                for (AddonItem addon : addons) {

                    if (addon.selected) {

                        productPrice += Float.parseFloat(addon.getPrice());

                        addonList.add(addon.getId()); // Collect selected addon ids

                        addonNameList.add(addon.getName());

                    } else
                        toRemoveItems.add(addon);
                }

                addons.removeAll(toRemoveItems);

            }

            // Within each base pack, unselected items are removed and selected ones add their
            // price; a pack left empty is dropped, and the others contribute their id.
            if (!basePacks.isEmpty()) { // Product has packing(s) list

                toRemoveItems = new ArrayList<>();

                BasePack basePack;

                for (Iterator<BasePack> it1 = basePacks.iterator(); it1.hasNext(); ) {

                    basePack = it1.next();

                    ArrayList<AddonItem> collaborations = basePack.getItems();

                    ArrayList<AddonItem> toRemoveOptions = new ArrayList<>();

                    for (AddonItem addon : collaborations) {

                        if (addon.selected) {

                            productPrice += Float.parseFloat(addon.getPrice());

                        } else
                            toRemoveOptions.add(addon);
                    }

                    collaborations.removeAll(toRemoveOptions);

                    if (basePack.getItems().isEmpty())
                        toRemoveItems.add(basePack);
                    else
                        basePackList.add(basePack.getId());
                }

                basePacks.removeAll(toRemoveItems);
            }

            // Collect type pack list

            if (typePack != null && !typePack.getItems().isEmpty()) {

                toRemoveItems = new ArrayList<>();

                // Loops over a copy, so the pack's own list is not modified during the loop;
                // unselected items are removed afterwards.
                for (AddonItem addon : new ArrayList<>(typePack.getItems())) {

                    if (addon.selected) {

                        // A "single" type pack replaces the product's base price
                        if (typePack.getType().equalsIgnoreCase("single")) {

                            productPrice -= Float.parseFloat(selectedProduct.getPrice());

                            if (selectedProduct.getOfferStatus().equalsIgnoreCase("yes")) {

                                selectedProduct.setActualPrice(addon.getPrice());

                                selectedProduct.setPrice("" + (Float.parseFloat(addon.getPrice())
                                        - (Float.parseFloat(addon.getPrice()) * selectedProduct.getPercent()) / 100));

                            } else
                                selectedProduct.setPrice(addon.getPrice());

                            productPrice += Float.parseFloat(selectedProduct.getPrice());

                        } else
                            productPrice += Float.parseFloat(addon.getPrice());

                    } else
                        toRemoveItems.add(addon);

                }

                typePack.getItems().removeAll(toRemoveItems);

                // Surviving type-pack items are wrapped in a BasePack and appended to basePacks,
                // so they are serialized with the base packs and their id joins basePackIds.
                if (!typePack.getItems().isEmpty()) {

                    BasePack typePackCustom = new BasePack();
                    typePackCustom.setItems(typePack.getItems());
                    typePackCustom.setId(typePack.getId());
                    typePackCustom.setName(typePack.getName());
                    typePackCustom.setDescription(typePack.getDescription());
                    typePackCustom.setType(typePack.getType());
                    basePacks.add(typePackCustom);

                    basePackList.add(typePackCustom.getId());
                }

            }

            // product_id is the current time in whole seconds, so two adds within the same second
            // get the same id.
            String productID = Long.toString(System.currentTimeMillis() / 1000);

            // The total uses quantity, while food_qty stores cartQuantity; a unit price of 410
            // with quantity 2 gives 820.0, stored as the text "820.0".
            float priceTotal = productPrice * quantity;

            String cartQuantityText = "" + cartQuantity;
            String unitPriceText = "" + productPrice;
            String instruction = instructionInput.getText().toString().trim();
            String priceTotalText = "" + priceTotal;
            String basePackIds = TextUtils.join(",", basePackList);
            String fullBasePacks = new Gson().toJson(basePacks);
            String addonIds = TextUtils.join(",", addonList);
            String addonNames = TextUtils.join(",", addonNameList);
            String fullAddons = new Gson().toJson(addons);

            // An insert failure is only printed; the method still goes on to offers, analytics and
            // finish.
            try {

                ContentValues cartValues = new ContentValues();
                cartValues.put("food_id", selectedProduct.getId());
                cartValues.put("product_id", productID);
                cartValues.put("rest_id", storeId);
                cartValues.put("food_name", selectedProduct.getName());
                cartValues.put("food_qty", cartQuantityText);
                cartValues.put("food_price", selectedProduct.getPrice());
                cartValues.put("food_actual_price", selectedProduct.getActualPrice());
                cartValues.put("food_totalprice", priceTotalText);
                cartValues.put("food_more_totalprice", unitPriceText);
                cartValues.put("product_qpu", "" + selectedProduct.getQuantityPerUnit());
                cartValues.put("product_maxQ", "" + selectedProduct.getMaxQuantity());

                if (selectedProduct.getUnit() != null) {

                    // The unit columns follow dbHelper.language rather than this activity's
                    // languageCode, and any other language leaves them unset.
                    switch (dbHelper.language) {

                        case "ar":
                            cartValues.put("product_unitC", selectedProduct.getUnit().getArabic().getCode());
                            cartValues.put("product_unitN", selectedProduct.getUnit().getArabic().getName());
                            break;

                        case "fr":
                            cartValues.put("product_unitC", selectedProduct.getUnit().getFrench().getCode());
                            cartValues.put("product_unitN", selectedProduct.getUnit().getFrench().getName());
                            break;

                        case "en":
                            cartValues.put("product_unitC", selectedProduct.getUnit().getEnglish().getCode());
                            cartValues.put("product_unitN", selectedProduct.getUnit().getEnglish().getName());
                            break;
                    }
                }

                cartValues.put("food_percent", Integer.valueOf(selectedProduct.getPercent()));
                cartValues.put("food_offer", selectedProduct.getOfferStatus());
                cartValues.put("food_more_type", "1");
                cartValues.put("food_addonlist", addonIds);
                cartValues.put("food_basepacklist", basePackIds);
                cartValues.put("instruction", instruction);
                cartValues.put("food_addons_name", addonNames);
                cartValues.put("tag", "purchased");
                cartValues.put("food_full_addon_info", fullAddons);
                cartValues.put("food_full_base_pack", fullBasePacks);
                cartValues.put("rest_name", storeName);
                cartValues.put("is_brand_food", Integer.valueOf(0));
                dbHelper.database.insert("mycart_info", null, cartValues);

            } catch (Exception exception) {

                exception.printStackTrace();
            }

        } else { // Non-customized product

            // The plain path stores the price times quantity as text, for example 250 and 3 give
            // "750.0".
            float basePrice = Float.parseFloat(product.getPrice()) * quantity;

            dbHelper.addProduct(storeId,
                    product,
                    String.valueOf(cartQuantity),
                    product.getActualPrice(),
                    instructionInput.getText().toString().trim(),
                    "" + basePrice,
                    storeName);
        }

        // This must run after the cart row is inserted, because the offer products are linked
        // through the id that getCartItemId looks up by store and product.
        if (productOptions != null) {

            int cartItemId = dbHelper.getCartItemId(storeId, selectedProduct.getId());

            ArrayList<OptionItem> optionItems = productOptions.getProducts();

            ArrayList<OptionItem> toRemoveItems = new ArrayList<>();

            for (OptionItem option : optionItems) {

                if (option.selected) {

                    // When the offer has exactly one option and it is selected, a repeatable offer
                    // grants (quantity / required) × offered using integer division; for example
                    // quantity 5, required 2 and offered 1 give 2. A non-repeatable offer grants
                    // the offered quantity. With several options, each selected one gets 1.
                    if (optionItems.size() == 1) {

                        if (productOptions.isRepeatable()) {

                            int unitMultiplier = quantity / productOptions.getRequiredQuantity();

                            computedQuantity = unitMultiplier * productOptions.getOfferedQuantity();

                        } else
                            computedQuantity = productOptions.getOfferedQuantity();

                        option.quantity = computedQuantity;

                    } else
                        option.quantity = 1;
                }

                // Options whose quantity is 0 are dropped, including a single selected option when
                // the quantity is below the required amount, for example quantity 1 with required
                // 2.
                if (option.quantity == 0)
                    toRemoveItems.add(option);
            }

            optionItems.removeAll(toRemoveItems);

            // selectedIds is built by prepending each returned id plus a comma, so ids 7 then 9
            // give "9,7," with a trailing comma.
            String customOptionLabel, selectedIds = "";

            for (OptionItem opt : optionItems) {

                customOptionLabel = "" + productOptions.getDiscount();

                dbHelper.addOfferProduct("" + cartItemId,
                        productOptions.getOfferId(),
                        storeId,
                        storeName,
                        opt,
                        customOptionLabel);

                selectedIds = dbHelper.getOfferProductIds("" + cartItemId, opt.getId()) + "," + selectedIds;
            }

            dbHelper.updateOfferProducts("" + cartItemId, selectedIds);
        }

        // The analytics event uses the product's price parsed as a double and the currency from
        // the session, not the currency extra from the intent.
        AppEventsLogger logger = AppEventsLogger.newLogger(this.getApplicationContext());
        String productId = product.getId();
        String currency = settings.getCurrency();
        double price = Double.parseDouble(product.getPrice());

        Bundle params = new Bundle();

        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, null);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, productId);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "0");
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);

        logger.logEvent("fb_mobile_add_to_cart", price, params);

        settings.setTempData(settings.getTempData());

        // Closes the screen only after all the database writes and logging above.
        finish();
    }

    /**
     * Fills the offer list with an adapter built from the offer's products, currency, discount,
     * the given quantity and the applied flag, uses a vertical layout, and makes the offer group
     * visible.
     */
    public final void showOfferProducts(ProductOptions productOptions, int quantity, boolean isOfferApplied) {

        OfferProductsAdapter adapter = new OfferProductsAdapter(
                getApplicationContext(),
                productOptions.getProducts(),
                currency,
                productOptions.getDiscount(),
                quantity,
                isOfferApplied);

        offerProductsList.setAdapter(adapter);
        offerProductsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        offerGroup.setVisibility(View.VISIBLE);

    }
}
