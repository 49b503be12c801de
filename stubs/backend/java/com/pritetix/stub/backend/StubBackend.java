/*
 * Stand-in for the app's REST backend, for runs and tests on this machine.
 * StubBackend: starts the JDK HTTP server on 127.0.0.1 with every endpoint group registered.
 * Point the app at baseUrl() with the system property "pritetix.baseUrl".
 */
package com.pritetix.stub.backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The server: state in memory, lost on stop. */
public final class StubBackend {

    /** Every endpoint group; a new group is one more entry here. */
    static final List<Router.Group> GROUPS = List.of(
            new AuthRoutes(),
            new AccountRoutes(),
            new ProfileRoutes(),
            new NotificationRoutes(),
            new MediaRoutes(),
            new ListingRoutes(),
            new MarketRoutes(),
            new FarmerDashboardRoutes(),
            new WalletRoutes(),
            new OfficerRoutes(),
            new WantedAdRoutes(),
            new OfferRoutes(),
            new MarketplaceRoutes(),
            new OrderRoutes(),
            new ChatRoutes(),
            new TransportRoutes());

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;

    private StubBackend(HttpServer server, ExecutorService executor, Store store) {
        this.server = server;
        this.executor = executor;
        this.store = store;
    }

    /** Starts on the given port of 127.0.0.1 (0 = any free port). */
    public static StubBackend start(int port) {
        Store store = new Store();
        Router router = new Router(store);
        for (Router.Group g : GROUPS) g.register(router, store);
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ExecutorService executor = Executors.newCachedThreadPool();
        server.createContext("/", router);
        server.setExecutor(executor);
        server.start();
        StubBackend backend = new StubBackend(server, executor, store);
        store.baseUrl = backend.baseUrl();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The live state, for tests that arrange or inspect it (synchronize on it while doing so). */
    public Store store() {
        return store;
    }

    /**
     * The last password-reset code issued for the account an email or mobile number belongs to
     * (there is no mail or SMS channel: the code also goes to the log), or null.
     */
    public String lastCode(String identifier) {
        synchronized (store) {
            Store.User u = store.findByIdentifier(identifier);
            Store.ResetCode c = u == null ? null : store.resetCodes.get(u.id);
            return c == null ? null : c.code;
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Runs until killed; port from args[0], default 8080. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubBackend backend = start(port);
        System.out.println(backend.baseUrl());
    }
}
