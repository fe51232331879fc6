package com.food.client.activities.booking;

import com.lantevex.yassirfoodclient.activities.bookingactivities.RestuarantDetailsListScreen;
import com.like.LikeButton;
import com.like.OnLikeListener;

/** The heart of the menu: marking or unmarking the store as a favourite asks the server. */
public class LikeListener implements OnLikeListener {
    private final RestuarantDetailsListScreen activity;

    public LikeListener(RestuarantDetailsListScreen activity) {
        this.activity = activity;
    }

    @Override
    public void liked(LikeButton likeButton) {
        RestuarantDetailsListScreen.toggleFavoriteIfOnline(activity);
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        RestuarantDetailsListScreen.toggleFavoriteIfOnline(activity);
    }
}
