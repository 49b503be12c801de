/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * FarmerDashboardRoutes: the farmer's home dashboard and the Listings tab's summary line.
 * Earnings are the crop money paid into the farmer's wallet for orders.
 */
package com.pritetix.stub.backend;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Locale;

/** dashboard/farmer/{id} and farmer/{id}/summary, for the caller's own account. */
final class FarmerDashboardRoutes implements Router.Group {

    @Override
    public void register(Router r, Store store) {
        r.get("dashboard/farmer/{id}", FarmerDashboardRoutes::dashboard);
        r.get("farmer/{id}/summary", FarmerDashboardRoutes::summary);
    }

    /**
     * Name and greeting, total earnings with this month against last month, active listings,
     * completed orders, trust and rating, and the farm's place. Counts go out as whole-number text.
     */
    static Object dashboard(Request req) {
        Store.User me = self(req);
        OrderState orders = OrderState.of(req.store);
        YearMonth month = YearMonth.from(Times.today());
        double thisMonth = earnings(req.store, me.id, month);
        double lastMonth = earnings(req.store, me.id, month.minusMonths(1));
        int active = 0;
        for (ListingState.Listing l : ListingState.of(req.store).listings.values()) {
            if (!l.farmerId.equals(me.id)) continue;
            Object shown = l.json(req.store).get("status");
            if (!ListingState.DEACTIVATED.equals(shown) && !ListingState.COMPLETED.equals(shown)) active++;
        }
        int completed = 0;
        for (OrderState.Order o : orders.orders.values()) {
            if (o.farmerId.equals(me.id) && "COMPLETED".equals(o.status)) completed++;
        }
        int hour = Times.now().getHour();
        String first = me.fullName == null ? "" : me.fullName.trim().split("\\s+")[0];
        String greeting = (hour < 12 ? "Good morning, " : hour < 17 ? "Good afternoon, " : "Good evening, ")
                + first + "!";
        Store.Location farm = me.farmLocation;
        return Json.obj("farmerName", me.fullName, "greeting", greeting,
                "totalRevenue", whole(earnings(req.store, me.id, null)),
                "revenueChange", lastMonth <= 0 ? null
                        : String.format(Locale.US, "%+.0f%%", (thisMonth / lastMonth - 1) * 100),
                "previousRevenue", lastMonth <= 0 ? null : whole(lastMonth),
                "activeListings", String.valueOf(active), "completedOrders", String.valueOf(completed),
                "trustScore", orders.trustPercent(me.id) + "%", "trustPercent", orders.trustPercent(me.id),
                "ratingAverage", orders.ratingAverage(me.id), "ratingCount", orders.ratingCount(me.id),
                "location", farm == null ? null : farm.address,
                "latitude", farm == null ? null : farm.latitude, "longitude", farm == null ? null : farm.longitude);
    }

    /** This month's earnings ("LKR 12,500"), trust and rating. */
    static Object summary(Request req) {
        Store.User me = self(req);
        OrderState orders = OrderState.of(req.store);
        return Json.obj("monthlyRevenue", "LKR " + whole(earnings(req.store, me.id, YearMonth.from(Times.today()))),
                "trustScore", orders.trustPercent(me.id) + "%", "trustPercent", orders.trustPercent(me.id),
                "ratingAverage", orders.ratingAverage(me.id));
    }

    /** Crop money credited for orders in the month (all time when null). */
    static double earnings(Store store, String userId, YearMonth month) {
        double sum = 0;
        for (Store.Txn t : store.wallet(userId).transactions) {
            LocalDate d = t.createdAt.toLocalDate();
            if (t.credit && t.orderId != null && (month == null || YearMonth.from(d).equals(month))) sum += t.amount;
        }
        return Store.round2(sum);
    }

    /** 125000.4 → "125,000". */
    private static String whole(double v) {
        return String.format(Locale.US, "%,.0f", v);
    }

    private static Store.User self(Request req) {
        Store.User me = req.user(Store.FARMER);
        if (!me.id.equals(req.param("id"))) throw ApiError.forbidden("You can only see your own dashboard.");
        return me;
    }
}
