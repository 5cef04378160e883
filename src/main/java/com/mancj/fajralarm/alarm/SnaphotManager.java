/*
 * Keeps an in-memory list of Snapshot records that mirrors the Sugar ORM table, loaded once when
 * the single eagerly created instance is built. saveSnapshot writes to the table and the list, and
 * deleteAll clears both.
 */
package com.mancj.fajralarm.alarm;

import android.util.Log;

import com.mancj.fajralarm.Constants;
import com.mancj.fajralarm.model.Snapshot;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

public class SnaphotManager {

    private static SnaphotManager instance = new SnaphotManager();

    private List<Snapshot> snapshots = new ArrayList<>();

    private SnaphotManager() {
        update();
    }

    public static SnaphotManager getInstance() {
        return instance;
    }

    public void update() {
        // Replaces the cached list with a fresh query of every stored row.
        snapshots = SugarRecord.listAll(Snapshot.class);
    }

    public void saveSnapshot(boolean unlocked) {

        Snapshot snapshot = new Snapshot();
        snapshot.setTime(System.currentTimeMillis());
        snapshot.setUnblocked(unlocked);

        SugarRecord.save(snapshot);
        snapshots.add(snapshot);
        Log.d(Constants.LOG_TAG, "save snapshot [unlocked: " + unlocked + "]");
    }

    public void deleteAll() {

        snapshots.clear();
        SugarRecord.deleteAll(Snapshot.class);
    }

    /**
     * Returns the cached list itself, so changes made by callers alter this manager's state.
     */
    public List<Snapshot> getSnapshots() {
        return snapshots;
    }
}
