/*
 * Shows login accounts in a RecyclerView, one row per AccountUser, with the middle of
 * eleven-character logins masked. onCreateViewHolder inflates a row through
 * createAccountViewHolder. The generic onBindViewHolder casts the holder and passes it to the
 * typed overload, which fills in the text and hides the divider on the last row. Row taps go to
 * the listener set by setOnItemClickerListener; the click handler calls it without a null check,
 * so it must be set before a row can be tapped.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.model.AccountUser;

import app.util.AppUtils;
import app.helper.ViewHelper;

import java.util.List;

public class AccountListAdapter extends RecyclerView.Adapter {

    public List<AccountUser> accounts;
    public ItemClickListener itemClickListener;

    /**
     * Keeps the given list by reference, so later changes to it show up once the adapter is
     * notified.
     */
    public AccountListAdapter(Context context, List<AccountUser> accounts) {
        this.accounts = accounts;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createAccountViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return accounts == null ? 0 : accounts.size();
    }

    public AccountViewHolder createAccountViewHolder(ViewGroup parent) {
        View view = ViewHelper.inflate(parent, 2131493498, parent, false);
        return new AccountViewHolder(view);
    }

    public class AccountViewHolder extends RecyclerView.ViewHolder {

        public final TextView accountText;
        public final View divider;

        public AccountViewHolder(View v) {
            super(v);
            accountText = v.findViewById(2131298015);
            divider = v.findViewById(2131298282);
            // The position is read when the tap happens, not when the row is bound.
            v.setOnClickListener(v1 -> itemClickListener.onItemClick(getAdapterPosition()));
        }
    }

    public void setOnItemClickerListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((AccountViewHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        // Skips binding when the list is null or the position is past its end, so the holder keeps
        // whatever it showed before.
        if ((accounts != null) && (accounts.size() > position)) {
            AccountUser account = accounts.get(position);
            final String accountStr = account.getLoginAccount();
            if (AppUtils.hasText(accountStr)) {
                // Masks characters 3 to 6 of an eleven-character login, so "12345678901" becomes
                // "123****8901". Logins of any other length are shown unchanged.
                if (accountStr.length() == 11) {
                    String hideAccount = String.format("%s%s%s", accountStr.substring(0, 3), "****", accountStr.substring(7));
                    holder.accountText.setText(hideAccount);
                } else {
                    holder.accountText.setText(accountStr);
                }
            } else {
                // A login with no text is shown as six asterisks.
                holder.accountText.setText("******");
            }
            // Hides the divider only below the last row. In a list of 4 rows, only position 3
            // loses its divider.
            holder.divider.setVisibility(position == accounts.size() - 1 ? View.GONE : View.VISIBLE);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
