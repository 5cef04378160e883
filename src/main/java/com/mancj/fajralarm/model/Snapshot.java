/*
 * Plain record stored as a table through the ORM's @Table annotation, holding a nullable Long id,
 * a long time value and an unblocked flag.
 */
package com.mancj.fajralarm.model;

import com.orm.dsl.Table;

@Table
public class Snapshot {
    private Long id;
    private long time;
    private boolean unblocked;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isUnblocked() {
        return unblocked;
    }

    public void setUnblocked(boolean unblocked) {
        this.unblocked = unblocked;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
