/*
 * Exercises the checkout screen ActBralaRio under Robolectric against a local PaymentServer that
 * serves orders, banks and card BIN types. Two entry points start the screen. pay goes through
 * AppActivity.shopCallBack with handle 7, whose outcome reaches Lua as a "call 7 ..." line
 * followed by "release 7". sdk goes through BralaRioPay with a recording listener that appends to
 * events. Both then wait in screen until the activity has been started and either shows
 * total_layout or finishes. posted reads back what was sent from the server's request log, so a
 * test can show that a refused payment sent nothing.
 */
package com.bralario.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.R;
import com.bralario.models.APPInfo;
import com.bralario.models.BankList;
import com.bralario.models.Customer;
import com.bralario.models.OrderData;
import com.bralario.models.PhoneObj;
import com.bralario.util.FPreference;
import com.bralario.util.FRestApi;
import com.bralario.util.FUtils;
import com.game.cocos2dx.AppActivity;
import com.game.cocos2dx.AppRun;
import com.payserver.BralaRioApi.Order;
import com.payserver.PaymentServer;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BralaRioTest {
    /**
     * Replaced inside one test to start from a server without the banks added in startServer;
     * stopServer stops whichever server is current.
     */
    private PaymentServer server;
    /**
     * Each listener call becomes one string, so a test can assert the exact sequence of outcomes.
     */
    private final List<String> events = new ArrayList<>();
    private final BralaRioListener recorder = new BralaRioListener() {
        public void onTransactionSuccess(String id) {
            events.add("success " + id);
        }

        public void onTransactionFailure(String message, String id) {
            events.add("failure " + message + " " + id);
        }

        public void onTransactionCancelled() {
            events.add("cancelled");
        }

        public void onTransactionPending(String status, String id) {
            events.add("pending " + status + " " + id);
        }
    };

    @Before
    public void startServer() throws Exception {
        server = new PaymentServer();
        // The first four banks, all added with true, fill the four top-bank slots in this order.
        // The fifth, added with false, appears only in the full bank sheet of five rows.
        server.bralaRio.addBank("HDFC", "HDFC Bank", true);
        server.bralaRio.addBank("ICIC", "ICICI Bank", true);
        server.bralaRio.addBank("SBIN", "State Bank of India", true);
        server.bralaRio.addBank("UTIB", "Axis Bank", true);
        server.bralaRio.addBank("KKBK", "Kotak Mahindra Bank", false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void order(String id, String status, boolean live, String... modes) {
        // Every order has amount 250.5 INR and the same customer. live false puts the screen in
        // test mode, and modes lists the payment methods whose buttons are shown.
        server.bralaRio.addOrder(new Order(id, 250.5, "INR", status, live, "Ravi Kumar", "ravi@example.com",
                "9876543210", modes));
    }

    /** Lua's shopCallBack for the order; the screen it starts, once its order is loaded or it has ended. */
    private ActBralaRio pay(String orderId, String email) {
        // With a null email the email key is left out, and the screen refuses the order. The
        // trailing 7 is the Lua handle echoed back in lua().
        AppActivity.shopCallBack("{\"payType\":\"bralario\",\"publicKey\":\"pk_1\",\"orderId\":\"" + orderId
                + "\",\"name\":\"Ravi Kumar\",\"phoneNumber\":\"9876543210\""
                + (email == null ? "" : ",\"email\":\"" + email + "\"") + "}", 7);
        return screen();
    }

    /** BralaRioPay as THIRD_TOOL calls it, with a recording listener. */
    private ActBralaRio sdk(String orderId, String color) {
        // The listener is set before makePayment so that every outcome of this payment reaches
        // recorder.
        BralaRioPay.init(AppRun.start().get(), "pk_1");
        BralaRioPay.setPaymentListener(recorder);
        OrderData data = new OrderData();
        data.setOrderId(orderId);
        // The color must start with '#'; backAsksAndYesCancels shows that without it the screen
        // fails at once.
        data.setCustomColor(color);
        Customer customer = new Customer();
        customer.setName("Ravi Kumar");
        customer.setEmail("ravi@example.com");
        PhoneObj phone = new PhoneObj();
        phone.setCountryCode("91");
        phone.setMobNumber("9876543210");
        customer.setPhoneObj(phone);
        data.setCustomer(customer);
        BralaRioPay.makePayment(data);
        return screen();
    }

    private static ActBralaRio screen() {
        // A one-element array lets the lambda keep a result; the loop overwrites it, so the last
        // intent AppRun reports is the one used.
        Intent[] started = new Intent[1];
        AppRun.until(() -> {
            for (Intent intent : AppRun.started()) started[0] = intent;
            return started[0] != null;
        });
        assertEquals(ActBralaRio.class.getName(), started[0].getComponent().getClassName());
        ActBralaRio act = Robolectric.buildActivity(ActBralaRio.class, started[0]).setup().get();
        // Returns once the order has loaded (total_layout visible) or once the screen has finished
        // because the order was refused.
        AppRun.until(() -> act.isFinishing() || shown(act, R.id.total_layout));
        return act;
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity act, int id) {
        return act.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void click(Activity act, int id) {
        act.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity act, int id, String keys) {
        EditText field = act.findViewById(id);
        // Typing one character at a time lets the field's text watchers format and move focus as
        // they would for a user; set replaces the text in one step instead.
        for (char c : keys.toCharArray()) field.append(String.valueOf(c));
    }

    private static void set(Activity act, int id, String value) {
        ((EditText) act.findViewById(id)).setText(value);
    }

    private static String expiry() {
        // Builds MMYY for December two years ahead, so the date lies in the future: when YEAR %
        // 100 is 30, it returns "1232".
        return "12" + (Calendar.getInstance().get(Calendar.YEAR) % 100 + 2);
    }

    private static void fillCard(Activity act, String number) {
        type(act, R.id.edt_c_no, number);
        type(act, R.id.edt_c_expiry, expiry());
        // Numbers starting with 3 get a four-digit CVV and all others three, matching how many
        // digits the CVV field keeps for each card.
        type(act, R.id.edt_cvv, number.startsWith("3") ? "1234" : "123");
        set(act, R.id.edt_f_name, "Ravi Kumar");
    }

    private String posted() {
        // Returns the first logged request to the process endpoint, or "" when none was sent, so a
        // test can assert that a refused payment posted nothing.
        for (String request : server.bralaRio.requests) {
            if (request.contains("/payment/process/")) return request;
        }
        return "";
    }

    private static String toastAfterPay(Activity act) {
        click(act, R.id.btn_pay);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String lua(String orderId, String code) {
        // The line Lua receives: orderId and payType echoed back, with code "0" for success or "1"
        // for failure, as the test-mode buttons show.
        return "call 7 {\"orderId\":\"" + orderId + "\",\"payType\":\"bralario\",\"code\":\"" + code + "\"}";
    }

    @Test
    public void screenLoadsTheOrderAndRefusesBadOrders() throws Exception {
        order("ord1", "pending", true, "credit_card", "net_banking");
        order("ord2", "paid", true, "credit_card");
        AppRun.start();
        // AppRun.lua() drains what Lua has received so far, so the later asserts see only calls
        // made after this point.
        AppRun.lua();
        ActBralaRio act = pay("ord1", "ravi@example.com");
        // The amount is shown as the currency code, a space, then the amount as stored: 250.5
        // gives "INR 250.5".
        assertEquals("INR 250.5", text(act, R.id.amount_tv_bottom));
        // Only the modes given to order get visible buttons.
        assertTrue(shown(act, R.id.credit_card_button) && shown(act, R.id.net_banking_button));
        assertTrue(!shown(act, R.id.debit_card_button) && !shown(act, R.id.upi_button));
        assertEquals("HDFC Bank ICICI Bank State Bank of India Axis Bank", text(act, R.id.bank_one_tv) + " "
                + text(act, R.id.bank_two_tv) + " " + text(act, R.id.bank_three_tv) + " " + text(act, R.id.bank_four_tv));
        int[] icons = {R.id.bank_one_iv, R.id.bank_two_iv, R.id.bank_three_iv, R.id.bank_four_iv};
        // The bank icons load asynchronously, so the test waits for all four drawables and then
        // checks that Lua received nothing while the screen stays open.
        AppRun.until(() -> Arrays.stream(icons).allMatch(id -> ((ImageView) act.findViewById(id)).getDrawable() != null));
        assertEquals(List.of(), AppRun.lua());

        // An unknown id, an order already paid, and a missing email each close the screen, send
        // failure code 1 to Lua, and release the handle.
        for (String[] bad : new String[][]{{"nope", "ravi@example.com"}, {"ord2", "ravi@example.com"}, {"ord1", null}}) {
            assertTrue(pay(bad[0], bad[1]).isFinishing());
            assertEquals(List.of(lua(bad[0], "1"), "release 7"), AppRun.lua());
        }
        // The new server holds the order but none of the banks from startServer, and the screen
        // still closes with code 1.
        server.stop();
        server = new PaymentServer();
        order("ord1", "pending", true, "credit_card");
        assertTrue(pay("ord1", "ravi@example.com").isFinishing());
        assertEquals(List.of(lua("ord1", "1"), "release 7"), AppRun.lua());
    }

    @Test
    public void cardEntryFormatsTheFieldsAndTheBinTypeGuardsTheTab() {
        order("ord1", "pending", true, "credit_card", "debit_card");
        // BIN lookups: 411111 is typed debit, 378282 credit, and 555555 has no type.
        server.bralaRio.addBin("411111", "debit");
        server.bralaRio.addBin("378282", "credit");
        server.bralaRio.addBin("555555", null);
        AppRun.start();
        ActBralaRio act = pay("ord1", "ravi@example.com");
        ImageView image = act.findViewById(R.id.img_card);
        EditText cvv = act.findViewById(R.id.edt_cvv);

        // A 19-digit number is split into groups of four, leaving a last group of three: "4000
        // 0000 0000 0000 006".
        type(act, R.id.edt_c_no, "4000000000000000006");
        assertEquals("4000 0000 0000 0000 006", text(act, R.id.edt_c_no));
        set(act, R.id.edt_c_no, "");
        type(act, R.id.edt_c_no, "4111111111111111");
        assertEquals("4111 1111 1111 1111", text(act, R.id.edt_c_no));
        // The brand icon follows the number: this number starting with 4 shows card_visa, and the
        // one starting with 37 below shows card_amex.
        assertEquals(R.drawable.card_visa, shadowOf(image.getDrawable()).getCreatedFromResId());
        type(act, R.id.edt_c_expiry, expiry());
        // The four expiry digits are shown as MM / YY with spaces around the slash, and a complete
        // expiry moves focus to the CVV field.
        assertEquals(expiry().substring(0, 2) + " / " + expiry().substring(2), text(act, R.id.edt_c_expiry));
        assertTrue(cvv.isFocused());
        type(act, R.id.edt_cvv, "1234");
        // For this card the CVV field keeps three digits and drops the fourth; once it is full,
        // focus moves on to the name.
        assertEquals("123", text(act, R.id.edt_cvv));
        assertTrue(act.findViewById(R.id.edt_f_name).isFocused());
        set(act, R.id.edt_f_name, "Ravi Kumar");
        // FRestApi.getCardType holds the result of the last BIN lookup; waiting for it makes the
        // pay click check against "debit" rather than an earlier value.
        AppRun.until(() -> "debit".equals(FRestApi.getCardType()));
        // The credit tab is active, so a BIN typed debit is refused with a toast.
        assertEquals("This is not a credit card", toastAfterPay(act));

        click(act, R.id.debit_card_button);
        fillCard(act, "378282246310005");
        // The 15-digit number is also grouped by four, as "3782 8224 6310 005", and its CVV field
        // keeps all four digits.
        assertEquals("3782 8224 6310 005", text(act, R.id.edt_c_no));
        assertEquals(R.drawable.card_amex, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("1234", text(act, R.id.edt_cvv));
        AppRun.until(() -> "credit".equals(FRestApi.getCardType()));
        assertEquals("This is not a debit card", toastAfterPay(act));
        // Both refusals happen before any request, so the process endpoint was never called.
        assertEquals("", posted());

        set(act, R.id.edt_c_no, "");
        type(act, R.id.edt_c_no, "5555555555554444");
        // For a BIN with no type, the pay click must wait until the lookup task has finished. The
        // card is then accepted on the debit tab and posted with pay_mode_id dc.
        AppRun.until(() -> ReflectionHelpers.<FRestApi>getField(act, "fRestApi").getStatus() == AsyncTask.Status.FINISHED);
        click(act, R.id.btn_pay);
        AppRun.until(() -> posted().contains("\"pay_mode_id\":\"dc\""));
    }

    @Test
    public void payWithBadInputShowsTheMessageAndSendsNothing() {
        order("ord1", "pending", true, "credit_card", "upi");
        AppRun.start();
        ActBralaRio act = pay("ord1", "ravi@example.com");
        // The checks run in field order, so an empty number is reported first, before the expiry,
        // CVV or name.
        assertEquals("Please enter a valid card number", toastAfterPay(act));
        set(act, R.id.edt_c_no, "4111111111111112");
        // This number differs from the valid one only in its last digit, and it is refused.
        assertEquals("Please enter a valid card number", toastAfterPay(act));
        set(act, R.id.edt_c_no, "4111111111111111");
        set(act, R.id.edt_c_expiry, "1330");
        // Month 13 is out of range; 0120 carries year 20, which is refused as well.
        assertEquals("Please enter a valid expiry date", toastAfterPay(act));
        set(act, R.id.edt_c_expiry, "0120");
        assertEquals("Please enter a valid expiry date", toastAfterPay(act));
        set(act, R.id.edt_c_expiry, expiry());
        set(act, R.id.edt_cvv, "12");
        // Two CVV digits are too few.
        assertEquals("Please enter a valid CVV", toastAfterPay(act));
        set(act, R.id.edt_cvv, "123");
        assertEquals("Please enter the name on the card", toastAfterPay(act));
        // On the UPI tab the card fields no longer matter. An address without '@' and one ending
        // in "@b1" are both refused.
        click(act, R.id.upi_button);
        set(act, R.id.edt_upi, "ravi");
        assertEquals("Please enter a valid UPI ID", toastAfterPay(act));
        set(act, R.id.edt_upi, "ravi@b1");
        assertEquals("Please enter a valid UPI ID", toastAfterPay(act));
        assertEquals("", posted());
    }

    @Test
    public void testModeButtonsReachLua() {
        // live false puts the order in test mode: pay shows the test result screen instead of
        // posting.
        order("ord3", "pending", false, "credit_card");
        AppRun.start();
        AppRun.lua();
        ActBralaRio act = pay("ord3", "ravi@example.com");
        fillCard(act, "4111111111111111");
        click(act, R.id.btn_pay);
        assertTrue(shown(act, R.id.test_mode_success_screen) && !shown(act, R.id.payments_layout));
        // The failure button ends the screen and sends code 1 to Lua.
        click(act, R.id.test_failure_btn);
        AppRun.until(act::isFinishing);
        assertEquals(List.of(lua("ord3", "1"), "release 7"), AppRun.lua());

        ActBralaRio again = pay("ord3", "ravi@example.com");
        fillCard(again, "4111111111111111");
        click(again, R.id.btn_pay);
        // The server reports ord3 as paid before the success button is clicked, and Lua then
        // receives code 0.
        server.paid.add("ord3");
        click(again, R.id.test_success_btn);
        AppRun.until(again::isFinishing);
        assertEquals(List.of(lua("ord3", "0"), "release 7"), AppRun.lua());
    }

    @Test
    public void liveModePostsThePaymentAndThePageReachesTheListener() {
        order("ord4", "pending", true, "credit_card");
        ActBralaRio act = sdk("ord4", "#780991");
        fillCard(act, "5555555555554444");
        click(act, R.id.btn_pay);
        WebView web = act.findViewById(R.id.web_view);
        AppRun.until(() -> web.getVisibility() == View.VISIBLE);
        // The request goes to /process/order/ord4 and carries the amount and the card digits
        // without the display spaces.
        assertTrue(posted(), posted().matches(".*/process/order/ord4 \\{.*\"amount\":250.5.*\"number\":\"5555555555554444\".*"));
        // The page is loaded as data with a base URL; the "\/" sequences in it are turned into "/"
        // before the check for the server's pay URL for TXN1.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.replace("\\/", "/").contains(server.url() + "/bralario/pay/TXN1"));

        // The page calls back through the JavaScript interface named Android. Each call reaches
        // recorder in order, and the screen has finished by the end.
        ActBralaRio.WebAppInterface page = (ActBralaRio.WebAppInterface) shadowOf(web).getJavascriptInterface("Android");
        page.onPaymentPending("PENDING", "TXN1");
        page.onPaymentFailure("Payment not completed", "TXN1");
        page.onPaymentSuccess("TXN1");
        assertEquals(List.of("pending PENDING TXN1", "failure Payment not completed TXN1", "success TXN1"), events);
        assertTrue(act.isFinishing());
    }

    @Test
    public void netBankingTopBanksAndTheBankSheet() {
        order("ord5", "pending", true, "net_banking");
        AppRun.start();
        ActBralaRio act = pay("ord5", "ravi@example.com");
        // bankthree picks the third top bank, SBIN, which is posted as nb_code.
        click(act, R.id.bankthree);
        click(act, R.id.btn_pay);
        AppRun.until(() -> posted().contains("\"nb_code\":\"SBIN\""));

        // Clearing the log makes posted find the second payment's request rather than the SBIN
        // one.
        server.bralaRio.requests.clear();
        act = pay("ord5", "ravi@example.com");
        click(act, R.id.bank_list_image);
        // The full sheet lists all five banks, including the one kept out of the top slots.
        assertEquals(5, ((ViewGroup) act.getFragmentManager().findFragmentByTag("bank_list").getView()
                .findViewById(R.id.list_view)).getChildCount());
        // The process dies with the sheet shown; the system recreates the screen and the sheet.
        Bundle state = new Bundle();
        // Saves instance state as the system would before the process dies, then clears the static
        // BottomDialog.allbankArrayList, which a new process would not have.
        ReflectionHelpers.callInstanceMethod(Activity.class, act, "performSaveInstanceState", ClassParameter.from(Bundle.class, state));
        BottomDialog.allbankArrayList = null;
        // The screen is rebuilt from the same intent and the saved state, and the sheet returns
        // with all five rows even though the static list was cleared.
        ActBralaRio again = Robolectric.buildActivity(ActBralaRio.class, act.getIntent()).setup(state).get();
        AppRun.until(() -> shown(again, R.id.total_layout));
        act = again;
        View sheet = act.getFragmentManager().findFragmentByTag("bank_list").getView();
        ViewGroup list = sheet.findViewById(R.id.list_view);
        assertEquals(5, list.getChildCount());
        EditText search = sheet.findViewById(R.id.bank_search_et);
        search.setText("zzz");
        // A search with no match shows a toast.
        assertEquals("No Bank Available", ShadowToast.getTextOfLatestToast());
        // Surrounding spaces and letter case are ignored: " kotak " matches exactly one row.
        search.setText(" kotak ");
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a row fills bank_name_et, and the next pay posts that bank's code.
        assertEquals("Kotak Mahindra Bank", text(act, R.id.bank_name_et));
        click(act, R.id.btn_pay);
        AppRun.until(() -> posted().contains("\"nb_code\":\"KKBK\""));
    }

    @Test
    public void upiAppButtonsSetTheVpaSuffix() {
        order("ord6", "pending", true, "upi");
        AppRun.start();
        ActBralaRio act = pay("ord6", "ravi@example.com");
        int[] apps = {R.id.upitwo, R.id.upithree, R.id.upifour, R.id.upifive, R.id.upisix, R.id.upione};
        // Each button sets the suffix shown after the VPA field; upifive and upione clear it.
        String[] suffix = {"@upi", "@paytm", "@ybl", "@icici", "", ""};
        for (int i = 0; i < apps.length; i++) {
            click(act, apps[i]);
            assertEquals(suffix[i], text(act, R.id.upi_prefix_tv));
        }
        click(act, R.id.upifour);
        set(act, R.id.edt_upi, "ravi.k");
        click(act, R.id.btn_pay);
        // The typed text and the suffix are joined: "ravi.k" with upifour gives "ravi.k@ybl".
        AppRun.until(() -> posted().contains("\"vpa\":\"ravi.k@ybl\""));
    }

    @Test
    public void backAsksAndYesCancels() {
        order("ord7", "pending", true, "credit_card");
        // Without '#' the color is refused: the screen finishes at once and the listener receives
        // a failure. That failure is removed so the later assert sees only the cancel.
        assertTrue(sdk("ord7", "780991").isFinishing());
        assertTrue(events.remove(0).startsWith("failure "));
        ActBralaRio act = sdk("ord7", "#780991");
        act.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog and keeps the screen open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(act.isFinishing() || dialog.isShowing());
        act.onBackPressed();
        // The positive button finishes the screen and reports onTransactionCancelled.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.isFinishing());
        assertEquals(List.of("cancelled"), events);
    }

    @Test
    public void adaptersAndHelpersWorkForACaller() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rows = new RecyclerView(act, null);
        List<String> picked = new ArrayList<>();
        ArrayList<APPInfo> apps = new ArrayList<>(List.of(new APPInfo(new ColorDrawable(), "PhonePe", "com.phonepe.app"),
                new APPInfo(new ColorDrawable(), "Paytm", "net.one97.paytm")));
        // ADUPI reports the package name of the tapped row, not its label.
        rows.setAdapter(new ADUPI(act, apps, picked::add));
        assertEquals("Paytm", ((TextView) rows.getChildAt(1).findViewById(R.id.upiappnameTv)).getText().toString());
        rows.getChildAt(1).performClick();
        // false lists CA_STATES and true the US states, as the picked names show.
        rows.setAdapter(new ADStates(act, false, state -> picked.add(state.getName())));
        assertEquals(Countries.CA_STATES.length, rows.getChildCount());
        rows.getChildAt(1).performClick();
        rows.setAdapter(new ADStates(act, true, state -> picked.add(state.getName())));
        rows.getChildAt(0).performClick();
        ArrayList<BankList.All> banks = new ArrayList<>();
        // Builds one more entry than COUNTRIES has, so index COUNTRIES.length is the last row, and
        // ADCountry reports that row's value "B" + length.
        for (int i = 0; i <= Countries.COUNTRIES.length; i++) {
            banks.add(new BankList.All());
            banks.get(i).value = "B" + i;
        }
        rows.setAdapter(new ADCountry(act, (value, label) -> picked.add(value), banks));
        rows.getChildAt(Countries.COUNTRIES.length).performClick();
        assertEquals(List.of("net.one97.paytm", "British Columbia", "Alabama", "B" + Countries.COUNTRIES.length), picked);

        BralaRioPay.init(act, "pk_1");
        SharedPreferences host = PreferenceManager.getDefaultSharedPreferences(act);
        host.edit().putString("user", "Ravi").commit();
        // clearAll removes only the SDK's own preferences: the host's default preferences keep
        // user, while the public key set by init reads back as "".
        new FPreference().clearAll();
        assertEquals("Ravi", host.getString("user", ""));
        assertEquals("", new FPreference().getPublicKey());

        EditText zip = new EditText(act), postal = new EditText(act);
        StateTxtWatcher us = new StateTxtWatcher(), ca = new StateTxtWatcher();
        // Type 1 inserts a hyphen after five digits, so "123456" gives "12345-6"; type 2 inserts a
        // space after three characters, so "K1A0B1" gives "K1A 0B1".
        us.setType(1);
        ca.setType(2);
        zip.addTextChangedListener(us);
        postal.addTextChangedListener(ca);
        for (char c : "123456".toCharArray()) zip.append(String.valueOf(c));
        for (char c : "K1A0B1".toCharArray()) postal.append(String.valueOf(c));
        assertEquals("12345-6 K1A 0B1", zip.getText() + " " + postal.getText());

        // callUpiIntent starts an activity for result with request code UPI_PAYMENT. The started
        // intent carries in EXTRA_INTENT, as a chooser does, a pay intent with am set to 10.00.
        FUtils.callUpiIntent(act, "#ffffff", "#000000", "#000000", "10.00");
        ShadowActivity.IntentForResult sent = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(FUtils.UPI_PAYMENT, sent.requestCode);
        Intent upi = sent.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("pay", upi.getData().getAuthority());
        assertEquals("10.00", upi.getData().getQueryParameter("am"));
    }
}
