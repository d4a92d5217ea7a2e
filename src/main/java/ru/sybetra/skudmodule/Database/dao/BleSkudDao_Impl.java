/*
 * Implements BleSkudDao on a RoomDatabase with SQLite statements whose arguments are bound by
 * hand. insertKey and deleteKey each run in their own transaction, marked successful only after
 * the statement finishes, so a thrown error rolls the write back. Reads take a pooled
 * RoomSQLiteQuery and bind its arguments, and in finally they always close the cursor and release
 * the query. One cursor converter builds every BleSkudKeyEntity and finds its columns by name. The
 * insertion adapter and delete statement are built once in the constructor and used by every call.
 */
package ru.sybetra.skudmodule.Database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.lang.Class;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.sybetra.skudmodule.Models.BleSkudKeyEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BleSkudDao_Impl implements BleSkudDao {
  private final RoomDatabase __db;

  // Holds the insert text and binds an entity's fields into it for each insert.
  private final EntityInsertionAdapter<BleSkudKeyEntity> __insertionAdapterOfBleSkudKeyEntity;

  // The delete statement is shared between calls: it is acquired per call and released afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteKey;

  public BleSkudDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBleSkudKeyEntity = new EntityInsertionAdapter<BleSkudKeyEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Column order here fixes the bind indexes below: 1 is login, 2 is uuid and 6 is preferred
        // RSSI.
        return "INSERT OR REPLACE INTO `BleSkudKeyEntity` (`user_login`,`uuid`,`related_skud_id`,`key`,`code`,`preferred_rssi`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BleSkudKeyEntity entity) {
        statement.bindString(1, entity.getUserLogin());
        statement.bindString(2, entity.getUuid());
        // A null intercom id is stored as SQL NULL. Since "related_skud_id = ?" is never true
        // against NULL, getKey and deleteKey can never match such a row.
        if (entity.getRelatedSkudId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getRelatedSkudId());
        }
        // Key and preferred RSSI are bound as SQLite integers through bindLong.
        statement.bindLong(4, entity.getKey());
        statement.bindString(5, entity.getCode());
        statement.bindLong(6, entity.getPreferredRssi());
      }
    };
    this.__preparedStmtOfDeleteKey = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM BleSkudKeyEntity WHERE user_login = ? AND related_skud_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertKey(final BleSkudKeyEntity key) {
    // Room check that rejects this blocking call from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBleSkudKeyEntity.insert(key);
      // If insert throws, this line is skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BleSkudKeyEntity getKey(final String login, final int skudId) {
    final String _sql = "SELECT * FROM BleSkudKeyEntity WHERE user_login = ? AND related_skud_id = ? LIMIT 1";
    // The query text needs two arguments, and the object comes from Room's pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null login is bound as NULL, which "user_login = ?" never matches, so getKey then returns
    // null and getKeys an empty list.
    if (login == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, login);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, skudId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final BleSkudKeyEntity _result;
      // Only the first row is read; an empty result gives null.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ruSybetraSkudmoduleModelsBleSkudKeyEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing returns the query to the pool; it runs after the cursor is closed, even when
      // conversion throws.
      _statement.release();
    }
  }

  @Override
  public List<BleSkudKeyEntity> getKeys(final String login) {
    final String _sql = "SELECT * FROM BleSkudKeyEntity WHERE user_login = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (login == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, login);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the row count, and no rows gives an empty list, never null.
      final List<BleSkudKeyEntity> _result = new ArrayList<BleSkudKeyEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_ruSybetraSkudmoduleModelsBleSkudKeyEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteKey(final String login, final int skudId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in the outer finally, even when the delete or the
    // transaction fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteKey.acquire();
    int _argIndex = 1;
    if (login == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, login);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, skudId);
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is ignored, so deleting nothing is not an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteKey.release(_stmt);
    }
  }

  private BleSkudKeyEntity __entityCursorConverter_ruSybetraSkudmoduleModelsBleSkudKeyEntity(@NonNull final Cursor _cursor) {
    // Each lookup throws if the column is missing from the result, rather than reading a wrong
    // column.
    final int _cursorIndexOfUserLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "user_login");
    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
    final int _cursorIndexOfRelatedSkudId = CursorUtil.getColumnIndexOrThrow(_cursor, "related_skud_id");
    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
    final int _cursorIndexOfPreferredRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred_rssi");
    final Integer _tmpRelatedSkudId;
    // A NULL intercom id becomes null rather than the 0 that getInt would give.
    if (_cursor.isNull(_cursorIndexOfRelatedSkudId)) {
      _tmpRelatedSkudId = null;
    } else {
      _tmpRelatedSkudId = _cursor.getInt(_cursorIndexOfRelatedSkudId);
    }
    // Arguments follow the constructor's order: login, uuid, intercom id, key, code, preferred
    // RSSI.
    return new BleSkudKeyEntity(_cursor.getString(_cursorIndexOfUserLogin), _cursor.getString(_cursorIndexOfUuid),
        _tmpRelatedSkudId, _cursor.getInt(_cursorIndexOfKey), _cursor.getString(_cursorIndexOfCode),
        _cursor.getInt(_cursorIndexOfPreferredRssi));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column maps directly to a String or an int.
    return Collections.emptyList();
  }
}
