package app.food.client.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.food.client.models.CartItem;
import app.food.client.models.CartRestaurant;

import com.lantevex.yassirfoodclient.ui.model.DarkStoreProduct;

import b.w.b.a.FoodProduct;
import b.w.b.a.OptionItem;

import java.util.ArrayList;

/**
 * The local cart in the app's SQLite file rte_db.db: table restuarant_info holds the store of
 * the cart (one row), table mycart_info one row per food line, and recent_address_info the
 * addresses searched lately. The screens also read and write these tables through
 * {@link #database}.
 */
public class CartManager {
    public static final String DATABASE_NAME = "rte_db.db";
    public static final String TABLE_RESTAURANT = "restuarant_info";
    public static final String TABLE_CART = "mycart_info";
    public static final String TABLE_RECENT_ADDRESS = "recent_address_info";
    public static final String TABLE_DELIVERY_LOCATION = "delivery_location_info";

    public String logTag = CartManager.class.getSimpleName();
    public Context context;
    public SQLiteOpenHelper dbHelper;
    public SQLiteDatabase database;
    /** The same database, as the product list and the instruction screen call it. */
    public SQLiteDatabase db;
    public DatabaseRecovery databaseRecovery = new DatabaseRecovery();
    /** The app's language (ar, fr, en): which unit names a product line keeps. */
    public String language = java.util.Locale.getDefault().getLanguage();

    public CartManager(Context context) {
        this.context = context;
        this.dbHelper = new CartDbHelper(context);
        this.database = dbHelper.getWritableDatabase();
        this.db = database;
    }

    /** Opens the database anew (its tables made again) after its file was deleted as unreadable. */
    public class DatabaseRecovery {
        public void recover() {
            dbHelper.close();
            database = dbHelper.getWritableDatabase();
            db = database;
        }
    }

    static final class CartDbHelper extends SQLiteOpenHelper {
        CartDbHelper(Context context) {
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            // The file may be the copy of the bundled database, which lacks the cart tables.
            if (!db.isReadOnly()) {
                createTables(db);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        private static void createTables(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_RESTAURANT + " (rest_id TEXT, rest_name TEXT,"
                    + " rest_imageurl TEXT, rest_delivery_time TEXT, discount_id TEXT, currency TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CART + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " food_id TEXT, product_id TEXT, rest_id TEXT, food_name TEXT, food_qty TEXT,"
                    + " food_price TEXT, food_actual_price TEXT, food_totalprice TEXT, food_more_totalprice TEXT,"
                    + " product_qpu TEXT, product_maxQ TEXT, product_unitC TEXT, product_unitN TEXT,"
                    + " food_percent TEXT, food_offer TEXT, food_more_type TEXT, food_addonlist TEXT,"
                    + " food_basepacklist TEXT, instruction TEXT, food_addons_name TEXT, tag TEXT,"
                    + " food_full_addon_info TEXT, food_full_base_pack TEXT, rest_name TEXT, is_brand_food TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_RECENT_ADDRESS
                    + " (latitude TEXT, longitude TEXT, address TEXT, locality TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DELIVERY_LOCATION
                    + " (latitude TEXT, longitude TEXT, address TEXT, type TEXT)");
        }
    }

    /**
     * Adds one food line to mycart_info.
     */
    public void addToCart(String restId, String foodId, String tag, String foodName, String quantity,
                          String quantityPerUnit, String maxQuantity, String unitCode, String unitName,
                          String unitPrice, String addonsTotal, String addonIds, String basePackIds,
                          String moreType, String totalPrice, String instruction, String addonNames,
                          String addonsInfo, String basePacksInfo, String discount, String storeName,
                          String offerStatus) {
        ContentValues values = new ContentValues();
        values.put("rest_id", restId);
        values.put("food_id", foodId);
        values.put("tag", tag);
        values.put("food_name", foodName);
        values.put("food_qty", quantity);
        values.put("product_qpu", quantityPerUnit);
        values.put("product_maxQ", maxQuantity);
        values.put("product_unitC", unitCode);
        values.put("product_unitN", unitName);
        values.put("food_price", unitPrice);
        values.put("food_more_totalprice", addonsTotal);
        values.put("food_addonlist", addonIds);
        values.put("food_basepacklist", basePackIds);
        values.put("food_more_type", moreType);
        values.put("food_totalprice", totalPrice);
        values.put("instruction", instruction);
        values.put("food_addons_name", addonNames);
        values.put("food_full_addon_info", addonsInfo);
        values.put("food_full_base_pack", basePacksInfo);
        values.put("food_percent", discount);
        values.put("rest_name", storeName);
        values.put("food_offer", offerStatus);
        database.insert(TABLE_CART, null, values);
    }

    /** Every line of the cart, oldest first. */
    public ArrayList<CartItem> getCartItems() {
        ArrayList<CartItem> items = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_CART + " ORDER BY id", null);
        try {
            while (cursor.moveToNext()) {
                CartItem item = new CartItem();
                item.foodId = text(cursor, "food_id");
                item.foodName = text(cursor, "food_name");
                item.instruction = text(cursor, "instruction");
                item.quantity = text(cursor, "food_qty");
                item.price = text(cursor, "food_price");
                item.totalPrice = text(cursor, "food_totalprice");
                item.unitCode = text(cursor, "product_unitC");
                item.unitName = text(cursor, "product_unitN");
                item.quantityPerUnit = number(text(cursor, "product_qpu"));
                item.maxQuantity = number(text(cursor, "product_maxQ"));
                item.addonsJson = text(cursor, "food_addonlist");
                item.basePacksJson = text(cursor, "food_full_base_pack");
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /** The same lines, as the food list reads them. */
    public ArrayList<CartItem> getFoodItems() {
        return getCartItems();
    }

    /** The same total, as the addons screen reads it. */
    public String getCartQuantity(String foodId) {
        return getFoodQuantity(foodId);
    }

    /** Total quantity of one food over its cart lines, "0" when it is not in the cart. */
    public String getFoodQuantity(String foodId) {
        int total = 0;
        Cursor cursor = database.rawQuery("SELECT food_qty FROM " + TABLE_CART + " WHERE food_id = ?",
                new String[]{foodId});
        try {
            while (cursor.moveToNext()) {
                total += number(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return String.valueOf(total);
    }

    /** Sets quantity and line total of a food's cart line. */
    public void updateCartItem(String foodId, String totalPrice, String quantity) {
        ContentValues values = new ContentValues();
        values.put("food_totalprice", totalPrice);
        values.put("food_qty", quantity);
        database.update(TABLE_CART, values, "food_id = ?", new String[]{foodId});
    }

    /** A food's newest cart line (offered products aside), null when the food is not in the cart. */
    public CartItem getCartItem(String foodId) {
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_CART + " WHERE food_id = ? AND tag IS NOT 'offer' ORDER BY id DESC",
                new String[]{foodId});
        try {
            if (!cursor.moveToFirst()) return null;
            CartItem item = new CartItem();
            item.id = foodId;
            item.foodId = foodId;
            item.itemType = "1".equals(text(cursor, "food_more_type")) ? "1" : "0";
            String actualPrice = text(cursor, "food_actual_price");
            item.price = actualPrice != null ? actualPrice : text(cursor, "food_price");
            item.discount = text(cursor, "food_percent") != null ? text(cursor, "food_percent") : "";
            item.customPrice = text(cursor, "food_more_totalprice");
            item.quantity = text(cursor, "food_qty");
            item.totalPrice = text(cursor, "food_totalprice");
            return item;
        } finally {
            cursor.close();
        }
    }

    /** Sets quantity and line total of a food's newest configured line. */
    public void updateCustomCartItem(String foodId, String totalPrice, String quantity) {
        ContentValues values = new ContentValues();
        values.put("food_totalprice", totalPrice);
        values.put("food_qty", quantity);
        database.update(TABLE_CART, values, "id = (SELECT MAX(id) FROM " + TABLE_CART + " WHERE food_id = ? AND tag IS NOT 'offer')",
                new String[]{foodId});
    }

    public void deleteCartItem(String foodId) {
        database.delete(TABLE_CART, "food_id = ?", new String[]{foodId});
    }

    /**
     * Id of a product's newest cart line for a store (its food_id: a configured product's line
     * has a product_id of its own), -1 when the product is not in the cart.
     */
    public int getCartItemId(String storeId, String productId) {
        Cursor cursor = database.rawQuery("SELECT id FROM " + TABLE_CART + " WHERE rest_id = ? AND food_id = ? AND tag IS NOT 'offer' ORDER BY id DESC",
                new String[]{storeId, productId});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Adds one unit of a dark-store product to the cart, at its price less its discount when it
     * has one ("yes": price - price * percentage / 100).
     */
    public void addProduct(String storeId, DarkStoreProduct product, String storeName) {
        float price = Float.parseFloat(product.price);
        if ("yes".equals(product.hasDiscount)) {
            price = price - price * Float.parseFloat(product.discountPercentage) / 100;
        }
        ContentValues values = new ContentValues();
        values.put("rest_id", storeId);
        values.put("food_id", product.id);
        values.put("product_id", product.id);
        values.put("food_name", product.name);
        values.put("food_qty", "1");
        values.put("food_price", String.valueOf(price));
        values.put("food_actual_price", product.price);
        values.put("food_totalprice", String.valueOf(price));
        values.put("food_percent", product.discountPercentage);
        values.put("instruction", "");
        values.put("rest_name", storeName);
        database.insert(TABLE_CART, null, values);
    }

    /** A product line as configured without packs or addons: its price, quantity and total. */
    public void addProduct(String storeId, FoodProduct product, String quantity, String actualPrice, String instruction,
                           String totalPrice, String storeName) {
        ContentValues values = new ContentValues();
        values.put("rest_id", storeId);
        values.put("food_id", product.getId());
        values.put("product_id", product.getId());
        values.put("food_name", product.getName());
        values.put("food_qty", quantity);
        values.put("food_price", product.getPrice());
        values.put("food_actual_price", actualPrice);
        values.put("food_totalprice", totalPrice);
        values.put("product_qpu", String.valueOf(product.getQuantityPerUnit()));
        values.put("product_maxQ", String.valueOf(product.getMaxQuantity()));
        values.put("food_percent", String.valueOf(product.getPercent()));
        values.put("food_offer", product.getOfferStatus());
        values.put("instruction", instruction);
        values.put("tag", "purchased");
        values.put("rest_name", storeName);
        database.insert(TABLE_CART, null, values);
    }

    /**
     * A product an offer gives with a cart line: a line of its own tagged "offer", linked to that
     * line by product_id, at its price less the offer's discount (percent, the label).
     */
    public void addOfferProduct(String cartItemId, String offerId, String storeId, String storeName, OptionItem option,
                                String label) {
        float price = Float.parseFloat(option.price);
        price = price - price * Float.parseFloat(label) / 100;
        ContentValues values = new ContentValues();
        values.put("rest_id", storeId);
        values.put("food_id", option.getId());
        values.put("product_id", cartItemId);
        values.put("food_name", option.name);
        values.put("food_qty", String.valueOf(option.quantity));
        values.put("food_price", String.valueOf(price));
        values.put("food_actual_price", option.price);
        values.put("food_totalprice", String.valueOf(price * option.quantity));
        values.put("food_percent", label);
        values.put("food_offer", offerId);
        values.put("tag", "offer");
        values.put("rest_name", storeName);
        database.insert(TABLE_CART, null, values);
    }

    /** Id of the newest offer line of a product for a cart line ("" when there is none). */
    public String getOfferProductIds(String cartItemId, String optionId) {
        Cursor cursor = database.rawQuery("SELECT id FROM " + TABLE_CART + " WHERE tag = 'offer' AND product_id = ? AND food_id = ? ORDER BY id DESC",
                new String[]{cartItemId, optionId});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    /** The cart line keeps only the offer lines listed (ids separated by commas). */
    public void updateOfferProducts(String cartItemId, String ids) {
        java.util.List<String> keep = java.util.Arrays.asList(ids.split(","));
        Cursor cursor = database.rawQuery("SELECT id FROM " + TABLE_CART + " WHERE tag = 'offer' AND product_id = ?", new String[]{cartItemId});
        try {
            while (cursor.moveToNext()) {
                if (!keep.contains(cursor.getString(0))) {
                    database.delete(TABLE_CART, "id = ?", new String[]{cursor.getString(0)});
                }
            }
        } finally {
            cursor.close();
        }
    }

    public void clearTable(String table) {
        database.delete(table, null, null);
    }

    /** The same, as the order status screen empties the cart. */
    public void remove(String table) {
        clearTable(table);
    }

    /** The store of the cart, or an empty one (null fields) when the cart has none. */
    public CartRestaurant getRestaurant() {
        CartRestaurant restaurant = new CartRestaurant();
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_RESTAURANT, null);
        try {
            if (cursor.moveToFirst()) {
                restaurant.id = text(cursor, "rest_id");
                restaurant.name = text(cursor, "rest_name");
                restaurant.imageUrl = text(cursor, "rest_imageurl");
                restaurant.deliveryTime = text(cursor, "rest_delivery_time");
                restaurant.discountId = text(cursor, "discount_id");
                restaurant.currency = text(cursor, "currency");
            }
        } finally {
            cursor.close();
        }
        return restaurant;
    }

    /** Remembers a searched address in recent_address_info. */
    public void saveAddress(String latitude, String longitude, String address, String locality) {
        ContentValues values = new ContentValues();
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("address", address);
        values.put("locality", locality);
        database.insert(TABLE_RECENT_ADDRESS, null, values);
    }

    /** Keeps a delivery place on the device only (not saved with the server). */
    public void saveDeliveryLocation(String latitude, String longitude, String address, String type) {
        ContentValues values = new ContentValues();
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("address", address);
        values.put("type", type);
        database.insert(TABLE_DELIVERY_LOCATION, null, values);
    }

    public void close() {
        dbHelper.close();
    }

    private static String text(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    private static int number(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
