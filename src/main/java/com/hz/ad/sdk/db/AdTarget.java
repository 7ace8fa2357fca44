package com.hz.ad.sdk.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hz.ad.sdk.data.model.AdBizInfo;

import java.util.List;

/**
 * The Room DAO of the AdBizInfo table (hz_ad_stat.db); AdStatDao_Impl implements it.
 */
@Dao
public interface AdTarget {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AdBizInfo bean);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void putList(List<AdBizInfo> adBizList);

    @Query("select * from AdBizInfo")
    List<AdBizInfo> queryAll();

    @Delete
    void deleteList(List<AdBizInfo> beans);

    @Delete
    void delete(AdBizInfo bean);
}
