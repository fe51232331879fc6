/*
 * Shows the local cart as a read-only list and sends checkout to the delivery address screen. The
 * view is inflated once in onCreateView and kept in root. onResume then rebuilds the whole display
 * from the cart manager each time the tab comes back, so changes made on other screens appear
 * without any listener. The empty message and the content block are toggled as a pair, so exactly
 * one of them is visible.
 */
package com.lantevex.yassirfoodclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.food.client.base.BaseFragment;
import app.food.client.models.CartItem;

import com.lantevex.yassirfoodclient.R;
import com.lantevex.yassirfoodclient.activities.bookingactivities.ChangeAddressActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The home screen's cart tab: the local cart's restaurant, its lines with their quantities and the
 * total; checkout goes on to the delivery address (ChangeAddressActivity), then the card screens.
 */
public class CartFragment extends BaseFragment {
    /**
     * Kept from onCreateView so that onResume, which the fragment lifecycle runs after it, can
     * reach the views.
     */
    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_cart, container, false);
        root.findViewById(R.id.fragment_cart_BTN_checkout).setOnClickListener(
                v -> startActivity(new Intent(requireContext(), ChangeAddressActivity.class)));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList<CartItem> items = getCartManager().getCartItems();
        root.findViewById(R.id.fragment_cart_TXT_empty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.fragment_cart_LAY_content).setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        DecimalFormat money = new DecimalFormat("0.00");
        String currency = getSessionManager().getCurrency();
        ArrayList<String> lines = new ArrayList<>();
        double total = 0;
        for (CartItem item : items) {
            // totalPrice is already the line's total, held as a decimal string, and parseDouble
            // throws on text that is not a number. Example: lines "12.50" and "3" sum to 15.5,
            // which the 0.00 format prints as 15.50.
            double lineTotal = Double.parseDouble(item.totalPrice);
            total += lineTotal;
            lines.add(item.quantity + " x " + item.foodName + "   " + currency + " " + money.format(lineTotal));
        }
        ((TextView) root.findViewById(R.id.fragment_cart_TXT_restaurant)).setText(getCartManager().getRestaurant().name);
        ((ListView) root.findViewById(R.id.fragment_cart_LV)).setAdapter(
                new ArrayAdapter<>(requireContext(), R.layout.item_cart_line, lines));
        ((TextView) root.findViewById(R.id.fragment_cart_TXT_total)).setText(
                getString(R.string.item_TXT_to_pay) + " " + currency + " " + money.format(total));
    }
}
