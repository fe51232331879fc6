/*
 * Holds one menu product as the product screens receive it, with nested types for its localized
 * unit and offer. It travels between screens as a Parcelable whose parcel carries a single string:
 * the Gson JSON of the whole object. Every public field, nested ones included, therefore goes
 * through Gson's field mapping.
 */
package b.w.b.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/** A product of a store's menu as the product screens get it (Parcelable as its JSON). */
public class FoodProduct implements Parcelable {
    /**
     * imageUrl and offerStatus keep "" and "no" when the JSON lacks them. price and actualPrice
     * are the only fields with setters.
     */
    public String id, name, imageUrl = "", price, actualPrice, offerStatus = "no";
    public int percent, quantityPerUnit, maxQuantity;
    public Unit unit;
    public Offer offer;

    /** A text in the app's three languages. */
    public static class Localized<T> {
        /**
         * One value per language; a language missing from the JSON stays null.
         */
        public T arabic, french, english;

        public T getArabic() { return arabic; }
        public T getFrench() { return french; }
        public T getEnglish() { return english; }
    }

    public static class UnitName {
        public String code, name;

        public String getCode() { return code; }
        public String getName() { return name; }
    }

    /**
     * A unit name (code and label) in each of the three languages.
     */
    public static class Unit extends Localized<UnitName> {
    }

    public static class Offer {
        public int type;
        public Localized<String> title;

        public int getType() { return type; }
        public Localized<String> getTitle() { return title; }
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getImageUrl() { return imageUrl; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getActualPrice() { return actualPrice; }
    public void setActualPrice(String actualPrice) { this.actualPrice = actualPrice; }
    public String getOfferStatus() { return offerStatus; }
    public int getPercent() { return percent; }
    public int getQuantityPerUnit() { return quantityPerUnit; }
    public int getMaxQuantity() { return maxQuantity; }
    public Unit getUnit() { return unit; }
    public Offer getOffer() { return offer; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one string, which createFromParcel reads back. Any further write here
        // would need a matching read there.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<FoodProduct> CREATOR = new Creator<FoodProduct>() {
        @Override
        public FoodProduct createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), FoodProduct.class);
        }

        @Override
        public FoodProduct[] newArray(int size) {
            return new FoodProduct[size];
        }
    };
}
