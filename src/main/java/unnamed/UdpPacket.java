/*
 * Reads one datagram laid out as 'UDP:><', seven little-endian fields and a payload. parse first
 * requires the word sum of the first len bytes to be 0xFFFF, then checks the header and a length
 * of at least 23, fills the fields from bytes 6 to 21, and copies bytes 22 up to len as payload,
 * so the payload has at least one byte. Any failed check returns false.
 */
package unnamed;

public class UdpPacket {

    public byte[] header =  {'U','D','P',':','>','<'};
    /**2 版本*/
    public short version;
    /**2 消息类型*/
    public short messageType;
    /**4 消息序号*/
    public int sequence;

    public short groupId;
    /**数据长度*/
    public short lengthField;
    /**2 功能选项*/
    public short flagBits;
    /**2 状态*/
    public short status;
    public byte[] payload;

    /**
     * Sums the bytes as little-endian 16-bit words, adding a lone last byte when len is odd, and
     * keeps the low 16 bits without folding carries: 0x01, 0x02, 0x03 give 0x0201 + 0x03 = 0x0204.
     */
    private short checksum(byte[] buf, int len) {
        int i;
        long sum = 0;
        for (i = 0; i < len - 1; i += 2) {
            sum += (buf[i]&0xff);
            sum += ((buf[i + 1]&0xff) << 8);
        }
        if (len % 2 != 0) {
            sum += (buf[len - 1]&0xff);
        }
        return (short) sum;
    }

    public boolean parse(final byte[] buffer, int len){
        int dx = 0;

        // A sum of 0xFFFF casts to the short -1.
        if (-1 != checksum(buffer, len)) {
            return false;
        }
        if (buffer[dx] != 'U')	return false;
        dx += 1;
        if (buffer[dx] != 'D')	return false;
        dx += 1;
        if (buffer[dx] != 'P')	return false;
        dx += 1;
        if (buffer[dx] != ':')	return false;
        dx += 1;
        if (buffer[dx] != '>')	return false;
        dx += 1;
        if (buffer[dx] != '<')	return false;
        dx += 1;

        if (len < 23) return  false;
        version = (short) (buffer[dx]&0xff);
        dx += 1;
        version |= ((buffer[dx]&0xff) << 8);
        dx += 1;

        messageType = (short) (buffer[dx]&0xff);
        dx += 1;
        messageType |= ((buffer[dx]&0xff) << 8);
        dx += 1;

        sequence = (buffer[dx]&0xff);
        dx += 1;
        sequence |= ((buffer[dx]&0xff) << 8);
        dx += 1;
        sequence |= ((buffer[dx]&0xff) << 16);
        dx += 1;
        // The top byte lands in the sign bit, so sequences from 0x80000000 up read as negative
        // ints.
        sequence |= ((buffer[dx]&0xff) << 24);
        dx += 1;

        groupId = (short) (buffer[dx]&0xff);
        dx += 1;
        groupId |= ((buffer[dx]&0xff) << 8);
        dx += 1;

        lengthField = (short) (buffer[dx]&0xff);
        dx += 1;
        lengthField |= ((buffer[dx]&0xff) << 8);
        dx += 1;

        flagBits = (short) (buffer[dx]&0xff);
        dx += 1;
        flagBits |= ((buffer[dx]&0xff) << 8);
        dx += 1;

        status = (short) (buffer[dx]&0xff);
        dx += 1;
        status |= ((buffer[dx]&0xff) << 8);
        dx += 1;

        int cnt = len - dx;
        payload = new byte[cnt];
        System.arraycopy(buffer, dx, payload, 0, payload.length);
        return true;
    }
}
