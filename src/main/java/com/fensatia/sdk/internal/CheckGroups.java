/*
 * Builds the named TaskGroups of SecurityCheck objects that callers run, creating a fresh list and
 * group on every call. Three of the four builders also step the static counter and lastIndex. Each
 * of those builders reads the field the other last wrote, so the values depend on the order and
 * number of earlier calls.
 */
package com.fensatia.sdk.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

import strings.StringTable;

public final class CheckGroups {
    private static int counter;
    private static int lastIndex;

    public static TaskGroup additionalChecks(Context context) {
        Collection<SecurityCheck> arrayList = new ArrayList<>();
        arrayList.add(new FirstAdditionalCheck(context));
        arrayList.add(new SecondAdditionalCheck(context));
        // The group name comes from StringTable rather than from a literal, unlike the other
        // groups.
        TaskGroup group = new TaskGroup(arrayList, StringTable.lookup(2023));
        // With lastIndex at its initial 0, i is 55 and counter becomes 55.
        int i = lastIndex + 55;
        counter = i % 128;
        int i2 = i % 2;
        return group;
    }

    public static TaskGroup rootChecks(Context context) {
        Collection<SecurityCheck> arrayList = new ArrayList<>();
        arrayList.add(new ContextCheckHandler(context));
        arrayList.add(new NonceCheck(context));
        arrayList.add(new IntegrityCheck(context));
        arrayList.add(new RootChecker());
        arrayList.add(new BuildTagsCheck());
        arrayList.add(new PathListCheck());
        arrayList.add(new SeventhRootCheck());
        arrayList.add(new EighthRootCheck());
        arrayList.add(new NinthRootCheck());
        arrayList.add(new TenthRootCheck());
        arrayList.add(new EleventhRootCheck());
        arrayList.add(new TwelfthRootCheck());
        arrayList.add(new ThirteenthRootCheck(context));
        arrayList.add(new FourteenthRootCheck());
        // The fourteen checks go to the group in the order they are added here.
        TaskGroup group = new TaskGroup(arrayList, "root");
        // From the initial counter of 1, i is 120, so lastIndex becomes 120.
        int i = counter + 119;
        lastIndex = i % 128;
        // Opaque predicate: an odd counter value dereferences null.
        if (i % 2 != 0) {
            Object obj = null;
            obj.hashCode();
            return group;
        }
        return group;
    }

    public static TaskGroup legacyChecks(Context context) {
        Collection<SecurityCheck> arrayList = new ArrayList<>();
        arrayList.add(new LegacyCheck(context));
        TaskGroup group = new TaskGroup(arrayList, "legacy");
        int i = lastIndex + 109;
        counter = i % 128;
        int i2 = i % 2;
        return group;
    }

    public static TaskGroup blacklistAppChecks(Context context) {
        // The apps that SafetyNet lists as harmful on this device.
        Collection<SecurityCheck> arrayList = new ArrayList<>();
        arrayList.add(new HarmfulAppsCheck(context));
        return new TaskGroup(arrayList, "blacklist_apps");
    }

    static {
        // These are set once when the class loads; later calls only advance them modulo 128.
        counter = 1;
        lastIndex = 0;
    }
}
