/*
 * Walks a file's top-level MP4 boxes, reading each box's 4-byte size and 4-byte type, and returns
 * the offset and size of the moov box. It returns null when no moov box is found.
 */
package com.media.wenplayer.ofdrmlibs;

import com.media.wenplayer.drmlibs.Comm;
import java.io.File;

public class Mp4Meta {
    public static MetaInfo GetMP4MetaInfo(File file) {
        MetaInfo metaInfo = new MetaInfo();
        boolean bFirst = true;

        for(int pos=0; pos<file.length();) {
            byte[] sizeBytes = Comm.doRead(file, pos, 4);
            byte[] typeBytes = Comm.doRead(file, pos+4, 4);
            String typeStr = new String(typeBytes);

            if(!typeStr.matches("[A-Za-z0-9]+")) {
                System.out.println("Invalid type");
                return null;
            }

            int size = Comm.byteArrayToInt(sizeBytes);
            // A bad size stops the walk because pos advances by size, so a size of 0 would never
            // move on.
            if(size <= 0 || size > file.length()) {
                System.out.println("Invalid size");
                return null;
            }

            // The first box must be ftyp. For example, a 24-byte ftyp moves pos to 24.
            if(bFirst) {
                if(!typeStr.equalsIgnoreCase("ftyp")) {
                    return null;
                }
                bFirst = false;
            }

            if(typeStr.equalsIgnoreCase("moov")) {
                metaInfo.offset = pos;
                metaInfo.length = size;
                return metaInfo;
            }

            pos += size;
        }

        return null;
    }
}
