/*
 * Lists states or provinces from one of two fixed tables in Countries as row_item rows, and hands
 * the tapped State to the listener. The table is chosen once, at construction, so showing the
 * other country's table needs a new adapter.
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

class ADStates extends RecyclerView.Adapter<ADStates.ViewHolder> {

    private LayoutInflater mInflater;
    private  State[] states;
    private OnItemClickListener listener;

    /**
     * Gets the whole State, so the caller reads its name or any other field itself.
     */
    interface OnItemClickListener{
        void onItemClick(State state);
    }

    ADStates(Context context, boolean isUS, OnItemClickListener listener){
        this.listener = listener;
        mInflater = LayoutInflater.from(context);
        // true picks US_STATES and false picks CA_STATES. Any caller passing false gets the CA
        // table.
        states = isUS ? Countries.US_STATES : Countries.CA_STATES;
    }

    @NonNull
    @Override
    public ADStates.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_item,parent,false);
        return new ADStates.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ADStates.ViewHolder holder, int position) {
        try {
            final State state = states[position];
            holder.txtName.setText(state.getName());
            // The handler captures the State bound here, not the position. A later rebind of this
            // holder replaces the handler.
            holder.itemView.setOnClickListener(view -> listener.onItemClick(state));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count equals the table length, so the index used at bind time stays in range.
        return states.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;

        ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_cty);
        }
    }
}
