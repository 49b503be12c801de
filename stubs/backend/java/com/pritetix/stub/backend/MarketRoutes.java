/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * MarketRoutes: the crop catalogue, price trends, economic centres and the weather line.
 * Prices come from a seeded daily history per crop and centre
 * plus the prices of graded listings and of agreed deals; there is no outside price or weather feed.
 */
package com.pritetix.stub.backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/** api/crops, market/trend?crop&days, market/centers?crop and weather?location. */
final class MarketRoutes implements Router.Group {

    /** Seeded average wholesale price (LKR/kg) of each catalogue crop. */
    static final Map<String, Double> BASE_PRICES = Map.ofEntries(
            Map.entry("big onions", 260.0), Map.entry("red onions", 420.0), Map.entry("tomatoes", 180.0),
            Map.entry("potatoes", 240.0), Map.entry("carrots", 300.0), Map.entry("leeks", 220.0),
            Map.entry("cabbage", 150.0), Map.entry("beans", 380.0), Map.entry("pumpkin", 90.0),
            Map.entry("bananas", 140.0), Map.entry("papaya", 120.0), Map.entry("keeri samba", 260.0),
            Map.entry("nadu rice", 190.0));

    /** The economic centres prices are observed at. */
    static final Centre[] CENTRES = {
            new Centre("Dambulla Economic Centre", "Central Province", 7.8567, 80.6490, 0.96, 14000),
            new Centre("Narahenpita Economic Centre", "Western Province", 6.8939, 79.8770, 1.08, 9000),
            new Centre("Meegoda Economic Centre", "Western Province", 6.8453, 80.0436, 1.04, 8000),
            new Centre("Keppetipola Economic Centre", "Uva Province", 6.8833, 80.8667, 0.94, 7000),
            new Centre("Thambuttegama Economic Centre", "North Central Province", 8.1333, 80.3000, 0.98, 6000)};

    /** Seeded prices are posted at this hour each morning. */
    static final int MARKET_HOUR = 6;

    static final class Centre {
        final String name;
        final String province;
        final double latitude;
        final double longitude;
        /** How the centre's prices sit against the island average. */
        final double priceFactor;
        /** Typical daily arrivals of one crop, kg. */
        final double dailyKg;

        Centre(String name, String province, double latitude, double longitude, double priceFactor, double dailyKg) {
            this.name = name;
            this.province = province;
            this.latitude = latitude;
            this.longitude = longitude;
            this.priceFactor = priceFactor;
            this.dailyKg = dailyKg;
        }
    }

    /** One price seen at a centre. */
    static final class Observation {
        final Centre centre;
        final LocalDateTime at;
        final double price;

        Observation(Centre centre, LocalDateTime at, double price) {
            this.centre = centre;
            this.at = at;
            this.price = price;
        }
    }

    @Override
    public void register(Router r, Store store) {
        r.get("api/crops", MarketRoutes::crops);
        r.get("market/trend", MarketRoutes::trend);
        r.get("market/centers", MarketRoutes::centres);
        r.get("weather", MarketRoutes::weather);
    }

    static Object crops(Request req) {
        List<Object> out = new ArrayList<>();
        for (ListingState.Crop c : ListingState.of(req.store).crops.values()) out.add(c.json());
        return out;
    }

    /**
     * ?crop&days → the daily average price over the last `days` days (today included), the
     * window's average, the change first day → last day and a sentence about it.
     */
    static Object trend(Request req) {
        int days = days(req.query("days"));
        ListingState.Crop crop = ListingState.of(req.store).crop(req.query("crop"));
        String name = crop == null ? req.query("crop") : crop.name;
        LocalDate from = Times.today().minusDays(days - 1);
        List<Double> trends = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        double sum = 0;
        int samples = 0;
        if (crop != null) {
            List<Observation> seen = observations(req.store, crop.name, from);
            for (LocalDate d = from; !d.isAfter(Times.today()); d = d.plusDays(1)) {
                double daySum = 0;
                int n = 0;
                for (Observation o : seen) {
                    if (o.at.toLocalDate().equals(d)) {
                        daySum += o.price;
                        n++;
                    }
                }
                if (n == 0) continue;
                trends.add(Store.round2(daySum / n));
                labels.add(Times.date(d));
                sum += daySum;
                samples += n;
            }
        }
        Double average = samples == 0 ? null : Store.round2(sum / samples);
        Double change = trends.size() < 2 ? null
                : Math.round((trends.get(trends.size() - 1) / trends.get(0) - 1) * 1000) / 10.0;
        return Json.obj("crop", name, "trends", trends, "labels", labels, "currentAverage", average,
                "changePercent", change, "insight", insight(name, change, days, samples), "samples", samples);
    }

    /**
     * ?crop → each centre with a price or trade for the crop: latest price, today's supply and
     * demand (seeded arrivals and buyers plus listings for sale and open wanted ads nearby) and
     * whether it is a good place to sell now. Best price first.
     */
    static Object centres(Request req) {
        ListingState state = ListingState.of(req.store);
        ListingState.Crop crop = state.crop(req.query("crop"));
        List<Map<String, Object>> out = new ArrayList<>();
        if (crop == null) return out;
        LocalDate today = Times.today();
        List<Observation> seen = observations(req.store, crop.name, today.minusDays(6));
        Double base = BASE_PRICES.get(ListingState.key(crop.name));
        for (Centre c : CENTRES) {
            double supply = 0;
            double demand = 0;
            if (base != null) {
                supply = c.dailyKg * (0.5 + noise(crop.name, c.name, today, "supply"));
                demand = c.dailyKg * (0.5 + noise(crop.name, c.name, today, "demand"));
            }
            for (ListingState.Listing l : state.marketplace()) {
                if (ListingState.key(l.cropName).equals(ListingState.key(crop.name))
                        && nearest(l.gpsLatitude, l.gpsLongitude) == c) {
                    supply += l.quantity;
                }
            }
            for (WantedAdRoutes.Ad ad : WantedAdRoutes.of(req.store).ads.values()) {
                Store.User buyer = req.store.user(ad.buyerId);
                if (ad.open && ListingState.key(ad.cropName).equals(ListingState.key(crop.name))
                        && buyer != null && buyer.farmLocation != null
                        && nearest(buyer.farmLocation.latitude, buyer.farmLocation.longitude) == c) {
                    demand += ad.requiredQuantityKg;
                }
            }
            Observation latest = null;
            for (Observation o : seen) {
                if (o.centre == c && (latest == null || o.at.isAfter(latest.at))) latest = o;
            }
            if (supply + demand == 0 && latest == null) continue;
            int supplyPercent = (int) Math.round(100 * supply / Math.max(1, supply + demand));
            int demandPercent = supply + demand == 0 ? 0 : 100 - supplyPercent;
            boolean sell = demandPercent > supplyPercent;
            out.add(Json.obj("name", c.name, "province", c.province,
                    "recommendation", sell ? "Good time to sell" : "Delay harvest",
                    "supply", level(supplyPercent), "supplyPercent", supplyPercent,
                    "demand", level(demandPercent), "demandPercent", demandPercent,
                    "updateTime", latest == null ? "no trades yet" : Times.display(latest.at),
                    "highlighted", sell, "latestPrice", latest == null ? null : latest.price));
        }
        out.sort(Comparator.comparingDouble(m -> -(m.get("latestPrice") == null ? 0 : (Double) m.get("latestPrice"))));
        return out;
    }

    /**
     * Today's weather at the caller's farm (or at the centre ?location names): temperature falls
     * with the hill country's height, rain follows the monsoon seasons. Same answer all day.
     */
    static Object weather(Request req) {
        String place = req.query("location");
        double lat;
        double lng;
        String label;
        if (place != null && !place.trim().isEmpty()) {
            Centre c = null;
            for (Centre k : CENTRES) {
                if (k.name.toLowerCase(Locale.US).contains(place.trim().toLowerCase(Locale.US))) c = k;
            }
            if (c == null) throw ApiError.notFound("No weather for that place.");
            lat = c.latitude;
            lng = c.longitude;
            label = c.name.replace(" Economic Centre", "");
        } else {
            Store.User me = req.user();
            if (me.farmLocation == null) throw ApiError.bad("Pin your location first.");
            lat = me.farmLocation.latitude;
            lng = me.farmLocation.longitude;
            label = place(me.farmLocation.address);
        }
        LocalDate today = Times.today();
        // The central highlands around Nuwara Eliya rise to about 1,900 m.
        double km = ListingRoutes.distanceMeters(lat, lng, 6.9497, 80.7891) / 1000;
        double height = Math.max(0, 1900 * (1 - km / 60));
        Random day = new Random((String.format(Locale.US, "%.1f,%.1f", lat, lng) + today).hashCode());
        long temperature = Math.round(31 - 0.0065 * height + day.nextDouble() * 3 - 1.5);
        int month = today.getMonthValue();
        // South-west monsoon (May-Sep) wets the west and south, north-east monsoon (Nov-Feb) the north and east.
        boolean monsoon = (month >= 5 && month <= 9 && (lng < 80.6 || lat < 7.0))
                || ((month >= 11 || month <= 2) && (lng >= 80.6 || lat >= 8.5));
        double roll = day.nextDouble();
        String condition = roll < (monsoon ? 0.55 : 0.15) ? (roll < 0.1 ? "Heavy rain" : "Light rain")
                : roll < 0.7 ? "Partly cloudy" : roll < 0.85 ? "Cloudy" : "Sunny";
        return Json.obj("temperature", temperature + "°C", "condition", condition, "location", label);
    }

    // ---- price data ----

    /**
     * Prices of the crop seen since the date: the seeded morning price at every centre (for
     * catalogue crops with a base price), graded listings' asking prices and agreed deal prices.
     */
    static List<Observation> observations(Store store, String cropName, LocalDate from) {
        List<Observation> out = new ArrayList<>();
        String key = ListingState.key(cropName);
        Double base = BASE_PRICES.get(key);
        if (base != null) {
            for (LocalDate d = from; !d.isAfter(Times.today()); d = d.plusDays(1)) {
                if (d.atTime(MARKET_HOUR, 0).isAfter(Times.now())) continue;
                for (Centre c : CENTRES) {
                    out.add(new Observation(c, d.atTime(MARKET_HOUR, 0), seededPrice(key, base, c, d)));
                }
            }
        }
        for (ListingState.Listing l : ListingState.of(store).listings.values()) {
            if (l.gradedAt != null && ListingState.key(l.cropName).equals(key)
                    && !l.gradedAt.toLocalDate().isBefore(from)) {
                out.add(new Observation(nearest(l.gpsLatitude, l.gpsLongitude), l.gradedAt, l.pricePerKg));
            }
        }
        for (OrderState.Order o : OrderState.of(store).orders.values()) {
            if (!ListingState.key(o.cropName).equals(key)) continue;
            for (OrderState.StatusChange s : o.statusHistory) {
                if ("AWAITING_PAYMENT".equals(s.status) && !s.at.toLocalDate().isBefore(from)) {
                    Centre c = o.pickup == null ? CENTRES[0] : nearest(o.pickup.latitude, o.pickup.longitude);
                    out.add(new Observation(c, s.at, o.pricePerKg));
                    break;
                }
            }
        }
        return out;
    }

    /** The seeded morning price: a slow swing over about three weeks plus the day's jitter. */
    static double seededPrice(String key, double base, Centre c, LocalDate d) {
        double phase = (key.hashCode() & 0xff) / 255.0 * 23;
        double swing = 0.06 * Math.sin(2 * Math.PI * (d.toEpochDay() + phase) / 23);
        double jitter = (noise(key, c.name, d, "price") - 0.5) * 0.04;
        return Store.round2(base * c.priceFactor * (1 + swing + jitter));
    }

    /** A fixed number in [0, 1) for the crop, centre, day and purpose. */
    static double noise(String crop, String centre, LocalDate d, String purpose) {
        return new Random((ListingState.key(crop) + "|" + centre + "|" + d + "|" + purpose).hashCode()).nextDouble();
    }

    static Centre nearest(double lat, double lng) {
        Centre best = CENTRES[0];
        for (Centre c : CENTRES) {
            if (ListingRoutes.distanceMeters(lat, lng, c.latitude, c.longitude)
                    < ListingRoutes.distanceMeters(lat, lng, best.latitude, best.longitude)) {
                best = c;
            }
        }
        return best;
    }

    // ---- texts ----

    private static int days(String text) {
        try {
            int d = Integer.parseInt(text);
            if (d >= 1 && d <= 365) return d;
        } catch (NumberFormatException ignored) {
        }
        throw ApiError.bad("days must be a whole number from 1 to 365.");
    }

    private static String insight(String crop, Double change, int days, int samples) {
        String period = days <= 2 ? "24 hours" : days + " days";
        if (samples == 0) return "No prices for " + crop + " in the past " + period + ".";
        if (change == null) return crop + " has one day of prices in the past " + period + ".";
        if (change > 3) {
            return String.format(Locale.US, "%s prices rose %.1f%% over the past %s: a good time to sell.",
                    crop, change, period);
        }
        if (change < -3) {
            return String.format(Locale.US, "%s prices fell %.1f%% over the past %s: hold stock if you can store it.",
                    crop, -change, period);
        }
        return crop + " prices were steady over the past " + period + ".";
    }

    private static String level(int percent) {
        return percent >= 60 ? "High" : percent <= 40 ? "Low" : "Medium";
    }

    /** "12 Main St, Kandy 20000, Sri Lanka" → "Kandy"; a bare coordinate address → "Your farm". */
    static String place(String address) {
        if (address == null || address.trim().startsWith("Lat ")) return "Your farm";
        String last = null;
        for (String raw : address.split(",")) {
            String s = raw.trim().replaceAll("\\s*\\d{5}$", "").trim();
            if (!s.isEmpty() && !s.equalsIgnoreCase("Sri Lanka")) last = s;
        }
        return last == null ? "Your farm" : last;
    }
}
