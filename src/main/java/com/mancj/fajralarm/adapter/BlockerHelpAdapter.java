/*
 * Shows blocker descriptions in a RecyclerView, one row each with an icon, a title and a text.
 * setDescriptions swaps in the whole list and forces a full rebind. onCreateViewHolder inflates a
 * row whose holder binds its views through ButterKnife, and onBindViewHolder copies the
 * description at that position into those views.
 */
package com.mancj.fajralarm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mancj.fajralarm.R;
import com.mancj.fajralarm.model.BlockerDescription;

import java.util.ArrayList;
import java.util.List;

public class BlockerHelpAdapter extends RecyclerView.Adapter<BlockerHelpAdapter.ItemHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until setDescriptions is called.
     */
    private List<BlockerDescription> descriptions = new ArrayList<>();
    private LayoutInflater inflater;

    public BlockerHelpAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setDescriptions(List<BlockerDescription> descriptions) {
        // The caller's list is kept by reference. Passing null makes getItemCount throw on the
        // next layout.
        this.descriptions = descriptions;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params apply, and attachToRoot is false because
        // RecyclerView adds the row itself.
        View itemView = inflater.inflate(R.layout.item_blockers_help, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        BlockerDescription blockerDescription = descriptions.get(position);
        holder.icon.setImageResource(blockerDescription.getIcon());
        holder.title.setText(blockerDescription.getTitle());
        holder.desc.setText(blockerDescription.getDescription());
    }

    @Override
    public int getItemCount() {
        return descriptions.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.desc)
        TextView desc;

        public ItemHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields through the generated ItemHolder binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
