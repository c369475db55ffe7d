package com.fensatia.sdk.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.List;

import javax.crypto.SecretKey;

import org.junit.Test;

/**
 * The first commit's keystore (KeyRecordStore, as DatabaseKeyManager and KeyStoreMigration use it)
 * over record stores opened by RecordStoreTest.MemoryStores.
 */
public class KeystoreTest {
    private final RecordStoreTest.MemoryStores stores = new RecordStoreTest.MemoryStores();
    private final Info$OsPrivilege first = new Button(new byte[16]);
    private final Info$OsPrivilege second = new Button(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});

    private Notify keystore(String name, Info$OsPrivilege privilege) {
        Notify notify = new Notify();
        notify.recordStoreManager = stores;
        notify.keystoreName = name;
        notify.privilege = privilege;
        return notify;
    }

    @Test
    public void theDatabaseKeyIsKeptAcrossAReopenAndOnlyUnderItsPrivilege() {
        SecretKey key = new DatabaseKeyManager(stores, first).generateKey();

        assertArrayEquals(key.getEncoded(), new DatabaseKeyManager(stores, first).loadKey().getEncoded());
        assertNull(new DatabaseKeyManager(stores, second).loadKey());
    }

    @Test
    public void entriesAreReplacedAndRemovedByLabel() throws Exception {
        StoreKey label = new StoreKey("label");
        KeyRecordStore store = new KeyRecordStore(keystore("keys", first));
        store.setKeyData(label, new KeyData(new byte[]{1}));
        store.setKeyData(label, new KeyData(new byte[]{2}));
        store.setKeyData(new StoreKey("other"), new KeyData(new byte[]{3}));

        KeyRecordStore reopened = new KeyRecordStore(keystore("keys", first));
        assertEquals(new KeyData(new byte[]{2}), reopened.getKeyData(label));
        assertEquals(new KeyData(new byte[]{3}), reopened.remove(new StoreKey("other")));
        assertNull(new KeyRecordStore(keystore("keys", first)).getKeyData(new StoreKey("other")));
        assertEquals(1, stores.stores.get("keys").entries.size());
    }

    @Test
    public void migrationMovesEntriesToTheNewPrivilegeUnderTheSameName() throws Exception {
        StoreKey label = new StoreKey("label");
        new KeyRecordStore(keystore("keys", first)).setKeyData(label, new KeyData(new byte[]{7}));

        KeyStoreMigration.processEntries(first, second, stores, List.of("keys"));

        assertEquals(new KeyData(new byte[]{7}), new KeyRecordStore(keystore("keys", second)).getKeyData(label));
        assertNull(new KeyRecordStore(keystore("keys", first)).getKeyData(label));
        assertFalse(stores.stores.containsKey("temp_keys"));
    }
}
