/*
 * Plain message holders for device events: a finished search carries the found devices, a
 * disconnect carries the device and a manual flag, and a connect carries the device and its
 * ConnectResponse. Each class keeps its constructor arguments in public mutable fields and does no
 * checking.
 */
package com.obbetia.skyclientcenter.connect;

import com.obbetia.deservice.ConnectResponse;
import com.obbetia.deservice.Device;

import java.util.List;

public class DeviceEvent {

    /**
     * 用来传递设备搜索完成消息
     *
     */
    public static class SearchFinishResult {

        /**
         * The list is stored by reference, so later changes made by the sender are seen by every
         * receiver.
         */
        public List<Device> deviceList;

        public SearchFinishResult(List<Device> deviceList) {
            this.deviceList = deviceList;
        }
    }

    /**
     * 传递断开连接操作消息
     *
     */
    public static class DisconnectResult {

        public Device device; //连接中的设备对象
        public boolean isManual;

        public DisconnectResult(Device device, boolean isManual) {
            this.device = device;
            this.isManual = isManual;
        }

    }

    /**
     * 传递连接操作消息
     *
     */
    public static class ConnectResult {

        public Device device; //连接中的设备对象
        public ConnectResponse response;

        public ConnectResult(Device device, ConnectResponse response) {
            this.device = device;
            this.response = response;
        }

    }

}
