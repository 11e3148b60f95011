/*
 * Walks the top-level MP4 boxes from the start of the file, reading each 4-byte big-endian size
 * and 4-byte type, until it finds moov.
 */
package com.media.wenplayer.drmlibs;

import java.io.File;

public class Mp4Meta {
	
	/**
	 * Returns offset and length 0 when no moov box is found. Each box's size is added to reach the
	 * next one: an ftyp box of size 32 at offset 0 moves the scan to offset 32.
	 */
	public static MetaInfo GetMoovInfo(File file) {
		MetaInfo info = new MetaInfo();
		byte[] size;
		byte[] type;
		String str;
		int ioffset = 0;
		while(ioffset < file.length()){
			size = Comm.doRead(file, ioffset, 4);
			type = Comm.doRead(file, ioffset + 4, 4);
			str = new String(type);
			int is = Comm.byteArrayToInt(size);
			System.out.println("TYPE[" + str + "], OFFSET[" + ioffset + "], SIZE[0x" + Comm.byteArrayToHexString(size).toUpperCase() + "] = " + is);
			if(str.equalsIgnoreCase("moov")){
				info.offset = ioffset;
				info.length = is;
				break;
			}
			ioffset += is;
		}
		return info;
	}
}
