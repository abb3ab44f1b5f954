/*
 * Common Fabric entry point that creates a logger named by the mod id and writes one line when
 * initialization runs.
 */
package com.mivolia.mapmakertoolkit;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MapmakerToolkitMod implements ModInitializer {
	public static final Logger LOGGER = LoggerFactory.getLogger(MapmakerToolkitConstants.MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("{} initialized.", MapmakerToolkitConstants.MOD_NAME);
	}
}
