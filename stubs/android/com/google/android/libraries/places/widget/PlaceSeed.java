// Part of the Places SDK stand-in: the places its autocomplete screen can find (a small seed list
// in place of Google's place index) and the search over them; a place's id is "seed-" and its
// index in the list (the Places client of the stand-in looks places up by it).
package com.google.android.libraries.places.widget;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PlaceSeed {
    private static final Object[][] PLACES = {
            {"Place des Martyrs, Alger", 36.7856, 3.0603},
            {"Rue Didouche Mourad, Alger", 36.7660, 3.0570},
            {"Jardin d'Essai du Hamma, Alger", 36.7486, 3.0747},
            {"Boulevard Mohamed V, Alger", 36.7700, 3.0520},
            {"Front de Mer, Oran", 35.7010, -0.6440},
            {"Boulevard de la Soummam, Oran", 35.6980, -0.6350},
            {"Pont Sidi M'Cid, Constantine", 36.3720, 6.6150},
            {"Rue Abane Ramdane, Constantine", 36.3650, 6.6147},
            {"Place du 1er Novembre, Constantine", 36.3640, 6.6100},
            {"Place des Martyrs, Tripoli", 32.8963, 13.1804},
    };

    private PlaceSeed() {
    }

    /** Places whose address holds every word of the text (any case), inside the box when one is given. */
    public static List<Place> search(String text, double[] southwest, double[] northeast) {
        List<Place> found = new ArrayList<>();
        String[] words = text.trim().toLowerCase(Locale.ROOT).split("\\s+");
        if (words[0].isEmpty()) return found;
        for (int i = 0; i < PLACES.length; i++) {
            Object[] seed = PLACES[i];
            String address = (String) seed[0];
            double lat = (Double) seed[1], lng = (Double) seed[2];
            boolean match = true;
            for (String word : words) match &= address.toLowerCase(Locale.ROOT).contains(word);
            if (southwest != null && northeast != null) {
                match &= lat >= southwest[0] && lat <= northeast[0] && lng >= southwest[1] && lng <= northeast[1];
            }
            if (match) found.add(place(i));
        }
        return found;
    }

    /** The place of the id, or null when there is none. */
    public static Place byId(String id) {
        for (int i = 0; i < PLACES.length; i++) {
            if (("seed-" + i).equals(id)) return place(i);
        }
        return null;
    }

    private static Place place(int i) {
        return new Place("seed-" + i, new LatLng((Double) PLACES[i][1], (Double) PLACES[i][2]), (String) PLACES[i][0]);
    }
}
