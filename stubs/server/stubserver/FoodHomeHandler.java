package stubserver;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Food client home area: the signed-in user's home screen (notification mode, app version,
 * onboarding campaign, country settings, device/app report) and its home tab (services and
 * sections near a position, the stores near it, the user's orders waiting for a rating). Paths
 * are the values of the app's R.string names (values/home.xml). Stores are "near" when within
 * settings.delivery_radius_km of the given latitude/longitude.
 */
final class FoodHomeHandler extends AreaHandler {
    static final String MODEUPDATE_URL = "app/user/mode";
    static final String Check_App_Update = "app/version/check";
    static final String ONBOARDING_Compaign = "app/onboarding/campaign";
    static final String APP_INFO = "app/user/app-info";
    static final String CountryInfo = "epay/country/info";
    static final String GET_SERVICES_SECTIONS_LIST = "app/home/services-sections";
    static final String GET_RESTUARANT_LIST = "app/restaurant/list";
    static final String GET_RATING_URL = "app/order/pending-ratings";
    static final String GET_FAVORITES_URL = "app/favorites/list";
    static final String GET_CUISINE_FILTER_LIST = "app/cuisine/list";
    static final String[] PATHS = {MODEUPDATE_URL, Check_App_Update, ONBOARDING_Compaign, APP_INFO, CountryInfo,
            GET_SERVICES_SECTIONS_LIST, GET_RESTUARANT_LIST, GET_RATING_URL, GET_FAVORITES_URL, GET_CUISINE_FILTER_LIST};

    private static final String[] WEEKDAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};

    FoodHomeHandler(Store store) {
        super(store, PATHS);
    }

    @Override
    Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case MODEUPDATE_URL: return updateMode(p);
            case Check_App_Update: return appVersion(p);
            case ONBOARDING_Compaign: return campaign(p);
            case APP_INFO: return appInfo(p);
            case CountryInfo: return countryInfo();
            case GET_SERVICES_SECTIONS_LIST: return servicesSections(p);
            case GET_RESTUARANT_LIST: return restaurantList(p);
            case GET_RATING_URL: return pendingRatings(p);
            case GET_FAVORITES_URL: return favourites(p);
            case GET_CUISINE_FILTER_LIST: return cuisineList(p);
            default: return null;
        }
    }

    /** Stores how the user is to be notified (mode gcm or socket) and from which platform. */
    private Map<String, Object> updateMode(Map<String, String> p) {
        Map<String, String> user = store.get("user", trim(p.get("user_id")));
        if (user == null) return refused("Unknown user");
        String mode = trim(p.get("mode"));
        if (!mode.equals("gcm") && !mode.equals("socket")) return refused("Unknown mode");
        user.put("mode", mode);
        user.put("device_type", trim(p.get("type")));
        return status("1");
    }

    /** The current version of the application asked for; update required when the caller's is older. */
    private Map<String, Object> appVersion(Map<String, String> p) {
        String version = store.setting("app_version_" + trim(p.get("application")).toLowerCase(Locale.ROOT));
        if (version == null) return refused("Unknown application");
        Map<String, Object> r = status("1");
        r.put("version", version);
        return r;
    }

    /** The active campaign of the country, its slides in the ?lang= language (default English). */
    private Map<String, Object> campaign(Map<String, String> p) {
        Map<String, String> campaign = store.find("campaign", "country_code", digits(p.get("countryCode")), "active", "true");
        if (campaign == null) return refused("No campaign");
        String lang = trim(p.get("lang"));
        Map<String, Object> r = status("1");
        r.put("campaign_id", campaign.get("id"));
        List<Object> slides = new ArrayList<>();
        for (int i = 1; campaign.containsKey("slide" + i + "_title_en"); i++) {
            Map<String, Object> slide = new LinkedHashMap<>();
            slide.put("title", campaign.getOrDefault("slide" + i + "_title_" + lang, campaign.get("slide" + i + "_title_en")));
            slide.put("description", campaign.getOrDefault("slide" + i + "_text_" + lang, campaign.getOrDefault("slide" + i + "_text_en", "")));
            slide.put("image", campaign.getOrDefault("slide" + i + "_image", ""));
            slide.put("button_title", campaign.getOrDefault("slide" + i + "_button_" + lang, campaign.getOrDefault("slide" + i + "_button_en", "")));
            slides.add(slide);
        }
        r.put("slides", slides);
        return r;
    }

    /** Records the device and app version the user last used. */
    private Map<String, Object> appInfo(Map<String, String> p) {
        Map<String, String> user = store.get("user", trim(p.get("userId")));
        if (user == null) return refused("Unknown user");
        user.put("last_used_device", trim(p.get("last_used_device")));
        user.put("android_version", trim(p.get("android_version")));
        user.put("app_version", trim(p.get("app_version")));
        return status("1");
    }

    /** The e-payment server's country settings. */
    private Map<String, Object> countryInfo() {
        Map<String, Object> r = status("1");
        r.put("country_code", store.setting("country_code"));
        r.put("currency_code", store.setting("currency_code"));
        r.put("currency_symbol", store.setting("currency_symbol"));
        return r;
    }

    /**
     * Services with at least one store near the position, and the sections with their stores near
     * it (sections with none are left out). Section descriptions in every language the seed has.
     */
    private Map<String, Object> servicesSections(Map<String, String> p) {
        double[] at = position(p);
        if (at == null) return refusedResponse("Location missing");
        List<Map<String, String>> near = nearStores(at, null);
        List<Object> services = new ArrayList<>();
        for (Map<String, String> service : store.all("service")) {
            List<Map<String, String>> stores = nearStores(at, service.get("id"));
            if (stores.isEmpty()) continue;
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("_id", service.get("id"));
            s.put("name", service.get("name"));
            s.put("displayName", service.get("display_name"));
            s.put("imageUrl", service.getOrDefault("image_url", ""));
            s.put("isDarkStore", Boolean.parseBoolean(service.get("dark_store")));
            if (Boolean.parseBoolean(service.get("dark_store"))) s.put("restaurant_availability", availability(stores.get(0)));
            s.put("tag", service.getOrDefault("tag", ""));
            services.add(s);
        }
        if (services.isEmpty()) return refusedResponse("No service at this location");
        List<Object> sections = new ArrayList<>();
        for (Map<String, String> section : store.all("section")) {
            List<Object> restaurants = new ArrayList<>();
            for (String id : section.getOrDefault("restaurants", "").split(",")) {
                for (Map<String, String> rest : near) {
                    if (rest.get("id").equals(id.trim())) restaurants.add(restaurantJson(rest));
                }
            }
            if (restaurants.isEmpty()) continue;
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("_id", section.get("id"));
            s.put("name", section.get("name"));
            s.put("displayName", section.get("display_name"));
            Map<String, Object> description = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : section.entrySet()) {
                if (e.getKey().startsWith("description_")) description.put(e.getKey().substring(12), e.getValue());
            }
            s.put("description", description);
            s.put("count", restaurants.size());
            s.put("restaurantList", restaurants);
            sections.add(s);
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("serviceList", services);
        response.put("sectionList", sections);
        Map<String, Object> r = status("1");
        r.put("response", response);
        return r;
    }

    /**
     * Stores near the position, of one service when service_id is given, nearest first. Filters
     * (each applied when sent non-empty): cuisine[n] (any of the cuisine ids), openOnly=true (open
     * now), free_delivery=true, promo=true, rating (at least that rating), pricing_type (that price
     * range); sort=rating lists the best rated first.
     */
    private Map<String, Object> restaurantList(Map<String, String> p) {
        double[] at = position(p);
        if (at == null) return refused("Location missing");
        String serviceId = trim(p.get("service_id"));
        List<String> cuisines = new ArrayList<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().startsWith("cuisine[") && !trim(e.getValue()).isEmpty()) cuisines.add(trim(e.getValue()));
        }
        String minRating = trim(p.get("rating"));
        String pricingType = trim(p.get("pricing_type"));
        List<Map<String, String>> matching = new ArrayList<>();
        for (Map<String, String> rest : nearStores(at, serviceId.isEmpty() ? null : serviceId)) {
            if (!cuisines.isEmpty() && !servesAny(rest, cuisines)) continue;
            if ("true".equals(trim(p.get("openOnly"))) && !isOpen(rest)) continue;
            if ("true".equals(trim(p.get("free_delivery"))) && !Boolean.parseBoolean(rest.get("free_delivery"))) continue;
            if ("true".equals(trim(p.get("promo"))) && !Boolean.parseBoolean(rest.get("promo"))) continue;
            if (!minRating.isEmpty() && rating(rest) < Double.parseDouble(minRating)) continue;
            if (!pricingType.isEmpty() && !pricingType.equals(rest.get("pricing_type"))) continue;
            matching.add(rest);
        }
        if ("rating".equals(trim(p.get("sort")))) matching.sort((a, b) -> Double.compare(rating(b), rating(a)));
        List<Object> list = new ArrayList<>();
        for (Map<String, String> rest : matching) list.add(restaurantJson(rest));
        Map<String, Object> r = status("1");
        r.put("rest_list", list);
        return r;
    }

    /** The cuisines the stores near the position serve, in the seed's cuisine order. */
    private Map<String, Object> cuisineList(Map<String, String> p) {
        double[] at = position(p);
        if (at == null) return refused("Location missing");
        List<Map<String, String>> near = nearStores(at, null);
        List<Object> list = new ArrayList<>();
        for (Map<String, String> cuisine : store.all("cuisine")) {
            for (Map<String, String> rest : near) {
                if (servesAny(rest, List.of(cuisine.get("id")))) {
                    list.add(Map.of("_id", cuisine.get("id"), "name", cuisine.get("name")));
                    break;
                }
            }
        }
        Map<String, Object> r = status("1");
        r.put("cuisine_list", list);
        return r;
    }

    /** The user's delivered orders not rated yet. */
    private Map<String, Object> pendingRatings(Map<String, String> p) {
        String userId = trim(p.get("user_id"));
        if (store.get("user", userId) == null) return refused("Unknown user");
        List<Object> pending = new ArrayList<>();
        for (Map<String, String> order : store.all("order")) {
            if (!userId.equals(order.get("user_id")) || !"delivered".equals(order.get("status"))
                    || Boolean.parseBoolean(order.get("rated"))) continue;
            Map<String, String> rest = store.get("restaurant", order.get("restaurant_id"));
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("order_id", order.get("id"));
            o.put("rest_name", rest == null ? "" : rest.get("name"));
            o.put("driver_name", order.getOrDefault("driver_name", ""));
            pending.add(o);
        }
        Map<String, Object> r = status("1");
        r.put("pending_ratings", pending);
        return r;
    }

    /** The stores the user marked as favourites (FoodMenuHandler's toggle), in the order marked. */
    private Map<String, Object> favourites(Map<String, String> p) {
        String userId = trim(p.get("user_id"));
        if (store.get("user", userId) == null) return refused("Unknown user");
        List<Object> list = new ArrayList<>();
        for (Map<String, String> rest : favouriteStores(userId)) list.add(restaurantJson(rest));
        Map<String, Object> r = status("1");
        r.put("favorites", list);
        return r;
    }

    // ---- helpers ----

    List<Map<String, String>> nearStores(double[] at, String serviceId) {
        double radius = Double.parseDouble(store.setting("delivery_radius_km"));
        List<Map<String, String>> near = new ArrayList<>();
        List<Double> distances = new ArrayList<>();
        for (Map<String, String> rest : store.all("restaurant")) {
            if (!rest.containsKey("latitude") || (serviceId != null && !serviceId.equals(rest.get("service")))) continue;
            double d = distanceKm(at[0], at[1], Double.parseDouble(rest.get("latitude")), Double.parseDouble(rest.get("longitude")));
            if (d > radius) continue;
            int i = 0;
            while (i < distances.size() && distances.get(i) <= d) i++;
            distances.add(i, d);
            near.add(i, rest);
        }
        return near;
    }

    Map<String, Object> restaurantJson(Map<String, String> rest) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("rest_id", rest.get("id"));
        r.put("rest_name", rest.get("name"));
        r.put("ratings", rest.get("rating"));
        r.put("numberOfReviews", Integer.parseInt(rest.getOrDefault("reviews", "0")));
        r.put("image", rest.getOrDefault("image_url", ""));
        r.put("time", rest.getOrDefault("store_time", ""));
        r.put("address", rest.getOrDefault("address", ""));
        // Opening hours are kept in local time and sent as UTC (the app adds the hour back).
        Map<String, Object> week = new LinkedHashMap<>();
        int utcOffset = Integer.parseInt(store.setting("utc_offset_hours"));
        for (String day : WEEKDAYS) {
            Map<String, Object> hours = new LinkedHashMap<>();
            hours.put("start_time", utc(rest.getOrDefault("open_time", "00:00"), utcOffset));
            hours.put("end_time", utc(rest.getOrDefault("close_time", "23:59"), utcOffset));
            week.put(day, hours);
        }
        r.put("working_time_setting", week);
        boolean open = isOpen(rest);
        r.put("availability", open ? 1 : 0);
        r.put("restaurant_availability", availability(rest));
        List<Object> cuisines = new ArrayList<>();
        for (String id : rest.getOrDefault("cuisines", "").split(",")) {
            Map<String, String> cuisine = store.get("cuisine", id.trim());
            if (cuisine != null) cuisines.add(Map.of("_id", cuisine.get("id"), "name", cuisine.get("name")));
        }
        r.put("cusine", cuisines);
        Map<String, String> service = serviceOf(rest);
        r.put("store_type", Boolean.parseBoolean(service.get("dark_store")) ? "dark_store" : "restaurant");
        if (!service.isEmpty()) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("_id", service.get("id"));
            s.put("name", service.get("name"));
            s.put("displayName", Map.of("en", service.get("display_name"), "fr", service.getOrDefault("display_name_fr", service.get("display_name"))));
            s.put("imageUrl", service.getOrDefault("image_url", ""));
            r.put("services", List.of(s));
        }
        return r;
    }

    static boolean servesAny(Map<String, String> rest, List<String> cuisineIds) {
        for (String id : rest.getOrDefault("cuisines", "").split(",")) {
            if (cuisineIds.contains(id.trim())) return true;
        }
        return false;
    }

    static double rating(Map<String, String> rest) {
        try {
            return Double.parseDouble(rest.getOrDefault("rating", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Map<String, String> serviceOf(Map<String, String> rest) {
        Map<String, String> service = store.get("service", rest.get("service"));
        return service == null ? Map.of() : service;
    }

    private Map<String, Object> availability(Map<String, String> rest) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("isOpen", isOpen(rest));
        a.put("accept_schedule_order", Boolean.parseBoolean(rest.get("schedule_order")));
        a.put("delivery_time", rest.getOrDefault("store_time", ""));
        return a;
    }

    /** Open when the seed does not close it and the stand-in's clock is within its hours. */
    boolean isOpen(Map<String, String> rest) {
        if (!Boolean.parseBoolean(rest.getOrDefault("is_open", "true"))) return false;
        LocalTime now = LocalTime.now();
        LocalTime from = LocalTime.parse(rest.getOrDefault("open_time", "00:00"));
        LocalTime to = LocalTime.parse(rest.getOrDefault("close_time", "23:59"));
        return from.isBefore(to) ? !now.isBefore(from) && now.isBefore(to) : !now.isBefore(from) || now.isBefore(to);
    }

    private static String utc(String localTime, int utcOffsetHours) {
        LocalTime t = LocalTime.parse(localTime).minusHours(utcOffsetHours);
        return String.format(Locale.ROOT, "1970-01-01T%02d:%02d:00.000Z", t.getHour(), t.getMinute());
    }

    static double[] position(Map<String, String> p) {
        try {
            return new double[]{Double.parseDouble(trim(p.get("latitude"))), Double.parseDouble(trim(p.get("longitude")))};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The services/sections screen reads a refusal's reason from "response". */
    private static Map<String, Object> refusedResponse(String reason) {
        Map<String, Object> r = status("0");
        r.put("response", reason);
        return r;
    }

    private static String digits(String s) {
        return trim(s).replaceAll("\\D", "");
    }
}
