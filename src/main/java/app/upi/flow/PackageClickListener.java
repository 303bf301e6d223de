package app.upi.flow;

import android.view.View;

/**
 * A tap on a row of the app list launches that row's app through the adapter's listener.
 */
public class PackageClickListener implements View.OnClickListener {

    public final PackageListAdapter adapter;
    public final UpiAppInfo appInfo;

    public PackageClickListener(PackageListAdapter adapter, UpiAppInfo appInfo) {
        this.adapter = adapter;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(View v) {
        adapter.sdkListener.onAppSelected(appInfo.getPackageName());
    }
}
