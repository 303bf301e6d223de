package app.upi.sdk;

/**
 * Told which UPI app the user picked from the list.
 */
public interface UpiSdkListener {

    void onAppSelected(String packageName);
}
