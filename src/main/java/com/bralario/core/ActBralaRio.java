/*
 * Runs a payment checkout screen that loads an order, offers the card, net-banking and UPI modes
 * the order allows, validates the input, and hands the payment to a web page or to a test
 * endpoint. The flow is onCreate binding views, then setupListener from onPostCreate calling
 * getPaymentMode, then PaymentModeResponse, setViewData, getBanksList and BankListResponse. That
 * last response reveals the form and checks the first enabled mode. onPayClick validates the
 * current mode, and proceedWithPayment either posts the payment, with AccessResponse loading an
 * auto-submitting form into the WebView, or shows the test screen. Every exit goes through
 * sendError, sendPending or a success callback on BralaRioPay's listener, followed by finish.
 */
package com.bralario.core;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bralario.R;
import com.bralario.models.BankList;
import com.bralario.models.Customer;
import com.bralario.models.OrderData;
import com.bralario.models.PaymentMode;
import com.bralario.util.FApiResult;
import com.bralario.util.FPreference;
import com.bralario.util.FRestApi;
import com.bralario.util.FUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetTextI18n")
public class ActBralaRio extends AppCompatActivity implements ADUPI.UpiListener {

    /**
     * Card and UPI inputs; the expiry field is expected to contain a slash, because onPayClick and
     * isValidExp split it on "/".
     */
    private EditText txtCNo, txtExp, txtCvv, edt_upi, bank_name_et;
    private Button btnPay, test_success_btn, test_failure_btn;
    private Toolbar toolbar;
    ActionBar actionBar;
    private Customer customer;
    /**
     * Holds only the most recent request, since every API call replaces it; onDestroy cancels
     * whatever this points to at that moment.
     */
    private FRestApi fRestApi;
    private ProgressBar progressBar;
    private EditText txtFName;
    private ImageView imgCard, bank_list_image, bank_one_iv, bank_two_iv, bank_three_iv, bank_four_iv;
    private WebView webView;
    private OrderData orderData;
    /**
     * Copied from the order preview in setViewData and sent unchanged as "amount" in the live
     * payment body.
     */
    private double amount;
    /**
     * customColor starts as a fixed hex and is replaced by the value FUtils.changeProgressColor
     * returns; highlightUPI and the toolbar tint both parse it with Color.parseColor.
     */
    private String cardNo, cardExp, cardCvv, cardExpiryMonth, customColor = "#051d67";
    private FPreference fPreference;
    private AlertDialog alertDialog;
    /**
     * upi_Id is the handle suffix appended to the typed UPI text, where an empty string means the
     * user types the full handle. An empty mcardType means the card kind is not yet known. An
     * empty bankId means no bank is chosen.
     */
    private String cardExpiryYear, upi_Id = "", mcardType = "", bankId = "";
    private TextView amount_tv_bottom, upi_prefix_tv, payment_title, bank_one_tv, bank_two_tv, bank_three_tv, bank_four_tv;
    private View payment_types_layout, upi_layout, viewProgress, bankone, banktwo, bankthree, bankfour,
            upione, upitwo, upithree, upifour, upifive, upisix, center_layout, debit_bottom_line, credit_bottom_line, net_banking_bottom_line;
    RadioButton credit_card_button, debit_card_button, net_banking_button, upi_button;
    private View other_upi_line, whatsapp_line, phonepe_line, paytm_line, gpay_line, bhim_line;
    /**
     * current remembers the last highlighted selection line, so the next highlight can reset it to
     * transparent.
     */
    View bank_one_line, bank_two_line, bank_three_line, bank_four_line, current;
    ArrayList<BankList.All> allbankArrayList;
    private View payments_layout, credit_card_layout, net_banking_layout, radio_group_layout;
    RelativeLayout total_layout, test_mode_success_screen;
    BankList bankList;
    /**
     * paymenttype is one of "cc", "dc", "nb" or "upi" and drives validation and the request body;
     * mode is "live" or "test", set from the order preview.
     */
    private String paymenttype, mode;
    RadioGroup payment_type_rg;
    /**
     * Order preview kept from PaymentModeResponse; BankListResponse reads its paymentModes flags
     * later, so it must be set before the bank list arrives.
     */
    PaymentMode.Order orderObj;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout; the radio buttons are looked up inside
        // the radio group.
        setContentView(R.layout.view_payment);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(R.string.fls_p_tt);
        }

        txtCvv = findViewById(R.id.edt_cvv);
        btnPay = findViewById(R.id.btn_pay);
        test_success_btn = findViewById(R.id.test_success_btn);
        test_failure_btn = findViewById(R.id.test_failure_btn);
        txtCNo = findViewById(R.id.edt_c_no);
        webView = findViewById(R.id.web_view);
        imgCard = findViewById(R.id.img_card);
        txtExp = findViewById(R.id.edt_c_expiry);
        txtFName = findViewById(R.id.edt_f_name);
        progressBar = findViewById(R.id.progress_bar);
        viewProgress = findViewById(R.id.view_progress);
        upi_layout = findViewById(R.id.upi_layout);
        net_banking_layout = findViewById(R.id.net_banking_layout);
        bank_name_et = findViewById(R.id.bank_name_et);
        edt_upi = findViewById(R.id.edt_upi);
        payment_title = findViewById(R.id.payment_title);
        payment_types_layout = findViewById(R.id.payment_types_layout);
        payments_layout = findViewById(R.id.payments_layout);
        upi_prefix_tv = findViewById(R.id.upi_prefix_tv);
        bank_list_image = findViewById(R.id.bank_list_image);
        upione = findViewById(R.id.upione);
        upitwo = findViewById(R.id.upitwo);
        upithree = findViewById(R.id.upithree);
        upifour = findViewById(R.id.upifour);
        upifive = findViewById(R.id.upifive);
        upisix = findViewById(R.id.upisix);
        gpay_line = findViewById(R.id.gpay_line);
        bhim_line = findViewById(R.id.bhim_line);
        paytm_line = findViewById(R.id.paytm_line);
        phonepe_line = findViewById(R.id.phonepe_line);
        whatsapp_line = findViewById(R.id.whatsapp_line);
        other_upi_line = findViewById(R.id.other_upi_line);
        bankone = findViewById(R.id.bankone);
        banktwo = findViewById(R.id.banktwo);
        bankthree = findViewById(R.id.bankthree);
        bankfour = findViewById(R.id.bankfour);
        bank_one_iv = findViewById(R.id.bank_one_iv);
        bank_two_iv = findViewById(R.id.bank_two_iv);
        bank_three_iv = findViewById(R.id.bank_three_iv);
        bank_four_iv = findViewById(R.id.bank_four_iv);
        bank_one_tv = findViewById(R.id.bank_one_tv);
        bank_two_tv = findViewById(R.id.bank_two_tv);
        bank_three_tv = findViewById(R.id.bank_three_tv);
        bank_four_tv = findViewById(R.id.bank_four_tv);
        center_layout = findViewById(R.id.center_layout);
        test_mode_success_screen = findViewById(R.id.test_mode_success_screen);
        total_layout = findViewById(R.id.total_layout);
        radio_group_layout = findViewById(R.id.radio_group_layout);
        debit_bottom_line = findViewById(R.id.debit_bottom_line);
        credit_bottom_line = findViewById(R.id.credit_bottom_line);
        net_banking_bottom_line = findViewById(R.id.net_banking_bottom_line);
        amount_tv_bottom = findViewById(R.id.amount_tv_bottom);
        bank_one_line = findViewById(R.id.bank_one_line);
        bank_two_line = findViewById(R.id.bank_two_line);
        bank_three_line = findViewById(R.id.bank_three_line);
        bank_four_line = findViewById(R.id.bank_four_line);
        payment_type_rg = findViewById(R.id.payment_type_rg);
        credit_card_button = payment_type_rg.findViewById(R.id.credit_card_button);
        debit_card_button = payment_type_rg.findViewById(R.id.debit_card_button);
        net_banking_button = payment_type_rg.findViewById(R.id.net_banking_button);
        upi_button = payment_type_rg.findViewById(R.id.upi_button);
        credit_card_layout = findViewById(R.id.credit_card_layout);
        /*credit card layout default*/
        defaultCreditCardSelected();

        // Each branch swaps the visible form and sets paymenttype. Card branches wipe old card
        // input. Net banking preselects the first top bank and UPI preselects the first UPI
        // option, so a choice exists straight away.
        payment_type_rg.setOnCheckedChangeListener((group, checkedID) -> {

            if (checkedID == R.id.credit_card_button) {
                credit_card_layout.setVisibility(View.VISIBLE);
                upi_layout.setVisibility(View.GONE);
                net_banking_layout.setVisibility(View.GONE);
                payment_title.setText("Credit Card");
                clearCardView();
                paymenttype = "cc";
            } else if (checkedID == R.id.debit_card_button) {
                credit_card_layout.setVisibility(View.VISIBLE);
                net_banking_layout.setVisibility(View.GONE);
                upi_layout.setVisibility(View.GONE);
                payment_title.setText("Debit Card");
                clearCardView();
                paymenttype = "dc";
            } else if (checkedID == R.id.net_banking_button) {
                credit_card_layout.setVisibility(View.GONE);
                upi_layout.setVisibility(View.GONE);
                net_banking_layout.setVisibility(View.VISIBLE);
                payment_title.setText("Netbanking");
                // onBankOneClick writes bankId only once bankList has loaded; before that it just
                // clears the bank name field.
                onBankOneClick();
                paymenttype = "nb";
            } else if (checkedID == R.id.upi_button) {
                credit_card_layout.setVisibility(View.GONE);
                net_banking_layout.setVisibility(View.GONE);
                upi_layout.setVisibility(View.VISIBLE);
                payment_title.setText("UPI");
                onUPIOneClick();
                paymenttype = "upi";
            }
        });

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has bound all views, because every listener below needs a non-null
        // view reference.
        setupListener();
    }

    private void setupListener() {
        try {

            // The WebView must be configured before AccessResponse loads the redirect page,
            // because that page relies on JavaScript.
            setWebSettings(webView);

            StateTxtWatcher txtWatcher = new StateTxtWatcher();
            txtWatcher.setType(0);

            btnPay.setOnClickListener(v -> onPayClick());
            test_success_btn.setOnClickListener(v -> onTestSuccessClick());
            test_failure_btn.setOnClickListener(v -> onTestFailureClick());
            bank_list_image.setOnClickListener(v -> onBankListClick());
            bank_name_et.setOnClickListener(v -> onBankListClick());
            upione.setOnClickListener(v -> onUPIOneClick());
            upitwo.setOnClickListener(v -> onUPITwoClick());
            upithree.setOnClickListener(v -> onUPIThreeClick());
            upifour.setOnClickListener(v -> onUPIFourClick());
            upifive.setOnClickListener(v -> onUPIFiveClick());
            upisix.setOnClickListener(v -> onUPISixClick());
            bankone.setOnClickListener(v -> onBankOneClick());
            banktwo.setOnClickListener(v -> onBankTwoClick());
            bankthree.setOnClickListener(v -> onBankThreeClick());
            bankfour.setOnClickListener(v -> onBankFourClick());

            webView.setWebViewClient(new MyWebViewClient());

            // The expiry and CVV watchers are given the next field to move focus to; the
            // card-number watcher gets this activity, so it can call back into it.
            txtExp.addTextChangedListener(new ExpTxtWatcher(txtCvv, "gotocvv"));
            txtCvv.addTextChangedListener(new ExpTxtWatcher(txtFName, "gotoname"));
            txtCNo.addTextChangedListener(new CardTxtWatcher(txtCNo, imgCard, this, txtCvv));

            toolbar.setNavigationOnClickListener(v -> onBackPressed());
            // Starts the network chain; everything after the order preview happens inside response
            // callbacks.
            getPaymentMode();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpiAppClicked(String packageName) {
        try {
            // "others" starts nothing; any other package name receives an ACTION_VIEW intent for a
            // upi: URI, and the result comes back in onActivityResult under FUtils.UPI_PAYMENT.
            if (!packageName.equalsIgnoreCase("others")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setPackage(packageName);
                intent.setData(Uri.parse("upi://pa=Name&amount=70"));
                startActivityForResult(intent, FUtils.UPI_PAYMENT);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same effect as checking the credit card radio, but done directly, so it works when the radio
     * group is hidden for international-card orders.
     */
    private void defaultCreditCardSelected() {
        credit_card_layout.setVisibility(View.VISIBLE);
        upi_layout.setVisibility(View.GONE);
        net_banking_layout.setVisibility(View.GONE);
        payment_title.setText("Credit Card");
        paymenttype = "cc";
    }

    /*for test mode*/
    private void onTestSuccessClick() {
        try {
            JSONObject js = new JSONObject();
            js.put("payment_mode", getPaymentType());

            fRestApi = new FRestApi();
            fRestApi.setCallBackListener(new TestResponse());
            fRestApi.requestTestApi("success", fPreference.getOrderId(), customer, js);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /*for test mode*/
    private void onTestFailureClick() {
        try {
            JSONObject js = new JSONObject();
            js.put("payment_mode", getPaymentType());

            fRestApi = new FRestApi();
            fRestApi.setCallBackListener(new TestResponse());
            fRestApi.requestTestApi("failure", fPreference.getOrderId(), customer, js);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the short mode code to the label the test API expects; any code other than cc, dc or nb
     * maps to "UPI".
     */
    private String getPaymentType() {
        if (paymenttype.equalsIgnoreCase("cc")) return "CREDIT_CARD";
        else if (paymenttype.equalsIgnoreCase("dc")) return "DEBIT_CARD";
        else if (paymenttype.equalsIgnoreCase("nb")) return "NET_BANKING";
        else return "UPI";
    }

    /**
     * The lookup is asynchronous, and mcardType stays at its previous value until CardTypeResponse
     * runs, so onPayClick may see "" and skip the credit or debit check.
     */
    public void findCreditorDebit(String cardNo) {

        fRestApi = new FRestApi();
        fRestApi.setCallBackListener(new CardTypeResponse());
        fRestApi.setTypeGet();
        fRestApi.requestCardType(cardNo);
    }

    private void getPaymentMode() {

        // Reads the parcelable under the key "order_builder"; without it the payment is reported
        // as failed and the activity finishes.
        orderData = getOrderData(getIntent());
        if (orderData == null) sendError("Order Data is Null: So Cancelling Payment", "");
        else {
            fPreference = new FPreference();
            fPreference.setOrderID(orderData.getOrderId());

            fRestApi = new FRestApi();
            fRestApi.setTypeGet();
            fRestApi.setCallBackListener(new PaymentModeResponse());
            // GET request with the order id in the path and the public key as a query parameter;
            // both come from FPreference, so setOrderID must run first.
            fRestApi.requestApi("pg/open/order/preview/" + fPreference.getOrderId()
                    + "?public_key=" + fPreference.getPublicKey());
        }
    }

    private void setViewData(PaymentMode.Order order) {
        try {
            // A customer on the incoming order wins over the one in the server preview.
            customer = (orderData.getCustomer() == null) ? order.customer : orderData.getCustomer();

            // Checked in order: a missing customer, then an empty email, then a missing phone
            // object; the first failure ends the activity, because later code reads all three.
            if (customer == null) sendError("No Customer Details !", "");
            else if (customer.getEmail().isEmpty()) sendError("Customer Email is empty !", "");
            else if (customer.getPhoneObj() == null) sendError("Customer Mobile Number is not available !", "");
            else {
                customColor = FUtils.changeProgressColor(progressBar, orderData.getCustomColor());
                // Walks the view tree from the focused view only, so views outside that subtree
                // keep their font.
                overrideFonts(getCurrentFocus());

                toolbar.setBackgroundColor(Color.parseColor(customColor));
                // setStatusBarColor exists only from Lollipop on; the flag lets the window draw
                // the status bar background in the order's color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.parseColor(customColor));
                }

                pay_button_enabled(customColor);

                amount = order.amount;
                amount_tv_bottom.setText(order.currency + " " + amount);
                // The form stays hidden behind the progress view until the bank list request
                // succeeds.
                getBanksList();
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendError(e.toString(), "");
        }

    }

    /*get Bank List*/
    private void getBanksList() {

        fRestApi = new FRestApi();
        fRestApi.setTypeGet();
        fRestApi.setCallBackListener(new BankListResponse());
        fRestApi.requestApi("transaction/open/payment/nblist");
    }

    private class BankListResponse implements FRestApi.ResponseListener {
        @Override
        public void onResponse(FApiResult result) {

            // A failed bank-list request ends the whole payment, even though cards and UPI do not
            // need it.
            if (result.isSuccess()) {

                bankList = result.getData().getbankData();
                allbankArrayList = bankList.getAll();
                payment_types_layout.setVisibility(View.VISIBLE);
                total_layout.setVisibility(View.VISIBLE);
                setBankTopIcons();
                viewProgress.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);

                // Checks the first enabled mode in the order credit, debit, net banking, UPI;
                // checking a button fires the group listener, which sets the layout and
                // paymenttype.
                if (orderObj.paymentModes.creditCard) {
                    payment_title.setText("Credit Card");
                    credit_card_button.setChecked(true);
                } else if (orderObj.paymentModes.debitCard) {
                    payment_title.setText("Debit Card");
                    debit_card_button.setChecked(true);
                } else if (orderObj.paymentModes.netBanking) {
                    payment_title.setText("Netbanking");
                    net_banking_button.setChecked(true);
                } else if (orderObj.paymentModes.upi) {
                    payment_title.setText("UPI");
                    upi_button.setChecked(true);
                }

                /*hide not needed modes*/
                if (!orderObj.paymentModes.upi) upi_button.setVisibility(View.GONE);
                if (!orderObj.paymentModes.netBanking) {
                    net_banking_button.setVisibility(View.GONE);
                    net_banking_bottom_line.setVisibility(View.GONE);
                }
                if (!orderObj.paymentModes.debitCard) {
                    debit_card_button.setVisibility(View.GONE);
                    debit_bottom_line.setVisibility(View.GONE);
                }
                if (!orderObj.paymentModes.creditCard) {
                    credit_card_button.setVisibility(View.GONE);
                    credit_bottom_line.setVisibility(View.GONE);
                }

            } else sendError(result.getMessage(), "");

        }

        /**
         * Indexes 0 to 3 of the top list directly, so it needs at least four top banks, or get
         * throws IndexOutOfBoundsException. Each tile image and label pair comes from the same
         * index.
         */
        private void setBankTopIcons() {
            List<BankList.Top> topList = bankList.getTop();

            RequestManager manager = Glide.with(getApplicationContext());
            manager.load(topList.get(0).iconUrl).into(bank_one_iv);
            manager.load(topList.get(1).iconUrl).into(bank_two_iv);
            manager.load(topList.get(2).iconUrl).into(bank_three_iv);
            manager.load(topList.get(3).iconUrl).into(bank_four_iv);

            bank_four_tv.setText(topList.get(3).label);
            bank_three_tv.setText(topList.get(2).label);
            bank_two_tv.setText(topList.get(1).label);
            bank_one_tv.setText(topList.get(0).label);
        }
    }

    /*When Clicked on Pay Button*/
    private void onPayClick() {

        try {

            if (paymenttype.equalsIgnoreCase("cc") || paymenttype.equalsIgnoreCase("dc")) {
                // Spaces typed or inserted for grouping are removed, so only digits reach the
                // validator and the request.
                cardNo = getEdtValue(txtCNo).replaceAll("\\s", "");
                cardExp = getEdtValue(txtExp);
                cardCvv = getEdtValue(txtCvv);

                // Check-1
                if (cardNo.isEmpty() || !CardValidator.isValidCard(cardNo)) {
                    showToast(R.string.fls_inv_cno);
                    txtCNo.requestFocus();
                }

                // Check -2
                else if (cardExp.length() < 7 || !isValidExp()) {
                    showToast(R.string.fls_inv_exp);
                    txtExp.requestFocus();
                }

                // Check -3
                else if (cardCvv.length() < 3) {
                    showToast(R.string.fls_inv_cvv);
                    txtCvv.requestFocus();
                }

                //Check -4
                else if (getEdtValue(txtFName).isEmpty()) {
                    showToast(R.string.fls_inv_f);
                    txtFName.requestFocus();
                }
                // Validation Check Over
                else {
                    // The text is read again rather than reusing cardExp; index 1 exists because
                    // isValidExp has already required a "/".
                    String[] expSplit = getEdtValue(txtExp).split("/");

                    cardExpiryMonth = expSplit[0];
                    cardExpiryYear = expSplit[1];
                    if (paymenttype.equalsIgnoreCase("cc")) {

                        // An unknown card kind ("") is let through; only a known opposite kind
                        // blocks payment, for example "debit" while Credit Card is selected.
                        if (mcardType.equalsIgnoreCase("") || mcardType.equalsIgnoreCase("credit"))
                            proceedWithPayment();
                        else {
                            showToast(R.string.not_credit_card);
                        }

                    } else {

                        if (mcardType.equalsIgnoreCase("") || mcardType.equalsIgnoreCase("debit"))
                            proceedWithPayment();
                        else {
                            showToast(R.string.not_debit_card);

                        }
                    }
                }

            } else if (paymenttype.equalsIgnoreCase("nb")) {
                // bankId comes from a top-bank tile or from setSelectedBankDetails; an empty value
                // means nothing was picked.
                if (bankId.equalsIgnoreCase("")) showToast(R.string.fls_inv_sb);
                else {
                    proceedWithPayment();
                }
            } else {

                // Whole-string match: at least three word characters, dots or hyphens, then "@",
                // then at least three letters. For example, typed "abc12" plus suffix "@upi" gives
                // "abc12@upi", which passes, and the typed part must itself be at least 5
                // characters.
                Pattern pattern = Pattern.compile(
                        "^[\\w\\.\\-_]{3,}@[a-zA-Z]{3,}"
                );

                Matcher matcher = pattern.matcher(getEdtValue(edt_upi) + upi_Id);

                if (edt_upi.getText().length() >= 5 && matcher.matches()) {
                    proceedWithPayment();
                } else {
                    showToast(R.string.fls_inv_upi);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void proceedWithPayment() {
        try {
            // In test mode no request is sent here; the test screen's own buttons call the test
            // endpoint.
            if (mode.equalsIgnoreCase("live")) {
                showProgress();
                // A fresh FPreference is used for getOrderId, so the order id must be held by
                // something shared across instances, set earlier in getPaymentMode.
                fPreference = new FPreference();
                JSONObject js = new JSONObject();
                js.put("name", FUtils.clearWhiteSpace(customer.getName()));
                js.put("email", FUtils.clearWhiteSpace(customer.getEmail()));
                js.put("phone", FUtils.clearWhiteSpace(customer.getPhoneObj().getMobNumber()));
                js.put("amount", amount);
                // The body always has customer contact data, the amount and the mode code, plus
                // exactly one mode-specific part: card, nb_code or vpa.
                js.put("pay_mode_id", paymenttype);

                if (paymenttype.equalsIgnoreCase("cc") || paymenttype.equalsIgnoreCase("dc")) {
                    JSONObject expiryobject = new JSONObject();
                    expiryobject.put("year", cardExpiryYear);
                    expiryobject.put("month", cardExpiryMonth);
                    JSONObject cardobject = new JSONObject();
                    cardobject.put("number", cardNo);
                    cardobject.put("cvv", cardCvv);
                    cardobject.put("expiry", expiryobject);
                    js.put("card", cardobject);
                } else if (paymenttype.equalsIgnoreCase("nb")) {
                    js.put("nb_code", bankId);
                } else {
                    js.put("vpa", getEdtValue(edt_upi) + upi_Id);
                }

                fRestApi = new FRestApi();
                fRestApi.setCallBackListener(new AccessResponse());
                // The result arrives in AccessResponse, which reads the redirect details from
                // FRestApi.getPayProcess rather than from the result object.
                fRestApi.requestApi("transaction/open/payment/process/order/" + fPreference.getOrderId(), js);
            } else {
                payments_layout.setVisibility(View.GONE);
                center_layout.setVisibility(View.GONE);
                test_mode_success_screen.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class AccessResponse implements FRestApi.ResponseListener {

        @Override
        public void onResponse(FApiResult result) {

            if (result.isSuccess()) {

                // A null base URL with inline HTML; the page builds and auto-submits the form, and
                // from then on the gateway page drives the flow and reports back through the
                // "Android" JavaScript bridge.
                webView.loadDataWithBaseURL(null, getPostUrl(FRestApi.getPayProcess()), "text/html", "UTF-8", null);
                viewProgress.setVisibility(View.GONE);
                payments_layout.setVisibility(View.GONE);
                total_layout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
                showToast(R.string.loadingtxt);

            } else sendError(result.getMessage(), "");

        }

        /**
         * The JSON object is pasted straight into the script as a JavaScript object literal, and
         * redirect_data must hold method, url and a data map. Each entry in data becomes a hidden
         * input with the same name and value.
         */
        private String getPostUrl(JSONObject data) {

            return "<!DOCTYPE html><html><meta charset='utf-8'>\n" +
                    "<meta name='viewport' content='width=device-width, initial-scale=1.0'><body><script type='text/javascript'>var form = document.createElement(\"form\");" +
                    "form.setAttribute(\"method\"," + data + ".redirect_data.method);" +
                    "form.setAttribute(\"action\", " + data + ".redirect_data.url);\n" +
                    "var params =  " + data + ".redirect_data.data;" +
                    "for (var i in params) {" +
                    "if (params.hasOwnProperty(i)) {" +
                    "var input = document.createElement('input');" +
                    "input.type = 'hidden';\n" +
                    "input.name = i;" +
                    "input.value = params[i];" +
                    "form.appendChild(input);" +
                    "}" +
                    "}" +
                    "document.body.appendChild(form);" +
                    "form.submit();</script></body></html>";
        }
    }

    private class PaymentModeResponse implements FRestApi.ResponseListener {

        @Override
        public void onResponse(FApiResult result) {
            if (result.isSuccess()) {
                orderObj = result.getData().getPaymentMode();
                // Only a "pending" order can be paid; any other status is passed to the listener
                // as the failure message, together with the transaction id, with null turned into
                // a safe value by clearNull.
                if (orderObj.status.equalsIgnoreCase("pending")) {
                    // intlCards is compared as the string "true"; when set, the mode choice is
                    // hidden and the card form is forced.
                    if (orderObj.paymentModes.intlCards.equalsIgnoreCase("true")) {
                        radio_group_layout.setVisibility(View.GONE);
                        defaultCreditCardSelected();
                    }

                    // Any mode value other than "live", case ignored, is treated as test.
                    mode = orderObj.mode.equalsIgnoreCase("live") ? "live" : "test";

                    setViewData(orderObj);
                } else {
                    sendError(orderObj.status, FUtils.clearNull(orderObj.transactionId));
                }
            } else sendError(result.getMessage(), "");
        }

    }

    private class TestResponse implements FRestApi.ResponseListener {

        @Override
        public void onResponse(FApiResult result) {
            try {
                if (result.isSuccess()) {
                    String transId = result.getData().getPaymentMode().transactionId;
                    BralaRioListener listener = BralaRioPay.getPayListener();
                    // Success is decided by the message text: any message without "Failure"
                    // reports success with the returned transaction id.
                    if (!result.getMessage().contains("Failure")) {
                        if (listener != null) listener.onTransactionSuccess(transId);
                    } else {
                        if (listener != null) listener.onTransactionFailure(result.getMessage(), transId);
                    }
                    finish();
                } else {
                    // On a non-success result the transaction id is read from the payment data
                    // section instead of the payment mode section.
                    String transId = result.getData().getPaymentData().transaction_id;
                    sendError("onFailure transactionId", transId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*get credit or debit from api*/
    private class CardTypeResponse implements FRestApi.ResponseListener {

        @Override
        public void onResponse(FApiResult result) {
            // The card kind comes from FRestApi's static state rather than from result; null
            // becomes "", which onPayClick treats as unknown.
            String cardType = FRestApi.getCardType();
            mcardType = cardType == null ? "" : cardType;
        }
    }

    /**
     * pos indexes the top list, so 0 to 3 match the four tiles. The typed bank name is cleared so
     * it does not conflict with the tile choice.
     */
    private void setBankIDBankName(int pos) {
        if (bankList != null) {
            bankId = bankList.getTop().get(pos).value;
        }
        bank_name_et.setText("");
    }

    /**
     * The bank tiles reuse highlightUPI for their underline, and current is updated afterwards, so
     * the next click can clear this line.
     */
    private void onBankFourClick() {
        setBankIDBankName(3);
        highlightUPI(bank_four_line);
        current = bank_four_line;
    }

    private void onBankThreeClick() {
        setBankIDBankName(2);
        highlightUPI(bank_three_line);
        current = bank_three_line;
    }

    private void onBankTwoClick() {
        setBankIDBankName(1);
        highlightUPI(bank_two_line);
        current = bank_two_line;
    }

    private void onBankOneClick() {
        setBankIDBankName(0);
        highlightUPI(bank_one_line);
        current = bank_one_line;
    }

    /**
     * Options one and six leave the suffix empty, so the user must type the full handle including
     * "@"; options two to five append a fixed suffix to what is typed.
     */
    private void onUPISixClick() {
        upi_Id = "";
        upi_prefix_tv.setText(upi_Id);
        setAnimation();
        highlightUPI(other_upi_line);
        current = other_upi_line;
    }

    private void onUPIFiveClick() {
        upi_Id = "@icici";
        upi_prefix_tv.setText(upi_Id);
        setAnimation();
        highlightUPI(whatsapp_line);
        current = whatsapp_line;
    }

    private void onUPIFourClick() {
        upi_Id = "@ybl";
        upi_prefix_tv.setText(upi_Id);
        setAnimation();
        highlightUPI(phonepe_line);
        current = phonepe_line;
    }

    private void onUPIThreeClick() {
        upi_Id = "@paytm";
        upi_prefix_tv.setText(upi_Id);
        setAnimation();
        highlightUPI(paytm_line);
        current = paytm_line;
    }

    private void onUPITwoClick() {
        upi_Id = "@upi";
        upi_prefix_tv.setText(upi_Id);
        setAnimation();
        highlightUPI(bhim_line);
        current = bhim_line;
    }

    private void onUPIOneClick() {
        upi_Id = "";
        upi_prefix_tv.setText(upi_Id);
        setAnimation();
        highlightUPI(gpay_line);
        current = gpay_line;
    }

    /*for show the available banks*/
    private void onBankListClick() {
        // Shows every bank from the loaded list; allbankArrayList is null until BankListResponse
        // succeeds.
        BottomDialog.newInstance(allbankArrayList).show(getSupportFragmentManager(), "bank_list");
    }

    /*set selected Bank params*/
    public void setSelectedBankDetails(String bankId, String bankName) {
        if (current != null) current.setBackgroundColor(Color.TRANSPARENT);
        this.bankId = bankId;
        bank_name_et.setText(bankName);

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void pay_button_enabled(String custom_color) {

        Drawable drawable = getResources().getDrawable(R.drawable.button_bg);
        drawable.setColorFilter(Color.parseColor(custom_color), PorterDuff.Mode.SRC_ATOP);
        btnPay.setBackground(drawable);
        btnPay.setClipToOutline(true);

    }

    @Override
    public void onBackPressed() {
        try {
            // Inside the gateway page the back key goes through page history first; otherwise a
            // confirm dialog is shown and kept, so onDestroy can dismiss it.
            if (webView.canGoBack()) webView.goBack();
            else {
                alertDialog = FUtils.showAlertDialog(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OrderData getOrderData(Intent intent) {
        return (intent == null) ? null : (OrderData) intent.getParcelableExtra("order_builder");
    }

    /**
     * Needs "MM/YY" with two or more characters on each side after trimming, and a month from 1 to
     * 12. The two-digit year is compared with the current year modulo 100; in the same year the
     * card month must not be earlier, so if the current month is 6, "06 / yy" passes and "05 / yy"
     * fails. Parse errors give false.
     */
    private boolean isValidExp(){
        try {
            if (!cardExp.contains("/")) return false;

            String[] splitter = cardExp.split("/");
            String mm = splitter[0].trim();
            String yy = splitter[1].trim();
            if ((mm.length() < 2) || (yy.length() < 2))  return false;

            int month = Integer.parseInt(mm);
            if(month > 12 || month < 1)
                return false;

            int expYear = Integer.parseInt(yy);

            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so 1 is added to compare with the typed month.
            int month_c = calendar.get(Calendar.MONTH) + 1;
            int yy_c = calendar.get(Calendar.YEAR) % 100;

            if (yy_c == expYear) {
                return month_c <= month;
            } else return yy_c < expYear;

        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    private String getEdtValue(EditText edt) {
        return edt.getText().toString().trim();
    }

    /**
     * Hides the WebView and totals and shows the progress overlay, posted to the UI thread.
     */
    private void showProgress() {
        runOnUiThread(() -> {
            webView.setVisibility(View.GONE);
            viewProgress.setVisibility(View.VISIBLE);
            total_layout.setVisibility(View.GONE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the result of the external UPI app; no listener is told.
        if (requestCode == FUtils.UPI_PAYMENT){
            if (resultCode == RESULT_OK){
                Log.e("payment","Success");
            }else if (resultCode == 0){
                Log.e("payment","failure");
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            FUtils.dismissDialog(alertDialog);
            // Cancels only the request held in fRestApi; earlier requests were replaced and are no
            // longer referenced here.
            if (fRestApi != null) fRestApi.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebSettings(WebView mWebView) {
        try {
            WebSettings mWebSettings = mWebView.getSettings();
            mWebSettings.setAllowFileAccess(false);
            // JavaScript is required by the auto-submit page and by the "Android" bridge below;
            // file access is off while content and DOM storage stay on.
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setLoadWithOverviewMode(true);
            mWebSettings.setDomStorageEnabled(true);
            mWebSettings.setDatabaseEnabled(true);
            mWebSettings.setAllowContentAccess(true);
            mWebSettings.setSupportMultipleWindows(true);
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
            // Loads cached copies when they exist and falls back to the network otherwise.
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            // Exposes WebAppInterface to page scripts as window.Android, which is how the gateway
            // page reports the final outcome.
            mWebView.addJavascriptInterface(new WebAppInterface(), "Android");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overrides call only super; installing any WebViewClient keeps navigation inside this WebView
     * instead of an external browser.
     */
    private static class MyWebViewClient extends WebViewClient {

        public MyWebViewClient() {
            super();
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }
    }

    /**
     * Called from page JavaScript on the WebView's bridge thread; each method reports to the
     * listener and ends the activity.
     */
    public class WebAppInterface {

        @JavascriptInterface
        public void onPaymentSuccess(String transactionId) {
            try {
                BralaRioListener listener = BralaRioPay.getPayListener();
                if (listener != null) listener.onTransactionSuccess(transactionId);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void onPaymentPending(String status, String transactionId) {
            sendPending(status, transactionId);

        }

        @JavascriptInterface
        public void onPaymentFailure(String response, String transactionId) {
            sendError(response, transactionId);
        }
    }

    /**
     * Reports a pending outcome to the listener, if one is registered, then closes the screen
     * whether or not a listener exists.
     */
    private void sendPending(String status, String transactionId) {
        try {
            BralaRioListener listener = BralaRioPay.getPayListener();
            if (listener != null) listener.onTransactionPending(status, transactionId);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The single failure exit, used for missing order data, server errors, non-pending orders and
     * gateway failures; the activity always finishes afterwards.
     */
    private void sendError(String errorMessage, String transactionId) {
        try {
            BralaRioListener listener = BralaRioPay.getPayListener();
            if (listener != null) listener.onTransactionFailure(errorMessage, transactionId);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showToast(int id) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resets the previous selection line, then shows and colors the new one; the caller must
     * update current afterwards, or the next call cannot clear this line.
     */
    public void highlightUPI(View view) {
        if (current != null) current.setBackgroundColor(Color.TRANSPARENT);
        view.setVisibility(View.VISIBLE);
        view.setBackgroundColor(Color.parseColor(customColor));
    }

    /**
     * Fades the suffix label in over 1200 ms and keeps it visible afterwards through setFillAfter.
     */
    private void setAnimation() {
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);

        upi_prefix_tv.startAnimation(fadeInAnimation);
        fadeInAnimation.setDuration(1200);
        fadeInAnimation.setFillAfter(true);
        fadeOutAnimation.setDuration(1200);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setStartOffset(4200 + fadeInAnimation.getStartOffset());


    }

    /**
     * Recurses through ViewGroups and sets the order font on each TextView. A null view matches
     * neither branch, so nothing changes.
     */
    private void overrideFonts(final View v) {

        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    overrideFonts(vg.getChildAt(i));
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(orderData.getFont());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on each switch between credit and debit, so card details never carry over between the
     * two modes.
     */
    private void clearCardView() {
        txtCNo.setText("");
        txtCvv.setText("");
        txtExp.setText("");
        txtFName.setText("");
    }

}
