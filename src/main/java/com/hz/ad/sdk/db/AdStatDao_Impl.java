/*
 * Stores AdBizInfo records in SQLite through Room and reads them back. The constructor builds two
 * reusable statement adapters on the shared RoomDatabase. One writes every column with
 * insert-or-replace, and the other deletes by id. Each write method runs one of these adapters
 * inside its own transaction. queryAll reads the whole table into a new list by copying each
 * cursor column back onto an AdBizInfo field. Every method first asserts that it is not running
 * inside a suspending Room transaction.
 */
package com.hz.ad.sdk.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hz.ad.sdk.data.model.AdBizInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Both adapters are bound to the same RoomDatabase passed in, so all calls share its connection
 * and transaction state.
 */
public final class AdStatDao_Impl implements AdTarget {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<AdBizInfo> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<AdBizInfo> deletionAdapter;

  public AdStatDao_Impl(RoomDatabase database) {
    this.database = database;
    // This adapter is built once and reused. It compiles the SQL from createQuery and calls bind
    // for each entity, so the placeholder order in the SQL and the bind indexes below must stay in
    // step.
    this.insertionAdapter = new EntityInsertionAdapter<AdBizInfo>(database) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a key is overwritten instead of failing the
        // insert. nullif(?, 0) turns an id of 0 into NULL. For example, an AdBizInfo whose id was
        // never set goes in with NULL, not 0, while an id of 17 goes in as 17 and replaces any row
        // already holding 17.
        return "INSERT OR REPLACE INTO `AdBizInfo` (`id`,`adType`,`adId`,`adpId`,`placeId`,`actionType`,`adShowId`,`createType`,`appId`,`adProviderKey`,`ecpm`,`icpm`,`tagId`,`loadTime`,`uuid`,`timestamp`,`capSign`,`startStamp`,`endStamp`,`showId`,`adSourceId`,`adSourceIndex`,`requestId`,`segmentId`,`aBTestId`,`expireTimestamp`,`segmentName`,`customJson`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdBizInfo value) {
        // Position 1 is the id. A 0 here becomes NULL through the nullif in the SQL.
        stmt.bindLong(1, value.id);
        if (value.adType == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.adType);
        }
        if (value.adId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.adId);
        }
        if (value.adpId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.adpId);
        }
        if (value.placeId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.placeId);
        }
        if (value.actionType == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.actionType);
        }
        if (value.adShowId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.adShowId);
        }
        stmt.bindLong(8, value.createType);
        stmt.bindLong(9, value.appId);
        if (value.adProviderKey == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.adProviderKey);
        }
        if (value.ecpm == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.ecpm);
        }
        if (value.icpm == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.icpm);
        }
        if (value.tagId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.tagId);
        }
        stmt.bindLong(14, value.loadTime);
        if (value.uuid == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.uuid);
        }
        stmt.bindLong(16, value.timestamp);
        if (value.capSign == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.capSign);
        }
        stmt.bindLong(18, value.startStamp);
        stmt.bindLong(19, value.endStamp);
        if (value.showId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.showId);
        }
        if (value.adSourceId == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.adSourceId);
        }
        stmt.bindLong(22, value.adSourceIndex);
        if (value.requestId == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.requestId);
        }
        stmt.bindLong(24, value.segmentId);
        stmt.bindLong(25, value.aBTestId);
        stmt.bindLong(26, value.expireTimestamp);
        if (value.segmentName == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.segmentName);
        }
        if (value.customJson == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.customJson);
        }
      }
    };
    // Deletion matches on id alone, so the other fields of the passed object play no part. An id
    // with no matching row deletes nothing.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<AdBizInfo>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AdBizInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdBizInfo value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public void deleteList(final List<AdBizInfo> beans) {
    // Fails fast if called inside a suspending Room transaction, which these blocking calls would
    // conflict with.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All deletes in the list share one transaction, so the batch succeeds or fails as a whole.
      // If any delete throws, setTransactionSuccessful is skipped and endTransaction rolls
      // everything back.
      deletionAdapter.handleMultiple(beans);
      database.setTransactionSuccessful();
    } finally {
      // Runs on every path. Changes are kept only if setTransactionSuccessful was reached first.
      database.endTransaction();
    }
  }

  @Override
  public void delete(final AdBizInfo bean) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // A single delete by id, with the same transaction handling as deleteList.
      deletionAdapter.handle(bean);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insert(final AdBizInfo bean) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // A single insert-or-replace. If it throws, the transaction is never marked successful and
      // the table is left unchanged.
      insertionAdapter.insert(bean);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void putList(final List<AdBizInfo> adBizList) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Writes every element in one transaction, so the batch is all or nothing and commits once
      // rather than once per row.
      insertionAdapter.insert(adBizList);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<AdBizInfo> queryAll() {
    // Reads every row with no filter or ordering, so the list follows whatever order SQLite
    // returns. An empty table gives an empty list.
    final String _sql = "select * from AdBizInfo";
    // The query takes no bind arguments. The pooled query object is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the result lacks any listed column, so the entity fields and the table schema must
      // agree.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfAdpId = CursorUtil.getColumnIndexOrThrow(_cursor, "adpId");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
      final int _cursorIndexOfAdShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "adShowId");
      final int _cursorIndexOfCreateType = CursorUtil.getColumnIndexOrThrow(_cursor, "createType");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfAdProviderKey = CursorUtil.getColumnIndexOrThrow(_cursor, "adProviderKey");
      final int _cursorIndexOfEcpm = CursorUtil.getColumnIndexOrThrow(_cursor, "ecpm");
      final int _cursorIndexOfIcpm = CursorUtil.getColumnIndexOrThrow(_cursor, "icpm");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
      final int _cursorIndexOfLoadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "loadTime");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfCapSign = CursorUtil.getColumnIndexOrThrow(_cursor, "capSign");
      final int _cursorIndexOfStartStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startStamp");
      final int _cursorIndexOfEndStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endStamp");
      final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "showId");
      final int _cursorIndexOfAdSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "adSourceId");
      final int _cursorIndexOfAdSourceIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "adSourceIndex");
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
      final int _cursorIndexOfSegmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentId");
      final int _cursorIndexOfABTestId = CursorUtil.getColumnIndexOrThrow(_cursor, "aBTestId");
      final int _cursorIndexOfExpireTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTimestamp");
      final int _cursorIndexOfSegmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentName");
      final int _cursorIndexOfCustomJson = CursorUtil.getColumnIndexOrThrow(_cursor, "customJson");
      // Presized to the row count so the list does not grow while it is filled.
      final List<AdBizInfo> _result = new ArrayList<AdBizInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AdBizInfo _item;
        // Each row becomes a new AdBizInfo. Fields are read back with the same types bind wrote
        // them with.
        _item = new AdBizInfo();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.adType = _cursor.getString(_cursorIndexOfAdType);
        _item.adId = _cursor.getString(_cursorIndexOfAdId);
        _item.adpId = _cursor.getString(_cursorIndexOfAdpId);
        _item.placeId = _cursor.getString(_cursorIndexOfPlaceId);
        _item.actionType = _cursor.getString(_cursorIndexOfActionType);
        _item.adShowId = _cursor.getString(_cursorIndexOfAdShowId);
        // createType, appId and the other int fields are read with getInt, narrowing the values
        // bind stored as long.
        _item.createType = _cursor.getInt(_cursorIndexOfCreateType);
        _item.appId = _cursor.getInt(_cursorIndexOfAppId);
        _item.adProviderKey = _cursor.getString(_cursorIndexOfAdProviderKey);
        _item.ecpm = _cursor.getString(_cursorIndexOfEcpm);
        _item.icpm = _cursor.getString(_cursorIndexOfIcpm);
        _item.tagId = _cursor.getString(_cursorIndexOfTagId);
        _item.loadTime = _cursor.getLong(_cursorIndexOfLoadTime);
        _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.capSign = _cursor.getString(_cursorIndexOfCapSign);
        _item.startStamp = _cursor.getLong(_cursorIndexOfStartStamp);
        _item.endStamp = _cursor.getLong(_cursorIndexOfEndStamp);
        _item.showId = _cursor.getString(_cursorIndexOfShowId);
        _item.adSourceId = _cursor.getString(_cursorIndexOfAdSourceId);
        _item.adSourceIndex = _cursor.getInt(_cursorIndexOfAdSourceIndex);
        _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
        _item.segmentId = _cursor.getInt(_cursorIndexOfSegmentId);
        _item.aBTestId = _cursor.getInt(_cursorIndexOfABTestId);
        _item.expireTimestamp = _cursor.getLong(_cursorIndexOfExpireTimestamp);
        _item.segmentName = _cursor.getString(_cursorIndexOfSegmentName);
        _item.customJson = _cursor.getString(_cursorIndexOfCustomJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if a read throws, which returns the
      // query object to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }
}
