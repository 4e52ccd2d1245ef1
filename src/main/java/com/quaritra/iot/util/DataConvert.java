/*
 * Converts 16-bit sample arrays to and from Base64 strings of signed run bytes, little-endian byte
 * frames (whole or split into numbered packets), scaled int arrays and hex strings. In the run
 * encoding, a change of byte sign separates one value from the next, and FACTOR (1/16) links that
 * scale to the raw values.
 */
package com.quaritra.iot.util;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 数据换转代码
 */
public class DataConvert {

/**
 * Equals 1/16: in Spirt2Raw, d*16*FACTOR gives back d, and normal2Spirt uses it to divide each
 * input by 16.
 */
public static final double FACTOR = 0.0625;

/**
 * 0.0625为校正因子
 */
	public static final short[] Spirt2Raw(String s){
		// Each outer pass sums one run of same-sign nonzero bytes into a value and skips zero
		// bytes, so bytes 05 03 FE give {8, 126}.
		List<Short> dtl = new LinkedList<Short>();
		ByteBuffer bb = ByteBuffer.wrap(Base64.decode(s, Base64.DEFAULT));
		while(bb.hasRemaining()){
			int d = 0 , l = -1;
			do{
				byte b = bb.get();
				
				if(b == 0)
					continue;
				
				if(l == -1)
					l = ( (b>0)? 0: 1) ;//0代表强度大，1代表宽度大
				
				if((b > 0 && l == 1) || (b < 0 && l == 0)){
					//载波不一致也不会生成后续数据
					bb.position(bb.position()-1); //最后要回退一个，不然信息丢失
					break;
				}else{
					// A negative byte counts as b+128, so -1 adds 127.
					d = d + b + ((l==0)?0:128);
				}
				
			}while(bb.hasRemaining());
			// 16*FACTOR is 1, so d is stored unchanged; a tail made only of zero bytes still adds
			// a 0.
			dtl.add((short)( (d * 16 * FACTOR)));
		}
		short[] r = new short[dtl.size()];
		int i = 0;
		for(short l: dtl){
			r[i++] = l;
		}
		
		return r;
	}

	public static final int[] Spirt2RawNormal(String s){
		List<Integer> dtl = new LinkedList<Integer>();
		ByteBuffer bb = ByteBuffer.wrap(Base64.decode(s, Base64.DEFAULT));
		while(bb.hasRemaining()){
			int d = 0 , l = -1;
			do{
				byte b = bb.get();
				
				if(b == 0)
					continue;
				
				if(l == -1)
					l = ( (b>0)? 0: 1) ;//0代表强度大，1代表宽度大
				
				if((b > 0 && l == 1) || (b < 0 && l == 0)){
					//载波不一致也不会生成后续数据
					bb.position(bb.position()-1); //最后要回退一个，不然信息丢失
					break;
				}else{
					d = d + b + ((l==0)?0:128);
				}
				
			}while(bb.hasRemaining());
			// Scaled by 16 more than Spirt2Raw: a run summing to 250 yields 4000.
			dtl.add( (int)( (d * 16 * 16 * FACTOR)) );
		}
		int[] r = new int[dtl.size()];
		int i = 0;
		for(int l: dtl){
			r[i++] = l;
		}
		
		return r;
	}
	
	
	public static byte[] toLH(short n) {
		byte[] b = new byte[2];
		b[0] = (byte) (n & 0xff);
		b[1] = (byte) (n >> 8 & 0xff);
		return b;
	}

	/**
	 * 按高地位转换
	 */
	public static byte[] toHH(short n) {
		byte[] b = new byte[2];
		b[1] = (byte) (n & 0xff);
		b[0] = (byte) (n >> 8 & 0xff);
		return b;
	}

	/**
	 * Always writes little-endian through toLH, whatever byte order the buffer is set to.
	 */
	private static void bufferPut(ByteBuffer buffer, short from) {
		buffer.put(toLH(from));
	}
	
	private static void bufferPut(ByteBuffer buffer, short[] from) {
		for (short s : from) {
			bufferPut(buffer, s);
		}
	}

	static void bufferPut(ByteBuffer buffer, short[] from, int offset, int length) {
		for (int i = 0; i < length; i++) {
			bufferPut(buffer, from[i + offset]);
		}
	}
	
	public static byte [] WIFIDataConvert(Object array){
		byte [] mArray = null;
		if(!array.getClass().equals(short[].class)){
			return null;
		}
		short[] data = (short[])array;
		// Writes three header shorts (0, count+1, 30) and then the samples, all little-endian; the
		// method returns null unless given a short[]. Ten samples give 26 bytes.
		ByteBuffer byteBuffer = ByteBuffer.allocate((3+data.length)*2);
		bufferPut(byteBuffer, (short)0);
		bufferPut(byteBuffer, (short)(data.length + 1));
		bufferPut(byteBuffer, (short)30);
		bufferPut(byteBuffer, data);
		mArray = byteBuffer.array();
		return mArray;
	}

	/**
	 * Each WIFIIRConvert call takes the next value, and only its low 8 bits reach the packets.
	 */
	static int packIndex = 0; //用于多次发射重复时的识别

	public static Iterable<byte []> WIFIIRConvert(Object array, final byte max){
		Iterable<byte []> mArray = null;
		if(!array.getClass().equals(short[].class)){
			return null;
		}
		final short[] data = (short[])array;
		final int size = data.length;
        // max is read unsigned; a max of 0 makes iterator() throw ArithmeticException from the
        // division in its field initializers.
        final int max1 = max & 0xff;
		final int pack = ++packIndex;
		mArray = new Iterable<byte []>(){
			@Override
			public Iterator<byte[]> iterator() {
				// With 250 samples and max 100, times is 3 and last is 50, giving packets of 100,
				// 100 and 50 samples; each iterator() call restarts at packet 0 with the same id.
				return new Iterator<byte[]>() {
					// packId is the packIndex value taken when this conversion was created,
					// after the increment above.
					int length = 0 , index = 0 , times = (size / max1 + (size % max1>0?1:0)) , last = (size % max1 >0)? (size % max1):max1, packId = pack;
					@Override
					public boolean hasNext() {
						return length < size;
					}
					@Override
					public byte[] next() {
						int len = (index == times -1)? last : max1;
						// Each packet is two zero bytes, then id, count, index and length bytes,
						// then the samples little-endian: len*2+6 bytes, so 206 for 100 samples.
						ByteBuffer byteBuffer = ByteBuffer.allocate(len * 2 + 2 + 4);
						byteBuffer.putShort((short) 0);
						byteBuffer.put((byte)packId);
						byteBuffer.put((byte)(times));
						byteBuffer.put((byte)(index));
						byteBuffer.put((byte)len);
						if(length + len > size){
							System.out.println("length");
						}
						bufferPut(byteBuffer, data, length,len);
						index ++ ;
						length = length + len;
						return byteBuffer.array();
					}
					@Override
					public void remove() {
						
					}
					
				};
			}
		};
		return mArray;
	}
	
	public static byte [] WIFIDataConvert(Object array, double factor){
		byte [] mArray = null;
		if(!array.getClass().equals(short[].class)){
			return null;
		}
		short[] data = (short[])array;
		ByteBuffer byteBuffer = ByteBuffer.allocate((3+data.length)*2);
		bufferPut(byteBuffer, (short)0);
		bufferPut(byteBuffer, (short)(data.length + 1));
		bufferPut(byteBuffer, (short)30);
		bufferPut(byteBuffer, data);
		mArray = byteBuffer.array();
		return mArray;
	}
	
	/**
	 * 4.4版本数据转换结果是int
	 */
	public static int[] KitkatDataConvert(Object array, double factor){
		int[] mArray = null;
		// Bad input throws here, where the Wi-Fi converters return null instead.
		if(array == null || (!short[].class.isAssignableFrom(array.getClass()))){
			throw new RuntimeException("data can't be null or format error");
		}
		short[] data = (short[]) array;
		mArray = new int[data.length];
		for(int i = 0; i< data.length; i++){
			// Samples are read unsigned and 0 becomes 1; the result is then rounded up, so factor
			// 0.5 turns 101 into 51.
			int v = data[i] & 0xFFFF;
			if(v == 0){
				v = 1;
			}
			mArray[i] = (int) Math.ceil(v * factor);
		}
		return mArray;
	}
	
	/**
	 * 将32位转换为base数据
	 */
	public static String normal2Spirt(int[] ns) {
		LinkedList<Byte> dl = new LinkedList<Byte>();
		boolean highFirst = true;
		for( int n0 : ns){
			int n = (int) (  n0 * FACTOR);
			// Values above 127 are split into bytes of 127, and high-side bytes store value-128.
			// For example, 4000 becomes 250, written as -1 and -5, which Spirt2Raw reads back as
			// 127+123.
			while(n>127){
				n -= 127;
				if(highFirst){
					dl.add((byte) (-1 )) ; 
				}else{
					dl.add((byte) 127);
				}
			}
			if(n>0){
				if(highFirst){
					dl.add((byte)(n-128));
				}else{
					dl.add((byte)n);
				}
			}
			highFirst = !highFirst;
		}
		byte[] p = new byte[dl.size()];
		int i = 0;
		for(byte b: dl){
			p[i++] = b;
		}
		return Base64.encodeToString(p, Base64.DEFAULT);
	}

	/**
	 * 十六进制字符串转字节数组
	 */
	public static byte[] HEXString2Bytes(String input){
		byte[] data = null;
		if((input.length()%2) == 1) throw new RuntimeException("input String length must be even");
		data = new byte[input.length()/2];
		for(int i = 0; i * 2 < input.length(); i++){
			// Each pair is parsed as base 16, so "0aFF" gives {10, -1}, and a non-hex pair throws
			// NumberFormatException.
			data[i] =  (byte) (Integer.parseInt(input.substring(2*i,2*i+2),16) & 0XFF);
		}
		return data;
	}

     public static short[] kwBytesToRaw(byte[] bytes){
    	 // Each byte gives at most one value and a zero byte ends the input, so copyOf trims the
    	 // array to the values actually produced.
    	 short[] dataShort = new short[bytes.length *2];
    	 int index = 0;
    	 for(int i = 0; i<bytes.length; i++){
    		 if(bytes[i] == 0) break;
    		 // 0xff 后跟两个字节组成的值
    		 if(bytes[i] == -1){
    			 // The low byte is read unsigned and the high byte signed; an 0xFF needs two more
    			 // bytes after it.
    			 dataShort[index] = (short) (Math.round(((bytes[i+1] & 0xff) +bytes[i+2]*256)*15.0625*FACTOR));
    			 index ++;
    			 i = i+2;
    		 }
    		 else if(bytes[i]<0){
    			 dataShort[index] = (short) (Math.round((bytes[i]+128+128)*15.0625*FACTOR));
    			 index ++;
    		 }else{
    			 // Values are scaled by 15.0625*FACTOR, so byte 16 becomes round(15.06) = 15.
    			 dataShort[index] = (short) (Math.round((bytes[i])*15.0625*FACTOR));
    			 index ++;
    		 } 
    	 }
         return Arrays.copyOf(dataShort, index);
     }

}
