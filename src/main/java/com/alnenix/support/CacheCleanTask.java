/*
 * Clears out the stored task records of one batch: for each record it deletes the database row and
 * the temporary file whose path is built from the record's filePath and remainingTime.
 */
package com.alnenix.support;

import java.io.File;
import java.util.List;

public class CacheCleanTask implements Runnable{

        public final int batchId;

        public CacheCleanTask(int batchId) {
            this.batchId = batchId;
        }

        @Override
        public void run() {
            List<TaskRecord> list = DataManager.instance.getEntityDao().queryList(batchId);
            if(list != null){
                for(TaskRecord record : list){
                    String path = AppUtils2.buildTempPath(record.filePath, record.remainingTime);
                    // The row is deleted by the record's attempts value, and this happens before
                    // the file is removed.
                    DataManager.instance.getEntityDao().deleteById(record.attempts);

                    File file = new File(path);
                    if(file.exists()){
                        file.delete();
                    }
                }
            }
        }
    }
