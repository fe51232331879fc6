/*
 * onCreate must run before any click: it parses foodItem with Gson from the food_list_bundle
 * extra, and onClick relies on that item, on finalPrice and on the quantity text. The quantity
 * exists only as the text of quantityText and is parsed again on every click. Adding writes the
 * restaurant row first, then the food line. It then refreshes either FoodListActivity's or
 * RecommendedGridActivity's static cart views, chosen by recommended_type, and sets the cart store
 * from the session's selected store before finishing.
 */
package com.lantevex.yassirfoodclient.activities;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import b.w.b.e.FoodItemTypeToken;
import b.w.b.e.SpecialBackClickListener;
import app.food.client.utils.AppUtils;
import app.food.client.data.ActivityCallback;
import app.food.client.data.CartManager;
import app.food.client.base.BaseActivity2;
import app.food.client.models.CartFoodItem;
import app.food.client.session.SessionManager;

import com.google.gson.Gson;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.bookingactivities.FoodListActivity;
import com.lantevex.yassirfoodclient.activities.bookingactivities.RecommendedGridActivity;
import com.lantevex.yassirfoodclient.textview.BoldCustomTextView;
import com.lantevex.yassirfoodclient.textview.CustomButton;
import com.lantevex.yassirfoodclient.textview.CustomTextView;
import com.lantevex.yassirfoodclient.textview.EditTextMultiLine;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen for one food item: pick a quantity (minimum 1), then store the restaurant info and the
 * food line in the local cart and return to the calling list.
 */
public class SpecialInstructionActivity extends BaseActivity2 implements ActivityCallback, View.OnClickListener
{
    /**
     * The "" defaults hold only when the intent has no extras; a missing key inside the extras
     * makes getString return null instead.
     */
    public String foodListJson = "", storeId = "", finalPrice = "";
    public BoldCustomTextView foodNameText;
    public String storeImage = "", storeTime = "", storeName = "", recommendedType = "";
    public CustomTextView foodDescriptionText, quantityText;
    public CustomButton addItemButton;
    public CartFoodItem foodItem;
    public CartManager cartDatabase;
    public LinearLayout plusLayout, minusLayout;
    public SessionManager sessionManager;
    public RelativeLayout backLayout;

    /**
     * Upper-cases the first letter of each run of letters and leaves the rest unchanged, because
     * any non-letter ends a run: "fresh salad, x-large" becomes "Fresh Salad, X-Large", and
     * "o'neil" becomes "O'Neil".
     */
    private String capitalizeFirstLetter(String original) {
        Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(original);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(result, matcher.group(1).toUpperCase() + matcher.group(2));
        }
        return matcher.appendTail(result).toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_instruction);
        AppUtils.setupDecorView(getWindow().getDecorView(), this);
        if (getIntent().getExtras() != null) {
            storeId = getIntent().getExtras().getString("store_id");
            foodListJson = getIntent().getExtras().getString("food_list_bundle");
            finalPrice = getIntent().getExtras().getString("final_price");
            storeImage = getIntent().getExtras().getString("store_image");
            storeTime = getIntent().getExtras().getString("store_time");
            storeName = getIntent().getExtras().getString("store_name");
            recommendedType = getIntent().getExtras().getString("recommended_type");
        }

        backLayout = findViewById(R.id.activity_special_instruction_LAY_back);
        backLayout.setOnClickListener(new SpecialBackClickListener(this));

        cartDatabase = new CartManager(this);
        sessionManager = new SessionManager(this);
        foodNameText = findViewById(R.id.activity_special_instruction_TXT_food_name);
        foodDescriptionText = findViewById(R.id.activity_special_instruction_TXT_food_description);

        EditTextMultiLine specialInstruction = findViewById(R.id.activity_special_instruction_ET_insturction);

        addItemButton = findViewById(R.id.activity_special_instruction_BTN_additem);

        plusLayout = findViewById(R.id.activity_special_instruction_LAY_plus);
        minusLayout = findViewById(R.id.activity_special_instruction_LAY_minus);
        quantityText = findViewById(R.id.activity_special_instruction_TXT_quantity);

        plusLayout.setOnClickListener(this);
        minusLayout.setOnClickListener(this);
        addItemButton.setOnClickListener(this);

        Gson gson = new Gson();
        // The target type comes from FoodItemTypeToken; the parsed item fills the labels here and
        // the cart row in onClick.
        foodItem = gson.fromJson(foodListJson, new FoodItemTypeToken(SpecialInstructionActivity.this).getType());
        foodNameText.setText(foodItem.foodName);

        foodDescriptionText.setText(capitalizeFirstLetter(foodItem.description));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.activity_special_instruction_LAY_minus:
                // Minus stops at 1: "2" becomes "1", while "1" stays "1".
                String qty = quantityText.getText().toString();
                if (Integer.parseInt(qty) > 1)
                {
                    int qty1 = Integer.parseInt(qty) - 1;
                    quantityText.setText(qty1 + "");
                }
                break;

            case R.id.activity_special_instruction_LAY_plus:
                // Plus adds one with no cap checked here; maxQuantity is only copied into the cart
                // row.
                qty = quantityText.getText().toString();
                int qty2 = Integer.parseInt(qty) + 1;
                quantityText.setText(qty2 + "");
                break;

            case R.id.activity_special_instruction_BTN_additem:

                // The restaurant row is replaced before the food line is added.
                DatabaseSediments (storeImage, storeName, storeTime, storeId);

                String quantity = quantityText.getText().toString();
                // The line total is quantity times unit price: 3 x 250.5 = 751.5, passed to the
                // cart as text.
                Float sumTotal = Float.parseFloat(quantity) * Float.parseFloat(finalPrice);
                // The food line itself: quantity, its total and the instruction typed.
                cartDatabase.addToCart(storeId, foodItem.foodId, Long.toString(System.currentTimeMillis() / 1000), foodItem.foodName,
                        quantity, String.valueOf(foodItem.quantityPerUnit), String.valueOf(foodItem.maxQuantity), foodItem.unitCode,
                        foodItem.unitName, finalPrice, "0", "", "", foodItem.more, String.valueOf(sumTotal),
                        ((EditTextMultiLine) findViewById(R.id.activity_special_instruction_ET_insturction)).getText().toString().trim(),
                        "", "", "", "0", storeName, foodItem.offer);

                // "normal" in any letter case refreshes FoodListActivity; any other value,
                // including an empty one, refreshes RecommendedGridActivity.
                if (recommendedType.equalsIgnoreCase("normal"))
                {
                    FoodListActivity.refreshCartViews();
                }
                else
                {
                    RecommendedGridActivity.updateCartView();
                }

                // Records the session's selected store as the store the cart belongs to.
                sessionManager.setCartStore(sessionManager.getSelectedStore());
                finish();
                break;
        }
    }

    /**
     * Clears restuarant_info whenever it holds any row, then inserts one row for the given store
     * with null discount_id and currency.
     */
    private void DatabaseSediments(String storeimage, String storename, String deliverytime, String storeid)
    {
        String selectQuery = "SELECT * FROM restuarant_info";
        // The cursor serves only for its row count and is closed after the insert.
        Cursor c = cartDatabase.db.rawQuery(selectQuery, null);
        c.moveToFirst();
        if (c.getCount() != 0)
        {
            cartDatabase.clearTable("restuarant_info");
        }
        ContentValues values = new ContentValues();
        values.put("rest_id", storeid);
        values.put("rest_name", storename);
        values.put("rest_imageurl", storeimage);
        values.put("rest_delivery_time", deliverytime);
        values.put("discount_id", (String) null);
        values.put("currency", (String) null);
        cartDatabase.db.insert("restuarant_info", null, values);
        c.close();
    }
}
