// Stand-in for the ad network's SDK, which is not here: a request to load into an AdView, with only
// the members the game calls. It asks no server for anything.
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {

	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	private final Set<String> testDevices = new HashSet<String>();

	/**
	 * The stub stores the device and never reads it, unlike the SDK, which serves test ads to such
	 * devices.
	 */
	public void addTestDevice(String device) {
		testDevices.add(device);
	}
}
