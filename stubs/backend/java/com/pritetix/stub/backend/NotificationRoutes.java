/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * NotificationRoutes: the bell list and its read flags. Other groups raise notifications
 * through Store.notify.
 */
package com.pritetix.stub.backend;

import java.util.ArrayList;
import java.util.List;

/** notifications/{userId}, notifications/{id}/read, notifications/mark-all-read?farmerId=. */
final class NotificationRoutes implements Router.Group {

    @Override
    public void register(Router r, Store store) {
        r.get("notifications/{userId}", NotificationRoutes::list);
        r.post("notifications/{id}/read", NotificationRoutes::markRead);
        r.post("notifications/mark-all-read", NotificationRoutes::markAllRead);
    }

    /** The caller's notifications, newest first. */
    static Object list(Request req) {
        Store.User me = req.user();
        if (!me.id.equals(req.param("userId"))) throw ApiError.forbidden("These are not your notifications.");
        List<Object> out = new ArrayList<>();
        for (Store.Notification n : req.store.notificationsOf(me.id)) out.add(n.json());
        return out;
    }

    static Object markRead(Request req) {
        Store.User me = req.user();
        for (Store.Notification n : req.store.notifications) {
            if (n.id.equals(req.param("id")) && n.userId.equals(me.id)) {
                n.read = true;
                return n.json();
            }
        }
        throw ApiError.notFound("Notification not found.");
    }

    /** The farmerId query names the user (any role); it must be the caller. */
    static Object markAllRead(Request req) {
        Store.User me = req.user();
        String userId = req.query("farmerId");
        if (userId != null && !userId.equals(me.id)) throw ApiError.forbidden("These are not your notifications.");
        int changed = 0;
        for (Store.Notification n : req.store.notifications) {
            if (n.userId.equals(me.id) && !n.read) {
                n.read = true;
                changed++;
            }
        }
        return Json.obj("updated", changed);
    }
}
