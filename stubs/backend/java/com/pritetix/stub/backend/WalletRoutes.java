/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * WalletRoutes: every role's wallet: summary, transactions, simulated top-up and withdrawal.
 * No money leaves or enters from outside: top-ups and withdrawals are
 * bookings only.
 */
package com.pritetix.stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** wallet/{userId}/summary, wallet/{userId}/transactions?limit, wallet/{userId}/deposit, wallet/{userId}/withdraw. */
final class WalletRoutes implements Router.Group {

    @Override
    public void register(Router r, Store store) {
        r.get("wallet/{userId}/summary", WalletRoutes::summary);
        r.get("wallet/{userId}/transactions", WalletRoutes::transactions);
        r.post("wallet/{userId}/deposit", WalletRoutes::deposit);
        r.post("wallet/{userId}/withdraw", WalletRoutes::withdraw);
    }

    /**
     * Balance (suspended below zero), escrow held and released for the user's purchases, today's
     * credits, empty-trip penalties, trust and rating.
     */
    static Object summary(Request req) {
        Store.User me = own(req);
        Store.Wallet w = req.store.wallet(me.id);
        OrderState orders = OrderState.of(req.store);
        double inflow = 0;
        int inflowCount = 0;
        double penalties = 0;
        for (Store.Txn t : w.transactions) {
            if (t.credit && t.createdAt.toLocalDate().equals(Times.today())) {
                inflow += t.amount;
                inflowCount++;
            }
            if (!t.credit && "EMPTY_TRIP_FEE".equals(t.type)) penalties += t.amount;
        }
        return Json.obj("availableBalance", amount(w.balance), "balance", w.balance, "suspended", w.balance < 0,
                "escrowHeld", orders.escrowHeld(me.id), "escrowReleased", orders.escrowReleased(me.id),
                "todayInflow", Store.round2(inflow), "todayInflowCount", inflowCount,
                "emptyTripPenalties", amount(penalties), "totalPenalties", Store.round2(penalties),
                "trustScore", orders.trustPercent(me.id) + "%", "trustPercent", orders.trustPercent(me.id),
                "ratingAverage", orders.ratingAverage(me.id), "ratingCount", orders.ratingCount(me.id));
    }

    /** Newest first; ?limit keeps that many. */
    static Object transactions(Request req) {
        Store.User me = own(req);
        String text = req.query("limit");
        int limit = Integer.MAX_VALUE;
        if (text != null) {
            try {
                limit = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                limit = 0;
            }
            if (limit < 1) throw ApiError.bad("limit must be a whole number above zero.");
        }
        List<Store.Txn> all = req.store.wallet(me.id).transactions;
        List<Object> out = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && out.size() < limit; i--) out.add(all.get(i).json());
        return out;
    }

    /** {amount} → a TOP_UP; paying a negative balance back to zero lifts the suspension. */
    static Object deposit(Request req) {
        Store.User me = own(req);
        double amount = positive(req);
        return req.store.post(me.id, "TOP_UP", "Wallet top-up", amount, null).json();
    }

    /** {amount} → a WITHDRAWAL of at most the balance; none while suspended. */
    static Object withdraw(Request req) {
        Store.User me = own(req);
        double amount = positive(req);
        double balance = req.store.wallet(me.id).balance;
        if (balance < 0) {
            throw ApiError.bad("Your balance is negative. Withdrawals are blocked until it is paid back.");
        }
        if (amount > balance) throw ApiError.bad("You can withdraw at most " + Store.money(balance) + ".");
        return req.store.post(me.id, "WITHDRAWAL", "Withdrawal to bank", -amount, null).json();
    }

    private static double positive(Request req) {
        Double amount = req.num("amount");
        if (amount == null || Store.round2(amount) <= 0) throw ApiError.bad("Enter an amount above zero.");
        return Store.round2(amount);
    }

    /** "12,500.00" (the app puts "LKR " before it). */
    private static String amount(double v) {
        return String.format(Locale.US, "%,.2f", v);
    }

    private static Store.User own(Request req) {
        Store.User me = req.user();
        if (!me.id.equals(req.param("userId"))) throw ApiError.forbidden("This is not your wallet.");
        return me;
    }
}
