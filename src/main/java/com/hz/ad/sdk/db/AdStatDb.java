/*
 * Declares the Room database that holds the AdBizInfo table and forwards each storage call to its
 * AdTarget DAO.
 */
package com.hz.ad.sdk.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.hz.ad.sdk.data.model.AdBizInfo;

import java.util.List;

/**
 * The version must be raised whenever the AdBizInfo columns change. Setting exportSchema to false
 * skips writing a schema file.
 */
@Database(entities = { AdBizInfo.class }, version = 4, exportSchema = false)
public abstract class AdStatDb extends RoomDatabase {

  public abstract AdTarget adStatDao();

  public void put(AdBizInfo adBizInfo) {
    adStatDao().insert(adBizInfo);
  }

  public void putList(List<AdBizInfo> adBizList) {
    adStatDao().putList(adBizList);
  }

  public List<AdBizInfo> queryAll() {
    return adStatDao().queryAll();
  }

  public void deleteList(List<AdBizInfo> adBizList) {
    adStatDao().deleteList(adBizList);
  }

  public void delete(AdBizInfo adBizInfo) {
    adStatDao().delete(adBizInfo);
  }
}
