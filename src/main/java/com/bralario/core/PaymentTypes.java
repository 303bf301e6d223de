/*
 * Supplies a RecyclerView with exactly four rows, each inflated from the payment_type_item layout
 * and bound to no data, so every row shows that layout as it was inflated.
 */
package com.bralario.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralario.R;

class PaymentTypes extends RecyclerView.Adapter<PaymentTypes.MyViewHolder> {
    LayoutInflater layoutInflater;
    Context context;

    public PaymentTypes(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        return new MyViewHolder(layoutInflater.inflate(R.layout.payment_type_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is a constant and is not read from any list, so four rows appear whatever the
        // adapter is given.
        return 4;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
