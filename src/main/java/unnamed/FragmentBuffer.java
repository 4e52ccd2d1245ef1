/*
 * Reassembles fragmented messages into three byte buffers used in rotation, each keyed by a
 * packet's messageType. accept takes one parsed UdpPacket at a time and returns the slot index
 * once the slot's byte count reaches its declared total, else -1; the caller then reads lengths
 * and buffers at that index. Opening a slot for a new id overwrites the oldest one, finished or
 * not.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public class FragmentBuffer {
    public static final int MAX_IN_ONEDATA_NUM = 3;
	public short ids[] = new short[MAX_IN_ONEDATA_NUM];
	public int lengths[] = new int[MAX_IN_ONEDATA_NUM];
	public int counts[] = new int[MAX_IN_ONEDATA_NUM];
	public byte buffers[][] = new byte[MAX_IN_ONEDATA_NUM][];
	private int nextSlot;
	private Context context;
	/**
	 * Per slot, entry k equals the slot's id once fragment index k has arrived; the size 100 caps
	 * the index.
	 */
	public short chunkIds[][];
	
	public FragmentBuffer(Context context) {
		nextSlot = 0;
		this.context = context;
		chunkIds = new short[MAX_IN_ONEDATA_NUM][100];
	}

	private int indexOfId(short msgType) {
		for (int i = 0; i < MAX_IN_ONEDATA_NUM; i++) {
			if (msgType == ids[i]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Here pkt.sequence serves as the message total, lengthField as fragment index, flagBits as
	 * stride and version as the byte count copied.
	 */
	public int accept(UdpPacket pkt) {
		if (pkt.sequence < 0 || pkt.lengthField < 0 || pkt.flagBits < 0
				|| pkt.version < 0 || pkt.lengthField >= chunkIds[0].length) {
			return -1;
		}

		int slot = indexOfId(pkt.messageType);
		if (-1 == slot) {
			int ls = (nextSlot - 1 + MAX_IN_ONEDATA_NUM) % MAX_IN_ONEDATA_NUM;
			if (lengths[ls] > counts[ls]) {
                Log.d("vz", "total:" + lengths[ls] + " I:" + counts[ls]);
			}

			buffers[nextSlot] = new byte[pkt.sequence];
			lengths[nextSlot] = pkt.sequence;
			counts[nextSlot] = 0;
			ids[nextSlot] = pkt.messageType;
			// Filling with messageType - 1 marks every index as not yet received for this id.
			for (int i = 0; i < chunkIds[nextSlot].length; i++)
				chunkIds[nextSlot][i] = (short) (pkt.messageType - 1);

			slot = nextSlot;
			nextSlot = (nextSlot + 1) % MAX_IN_ONEDATA_NUM;
		} else if (counts[slot] >= lengths[slot]) {
			return -1;
		}

		// A repeated fragment index is rejected, so a duplicate never counts twice.
		if (chunkIds[slot][pkt.lengthField] == pkt.messageType ) {
			return -1;
		}

		if (pkt.sequence!=lengths[slot]) {
			return -1;
		}

		// Long math keeps index times stride from overflowing. Example: total 800, stride 396
		// accepts indexes 0 and 1 with 396 bytes and index 2 with 8, as 2*396+8 = 800; the third
		// returns the slot.
		if ((long) pkt.lengthField * pkt.flagBits + pkt.version > buffers[slot].length
				|| pkt.payload == null || pkt.version > pkt.payload.length)
		{
			return -1;
		}
		
		chunkIds[slot][pkt.lengthField] = pkt.messageType;

		System.arraycopy(pkt.payload, 0, buffers[slot], pkt.lengthField * pkt.flagBits, pkt.version);
		counts[slot] += pkt.version;

		if (counts[slot] < lengths[slot]) {
			return -1;
		} else {
			return slot;
		}
	}

	

}
