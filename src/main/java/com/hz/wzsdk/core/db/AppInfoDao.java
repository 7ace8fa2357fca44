/*
 * Room DAO for ThirdAppInfo rows in the AppInfoList table, with queries for all rows or by package
 * name, replace-on-conflict inserts and deletes by entity.
 */
package com.hz.wzsdk.core.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hz.wzsdk.core.entity.ThirdAppInfo;

import java.util.List;

@Dao
public interface AppInfoDao {
    @Query("select * from AppInfoList")
    List<ThirdAppInfo> queryAll();

    /**
     * The argument is used with LIKE, so it works as a pattern; without % or _ it matches only the
     * exact name.
     */
    @Query("select * from AppInfoList where package_name like:pkgName")
    List<ThirdAppInfo> queryByPackage(String pkgName);

    /**
     * REPLACE overwrites any row that has the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ThirdAppInfo appInfo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void putList(List<ThirdAppInfo> appInfoList);

    /**
     * Room deletes rows that match the given entity's primary key.
     */
    @Delete
    void delete(ThirdAppInfo appInfo);

    @Delete
    void deleteList(List<ThirdAppInfo> appInfoList);
}
