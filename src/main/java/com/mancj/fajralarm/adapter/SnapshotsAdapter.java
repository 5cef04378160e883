/*
 * Lists saved alarm snapshots newest first. Each row shows a green or red indicator, a title that
 * depends on whether the alarm was unblocked, and the snapshot's date and time. setSnapshots sorts
 * the incoming list and appends it to the held data, then a full rebind draws each row from that
 * data by position.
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
import com.mancj.fajralarm.model.Snapshot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SnapshotsAdapter extends RecyclerView.Adapter<SnapshotsAdapter.SnapshotHolder> {
    private static final int TYPE_CHILD = 0;
    private static final int TYPE_HEADER = 1;
    /**
     * Starts empty and only grows, since setSnapshots appends and nothing removes entries.
     */
    private List<Snapshot> data = new ArrayList<>();
    private LayoutInflater inflater;

    public SnapshotsAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setSnapshots(List<Snapshot> snapshots) {
        // Sorts the caller's list in place, descending by time, so times 100, 300, 200 become 300,
        // 200, 100.
        Collections.sort(snapshots, (o1, o2) -> Long.compare(o2.getTime(), o1.getTime()));
        // Appends rather than replaces, so a second call keeps the earlier rows. The combined list
        // is then ordered only within each batch.
        for (int i = 0; i < snapshots.size(); i++) {
            this.data.add(snapshots.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public SnapshotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_history_list, parent, false);
        return new SnapshotHolder(v);
    }

    @Override
    public void onBindViewHolder(SnapshotHolder holder, int position) {
        Snapshot snapshot = data.get(position);
        // Unblocked snapshots get the green indicator and the unblocked title; all others get red
        // and the not-unblocked title.
        int indicatorIcon = snapshot.isUnblocked() ? R.drawable.history_indicator_green : R.drawable.history_indicator_red;
        int title = snapshot.isUnblocked() ? R.string.snapshot_unblocked_title : R.string.snapshot_not_unblocked_title;
        long time = snapshot.getTime();
        // %t conversions on a long read it as epoch milliseconds. The date part is the two-digit
        // day, the full month name in the default locale and the four-digit year. The time part is
        // 24-hour hours and minutes such as 07:05.
        String datePart = String.format("%td %tB %tY", time, time, time);
        String timePart = String.format("%tH:%tM", time, time);
        holder.indicator.setImageResource(indicatorIcon);
        holder.title.setText(title);
        holder.date.setText(String.format("%s, %s", datePart, timePart));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class SnapshotHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.indicator)
        ImageView indicator;

        public SnapshotHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
