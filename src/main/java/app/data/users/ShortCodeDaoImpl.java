/*
 * Keeps each user's short codes in short_codes and their features in short_code_features, joined
 * by short_code_id. Both reads open a transaction, run the short code query and let readShortCodes
 * issue one more query per row for its features, so parent and child rows come from the same
 * database state. findShortCode returns the first match once, while observeUserShortCodes re-runs
 * on writes to either table. insertShortCode returns the new row id, which features then carry as
 * short_code_id; writes each run in their own transaction through CoroutinesRoom.execute.
 */
package app.data.users;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.contacts.QueryDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room-style DAO over the short_codes table and the short_code_features rows that hang off it.
 */
public final class ShortCodeDaoImpl implements ShortCodeDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter shortCodeInsertAdapter;
    public final EntityInsertionAdapter featureInsertAdapter;
    /**
     * Compiled once and lent to each deleteAllForUser call, with acquire and release paired in a
     * finally block.
     */
    public final SharedSQLiteStatement deleteByUserStatement;

    public ShortCodeDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // OR REPLACE lets a row that clashes on a unique key replace the old one instead of
        // aborting.
        this.shortCodeInsertAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public final String createQuery() {
                // nullif stores an id of 0 as NULL, so SQLite assigns the next id.
                return "INSERT OR REPLACE INTO `short_codes` (`id`,`user_uuid`,`short_code`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                // Anything other than a BaseShortCode fails here with a ClassCastException.
                BaseShortCode shortCode = (BaseShortCode) entity;
                statement.bindLong(1, shortCode.id);
                statement.bindString(2, shortCode.userUuid);
                statement.bindString(3, shortCode.shortCode);
            }
        };
        // Its placeholders run key, value, id, short_code_id, which is the order the bind indexes
        // below follow.
        this.featureInsertAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public final String createQuery() {
                // The id placeholder is wrapped in nullif, so a feature whose index is 0 gets a
                // fresh id from SQLite.
                return "INSERT OR REPLACE INTO `short_code_features` (`feature_key`,`feature_value`,`id`,`short_code_id`) VALUES (?,?,nullif(?, 0),?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                Feature feature = (Feature) entity;
                // Null keys and values are stored as SQL NULL and read back as null by
                // readShortCodes.
                if (feature.featureKey == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, feature.featureKey);
                }
                if (feature.featureValue == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, feature.featureValue);
                }
                // Feature.index is what fills the id column.
                statement.bindLong(3, feature.index);
                // The parent link is whatever getShortCodeId() holds, the value readShortCodes
                // sets through setShortCodeId.
                statement.bindLong(4, feature.getShortCodeId());
            }
        };
        this.deleteByUserStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public final String createQuery() {
                // The features of the deleted short codes go with them (ON DELETE CASCADE).
                return "DELETE FROM short_codes WHERE user_uuid = ?";
            }
        };
    }

    /**
     * Builds a ShortCodeDto for every short_codes row of the cursor, with the features stored for
     * it. Runs inside the caller's transaction.
     */
    public final List<ShortCodeDto> readShortCodes(Cursor cursor) {
        // Column indexes are resolved once per cursor; a missing column throws before any row is
        // read.
        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int userUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_uuid");
        int shortCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "short_code");
        List<ShortCodeDto> result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            ArrayList<Feature> features = new ArrayList<>();
            // A fresh feature query is acquired for each short code row, so n short codes cost n +
            // 1 queries; each is released in the finally below.
            RoomSQLiteQuery featureQuery = RoomSQLiteQuery.acquire("SELECT * FROM short_code_features WHERE short_code_id = ?", 1);
            // The row id is used only for this lookup and is not carried into the ShortCodeDto.
            featureQuery.bindLong(1, cursor.getLong(idIndex));
            Cursor featureCursor = DBUtil.query(this.database, featureQuery, false);
            try {
                int keyIndex = CursorUtil.getColumnIndexOrThrow(featureCursor, "feature_key");
                int valueIndex = CursorUtil.getColumnIndexOrThrow(featureCursor, "feature_value");
                int featureIdIndex = CursorUtil.getColumnIndexOrThrow(featureCursor, "id");
                int shortCodeIdIndex = CursorUtil.getColumnIndexOrThrow(featureCursor, "short_code_id");
                while (featureCursor.moveToNext()) {
                    // The Feature constructor takes id, key and value; short_code_id is set
                    // afterwards.
                    Feature feature = new Feature(featureCursor.getInt(featureIdIndex), featureCursor.isNull(keyIndex) ? null : featureCursor.getString(keyIndex), featureCursor.isNull(valueIndex) ? null : featureCursor.getString(valueIndex));
                    feature.setShortCodeId(featureCursor.getInt(shortCodeIdIndex));
                    features.add(feature);
                }
            } finally {
                featureCursor.close();
                featureQuery.release();
            }
            // A short code with no features still gets an entry, with an empty list.
            result.add(new ShortCodeDto(cursor.getString(userUuidIndex), cursor.getString(shortCodeIndex), features));
        }
        return result;
    }

    @Override
    public final Object findShortCode(String userUuid, String shortCode, Continuation continuation) {
        // LIMIT 1 keeps at most one row even if the pair is stored more than once.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM short_codes WHERE user_uuid = ? AND short_code = ? LIMIT 1", 2);
        query.bindString(1, userUuid);
        query.bindString(2, shortCode);
        // true runs the callable on Room's transaction dispatcher, and the CancellationSignal lets
        // a cancelled coroutine stop the read.
        return CoroutinesRoom.execute(this.database, true, new CancellationSignal(), new Callable<ShortCodeDto>() {
            @Override
            public ShortCodeDto call() {
                ShortCodeDaoImpl.this.database.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(ShortCodeDaoImpl.this.database, query, false);
                    try {
                        List<ShortCodeDto> shortCodes = readShortCodes(cursor);
                        // setTransactionSuccessful comes before the return so endTransaction in
                        // the outer finally commits.
                        ShortCodeDaoImpl.this.database.setTransactionSuccessful();
                        // No matching row gives null.
                        return shortCodes.isEmpty() ? null : shortCodes.get(0);
                    } finally {
                        cursor.close();
                        // This one-shot query is released once read, unlike the flow query below.
                        query.release();
                    }
                } finally {
                    ShortCodeDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Flow observeUserShortCodes(String userUuid) {
        // Sorted by short_code; bound once and re-run on each emission.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM short_codes WHERE user_uuid = ? ORDER BY short_code", 1);
        query.bindString(1, userUuid);
        // Watching short_code_features as well means inserting features alone also re-emits the
        // user's list.
        return CoroutinesRoom.createFlow(this.database, true, new String[]{"short_code_features", "short_codes"}, new Callable<List<ShortCodeDto>>() {
            @Override
            public List<ShortCodeDto> call() {
                // Same transaction pattern as findShortCode, run again for every emission.
                ShortCodeDaoImpl.this.database.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(ShortCodeDaoImpl.this.database, query, false);
                    try {
                        List<ShortCodeDto> shortCodes = readShortCodes(cursor);
                        ShortCodeDaoImpl.this.database.setTransactionSuccessful();
                        return shortCodes;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    ShortCodeDaoImpl.this.database.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                // The flow re-runs the query on every change, so it is released only with the
                // callable.
                query.release();
            }
        });
    }

    @Override
    public final Object insertFeatures(final List<Feature> features, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ShortCodeDaoImpl.this.database.beginTransaction();
                try {
                    // OR REPLACE means a feature whose id already exists replaces that row; the
                    // batch shares one transaction.
                    ShortCodeDaoImpl.this.featureInsertAdapter.insert((Iterable) features);
                    ShortCodeDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ShortCodeDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object deleteAllForUser(final String userUuid, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = ShortCodeDaoImpl.this.deleteByUserStatement.acquire();
                statement.bindString(1, userUuid);
                try {
                    ShortCodeDaoImpl.this.database.beginTransaction();
                    try {
                        // Removes every short code of the user; the count is dropped, so a user
                        // with none is not an error.
                        statement.executeUpdateDelete();
                        ShortCodeDaoImpl.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        ShortCodeDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    ShortCodeDaoImpl.this.deleteByUserStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertShortCode(final BaseShortCode shortCode, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() {
                ShortCodeDaoImpl.this.database.beginTransaction();
                try {
                    // insertAndReturnId gives the rowid SQLite reports for the written row, which
                    // features can use as short_code_id.
                    long rowId = ShortCodeDaoImpl.this.shortCodeInsertAdapter.insertAndReturnId(shortCode);
                    ShortCodeDaoImpl.this.database.setTransactionSuccessful();
                    return rowId;
                } finally {
                    ShortCodeDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * withTransaction suspends until the block finishes and commits it, or rolls back if the block
     * throws.
     */
    @Override
    public final Object updateAllForUser(String userUuid, List<ShortCodeDto> shortCodes, Continuation<? super Unit> continuation) {
        // Delete and inserts share one transaction, so readers see the old set or the new one.
        return RoomDatabaseKt.withTransaction(this.database, new QueryDispatcher(this, userUuid, shortCodes, 1), continuation);
    }
}
