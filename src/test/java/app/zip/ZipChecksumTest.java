/*
 * Tests ZipChecksum.crcOfZipFile, which returns the CRC32 of a zip's central directory, taken from
 * the first central header up to the end record, and throws ZipException for files that are not
 * zips.
 */
package app.zip;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.*;

public class ZipChecksumTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The comment behind the end record makes the backward scan pass it. */
    @Test
    public void crcCoversTheCentralDirectory() throws Exception {
        File zip = tmp.newFile("a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"a.txt", "b/c.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes(StandardCharsets.US_ASCII));
            }
            // The comment is written after the end record, so the end record is not in the file's
            // last bytes.
            out.setComment("a comment longer than the end record itself");
        }
        byte[] bytes = Files.readAllBytes(zip.toPath());
        // ISO-8859-1 maps each byte to one char, so string indexes are byte offsets.
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        // The ZIP signatures of the first central directory header and of the end record. The
        // entry contents are plain names and cannot contain them.
        int start = text.indexOf("PK\1\2");
        int end = text.indexOf("PK\5\6");
        CRC32 crc = new CRC32();
        // The expected value covers only the bytes from the first central header up to the end
        // record's signature.
        crc.update(bytes, start, end - start);
        assertEquals(crc.getValue(), ZipChecksum.crcOfZipFile(zip));
    }

    @Test
    public void refusesFilesThatAreNoZip() throws Exception {
        // 21 bytes is one short of the 22-byte minimum of a ZIP end record, and 100 zero bytes are
        // long enough but hold no signature.
        for (byte[] content : new byte[][]{new byte[21], new byte[100]}) {
            File file = tmp.newFile();
            Files.write(file.toPath(), content);
            try {
                ZipChecksum.crcOfZipFile(file);
                fail("no ZipException for " + content.length + " bytes");
            } catch (Exception e) {
                // Any other exception type fails the test, with its text as the message.
                assertTrue(e.toString(), e instanceof ZipException);
            }
        }
    }
}
