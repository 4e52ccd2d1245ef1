/*
 * Fields of one frame from parseFrame: flags, three 12-byte address lists with counts, code,
 * payload.
 */
package unnamed;

public class Packet {
    public byte flags;
    public byte[] listF = new byte[12];
    public byte countF;
    public byte[] listH = new byte[12];
    public byte countH;
    public byte[] listG = new byte[12];
    public byte countG;
    public byte code;
    public byte[] payload;
}
