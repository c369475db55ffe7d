/*
 * Writes arrays of records into a record store whose name comes from a builder, optionally
 * encoding each serialized record first. writeAll drives the flow: it resets the named store
 * through the factory, opens it, writes every record as a new one through write, and closes it in
 * a finally block. write and isUpToDate work on the public recordStore field, so they need it to
 * hold an open store.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Objects;

import strings.LocaleManager;

public final class ManagedRecordStore {
   public final TimeStepper factory;
   public final String databaseName;

   public RecordStore recordStore = null;
   public Info$OsPrivilege transform = null;

   public ManagedRecordStore(Notify builder) {
      factory = builder.recordStoreManager;
      // The name is the builder's keystore name, or a looked-up default when that is null,
      // followed by the builder's prefix.
      String name =
         new StringBuffer()
            .append(
               builder.keystoreName == null
                  ? LocaleManager.nativeLookup(1205)
                  : builder.keystoreName)
            .append(builder.prefix)
            .toString();
      databaseName = name;
      transform = builder.privilege;
   }

   /**
    * Calls reset on the factory for databaseName rather than opening anything. A store that
    * doesn't exist yet is not an error, while any other store failure is rethrown with a note to
    * close the store first.
    */
   public void open() throws RecordStoreNotFoundException, RecordStoreException {
      try {
         factory.reset(databaseName);
      } catch (RecordStoreNotFoundException e) {
         // nothing to delete yet
      } catch (RecordStoreException e) {
         throw new RecordStoreException(
            new StringBuffer()
               .append("Please close recordstore before attempting to delete it. ")
               .append(e.getMessage())
               .toString());
      }
   }

   public void write(Record rec)
      throws IOException,
      InvalidRecordIdException,
      RecordStoreFullException,
      RecordStoreNotOpenException,
      RecordStoreException {
      Objects.requireNonNull(
         rec, "Please initialize record with record Id and exteranalizable instance before writing.");
      Objects.requireNonNull(rec.getPayload(), "Please initialize exteranalizable instance to write from.");
      int id = rec.getRecordId();
      // A negative id marks a new record: it takes the store's next id before being added, so the
      // caller's record ends up holding the id it is stored under.
      if (id < 0) {
         rec.setRecordId(recordStore.getNextRecordId());
         byte[] data = RecordSerializer.serialize(rec.getPayload());
         if (transform != null) {
            try {
               // Any encoding failure becomes a RecordStoreException that carries only the
               // original message.
               data = transform.encode(data);
            } catch (Exception e) {
               throw new RecordStoreException(e.getMessage());
            }
         }
         recordStore.addRecord(data, data.length);
      } else {
         byte[] data = RecordSerializer.serialize(rec.getPayload());
         if (transform != null) {
            try {
               data = transform.encode(data);
            } catch (Exception e) {
               throw new RecordStoreException(e.getMessage());
            }
         }
         recordStore.setRecord(id, data, data.length);
      }
   }

   public boolean isUpToDate(RecordEnumeration enumu) throws InvalidRecordIdException, RecordStoreNotOpenException {
      Objects.requireNonNull(enumu, "Please initialize simple record enumeration.");
      if (!(enumu instanceof SimpleRecordEnumeration))
         throw new ClassCastException("Expected instance of simple record enumerator.");
      if (enumu.hasNextElement())
         throw new RuntimeException("Simple record enumeration still has more records.");
      // True when the store now holds more records than the enumeration saw: 3 enumerated and 4
      // stored gives true, while an equal or smaller count gives false.
      return recordStore.getRecordCount() > ((SimpleRecordEnumeration) enumu).numRecords;
   }

   public void writeAll(Record[] records)
      throws IOException,
      RecordStoreNotFoundException,
      RecordStoreFullException,
      RecordStoreNotOpenException,
      RecordStoreException {
      try {
         // Cleared first so the finally block doesn't close a store left from an earlier call when
         // reset or open fails.
         recordStore = null;
         open();
         recordStore = factory.open(databaseName);
         for (int i = 0; i < records.length; ++i) {
            Record recordToWrite = records[i];
            if (recordToWrite == null)
               throw new NullPointerException(
                  "Please initialize record with record Id and exteranalizable instance before writing.");
            // Every record is forced to id -1, so write always appends rather than overwriting. A
            // null element stops the loop after the earlier records are already stored.
            recordToWrite.setRecordId(-1);
            write(recordToWrite);
         }
      } finally {
         try {
            if (recordStore != null)
               recordStore.close();
         } catch (RecordStoreException e) {
            // ignore
         }
      }
   }

   @Override
   public String toString() {
      return new StringBuffer()
         .append("ManagedRecordStore{databasename=")
         .append(databaseName)
         .append(", recordStore=")
         .append(recordStore)
         .append('}')
         .toString();
   }
}
