/*
 * Lists stored wake-up snapshots and shows, as text and in two charts, what percentage were
 * unblocked versus missed. updateList rebuilds the list, the empty placeholder and the stats
 * together from the SnaphotManager singleton, which is fetched in onViewCreated. onResume calls
 * updateList again, so both calls run on the first display. clearHistory deletes all snapshots
 * through the manager and then redraws.
 */
package com.mancj.fajralarm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.mancj.fajralarm.Analytics;
import com.mancj.fajralarm.R;
import com.mancj.fajralarm.adapter.SnapshotsAdapter;
import com.mancj.fajralarm.alarm.SnaphotManager;
import com.mancj.fajralarm.model.Snapshot;
import com.mancj.slimchart.SlimChart;

import es.dmoral.toasty.Toasty;

import java.util.List;

public class HistoryFragment extends Fragment {
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    ViewGroup emptyView;
    @BindView(R.id.unblocked_count)
    TextView unblockedCountTv;
    @BindView(R.id.missed_count)
    TextView missedCountTv;
    @BindView(R.id.history)
    ViewGroup historyContainer;
    @BindView(R.id.unblocked_chart)
    SlimChart unblockedChart;
    @BindView(R.id.missed_chart)
    SlimChart missedChart;
    private SnapshotsAdapter adapter;
    /**
     * Assigned in onViewCreated, so updateList and clearHistory must not run before that.
     */
    private SnaphotManager snapshotManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        snapshotManager = SnaphotManager.getInstance();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the list takes no part in nested scroll handling with an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        updateList();
    }

    private void calculateStats() {
        List<Snapshot> snapshots = snapshotManager.getSnapshots();
        // With no snapshots both shares are 0, which also avoids dividing by zero.
        int total = snapshots.size();
        int success = 0;
        for (Snapshot s : snapshots) {
            if (s.isUnblocked())
                success++;
        }
        // Integer division truncates: 3 unblocked of 7 gives 300 / 7 = 42, and missed is 58. The
        // two sum to 100 when there are snapshots.
        int unblockedPercent = total > 0 ? success * 100 / total : 0;
        int missedPercent = total > 0 ? 100 - unblockedPercent : 0;
        unblockedCountTv.setText(unblockedPercent + "%");
        missedCountTv.setText(missedPercent + "%");

        // Each chart gets a two-value array of 100 followed by the percentage, so 3 of 7 unblocked
        // passes {100, 42} and {100, 58}.
        float[] unblockedStats = {100, unblockedPercent};
        float[] missedStats = {100, missedPercent};
        unblockedChart.setStats(unblockedStats);
        missedChart.setStats(missedStats);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateList();
    }

    private void updateList() {
        // A fresh adapter is built and set on every call instead of updating the existing one.
        adapter = new SnapshotsAdapter(LayoutInflater.from(getContext()));
        adapter.setSnapshots(snapshotManager.getSnapshots());

        // The placeholder shows only when the manager has no snapshots. The list stays attached
        // either way.
        int visibility = snapshotManager.getSnapshots().size() > 0 ? View.GONE : View.VISIBLE;
        emptyView.setVisibility(visibility);
        recyclerView.setAdapter(adapter);
        calculateStats();
    }

    public void clearHistory() {
        // The toast is queued before deleteAll. updateList then re-reads the manager, so the list,
        // placeholder and stats reflect the deletion.
        Toasty.info(getContext(), getString(R.string.clear_history_success)).show();
        snapshotManager.deleteAll();
        updateList();

        Answers.getInstance().logCustom(new CustomEvent(Analytics.EVENT_HISTORY_CLEAR));
    }


    private int color(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }
}
