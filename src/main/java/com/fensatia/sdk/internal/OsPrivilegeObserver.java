package com.fensatia.sdk.internal;

import java.util.List;

/**
 * Receives OS privilege changes as two Info$OsPrivilege values and a string list.
 */
public interface OsPrivilegeObserver {

    void onOsPrivilegeChanged(Info$OsPrivilege osPrivilege, Info$OsPrivilege osPrivilege1, List<String> list);

}
