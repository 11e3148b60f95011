package com.media.wenplayer.ofdrmlibs;

import com.media.wenplayer.drmlibs.Comm;
import com.media.wenplayer.drmlibs.CryptoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Date;

import javax.crypto.Cipher;

/**
 * Offline DRM on MP4 files: only the moov box is protected, with CryptoUtils.doCrypt (AES/CBC/PKCS5,
 * fixed IV). Ints are big-endian.
 * <p>
 * Private form, key SHA-256(uid + "\n" + did): [media, moov box erased with random bytes]
 * [AES(moov box)] [AES(info)] [moov offset][moov length][info length][state] [PRIVATE_MAGIC].
 * info is INFO_MARK and the DRMInfo fields written by DataOutputStream. State 1 ("opened") means
 * DecPrivate has put the plain moov box back in place; EncPrivate erases it again (state 0).
 * <p>
 * Common form, the layout of CryptoUtils.encryptMeta with the key SHA-256(shared key):
 * [media, moov box erased] [AES(moov box)] [moov offset][moov length] [CryptoUtils.MagicCode].
 */
public class APIs {
    private static final byte[] PRIVATE_MAGIC = new byte[] { (byte) 0xca, (byte) 0xfe,
            (byte) 0x0f, (byte) 0xd7, (byte) 0x11, (byte) 0xb5, (byte) 0xfe, (byte) 0xca};
    private static final int INFO_MARK = 0x44524d49;
    /**
     * 24 = four 4-byte ints (moov offset, moov length, info length, state) + the 8-byte magic.
     */
    private static final int TRAILER_LENGTH = 24;
    private static final int STATE_CLOSED = 0;
    private static final int STATE_OPENED = 1;

    /**
     * Where the parts of a private file start, read from its trailer.
     */
    private static class Trailer {
        int moovOffset;
        int moovLength;
        long encStart;
        long infoStart;
        int state;
    }

    /**
     * Protects a plain MP4 for this user and device, or, on a file already protected for them,
     * rewrites only the stored info and erases a moov box that DecPrivate put back.
     */
    public static int EncPrivate(String path, String uid, String did, String validDate, int validCount,
                                 int curCount, String threshold, int overThreshold, int curPlayTime) {
        if(path == null || !new File(path).isFile())
            return Result.ERR_FILE_NOT_FOUND;
        File file = new File(path);
        // The newline keeps uid "ab" with did "c" from giving the same key as uid "a" with did
        // "bc".
        byte[] key = makeKey(uid + "\n" + did);
        byte[] encInfo = encryptInfo(key, validDate, validCount, curCount, threshold, overThreshold, curPlayTime);
        if(encInfo == null)
            return Result.ERR_ENCRYPTION_FAIL;

        // An already protected file keeps its moov copy; only the info and trailer are rewritten.
        if(IsEncPrivateFile(path)) {
            Trailer t = readTrailer(file);
            if(t == null)
                return Result.ERR_INVALID_ENC_PRIVATE;
            // Another user's or device's file cannot be rewritten.
            if(readInfo(file, t, key) == null)
                return Result.ERR_DECRYPTION_FAIL;
            // writeTail always writes state closed, so a plain moov box that DecPrivate put back
            // must be erased to match.
            if(!writeTail(file, t.infoStart, encInfo, t.moovOffset, t.moovLength))
                return Result.RET_NOK;
            if(t.state == STATE_OPENED && !CryptoUtils.doErase(file, t.moovOffset, t.moovLength))
                return Result.RET_NOK;
            return Result.RET_OK;
        }

        MetaInfo meta = Mp4Meta.GetMP4MetaInfo(file);
        if(meta == null)
            return Result.ERR_INVALID_MP4;
        byte[] moov = Comm.doRead(file, meta.offset, meta.length);
        byte[] encMoov = (moov == null)? null: CryptoUtils.doCrypt(Cipher.ENCRYPT_MODE, key, moov);
        if(encMoov == null)
            return Result.ERR_ENCRYPTION_FAIL;

        // The copy and trailer are appended before the moov box is erased.
        long end = file.length();
        // The tail starts right after the encrypted copy, so readTrailer finds the copy as the
        // bytes just before the info.
        if(!Comm.doWrite(file, encMoov, end, encMoov.length)
                || !writeTail(file, end + encMoov.length, encInfo, meta.offset, meta.length)
                || !CryptoUtils.doErase(file, meta.offset, meta.length))
            return Result.RET_NOK;
        return Result.RET_OK;
    }

    public static boolean IsEncPrivateFile(String path) {
        if(path == null)
            return false;
        File file = new File(path);
        if(!file.isFile() || file.length() < TRAILER_LENGTH)
            return false;
        // The magic is the last 8 bytes of the file.
        return Arrays.equals(Comm.doRead(file, file.length() - 8, 8), PRIVATE_MAGIC);
    }

    /**
     * Returns null when the file is not private-encrypted or belongs to another user or device.
     */
    public static DRMInfo GetDRMInfo(String path, String uid, String did) {
        if(!IsEncPrivateFile(path))
            return null;
        File file = new File(path);
        Trailer t = readTrailer(file);
        if(t == null)
            return null;
        return readInfo(file, t, makeKey(uid + "\n" + did));
    }

    /**
     * Puts the plain moov box back in place and marks the file opened; the trailer is kept, so the
     * file still counts as private-encrypted. An opened file is left as it is. When the date or
     * count has run out, an opened file is erased again and ERR_NOT_PLAYABLE is returned.
     */
    public static int DecPrivate(String path, String uid, String did) {
        if(path == null || !new File(path).isFile())
            return Result.ERR_FILE_NOT_FOUND;
        File file = new File(path);
        // The trailer is read only after the magic matched.
        Trailer t = IsEncPrivateFile(path)? readTrailer(file): null;
        if(t == null)
            return Result.ERR_INVALID_ENC_PRIVATE;
        byte[] key = makeKey(uid + "\n" + did);
        DRMInfo info = readInfo(file, t, key);
        if(info == null)
            return Result.ERR_DECRYPTION_FAIL;

        // Limits are checked before the state, so an opened file whose date or count has run out
        // is closed again.
        if(!isPlayable(info)) {
            // The moov box is erased only when the state was written as closed first.
            if(t.state == STATE_OPENED && writeState(file, STATE_CLOSED))
                CryptoUtils.doErase(file, t.moovOffset, t.moovLength);
            return Result.ERR_NOT_PLAYABLE;
        }
        // An opened file already holds the plain moov box, so nothing is decrypted again.
        if(t.state == STATE_OPENED)
            return Result.RET_OK;

        byte[] moov = decryptMoov(file, t.encStart, t.moovLength, key);
        if(moov == null)
            return Result.ERR_DECRYPTION_FAIL;
        // The state becomes opened only after the plain moov box is written.
        if(!Comm.doWrite(file, moov, t.moovOffset, moov.length)
                || !writeState(file, STATE_OPENED))
            return Result.RET_NOK;
        return Result.RET_OK;
    }

    public static boolean IsEncCommonFile(String path) {
        if(path == null)
            return false;
        File file = new File(path);
        // 16 = the offset and length ints plus the 8-byte magic code.
        if(!file.isFile() || file.length() < 16)
            return false;
        return CryptoUtils.isWDRMFile(file);
    }

    /**
     * Restores the plain file, without the trailer, with the shared key.
     */
    public static int DecCommon(String path, String key) {
        if(path == null || !new File(path).isFile())
            return Result.ERR_FILE_NOT_FOUND;
        if(!IsEncCommonFile(path))
            return Result.ERR_INVALID_ENC_COMMON;
        File file = new File(path);
        // The offset and length are the 8 bytes just before the 8-byte magic.
        byte[] b = Comm.doRead(file, file.length() - 16, 8);
        if(b == null)
            return Result.ERR_INVALID_ENC_COMMON;
        int offset = Comm.byteArrayToInt(Arrays.copyOfRange(b, 0, 4));
        int length = Comm.byteArrayToInt(Arrays.copyOfRange(b, 4, 8));
        // The encrypted copy ends where the offset and length fields begin.
        long encStart = encStart(file.length() - 16, offset, length);
        if(encStart < 0)
            return Result.ERR_INVALID_ENC_COMMON;

        byte[] moov = decryptMoov(file, encStart, length, makeKey(key));
        if(moov == null)
            return Result.ERR_DECRYPTION_FAIL;
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.seek(offset);
            raf.write(moov);
            // Cutting at encStart drops the copy and the trailer, leaving the plain MP4. The moov
            // box is written first.
            raf.setLength(encStart);
        } catch (Exception e) {
            System.out.println(e);
            return Result.RET_NOK;
        }
        return Result.RET_OK;
    }

    private static boolean isPlayable(DRMInfo info) {
        // An empty validDate has no date limit; an unparsable one refuses play.
        if(info.validDate.length() > 0) {
            Date date = Comm.strToDate(info.validDate);
            if(date == null || date.before(new Date()))
                return false;
        }
        // validCount of 0 or less is unlimited; validCount 3 allows play while curCount is 0, 1 or
        // 2.
        return info.validCount <= 0 || info.curCount < info.validCount;
    }

    private static byte[] makeKey(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Start of the encrypted moov copy that ends at end, or -1 when the offset and length do not
     * fit in front of it.
     */
    private static long encStart(long end, int offset, int length) {
        // Example: end 50,000 and an encrypted length of 1,008 give start 48,992, and the moov box
        // must end at or before that.
        int encLength = CryptoUtils.getEncLength(length);
        long start = end - encLength;
        // length < 8 cannot hold a box header; encLength < length means the padded length went
        // wrong. The long cast keeps offset + length from overflowing int.
        if(offset < 0 || length < 8 || encLength < length || offset + (long) length > start)
            return -1;
        return start;
    }

    /**
     * Returns null when the key is wrong: the result must be a moov box of the stored length.
     */
    private static byte[] decryptMoov(File file, long encStart, int length, byte[] key) {
        byte[] enc = Comm.doRead(file, encStart, CryptoUtils.getEncLength(length));
        byte[] moov = (enc == null)? null: CryptoUtils.doCrypt(Cipher.DECRYPT_MODE, key, enc);
        // The decrypted box must state its own length and type "moov", which data decrypted with a
        // wrong key is not expected to match.
        if(moov == null || moov.length != length || Comm.byteArrayToInt(moov) != length
                || !"moov".equals(new String(moov, 4, 4, StandardCharsets.US_ASCII)))
            return null;
        return moov;
    }

    /**
     * Rewrites the state field of the trailer, which stands just before the 8-byte magic.
     */
    private static boolean writeState(File file, int state) {
        // length - 12 skips the 8-byte magic and lands on the 4-byte state field.
        return Comm.doWrite(file, Comm.intToByteArray(state), file.length() - 12, 4);
    }

    private static Trailer readTrailer(File file) {
        long fileLength = file.length();
        // The 16 bytes before the magic hold the four trailer ints.
        byte[] b = Comm.doRead(file, fileLength - TRAILER_LENGTH, 16);
        if(b == null)
            return null;
        Trailer t = new Trailer();
        t.moovOffset = Comm.byteArrayToInt(Arrays.copyOfRange(b, 0, 4));
        t.moovLength = Comm.byteArrayToInt(Arrays.copyOfRange(b, 4, 8));
        int infoLength = Comm.byteArrayToInt(Arrays.copyOfRange(b, 8, 12));
        t.state = Comm.byteArrayToInt(Arrays.copyOfRange(b, 12, 16));
        // The info length must be a positive multiple of 16 and must fit in the file in front of
        // the trailer.
        if(infoLength <= 0 || infoLength % 16 != 0 || infoLength > fileLength - TRAILER_LENGTH)
            return null;
        // A 100,000-byte file with a 48-byte info gives infoStart 99,928.
        t.infoStart = fileLength - TRAILER_LENGTH - infoLength;
        t.encStart = encStart(t.infoStart, t.moovOffset, t.moovLength);
        return (t.encStart < 0)? null: t;
    }

    private static byte[] encryptInfo(byte[] key, String validDate, int validCount, int curCount,
                                      String threshold, int overThreshold, int curPlayTime) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            dos.writeInt(INFO_MARK);
            // Null is stored as ""; a string over 65,535 UTF-8 bytes makes writeUTF throw, which
            // returns null.
            dos.writeUTF(validDate == null? "": validDate);
            dos.writeInt(validCount);
            dos.writeInt(curCount);
            dos.writeUTF(threshold == null? "": threshold);
            dos.writeInt(overThreshold);
            dos.writeInt(curPlayTime);
            dos.flush();
            return CryptoUtils.doCrypt(Cipher.ENCRYPT_MODE, key, bos.toByteArray());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null when the info cannot be decrypted with this key.
     */
    private static DRMInfo readInfo(File file, Trailer t, byte[] key) {
        // The info runs from infoStart up to the trailer.
        byte[] enc = Comm.doRead(file, t.infoStart, (int) (file.length() - TRAILER_LENGTH - t.infoStart));
        byte[] data = (enc == null)? null: CryptoUtils.doCrypt(Cipher.DECRYPT_MODE, key, enc);
        if(data == null)
            return null;
        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            // INFO_MARK rejects data that decrypted under a wrong key but is not this info.
            if(dis.readInt() != INFO_MARK)
                return null;
            DRMInfo info = new DRMInfo();
            info.validDate = dis.readUTF();
            info.validCount = dis.readInt();
            info.curCount = dis.readInt();
            info.threshold = dis.readUTF();
            info.overThreshold = dis.readInt();
            info.curPlayTime = dis.readInt();
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes the encrypted info and the trailer of a closed file at pos and cuts the file there.
     */
    private static boolean writeTail(File file, long pos, byte[] encInfo, int moovOffset, int moovLength) {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.seek(pos);
            raf.write(encInfo);
            raf.write(Comm.intToByteArray(moovOffset));
            raf.write(Comm.intToByteArray(moovLength));
            raf.write(Comm.intToByteArray(encInfo.length));
            raf.write(Comm.intToByteArray(STATE_CLOSED));
            raf.write(PRIVATE_MAGIC);
            // Cuts off anything past the new trailer, such as the end of an older, longer info.
            raf.setLength(raf.getFilePointer());
            return true;
        } catch (Exception e) {
            System.out.println(e);
            return false;
        }
    }
}
