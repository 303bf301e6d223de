package app.upi.flow;

/**
 * One UPI app from the initiate response: its display name and package.
 */
public class UpiAppInfo {

    public String name;
    public String packageName;

    public UpiAppInfo(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }
}
