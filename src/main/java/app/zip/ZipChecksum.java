package app.zip;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

final class ZipChecksum {

	/**
	 * Computes the CRC32 of the central directory bytes named by end, reading in 16384-byte
	 * chunks. It stops early at end of file, and a size of 0 gives the CRC of no bytes.
	 */
	static long crcOfRange(RandomAccessFile zipfile, EndOfCentralDirectory end) throws IOException {
		CRC32 crc32 = new CRC32();
		long remaining = end.size;
		zipfile.seek(end.offset);
		// The cap keeps the int cast in range. For example, a size of 40000 is read as 16384,
		// 16384 and 7232.
		int nextReadSize = (int) Math.min(16384, remaining);
		byte[] buffer = new byte[16384];
		for (int bytesRead = zipfile.read(buffer, 0, nextReadSize); bytesRead != -1;
			 bytesRead = zipfile.read(buffer, 0, nextReadSize)) {
			crc32.update(buffer, 0, bytesRead);
			remaining -= bytesRead;
			if (remaining == 0) break;
			nextReadSize = (int) Math.min(16384, remaining);
		}
		return crc32.getValue();
	}

	static EndOfCentralDirectory readEndOfCentralDirectory(
		RandomAccessFile zipfile) throws IOException
	{
		// The end record is at least 22 bytes long, so the scan starts where a record with no
		// comment would begin.
		long scanOffset = zipfile.length() - 22;
		if (scanOffset < 0) {
			throw new ZipException("File too short to be a zip file: " + zipfile.length());
		}
		// the trailing comment is at most 65535 bytes long, so the scan stops there
		long stopOffset = scanOffset - 65536;
		if (stopOffset < 0) {
			stopOffset = 0;
		}
		// end of central directory signature, little-endian
		final int endSig = Integer.reverseBytes(101010256);
		// Scans backwards one byte at a time.
		do {
			zipfile.seek(scanOffset);
			if (zipfile.readInt() == endSig) break;
			scanOffset--;
		} while (scanOffset >= stopOffset);
		// If nothing matched, the loop leaves scanOffset one below stopOffset.
		if (scanOffset < stopOffset) {
			throw new ZipException("End Of Central Directory signature not found");
		}
		zipfile.skipBytes(2); // number of this disk
		zipfile.skipBytes(2); // number of the disk with the start of the central directory
		zipfile.skipBytes(2); // total number of entries in the central dir on this disk
		zipfile.skipBytes(2); // total number of entries in the central dir
		EndOfCentralDirectory end = new EndOfCentralDirectory();
		// Both fields are little-endian unsigned 32-bit values. The mask keeps values at or above
		// 2^31 positive.
		end.size = Integer.reverseBytes(zipfile.readInt()) & 0xFFFFFFFFL;
		end.offset = Integer.reverseBytes(zipfile.readInt()) & 0xFFFFFFFFL;
		return end;
	}

	static class EndOfCentralDirectory {

		long size;

		long offset;
	}

	/**
	 * Any IOException, including one from close, is rethrown unchecked.
	 */
	static long crcOfZipFile(File zipfile) {
		RandomAccessFile zipfileAccess = null;
		try {
			zipfileAccess = new RandomAccessFile(zipfile, "r");
			return ZipChecksum.crcOfRange(zipfileAccess, ZipChecksum.readEndOfCentralDirectory(zipfileAccess));
		} catch (IOException e) {
			throw sneakyThrow(e);
		} finally {
			if (zipfileAccess != null) {
				try {
					zipfileAccess.close();
				} catch (IOException e) {
					throw sneakyThrow(e);
				}
			}
		}
	}

	/**
	 * The cast is erased, so a checked exception passes through undeclared. The return type lets
	 * callers write "throw".
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
	    throw (T) e;
	}
}
