/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * ChatRoutes: the negotiation chat between an order's buyer and farmer.
 */
package com.pritetix.stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** chat/{orderId}/messages and chat/{orderId}/send. */
final class ChatRoutes implements Router.Group {

    @Override
    public void register(Router r, Store store) {
        r.get("chat/{orderId}/messages", ChatRoutes::messages);
        r.post("chat/{orderId}/send", ChatRoutes::send);
    }

    /** The order, whose buyer or farmer the caller must be. */
    static OrderState.Order chat(Request req) {
        Store.User me = req.user();
        OrderState.Order o = OrderState.require(req.store, req.param("orderId"));
        if (!me.id.equals(o.buyerId) && !me.id.equals(o.farmerId)) {
            throw ApiError.forbidden("Only the buyer and the farmer of this order can chat.");
        }
        return o;
    }

    /** Oldest first; sentByMe is for the caller, and reading marks the other side's messages read. */
    static Object messages(Request req) {
        OrderState.Order o = chat(req);
        String me = req.user().id;
        List<Object> out = new ArrayList<>();
        for (OrderState.Message m : o.messages) {
            out.add(json(req.store, o, m, me));
            if (!m.senderId.equals(me)) m.read = true;
        }
        return out;
    }

    /** {senderId, text}: the sender must be the caller. */
    static Object send(Request req) {
        OrderState.Order o = chat(req);
        Store.User me = req.user();
        String sender = req.str("senderId");
        if (sender != null && !sender.equals(me.id)) throw ApiError.forbidden("You can only send as yourself.");
        String text = req.str("text");
        if (text == null || text.trim().isEmpty()) throw ApiError.bad("Write a message first.");
        OrderState.Message m = new OrderState.Message(req.store.newId("msg"), me.id, text.trim());
        o.messages.add(m);
        String other = me.id.equals(o.buyerId) ? o.farmerId : o.buyerId;
        req.store.notify(other, "ORDERS", "CHAT", "Message from " + me.fullName, m.text);
        return json(req.store, o, m, me.id);
    }

    static Map<String, Object> json(Store s, OrderState.Order o, OrderState.Message m, String viewer) {
        Store.User sender = s.user(m.senderId);
        return Json.obj("id", m.id, "orderId", o.id, "senderId", m.senderId,
                "senderName", sender == null ? null : sender.fullName, "text", m.text,
                "timestamp", Times.iso(m.at), "sentByMe", m.senderId.equals(viewer), "read", m.read);
    }
}
