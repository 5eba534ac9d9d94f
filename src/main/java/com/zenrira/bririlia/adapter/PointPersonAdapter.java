/*
 * Lists contacts in a RecyclerView, showing each contact's grid name, user type description and
 * real name from ContactFourBean. The list is passed to the constructor and held by reference, and
 * tapping a row calls itemClickListener with that row's position.
 */
package com.zenrira.bririlia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.ContactFourBean;

import app.helper.ViewHelper;
import app.listener.ItemClickCallback;

import java.util.List;

public class PointPersonAdapter extends RecyclerView.Adapter {
    public List<ContactFourBean> contacts;
    /**
     * Must be set before any row is tapped, because the tap handler calls it directly.
     */
    public ItemClickCallback itemClickListener;

    public PointPersonAdapter(List<ContactFourBean> contacts) {
        this.contacts = contacts;
    }

    @Override
    public int getItemCount() {
        // Reads contacts directly, so the constructor needs a non-null list.
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContactFourBean contact = contacts.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        // Texts are set as given, with no labels or placeholders.
        viewHolder.gridNameView.setText(contact.getGridName());
        viewHolder.userTypeView.setText(contact.getUserTypeDesc());
        viewHolder.realNameView.setText(contact.getRealName());
        // The position is captured when the row is bound and passed unchanged to the listener.
        viewHolder.itemView.setOnClickListener(v -> {
            itemClickListener.onItemClick(position);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All rows use one layout, so viewType is unused.
        View view = ViewHelper.inflate(parent, R.layout.layout_point_person_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView gridNameView;
        public TextView userTypeView;
        public TextView realNameView;

        public ViewHolder(View itemView) {
            super(itemView);
            gridNameView = itemView.findViewById(R.id.grid_name_view);
            userTypeView = itemView.findViewById(R.id.user_type_view);
            realNameView = itemView.findViewById(R.id.real_name_view);
        }
    }
}
