/*
 * Shows the UPI apps from the initiate response as RecyclerView rows, each with the app name and,
 * when that package is installed on the device, its application icon. onCreateViewHolder inflates
 * a row layout whose root is the clickable LinearLayout. onBindViewHolder fills that row from the
 * list entry at the holder's position and attaches a PackageClickListener that carries this
 * adapter and the entry. The context given to the constructor must be a PaymentActivity, because
 * it is cast to one.
 */
package app.upi.flow;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.payu.upisdk.R;

import java.util.List;

import app.upi.sdk.UpiSdkListener;
import app.upi.sdk.ui.PaymentActivity;

public class PackageListAdapter extends RecyclerView.Adapter {

    public List<UpiAppInfo> upiApps;
    public Context context;
    public PaymentActivity paymentActivity;
    public UpiSdkListener sdkListener;

    public PackageListAdapter(List<UpiAppInfo> upiApps, Context context, UpiSdkListener listener) {
        this.upiApps = upiApps;
        this.context = context;
        // The cast throws ClassCastException when the context is any other kind of Context.
        this.paymentActivity = (PaymentActivity) context;
        this.sdkListener = listener;
    }

    @Override
    public int getItemCount() {
        // The list is not copied or checked, so a null list passed to the constructor makes this
        // throw.
        return upiApps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        PackageViewHolder holder = (PackageViewHolder) viewHolder;
        // The holder's current adapter position is the index into upiApps, so it must be a valid
        // index into the list.
        int adapterPosition = holder.getAdapterPosition();
        UpiAppInfo appInfo = upiApps.get(adapterPosition);
        holder.label.setText(appInfo.getName());
        // The icon stays null when the lookup throws NameNotFoundException, and
        // setImageDrawable(null) then clears any icon a recycled row still shows.
        Drawable appIcon = null;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(appInfo.getPackageName(), 0);
            appIcon = context.getPackageManager().getApplicationIcon(packageInfo.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            // app not installed, no icon shown
        }
        holder.icon.setImageDrawable(appIcon);
        // A new listener is made on each bind, so a recycled row never keeps the entry it showed
        // before.
        holder.rowLayout.setOnClickListener(new PackageClickListener(this, appInfo));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View rowView = LayoutInflater.from(context).inflate(R.layout.cb_layout_package_list,
                parent, false);
        return new PackageViewHolder(rowView);
    }

    public class PackageViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rowLayout;
        public ImageView icon;
        public TextView label;

        public PackageViewHolder(View v) {
            super(v);
            // This cast requires the root view of the row layout to be a LinearLayout, and the
            // icon and label are looked up by id inside it.
            this.rowLayout = (LinearLayout) v;
            this.icon = (ImageView) v.findViewById(R.id.image);
            this.label = (TextView) v.findViewById(R.id.text);
        }
    }
}
