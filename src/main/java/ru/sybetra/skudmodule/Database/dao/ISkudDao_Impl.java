/*
 * Implements ISkudDao on Room's runtime by spelling out the SQL, the argument binding and the
 * cursor reading for SkudModel and FlatModel rows. Writes go through an insertion adapter and a
 * shared DELETE statement, each run inside a transaction on the held RoomDatabase. Reads acquire a
 * pooled RoomSQLiteQuery, run it with DBUtil.query, map the rows and then close the cursor and
 * release the query in a finally block. One private converter maps SkudModel rows for both
 * getSkuds and getSkudById, while getFlat maps its FlatModel row inline. Every DAO method calls
 * assertNotSuspendingTransaction before it touches the database.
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
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.sybetra.skudmodule.Models.FlatModel;
import ru.sybetra.skudmodule.Models.SkudModel;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ISkudDao_Impl implements ISkudDao {
  // Every statement and query of this DAO runs on this database, which is passed in and is never
  // closed here.
  private final RoomDatabase __db;

  // Built once in the constructor. On each insert call it prepares the INSERT OR REPLACE and binds
  // each entity of the list in turn.
  private final EntityInsertionAdapter<SkudModel> __insertionAdapterOfSkudModel;


  // One compiled DELETE is reused across calls. Every acquire must be matched by a release, or
  // later calls stop sharing the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSkuds;

  public ISkudDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The adapter holds __db so that its insert calls run on the same database and inside the
    // transaction that insertSkuds opens.
    this.__insertionAdapterOfSkudModel = new EntityInsertionAdapter<SkudModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order fixes the bind indexes, from scope at 1 and id at 2 through to
        // isBleSupported at 22. A column added to SkudModel therefore needs a name here, one more
        // '?' and a matching bind call with the next index.
        return "INSERT OR REPLACE INTO `SkudModel` (`scope`,`id`,`contractId`,`roleType`,`cameraNumber`,`cameraDisabled`,`address`,`isDisabled`,`isShared`,`noSound`,`openTypeInTalk`,`openType`,`dtmfCode`,`inactivityReason`,`house`,`hasFaceDetect`,`isFav`,`customName`,`networkCustomName`,`supportsKeyRecording`,`supportsSipMonitors`,`isBleSupported`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once for each entity of the list, on the same statement, so every index from 1 to
      // 22 is rebound each time.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SkudModel entity) {
        // scope is read as a public field, while the other columns use getters. Nulls are bound
        // explicitly because bindString does not take null.
        if (entity.scope == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.scope);
        }
        // Int values are widened to long, the only integer binding SQLite statements offer.
        statement.bindLong(2, entity.getId());
        statement.bindLong(3, entity.getContractId());
        statement.bindLong(4, entity.getRoleType());
        if (entity.getCameraNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCameraNumber());
        }
        // Booleans are stored as 1 or 0. The converter reads any nonzero value back as true, so
        // true gives 1 and then true again.
        final int _tmp = entity.isCameraDisabled() ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (entity.getAddress() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAddress());
        }
        final int _tmp_1 = entity.isDisabled() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.isShared() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.isNoSound() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        statement.bindLong(11, entity.getOpenTypeInTalk());
        statement.bindLong(12, entity.getOpenType());
        if (entity.getDtmfCode() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getDtmfCode());
        }
        if (entity.getInactivityReason() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getInactivityReason());
        }
        statement.bindLong(15, entity.getHouse());
        final int _tmp_4 = entity.isHasFaceDetect() ? 1 : 0;
        statement.bindLong(16, _tmp_4);
        final int _tmp_5 = entity.isFav() ? 1 : 0;
        statement.bindLong(17, _tmp_5);
        if (entity.getCustomName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCustomName());
        }
        if (entity.getNetworkCustomName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getNetworkCustomName());
        }
        final int _tmp_6 = entity.getSupportsKeyRecording() ? 1 : 0;
        statement.bindLong(20, _tmp_6);
        final int _tmp_7 = entity.isSupportsSipMonitors() ? 1 : 0;
        statement.bindLong(21, _tmp_7);
        final int _tmp_8 = entity.isBleSupported() ? 1 : 0;
        statement.bindLong(22, _tmp_8);
      }
    };
    // The statement has no WHERE clause, so it empties the table for every scope at once.
    this.__preparedStmtOfDeleteAllSkuds = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM SkudModel";
        return _query;
      }
    };
  }

  // The whole list is written in one transaction. If any insert throws, setTransactionSuccessful
  // is skipped and endTransaction rolls back, so either all of the list is stored or none of it.
  // An empty list commits an empty transaction.
  @Override
  public void insertSkuds(final List<SkudModel> skuds) {
    // Room's guard that throws when this blocking call is made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSkudModel.insert(skuds);
      __db.setTransactionSuccessful();
    } finally {
      // This always runs and commits only when the transaction was marked successful before it.
      __db.endTransaction();
    }
  }

  // Removes every intercom row for all scopes, inside its own transaction.
  @Override
  public void deleteAllSkuds() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement, or a fresh one while the shared one is in use. The
    // outer finally returns it even when the delete or the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSkuds.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllSkuds.release(_stmt);
    }
  }

  // Returns rows of every scope, with no filtering by login. An empty table gives an empty list,
  // not null.
  @Override
  public List<SkudModel> getSkuds() {
    final String _sql = "SELECT * FROM SkudModel";
    // The query takes no arguments. release in the finally block returns it to Room's query pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false and null mean that the cursor is not copied into memory and the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The cursor's row count sizes the list up front, so it does not grow while rows are added.
      final List<SkudModel> _result = new ArrayList<SkudModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SkudModel _item;
        // The converter looks up the column indexes again for every row and builds a new SkudModel
        // from them.
        _item = __entityCursorConverter_ruSybetraSkudmoduleModelsSkudModel(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // LIMIT 1 keeps only the first row SQLite returns for this id. The method returns null when no
  // row matches.
  @Override
  public SkudModel getSkudById(final int id) {
    final String _sql = "SELECT * FROM SkudModel WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id fills the single '?' at index 1.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final SkudModel _result;
      // moveToFirst is false on an empty result, which is how the null result arises.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_ruSybetraSkudmoduleModelsSkudModel(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The arguments are bound in the order the SQL uses them: login at 1, house at 2 and flat at 3.
  @Override
  public FlatModel getFlat(final String login, final int house, final String flat) {
    final String _sql = "SELECT * FROM FlatModel WHERE login = ? AND house = ? AND flat = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null login binds NULL. In SQL, login = NULL is never true, so a null login or a null flat
    // always yields a null result.
    if (login == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, login);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, house);
    _argIndex = 3;
    if (flat == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, flat);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Unlike the SkudModel converter, a missing column throws here. The indexes are looked up
      // before moveToFirst, so the missing column throws even when no row matches.
      final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "login");
      final int _cursorIndexOfSkud = CursorUtil.getColumnIndexOrThrow(_cursor, "skud");
      final int _cursorIndexOfHouse = CursorUtil.getColumnIndexOrThrow(_cursor, "house");
      final int _cursorIndexOfFlat = CursorUtil.getColumnIndexOrThrow(_cursor, "flat");
      final int _cursorIndexOfAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "addr");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final FlatModel _result;
      if (_cursor.moveToFirst()) {
        final String _tmpLogin;
        // getString gives null for a NULL column, and getInt gives 0. For example, a row whose
        // skud is NULL yields a FlatModel with skud 0.
        _tmpLogin = _cursor.getString(_cursorIndexOfLogin);
        final int _tmpSkud;
        _tmpSkud = _cursor.getInt(_cursorIndexOfSkud);
        final int _tmpHouse;
        _tmpHouse = _cursor.getInt(_cursorIndexOfHouse);
        final String _tmpFlat;
        _tmpFlat = _cursor.getString(_cursorIndexOfFlat);
        final String _tmpAddr;
        _tmpAddr = _cursor.getString(_cursorIndexOfAddr);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        // The arguments must follow the constructor's parameter order: login, skud, house, flat,
        // addr, id. Note that id is read as a String here.
        _result = new FlatModel(_tmpLogin,_tmpSkud,_tmpHouse,_tmpFlat,_tmpAddr,_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, since every mapped column is a string, an int or a boolean
  // stored as an int.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // getColumnIndex returns -1 for an absent column, and each block below then skips that field so
  // it keeps SkudModel's default. With SELECT * all columns are present, so every field is
  // normally set.
  private SkudModel __entityCursorConverter_ruSybetraSkudmoduleModelsSkudModel(
      @NonNull final Cursor cursor) {
    final SkudModel _entity;
    final int _cursorIndexOfScope = CursorUtil.getColumnIndex(cursor, "scope");
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfContractId = CursorUtil.getColumnIndex(cursor, "contractId");
    final int _cursorIndexOfRoleType = CursorUtil.getColumnIndex(cursor, "roleType");
    final int _cursorIndexOfCameraNumber = CursorUtil.getColumnIndex(cursor, "cameraNumber");
    final int _cursorIndexOfCameraDisabled = CursorUtil.getColumnIndex(cursor, "cameraDisabled");
    final int _cursorIndexOfAddress = CursorUtil.getColumnIndex(cursor, "address");
    final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndex(cursor, "isDisabled");
    final int _cursorIndexOfIsShared = CursorUtil.getColumnIndex(cursor, "isShared");
    final int _cursorIndexOfNoSound = CursorUtil.getColumnIndex(cursor, "noSound");
    final int _cursorIndexOfOpenTypeInTalk = CursorUtil.getColumnIndex(cursor, "openTypeInTalk");
    final int _cursorIndexOfOpenType = CursorUtil.getColumnIndex(cursor, "openType");
    final int _cursorIndexOfDtmfCode = CursorUtil.getColumnIndex(cursor, "dtmfCode");
    final int _cursorIndexOfInactivityReason = CursorUtil.getColumnIndex(cursor, "inactivityReason");
    final int _cursorIndexOfHouse = CursorUtil.getColumnIndex(cursor, "house");
    final int _cursorIndexOfHasFaceDetect = CursorUtil.getColumnIndex(cursor, "hasFaceDetect");
    final int _cursorIndexOfIsFav = CursorUtil.getColumnIndex(cursor, "isFav");
    final int _cursorIndexOfCustomName = CursorUtil.getColumnIndex(cursor, "customName");
    final int _cursorIndexOfNetworkCustomName = CursorUtil.getColumnIndex(cursor, "networkCustomName");
    final int _cursorIndexOfSupportsKeyRecording = CursorUtil.getColumnIndex(cursor, "supportsKeyRecording");
    final int _cursorIndexOfSupportsSipMonitors = CursorUtil.getColumnIndex(cursor, "supportsSipMonitors");
    final int _cursorIndexOfIsBleSupported = CursorUtil.getColumnIndex(cursor, "isBleSupported");
    // The no-argument constructor is used, and the fields are then filled one by one through the
    // setters.
    _entity = new SkudModel();
    // scope is written straight to the field. An explicit isNull check keeps a NULL scope as null.
    if (_cursorIndexOfScope != -1) {
      if (cursor.isNull(_cursorIndexOfScope)) {
        _entity.scope = null;
      } else {
        _entity.scope = cursor.getString(_cursorIndexOfScope);
      }
    }
    // Int columns are read without a null check, so a NULL id, contractId, roleType, openType or
    // house becomes 0.
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _entity.setId(_tmpId);
    }
    if (_cursorIndexOfContractId != -1) {
      final int _tmpContractId;
      _tmpContractId = cursor.getInt(_cursorIndexOfContractId);
      _entity.setContractId(_tmpContractId);
    }
    if (_cursorIndexOfRoleType != -1) {
      final int _tmpRoleType;
      _tmpRoleType = cursor.getInt(_cursorIndexOfRoleType);
      _entity.setRoleType(_tmpRoleType);
    }
    if (_cursorIndexOfCameraNumber != -1) {
      final String _tmpCameraNumber;
      // String columns check isNull first, so a NULL column maps to null.
      if (cursor.isNull(_cursorIndexOfCameraNumber)) {
        _tmpCameraNumber = null;
      } else {
        _tmpCameraNumber = cursor.getString(_cursorIndexOfCameraNumber);
      }
      _entity.setCameraNumber(_tmpCameraNumber);
    }
    // A stored 1 maps to true, while 0 or NULL maps to false, since getInt reads NULL as 0.
    if (_cursorIndexOfCameraDisabled != -1) {
      final boolean _tmpCameraDisabled;
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfCameraDisabled);
      _tmpCameraDisabled = _tmp != 0;
      _entity.setCameraDisabled(_tmpCameraDisabled);
    }
    if (_cursorIndexOfAddress != -1) {
      final String _tmpAddress;
      if (cursor.isNull(_cursorIndexOfAddress)) {
        _tmpAddress = null;
      } else {
        _tmpAddress = cursor.getString(_cursorIndexOfAddress);
      }
      _entity.setAddress(_tmpAddress);
    }
    if (_cursorIndexOfIsDisabled != -1) {
      final boolean _tmpIsDisabled;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsDisabled);
      _tmpIsDisabled = _tmp_1 != 0;
      _entity.setDisabled(_tmpIsDisabled);
    }
    if (_cursorIndexOfIsShared != -1) {
      final boolean _tmpIsShared;
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfIsShared);
      _tmpIsShared = _tmp_2 != 0;
      _entity.setShared(_tmpIsShared);
    }
    if (_cursorIndexOfNoSound != -1) {
      final boolean _tmpNoSound;
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfNoSound);
      _tmpNoSound = _tmp_3 != 0;
      _entity.setNoSound(_tmpNoSound);
    }
    if (_cursorIndexOfOpenTypeInTalk != -1) {
      final int _tmpOpenTypeInTalk;
      _tmpOpenTypeInTalk = cursor.getInt(_cursorIndexOfOpenTypeInTalk);
      _entity.setOpenTypeInTalk(_tmpOpenTypeInTalk);
    }
    if (_cursorIndexOfOpenType != -1) {
      final int _tmpOpenType;
      _tmpOpenType = cursor.getInt(_cursorIndexOfOpenType);
      _entity.setOpenType(_tmpOpenType);
    }
    if (_cursorIndexOfDtmfCode != -1) {
      final String _tmpDtmfCode;
      if (cursor.isNull(_cursorIndexOfDtmfCode)) {
        _tmpDtmfCode = null;
      } else {
        _tmpDtmfCode = cursor.getString(_cursorIndexOfDtmfCode);
      }
      _entity.setDtmfCode(_tmpDtmfCode);
    }
    if (_cursorIndexOfInactivityReason != -1) {
      final String _tmpInactivityReason;
      if (cursor.isNull(_cursorIndexOfInactivityReason)) {
        _tmpInactivityReason = null;
      } else {
        _tmpInactivityReason = cursor.getString(_cursorIndexOfInactivityReason);
      }
      _entity.setInactivityReason(_tmpInactivityReason);
    }
    if (_cursorIndexOfHouse != -1) {
      final int _tmpHouse;
      _tmpHouse = cursor.getInt(_cursorIndexOfHouse);
      _entity.setHouse(_tmpHouse);
    }
    if (_cursorIndexOfHasFaceDetect != -1) {
      final boolean _tmpHasFaceDetect;
      final int _tmp_4;
      _tmp_4 = cursor.getInt(_cursorIndexOfHasFaceDetect);
      _tmpHasFaceDetect = _tmp_4 != 0;
      _entity.setHasFaceDetect(_tmpHasFaceDetect);
    }
    if (_cursorIndexOfIsFav != -1) {
      final boolean _tmpIsFav;
      final int _tmp_5;
      _tmp_5 = cursor.getInt(_cursorIndexOfIsFav);
      _tmpIsFav = _tmp_5 != 0;
      _entity.setFav(_tmpIsFav);
    }
    if (_cursorIndexOfCustomName != -1) {
      final String _tmpCustomName;
      if (cursor.isNull(_cursorIndexOfCustomName)) {
        _tmpCustomName = null;
      } else {
        _tmpCustomName = cursor.getString(_cursorIndexOfCustomName);
      }
      _entity.setCustomName(_tmpCustomName);
    }
    if (_cursorIndexOfNetworkCustomName != -1) {
      final String _tmpNetworkCustomName;
      if (cursor.isNull(_cursorIndexOfNetworkCustomName)) {
        _tmpNetworkCustomName = null;
      } else {
        _tmpNetworkCustomName = cursor.getString(_cursorIndexOfNetworkCustomName);
      }
      _entity.setNetworkCustomName(_tmpNetworkCustomName);
    }
    if (_cursorIndexOfSupportsKeyRecording != -1) {
      final boolean _tmpSupportsKeyRecording;
      final int _tmp_6;
      _tmp_6 = cursor.getInt(_cursorIndexOfSupportsKeyRecording);
      _tmpSupportsKeyRecording = _tmp_6 != 0;
      _entity.setSupportsKeyRecording(_tmpSupportsKeyRecording);
    }
    if (_cursorIndexOfSupportsSipMonitors != -1) {
      final boolean _tmpSupportsSipMonitors;
      final int _tmp_7;
      _tmp_7 = cursor.getInt(_cursorIndexOfSupportsSipMonitors);
      _tmpSupportsSipMonitors = _tmp_7 != 0;
      _entity.setSupportsSipMonitors(_tmpSupportsSipMonitors);
    }
    if (_cursorIndexOfIsBleSupported != -1) {
      final boolean _tmpIsBleSupported;
      final int _tmp_8;
      _tmp_8 = cursor.getInt(_cursorIndexOfIsBleSupported);
      _tmpIsBleSupported = _tmp_8 != 0;
      _entity.setBleSupported(_tmpIsBleSupported);
    }
    // The entity reflects only the current cursor row. The caller moves the cursor on.
    return _entity;
  }
}
