/*
 * Encodes and decodes the frame format used with the devices. buildFrame lays out a start mark,
 * header counts, three 12-byte addresses, a code byte and a payload, and parseFrame checks the
 * same markers and splits a received buffer back into a Packet. decodeSlaves reads the device list
 * carried in a payload, choosing the plain or the "KW"-prefixed extended layout. getDeviceId12
 * supplies the local address placed first in every built frame. Multi-byte fields are
 * little-endian, low byte first.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.priderio.core.DeviceInfo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;

/**
 * MProtocol协议编解码
 *
 * 提供协议编解码功能.
 * 注意：字节序问题. 多字节或短整型在解析时，注意数据高低位.
 */
public class MProtocolCodec {
    /**
     * Used only by buildFrame's error log; the decoders log under a separate tag.
     */
    private String logTag = "MProtocol";
    /**
     * Read by getDeviceId12 to reach ANDROID_ID through the content resolver.
     */
    private Context context;

    public MProtocolCodec(Context context){
        this.context = context;
    }
    /**
     * 解析设备列表
     *
     * @param payload 待解析的数据，以"KW"开头时按扩展协议解析，否则按标准协议解析.
     * */
    public static DeviceInfo[] decodeSlaves(Context ctx, byte[] payload) {
        DeviceInfo[] slaves = null;
        if(payload.length <3)  return null;
        //判断是标准协议解析还是扩展协议解析
        if((payload[0] == 'K') && (payload[1] == 'W'))
            slaves = decodeSlavesExtended(ctx,payload);
        else
            slaves = decodeSlavesPlain(ctx,payload);
        return slaves;
    }

    /**
     * 解析设备列表(标准协议)
     */
    public static  DeviceInfo[]   decodeSlavesPlain(Context ctx, byte[] payload) {
        try {
            int dx = 0;
            int i = 0, j = 0;
            // Read unsigned, so 0xFF means 255 devices.
            int cnt = payload[dx] & 0xff;
            dx += 1;
            if (cnt == 0) return null;
            DeviceInfo[] devs = new DeviceInfo[cnt];

            for (i = 0; i < cnt; i++) {
                devs[i] = new DeviceInfo();

                byte[] id = new byte[12];// byte 默认初始化为 0；
                System.arraycopy(payload, dx, id, 0, 12);//12 字节ID
                dx += 12;
                // Built with the platform default charset; zero bytes in the ID stay in the string
                // as NUL characters.
                devs[i].setSlaveID(new String(id));
                //A)版本(1 字节 BYTE)
                devs[i].setVersion(payload[dx]);
                dx += 1;
                //B)设备类型(1 字节 BYTE)
                devs[i].setType(payload[dx]);
                dx += 1;
                //C)功能(2 字节 WORD)
                devs[i].setFunction( (payload[dx]&0xff) + ((payload[dx + 1]&0xff) << 8));
                dx += 2;
                //D)状态(2 字节 WORD)
                devs[i].setStatus( (payload[dx]&0xff) + ((payload[dx + 1]&0xff) << 8) );
                dx += 2;
                //E)状态段的长度(1 字节 BYTE)
                int statelen = payload[dx] &0xff;
                dx += 1;
                if (statelen < 0) return null;
                byte[] val = new byte[statelen];
                for (j = 0; j < statelen; j++) {
                    val[j] = payload[dx++];
                }
                devs[i].setStatusValue(val.clone());
                //F)设备名称的长度(1 字节 BYTE)
                int namelen = payload[dx] &0xff;
                dx += 1;
                //G)设备名称
                devs[i].setName(new String(payload, dx, namelen));
                dx += namelen;
            }

            return devs;
        } catch (Exception e) {
            Log.d("vz", "MProtocol:Decode:" + e.toString());
            return null;
        }
    }

    /**
     * 解析设备列表(扩展协议)
     */
    public static  DeviceInfo[]   decodeSlavesExtended(Context ctx,byte[] payload) {
        try {
            int dx = 2 + 1;
            int i = 0, j = 0;
            int cnt = payload[dx]&0xff;
            dx += 1;
            if (cnt == 0) return null;
            DeviceInfo[] devs = new DeviceInfo[cnt];

            for (i = 0; i < cnt; i++) {
                devs[i] = new DeviceInfo();

                byte[] id = new byte[12];// byte 默认初始化为 0；
                System.arraycopy(payload, dx, id, 0, 12);//12 字节ID
                dx += 12;
                devs[i].setSlaveID(new String(id));
                //A)版本(2 字节 WORD)
                devs[i].setVersion((payload[dx]&0xff) + ((payload[dx + 1]&0xff) << 8));
                dx += 2;
                //B)设备类型(2 字节 WORD)
                devs[i].setType((payload[dx]&0xff) + ((payload[dx + 1]&0xff) << 8));
                dx += 2;
                devs[i].setManufacturer( (payload[dx]&0xff) + ((payload[dx + 1]&0xff) << 8));
                dx += 2;
                devs[i].setManufacturerDeviceType( (payload[dx]&0xff) + ((payload[dx + 1]&0xff) << 8));
                dx += 2;
                devs[i].setManufacturerDeviceModel( (payload[dx]&0xff) + ((payload[dx + 1]&0xff) << 8));
                dx += 2;
                devs[i].setRouterDepth( (payload[dx]&0xff) + ((payload[dx + 1]&0xff) << 8));
                dx += 2;

                devs[i].setFunction( (payload[dx]&0xff) + ((payload[dx + 1]&0xff) << 8));
                dx += 2;
                devs[i].setStatus( (payload[dx]&0xff) + ((payload[dx + 1]&0xff) << 8) );
                dx += 2;
                //E)状态段的长度(1 字节 BYTE)
                int statelen = payload[dx]&0xff;
                dx += 1;
                //状态段的长度判断
                if (statelen < 0) {
                    Log.d("vz", "statelen:" + statelen);
                    return null;
                }
                byte[] val = new byte[statelen];
                for (j = 0; j < statelen; j++) {
                    val[j] = payload[dx++];
                }
                devs[i].setStatusValue(val.clone());
                //F)设备名称的长度(1 字节 BYTE)
                int namelen = payload[dx]&0xff;
                dx += 1;
                //G)设备名称
                devs[i].setName(new String(payload, dx, namelen));
                dx += namelen;
            }

            return devs;
        } catch (Exception e) {
            Log.d("vz", "MProtocol:Decode:" + e.toString());
            return null;
        }
    }

    /**
     * 解析一帧MProtocol数据，返回地址列表、命令码和负载
     */
    Packet parseFrame(final byte[] data) {
        byte[] buffer = data;
        if (buffer.length < 53)	return null;
        if (buffer[0] != 'M')	return null;
        if (buffer[1] != ':')	return null;
        if (buffer[2] != '>')	return null;
        if (buffer[3] != '<')	return null;
        if (buffer[12] != '>')	return null;
        if (buffer[13] != '<')	return null;

        Packet pkt = new Packet();

        pkt.flags = buffer[4];
        pkt.countF = buffer[5];
        pkt.countG = buffer[6];
        pkt.countH = buffer[7];
        // Counts are signed bytes, so 0x80 and above read as negative and are rejected here.
        if (pkt.countF < 1)	return null;
        if (pkt.countG < 1)	return null;
        if (pkt.countH < 1)	return null;

        int cx = 14;
        int listlen = pkt.countF * 12;
        // Each Packet list holds 12 bytes, so a count of 2 or more fails this check, as does a
        // list running past the buffer.
        if (listlen > pkt.listF.length || cx + listlen > buffer.length)	return null;
        System.arraycopy(buffer, cx, pkt.listF, 0, listlen);
        cx += listlen;
        listlen = pkt.countG * 12;
        if (listlen > pkt.listG.length || cx + listlen > buffer.length)	return null;
        System.arraycopy(buffer, cx, pkt.listG, 0, listlen);
        cx += listlen;
        listlen = pkt.countH * 12;
        if (listlen > pkt.listH.length || cx + listlen > buffer.length)	return null;
        System.arraycopy(buffer, cx, pkt.listH, 0, listlen);
        cx += listlen;

        //分隔符、命令码及其后分隔符共5字节
        if (cx + 5 > buffer.length)	return null;
        if (buffer[cx] != '>')	return null;
        cx += 1;
        if (buffer[cx] != '<')	return null;
        cx += 1;

        pkt.code = buffer[cx];
        cx += 1;

        //跳过分隔符（不校验）
        cx += 2;

        // Everything after the code's trailing two bytes is payload; it can be empty but is never
        // null on success.
        listlen = buffer.length - cx;
        pkt.payload = new byte[listlen];
        System.arraycopy(buffer, cx, pkt.payload, 0, listlen);

        return pkt;
    }

    /**
     *  读取ANDROID CPU串号（可做为设备本地唯一编号）
     */
    public String readCpuSerial() {
        String str = "0000000000000000";
        Process pp = null;
        LineNumberReader input = null;
        try {
            pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);
            for(int i = 1; i < 100; i++) {
                String line = input.readLine();
                if (line != null)
                {
                    //查找到序列号所在行
                    if (line.indexOf("Serial") > -1) {
                        //提取序列号
                        str = line.substring(line.indexOf(":") + 1, line.length());
                        //去空格
                        str = str.trim();
                        break;
                    }
                } else {
                    //文件尾
                    break;
                }
            }
        }catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (pp != null) pp.destroy();
        }
        return str;
    }
    /**
     * 打包MProtocol帧数据
     */
    byte[] buildFrame(int code, byte[] payload, int type, byte[] slaveid, byte[] masterid) {
        try {
            byte ibuf[] = null;
            byte obuf[] = null;
            ArrayList<Byte> alist = new ArrayList<Byte>();

            byte[] master_id = null;	//主节点ID
            byte[] slave_id = null;		//目标设备（子节点）ID

            master_id = masterid;
            slave_id = slaveid;
            if ((master_id == null) || (slave_id == null))	return null;

            byte[] addr = getDeviceId12();	//本机12字节ID

            //StartMark
            ibuf = "M:><".getBytes();
            for (int i = 0; i < ibuf.length; i++)	alist.add(ibuf[i]);
            //Type CountF CountG CountH
            alist.add((byte) type);
            alist.add((byte) 1);
            alist.add((byte) 1);
            alist.add((byte) 1);
            //保留4字节
            alist.add((byte) 0);
            alist.add((byte) 0);
            alist.add((byte) 0);
            alist.add((byte) 0);
            //'><'
            alist.add((byte) '>');
            alist.add((byte) '<');
            //本机 addr 12
            ibuf = addr;
            for (int i = 0; i < ibuf.length; i++)	alist.add(ibuf[i]);
            //Target addr 12
            ibuf = slave_id;
            for (int i = 0; i < ibuf.length; i++)	alist.add(ibuf[i]);
            //Master addr 12
            ibuf = master_id;
            for (int i = 0; i < ibuf.length; i++)	alist.add(ibuf[i]);
            //'><'
            alist.add((byte) '>');
            alist.add((byte) '<');
            //Code 1
            alist.add((byte) code);
            //'><'
            alist.add((byte) '>');
            alist.add((byte) '<');
            //Payload
            ibuf = payload;
            for (int i = 0; i < ibuf.length; i++)	alist.add(ibuf[i]);

            obuf = new byte[alist.size()];
            for (int i = 0; i < obuf.length; i++)	obuf[i] = alist.get(i);
            return obuf.clone();
        }catch (Exception e){
            Log.d(logTag, e.toString());
            return null;
        }
    }

    /**
     * 读取ANDROID设备号
     * @return  12字节的设备唯一标识ID
     */
    public byte[] getDeviceId12() {
        byte[] src = null;
        byte[] outbuf = new byte[12];

        //选用ANDROID_ID作设备唯一标识码（不能保证100%数据唯一性）
        String androidId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        src = (androidId != null) ? androidId.getBytes() : null;
        if (src == null) {	//使用CPU串号
            src = readCpuSerial().getBytes();
        }
        if (src == null) {	//置0
            src = new byte[12];
        }
        //当编号长于12字节时截断
        int len = (src.length > outbuf.length)? outbuf.length : src.length;
        for (int i = 0; i < len; i++) {	//填充
            outbuf[i] = src[i];
        }
        while (len < outbuf.length) {	//补0
            outbuf[len] = 0;
            len += 1;
        }
        return outbuf;
    }
}
