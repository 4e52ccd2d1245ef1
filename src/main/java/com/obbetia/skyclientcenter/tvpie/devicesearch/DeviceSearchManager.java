/*
 * Collects discovered devices in one process-wide instance. startSearch empties the collection and
 * asks the shared SKYDeviceController to search; addDevice then keeps each device whose
 * name-plus-IP key is new, in arrival order, so callers can read them by index.
 */
package com.obbetia.skyclientcenter.tvpie.devicesearch;

import com.obbetia.deservice.Device;
import com.obbetia.deservice.api.SKYDeviceController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeviceSearchManager {

	static private DeviceSearchManager instance = new DeviceSearchManager();

	static public DeviceSearchManager getInstance() {

		if (instance == null) {
			instance = new DeviceSearchManager();
		}

		return instance;
	}

	private Set<String> foundKeys;
	private List<Device> devices;

	private DeviceSearchManager() {
		foundKeys = new HashSet<String>();
		devices = new ArrayList<Device>();
	}

	SKYDeviceController controller = SKYDeviceController
			.sharedDevicesController();

	public void startSearch() {

		// Results from the previous search are dropped before the new search is requested.
		clearDevices();

		controller.searchDevices();
	}

	public void addDevice(Device device) {
		// A device counts as a duplicate only when both its name and its IP match an earlier one,
		// so the same name at two IPs is kept twice.
		String key = device.getName() + "_" + device.getIp();

		if (!foundKeys.contains(key)) {
			foundKeys.add(key);
			devices.add(device);
		}
	}

	public void clearDevices() {
		devices.clear();
		foundKeys.clear();
	}

	public int getDeviceCount() {
		// addDevice grows the key set and the list together, so this equals the number of stored
		// devices.
		return foundKeys.size();
	}

	public Device getDevice(int index) {
		return devices.get(index);
	}
}
