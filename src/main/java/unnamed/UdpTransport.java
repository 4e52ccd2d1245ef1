/*
 * Splits outgoing bytes into checksummed UDP fragments, optionally behind a 40-byte SER header
 * with the device key, a handle and a function code, and sends them through a socket given by
 * configure. receive blocks for one datagram, passes it to a FragmentBuffer and sets replyReceived
 * when a completed 8-byte reply echoes the current sequence. The send methods poll that flag
 * between retries, so they see a reply only if receive runs at the same time.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class UdpTransport {
	// TODO key存储在安全的地方？可否直接存进apk里存在
	private String TAG = "ContosoUdpProtocol";
	/**
	 * Matches writeUdpHeaderAt: 6 marker, 2 sequence, 2 length, 4 total, 2 checksum, 2 index and 4
	 * control bytes.
	 */
	private final int headerSize = 22; // 包头在数据中字节数
	private final int chunkSize = 396; // 分片大小 实际内容部分的大小 发送 数据内容部分的大小 不含包头
	/**
	 * Raised once per built message, so all fragments share it and a reply must echo it.
	 */
	private short sequence = 0; // 序列号

	private DatagramSocket socket = null;
	private int localPort = 8500;   //android自己的端口号
	private int remotePort = 9500;	//设备端端口号
	private String targetAddress = "255.255.255.255";
	private byte[] receiveBuffer = new byte[1024]; // 真实接收buffer
	private int receivedLength = 0;
	private byte[] key = null; // SER包头中的用户信息，12 字节
	private boolean replyReceived = false; // 发送数据时 是否收到回应
	private boolean sendingRaw = false; // 直接发送数据时
	private boolean sendingEncrypted = false; // 带SER包头发送数据时

	private FragmentBuffer assembler;
	private Context context;
	DatagramPacket receivePacket = new DatagramPacket(receiveBuffer,
			receiveBuffer.length);

	public UdpTransport(Context cont) {
		context = cont;
		assembler = new FragmentBuffer(context);
		MProtocolCodec mProtocolCodec = new MProtocolCodec(context);
		// Cloned, so later changes to the codec's array leave headers alone; writeSerHeader reads
		// its first 12 bytes.
		key = mProtocolCodec.getDeviceId12().clone();
	}

	/***
	 * desc: SER的协议头 length: 往后多少字节
	 * 第1～3字节是：透传 第四个字节是：冒号‘：‘ 第5～6个字节是：‘》《’ 第7～8个字节是：长度 第9~20字节：用户信息，类似
	 * 192.168.2.9:5000 第21~32字节：handle 第33字节：0x02 第34字节，功能码
	 * 返回SER包头所占字节数
	 */
	private int writeSerHeader(byte[] data, int length, byte functionCode,
			byte[] handle) {
		// 包头标志
		final byte[] TRANS = { 0x53, 0x45, 0x52, 0x3A, 0x3E, 0x3C };
		// data must hold 40 bytes and handle at least 12, or arraycopy throws; bytes 34 to 39 keep
		// a new array's zeros.
		data[0] = TRANS[0];
		data[1] = TRANS[1];
		data[2] = TRANS[2];
		data[3] = TRANS[3];
		data[4] = TRANS[4];
		data[5] = TRANS[5];
		// 长度
		data[6] = (byte) (length & 0xFF);
		// Little-endian: 418 becomes 0xA2, 0x01.
		data[7] = (byte) (length >> 8);

		// 用户信息
		System.arraycopy(key, 0, data, 8, 12);

		// handle
		System.arraycopy(handle, 0, data, 20, 12);

		// Flag
		data[32] = (byte) 0x02;

		// 功能码等？
		data[33] = functionCode;

		// 其余字节留空，SER包头共占40字节
		return 40;
	}

	/***
	 * desc: UDP数据包 sequency:序列号 length:本分片数据内容的长度，不含包头
	 *  totalDataLength:总数据长度  index:本分片序列号
	 *  返回校验和在数据中的位置
	 */
	private int writeUdpHeaderAt(byte[] data, int ix, short sequence,
			int length, int totalDataLength, int index) {

		// "UDP:>" 表明是一个UDP包
		final byte[] TRANS = { 0x55, 0x44, 0x50, 0x3A, 0x3E };
		// Writes exactly 22 bytes from ix and returns ix + 14: 14 for a plain packet, 54 behind a
		// SER header.
		data[ix++] = TRANS[0];
		data[ix++] = TRANS[1];
		data[ix++] = TRANS[2];
		data[ix++] = TRANS[3];
		data[ix++] = TRANS[4];

		// 0x3c
		final byte stop = 0x3c;
		data[ix++] = stop;

		// 序列号
		data[ix++] = (byte) (sequence & 0xFF);
		data[ix++] = (byte) (sequence >> 8);

		// 本分片数据内容的长度，不含包头
		data[ix++] = (byte) (length & 0xFF);
		data[ix++] = (byte) (length >> 8);

		// 总数据内容的长度
		data[ix++] = (byte) (totalDataLength & 0xFF);
		data[ix++] = (byte) (totalDataLength >> 8);
		data[ix++] = (byte) (totalDataLength >> 16);
		data[ix++] = (byte) (totalDataLength >> 24);

		// 校验和，先占位
		final int checksumIndex = ix;
		// Left zero, so computeChecksum, run afterwards over this range, sums the field as zero.
		data[ix++] = 0x00;
		data[ix++] = 0x00;

		// 本分片序号？
		data[ix++] = (byte) (index & 0xFF);
		data[ix++] = (byte) (index >> 8);

		// 匙和控制位
		data[ix++] = (byte) 0x8c; // 1000 1100
		data[ix++] = 0x1; // 0000 0001
		data[ix++] = 0x00;
		data[ix++] = 0x00;

		return checksumIndex;
	}

	private int writeUdpHeader(byte[] data, short sequence, int length,
			int totalDataLength, int index) {
		// 数据从第零个开始追加
		return writeUdpHeaderAt(data, 0, sequence, length, totalDataLength,
				index);
	}

	/**
	 * Adds the range as little-endian 16-bit words, an odd last byte as a low byte, then inverts
	 * and keeps the low 16 bits without folding carries. Example: bytes 01 02 03 sum to 0x0204,
	 * giving 0xFDFB.
	 */
	private short computeChecksum(byte[] pkt, int start, int length) {
		long sum = 0;
		int i;
		for (i = 0; i < (length - 1); i += 2) {
			sum += (pkt[i + start] & 0xff) + ((pkt[i + 1 + start] & 0xff) << 8);
		}

		if (0 != (length % 2)) {
			sum += pkt[length - 1 + start] & 0xff;
		}
		sum = ~sum;
		return (short) sum;
	}

	private short checksumOf(byte[] udpPayload, int length) {
		return computeChecksum(udpPayload, 0, length);
	}

	private void sendDatagram(byte[] data) {
		if (null == data || data.length <= 0) {
			return;
		}

		try {
			InetAddress ip = InetAddress.getByName(server.LanTargets.host(targetAddress));
			DatagramPacket sendPacket = new DatagramPacket(data, data.length,
					ip, server.LanTargets.port(remotePort));
			this.socket.send(sendPacket);
		} catch (Exception z) {
			// Failures are logged and followed by a one-second pause, not rethrown, so the caller
			// goes on to the next fragment.
			Log.d(TAG, z.toString());
			z.printStackTrace();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private byte[][] buildEncryptedPackets(byte[] data, byte functionCode,
			byte[] handle) {
		int serPayloadLength = 40; // SER包头所占字节数
		int length = 0;
		int ix = 0;
		// 数据被分的片数是多少？
		int part = data.length / chunkSize;
		// Example: 800 bytes give part 2 and salt 8, so three packets: two of 458 bytes
		// (396+22+40) and one of 70.
		int salt = data.length % chunkSize;
		byte[][] result = null;
		if (salt != 0) {
			result = new byte[part + 1][];
		} else {
			result = new byte[part][];
		}

		// The compound assignment narrows to short, so the value wraps modulo 65536.
		sequence += ((Math.random() * 10000) + 1);
		for (int i = 0; i < part; i++) {
			result[i] = new byte[chunkSize + headerSize + serPayloadLength];
			length = chunkSize;
			ix = 0;
			ix += writeSerHeader(result[i], headerSize + length, functionCode,
					handle);
			ix = writeUdpHeaderAt(result[i], ix, sequence, length,
					data.length, i);
			// 62 is the 40-byte SER header plus the 22-byte UDP header.
			System.arraycopy(data, i * chunkSize, result[i], 62, chunkSize);
			// Starting at 40 leaves the SER header out of the checksum.
			short checksum = computeChecksum(result[i], serPayloadLength,
					headerSize + length);
			result[i][ix++] = (byte) (checksum & 0xFF);
			result[i][ix++] = (byte) (checksum >> 8);
		}

		if (salt != 0) {
			length = salt;
			result[part] = new byte[headerSize + length + serPayloadLength];
			int header = headerSize + length;
			ix = 0;
			ix += writeSerHeader(result[part], header, functionCode, handle);
			ix = writeUdpHeaderAt(result[part], ix, sequence, length,
					data.length, part);
			// data.length - length equals part * chunkSize, the first byte not yet sent.
			System.arraycopy(data, data.length - length, result[part], 62,
					length);
			short checksum = computeChecksum(result[part], serPayloadLength,
					headerSize + length);
			result[part][ix++] = (byte) (checksum & 0xFF);
			result[part][ix++] = (byte) (checksum >> 8);
		}

		return result;
	}

	private byte[][] buildPlainPackets(byte[] data) {
		// 宽带数据被分成若干片
		int part = data.length / chunkSize;// 分多少片，整数
		int salt = data.length % chunkSize; // 是否有余数
		byte[][] result = null;
		if (salt != 0) {
			result = new byte[part + 1][];
		} else {
			result = new byte[part][];
		}

		sequence += ((Math.random() * 10000) + 1);

		int length = 0;
		int ix = 0;

		for (int i = 0; i < part; i++) {
			// Plain packets are 418 bytes, the last 22 plus the remainder, with the checksum at
			// offset 14.
			result[i] = new byte[chunkSize + headerSize];
			length = chunkSize;
			ix = 0;
			ix += writeUdpHeader(result[i], sequence, length,
					data.length, i);
			System.arraycopy(data, i * chunkSize, result[i], headerSize,
					chunkSize);
			short checksum = checksumOf(result[i], headerSize + length);
			result[i][ix++] = (byte) (checksum & 0xFF);
			result[i][ix++] = (byte) (checksum >> 8);
		}

		if (salt != 0) {
			length = salt;
			result[part] = new byte[headerSize + length];
			int header = headerSize + length;
			ix = 0;
			ix += writeUdpHeader(result[part], sequence, length,
					data.length, part);
			System.arraycopy(data, data.length - length, result[part],
					headerSize, length);
			short checksum = checksumOf(result[part], header);
			result[part][ix++] = (byte) (checksum & 0xFF);
			result[part][ix++] = (byte) (checksum >> 8);
		}

		return result;
	}

	/**
	 * Needed before sending or receiving: with socket null, sends return false and receive returns
	 * null.
	 */
	public void configure(DatagramSocket socket, String targetAddr, int localPort,
			int remotePort) {
		this.targetAddress = targetAddr;
		this.localPort = localPort;
		this.remotePort = remotePort;
		this.socket = socket;
	}

	public boolean send(byte[] data) {
		return sendWithRetry(data, 3);
	}

	public boolean sendEncrypted(byte[] data, byte functionCode, byte[] handle) {
		return sendEncryptedWithRetry(data, functionCode, handle, 3);
	}

	public boolean sendEncryptedWithRetry(byte[] data, byte functionCode,
			byte[] handle, int times) {
		// A second encrypted send during a running one returns false at once; plain sends have
		// their own flag.
		if (sendingEncrypted || null == this.socket || handle == null
				|| data == null || data.length <= 0) {
			return false;
		}

		sendingEncrypted = true;
		boolean suc = false;
		byte[][] packages = this.buildEncryptedPackets(data, functionCode,
				handle);

		replyReceived = false;
		// With times 0 fragments go out once without waiting and the result is replyReceived right
		// after; negative times sends nothing.
		if (times == 0) {
			for (int i = 0; i < packages.length; i++) {
				this.sendDatagram(packages[i]);
			}
		} else {

			while (times-- > 0 && !replyReceived) {
				for (int i = 0; i < packages.length; i++) {
					this.sendDatagram(packages[i]);
				}

				// Each round resends all fragments, then polls 20 times at 10 ms, about 200 ms;
				// clearing the flag first means only a reply seen in this wait ends the loop.
				int round = 20;
				replyReceived = false;
				while (round-- > 0 && !replyReceived) {
					try {
						Thread.sleep(10);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} // if times > 0

		sendingEncrypted = false;
		suc = replyReceived;

		return suc;
	}

	public boolean sendWithRetry(byte[] data, int times) {
		if (sendingRaw || null == this.socket || data == null || data.length <= 0) {
			return false;
		}

		sendingRaw = true;
		boolean suc = false;
		byte[][] packages = this.buildPlainPackets(data);

		replyReceived = false;
		if (times == 0) {
			for (int i = 0; i < packages.length; i++) {
				this.sendDatagram(packages[i]);
			}
		} else {

			while (times-- > 0 && !replyReceived) {
				for (int i = 0; i < packages.length; i++) {
					this.sendDatagram(packages[i]);
				}

				// Plain sends wait half as long: 10 polls.
				int round = 10;
				replyReceived = false;
				while (round-- > 0 && !replyReceived) {
					try {
						Thread.sleep(10);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} // if times > 0

		sendingRaw = false;
		suc = replyReceived;

		return suc;
	}

	public byte[] receive() {
		byte[] payload = null;
		if (null == this.socket) {
			return payload;
		}

		try {
			// A fresh packet each call ties getSenderAddress and getSenderPort to the last
			// datagram.
			receivePacket = new DatagramPacket(receiveBuffer,
					receiveBuffer.length);
			// Blocks until a datagram arrives.
			this.socket.setSoTimeout(0); // 0超时代表不设置，阻塞等
			this.socket.receive(receivePacket);

			// TODO验证 receivePacket.length是否足够大？
			receivedLength = receivePacket.getLength();
			if (receivedLength >= 0)
			{
				UdpPacket foo = new UdpPacket();
				boolean accepted = foo.parse(receiveBuffer, receivedLength);
				if (accepted) {
					// -1 means a rejected fragment or an unfinished message; only a finished one
					// yields data.
					int slot = assembler.accept(foo);
					if (-1 != slot) {
						// 收到 "reply:" 加当前序列号，表示对方已应答
						if (assembler.lengths[slot] == 8
								&& assembler.buffers[slot][0] == 'r'
								&& assembler.buffers[slot][1] == 'e'
								&& assembler.buffers[slot][2] == 'p'
								&& assembler.buffers[slot][3] == 'l'
								&& assembler.buffers[slot][4] == 'y'
								&& assembler.buffers[slot][5] == ':'
								&& ((short) ((assembler.buffers[slot][6]&0xFF)
										+ ((assembler.buffers[slot][7]&0xFF) << 8))) == sequence) {
							// Reached only for an 8-byte message whose last two bytes,
							// little-endian, equal sequence; 0x1234 arrives as 0x34, 0x12.
							this.replyReceived = true;
						}
						// The assembler's own array, not a copy; a reused slot gets a new array.
						payload = assembler.buffers[slot];
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including a closed socket, is logged and gives null.
			Log.d(TAG, e.toString());
		}

		return payload;
	}

    public String getSenderAddress() {

		// Needs a datagram from receive first; a packet built without an address returns null from
		// getAddress. InetAddress.toString gives host name, slash, literal address, so the part
		// after the slash is used.
		String address = "192.168.0.1";
		InetAddress inettt = receivePacket.getAddress();
		String fff = receivePacket.getAddress().toString();
		String[] arr = fff.split("/");
		if (arr.length == 1) {
			address = arr[0];
		} else if (arr.length == 2) {
			address = arr[1];// 192.168.0.1/192.168.0.104;
		}

		return address;
	}

	public int getSenderPort() {
		// -1 until a datagram is received, as DatagramPacket gives for an unset port.
		return receivePacket.getPort();
	}

}
