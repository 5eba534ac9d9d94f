/*
 * Lists login roles, with each row showing the role name, an icon picked from the role code and
 * the role's organisation names joined into one line. Each row also compares its role code with
 * three post codes held by the adapter: the selected code marks the action button as selected, the
 * primary code shows the current tag, and the secondary code shows the default tag. Row taps and
 * action-button taps report the row position to two separate callbacks. The setters only store
 * values and do not notify the adapter, so changes appear on the next bind.
 */
package com.zenrira.bririlia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.model.KeyValueBean;
import com.zenrira.bririlia.model.LoginRole;

import app.listener.ItemClickCallback;

import java.util.List;

public class RoleListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<LoginRole> roles;
    public String secondaryPostCode;
    public String primaryPostCode;
    /**
     * Both receive the bound position; either may be null, in which case the tap is ignored.
     */
    public ItemClickCallback itemClickListener, actionClickListener;
    /**
     * When true, the action button is made invisible, keeping its space, and gets no click
     * listener.
     */
    public boolean hideActionButton = false;

    public RoleListAdapter(Context context, List<LoginRole> roles) {
        this.context = context;
        this.roles = roles;
    }

    public void setPrimaryPostCode(String primaryPostCode) {
        this.primaryPostCode = primaryPostCode;
    }

    public void setItemClickListener(ItemClickCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSecondaryPostCode(String secondaryPostCode) {
        this.secondaryPostCode = secondaryPostCode;
    }

    @Override
    public int getItemCount() {
        return roles == null ? 0 : roles.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        LoginRole data = roles.get(position);
        if (data != null) {
            String roleCode = data.getRolePostCode();
            String name = data.getRolePostName();
            int imageId = -1;
            // Codes "7" and "1" have their own icons; every other code, null included, gets the
            // third.
            if ("7".equals(roleCode)) {
                imageId = R.drawable.icon_role_union;
            } else if ("1".equals(roleCode)) {
                imageId = R.drawable.icon_role_zz;
            } else {
                imageId = R.drawable.icon_role_qz;
            }
            holder.nameText.setText(name);
            String orgAreaVal = "";
            List<KeyValueBean> orgInfo = data.getOrgInfo();
            if (orgInfo != null) {
                // Values are joined with 、 and the trailing separator is removed. Example: values
                // A and B build "A、B、", length 4; index 3 is both the end and the last 、, so it is
                // deleted, giving "A、B". An empty list leaves the text empty.
                StringBuilder ss = new StringBuilder();
                for (KeyValueBean kvb : orgInfo) {
                    ss.append(kvb.getValue()).append("、");
                }
                if (ss.length() > 0) {
                    int endPos = ss.length() - 1;
                    int lastDotPos = ss.lastIndexOf("、");
                    if (endPos == lastDotPos) {
                        ss.deleteCharAt(endPos);
                    }
                    orgAreaVal = ss.toString();
                }
            }
            holder.orgText.setText(orgAreaVal);
            holder.roleIcon.setImageResource(imageId);
            // A null post code matches none of the codes below, like the null-tolerant checks
            // above.
            holder.actionButton.setSelected(roleCode != null && roleCode.equals(selectedPostCode));
            holder.currentTag.setVisibility(roleCode != null && roleCode.equals(this.primaryPostCode) ? View.VISIBLE : View.INVISIBLE);
            holder.defaultTag.setVisibility(roleCode != null && roleCode.equals(this.secondaryPostCode) ? View.VISIBLE : View.INVISIBLE);
            // When the secondary and primary codes match, only the current tag shows.
            if (this.secondaryPostCode != null) {
                if (this.secondaryPostCode.equals(this.primaryPostCode)) {
                    holder.defaultTag.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Listeners are set again on every bind, so they report the position the row had at its
        // last binding.
        final int _lastPosition = position;
        holder.itemView.setOnClickListener((v) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(_lastPosition);
            }
        });
        if (hideActionButton) {
            holder.actionButton.setVisibility(View.INVISIBLE);
        } else {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setOnClickListener((v) -> {
                if (actionClickListener != null) {
                    actionClickListener.onItemClick(_lastPosition);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_container_role_selector_list,
                parent, false);
        return new ViewHolder(view);
    }

    public void setSelectedPostCode(String selectedPostCode) {
        this.selectedPostCode = selectedPostCode;
    }

    /**
     * Compared with each role code during binding to mark the action button as selected.
     */
    public String selectedPostCode;

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setActionClickListener(ItemClickCallback actionClickListener) {
        this.actionClickListener = actionClickListener;
    }

    public void setHideActionButton(boolean hideActionButton) {
        this.hideActionButton = hideActionButton;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only recycled into the position that
        // created it.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView orgText;
        public ImageView roleIcon;
        public TextView actionButton;
        public TextView currentTag;
        public TextView defaultTag;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(2131298015);
            orgText = itemView.findViewById(R.id.txt_desc);
            roleIcon = itemView.findViewById(R.id.img_avatar);
            actionButton = itemView.findViewById(R.id.txt_scan_status);
            currentTag = itemView.findViewById(R.id.tv_current);
            defaultTag = itemView.findViewById(R.id.tv_default);
        }
    }

}
