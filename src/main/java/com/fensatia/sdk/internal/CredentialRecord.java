/*
 * Mutable holder with public fields and no logic, grouping a credential, its time span, labels and
 * two maps of named sections.
 */
package com.fensatia.sdk.internal;

import java.util.Map;

public final class CredentialRecord {
    public static final class Section {
        public SectionLogger logger;
        public Map<String, String> attributes;
    }

    public String name;
    public long startTime;
    public long endTime;
    public String label;
    public String title;
    public CredentialData credential;
    public Map<String, Section> sections;
    public Map<String, Section> extraSections;
}
