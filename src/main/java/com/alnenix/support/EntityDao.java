/*
 * Storage operations for TaskRecord rows: insert, fetch and delete by integer id, query by status,
 * and update timestamps.
 */
package com.alnenix.support;

import java.util.List;

public interface EntityDao {
    void insert(TaskRecord record);
    TaskRecord getById(int id);
    void updateTimestamps(int id, long l, long nowTime);
    List<TaskRecord> queryList(int status);
    void deleteById(int id);
}
