/*
 * Parses the string once in the constructor into three ints and compares them part by part, most
 * significant first.
 */
package com.cyribex.mobile_controller.data;

/**
 * An "a.b.c" version. A missing or non-numeric part counts as 0.
 */
public class AppVersionData {
    private String version;
    private int major;
    private int minor;
    private int revision;

    public AppVersionData(String version) {
        this.version = version;
        // A null version gives an empty array, so all parts become 0, and parts after the third
        // are ignored; for example, "1.2" gives 1, 2, 0.
        String[] parts = version == null ? new String[0] : version.trim().split("\\.");
        major = parse(parts, 0);
        minor = parse(parts, 1);
        revision = parse(parts, 2);
    }

    private static int parse(String[] parts, int index) {
        if (index >= parts.length) return 0;
        try {
            return Integer.parseInt(parts[index].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True only when other is newer than this version; equal versions give false.
     */
    public boolean compare(AppVersionData other) {
        if (other == null) return false;
        // Example: with this at 1.9.9 and other at 2.0.0, major differs, so the result is true and
        // minor is never read.
        if (other.major != major) return other.major > major;
        if (other.minor != minor) return other.minor > minor;
        return other.revision > revision;
    }

    public String getVersion() {
        return version;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getRevision() {
        return revision;
    }
}
