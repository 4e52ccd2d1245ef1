/*
 * Coordinates device provisioning and command sending. init stores the context and network names,
 * registers the master groups and starts PollTask on the handler. start sets the receiver and the
 * countdown, starts smartLink from h.a() and, when both ssid and bssid are given, an
 * EsptouchAsyncTask; stop cancels polling and the link. handleData and handleTimings turn payloads
 * or duration lists into buffers sent through WifiDeviceService.sendCommand. The package-private
 * fields are shared with PollTask, EsptouchAsyncTask and the listeners.
 */
package com.priderio.core;

import android.content.Context;
import android.os.Handler;

import com.b.e.packet.PacketParser;
import com.b.e.registry.SlaveRegistry;
import com.b.session.Session;
import com.espressif.iot.esptouch.c_2;
import com.example.smartlinklib.h;
import com.priderio.callback.CommandCodes;
import com.priderio.callback.DataReceiver;
import com.priderio.codec.PacketEncoder;
import com.priderio.codec.TaskConfig;
import com.priderio.codec.TimingCodec;

import unnamed.WifiDeviceService;

import java.util.ArrayList;

public class SmartConfigManager {
   private static SmartConfigManager instance = null;
   Context context;
   private WifiDeviceService helper;
   h smartLink;
   private String bssid;
   private String ssid;
   private TaskConfig taskConfig = null;
   private Session sender = null;
   DataReceiver dataReceiver = null;
   int expectedCount = 100;
   /**
    * -1 means idle, a value above 0 counts the ticks left, and 0 makes PollTask deliver on its
    * next tick.
    */
   int countdown = -1;
   /**
    * Created during construction, so it binds to the Looper of the thread that first calls
    * getInstance.
    */
   Handler handler = new Handler();
   Runnable pollTask = new PollTask(this);
   private TimingCodec encoder = null;
   private h.a_2 linkListener = new EmptyLinkListener(this);
   h.a_2 silentListener = new SilentLinkListener(this);
   c_2 resultListener = new ResultListener(this);
   com.espressif.iot.esptouch.e esptouchTask = null;
   public static synchronized SmartConfigManager getInstance() {
      if(instance == null) {
         instance = new SmartConfigManager();
      }

      return instance;
   }
   /**
    * Packs content through PacketEncoder and sends the result as command 1.
    */
   private boolean sendEncoded(DeviceInfo out, byte[] content, int repeat) {
      byte[] buffer = new PacketEncoder().encode(content, repeat);
      return this.helper.sendCommand(out, 1, buffer);
   }

   public void init(Context ctx, ArrayList groups, String ssid, String bssid) {
      this.context = ctx;
      SlaveRegistry.setMasterList(groups);
      this.helper = new WifiDeviceService(this.context);
      this.ssid = ssid;
      this.bssid = bssid;
      this.taskConfig = new TaskConfig(this.ssid);
      this.sender = new Session(this.ssid, this.bssid);
      this.handler.removeCallbacks(this.pollTask);
      this.handler.postDelayed(this.pollTask, 1000L);
   }

   /**
    * The steps inside the try run in order; if any throws, the rest are skipped and countdown
    * keeps its previous value, so starting from -1 nothing is delivered.
    */
   public void start(String ssid, String bssid, String pwd, int timeout, int expected, DataReceiver cb) {
      this.dataReceiver = cb;
      this.expectedCount = expected;
      this.handler.removeCallbacks(this.pollTask);
      this.handler.postDelayed(this.pollTask, 1000L);

      try {
         this.smartLink = h.a();
         this.smartLink.a(ssid, pwd, this.context);
         this.smartLink.a(this.linkListener);
         SlaveRegistry.setAllowedTypes(new int[]{CommandCodes.MODE_INIT, CommandCodes.MODE_SYNC});
         this.countdown = timeout;
      } catch (Exception e) {
         ;
      }

      if(ssid != null && bssid != null) {
         try {
            // Passes "NO" as the hidden flag and "5" as the Esptouch result count.
            new EsptouchAsyncTask(this).execute(new String[]{ssid, bssid, pwd, "NO", "5"});
         } catch (Exception e) {
            ;
         }
      }

   }

   /**
    * Returns false for null content or for types other than 1 and 2.
    */
   public boolean handleData(DeviceInfo out, int type, byte[] content, int repeat) {
      boolean result = false;
      if(content != null) {
         PacketParser parser = new PacketParser();
         if(parser.parseChecked(content)) {
            // A checked packet is rewritten as a zero byte, the 32-bit sequence in little-endian
            // order, and the payload after its first 16 bytes, so a 40-byte payload gives a
            // 29-byte buffer. The parser's version then replaces type.
            byte[] buffer = new byte[5 + parser.payload.length - 16];
            buffer[0] = 0;
            buffer[1] = (byte)(parser.sequence & 255);
            buffer[2] = (byte)(parser.sequence >> 8 & 255);
            buffer[3] = (byte)(parser.sequence >> 16 & 255);
            buffer[4] = (byte)(parser.sequence >> 24 & 255);
            content = buffer;
            System.arraycopy(parser.payload, 16, buffer, 5, parser.payload.length - 16);
            type = parser.version;
         } else {
            parser.escape(content);
         }

         // Type 1 goes through PacketEncoder as command 1, and type 2 is sent unchanged as command
         // 3.
         if(type == 1) {
            result = this.sendEncoded(out, content, repeat);
         } else if(type == 2) {
            result = this.helper.sendCommand(out, 3, content);
         }
      }

      return result;
   }

   /**
    * Null timings produce null bytes, so handleData returns false.
    */
   public boolean handleTimings(DeviceInfo out, int type, int[] timings, int repeat) {
      if(this.encoder == null) {
         this.encoder = new TimingCodec();
      }

      byte[] bytes = this.encoder.encodeTimings(timings, repeat);
      return this.handleData(out, type, bytes, repeat);
   }

   /**
    * Exceptions from smartLink.b() are swallowed, including the NullPointerException raised when
    * start has not yet set smartLink.
    */
   public void stop() {
      this.countdown = -1;
      this.handler.removeCallbacks(this.pollTask);
      SlaveRegistry.resetAllowedTypes();

      try {
         this.smartLink.b();
      } catch (Exception e) {
         ;
      }

   }
}
