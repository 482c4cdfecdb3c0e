/*
 * Data holder for the version-check reply: the integers min, max and versionFake plus a link
 * string, with no logic tying them together.
 */
package com.example.developer.PersianCD.service.version;

public class VersionResponse {
    public int min;
    public int max;
    public String link;
    public int versionFake;
}
