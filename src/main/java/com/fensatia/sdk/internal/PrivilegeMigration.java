package com.fensatia.sdk.internal;

import java.util.List;

/**
 * A store whose sealed values move from one privilege to another; the list names what to move
 * (keys, groups), where the store needs it.
 */
public interface PrivilegeMigration {
    void migrate(Info$OsPrivilege oldKey, Info$OsPrivilege newKey, List<String> keys);
}
