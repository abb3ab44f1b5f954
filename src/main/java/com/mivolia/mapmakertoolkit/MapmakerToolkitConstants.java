/*
 * Holds the mod id and display name used by the logger and the startup message.
 */
package com.mivolia.mapmakertoolkit;

public final class MapmakerToolkitConstants {
    public static final String MOD_ID = "mapmaker_toolkit";
    public static final String MOD_NAME = "Mapmaker Toolkit";

    private MapmakerToolkitConstants() {
    }
}
