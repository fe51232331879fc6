/*
 * Shows the products of the restaurant stored in the session. onCreateView binds the views and
 * posts that restaurant's id to the co-brand product endpoint. The reply goes to a ProductCallback
 * holding this fragment. showProducts is the static hook that swaps between the product list and
 * the empty layout. It needs the views that onCreateView has bound.
 */
package com.lantevex.yassirfoodclient.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import common.app.core.adapter.ProductAdapter;
import common.app.core.listener.BackClickListener;
import common.app.core.listener.ProductCallback;
import app.food.client.base.BaseFragment;
import common.app.core.callback.FragmentCallback;
import common.app.core.model.Product;

import com.android.volley.Request;
import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.textview.BoldCustomTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class CoBrandProductFragment extends BaseFragment implements FragmentCallback {
    public ProductAdapter adapter;
    public String restaurantId, restaurantName;
    public View rootView;
    public ArrayList<Product> products;
    public BoldCustomTextView titleView;
    public ConstraintLayout emptyLayout;
    public ListView productList;
    public ImageView backButton;
    public String title = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_cobrand_product, container, false);
        // The session must already hold a restaurant; its id and name are read directly, with no
        // null check.
        restaurantId = getSessionManager().getRestaurant().id;
        restaurantName = getSessionManager().getRestaurant().name;
        productList = (ListView) rootView.findViewById(R.id.activity_cobrand_product_list);
        backButton = (ImageView) rootView.findViewById(R.id.activity_cobrand_product_IMG_back);
        emptyLayout = (ConstraintLayout) rootView.findViewById(R.id.activity_cobrand_product_LAY_empty);
        // Starts empty and is not filled here; the displayed list arrives through showProducts.
        products = new ArrayList<>();
        titleView = (BoldCustomTextView) rootView.findViewById(R.id.activity_cobrand_product_Title);
        HashMap<String, String> params = new HashMap<>();
        params.put("restaurant_id", restaurantId);
        Log.e("PARAM", params.toString());
        // Fired on every view creation, so recreating the view fetches the products again.
        getApiRequest().sendRequest(getString(R.string.BASE_URL) + getString(R.string.RESTUARANT_CoBrand_PRODUCT), Request.Method.POST, params, new ProductCallback(this));

        backButton.setOnClickListener(new BackClickListener(this));

        return rootView;
    }

    public static final int DEFAULT_FLAG = 0;


    /**
     * Static, so the target fragment is passed in explicitly. The raw list goes straight to the
     * adapter, and a null list throws at size().
     */
    public static void showProducts(CoBrandProductFragment cobrandProductFragment, ArrayList products) {

        if (products.size() > 0) {
            cobrandProductFragment.emptyLayout.setVisibility(View.GONE);

            // A new adapter is built on each call, with the fragment as its FragmentCallback, and
            // replaces any earlier one.
            cobrandProductFragment.adapter = new ProductAdapter(cobrandProductFragment.getActivity(), products, cobrandProductFragment);
            cobrandProductFragment.productList.setAdapter(cobrandProductFragment.adapter);
            cobrandProductFragment.productList.setVisibility(View.VISIBLE);
        } else {
            // Zero products: only the empty layout is visible.
            cobrandProductFragment.emptyLayout.setVisibility(View.VISIBLE);
            cobrandProductFragment.productList.setVisibility(View.GONE);
        }
    }
}
