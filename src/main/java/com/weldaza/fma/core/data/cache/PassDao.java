/*
 * Caches pass records in the SQLite table passes through Room, as the concrete subclass of
 * PassesDao. All operations run against the one database passed to the constructor. Single-row
 * writes go through an insert adapter and an update adapter, and deletes go through two reusable
 * statements; each of these runs in its own transaction. Reads come from queryPasses, a flow that
 * re-runs a caller-supplied query whenever passes changes and turns each row into a CachedPass
 * with mapCursor. upsertAll and purgeAndStoreUserPasses keep their logic in the base class and
 * only wrap it in a transaction here.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entity.CachedPass;
import com.weldaza.fma.core.visit.Pass;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

public final class PassDao extends PassesDao {
  /**
   * Every adapter, statement and flow below uses this database, so they share its transactions and
   * its table-change notifications.
   */
  private final RoomDatabase __db;

  /**
   * Built once from the INSERT OR IGNORE query below and used by insert; a row that breaks a table
   * constraint is skipped instead of making the call fail.
   */
  private final EntityInsertionAdapter<CachedPass> __insertionAdapterOfCachedPass;

  /**
   * Used by update to rewrite a whole row matched on id; its result is the number of rows changed.
   */
  private final EntityDeletionOrUpdateAdapter<CachedPass> __updateAdapterOfCachedPass;

  /**
   * Reusable statement that empties the table; each acquire must be paired with a release so the
   * next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement for the is_active filter; its single parameter is bound again on every
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteIsActive;

  /**
   * Only creates the adapters and statement holders; no query runs here.
   */
  public PassDao(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCachedPass = new EntityInsertionAdapter<CachedPass>(__db) {
      @Override
      public String createQuery() {
        // The sixteen columns and placeholders are in the same order as bind indices 1 to 16
        // below, so adding or moving a column means changing both together.
        return "INSERT OR IGNORE INTO `passes` (`id`,`product_id`,`name`,`total_sessions`,`sessions_remaining`,`is_active`,`expiration_date`,`activated_date`,`payment_date`,`is_unlimited`,`program_id`,`program_type`,`site_name`,`site_id`,`client_id`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final CachedPass entity) {
        // Each value fills the placeholder at the same position; nullable text columns get an
        // explicit NULL because bindString needs a non-null value.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getProductId());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        statement.bindLong(4, entity.getTotalSessions());
        statement.bindLong(5, entity.getSessionsRemaining());
        // SQLite has no boolean type, so is_active is stored as 1 or 0; mapCursor reads any
        // non-zero value back as true.
        final int _tmp = entity.isActive() ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (entity.getExpirationDate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getExpirationDate());
        }
        if (entity.getActivatedDate() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getActivatedDate());
        }
        if (entity.getPaymentDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPaymentDate());
        }
        final int _tmp_1 = entity.isUnlimited() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        statement.bindLong(11, entity.getProgramId());
        if (entity.getProgramType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getProgramType());
        }
        if (entity.getSiteName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getSiteName());
        }
        statement.bindLong(14, entity.getSiteId());
        statement.bindLong(15, entity.getClientId());
        statement.bindLong(16, entity.getTimestamp());
      }
    };
    this.__updateAdapterOfCachedPass = new EntityDeletionOrUpdateAdapter<CachedPass>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 16 set the columns and parameter 17 is the WHERE id; both come from
        // getId, so the SET leaves id unchanged.
        return "UPDATE OR IGNORE `passes` SET `id` = ?,`product_id` = ?,`name` = ?,`total_sessions` = ?,`sessions_remaining` = ?,`is_active` = ?,`expiration_date` = ?,`activated_date` = ?,`payment_date` = ?,`is_unlimited` = ?,`program_id` = ?,`program_type` = ?,`site_name` = ?,`site_id` = ?,`client_id` = ?,`timestamp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final CachedPass entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getProductId());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        statement.bindLong(4, entity.getTotalSessions());
        statement.bindLong(5, entity.getSessionsRemaining());
        final int _tmp = entity.isActive() ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (entity.getExpirationDate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getExpirationDate());
        }
        if (entity.getActivatedDate() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getActivatedDate());
        }
        if (entity.getPaymentDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPaymentDate());
        }
        final int _tmp_1 = entity.isUnlimited() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        statement.bindLong(11, entity.getProgramId());
        if (entity.getProgramType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getProgramType());
        }
        if (entity.getSiteName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getSiteName());
        }
        statement.bindLong(14, entity.getSiteId());
        statement.bindLong(15, entity.getClientId());
        statement.bindLong(16, entity.getTimestamp());
        // With id 7, parameters 1 and 17 both get 7 and the row with id 7 is rewritten in place;
        // if no row has that id, nothing changes and handle reports zero.
        statement.bindLong(17, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM passes";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteIsActive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM passes where is_active=?";
        return _query;
      }
    };
  }

  // Runs the base implementation inside a database transaction.
  @Override
  public Object upsertAll(final List<? extends CachedPass> data,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> continuation) {
        return PassDao.super.upsertAll(data, continuation);
      }
    }, $completion);
  }

  @Override
  protected Flow<List<CachedPass>> queryPasses(final DynamicQuery sqlQuery) {
    // The flow is not run in a transaction and watches only passes, so it re-runs the query and
    // emits a new list after any write to that table; changes to other tables a query might join
    // do not trigger it.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"passes"}, new Callable<List<CachedPass>>() {
      @Override
      public List<CachedPass> call() throws Exception {
        // The query runs as passed; because mapCursor looks columns up by name, a query that
        // selects only some columns still maps, with defaults for the rest.
        final Cursor _cursor = DBUtil.query(__db, sqlQuery, false, null);
        try {
          // Sized from the row count so the list does not grow while filling; an empty result
          // gives an empty list, not null.
          final List<CachedPass> _result = new ArrayList<CachedPass>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CachedPass _item = mapCursor(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when mapping throws.
          _cursor.close();
        }
      }
    });
  }

  // Runs the base implementation inside a database transaction.
  @Override
  public Object purgeAndStoreUserPasses(final List<Pass> passes, final boolean deleteInactive,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> continuation) {
        return PassDao.super.purgeAndStoreUserPasses(passes, deleteInactive, continuation);
      }
    }, $completion);
  }

  @Override
  public Object deleteAllPasses(final Continuation<? super Unit> $completion) {
    // The true flag has Room run the callable for a write transaction; the begin/end pair inside
    // commits the delete only once setTransactionSuccessful is reached.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released in finally after endTransaction, so the
        // shared statement is handed back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Without this call endTransaction rolls back, so an exception from executeUpdateDelete
          // leaves the table as it was.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deletePassesByActive(final boolean isActive,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIsActive.acquire();
        int _argIndex = 1;
        // The flag is bound as 1 or 0 to match how bind stores is_active; for example
        // deletePassesByActive(false) binds 0 and removes only the inactive passes.
        final int _tmp = isActive ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteIsActive.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final CachedPass obj, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the new row id; when OR IGNORE skips the row, SQLite reports -1 instead of
          // throwing.
          final Long _result = __insertionAdapterOfCachedPass.insertAndReturnId(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final CachedPass obj, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The count is 1 when a row with the entity's id exists and is changed, and 0 when no
          // row matches or OR IGNORE skips a constraint conflict.
          final int _total = __updateAdapterOfCachedPass.handle(obj);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Builds one CachedPass from the cursor's current row without moving the cursor. Column
   * positions are looked up by name for each row, and getColumnIndex gives -1 for a column the
   * query did not select; such a column falls back to 0, false or null instead of failing.
   */
  private CachedPass mapCursor(final Cursor cursor) {
    final int _idColumnIndex = cursor.getColumnIndex("id");
    final int _product_idColumnIndex = cursor.getColumnIndex("product_id");
    final int _nameColumnIndex = cursor.getColumnIndex("name");
    final int _total_sessionsColumnIndex = cursor.getColumnIndex("total_sessions");
    final int _sessions_remainingColumnIndex = cursor.getColumnIndex("sessions_remaining");
    final int _is_activeColumnIndex = cursor.getColumnIndex("is_active");
    final int _expiration_dateColumnIndex = cursor.getColumnIndex("expiration_date");
    final int _activated_dateColumnIndex = cursor.getColumnIndex("activated_date");
    final int _payment_dateColumnIndex = cursor.getColumnIndex("payment_date");
    final int _is_unlimitedColumnIndex = cursor.getColumnIndex("is_unlimited");
    final int _program_idColumnIndex = cursor.getColumnIndex("program_id");
    final int _program_typeColumnIndex = cursor.getColumnIndex("program_type");
    final int _site_nameColumnIndex = cursor.getColumnIndex("site_name");
    final int _site_idColumnIndex = cursor.getColumnIndex("site_id");
    final int _client_idColumnIndex = cursor.getColumnIndex("client_id");
    final int _timestampColumnIndex = cursor.getColumnIndex("timestamp");
    long _tmpId;
    if (_idColumnIndex == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_idColumnIndex);
    }
    long _tmpProductId;
    if (_product_idColumnIndex == -1) {
      _tmpProductId = 0;
    } else {
      _tmpProductId = cursor.getLong(_product_idColumnIndex);
    }
    final String _tmpName;
    if (_nameColumnIndex == -1) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_nameColumnIndex);
    }
    int _tmpTotalSessions;
    if (_total_sessionsColumnIndex == -1) {
      _tmpTotalSessions = 0;
    } else {
      _tmpTotalSessions = cursor.getInt(_total_sessionsColumnIndex);
    }
    int _tmpSessionsRemaining;
    if (_sessions_remainingColumnIndex == -1) {
      _tmpSessionsRemaining = 0;
    } else {
      _tmpSessionsRemaining = cursor.getInt(_sessions_remainingColumnIndex);
    }
    boolean _tmpIsActive;
    if (_is_activeColumnIndex == -1) {
      _tmpIsActive = false;
    } else {
      final int _tmp;
      _tmp = cursor.getInt(_is_activeColumnIndex);
      // Any non-zero stored value counts as active, so both 1 and 2 read as true.
      _tmpIsActive = _tmp != 0;
    }
    final String _tmpExpirationDate;
    if (_expiration_dateColumnIndex == -1) {
      _tmpExpirationDate = null;
    } else {
      _tmpExpirationDate = cursor.getString(_expiration_dateColumnIndex);
    }
    final String _tmpActivatedDate;
    if (_activated_dateColumnIndex == -1) {
      _tmpActivatedDate = null;
    } else {
      _tmpActivatedDate = cursor.getString(_activated_dateColumnIndex);
    }
    final String _tmpPaymentDate;
    if (_payment_dateColumnIndex == -1) {
      _tmpPaymentDate = null;
    } else {
      _tmpPaymentDate = cursor.getString(_payment_dateColumnIndex);
    }
    boolean _tmpIsUnlimited;
    if (_is_unlimitedColumnIndex == -1) {
      _tmpIsUnlimited = false;
    } else {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_is_unlimitedColumnIndex);
      _tmpIsUnlimited = _tmp_1 != 0;
    }
    int _tmpProgramId;
    if (_program_idColumnIndex == -1) {
      _tmpProgramId = 0;
    } else {
      // program_id is read with getInt into an int, while site_id and client_id use getLong.
      _tmpProgramId = cursor.getInt(_program_idColumnIndex);
    }
    final String _tmpProgramType;
    if (_program_typeColumnIndex == -1) {
      _tmpProgramType = null;
    } else {
      _tmpProgramType = cursor.getString(_program_typeColumnIndex);
    }
    final String _tmpSiteName;
    if (_site_nameColumnIndex == -1) {
      _tmpSiteName = null;
    } else {
      _tmpSiteName = cursor.getString(_site_nameColumnIndex);
    }
    long _tmpSiteId;
    if (_site_idColumnIndex == -1) {
      _tmpSiteId = 0;
    } else {
      _tmpSiteId = cursor.getLong(_site_idColumnIndex);
    }
    long _tmpClientId;
    if (_client_idColumnIndex == -1) {
      _tmpClientId = 0;
    } else {
      _tmpClientId = cursor.getLong(_client_idColumnIndex);
    }
    // timestamp is not a constructor argument, so it is set after construction below.
    final CachedPass _result = new CachedPass(_tmpId,_tmpProductId,_tmpName,_tmpTotalSessions,_tmpSessionsRemaining,_tmpIsActive,_tmpExpirationDate,_tmpActivatedDate,_tmpPaymentDate,_tmpIsUnlimited,_tmpProgramId,_tmpProgramType,_tmpSiteName,_tmpSiteId,_tmpClientId);
    // When the query leaves out timestamp, the setter is skipped and the field keeps whatever
    // value CachedPass gives it on construction.
    if (_timestampColumnIndex != -1) {
      final long _tmpTimestamp;
      _tmpTimestamp = cursor.getLong(_timestampColumnIndex);
      _result.setTimestamp(_tmpTimestamp);
    }
    return _result;
  }
}
