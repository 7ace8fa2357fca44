package com.hz.ad.sdk.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room database of AdStatDb (version 4, one table AdBizInfo), in the form Room's annotation
 * processor gives it; Room.databaseBuilder loads it by name. Columns follow AdStatDao_Impl.
 */
public final class AdStatDb_Impl extends AdStatDb {
  private volatile AdTarget _adTarget;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdBizInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `adType` TEXT, `adId` TEXT, `adpId` TEXT, `placeId` TEXT, `actionType` TEXT, `adShowId` TEXT, `createType` INTEGER NOT NULL, `appId` INTEGER NOT NULL, `adProviderKey` TEXT, `ecpm` TEXT, `icpm` TEXT, `tagId` TEXT, `loadTime` INTEGER NOT NULL, `uuid` TEXT, `timestamp` INTEGER NOT NULL, `capSign` TEXT, `startStamp` INTEGER NOT NULL, `endStamp` INTEGER NOT NULL, `showId` TEXT, `adSourceId` TEXT, `adSourceIndex` INTEGER NOT NULL, `requestId` TEXT, `segmentId` INTEGER NOT NULL, `aBTestId` INTEGER NOT NULL, `expireTimestamp` INTEGER NOT NULL, `segmentName` TEXT, `customJson` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5854232c102a178be9c96671d9c2cadd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `AdBizInfo`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAdBizInfo = new HashMap<String, TableInfo.Column>(28);
        _columnsAdBizInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("adType", new TableInfo.Column("adType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("adId", new TableInfo.Column("adId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("adpId", new TableInfo.Column("adpId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("placeId", new TableInfo.Column("placeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("actionType", new TableInfo.Column("actionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("adShowId", new TableInfo.Column("adShowId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("createType", new TableInfo.Column("createType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("appId", new TableInfo.Column("appId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("adProviderKey", new TableInfo.Column("adProviderKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("ecpm", new TableInfo.Column("ecpm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("icpm", new TableInfo.Column("icpm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("tagId", new TableInfo.Column("tagId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("loadTime", new TableInfo.Column("loadTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("capSign", new TableInfo.Column("capSign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("startStamp", new TableInfo.Column("startStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("endStamp", new TableInfo.Column("endStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("showId", new TableInfo.Column("showId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("adSourceId", new TableInfo.Column("adSourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("adSourceIndex", new TableInfo.Column("adSourceIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("requestId", new TableInfo.Column("requestId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("segmentId", new TableInfo.Column("segmentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("aBTestId", new TableInfo.Column("aBTestId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("expireTimestamp", new TableInfo.Column("expireTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("segmentName", new TableInfo.Column("segmentName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdBizInfo.put("customJson", new TableInfo.Column("customJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdBizInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdBizInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdBizInfo = new TableInfo("AdBizInfo", _columnsAdBizInfo, _foreignKeysAdBizInfo, _indicesAdBizInfo);
        final TableInfo _existingAdBizInfo = TableInfo.read(_db, "AdBizInfo");
        if (! _infoAdBizInfo.equals(_existingAdBizInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "AdBizInfo(com.hz.ad.sdk.data.model.AdBizInfo).\n"
                  + " Expected:\n" + _infoAdBizInfo + "\n"
                  + " Found:\n" + _existingAdBizInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5854232c102a178be9c96671d9c2cadd", "5854232c102a178be9c96671d9c2cadd");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AdBizInfo");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AdBizInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AdTarget.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public AdTarget adStatDao() {
    if (_adTarget != null) {
      return _adTarget;
    } else {
      synchronized(this) {
        if(_adTarget == null) {
          _adTarget = new AdStatDao_Impl(this);
        }
        return _adTarget;
      }
    }
  }
}
