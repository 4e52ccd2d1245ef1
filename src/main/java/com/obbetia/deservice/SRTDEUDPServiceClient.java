/*
 * Finds devices on the local network over UDP and opens service connections to them, speaking two
 * message formats: an older one built with SRTDEBCData and a newer one built with SRTDEData.
 * findSPs opens one socket per format, starts a receiver thread on each, then sends search rounds
 * by multicast and broadcast; replies are parsed into Device objects and passed to the search
 * listener. When sending stops, both receivers are finished, and the static SearchEndFlag lets the
 * listener's end callback fire once both halves are done. findDongle and connectService share one
 * pattern: a helper thread sends and resends a request while the caller blocks on receive, and if
 * no answer comes the helper sends a local failure datagram to the caller's own socket to release
 * it.
 */
package com.obbetia.deservice;

import com.obbetia.deservice.newdata.SRTDEData;
import com.obbetia.deservice.util.SKYLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class SRTDEUDPServiceClient extends SRTDEServiceClient {

	/**
	 * Number of search rounds in findSPs; each round sends five datagrams.
	 */
	private static final int TIMES_OF_SENDING_SEARCH_CMD = 3;
	/**
	 * Milliseconds a helper thread waits after its first send before sending the request a second
	 * time.
	 */
	private static final int RESEND_TIME = 2000;//重发时间

	/**
	 * Kept as fields so the finally block in findSPs can stop both receivers whatever happened
	 * while sending.
	 */
	OldFindSpRunnable oldFindSpRunnable;
	NewFindSPRunnable newFindSpRunnable;

	/**
	 * The search starts as soon as the client is built, through findSps with the given duration
	 * and listener.
	 */
	public SRTDEUDPServiceClient(OnSearchListener listener, long searchTime) {
		findSps(searchTime, listener);
	}

	@Override
	public void onAlive(SRTDEService service, SRTDEConnector.ConnTarget connTarget) {
		if (clientServiceListener != null) {
			clientServiceListener.onAlive(service, connTarget);
		}
	}
	
	@Override
	public void onDeAlive(SRTDEService service, SRTDEConnector.ConnTarget connTarget) {
		if (clientServiceListener != null) {
			clientServiceListener.onDeAlive(service, connTarget);
		}
	}

	/**
	 * Parses an old-format reply. An "SF" reply always yields a device; a "BROADCAST" reply yields
	 * one only when every registered service name appears in its services text; any other command
	 * yields null.
	 */
	private Device handleOldFindSpPackage(DatagramPacket dp) {
		SRTDEBCData sdd = new SRTDEBCData(dp.getData(), dp.getLength());
		String command = sdd.getStringValue("command");
		Device device = null;
		if (command.equals("SF")) {//找到电视返回的包
			ServicePoint sp = new ServicePoint();
			sp.spName = sdd.getStringValue("name");
			sp.version = sdd.getStringValue("version");
			// The sender's IP is kept as spDesc; connectService later resolves it as the address
			// to connect to.
			sp.spDesc = dp.getAddress().getHostAddress();
			
			String defaultSPName = null;
			if (sp.spName != null) {
				String[] tmp = sp.spName.split("\\|");
				if (sp.spName.contains("Android") || tmp.length != 3) {
					defaultSPName = "default" + "|" + "default" + "|"
							+ sp.spDesc;
					sp.spName = defaultSPName;
				}
			}
			device = new Device(sp);
		} else if (command.equals("BROADCAST")) {
			String v40services = sdd.getStringValue("services");
			// Each key of this.services is looked up as a substring of the announced text, and the
			// loop stops at the first missing one; e.g. keys InfoService and SkyInput against
			// "AliveService/InfoService/" leaves isServicesContained false and no device.
			String[] services = new String[this.services.size()];
			services = this.services.keySet().toArray(services);
			boolean isServicesContained = true;
			for (int i = 0; i < services.length; i++) {
				if (!v40services.contains(services[i])) {
					isServicesContained = isServicesContained
							&& v40services.contains(services[i]);
					break;
				}
			}
			if (isServicesContained) {
				ServicePoint sp = new ServicePoint();
				sp.spName = sdd.getStringValue("spname");
				sp.version = sdd.getStringValue("spversion");
				sp.spDesc = dp.getAddress().getHostAddress();
				return new Device(sp);
			}
		}
		return device;
	}
	
	/**
	 * Parses a new-format reply. Only "search"/"FINDSP" replies whose param is not the local
	 * failure marker are read; param is itself a nested SRTDEData object. A four-field object
	 * yields a device; a five-field object may announce a router and yields null, as does anything
	 * else.
	 */
	private Device handleNewFindSpPackage(DatagramPacket dp) {
		SRTDEData sdd = new SRTDEData(dp.getData(), dp.getLength());
		if ("search".equals(sdd.getStringValue("type"))) {
			if ("FINDSP".equals(sdd.getStringValue("cmd"))) {
				String param = sdd.getStringValue("param");
				if (!"fialed".equals(param) ) {
					ServicePoint sp = new ServicePoint();
					sp.spDesc = dp.getAddress().getHostAddress();
					SRTDEData s = new SRTDEData(param);
					
					if (s.getObject().length() == 4) {
						String oldspName = s.getStringValue("name");
						String sdkversion = s.getStringValue("version");
						String servicesName = s.getStringValue("servicesName");
						sp.spName = (oldspName + "|" + s.getStringValue("deviceType") + "|") + sp.spDesc;
						sp.version = sdkversion;
						Device device = new Device(sp);
						device.initService(servicesName);
						return device;
					} else if (s.getObject().length() == 5) {
						// Once isCoocaaRouter is set, later router replies are ignored, so the
						// router listener hears of a router only once per client.
						if (!isCoocaaRouter) {
							String deviceType = s.getStringValue("deviceType");
							if (deviceType != null && deviceType.equals("router")) {
								String routerName = s.getStringValue("name");
								if (routerName != null) {
									SKYLog.i("!!! found router "+ param);
									mRouterName = routerName;
									if (routerListener != null) {
										routerListener.onFoundCoocaaRouter(mRouterName);
									}             
									isCoocaaRouter = true;
								}
							}
						}
					}
				}
			}
		}
		return null;
	}

	@Override
	protected boolean findSPs(OnSearchListener listener) {
		// Cleared first so the end callback waits for both receivers of this run, not flags left
		// set by an earlier one.
		SearchEndFlag.reset();
		DatagramSocket socket = null;//用于发送老协议的包
		DatagramSocket nSocket = null;//用于发送新协议的包
		
		try {
			socket = new DatagramSocket();

			oldFindSpRunnable = new OldFindSpRunnable(socket);
			
			nSocket = new DatagramSocket();
			
			newFindSpRunnable = new NewFindSPRunnable(nSocket);
			// Gives the freshly started receiver threads a moment to reach receive before the
			// first search packets go out.
			Thread.sleep(100);
			for (int i = 0; i < SRTDEUDPServiceClient.TIMES_OF_SENDING_SEARCH_CMD; i++) {
				// Each round waits a quarter of the search time, so three rounds take about three
				// quarters of it; e.g. 4000 ms gives 1000 ms per round and about 3.1 s in all with
				// the initial pause.
				long time = mSearchTime / 4;
				// Each round reaches port 1980 by multicast and broadcast in both formats, then
				// port 1979 by multicast in the new format only.
				sendNewFindCmd(nSocket, "239.253.0.1", 1980);//向局域网内接电视机发送搜索命令
				sendNewFindCmd(nSocket, "255.255.255.255", 1980);//向局域网内的接电视机发送搜索命令
				sendOldFindCmd(socket, "239.253.0.1", 1980); // 向局域网内的老电视发送搜索命令
				sendOldFindCmd(socket, "255.255.255.255", 1980); // 向局域网内的老电视发送搜索命令
				sendNewFindCmd(nSocket, "239.253.0.1", 1979); // 向局域网内的新电视发送搜索命令
				
				Thread.sleep(time);
			}
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
			// Restores the interrupt status that catching InterruptedException cleared, so callers
			// up the stack can still see it.
			Thread.currentThread().interrupt();
		} finally {
			// finish marks the receivers stopped before the sockets close; closing then makes
			// their blocked receive throw, which ends each loop.
			if (oldFindSpRunnable != null) {
				oldFindSpRunnable.finish();
			}
			
			if (newFindSpRunnable != null) {
				newFindSpRunnable.finish();
			}
			
			if (socket != null) {
				socket.close();
			}
			if (nSocket != null) {
				nSocket.close();
			}
		}

		// Returns true even when a socket could not be opened or the wait was interrupted.
		return true;
	}
	
	
	/**
	 * The old-format search asks devices for the listed services; replies arrive on the same
	 * socket and are read by OldFindSpRunnable.
	 */
	private void sendOldFindCmd(DatagramSocket socket, String ip, int port) {
		SRTDEBCData sdd = new SRTDEBCData();
		sdd.addValue("command", "SQ");
		sdd.addValue("services", "AliveService/CommandService/InfoService/SkyInput/SkySensor/");
		String s = sdd.toString();
		SKYLog.i("sendOldFindCmd:" + s);
		try {
			DatagramPacket dp = new DatagramPacket(s.getBytes(), s.length(), InetAddress.getByName(server.LanTargets.host(ip)), server.LanTargets.port(port));
			socket.send(dp);
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The new-format search carries an empty param; replies are read on the same socket by
	 * NewFindSPRunnable.
	 */
	private void sendNewFindCmd(DatagramSocket sokcket, String ip, int port) {
		SRTDEData sdd = new SRTDEData();
		sdd.addValue("type", "search");
		sdd.addValue("cmd", "FINDSP");
		sdd.addValue("param", "");
		String s = sdd.toString();
		SKYLog.i("sendNewFindCmd" + s);
		try {
			DatagramPacket dp = new DatagramPacket(s.getBytes(), s.length(), InetAddress.getByName(server.LanTargets.host(ip)), server.LanTargets.port(port));
			sokcket.send(dp);
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static, so every client instance shares one pair of flags: slot 0 for the old receiver, slot
	 * 1 for the new one.
	 */
	public static class SearchEndFlag{
		private static int[] flag = new int[2];
		public static void reset(){
			flag[0] = 0;
			flag[1] = 0;
		}
		public static void setOldSearchEnd(){
			flag[0] = 1;
		}
		public static void setNewSearchEnd(){
			flag[1] = 1;
		}
		public static boolean isSearchEnd(){
			return flag[0] == 1 && flag[1] == 1;
		}
	}
	
	/**
	 * Receives old-format replies on its own thread, started by the constructor, until finished or
	 * until receive throws.
	 */
	public class OldFindSpRunnable implements Runnable {
		private Thread mThread;
		private DatagramSocket mSocket;
		private boolean isStop = false;
		
		public OldFindSpRunnable(DatagramSocket socket) {
			mSocket = socket;
			mThread = new Thread(this, "老设备搜索线程");
			mThread.start();
		}

		@Override
		public void run() {
			while (!isStop) {
				// A fresh 512-byte buffer per packet keeps the previous Device's data from being
				// overwritten; longer datagrams are cut to 512 bytes.
				byte[] oldFindBuffer = new byte[512];
				DatagramPacket dp = new DatagramPacket(oldFindBuffer, oldFindBuffer.length);
				try {
					mSocket.receive(dp);
					Device device = handleOldFindSpPackage(dp);
					if (device != null) {
						SKYLog.i("found device:"
								+ device.getIp() + " " + device.toString());

						if (null != mOnSearchListener){
							mOnSearchListener.DeviceSearched(device);
						}
					}
				} catch (Exception e) {
					System.out.println("old de channel received " + e.toString());
					isStop = true;
				}
			}
		}

		/**
		 * Whichever receiver finishes second triggers end; findSPs finishes the old one first, so
		 * end normally comes from the new receiver's finish.
		 */
		public void finish() {
			isStop = true;
			SearchEndFlag.setOldSearchEnd();
			if(SearchEndFlag.isSearchEnd() && mOnSearchListener != null){
				System.out.println("search End!");
				mOnSearchListener.end();
			}
		}

	}
	
	/**
	 * Same loop as OldFindSpRunnable but with the new-format parser; router announcements and
	 * failure markers give null and are not reported.
	 */
	public class NewFindSPRunnable implements Runnable{

		private Thread mThread;
		private DatagramSocket mSocket;
		private boolean isStop = false;
		
		public NewFindSPRunnable(DatagramSocket socket) {
			mSocket = socket;
			mThread = new Thread(this, "新设备搜索线程");
			mThread.start();
		}
		
		
		@Override
		public void run() {
			while (!isStop) {
				byte[] oldFindBuffer = new byte[512];
				DatagramPacket dp = new DatagramPacket(oldFindBuffer, oldFindBuffer.length);
				try {
					mSocket.receive(dp);
					Device device = handleNewFindSpPackage(dp);
					if (null != mOnSearchListener && device != null){
						SKYLog.i("found device:"
								+ device.getIp() + " " + device.toString());
						mOnSearchListener.DeviceSearched(device);
					}
				} catch (Exception e) {
					System.out.println("new de cxhannel received " + e.toString());
					isStop = true;
				}
			}
		}
		
		public void finish() {
			isStop = true;
			SearchEndFlag.setNewSearchEnd();
			if(SearchEndFlag.isSearchEnd() && mOnSearchListener != null){
				System.out.println("search End!");
				mOnSearchListener.end();
			}
		}
	}

	/**
	 * Sends one new-format multicast search and returns the first reply's device, or null when
	 * that reply isn't a device, when the helper's failure marker arrives first, or on error.
	 */
	@Override
	public Device findDongle() {
		clearSps();
    	DatagramSocket socket = null;
    	DatagramPacket dp = null;
    	Device de = null;
    	FindDongleThread t = null;
    	try {
			SRTDEData sdd = new SRTDEData();
			sdd.addValue("type", "search");
			sdd.addValue("cmd", "FINDSP");
			sdd.addValue("param", "");
			String s = sdd.toString();
			socket =  new DatagramSocket();
			// A timeout of zero blocks receive indefinitely; FindDongleThread's failure datagram
			// is what ends the wait when nobody answers.
			socket.setSoTimeout(0);
			dp = new DatagramPacket(s.getBytes(), s.length(), InetAddress.getByName(server.LanTargets.host("239.253.0.1")), server.LanTargets.port(1980));
			t = new FindDongleThread(socket, dp, 3000);
			t.start();
			byte[] b = new byte[512];
			DatagramPacket r = new DatagramPacket(b, b.length); 
			try {
				socket.receive(r);
				de = handleNewFindSpPackage(r);
				// Stops the helper so it skips its remaining sends once a reply has been read.
				t.stopThread();
			} catch (Exception e) {
				System.out.println(e.toString());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(socket != null){
				socket.close();
			}
			
			if(t != null){
				t.stopThread();
			}
		}
    	return de;
	}
	
    /**
     * Sends the search, waits RESEND_TIME, sends again and waits mTime; if still running it sends
     * three failure datagrams to the waiting socket. With a time of 3000 the caller gives up after
     * about 5 s.
     */
    private class FindDongleThread extends Thread{
		private final DatagramSocket mSocket;
		private final DatagramPacket mDp;
		private final long mTime;
		private boolean isRunning = true;
    	
    	public FindDongleThread(DatagramSocket socket, DatagramPacket dp, long time) {
			mSocket = socket;
			mDp = dp;
			mTime = time;
		}
    	
    	@Override
    	public void run() {
			try {
				mSocket.send(mDp);
				Thread.sleep(RESEND_TIME);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(isRunning){
				try {
					mSocket.send(mDp);
					Thread.sleep(mTime);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if(isRunning){
				SRTDEData sdd = new SRTDEData();
	    		sdd.addValue("type", "search");
	    		sdd.addValue("cmd", "FINDSP");
	    		sdd.addValue("param", "fialed");
	    		
	    		DatagramSocket socket = null;
	    		try {
					socket = new DatagramSocket();
					
					byte[] b = sdd.toByteArray();
					// Addressed to the waiting socket's own local address so its blocked receive
					// returns; handleNewFindSpPackage then returns null because of the param.
					DatagramPacket dp = new DatagramPacket(b, b.length, mSocket.getLocalSocketAddress());
		    		socket.send(dp);
		    		socket.send(dp);
		    		socket.send(dp);
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(socket != null)
						socket.close();
				}
			}
    	}
    	
    	public void stopThread() {
			isRunning = false;
		}
    }

	/**
	 * Picks the protocol from SRTDEVersion.getDEVersion(): "NEW" uses the nested new format,
	 * anything else the flat old one. In both, a fresh connector is attached to the service, one
	 * reply is awaited on its socket and mapped to a ConnectResponse; unknown replies and errors
	 * give FAILED.
	 */
	@Override
	protected ConnectResponse connectService(ServicePoint sp,SRTDEService service, long timeout, String clientName){
		String v = SRTDEVersion.getDEVersion();
		if(v.equals("NEW")){//新协议的连接服务
			SRTDEData sdd = new SRTDEData();
			sdd.addValue("type", "connect");
			sdd.addValue("cmd", "CONNECTSP");
			SRTDEData param = new SRTDEData();
			param.addValue("clientName", clientName);
			param.addValue("servicesName", service.getServiceName());
			param.addValue("version", sp.version);
			sdd.addValue("param", param.toString());
			String s = sdd.toString();
			
			SRTDEUDPConnector connector = new SRTDEUDPConnector();
			service.setConnector(connector);
			DatagramSocket socket = connector.getSocket();
			NewSendConnectToSp sc = null;
			try {
				socket.setSoTimeout(0);//不给超时时间  default is zero
				byte[] b = s.getBytes();
				int port = 1980;
				// Devices whose name carries "|TVPiTV|" as its middle part get port 1979 instead
				// of 1980, matching the name layout built in handleNewFindSpPackage.
				if(sp.spName.contains("|TVPiTV|")){
					port = 1979;
				}
				DatagramPacket dp = new DatagramPacket(b, b.length,
						InetAddress.getByName(sp.spDesc), server.LanTargets.port(port));
				sc = new NewSendConnectToSp(socket, dp, timeout);
				b = new byte[512];
				DatagramPacket r = new DatagramPacket(b, b.length); 
				socket.receive(r);
				SRTDEData sddr = new SRTDEData(r.getData(), r.getLength());
				// A reply of another type or command falls through to FAILED.
				if("connect".equals(sddr.getStringValue("type")) && "CONNECTSP".equals(sddr.getStringValue("cmd"))){
					String reStr = sddr.getStringValue("param");
					SRTDEData s1 = new SRTDEData(reStr);
					String result = s1.getStringValue("response");
					if ("accepted".equals(result)) {
						sc.endThread();
						// Connects to the address and port the reply came from, which may differ
						// from the port the request was sent to.
						connector.connect(sp.spName, r.getAddress().getHostAddress(), r.getPort());
						return ConnectResponse.CONNECTED;
					} else if ("fialed".equals(result)) {
						sc.endThread();
						return ConnectResponse.FAILED;
					} else if ("refused".equals(result)) {
						sc.endThread();
						return ConnectResponse.REFUSED;
					}
				}
			} catch (SocketException e) {
				e.printStackTrace();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Lets the helper skip its later sends on the error and unknown-reply paths; it takes
			// effect only when its current sleep ends.
			if(sc != null){
				sc.endThread();
			}

    		return ConnectResponse.FAILED;
		}else{//老协议的连接服务
			SRTDEBCData sdd = new SRTDEBCData();
			sdd.addValue("command", "CONREQ");
			sdd.addValue("client", clientName);
			sdd.addValue("service", service.getServiceName());
			String s = sdd.toString();
			
			SRTDEUDPConnector connector = new SRTDEUDPConnector();
			service.setConnector(connector);
			DatagramSocket socket = connector.getSocket();
			OldSendConnectToSp sc = null;
			try {
				socket.setSoTimeout(0);//不给超时时间
				byte[] b = s.getBytes();
				DatagramPacket dp = new DatagramPacket(b, b.length,
						InetAddress.getByName(sp.spDesc), server.LanTargets.port(1980));
				sc = new OldSendConnectToSp(socket, dp, timeout);
				b = new byte[512];
				DatagramPacket r = new DatagramPacket(b, b.length); 
				socket.receive(r);
				SRTDEBCData s1 = new SRTDEBCData(r.getData(), r.getLength());
				String result = s1.getStringValue("response");
				SKYLog.i("connect SRTDEService " + "name : " + service.getServiceName() + " result : " + result);
				if ("accepted".equals(result)) {
					sc.endThread();
					connector.connect(sp.spName, r.getAddress().getHostAddress(), r.getPort());
					return ConnectResponse.CONNECTED;
				} else if ("fialed".equals(result)) {
					sc.endThread();
					return ConnectResponse.FAILED;
				} else if ("refused".equals(result)) {
					sc.endThread();
					return ConnectResponse.REFUSED;
				}
			} catch (SocketException e) {
				e.printStackTrace();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(sc != null){
				sc.endThread();
			}

			return ConnectResponse.FAILED;
		}
	}
	
    /**
     * Helper for the new-format connect: send, wait RESEND_TIME, resend, wait timeout, then post
     * two failure replies to the waiting socket so connectService returns FAILED. A send error
     * closes the shared socket, which also ends the caller's receive.
     */
    public class NewSendConnectToSp implements Runnable{
    	private long timeout;
    	private DatagramPacket senddp;
    	private DatagramSocket toSendSocket;
    	/**
    	 * Checked only between steps, so endThread never cuts a sleep short; it only skips the
    	 * steps after it.
    	 */
    	private boolean isend = false;
    	private Thread currentThread;
    	
    	public NewSendConnectToSp(DatagramSocket socket, DatagramPacket dp, long timeout) {
    		toSendSocket = socket;
    		senddp = dp;
    		this.timeout = timeout;
    		currentThread = new Thread(this);
    		currentThread.start();
    	}
    	
    	@Override
		public void run() {
    		if(!isend){//未结束 继续
    			try {
        			toSendSocket.send(senddp);
        			Thread.sleep(RESEND_TIME);
    			} catch (IOException e) {
    				e.printStackTrace();
    				toSendSocket.close();
        			return;
    			}catch (InterruptedException e) {
					e.printStackTrace();
				}
    		}
    		
    		if(!isend){//没有等到回馈 再次发送 并等待timeout
    			try {
        			toSendSocket.send(senddp);
        			Thread.sleep(timeout);
    			} catch (IOException e) {
    				e.printStackTrace();
    				toSendSocket.close();
        			return;
    			}catch (InterruptedException e) {
					e.printStackTrace();
				}
    		}
    		
    		if(!isend){//若还没有收到回馈 则发送 连接失败
    			SRTDEData sddr = new SRTDEData();
    			sddr.addValue("type", "connect");
    			sddr.addValue("cmd", "CONNECTSP");
    			SRTDEData r = new SRTDEData();
    			r.addValue("response", "fialed");
    			sddr.addValue("param", r.toString());
    			
    			DatagramSocket socket = null;
    			try {
					socket = new DatagramSocket();
					
					byte[] b = sddr.toByteArray();
					DatagramPacket dp = new DatagramPacket(b, b.length, toSendSocket.getLocalSocketAddress());
					socket.send(dp);
					socket.send(dp);
				} catch (SocketException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}finally{
					if(socket != null)
						socket.close();
				}
    		}
		}

    	public void endThread(){
    		isend = true;
    	}
    }
	
	/**
	 * Same timeline as NewSendConnectToSp, but the failure reply is a flat old-format message, and
	 * a send error ends the thread without closing the shared socket.
	 */
	public class OldSendConnectToSp implements Runnable{
    	private long timeout;
    	private DatagramPacket senddp;
    	private DatagramSocket toSendSocket;
    	private boolean isend = false;
    	private Thread currentThread;
    	
    	public OldSendConnectToSp(DatagramSocket socket, DatagramPacket dp, long timeout) {
    		toSendSocket = socket;
    		senddp = dp;
    		this.timeout = timeout;
    		currentThread = new Thread(this);
    		currentThread.start();
    	}
    	
    	@Override
		public void run() {
    		
    		DatagramSocket socket = null;//用于发送老协议的包
    		try {
    			if(!isend){//未结束 继续
        			toSendSocket.send(senddp);
        			Thread.sleep(RESEND_TIME);
    			}
    			
        		if(!isend){//没有等到回馈 再次发送 并等待timeout
        			toSendSocket.send(senddp);
        			Thread.sleep(timeout);
        		}
        		
        		if(!isend){//若还没有收到回馈 则发送 连接失败
        			SRTDEBCData sdd = new SRTDEBCData();
        			sdd.addValue("response", "fialed");
    					
    				socket = new DatagramSocket();
    				byte[] b = sdd.toByteArray();
    				DatagramPacket dp = new DatagramPacket(b, b.length, toSendSocket.getLocalSocketAddress());
    				socket.send(dp);
    				socket.send(dp);
        		}
			} catch (IOException e) {
				e.printStackTrace();
			}catch (InterruptedException e) {
				e.printStackTrace();
			}finally{
				if(socket != null)
					socket.close();
			}
		}

    	public void endThread(){
    		isend = true;
    	}
    }
    
}
