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

    public static List<String> filterMatches(List<String> backup) {
        List<String> filter = new ArrayList<>();
        Iterator<String> iterator = backup.iterator();

        int temp = stateA + 5;
        stateB = temp % 128;

        while (iterator.hasNext()) {
            String backupName;

            temp = stateA + 85;
            stateB = temp % 128;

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

    public static void processEntries(PrivilegeLevel originSecLevel, PrivilegeLevel targetSecLevel,
                                      StorageBackend fileType, List<String> filter) {

        int temp = stateB + 59;
        stateA = temp % 128;
        temp = stateB + 31;
        stateA = temp % 128;

        for (String targetName : filter) {
            StoreDescriptor originDescriptor = new StoreDescriptor();
            originDescriptor.backend = fileType;
            originDescriptor.name = targetName;
            originDescriptor.privilege = originSecLevel;

            StoreDescriptor tempDescriptor = new StoreDescriptor();
            tempDescriptor.backend = fileType;
            tempDescriptor.name = "temp_".concat(String.valueOf(targetName));
            tempDescriptor.privilege = targetSecLevel;

            StoreDescriptor targetDescriptor = new StoreDescriptor();
            targetDescriptor.backend = fileType;
            targetDescriptor.name = targetName;
            targetDescriptor.privilege = targetSecLevel;

            migrate(originDescriptor, tempDescriptor);
            migrate(tempDescriptor, targetDescriptor);
        }
    }

    public static void migrate(StoreDescriptor origin, StoreDescriptor destination) {
        EnumerableStore originConfig; /* This is the origin config I'm migrating from. */
        SecureStore destinationConfig; /* This is the destination config I'm migrating to. */

        try {
            originConfig = new EnumerableStore(origin);
            destinationConfig = new SecureStore(destination);
            Iterator<KeyLabel> it = originConfig.labels().iterator();
            while (it.hasNext()) {
                int temp = stateA + 21;
                stateB = temp % 128;
                KeyLabel key = it.next();
                destinationConfig.storeEntry(key, originConfig.loadEntry(key));
                if (temp % 2 == 0) {
                    int unused = 50 / 0;
                }
                temp = stateB + 23;
                stateA = temp % 128;
            }
            originConfig.delete();
        } catch (IOException | StoreException e) {
            // A store that cannot be read or written ends the migration; the origin is kept.
        }
    }

    static final class EnumerableStore extends SecureStore {
        private static int stateA = 1;
        private static int stateB = 0;

        /**
         * Opens the store described by the given descriptor.
         *
         * @param config the store descriptor
         * @throws StoreException if the store cannot be opened
         */
        EnumerableStore(StoreDescriptor config) throws StoreException {
            super(config);
        }

        final Set<KeyLabel> labels() {
            Set<KeyLabel> keyLabels = new HashSet<>();

            Iterator iterator = entries.keySet().iterator();
            int temp = stateA + 107;
            stateB = temp % 128;

            while (iterator.hasNext()) {
                temp = stateB + 91;
                stateA = temp % 128;
                keyLabels.add((KeyLabel) iterator.next());
            }
            return keyLabels;
        }
    }
}
