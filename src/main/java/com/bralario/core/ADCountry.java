/*
 * Shows a list of banks in a RecyclerView, one row_item row per bank entry, and passes the tapped
 * entry's value and label to the listener given at construction. The row count and row text both
 * come from banklist, so banklist decides what appears.
 */
package com.bralario.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralario.R;
import com.bralario.models.BankList;

import java.util.ArrayList;

class ADCountry extends RecyclerView.Adapter<ADCountry.ViewHolder> {

    private LayoutInflater mInflater;
    private  Country[] countries;
    ArrayList<BankList.All> banklist;
    private ADCountry.OnItemClickListener listener;


    /**
     * Gets the value and the label of the tapped bank entry.
     */
    interface OnItemClickListener{
        void onItemClick(String value, String label);
    }

    ADCountry(Context context, ADCountry.OnItemClickListener listener){
        this.listener = listener;
        countries = Countries.COUNTRIES;
        this.mInflater = LayoutInflater.from(context);
    }
    /**
     * The bank picker uses this constructor. The list reference is kept as given, so this adapter
     * shows that list until a new adapter is set.
     */
    ADCountry(Context context, ADCountry.OnItemClickListener listener, ArrayList<BankList.All> banklist){
        this.listener = listener;
        countries = Countries.COUNTRIES;
        this.mInflater = LayoutInflater.from(context);
        this.banklist = banklist;
    }

    @NonNull
    @Override
    public ADCountry.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_item,parent,false);
        return new ADCountry.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ADCountry.ViewHolder holder, int position) {
        try {
            // countries may be shorter than banklist, so it is indexed only inside its length.
            final Country country = position < countries.length ? countries[position] : null;
            holder.txtName.setText(banklist.get(position).label);
            // The handler reads banklist at this bound position when the tap happens, so it
            // reports whatever entry sits at that index at that time.
            holder.itemView.setOnClickListener(view -> listener.onItemClick(banklist.get(position).value,banklist.get(position).label));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from banklist, so this method needs a non-null list from the
        // three-argument constructor.
        return banklist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;

        ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_cty);
        }
    }
}
