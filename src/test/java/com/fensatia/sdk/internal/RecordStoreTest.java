package com.fensatia.sdk.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * ManagedRecordStore and PinProperties over the first commit's in-memory record store
 * (PinConstraints), with records sealed by a privilege. The SQLite stores (TableRegistry) create
 * their tables with a hidden statement and cannot open under the string stand-in.
 */
public class RecordStoreTest {
    /** Opens PinConstraints stores by name, as a record store manager does. */
    static final class MemoryStores implements TimeStepper {
        final Map<String, PinConstraints> stores = new HashMap<>();

        @Override
        public RecordStore open(String name) {
            PinConstraints store = stores.computeIfAbsent(name, n -> new PinConstraints(null, n));
            store.open = true;
            return store;
        }

        @Override
        public void reset(String name) throws RecordStoreException {
            PinConstraints store = stores.get(name);
            if (store == null) {
                throw new RecordStoreNotFoundException(name);
            }
            if (store.isOpen()) {
                throw new RecordStoreException("open");
            }
            stores.remove(name);
        }
    }

    static final class Text implements ExternalRecord {
        String value;

        Text(String value) {
            this.value = value;
        }

        @Override
        public void write(DataOutputStream output) throws IOException {
            output.writeUTF(value);
        }

        @Override
        public void read(DataInputStream input) throws IOException {
            value = input.readUTF();
        }
    }

    static Notify descriptor(TimeStepper stores, Info$OsPrivilege privilege) {
        Notify notify = new Notify();
        notify.recordStoreManager = stores;
        notify.keystoreName = "notes";
        notify.privilege = privilege;
        return notify;
    }

    static List<String> readAll(RecordStore store, Info$OsPrivilege privilege) throws Exception {
        List<String> values = new ArrayList<>();
        PinProperties reader = new PinProperties(store, privilege, null);
        while (reader.hasNextRecord()) {
            Record record = reader.readNextRecord(new Text(null));
            values.add(record.getRecordId() + "=" + ((Text) record.getPayload()).value);
        }
        return values;
    }

    @Test
    public void recordsAreAddedReadChangedEnumeratedAndDeletedAcrossAReopen() throws Exception {
        MemoryStores stores = new MemoryStores();
        Info$OsPrivilege privilege = new Button(new byte[16]);
        ManagedRecordStore managed = new ManagedRecordStore(descriptor(stores, privilege));
        stores.open("notes").close();
        managed.writeAll(new Record[]{new Record(7, new Text("a")), new Record(new Text("b"))});

        managed.recordStore = stores.open("notes");
        assertEquals(List.of("1=a", "2=b"), readAll(managed.recordStore, privilege));
        managed.write(new Record(2, new Text("B")));
        managed.write(new Record(new Text("c")));
        managed.recordStore.deleteRecord(1);
        managed.recordStore.close();

        RecordStore reopened = stores.open("notes");
        assertEquals(List.of("2=B", "3=c"), readAll(reopened, privilege));
        assertEquals(4, reopened.getNextRecordId());
    }

    @Test
    public void writeAllCreatesAStoreThatDoesNotExistYet() throws Exception {
        MemoryStores stores = new MemoryStores();
        ManagedRecordStore managed = new ManagedRecordStore(descriptor(stores, null));
        managed.writeAll(new Record[]{new Record(new Text("a"))});
        assertEquals(List.of("1=a"), readAll(stores.open("notes"), null));
    }

    @Test
    public void writeAllEmptiesTheStoreFirst() throws Exception {
        MemoryStores stores = new MemoryStores();
        ManagedRecordStore managed = new ManagedRecordStore(descriptor(stores, null));
        stores.open("notes").close();
        managed.writeAll(new Record[]{new Record(new Text("a"))});
        managed.writeAll(new Record[]{new Record(new Text("x")), new Record(new Text("y"))});
        assertEquals(List.of("1=x", "2=y"), readAll(stores.open("notes"), null));
    }

    @Test
    public void aClosedStoreAndAMissingRecordAreRefused() throws Exception {
        MemoryStores stores = new MemoryStores();
        ManagedRecordStore managed = new ManagedRecordStore(descriptor(stores, null));
        stores.open("notes").close();
        managed.writeAll(new Record[]{new Record(new Text("a"))});

        assertThrows(RecordStoreNotOpenException.class, () -> managed.write(new Record(new Text("b"))));
        assertThrows(RecordStoreNotOpenException.class, () -> managed.recordStore.getRecord(1));

        managed.recordStore = stores.open("notes");
        assertThrows(InvalidRecordIdException.class, () -> managed.write(new Record(5, new Text("b"))));
        assertThrows(InvalidRecordIdException.class, () -> managed.recordStore.getRecord(5));
        assertThrows(InvalidRecordIdException.class, () -> managed.recordStore.deleteRecord(5));
        // An enumeration past its end refuses the next id as well.
        RecordEnumeration ids = managed.recordStore.enumerateRecords(null, null);
        assertEquals(1, ids.nextRecordId());
        assertThrows(InvalidRecordIdException.class, ids::nextRecordId);
    }

    @Test
    public void aStoreThatGrewSinceItsEnumerationIsNotUpToDate() throws Exception {
        MemoryStores stores = new MemoryStores();
        ManagedRecordStore managed = new ManagedRecordStore(descriptor(stores, null));
        managed.recordStore = stores.open("notes");
        managed.write(new Record(new Text("a")));
        RecordEnumeration ids = managed.recordStore.enumerateRecords(null, null);
        assertThrows(RuntimeException.class, () -> managed.isUpToDate(ids));
        ids.nextRecordId();
        assertFalse(managed.isUpToDate(ids));
        managed.write(new Record(new Text("b")));
        assertTrue(managed.isUpToDate(ids));
    }

    @Test
    public void listenersAreToldOfEachChange() throws Exception {
        RecordStore store = new MemoryStores().open("notes");
        List<String> told = new ArrayList<>();
        store.addRecordListener(new RecordListener() {
            @Override
            public void recordAdded(RecordStore source, int id) {
                told.add("added " + id);
            }

            @Override
            public void recordChanged(RecordStore source, int id) {
                told.add("changed " + id);
            }

            @Override
            public void recordDeleted(RecordStore source, int id) {
                told.add("deleted " + id);
            }
        });
        store.addRecord(new byte[]{1, 2}, 1);
        store.setRecord(1, new byte[]{3}, 1);
        assertArrayEquals(new byte[]{3}, store.getRecord(1));
        store.deleteRecord(1);
        assertEquals(List.of("added 1", "changed 1", "deleted 1"), told);
    }
}
