// The BralaRio payment API and the BIN look-up of the payment server stand-in: order preview, net-banking
// bank list (with its top banks' icons; an error when it has no banks), payment processing (with the bank
// page it redirects to), the test-mode response and the BIN look-up, each answer built from the orders,
// banks and BINs a test gives and from the request.
package com.payserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers each BralaRio call only from what a test registers and from the request, so no money
 * moves: a payment counts as made only when a test has put its transaction or order id in the
 * server's paid set, whereas the real service decides from the payment itself.
 */
public class BralaRioApi {
    private final PaymentServer server;
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, Order> transactions = new HashMap<>();
    private final List<String[]> banks = new ArrayList<>();
    private final Map<String, String> bins = new LinkedHashMap<>();
    private int lastTxn;
    /** Each request as "METHOD uri body" (body left out when empty), in arrival order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    /** An order: modes among "credit_card", "debit_card", "net_banking", "upi"; live or test mode. */
    public static class Order {
        final String id, currency, status, name, email, phone;
        final double amount;
        final boolean live;
        final List<String> modes;
        String txn = "";

        public Order(String id, double amount, String currency, String status, boolean live, String name,
                     String email, String phone, String... modes) {
            this.id = id;
            this.amount = amount;
            this.currency = currency;
            this.status = status;
            this.live = live;
            this.name = name;
            this.email = email;
            this.phone = phone;
            this.modes = Arrays.asList(modes);
        }
    }

    BralaRioApi(PaymentServer server) {
        this.server = server;
        server.http.createContext("/api/v1/", this::api);
        server.http.createContext("/apitest/v1/transaction/open/order/", this::testResponse);
        server.http.createContext("/binlist/", this::bin);
        server.http.createContext("/bralario/pay/", this::bankPage);
        server.http.createContext("/bralario/icon/", this::icon);
    }

    public void addOrder(Order order) {
        orders.put(order.id, order);
    }

    /** A bank of the net-banking list; top banks are shown as icons, in the order added. */
    public void addBank(String code, String label, boolean top) {
        banks.add(new String[]{code, label, top ? "top" : ""});
    }

    /** A BIN (leading card digits) and its card type, "credit" or "debit"; null answers with no type. */
    public void addBin(String bin, String type) {
        bins.put(bin, type);
    }

    private String log(HttpExchange ex) throws IOException {
        String body = PaymentServer.body(ex);
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI() + (body.isEmpty() ? "" : " " + body));
        return body;
    }

    private void api(HttpExchange ex) throws IOException {
        String body = log(ex);
        String path = ex.getRequestURI().getPath();
        String preview = "/api/v1/pg/open/order/preview/", process = "/api/v1/transaction/open/payment/process/order/";
        if (path.startsWith(preview) && ex.getRequestMethod().equals("GET")) {
            Order order = orders.get(path.substring(preview.length()));
            if (order == null) json(ex, fail("Order not found", null));
            else {
                JsonObject o = orderJson(order);
                o.addProperty("public_key", query(ex).get("public_key"));
                JsonObject data = new JsonObject();
                data.add("order", o);
                json(ex, ok("Order details", data));
            }
        } else if (path.equals("/api/v1/transaction/open/payment/nblist") && ex.getRequestMethod().equals("GET")) {
            if (banks.isEmpty()) {
                json(ex, fail("No banks available", null));
                return;
            }
            JsonArray top = new JsonArray(), all = new JsonArray();
            for (String[] bank : banks) {
                JsonObject b = new JsonObject();
                b.addProperty("value", bank[0]);
                b.addProperty("label", bank[1]);
                all.add(b);
                if (!bank[2].isEmpty()) {
                    b = b.deepCopy();
                    b.addProperty("icon_url", server.url() + "/bralario/icon/" + bank[0]);
                    top.add(b);
                }
            }
            JsonObject codes = new JsonObject(), data = new JsonObject();
            codes.add("top", top);
            codes.add("all", all);
            data.add("bank_codes", codes);
            json(ex, ok("Bank list", data));
        } else if (path.startsWith(process) && ex.getRequestMethod().equals("POST")) {
            json(ex, process(orders.get(path.substring(process.length())), JsonParser.parseString(body).getAsJsonObject()));
        } else {
            PaymentServer.answer(ex, 404, "");
        }
    }

    private JsonObject process(Order order, JsonObject req) {
        if (order == null) return fail("Order not found", null);
        if (!order.status.equals("pending")) return fail("Order is " + order.status, null);
        if (!order.live) return fail("Order is in test mode", null);
        String mode = req.has("pay_mode_id") ? req.get("pay_mode_id").getAsString() : "";
        String modeName = Map.of("cc", "credit_card", "dc", "debit_card", "nb", "net_banking", "upi", "upi")
                .getOrDefault(mode, "");
        if (!order.modes.contains(modeName)) return fail("Payment mode not enabled", null);
        if (!req.has("amount") || req.get("amount").getAsDouble() != order.amount) return fail("Amount mismatch", null);
        if (mode.equals("nb") && banks.stream().noneMatch(b -> b[0].equals(req.get("nb_code").getAsString())))
            return fail("Unknown bank", null);
        if ((mode.equals("cc") || mode.equals("dc")) && !req.has("card")) return fail("Card details missing", null);
        if (mode.equals("upi") && !req.has("vpa")) return fail("VPA missing", null);

        String txn;
        synchronized (this) {
            txn = "TXN" + (++lastTxn);
        }
        order.txn = txn;
        transactions.put(txn, order);
        String page = server.url() + "/bralario/pay/" + txn;
        JsonObject form = new JsonObject(), headers = new JsonObject(), redirect = new JsonObject(),
                payProcess = new JsonObject(), data = new JsonObject();
        form.addProperty("RU", page);
        form.addProperty("qs", "order_id=" + order.id + "&pay_mode_id=" + mode);
        headers.addProperty("Content-Type", "application/x-www-form-urlencoded");
        redirect.addProperty("url", page);
        redirect.addProperty("method", "POST");
        redirect.add("data", form);
        redirect.add("headers", headers);
        payProcess.addProperty("action", "redirect");
        payProcess.add("redirect_data", redirect);
        data.addProperty("transaction_id", txn);
        data.add("pay_process", payProcess);
        return ok("Redirectng...", data);
    }

    /** The bank page the payment form posts to: it reports to the app's "Android" interface, unpaid unless marked paid. */
    private void bankPage(HttpExchange ex) throws IOException {
        log(ex);
        String txn = ex.getRequestURI().getPath().substring("/bralario/pay/".length());
        Order order = transactions.get(txn);
        if (order == null) {
            PaymentServer.answer(ex, 404, "");
            return;
        }
        // The result rests only on that paid set, and the page is just a script that calls the
        // app's Android interface, with none of a real bank's own sign-in or payment steps.
        String call = server.paid.contains(txn) || server.paid.contains(order.id)
                ? "Android.onPaymentSuccess('" + txn + "')"
                : "Android.onPaymentFailure('Payment not completed', '" + txn + "')";
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        PaymentServer.answer(ex, 200, "<html><body><script>" + call + ";</script></body></html>");
    }

    /** A top bank's icon: the one plain placeholder image, bank_icon.png beside this file, for every bank. */
    private void icon(HttpExchange ex) throws IOException {
        log(ex);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        PaymentServer.answer(ex, 200, Files.readAllBytes(Paths.get("stubs/server/com/payserver/bank_icon.png")));
    }

    /** Test mode: ".../{success|failure}/response?order_id=..."; success only for an order marked paid. */
    private void testResponse(HttpExchange ex) throws IOException {
        log(ex);
        String[] parts = ex.getRequestURI().getPath().split("/");
        String reference = parts[parts.length - 2];
        Order order = orders.get(query(ex).get("order_id"));
        if (order == null || order.live) {
            JsonObject paymentData = new JsonObject(), data = new JsonObject();
            paymentData.addProperty("transaction_id", "");
            data.add("payment_data", paymentData);
            json(ex, fail(order == null ? "Order not found" : "Order is not in test mode", data));
            return;
        }
        synchronized (this) {
            order.txn = "TEST" + (++lastTxn);
        }
        JsonObject data = new JsonObject();
        data.add("order", orderJson(order));
        boolean success = reference.equals("success") && server.paid.contains(order.id);
        json(ex, ok(success ? "Transaction Success" : "Transaction Failure", data));
    }

    /** The BIN look-up: the type of the longest BIN given that begins the number; 404 for none. */
    private void bin(HttpExchange ex) throws IOException {
        log(ex);
        String number = ex.getRequestURI().getPath().substring("/binlist/".length());
        String found = null;
        for (String bin : bins.keySet()) {
            if (number.startsWith(bin) && (found == null || bin.length() > found.length())) found = bin;
        }
        if (found == null) {
            PaymentServer.answer(ex, 404, "");
            return;
        }
        JsonObject o = new JsonObject(), n = new JsonObject();
        n.addProperty("length", number.length());
        o.add("number", n);
        if (bins.get(found) != null) o.addProperty("type", bins.get(found));
        json(ex, o);
    }

    private JsonObject orderJson(Order order) {
        JsonObject o = new JsonObject(), modes = new JsonObject(), customer = new JsonObject(), phone = new JsonObject();
        o.addProperty("order_id", order.id);
        o.addProperty("amount", order.amount);
        o.addProperty("currency", order.currency);
        o.addProperty("mode", order.live ? "live" : "test");
        o.addProperty("status", order.status);
        o.addProperty("trans_id", order.txn);
        for (String mode : new String[]{"credit_card", "debit_card", "net_banking", "upi"}) {
            modes.addProperty(mode, order.modes.contains(mode));
        }
        modes.addProperty("international_cards", "false");
        o.add("payment_modes", modes);
        customer.addProperty("name", order.name);
        customer.addProperty("email", order.email);
        phone.addProperty("mobNumber", order.phone);
        customer.add("phoneObj", phone);
        o.add("customer", customer);
        return o;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> out = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static JsonObject ok(String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(String message, JsonObject data) {
        JsonObject o = ok(message, data);
        o.addProperty("success", false);
        return o;
    }

    private static void json(HttpExchange ex, JsonObject o) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json");
        PaymentServer.answer(ex, 200, o.toString());
    }
}
