/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * Router: maps method + path pattern ("orders/{orderId}/events") to a handler.
 */
package com.pritetix.stub.backend;

import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes are registered by endpoint groups (see {@link Group}). Handlers run one at a time
 * (synchronized on the Store), so they may read and change state freely.
 */
public final class Router implements HttpHandler {

    /** Answers one call. Return a Reply, or any object to send it as 200 JSON; throw ApiError to refuse. */
    @FunctionalInterface
    public interface Handler {
        Object handle(Request req);
    }

    /** One endpoint group (AuthRoutes, AccountRoutes, ...): registers its routes on start. */
    public interface Group {
        void register(Router router, Store store);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;
        final int literals;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.handler = handler;
            int n = 0;
            for (String s : segments) if (!isParam(s)) n++;
            this.literals = n;
        }

        /** Path parameters if the path fits the pattern, else null. */
        Map<String, String> match(String[] path) {
            if (path.length != segments.length) return null;
            Map<String, String> values = new LinkedHashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String seg = segments[i];
                if (isParam(seg)) {
                    values.put(seg.substring(1, seg.length() - 1), Request.decodeSegment(path[i]));
                } else if (!seg.equals(path[i])) {
                    return null;
                }
            }
            return values;
        }
    }

    private final Store store;
    private final List<Route> routes = new ArrayList<>();

    Router(Store store) {
        this.store = store;
    }

    public void get(String pattern, Handler handler) {
        route("GET", pattern, handler);
    }

    public void post(String pattern, Handler handler) {
        route("POST", pattern, handler);
    }

    public void put(String pattern, Handler handler) {
        route("PUT", pattern, handler);
    }

    public void delete(String pattern, Handler handler) {
        route("DELETE", pattern, handler);
    }

    /** Registers a handler; pattern segments in braces ({id}) match any one path segment. */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method.toUpperCase(), pattern, handler));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        try {
            Request req = new Request(exchange, store);
            reply = dispatch(req);
        } catch (ApiError e) {
            reply = Reply.error(e.status, e.getMessage());
        } catch (JsonParseException e) {
            reply = Reply.error(400, "The request body is not valid JSON.");
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, "Something went wrong on the server.");
        }
        System.out.println("[stub-backend] " + line + " -> " + reply.status);
        send(exchange, reply);
    }

    private Reply dispatch(Request req) {
        String[] path = split(req.path);
        Route best = null;
        Map<String, String> bestParams = null;
        boolean pathKnown = false;
        for (Route r : routes) {
            Map<String, String> params = r.match(path);
            if (params == null) continue;
            pathKnown = true;
            if (!r.method.equals(req.method)) continue;
            // A literal segment beats a {param} ("notifications/mark-all-read" over "{id}").
            if (best == null || r.literals > best.literals) {
                best = r;
                bestParams = params;
            }
        }
        if (best == null) {
            throw pathKnown ? new ApiError(405, "Method not allowed.") : ApiError.notFound("Not found.");
        }
        req.setParams(bestParams);
        Object result;
        synchronized (store) {
            result = best.handler.handle(req);
        }
        if (result instanceof Reply) return (Reply) result;
        return Reply.json(200, result == null ? Json.obj() : result);
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        boolean noBody = reply.body.length == 0 || "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    private static String[] split(String path) {
        String p = path.replaceAll("^/+", "").replaceAll("/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/");
    }

    private static boolean isParam(String segment) {
        return segment.startsWith("{") && segment.endsWith("}");
    }
}
