/*
 * Offers a searchable bank list in a bottom sheet and returns the chosen bank to the host
 * activity. onViewCreated builds an ADCountry adapter over the full list and attaches a text
 * watcher. On each edit, the watcher filters the banks and swaps in a new adapter. A tap comes
 * back through onItemClick, which closes the sheet and calls setSelectedBankDetails on the
 * ActBralaRio host.
 */
package com.bralario.core;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.bralario.R;
import com.bralario.models.BankList;

import java.util.ArrayList;

/**
 * Bank picker sheet. newInstance must be called before showing; the list is kept in the sheet's
 * arguments, so a sheet the system recreates gets it back, and in static fields, shared by every
 * instance, that each sheet sets when its view is created.
 */
public class BottomDialog extends BottomSheetDialogFragment implements ADCountry.OnItemClickListener {

    /**
     * The host activity, set in onViewCreated. It serves as the layout manager's context, the
     * toast and keyboard-service context, and the receiver of the result.
     */
    private ActBralaRio context;
    RecyclerView listView;
    EditText bank_search_et;
    static ArrayList<BankList.All> allbankArrayList;
    static ArrayList<BankList.All> filteredList = new ArrayList<>();

    public static BottomDialog newInstance(ArrayList<BankList.All> allbankArrayList) {
        BottomDialog.allbankArrayList = allbankArrayList;
        filteredList = new ArrayList<>();
        BottomDialog dialog = new BottomDialog();
        Bundle args = new Bundle();
        // The list goes into the arguments under the key "banks"; onViewCreated reads the same key
        // back.
        args.putSerializable("banks", allbankArrayList);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_coutries, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Throws ClassCastException, which is caught, unless the host activity is ActBralaRio;
            // the text listener below is then added to a null field.
            context = (ActBralaRio) getActivity();
            // Overwrites the static list with this sheet's own arguments, so the filter below
            // searches the list this sheet was created with.
            allbankArrayList = (ArrayList<BankList.All>) getArguments().getSerializable("banks");
            listView = view.findViewById(R.id.list_view);
            bank_search_et = view.findViewById(R.id.bank_search_et);
            listView.setLayoutManager(new LinearLayoutManager(context));
            listView.setAdapter(new ADCountry(context, BottomDialog.this, allbankArrayList));
        } catch (Exception e) {
            e.printStackTrace();
        }

        bank_search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                ArrayList<BankList.All> bankList = new ArrayList<>();
                for (BankList.All bank : allbankArrayList) {
                    // Matching is a case-insensitive substring test against the trimmed query. For
                    // example, typing " ank" matches the label "Bank One". An empty query matches
                    // every bank.
                    if (bank.label.toLowerCase().contains(editable.toString().trim().toLowerCase())) {
                        bankList.add(bank);
                    }
                }
                // A toast appears when nothing matches, but the empty result is still set below,
                // so all rows clear.
                if (bankList.size() == 0) {
                    Toast.makeText(context, "No Bank Available", Toast.LENGTH_SHORT).show();
                }
                // At four matches or fewer, the soft keyboard is toggled through the input method
                // service. This call flips the keyboard's current state rather than setting a
                // fixed one.
                if (bankList.size() <= 4) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
                // Each edit builds a new adapter instead of updating the old one. Clicks from the
                // new adapter still come back to this sheet.
                listView.setAdapter(new ADCountry(context, BottomDialog.this, bankList));
                Log.e("TAG", " RecyclerView listView: " + filteredList.size() + editable.toString());
            }
        });
    }

    @Override
    public void onItemClick(String value, String label) {
        try {
            // The sheet is dismissed before the host is told. A failure in either step is printed,
            // not thrown.
            dismiss();
            context.setSelectedBankDetails(value, label);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
