/*
 * Discovers service points and connects a device's services to them from one background loop.
 * findSps stores the search listener and time and starts the loop thread together with a
 * single-thread executor. findSp, connectSP and stop then only set flags or queue a request, which
 * the loop picks up every 100 ms. Searches and connections run as tasks on that executor, so they
 * execute one at a time, and the loop waits for each connection result before reporting it to the
 * OnDeviceConnectedListener. Connecting rebuilds the services map for the device and connects each
 * service through the subclass's connectService.
 */
package com.obbetia.deservice;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.obbetia.deservice.newservices.SRTDEServerService;
import com.obbetia.deservice.oldservices.SRTDEAliveService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class SRTDEServiceClient implements SRTDEAliveListener,Runnable {
	/**
	 * Description, name and version of a service point, converted to and from a JSON object with
	 * the keys spDesc, spName and version.
	 */
	public static class ServicePoint {

		public String spDesc;
		public String spName;
		public String version;

		public ServicePoint() {

		}

		@Override
		public String toString() {
			JSONObject jobj = new JSONObject();
			try {
				jobj.put("spDesc", spDesc);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				jobj.put("spName", spName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				jobj.put("version", version);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return jobj.toString();
		}

		/**
		 * Fields absent from the JSON stay null, and if parsing throws JSONException the result is
		 * a ServicePoint with all three fields null.
		 */
		public static ServicePoint createFromString(String str) {
			ServicePoint sp = new ServicePoint();
			JSONObject jobj = null;
			try {
				jobj = JSONObject.parseObject(str);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (jobj != null) {
				try {
					sp.spDesc = jobj.getString("spDesc");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					sp.spName = jobj.getString("spName");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					sp.version = jobj.getString("version");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return sp;
		}
	}

	public interface OnSearchListener {
		public void DeviceSearched(Device device);

		public void end();
	}

	public void setRouterListener(CoocaaRouterListener listener){
		routerListener = listener;
	}

	private class DeviceConnectorInfo {
		public Device device;
		public long timeout;
		public String clientName;

		public DeviceConnectorInfo(Device device, long timeout, String clientName) {
			this.device = device;
			this.timeout = timeout;
			this.clientName = clientName;

		}
	}

	public interface OnDeviceConnectedListener {
		public void onDeviceSuccess(Device device);

		public void onDeviceFailed(Device device);

		public void onDeviceRefused(Device device);
	}

	/**
	 * Static, so connection attempts made by different client instances never overlap.
	 */
	private static Object lock = new Object();

	private ExecutorService excutor;

	protected OnDeviceConnectedListener onConnectedDeviceListener;

	protected OnSearchListener mOnSearchListener;

	protected long mSearchTime;

	private Thread searchAPThread = null;

	private boolean flagFindSp = false;

	private boolean flagConnectSp = false;

	protected boolean isCoocaaRouter = false;
	protected String mRouterName = "";

	/**
	 * Creates the loop thread and executor only on the first call; later calls reuse them, since
	 * searchAPThread is never reset.
	 */
	private void start() {
		if (searchAPThread == null) {

			excutor = Executors.newSingleThreadExecutor();
			searchAPThread = new Thread(this);
			searchAPThread.start();
		}
	}

	/**
	 * Synchronized like addDeviceInfo because requests are added from caller threads and polled by
	 * the loop thread; returns null when the queue is empty.
	 */
	private synchronized DeviceConnectorInfo getDeviceConnectorInfo() {
		if (deviceQueue.size() > 0) {
			return deviceQueue.poll();
		} else {
			return null;
		}
	}

	private synchronized void addDeviceInfo(DeviceConnectorInfo info) {
		deviceQueue.addLast(info);
	}

	private boolean flagToStop = false;

	public void findSp() {
		flagFindSp = true;
	}
	protected CoocaaRouterListener routerListener;

	public interface CoocaaRouterListener{
		public void onFoundCoocaaRouter(String routerName);
		public void onDisconnect();
	}

	/**
	 * Only one request is accepted at a time: the flag stays set until the loop has polled and
	 * handled the queued request, and calls made meanwhile are only logged. The loop must already
	 * have been started by findSps for the request to be served.
	 */
	public void connectSP(OnDeviceConnectedListener connectedListener, Device device, long timeout, String clientName) {
		if (!flagConnectSp) {
			flagConnectSp = true;
			onConnectedDeviceListener = connectedListener;
			addDeviceInfo(new DeviceConnectorInfo(device, timeout, clientName));
		} else {
			System.out.println("Is Connecting...");
		}
	}

	protected List<String> spNames = new ArrayList<String>();
	protected HashMap<String, SRTDEService> services = new HashMap<String, SRTDEService>();
	private LinkedList<DeviceConnectorInfo> deviceQueue = new LinkedList<DeviceConnectorInfo>();

	protected void clearSps() {
		spNames.clear();
		services.clear();
	}

	/**
	 * Services are keyed by name, so adding another service with the same name replaces the first
	 * while spNames keeps a single entry.
	 */
	public void addService(SRTDEService service) {
		services.put(service.getServiceName(), service);
		if (!spNames.contains(service.getServiceName())) {
			spNames.add(service.getServiceName());
		}
	}

	public SRTDEService getServiceByName(String serviceName) {
		if (services.containsKey(serviceName)) {
			return services.get(serviceName);
		} else {
			return null;
		}
	}

	public void stop() {
		flagToStop = true;
	}

	/**
	 * Every service disconnects its connector before both collections are emptied.
	 */
	public void exitServices() {
		for (String serviceName : services.keySet()) {
			SRTDEService service = services.get(serviceName);
			service.exit();
		}
		clearSps();
	}

	protected abstract ConnectResponse connectService(ServicePoint sp, SRTDEService service, long timeout,
			String clientName);

	protected abstract boolean findSPs(OnSearchListener listener);

	public abstract Device findDongle();

	public class ConnectTask implements Callable<ConnectResponse> {
		DeviceConnectorInfo cinfo;

		public ConnectTask(DeviceConnectorInfo cinfo) {
			this.cinfo = cinfo;
		}

		@Override
		public ConnectResponse call() {
			return connectSP_Internal(cinfo.device, cinfo.timeout, cinfo.clientName);
		}
	}

	public class FindSPTask implements Runnable {
		Future<?> future;
		@Override
		public void run() {
			findSPs(mOnSearchListener);
		}
		public void interrupt(){
			future.cancel(true);
		}
	}

	FindSPTask task;

	/**
	 * Each pass handles, in order, a pending stop, a pending search and at most one queued
	 * connection request, then sleeps 100 ms; the loop has no exit.
	 */
	@Override
	public void run() {
		while (true) {
			if (flagToStop) {
				flagToStop = false;
				exitServices();
			}
			if (flagFindSp) {
				flagFindSp = false;
				// Cancels the previous search, interrupting it if it is running, before submitting
				// a new one.
				if(task != null){
					task.interrupt();
				}
				task = new FindSPTask();
				task.future = excutor.submit(task);
			}

			DeviceConnectorInfo cinfo = getDeviceConnectorInfo();
			// A request without a device is dropped. Otherwise get blocks this loop until
			// connectSP_Internal finishes on the executor, after any search task already queued
			// there.
			if (cinfo != null && cinfo.device != null && flagConnectSp) {
				Future<ConnectResponse> fcr = excutor.submit(new ConnectTask(cinfo));
				// Stays FAILED if waiting is interrupted or the task throws, so the listener then
				// receives onDeviceFailed.
				ConnectResponse cr = ConnectResponse.FAILED;
				try {
					int time = 1;
					if (cinfo.device.getServices().size() > 0) {
						time = 0;
					}
					cr = fcr.get();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				if (cr == ConnectResponse.CONNECTED) {
					if (onConnectedDeviceListener != null) {
						onConnectedDeviceListener.onDeviceSuccess(cinfo.device);
					}
				} else if (cr == ConnectResponse.REFUSED) {
					if (onConnectedDeviceListener != null) {
						onConnectedDeviceListener.onDeviceRefused(cinfo.device);
					}
				} else if (cr == ConnectResponse.FAILED) {
					if (onConnectedDeviceListener != null) {
						onConnectedDeviceListener.onDeviceFailed(cinfo.device);
					}
				}

				flagConnectSp = false;
			} else if (cinfo != null) {
				// A polled request that cannot be served also clears the flag.
				flagConnectSp = false;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A negative time selects the default of 3000; any other value, including 0, is kept as given.
	 */
	private void setSearchPramas(OnSearchListener listener, long time) {
		mOnSearchListener = listener;
		if (time < 0) {
			mSearchTime = 3 * 1000;
		} else {
			mSearchTime = time;
		}
	}

	public List<String> getSPNames() {
		return spNames;
	}

	protected void findSps(long time, OnSearchListener listener) {
		setSearchPramas(listener, time);
		start();
	}

	protected SRTDENewServiceListener clientServiceListener;

	public void setSRTDENewServiceListener(SRTDENewServiceListener newServiceListener) {
		clientServiceListener = newServiceListener;
	}

	public boolean isCoocaaRouter(){
		return  isCoocaaRouter;
	}
	public String getRouterName(){
		return  mRouterName;
	}
	/**
	 * The listener is told only if a router had been flagged; the flag is cleared either way.
	 */
	public void notifyRouterDisconnect(){
		if(routerListener != null){
			if(isCoocaaRouter){
				routerListener.onDisconnect();
			}
		}
		isCoocaaRouter = false;
	}
	/**
	 * Runs under the static lock and first tears down the current services. If the device lists
	 * service names, each is created by name from the factory, and the one named ServerService
	 * also gets this client as its alive listener. Otherwise five fixed services are created, with
	 * AliveService taking the alive listener. Both branches record the protocol version, which
	 * also resets the channel flags in SRTDEVersion.
	 */
	private ConnectResponse connectSP_Internal(final Device device, long timeout, String clientName){
		synchronized(lock){
			exitServices();
			ServicePoint sp = device.getPoint();
			
			// With no service point nothing is connected, and the previous services have already
			// been exited.
			if (sp == null){
				return ConnectResponse.FAILED;
			}
			
			if (device.getServices().size() > 0) {
				//use new data exchange frame
				SRTDEVersion.setDEVersion("NEW");
				List<String> serviceNames = device.getServices();
				for (int i = 0; i < serviceNames.size(); i++) {
					String serviceName = serviceNames.get(i);
					if ("ServerService".equals(serviceName)) {
						SRTDEServerService service = (SRTDEServerService) SRTDEServiceFactory
								.generalSRTDEService(serviceName);
						
						service.setSRTAliveListener(this);
						if( clientServiceListener != null ){
							service.setSRTDENewServiceListener(clientServiceListener);
						}
						SRTDEServiceClient.this.addService(service);
						
					} else {
						SRTDEServerService service = (SRTDEServerService) SRTDEServiceFactory.generalSRTDEService(serviceName);
						if( clientServiceListener != null ){
							service.setSRTDENewServiceListener(clientServiceListener);
						}
						SRTDEServiceClient.this.addService(service);
					}
				}
			} else {
				// use old data exchange frame.
				SRTDEVersion.setDEVersion("OLD");
				SRTDEAliveService service = (SRTDEAliveService) SRTDEServiceFactory.generalSRTDEService("AliveService");
				service.setSRTAliveListener(this);
				if( clientServiceListener != null ){
					service.setSRTDENewServiceListener(clientServiceListener);
				}
				SRTDEService service1 = SRTDEServiceFactory.generalSRTDEService("CommandService");
				if( clientServiceListener != null ){
					service1.setSRTDENewServiceListener(clientServiceListener);
				}
				SRTDEService service2 = SRTDEServiceFactory.generalSRTDEService("InfoService");
				if( clientServiceListener != null ){
					service2.setSRTDENewServiceListener(clientServiceListener);
				}
				SRTDEService service3 = SRTDEServiceFactory.generalSRTDEService("SkyInput");
				if( clientServiceListener != null ){
					service3.setSRTDENewServiceListener(clientServiceListener);
				}
				SRTDEService service4 = SRTDEServiceFactory.generalSRTDEService("SkySensor");
				if( clientServiceListener != null ){
					service4.setSRTDENewServiceListener(clientServiceListener);
				}
				
				this.addService(service);
				this.addService(service1);
				this.addService(service2);
				this.addService(service3);
				this.addService(service4);
			}
			
			// Services are connected in HashMap iteration order. The first response other than
			// CONNECTED is returned at once and the remaining services are not attempted, while
			// the services already connected stay in the map.
			Iterator<SRTDEService> iter = services.values().iterator();
			while(iter.hasNext()){
				SRTDEService service = iter.next();
				ConnectResponse resp = connectService(sp, service, timeout, clientName);
				if (resp != ConnectResponse.CONNECTED) {
					return resp;
				}
			}
			return ConnectResponse.CONNECTED;
		}
	}
}
