/*
 * Shows the products of one store category and a bottom cart bar. onCreate reads the store and
 * category from the launching intent and styles the collapsing header. It then either shows the
 * offline layout or starts a shimmer placeholder and sends a product request. Quantity changes
 * arrive in onResponse as a map, which reprices that row in the local cart database and then calls
 * updateCartView. updateCartView reads every cart row back to fill in the bar and also runs on
 * each onStart. The cart bar, its text, the session manager and the child-category flag are static
 * fields, shared by every instance of this activity.
 */
package com.lantevex.yassirfoodclient.activities;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import b.w.b.a.ProductListRequest;
import b.w.b.e.AppBarOffsetListener;
import b.w.b.e.CartClickListener;
import b.w.b.e.ProductBackClickListener;
import b.w.b.e.ProductsResponseListener;
import b.w.b.e.SubCategoriesResponseListener;
import b.w.b.f.ProductListAdapter;
import b.w.b.f.ProductRecyclerAdapter;
import app.food.client.utils.AppUtils;
import app.food.client.base.BaseActivity2;
import b.w.b.h.ResponseListener;
import app.food.client.data.CartManager;
import b.w.b.t.ApiService;
import b.w.b.t.AppRegistry;
import app.food.client.models.CartItem;
import app.food.client.session.SessionManager;
import app.food.client.helpers.NetworkChecker;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.Volley.AppController;
import com.lantevex.yassirfoodclient.textview.CustomTextView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Objects;

public class ProductListActivity extends BaseActivity2 implements ResponseListener {

    public AppBarLayout appBarLayout;
    public Toolbar toolbar;
    public ImageView headerImage;
    public ImageView goBackButton;
    public ConstraintLayout productsLayout;
    public ShimmerFrameLayout placeholderShimmer;
    public ConstraintLayout coBrandLayout;
    public ImageView brandBannerImage;
    /**
     * Static, so the view stays reachable after the activity ends until onDestroy clears it;
     * updateCartView writes to it and to cartStateText.
     */
    public static ConstraintLayout cartStateLayout;
    public static CustomTextView cartStateText;
    public View noConnectionLayout;
    public RecyclerView productRecyclerView;
    /**
     * updateCartView skips the refresh while this is null; listAdapter below follows the same
     * rule.
     */
    public ProductRecyclerAdapter recyclerAdapter;
    public ListView subCategoriesListView;
    public ProductListAdapter listAdapter;
    /**
     * Chooses both the request sent in onCreate and which adapter updateCartView notifies.
     */
    public static boolean isChildCategory;
    public ApiService apiService;
    public NetworkChecker networkChecker;
    /**
     * Only categoryImage has an initializer; the other strings stay null until onCreate reads the
     * extras, and categoryImage is overwritten by the cat_image extra whenever extras exist.
     */
    public String storeId, previousStoreName, storeImage, storeTime, selectedCategoryId,
            categoryName, categoryImage = "";
    public static SessionManager sessionManager;
    public CartManager cartDatabase;
    /**
     * Boxed and only assigned inside the extras branch, so it is null when the intent carried no
     * extras.
     */
    public Boolean scheduleOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        sessionManager = new SessionManager(getApplicationContext());
        networkChecker = new NetworkChecker(this);
        AppRegistry appRegistry = AppRegistry.getInstance();
        apiService = appRegistry.apiService;

        cartDatabase = new CartManager(getApplicationContext());

        if (getIntent().getExtras() != null) {
            storeId = getIntent().getExtras().getString("store_id");
            previousStoreName = getIntent().getExtras().getString("previous_store_name");
            storeImage = getIntent().getExtras().getString("store_image");
            storeTime = getIntent().getExtras().getString("store_time");
            selectedCategoryId = getIntent().getExtras().getString("selected_cat_id");
            categoryName = getIntent().getExtras().getString("categoryname");
            categoryImage = getIntent().getExtras().getString("cat_image");
            String ischild = getIntent().getExtras().getString("ischild");
            // Any value other than "no", in any letter case, marks a child category: "No" gives
            // false, "yes" gives true.
            isChildCategory = !ischild.equalsIgnoreCase("no");

            scheduleOrder = getIntent().getBooleanExtra("schedule_order", false);
            // A launch with schedule_order set turns off the session's order-now flag; without it
            // the flag is left as it was.
            if (sessionManager.isOrderNow() && scheduleOrder) {
                sessionManager.setOrderNow(false);
            }
        }

        appBarLayout = findViewById(R.id.app_barLAY);
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbarLAY);
        toolbar = findViewById(R.id.productList_toolbar);
        headerImage = findViewById(R.id.productList_headerIMG);
        goBackButton = findViewById(R.id.goBackBTN);
        productsLayout = findViewById(R.id.productsLAY);
        placeholderShimmer = findViewById(R.id.productsList_placeholder);
        coBrandLayout = findViewById(R.id.coBrand_LAY);
        brandBannerImage = findViewById(R.id.brand_bannerIMG);
        cartStateLayout = findViewById(R.id.cartStateLAY);
        cartStateText = findViewById(R.id.cartStateDetails);
        noConnectionLayout = findViewById(R.id.noConnectionLAY);
        productRecyclerView = findViewById(R.id.productList);
        subCategoriesListView = findViewById(R.id.subCategoriesList);

        // The title is white while expanded and black once collapsed; API 23 and up pass the theme
        // to getColor, older levels use the one-argument form.
        collapsingToolbar.setTitle(categoryName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.white, getTheme()));
        } else {
            collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.white));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.black, getTheme()));
        } else {
            collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.black));
        }
        // Offline, the header collapses and the list and cart bar give way to the no-connection
        // layout; no request is sent and the shimmer is never started.
        if (!networkChecker.isConnected()) {
            appBarLayout.setExpanded(false);
            productsLayout.setVisibility(View.GONE);
            cartStateLayout.setVisibility(View.GONE);
            noConnectionLayout.setVisibility(View.VISIBLE);
        } else {
            // An empty image URL collapses the app bar instead of showing an empty header;
            // otherwise Picasso shows a grey rounded placeholder while loading and a no-image icon
            // on error.
            if (!categoryImage.equalsIgnoreCase("")) {
                RequestCreator imageRequest = Picasso.get().load(categoryImage);
                imageRequest.placeholder(this.getApplicationContext().getResources().getDrawable(R.drawable.bg_grey2_round_corner, getApplicationContext().getTheme()));
                imageRequest.error(this.getApplicationContext().getResources().getDrawable(R.drawable.icon_no_image, getApplicationContext().getTheme()));
                imageRequest.into(headerImage, null);
            } else {
                appBarLayout.setExpanded(false);
            }
            // The placeholder starts before the request is enqueued, so it is already visible
            // while the call is pending.
            placeholderShimmer.startShimmer();
            placeholderShimmer.setVisibility(View.VISIBLE);
            // Both calls carry the same store and category ids; child categories use
            // getChildCategoryProducts with a ProductsResponseListener, others use
            // getCategoryProducts with a SubCategoriesResponseListener, each bound to this
            // activity.
            if (isChildCategory) {
                apiService.getChildCategoryProducts(new ProductListRequest(storeId, selectedCategoryId))
                        .enqueue(new ProductsResponseListener(this));
            } else {
                apiService.getCategoryProducts(new ProductListRequest(storeId, selectedCategoryId))
                        .enqueue(new SubCategoriesResponseListener(this));
            }
        }
        // The toolbar's own title is hidden because the collapsing toolbar already shows the
        // category name; requireNonNull throws if no action bar was installed.
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        goBackButton.setOnClickListener(new ProductBackClickListener(this));
        cartStateLayout.setOnClickListener(new CartClickListener(this));

        // Sent on every creation, offline path included, with the session user's id and the store
        // id.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", sessionManager.getUser().getId());
        params.put("restaurantId", storeId);
        AppUtils.trackEvent("AddItem", "nma9gm", params);

    }

    @Override
    public void onStart() {
        // Runs each time the screen becomes visible, so the bar matches the cart table on return
        // from other screens.
        super.onStart();
        updateCartView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced these static views; they are cleared only
        // while they still match this instance's views, so the newer references survive.
        if (cartStateLayout != null && cartStateLayout == findViewById(R.id.cartStateLAY)) {
            cartStateLayout = null;
        }
        if (cartStateText != null && cartStateText == findViewById(R.id.cartStateDetails)) {
            cartStateText = null;
        }
    }

    @Override
    public void onResponse(Object response) {
        if (response instanceof HashMap) {
            HashMap<?, ?> map = (HashMap<?, ?>) response;

            String foodId = map.get("id").toString();
            String quantity = map.get("value").toString();
            CartItem cartItem = cartDatabase.getCartItem(foodId);
            float updatedPrice;
            // Type "0" is priced as list price minus a percentage discount, times quantity: price
            // 200, discount 10, quantity 3 gives (200 - 10*200/100) * 3 = 540. Other types
            // multiply customPrice by quantity with no discount.
            if (cartItem.itemType.equals("0")) {

                // An empty discount becomes "0" so parseFloat does not fail on it.
                if (cartItem.discount.equals("")) {
                    cartItem.discount = "0";
                }
                float actualPrice = Float.parseFloat(cartItem.price);
                updatedPrice = actualPrice - Float.parseFloat(cartItem.discount) * actualPrice / 100;
                updatedPrice *= Integer.parseInt(quantity);
            } else {
                updatedPrice = (float) Integer.parseInt(quantity);
                updatedPrice *= Float.parseFloat(cartItem.customPrice);
            }
            // The in-memory item is updated too, but updateCartView reads only the database row
            // written below.
            cartItem.totalPrice = Float.toString(updatedPrice);
            cartItem.quantity = quantity;
            // Plain and custom rows go through separate cart-manager update methods, both given
            // the new total and quantity.
            if (cartItem.itemType.equals("0")) {
                cartDatabase.updateCartItem(cartItem.id, Float.toString(updatedPrice), quantity);
            } else {
                cartDatabase.updateCustomCartItem(cartItem.id, Float.toString(updatedPrice), quantity);
            }
            updateCartView();
        }
    }

    /**
     * Rebuilds the cart bar from the mycart_info table. It sums food_qty over all rows for the
     * count and, when that is above zero, sums food_totalprice for the amount, shown with two
     * decimals and the session currency. Rows with quantities 2 and 1 and totals 540 and 120 give
     * "3 <items text> 660.00 <currency>".
     */
    public void updateCartView() {
        String userCurrency = getSessionManager().getCurrency();
        DecimalFormat f = new DecimalFormat("0.00");
        // Strings and animations are loaded from the application context rather than from this
        // activity.
        Context context = AppController.getInstance().getApplicationContext();

        // The outer catch absorbs any other failure, such as a non-numeric food_qty, and ends the
        // update at that point.
        try {
            int cart_count = 0;
            // sum of the quantities of all cart rows
            try {
                Cursor cursor = cartDatabase.db.rawQuery("SELECT * FROM mycart_info", null);
                // On an empty table moveToFirst leaves the cursor past the end, so the count check
                // skips the loop and the count stays 0.
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    while (!cursor.isAfterLast()) {
                        cart_count += Integer.parseInt(cursor.getString(cursor.getColumnIndex("food_qty")));
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // With items in the cart, the adapter matching isChildCategory is notified first so
            // the shown list redraws against the updated cart.
            if (cart_count > 0) {
                if (isChildCategory) {
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (recyclerAdapter != null) {
                        recyclerAdapter.notifyDataSetChanged();
                    }
                }
                float total = 0.0F;
                // sum of the total prices of all cart rows
                try {
                    Cursor cursor = cartDatabase.db.rawQuery("SELECT * FROM mycart_info", null);
                    cursor.moveToFirst();
                    if (cursor.getCount() > 0) {
                        while (!cursor.isAfterLast()) {
                            total += Float.parseFloat(cursor.getString(cursor.getColumnIndex("food_totalprice")));
                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // Exactly one item uses the singular string, for example "1 <item text> 120.00
                // <currency>"; larger counts use the plural string.
                if (cart_count == 1) {
                    cartStateText.setText(
                            "1 " + context.getString(R.string.item_TXT_slash) + " " + f.format(total) + " " + userCurrency);
                } else {
                    cartStateText.setText(cart_count + " " + context.getResources().getString(R.string.items_TXT_slash) + " " + f.format(total) + " " + userCurrency);
                }
                // The slide-up plays only when the bar goes from hidden to shown, so repeated
                // updates while items remain do not replay it.
                if (cartStateLayout.getVisibility() == View.GONE) {
                    cartStateLayout.setVisibility(View.VISIBLE);
                    Animation slideUp = AnimationUtils.loadAnimation(context, R.anim.slide_up);
                    cartStateLayout.startAnimation(slideUp);
                }
            } else {
                // An empty cart hides the bar with a slide-down, again only when it changes from
                // visible to hidden.
                if (cartStateLayout.getVisibility() == View.VISIBLE) {
                    Animation slideDown = AnimationUtils.loadAnimation(context, R.anim.slide_down);
                    cartStateLayout.setVisibility(View.GONE);
                    cartStateLayout.startAnimation(slideDown);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
