/*
 * Lets the user pick add-ons and a quantity for one food item, then writes the result into the
 * local cart. onCreate reads the item's details from the intent, works out a discount when
 * offer_status is "yes", and posts food_id to the add-ons endpoint with an AddonsResponseHandler
 * bound to this activity; the static showAddons binds a list of packs to an adapter with every
 * group expanded. onClick changes the quantity within the allowed maximum or closes at one. The
 * add-item tap walks the adapter's packs, adds selected add-on prices to the unit price, rewrites
 * the restaurant_info table, stores the cart row, logs an add-to-cart event and finishes with
 * result 101. showMessage shows a dialog whose OK button goes to MessageDialogCallback.
 */
package com.lantevex.yassirfoodclient.activities.bookingactivities;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.food.client.activities.booking.AddonChildClickListener;
import app.food.client.activities.booking.AddonsResponseHandler;
import app.food.client.activities.booking.MessageDialogCallback;
import app.food.client.adapters.AddonsAdapter;
import app.food.client.base.BaseActivity2;
import app.food.client.data.ActivityCallback;
import app.food.client.data.CartManager;
import app.food.client.models.AddonItem;
import app.food.client.models.BasePack;
import com.android.volley.Request;
import app.food.client.network.ApiRequest;
import app.food.client.offers.DiscountState;
import app.food.client.session.SessionManager;
import app.food.client.helpers.LoadingDialog;

import com.afollestad.materialdialogs.MaterialDialog;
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
import java.util.List;

public class CartAddonActvity extends BaseActivity2 implements ActivityCallback, View.OnClickListener {
	public String foodId = "";
	/**
	 * Stays "normal" in this class, so onCreate always shows the loading dialog.
	 */
	public String mode = "normal";
	public String storeId = "";
	public RelativeLayout backLayout;
	public RelativeLayout specialLayout;
	public LoadingDialog progressDialog;
	// Holds the AddOns Data
	public ArrayList<BasePack> addons = null;
	public String foodName = "";
	public String foodPrice = "";
	public String restaurantId = "";
	public String moreType = "";
	/**
	 * Starts at 0 and gains only the prices of selected "addons" items, never the base food price.
	 */
	public Float totalPrice = 0.0f;
	/**
	 * Reset to the base food price on each add-item tap, then raised by each selected add-on
	 * price.
	 */
	public Float unitPrice = 0.0f;

	public String storeImage = "";
	public String storeTime = "";
	public String storeName = "";
	public String offerStatus = "";
	public String unitName = "";
	public String unitCode = "";
	public boolean hasOffer = false;
	/**
	 * quantityUnit is the amount in one unit; 0 turns off unit scaling and the unit label.
	 * maxQuantity 0 means no limit.
	 */
	public int quantityUnit = 0;
	public int maxQuantity = 0;
	// Layout Item
	public ExpandableHeightListView addonsList;
	// Button
	public CustomButton addItemButton;
	// TextView
	public CustomTextView quantityText;
	public BoldCustomTextView foodNameText;
	public BoldCustomTextView priceText;
	public BoldCustomTextView addonsText;
	public BoldCustomTextView addonsPriceText;
	public EditTextMultiLine instructionsInput;
	// Items
	public int quantity = 1;
	// Adapter
	public AddonsAdapter addonsAdapter;
	public CartManager dbHelper;
	// Button layout
	public LinearLayout plusLayout;
	public LinearLayout minusLayout;
	// Session
	public SessionManager userSession;

	public ApiRequest httpRequest;
	public Context context;

	/**
	 * Stays 0 unless offer_status is "yes". It is computed once from the base price, not from
	 * add-ons or quantity.
	 */
	public Float discount=0.0f;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_addons);

		// If the intent has no extras, getExtras() returns null and the resulting exception is
		// caught, so every field keeps its default. A missing offer_status also throws here, so no
		// discount is computed.
		try {
			if (getIntent() != null) {
				foodId = getIntent().getExtras().getString("seleted_foodid");
				foodId = getIntent().getExtras().getString("seleted_foodid");
				foodName = getIntent().getExtras().getString("seleted_foodname");
				foodPrice = getIntent().getExtras().getString("seleted_food_price");
				quantityUnit = getIntent().getExtras().getInt("quantity_unit");
				maxQuantity = getIntent().getExtras().getInt("max_quantity");
				unitCode = getIntent().getExtras().getString("unit_code");
				unitName = getIntent().getExtras().getString("unit_name");
				restaurantId = getIntent().getExtras().getString("store_id");
				moreType = getIntent().getExtras().getString("seleted_moretype");
				getIntent().getExtras().getString("previous_store_name");
				getIntent().getExtras().getString("offer_percent");
				getIntent().getExtras().getString("actual_price");
				storeImage = getIntent().getExtras().getString("store_image");
				storeTime = getIntent().getExtras().getString("store_time");
				storeName = getIntent().getExtras().getString("store_name");
				offerStatus = getIntent().getExtras().getString("offer_status");
				if (offerStatus.equalsIgnoreCase("yes")) {
					Float totalDiscount=Float.parseFloat(foodPrice);
					// Price times the integer part of the shared discount percent, over 100. For a
					// price of 250 and a percent of 10, the discount is 25.0. A percent of 12.5
					// counts as 12.
					discount=(totalDiscount*DiscountState.discountPercent.intValue())/100;


				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Called Back Layout
		backLayout = (RelativeLayout) findViewById(R.id.activity_food_addons_LAY_back);

		try {
			backLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Starts empty; showAddons binds the list it is given, not this field.
		addons = new ArrayList<BasePack>();

		// Cart database
		dbHelper = new CartManager(this);
		// Session
		userSession = new SessionManager(this);
		context = this;
		
		// AddOns List View
		addonsList = (ExpandableHeightListView) findViewById(R.id.activity_food_addons_LV_addons);
		// Button
		addItemButton = (CustomButton) findViewById(R.id.activity_food_addons_BTN_additem);
		// Layout
		plusLayout = (LinearLayout) findViewById(R.id.activity_food_addons_LAY_plus);
		minusLayout = (LinearLayout) findViewById(R.id.activity_food_addons_LAY_minus);
		// TextView
		quantityText = (CustomTextView) findViewById(R.id.activity_food_addons_TXT_quantity);
		foodNameText = (BoldCustomTextView) findViewById(R.id.activity_food_addons_TXT_foodname);
		priceText = (BoldCustomTextView) findViewById(R.id.activity_food_addons_TXT_price);
		addonsText = (BoldCustomTextView) findViewById(R.id.activity_food_addons_TXT_addons);
		// Special Instruction
		specialLayout = (RelativeLayout) findViewById(R.id.layout_inflate_addon_child_list_item_LAY_special);
		addonsPriceText = (BoldCustomTextView) findViewById(R.id.activity_food_addons_TXT_addons_price);
		instructionsInput = (EditTextMultiLine) findViewById(R.id.activity_food_addons_ET_insturction);
		// Progress Dialog
		if (mode.equalsIgnoreCase("normal")) {
			progressDialog = new LoadingDialog(this);
			if (!progressDialog.isShowing())
				progressDialog.show();
		}
		// Request parameters for the addons of the selected food
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("food_id", foodId);
		// Fetch the addons
		httpRequest = new ApiRequest(this);
		// Sent without a connectivity check. If the call fails, addonsAdapter stays null and
		// add-item falls back to an empty pack list.
		httpRequest.sendRequest(getString(R.string.BASE_URL) + getString(R.string.FOOD_ADDONS_URL), Request.Method.POST,params, new AddonsResponseHandler(this));

		try {
			// Button Listener
			plusLayout.setOnClickListener(this);
			minusLayout.setOnClickListener(this);
			addItemButton.setOnClickListener(this);
			specialLayout.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			decimalFormat.setMaximumFractionDigits(2);
			foodNameText.setText(foodName);
			priceText.setText(userSession.getCurrency() + " " + decimalFormat.format(Float.parseFloat(foodPrice)));
			// The unit label appears only when both a unit size and a unit code are present;
			// otherwise the layout's own text stays.
			if (quantityUnit != 0 && !unitCode.equals("")) {
				quantityText.setText(quantityUnit + " " + unitCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		instructionsInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	// Shows the addons groups fully expanded
	public static void showAddons(CartAddonActvity actvity, ArrayList list) {
		// An empty list leaves addonsAdapter null and the list view unbound.
		if (list.size()>0) {
			// Setting Adapter
			// Values including
			// SubAdapter Values
			actvity.addonsAdapter = new AddonsAdapter(actvity, list, actvity.userSession.getCurrency(),0,0);
			actvity.addonsList.setAdapter(actvity.addonsAdapter);
			actvity.addonsList.setExpanded(true);
			// Expands every group once at bind time, so all add-on choices are visible without
			// tapping.
			for(int i=0; i < actvity.addonsAdapter.getGroupCount(); i++)
				actvity.addonsList.expandGroup(i);
			// On Group Click Listener for Expandable
			// list items
			actvity.addonsList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
					// Returning false leaves the event unhandled, so the view still applies its
					// default collapse and expand on a group tap.
					return false;
				}
			});
			// On Child Item Click Listener
			actvity.addonsList.setOnChildClickListener(new AddonChildClickListener(actvity, list));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Plus Layout
			case R.id.activity_food_addons_LAY_plus:
				// The quantity this food already has in the cart counts toward the limit. A
				// non-numeric value makes Integer.parseInt throw.
				int cartQuantity = Integer.parseInt(dbHelper.getFoodQuantity(foodId));
				if(maxQuantity == 0){
					quantity++;
				}
				else{
					// Checks (cart + quantity + 1) × unit against the max. With cart 2, quantity
					// 1, unit 500 and max 2000, (2+2)×500 = 2000 is allowed. The next tap gives
					// (2+3)×500 = 2500, so it shows the toast and leaves quantity unchanged.
					int tempUnit = quantity + 1;
					int tempQuantity = (cartQuantity + tempUnit);
					if(quantityUnit != 0){
						tempQuantity = tempQuantity * quantityUnit;
					}
					if(tempQuantity <= maxQuantity){
						quantity++;
					}
					else{
						Toast toast = Toast.makeText(context, context.getResources().getString(R.string.max_quantity_reached)+"", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
						toast.show();
					}
				}
				// Shows the total amount, not the unit count: with unit 500 and quantity 2 the
				// label reads 1000 followed by the unit code.
				if (quantityUnit != 0 && !unitCode.equals("")) {
					quantityText.setText("" + quantityUnit * quantity + " " + unitCode);
				} else {
					quantityText.setText(quantity + "");
				}
				break;
			// minus Layout
			case R.id.activity_food_addons_LAY_minus:
				// At quantity 1 the minus button closes the screen with a slide-down animation
				// instead of going to 0.
				if (quantity > 1) {
					quantity--;
					if (quantityUnit != 0 && !unitCode.equals("")) {
						quantityText.setText("" + quantityUnit * quantity + " " + unitCode);
					} else {
						quantityText.setText(quantity + "");
					}
				} else {
					finish();
					overridePendingTransition(R.anim.no_change, R.anim.slide_down);
				}
				break;
			// Add Item
			case R.id.activity_food_addons_BTN_additem:

				Float subPrice = 0.0f;
				unitPrice = Float.parseFloat(foodPrice);

				System.out.println("total price ==== " + totalPrice);
				System.out.println("total discount price ==== " + foodPrice);

				List<String> addOnName = new ArrayList<String>();
				List<String> productName = new ArrayList<String>();
				List<String> addOnIds = new ArrayList<String>();
				List<AddonItem> addons_data = new ArrayList<AddonItem>();
				List<BasePack> addPack = new ArrayList<BasePack>();
				// Reads the selections held by the adapter. With no adapter, the loops below do
				// nothing and only the base price is stored.
				ArrayList<BasePack> packs = addonsAdapter != null ? addonsAdapter.packs : new ArrayList<BasePack>();

				for (int i = 0; i < packs.size(); i++) {
					BasePack pack = new BasePack();
					// Items in "addons" packs add their name, id and details to the lists. Only a
					// non-empty price string is added to both totalPrice and unitPrice.
					if (packs.get(i).type.equalsIgnoreCase("addons")) {
						for (int j = 0; j < packs.get(i).items.size(); j++) {
							if (packs.get(i).items.get(j).selected) {
								AddonItem menu = new AddonItem();
								addOnName.add(packs.get(i).items.get(j).name);
								addOnIds.add(packs.get(i).items.get(j).id);
								if (!packs.get(i).items.get(j).price.equalsIgnoreCase("")) {
									totalPrice += Float.parseFloat(packs.get(i).items.get(j).price);
									unitPrice += Float.parseFloat(packs.get(i).items.get(j).price);
								}
								menu.name = packs.get(i).items.get(j).name;
								menu.description = packs.get(i).items.get(j).description;
								menu.price = packs.get(i).items.get(j).price;
								menu.id = packs.get(i).items.get(j).id;
								addons_data.add(menu);
							}
						}
					} else {

						// Items in other pack types carry no price. Their names and ids go to
						// productName and addOnIds, and an item is copied into the pack only when
						// its packId equals the pack's id.
						ArrayList<AddonItem> addons_two = new ArrayList<AddonItem>();
						for (int j = 0; j < packs.get(i).items.size(); j++) {
							if (packs.get(i).items.get(j).selected) {
								productName.add(packs.get(i).items.get(j).name);
								addOnIds.add(packs.get(i).items.get(j).id);

								if(packs.get(i).id.equalsIgnoreCase(packs.get(i).items.get(j).packId)) {
									pack.type = packs.get(i).type;
									pack.id = packs.get(i).id;
									pack.name = packs.get(i).name;

									AddonItem new_pack_2 = new AddonItem();

									new_pack_2.name = packs.get(i).items.get(j).name;
									new_pack_2.id = packs.get(i).items.get(j).id;

									addons_two.add(new_pack_2);
								}
								pack.items = addons_two;

							}
						}
						// A BasePack is appended for every non-addons pack, even when none of its
						// items is selected. That entry is then a new BasePack with no fields set
						// from the pack.
						addPack.add(pack);
					}
				}
				String storeImageUrl = storeImage;
				String storeTitle = storeName;
				String storeProgressTime = storeTime;
				String store_id = restaurantId;
				// Replace the stored restaurant info with the current store
				Cursor cursor = dbHelper.database.rawQuery("SELECT * FROM restuarant_info", null);
				cursor.moveToFirst();
				if (cursor.getCount() != 0) {
					dbHelper.clearTable("restuarant_info");
				}
				ContentValues values = new ContentValues();
				values.put("rest_id", store_id);
				values.put("rest_name", storeTitle);
				values.put("rest_imageurl", storeImageUrl);
				values.put("rest_delivery_time", storeProgressTime);
				values.put("discount_id", (String) null);
				values.put("currency", (String) null);
				dbHelper.database.insert("restuarant_info", null, values);
				cursor.close();
				// Cart timestamp in whole seconds since the epoch, stored as a string.
				String cartDate = Long.toString(System.currentTimeMillis() / 1000);

				// Quantity times the price with add-ons. A base of 250 plus add-ons of 30 at
				// quantity 2 gives 560.0.
				subPrice = quantity * unitPrice;

				// The selection lists are stored as JSON arrays via Gson. The discount is passed
				// as computed in onCreate, without scaling by quantity.
				dbHelper.addToCart(restaurantId, foodId, cartDate,
						foodName, "" + quantity,quantityUnit + "",
						maxQuantity+"", unitCode, unitName, unitPrice + "",
						totalPrice + "", new Gson().toJson(addOnName),
						new Gson().toJson(productName), moreType, subPrice + "",
						instructionsInput.getText().toString(),
						new Gson().toJson(addOnIds), new Gson().toJson(addons_data), new Gson().toJson(addPack),
						discount+"",storeName,offerStatus);


				userSession.setCartId(userSession.getCartId());

				// Logs the standard add-to-cart app event, with the food id, moreType, the session
				// currency and subPrice as the value.
				AppEventsLogger logger = AppEventsLogger.newLogger(context);

				String contentId =foodId;
				String contentType = moreType;
				String currency = userSession.getCurrency();

				Bundle parameters = new Bundle();

				parameters.putString("fb_content", null);
				parameters.putString("fb_content_id", contentId);
				parameters.putString("fb_content_type", contentType);
				parameters.putString("fb_currency", currency);
				logger.logEvent("fb_mobile_add_to_cart", (double) subPrice, parameters);

				// Result code 101 tells the caller that an item was added; minus-at-one and back
				// return without it.
				setResult(101, new Intent());
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * The dialog cannot be dismissed by back or by touching outside it, so the OK button is the
	 * only exit, and it is handled by MessageDialogCallback with the activity. Any exception while
	 * building it is only logged.
	 */
	public static void showMessage(CartAddonActvity actvity, Context context, String message) {
		try {
			MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
			builder.content(message);
			builder.positiveText(context.getResources().getString(R.string.dialog_ok));
			builder.title(context.getResources().getString(R.string.dialog_sorry));
			builder.cancelable(false);
			builder.canceledOnTouchOutside(false);
			builder.positiveColor(context.getResources().getColor(R.color.colorAccent));
			builder.onPositive(new MessageDialogCallback(actvity));
			builder.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
