/*
 * Keeps the last Offers and the last Discount it was given in separate fields. It rebuilds the
 * whole text from both on each update and again when the view is created. So the two can arrive in
 * any order, a later one of a kind replaces the earlier, and values given before the view exists
 * are shown once onCreateView runs.
 */
package com.food.client.offers.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.food.client.base.BaseFragment;

import com.food.client.offers.model.Discount;
import com.food.client.offers.model.OfferItem;
import com.food.client.offers.model.Offers;
import com.lantevex.yassirfoodclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The offers strip of a restaurant's menu: free delivery, the store's offers and its discount,
 * one a line; hidden while there is none.
 */
public class OffersFragment extends BaseFragment {
    private TextView offersText;
    private Offers offers;
    private Discount discount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offers, container, false);
        offersText = view.findViewById(R.id.fragment_offers_TXT);
        show();
        return view;
    }

    @Override
    public void updateOffers(Offers offers) {
        this.offers = offers;
        show();
    }

    @Override
    public void updateOffers(Discount discount) {
        this.discount = discount;
        show();
    }

    private void show() {
        if (offersText == null) return;
        // Lines go in this order: free delivery, main offer title, list titles, discount title;
        // null titles are skipped. For example, free delivery true, a null main offer, one list
        // item "2 for 1" and a discount "10%" give three lines.
        List<String> lines = new ArrayList<>();
        if (offers != null) {
            if (offers.isFreeDelivery()) lines.add(getString(R.string.offers_free_delivery));
            if (offers.getOffer() != null && offers.getOffer().title != null) lines.add(offers.getOffer().title);
            if (offers.getOffersList() != null) {
                for (OfferItem item : offers.getOffersList()) {
                    if (item.title != null) lines.add(item.title);
                }
            }
        }
        if (discount != null && discount.getTitle() != null) lines.add(discount.getTitle());
        offersText.setText(android.text.TextUtils.join("\n", lines));
        offersText.setVisibility(lines.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
