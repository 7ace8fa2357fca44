/*
 * EntityDao that stores nothing: writes are ignored, and getById and queryList return null rather
 * than an empty list, so callers must check for null.
 */
package com.alnenix.support;

import java.util.List;

public class NoOpEntityDao implements EntityDao {

    @Override
    public void insert(TaskRecord record) {

    }

    @Override
    public TaskRecord getById(int id) {
        return null;
    }

    @Override
    public void updateTimestamps(int id, long l, long nowTime) {

    }

    @Override
    public List<TaskRecord> queryList(int status) {
        return null;
    }

    @Override
    public void deleteById(int id) {

    }
}
