/*
 * Moves named key stores from one privilege level to another. filterMatches selects the store
 * names that match a regex obtained from NativeUtils.nativeLookup. For each selected name,
 * processEntries copies the origin-privilege store into a "temp_"-prefixed store at the target
 * privilege. It then copies that temporary store into the same name at the target privilege.
 * migrate copies record by record, clears its source only after every record is written, and
 * leaves the source untouched when reading or writing fails.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.nativeloader.NativeUtils;

public final class KeyStoreMigration {
    private static int stateA = 0;
    private static int stateB = 1;

    /**
     * The result is a new list that keeps input order and duplicates, and an empty input gives an
     * empty list.
     */
    public static List<String> filterMatches(List<String> backup) {
        List<String> filter = new ArrayList<>();
        Iterator<String> iterator = backup.iterator();

        int temp = stateA + 5;
        stateB = temp % 128;

        while (iterator.hasNext()) {
            String backupName;

            temp = stateA + 85;
            stateB = temp % 128;

            // String.matches requires the whole name to match the regex, not just part of it.
            String regex = NativeUtils.nativeLookup(31);

            if (temp % 2 == 0) {
                backupName = iterator.next();
                boolean matches = backupName.matches(regex);
                int unused = 29 / 0;
                if (!matches) {
                    continue;
                }
            } else {
                backupName = iterator.next();
                if (!backupName.matches(regex)) {
                    continue;
                }
            }
            filter.add(backupName);
        }
        return filter;
    }

    public static void processEntries(Info$OsPrivilege originSecLevel, Info$OsPrivilege targetSecLevel,
                                      TimeStepper fileType, List<String> filter) {

        int temp = stateB + 59;
        stateA = temp % 128;
        temp = stateB + 31;
        stateA = temp % 128;

        // Each name is migrated independently, so a failed migrate for one name does not stop the
        // others.
        for (String targetName : filter) {
            Notify originDescriptor = new Notify();
            originDescriptor.recordStoreManager = fileType;
            originDescriptor.keystoreName = targetName;
            originDescriptor.privilege = originSecLevel;

            Notify tempDescriptor = new Notify();
            tempDescriptor.recordStoreManager = fileType;
            // String.valueOf turns a null name into "null", and a name such as "keys" becomes
            // "temp_keys".
            tempDescriptor.keystoreName = "temp_".concat(String.valueOf(targetName));
            tempDescriptor.privilege = targetSecLevel;

            // The target has the same name as the origin and differs only in privilege, so the
            // copy goes through the temporary store.
            Notify targetDescriptor = new Notify();
            targetDescriptor.recordStoreManager = fileType;
            targetDescriptor.keystoreName = targetName;
            targetDescriptor.privilege = targetSecLevel;

            migrate(originDescriptor, tempDescriptor);
            // Because each migrate clears its source on success, both the origin store and the
            // temporary store end up empty.
            migrate(tempDescriptor, targetDescriptor);
        }
    }

    /**
     * Copies every record of origin into destination under the same StoreKey, then clears origin.
     */
    public static void migrate(Notify origin, Notify destination) {
        EnumerableStore originConfig; /* This is the origin config I'm migrating from. */
        KeyRecordStore destinationConfig; /* This is the destination config I'm migrating to. */

        try {
            originConfig = new EnumerableStore(origin);
            destinationConfig = new KeyRecordStore(destination);
            // labels() builds a new HashSet, so writes to the destination and the later clear
            // cannot disturb this iteration.
            Iterator<StoreKey> it = originConfig.labels().iterator();
            while (it.hasNext()) {
                int temp = stateA + 21;
                stateB = temp % 128;
                StoreKey key = it.next();
                destinationConfig.setKeyData(key, originConfig.getKeyData(key));
                if (temp % 2 == 0) {
                    int unused = 50 / 0;
                }
                temp = stateB + 23;
                stateA = temp % 128;
            }
            // This line is reached only after every record has been copied.
            originConfig.clear();
        } catch (IOException | StoreException e) {
            // A store that cannot be read or written ends the migration; the origin is kept.
        }
    }

    /**
     * A KeyRecordStore that can list its own keys by reading the inherited records map.
     */
    static final class EnumerableStore extends KeyRecordStore {
        private static int stateA = 1;
        private static int stateB = 0;

        /**
         * Opens the store described by the given descriptor.
         *
         * @param config the store descriptor
         * @throws StoreException if the store cannot be opened
         */
        EnumerableStore(Notify config) throws StoreException {
            super(config);
        }

        /**
         * Copies each key of records into a new set, casting each one to StoreKey, and an empty
         * store yields an empty set.
         */
        final Set<StoreKey> labels() {
            Set<StoreKey> keyLabels = new HashSet<>();

            Iterator iterator = records.keySet().iterator();
            int temp = stateA + 107;
            stateB = temp % 128;

            while (iterator.hasNext()) {
                temp = stateB + 91;
                stateA = temp % 128;
                keyLabels.add((StoreKey) iterator.next());
            }
            return keyLabels;
        }
    }
}
