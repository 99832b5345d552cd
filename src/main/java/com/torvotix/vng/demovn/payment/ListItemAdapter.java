/*
 * RecyclerView adapter that shows each payment Item as a row of five text fields. A tap on a row
 * is forwarded to an optional onItemClick callback. The adapter stores the caller's list
 * reference, so later changes to that list show up after a notify call.
 */
package com.torvotix.vng.demovn.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvotix.vng.demovn.R;

import java.util.ArrayList;

public class ListItemAdapter extends RecyclerView.Adapter<ListItemAdapter.ItemViewHolder>{
    /**
     * Must not be null, because getItemCount calls size() on it.
     */
    ArrayList<Item> itemArrayList;


    /**
     * Caches the row's view lookups so binding does not search the view tree on every scroll.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout itemItem_llMain;
        TextView tvStatus, tvItemName, tvAmount, tvAppTransID, tvAppInfo;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            itemItem_llMain = itemView.findViewById(R.id.itemItem_llMain);
            tvStatus = itemView.findViewById(R.id.itemItemStatus);
            tvItemName = itemView.findViewById(R.id.itemItemName);
            tvAmount = itemView.findViewById(R.id.itemAmount);
            tvAppTransID = itemView.findViewById(R.id.itemAppTransID);
            tvAppInfo = itemView.findViewById(R.id.itemAppInfo);
        }
    }

    public ListItemAdapter(ArrayList<Item> listItem) {
        this.itemArrayList = listItem;

    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_itempayment, parent, false);
        ItemViewHolder mViewHolder = new ItemViewHolder(itemView);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        // The position is in range because getItemCount reports the size of this same list.
        Item mItem = itemArrayList.get(position);
        holder.tvStatus.setText(mItem.getStatus());
        // The name column shows the item ID.
        holder.tvItemName.setText(mItem.getItemID());
        holder.tvAmount.setText(mItem.getAmount());
        holder.tvAppTransID.setText(mItem.getAppTransID());
        holder.tvAppInfo.setText(mItem.getAppInfo());
        // The listener is set again on every bind, so a recycled row reports its new item rather
        // than the one it showed before.
        holder.itemItem_llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // Reads the list at tap time using the position captured at bind time.
                    onItemClick.onClicked(itemArrayList.get(position));
                }
            }
        });
    }

    /**
     * Null until setOnItemClick is called, and row taps are ignored while it is null.
     */
    public onItemClick onItemClick;

    public interface onItemClick {
        void onClicked(Item item);
    }

    public void setOnItemClick(ListItemAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return itemArrayList.size();
    }
}
