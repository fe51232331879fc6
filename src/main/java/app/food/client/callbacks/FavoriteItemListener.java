package app.food.client.callbacks;

/** Marks the screen that hosts the favourites list (passed to FavoritesAdapter). */
public interface FavoriteItemListener {
}
