/*
 * Exercises APIs' private DRM, which is bound to a user and a device, and its common DRM, which
 * uses a shared key. Both run on small MP4 files built in memory from an ftyp box, a moov box of
 * random bytes and an mdat box. The tests check that encryption changes the moov box and adds a
 * trailer that GetDRMInfo reads only for the matching user and device. They also check that
 * decryption restores the media bytes, while a wrong device, wrong key, past date or used-up count
 * is refused and leaves the file unchanged. Finally, they check the return codes for text files,
 * plain MP4s and missing paths.
 */
package com.media.wenplayer.ofdrmlibs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.media.wenplayer.drmlibs.CryptoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class APIsTest {
    private static final String UID = "user1";
    private static final String DID = "device1";
    /**
     * One day is 86,400,000 ms, used for valid dates one day ahead or one day behind now.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    // ftyp is 20 bytes, so the moov box starts at 20.
    private static final int MOOV_OFFSET = 20;
    /**
     * The moov box is 108 bytes: an 8-byte header plus a 100-byte body.
     */
    private static final int MOOV_LENGTH = 108;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes an MP4 box: a 4-byte big-endian size that counts the 8-byte header, then the
     * 4-character type, then the body. ByteArrayOutputStream.write(int) keeps only the low 8 bits,
     * so a 100-byte body gives size 108 as the bytes 0, 0, 0, 108.
     */
    private static byte[] box(String type, byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size = body.length + 8;
        out.write(size >> 24);
        out.write(size >> 16);
        out.write(size >> 8);
        out.write(size);
        out.write(type.getBytes(StandardCharsets.US_ASCII), 0, 4);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    private static byte[] mp4() {
        // The fixed seed makes every call return the same bytes, so a file written earlier can be
        // compared with a fresh mp4() result.
        Random random = new Random(7);
        byte[] moovBody = new byte[MOOV_LENGTH - 8];
        byte[] mdatBody = new byte[1000];
        random.nextBytes(moovBody);
        random.nextBytes(mdatBody);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The ftyp body is 12 bytes: a brand, four version bytes and one compatible brand. With
        // its header the box is 20 bytes, which puts moov at MOOV_OFFSET. The whole file is 20 +
        // 108 + 1008 = 1136 bytes.
        byte[] ftyp = box("ftyp", "isom\0\0\2\0isom".getBytes(StandardCharsets.US_ASCII));
        byte[] moov = box("moov", moovBody);
        byte[] mdat = box("mdat", mdatBody);
        out.write(ftyp, 0, ftyp.length);
        out.write(moov, 0, moov.length);
        out.write(mdat, 0, mdat.length);
        return out.toByteArray();
    }

    private File write(byte[] data) throws Exception {
        File file = tmp.newFile();
        Files.write(file.toPath(), data);
        return file;
    }

    private static byte[] read(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    /**
     * Formats in the default time zone, and the same string must come back exactly as
     * info.validDate.
     */
    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static byte[] moovOf(byte[] data) {
        return Arrays.copyOfRange(data, MOOV_OFFSET, MOOV_OFFSET + MOOV_LENGTH);
    }

    @Test
    public void privateFileIsBoundToUserAndDeviceAndSurvivesDecryptAndReencrypt() throws Exception {
        byte[] original = mp4();
        File file = write(original);
        String path = file.getPath();
        String validDate = date(System.currentTimeMillis() + DAY);

        assertFalse(APIs.IsEncPrivateFile(path));
        // The arguments after the device are validDate, validCount, curCount, threshold, and two
        // values that GetDRMInfo returns as overThreshold and curPlayTime, as the re-encryption
        // with 1 and 42 shows.
        assertEquals(Result.RET_OK, APIs.EncPrivate(path, UID, DID, validDate, 3, 0, "30s", 0, 0));
        byte[] protectedData = read(file);
        assertTrue(APIs.IsEncPrivateFile(path));
        assertFalse(APIs.IsEncCommonFile(path));
        assertFalse(Arrays.equals(moovOf(original), moovOf(protectedData)));

        DRMInfo info = APIs.GetDRMInfo(path, UID, DID);
        assertEquals(validDate, info.validDate);
        assertEquals(3, info.validCount);
        assertEquals(0, info.curCount);
        assertEquals("30s", info.threshold);
        assertNull(APIs.GetDRMInfo(path, UID, "device2"));
        assertNull(APIs.GetDRMInfo(path, "user2", DID));

        // Another device is refused and the file is left as it was.
        assertEquals(Result.ERR_DECRYPTION_FAIL, APIs.DecPrivate(path, UID, "device2"));
        assertArrayEquals(protectedData, read(file));
        // A file already protected for another device cannot be re-encrypted for a different
        // device either.
        assertEquals(Result.ERR_DECRYPTION_FAIL, APIs.EncPrivate(path, UID, "device2", "", 0, 0, "", 0, 0));

        // Decrypted in place: the media part is the original, the DRM trailer stays.
        assertEquals(Result.RET_OK, APIs.DecPrivate(path, UID, DID));
        byte[] opened = read(file);
        // The opened file is longer than the original because of the trailer, so only its first
        // 1136 bytes are compared.
        assertArrayEquals(original, Arrays.copyOf(opened, original.length));
        assertTrue(APIs.IsEncPrivateFile(path));
        assertEquals(3, APIs.GetDRMInfo(path, UID, DID).validCount);
        // Decrypting a file that is already open succeeds again, and validCount stays 3 through
        // decryption.
        assertEquals(Result.RET_OK, APIs.DecPrivate(path, UID, DID));

        // Re-encryption after opening, as the player does, rewrites only the counters.
        assertEquals(Result.RET_OK, APIs.EncPrivate(path, UID, DID, validDate, 3, 1, "30s", 1, 42));
        byte[] reprotected = read(file);
        // The length stays the same, so re-encryption rewrites the existing trailer instead of
        // appending a new one. Repeating it with the same values keeps the length too.
        assertEquals(protectedData.length, reprotected.length);
        assertFalse(Arrays.equals(moovOf(original), moovOf(reprotected)));
        info = APIs.GetDRMInfo(path, UID, DID);
        assertEquals(1, info.curCount);
        assertEquals(1, info.overThreshold);
        assertEquals(42, info.curPlayTime);
        assertEquals(Result.RET_OK, APIs.EncPrivate(path, UID, DID, validDate, 3, 1, "30s", 1, 42));
        assertEquals(reprotected.length, file.length());

        assertEquals(Result.RET_OK, APIs.DecPrivate(path, UID, DID));
        assertArrayEquals(original, Arrays.copyOf(read(file), original.length));
    }

    @Test
    public void decPrivateRefusesExpiredOrUsedUpFilesAndEncPrivateRejectsBadInput() throws Exception {
        byte[] original = mp4();

        File expired = write(original);
        // The valid date is one day in the past, so DecPrivate answers ERR_NOT_PLAYABLE and leaves
        // the bytes as they were.
        assertEquals(Result.RET_OK, APIs.EncPrivate(expired.getPath(), UID, DID,
                date(System.currentTimeMillis() - DAY), 0, 0, "", 0, 0));
        byte[] expiredData = read(expired);
        assertEquals(Result.ERR_NOT_PLAYABLE, APIs.DecPrivate(expired.getPath(), UID, DID));
        assertArrayEquals(expiredData, read(expired));

        File usedUp = write(original);
        // With validCount 2, curCount 1 still plays, while curCount 2 is refused and the moov box
        // stays encrypted. The empty validDate does not block the first decryption.
        assertEquals(Result.RET_OK, APIs.EncPrivate(usedUp.getPath(), UID, DID, "", 2, 1, "50%", 0, 0));
        assertEquals(Result.RET_OK, APIs.DecPrivate(usedUp.getPath(), UID, DID));
        assertEquals(Result.RET_OK, APIs.EncPrivate(usedUp.getPath(), UID, DID, "", 2, 2, "50%", 1, 10));
        assertEquals(Result.ERR_NOT_PLAYABLE, APIs.DecPrivate(usedUp.getPath(), UID, DID));
        assertFalse(Arrays.equals(moovOf(original), moovOf(read(usedUp))));

        File unlimited = write(original);
        // A validCount of 0 with curCount 9 still decrypts, so a count of 0 sets no play limit.
        assertEquals(Result.RET_OK, APIs.EncPrivate(unlimited.getPath(), UID, DID, "", 0, 9, "", 0, 0));
        assertEquals(Result.RET_OK, APIs.DecPrivate(unlimited.getPath(), UID, DID));

        File notMp4 = write("not an mp4 file at all".getBytes(StandardCharsets.US_ASCII));
        assertEquals(Result.ERR_INVALID_MP4, APIs.EncPrivate(notMp4.getPath(), UID, DID, "", 0, 0, "", 0, 0));
        // A plain, never-encrypted MP4 is rejected by DecPrivate as ERR_INVALID_ENC_PRIVATE.
        assertEquals(Result.ERR_INVALID_ENC_PRIVATE, APIs.DecPrivate(write(original).getPath(), UID, DID));
        String missing = new File(tmp.getRoot(), "missing.mp4").getPath();
        assertEquals(Result.ERR_FILE_NOT_FOUND, APIs.EncPrivate(missing, UID, DID, "", 0, 0, "", 0, 0));
        assertEquals(Result.ERR_FILE_NOT_FOUND, APIs.DecPrivate(missing, UID, DID));
        assertFalse(APIs.IsEncPrivateFile(missing));
    }

    @Test
    public void decCommonRestoresThePlainFileOnlyWithTheSharedKey() throws Exception {
        byte[] original = mp4();
        File file = write(original);
        String path = file.getPath();
        // The 32-byte key is the SHA-256 digest of "shared", the same text later passed to
        // DecCommon, and only the moov byte range is encrypted.
        byte[] key = MessageDigest.getInstance("SHA-256").digest("shared".getBytes(StandardCharsets.UTF_8));
        assertTrue(CryptoUtils.encryptMeta(key, file, MOOV_OFFSET, MOOV_LENGTH));
        byte[] common = read(file);

        assertTrue(APIs.IsEncCommonFile(path));
        assertFalse(APIs.IsEncPrivateFile(path));
        assertEquals(Result.ERR_DECRYPTION_FAIL, APIs.DecCommon(path, "wrong"));
        assertArrayEquals(common, read(file));

        assertEquals(Result.RET_OK, APIs.DecCommon(path, "shared"));
        // Unlike DecPrivate, DecCommon leaves no trailer: the whole file equals the original. A
        // second call then sees no common encryption.
        assertArrayEquals(original, read(file));
        assertFalse(APIs.IsEncCommonFile(path));
        assertEquals(Result.ERR_INVALID_ENC_COMMON, APIs.DecCommon(path, "shared"));
    }
}
