/*
 * Shows a list of apps as upi_row rows, each with an icon and a name taken from an APPInfo, and
 * passes the tapped app's package name to a UpiListener. The adapter keeps the caller's list
 * itself, so changes to that list appear only after the caller notifies the adapter of them.
 */
package com.bralario.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralario.R;
import com.bralario.models.APPInfo;

import java.util.ArrayList;

public class ADUPI extends RecyclerView.Adapter<ADUPI.UPIHolder> {
    private ArrayList<APPInfo> applicationlist;
    private Context context;
    private UpiListener listener;

    public ADUPI(Context context, ArrayList<APPInfo> applicationlist,UpiListener listener){
        this.context=context;
        this.applicationlist=applicationlist;
        this.listener=listener;
    }

    @NonNull
    @Override
    public ADUPI.UPIHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the stored context on every call instead of keeping an inflater in a
        // field.
        View view = LayoutInflater.from(context).inflate(R.layout.upi_row,parent,false);
        return new ADUPI.UPIHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UPIHolder holder, int position) {
        holder.appiconIv.setImageDrawable(applicationlist.get(position).getAppicon());
        holder.appnameTv.setText(applicationlist.get(position).getAppname());
        // The click is set on parentLayout rather than on the whole item view, so only taps that
        // reach that layout count.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Reads the list at tap time, using the position captured at bind time, so the
                 // entry must still be at that index.
                 listener.onUpiAppClicked(applicationlist.get(position).getPackagename());
            }
        });
    }

    @Override
    public int getItemCount() {
        return applicationlist.size();
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to the adapter that
     * created it.
     */
    public class UPIHolder extends RecyclerView.ViewHolder {
        private ImageView appiconIv;
        private TextView appnameTv;
        private LinearLayout parentLayout;

        public UPIHolder(@NonNull View itemView) {
            super(itemView);

            appiconIv= itemView.findViewById(R.id.upiIv);
            appnameTv = itemView.findViewById(R.id.upiappnameTv);
            parentLayout= itemView.findViewById(R.id.parentLayout);
        }
    }


    /**
     * Gets only the package name of the tapped entry. The icon and the name stay inside the
     * adapter.
     */
    public interface UpiListener{
        void onUpiAppClicked(String packagename);
    }
}
