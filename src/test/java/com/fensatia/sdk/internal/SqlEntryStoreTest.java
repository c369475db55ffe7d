package com.fensatia.sdk.internal;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.fensatia.sdk.internal.EntryProtos.EntryModel;
import com.fensatia.sdk.internal.EntryProtos.EntryPayload;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SqlEntryStoreTest {

    private static byte[] id(long n) {
        return ByteBuffer.allocate(16).putLong(0).putLong(n).array();
    }

    private static EntryPayload payload(long id, long time, String content) {
        return EntryPayload.newBuilder().setIdentifier(ByteString.copyFrom(id(id))).setTime(time)
                .setContent(ByteString.copyFrom(content.getBytes())).build();
    }

    /**
     * One row per entry id, the later save winning; rows that do not read as an entry are
     * skipped; an entry is removed by its id.
     */
    @Test
    public void keepsOneEntryPerIdAndSkipsUnreadableRows() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        SqlEntryStore store = new SqlEntryStore(db);
        ForwardSyncStoreEntry replaced = new ForwardSyncStoreEntry(payload(1, 2000, "b"), EntryModel.CALL_TO_ACTION, "s1");
        ForwardSyncStoreEntry other = new ForwardSyncStoreEntry(payload(2, 3000, "c"), EntryModel.USER_NOTIFICATION, "s2");

        store.save(new ForwardSyncStoreEntry(payload(1, 1000, "a"), EntryModel.CALL_TO_ACTION, "s1"));
        store.save(replaced);
        store.save(other);
        db.execSQL("INSERT INTO i VALUES (?, ?, ?, ?)", new Object[] {"bad model", payload(3, 1, "d").toByteArray(), 9, "s3"});
        db.execSQL("INSERT INTO i VALUES (?, ?, ?, ?)", new Object[] {"bad payload", new byte[] {0x0f}, 1, "s3"});

        assertEquals(new HashSet<>(Arrays.asList(replaced, other)), new HashSet<>(store.list()));
        store.remove(new ForwardSyncId(id(2)));
        assertEquals(Collections.singletonList(replaced), store.list());
        db.close();
    }
}
