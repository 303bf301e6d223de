// Stand-in for the payment servers the app talks to (the BralaRio payment API, the BIN look-up and the PayU
// UPI initiate and verify): one HTTP server on 127.0.0.1, answering from the orders and banks it is given and
// from each request. A payment is unpaid unless a test marks it paid.
package com.payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public class PaymentServer {
    final HttpServer http;
    /** Payment or order ids that a test has marked paid. */
    public final Set<String> paid = new HashSet<>();
    public final BralaRioApi bralaRio;
    public final PayUApi payU;

    /** Starts on a free port of 127.0.0.1 and points the app's setting at it. */
    public PaymentServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bralaRio = new BralaRioApi(this);
        payU = new PayUApi(this);
        http.start();
        System.setProperty("bralario.api.base", url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        System.clearProperty("bralario.api.base");
        http.stop(0);
    }

    static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8.name());
    }

    static void answer(HttpExchange exchange, int code, String text) throws IOException {
        answer(exchange, code, text.getBytes(StandardCharsets.UTF_8));
    }

    static void answer(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
