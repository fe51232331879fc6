package com.food.client.offers.model;

import java.util.List;

/** What a store offers: free delivery, its main offer and the list of offers. */
public class Offers {
    private boolean freeDelivery;
    private Offer offer;
    private List<OfferItem> offersList;

    public boolean isFreeDelivery() { return freeDelivery; }
    public void setFreeDelivery(boolean freeDelivery) { this.freeDelivery = freeDelivery; }
    public Offer getOffer() { return offer; }
    public void setOffer(Offer offer) { this.offer = offer; }
    public List<OfferItem> getOffersList() { return offersList; }
    public void setOffersList(List<OfferItem> offersList) { this.offersList = offersList; }
}
