/*
 * Persists trusted certificate callbacks in SQLite table b and serves reads from a CallbackLoader
 * cache. The constructor creates or upgrades the table. Each read first has the loader load from
 * the database if it is not ready, then answers from memory. Saves go to the table with
 * replace-on-conflict and reach the cache only when the insert succeeds; deletes clear both.
 * migrate rewrites every callback by reading under one translator and saving under another, and
 * every public operation synchronizes on the repository.
 */
package com.fensatia.sdk.internal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.nativeloader.NativeUtils;

public class CallbackRepository implements PrivilegeMigration, CertificateCallbackStore {
    private static final String TAG = "getHorizontalScrollbarThumbDrawable";
    // Counters that drive the opaque branch checks in the methods below.
    private static int flowState = 0;
    private static int flowSeed = 1;
    /**
     * Handle for all table access; the constructor opens and ends its transaction on this same
     * handle.
     */
    private final SQLiteDatabase db;
    /**
     * Cache of callbacks by id. It is filled from db lazily and kept in step by saveCallback and
     * deleteCallback.
     */
    private final CallbackLoader delegate;

    static {
        int i = (flowState + 93) % 128;
        flowSeed = i;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public CallbackRepository(SQLiteDatabase db, CallbackLoader delegate) {
        String lookup = NativeUtils.nativeLookup(1566);
        this.db = db;
        this.delegate = delegate;
        // Column b is UNIQUE, so saving a callback with an id that already exists replaces that
        // row.
        db.execSQL("CREATE TABLE IF NOT EXISTS b(a INTEGER PRIMARY KEY, b TEXT UNIQUE NOT NULL, c BLOB NOT NULL, d BLOB, e BLOB NOT NULL, f BLOB NOT NULL, g BLOB NOT NULL)");
        try {
            // The column check, ALTER and backfill share one transaction, so if any of them
            // throws, endTransaction without setTransactionSuccessful rolls all of them back.
            db.beginTransaction();
            // Schema upgrade for tables created without the newer column.
            if (!EncryptedDatabase.hasColumn(db, "b", lookup)) {
                db.execSQL("ALTER TABLE b ADD COLUMN g BLOB NOT NULL DEFAULT x'0000'");
                ContentValues contentValues = new ContentValues();
                EncryptedDatabase.putString(contentValues, "c", "0");
                EncryptedDatabase.putInt(contentValues, lookup, 263);
                // A null where clause updates every existing row; conflict algorithm 5 is
                // SQLiteDatabase.CONFLICT_REPLACE.
                db.updateWithOnConflict("b", contentValues, null, null, 5);
            }
            db.setTransactionSuccessful();
        } finally {
            // Runs even when a step throws, so the transaction is never left open on the handle.
            this.db.endTransaction();
        }
    }

    @Override
    public final synchronized TrustedCertificateCallback getCallback(String str) {
        // Until the cache reports ready, the cache is loaded first; the lookup itself never queries
        // the table.
        if (!this.delegate.isReady()) {
            flowSeed = (flowState + 109) % 128;
            this.delegate.load(this.db);
            flowSeed = (flowState + 57) % 128;
        }
        return this.delegate.get(str);
    }

    @Override
    public final synchronized void saveCallback(TrustedCertificateCallback trustedCertificateCallback) {
        ContentValues contentValues = new ContentValues();
        // The id is stored through putEncodedString, and deleteCallback matches it with
        // encodeString, so the two encodings must stay identical or deletes find no row.
        EncryptedDatabase.putEncodedString(contentValues, "b", trustedCertificateCallback.id);
        EncryptedDatabase.putString(contentValues, "c", trustedCertificateCallback.issuer);
        EncryptedDatabase.putString(contentValues, "d", trustedCertificateCallback.alias);
        EncryptedDatabase.putString(contentValues, "e", trustedCertificateCallback.subject);
        EncryptedDatabase.putInt(contentValues, "f", trustedCertificateCallback.type);
        EncryptedDatabase.putInt(contentValues, "g", trustedCertificateCallback.status);
        // insertWithOnConflict returns -1 on error, and in that case the callback does not enter
        // the cache. Conflict algorithm 5 replaces any row with the same id.
        if (isValidRowId(this.db.insertWithOnConflict("b", null, contentValues, 5))) {
            flowSeed = (flowState + 13) % 128;
            this.delegate.put(trustedCertificateCallback.id, trustedCertificateCallback);
        }
        flowState = (flowSeed + 87) % 128;
    }

    @Override
    public final synchronized List<String> getCallbackIds() {
        int i = (flowSeed + 21) % 128;
        flowState = i;
        if (i % 2 != 0) {
            boolean ready = this.delegate.isReady();
            int length = ((Object[]) null).length;
            if (!ready) {
                this.delegate.load(this.db);
            }
        } else if (!this.delegate.isReady()) {
            this.delegate.load(this.db);
        }
        // Ids come from the loaded cache, not from a fresh query.
        List<String> ids = this.delegate.keys();
        int i2 = (flowState + 125) % 128;
        flowSeed = i2;
        if (!(i2 % 2 == 0)) {
            return ids;
        }
        int length = ((Object[]) null).length;
        return ids;
    }

    @Override
    public final synchronized Collection<TrustedCertificateCallback> getCallbacks() {
        flowState = (flowSeed + 123) % 128;
        if (!this.delegate.isReady()) {
            this.delegate.load(this.db);
        }
        // Returns the loader's snapshot of cached callbacks, not rows queried now.
        Collection<TrustedCertificateCallback> callbacks = this.delegate.getValues();
        flowSeed = (flowState + 123) % 128;
        return callbacks;
    }

    @Override
    public final synchronized void deleteCallback(String str) {
        flowState = (flowSeed + 59) % 128;
        // The cache entry goes first; removing an id that is not present leaves both cache and
        // table unchanged.
        this.delegate.remove(str);
        this.db.delete("b", "b = ?", new String[]{EncryptedDatabase.encodeString(str)});
        int i = (flowState + 109) % 128;
        flowSeed = i;
        if (i % 2 != 0) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    /**
     * -1 is what SQLiteDatabase insert methods return on error; any other value is a row id.
     */
    private static boolean isValidRowId(long j) {
        boolean z;
        if (j != -1) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            flowSeed = (flowState + 109) % 128;
            return true;
        }
        flowSeed = (flowState + 49) % 128;
        return false;
    }

    @Override
    public final synchronized void migrate(Info$OsPrivilege fromPrivilege, Info$OsPrivilege toPrivilege, List<String> list) {
        // EncryptedDatabase.setTranslator is a static call, so the switch applies to every
        // EncryptedDatabase user and stays at toPrivilege after this method returns.
        EncryptedDatabase.setTranslator(fromPrivilege);
        // When the loader is already ready, these callbacks come from its cache rather than being
        // decoded under fromPrivilege.
        Collection<TrustedCertificateCallback> callbacks = getCallbacks();
        EncryptedDatabase.setTranslator(toPrivilege);
        Iterator<TrustedCertificateCallback> it = callbacks.iterator();
        flowState = (flowSeed + 99) % 128;
        while (it.hasNext()) {
            int i2 = flowState + 9;
            flowSeed = i2 % 128;
            if (i2 % 2 != 0) {
                // Each save replaces the row with the same id under the new translator and
                // refreshes its cache entry.
                saveCallback(it.next());
                continue;
            }
            saveCallback(it.next());
            int length = ((Object[]) null).length;
        }
        flowSeed = (flowState + 31) % 128;
    }
}
