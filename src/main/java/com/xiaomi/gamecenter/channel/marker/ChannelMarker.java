/*
 * Stores and reads a channel string inside the comment of a zip end record. The string is
 * encrypted with a fixed 16-byte key and appended as a block: the encrypted bytes, then their
 * length as a little-endian short, then six marker bytes. The end record's comment length is
 * changed so the block counts as part of the comment. readChannel, removeChannel, clearChannel and
 * fileDigest all find the block by walking back from the file's end, so they depend on the marker
 * being the last six bytes.
 */
package com.xiaomi.gamecenter.channel.marker;

import com.xiaomi.gamecenter.channel.st.st.HexUtil;
import com.xiaomi.gamecenter.channel.st.zip.ChannelException;
import com.xiaomi.gamecenter.channel.st.zip.ZipEndRecord;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.ads.util.text.codec.StringDecoder;
import app.ads.util.text.codec.StringDecoder2;

public class ChannelMarker {
	/**
	 * Pairs printed by toString; nothing else shown here reads or sets them.
	 */
	public Pair basePair;
	public Pair extraPair;
	public Pair commentPair;
	public Pair channelPair;

	/**
	 * Reads the last six bytes and checks them against the marker. It then reads the length short
	 * just before them and reads that many bytes just before the length. Those bytes are decrypted
	 * and decoded to a String. A file shorter than six bytes makes seek get a negative offset,
	 * which throws IOException.
	 */
	public static String readChannel(File file)
			throws Exception {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, StringDecoder2.timer(new byte[] {}, 140));
			long length = raf.length();
			byte[] tail = new byte[6];
			long position = length - 6L;
			raf.seek(position);
			raf.readFully(tail);
			if (!matchesMagic(tail)) {
				throw new Exception(StringDecoder2.timer(new byte[] {}, 23));
			}
			position -= 2L;
			raf.seek(position);
			short channelLength = readShortLe(raf);
			// readShortLe returns a signed short, so a stored length above 32767 comes back
			// negative and is rejected here along with zero.
			if (channelLength <= 0) {
				throw new Exception(StringDecoder2.timer(new byte[] {}, 186));
			}
			raf.seek(position - channelLength);
			byte[] channelBytes = new byte[channelLength];
			raf.readFully(channelBytes);
			channelBytes = decrypt(channelBytes);
			return new String(channelBytes,
					StringDecoder.timer(new byte[] {}, 142));
		} finally {
			if (raf != null) {
				raf.close();
			}
		}
	}

	/**
	 * Hashes the file as if the channel block were absent and the original comment length were
	 * zero. It returns null when there is no marker or the stored length is not positive.
	 */
	public static String fileDigest(String fileName, String digestAlgorithm)
			throws IOException, NoSuchAlgorithmException {
		RandomAccessFile file = new RandomAccessFile(fileName,
				StringDecoder.timer(new byte[] {}, 145));
		try {
			long fileLength = file.length();

			byte[] buffer = new byte[6];

			file.seek(fileLength - 6);
			file.readFully(buffer);

			if (matchesMagic(buffer)) {
				long fileSize = fileLength - 6 - 2;

				file.seek(fileSize);
				short channelLength = readShortLe(file);

				if (channelLength > 0) {
					// read from beginning of the file
					file.seek(0);

					MessageDigest digest = MessageDigest
							.getInstance(digestAlgorithm);
					byte[] data = new byte[8192];

					long totalLength = file.length();
					// exclude the zip comment length field and the channel block
					totalLength = totalLength - (channelLength + 6 + 4);

					// Example: a 1000-byte file with a 16-byte channel hashes bytes 0 to 973 (1000
					// - 26), then two zero bytes.
					for (long i = 0; i < totalLength;) {
						int readSize = 8192;

						long remaining = totalLength - i;

						if (remaining <= readSize) {
							readSize = (int) remaining;
						}
						// A short read is allowed; i advances by the count actually read, and end
						// of file stops the loop early.
						int size = file.read(data, 0, readSize);

						if (size == -1) {
							break;
						}
						i += size;
						digest.update(data, 0, size);// update the digest
					}
					// two zero bytes in place of the excluded comment length
					digest.update((byte) 0);
					digest.update((byte) 0);

					return HexUtil.toHex(digest.digest());
				}
			}

			return null;
		} finally {
			file.close();
		}
	}

	/**
	 * Reads two bytes at the current position and combines them low byte first, for example bytes
	 * 0x18 0x00 give 24.
	 */
	private static short readShortLe(DataInput input)
			throws IOException {
		byte[] bytes = new byte[2];
		input.readFully(bytes);
		return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
				.getShort(0);
	}

	/**
	 * Keeps only the low 16 bits of value, so larger numbers wrap without error.
	 */
	private static void writeShortLe(int value, DataOutput output)
			throws IOException {
		ByteBuffer buffer = ByteBuffer.allocate(2).order(
				ByteOrder.LITTLE_ENDIAN);
		buffer.putShort((short) value);
		output.write(buffer.array());
	}

	/**
	 * Rejects a missing file or an empty channel, finds the end record, and refuses zip64 archives
	 * before writing.
	 */
	public static void writeChannel(File file, String channel)
			throws Exception {
		if ((file == null) || (!file.exists()) || (!file.isFile())
				|| (channel == null) || (channel.isEmpty())) {
			throw new Exception(
					StringDecoder2.timer(new byte[] {}, 233)
							+ file
							+ StringDecoder2.timer(new byte[] {}, 57)
							+ channel);
		}

		byte[] encrypted = encrypt(channel);
		Pair endRecord = null;
		RandomAccessFile raf;
		if ((file != null) && (file.exists()) && (file.isFile())) {
			raf = new RandomAccessFile(file,
					StringDecoder.timer(new byte[] {}, 111));
			try {
				// endRecord.first() is the end record as a ByteBuffer and second() is its offset
				// in the file; both are used below to place the writes.
				endRecord = ZipEndRecord.findEndRecord(raf);

				boolean isZip64 = ZipEndRecord.hasZip64Locator(raf,
						((Long) endRecord.second()).longValue());
				if (isZip64) {
					throw new ChannelException(
							StringDecoder2.timer(new byte[] {}, 18));
				}
			} finally {
				raf.close();
			}
		}
		// the end record carries no comment: the channel block becomes the comment
		if (((ByteBuffer) endRecord.first()).remaining() == 22) {
			raf = new RandomAccessFile(file,
					StringDecoder.timer(new byte[] {}, 196));
			raf.seek(file.length() - 2L);
			int blockLength = encrypted.length + 2;
			byte[] magic = MarkerBytes.MAGIC;
			writeShortLe(blockLength + 6, raf);
			raf.write(encrypted);
			writeShortLe(encrypted.length, raf);
			raf.write(magic);
			raf.close();
			return;
		}
		// append the channel block after the existing comment
		if (!hasMagicTail(file)) {
			// Offset 20 in the end record holds the current comment length. The new length adds
			// the encrypted bytes, the 2-byte length and the six marker bytes to it.
			int commentLength = ZipEndRecord.readUnsignedShort(
					(ByteBuffer) endRecord.first(), 20);
			int blockLength = encrypted.length + commentLength + 2;
			byte[] magic = MarkerBytes.MAGIC;
			raf = new RandomAccessFile(
					file,
					StringDecoder2.timer(new byte[] {}, 42));
			raf.seek(22L + ((Long) endRecord.second()).longValue()
					- 2L);
			writeShortLe(blockLength + 6, raf);
			// Seeks past the end record and its existing comment so the block is appended after
			// the old comment.
			raf.seek(commentLength + 22L
					+ ((Long) endRecord.second()).longValue());
			raf.write(encrypted);
			writeShortLe(encrypted.length, raf);
			raf.write(magic);
			raf.close();
		}
	}

	/**
	 * Converts the decoded key text from hex and requires exactly 16 bytes. It builds the cipher
	 * from decoded names and encrypts the string's bytes. Any failure, including a key check, is
	 * printed and rethrown wrapped in a new Exception.
	 */
	public static byte[] encrypt(String text) throws Exception {
		try {
			String keyHex = StringDecoder.timer(new byte[] {}, 133);
			byte[] key = hexToBytes(keyHex);
			if (key == null) {
				System.out.print(StringDecoder2.timer(new byte[] {}, 203));
				throw new Exception(
						StringDecoder.timer(new byte[] {}, 214));
			}
			if (key.length != 16) {
				throw new Exception(StringDecoder2.timer(new byte[] {}, 241));
			}
			SecretKeySpec keySpec = new SecretKeySpec(key,
					StringDecoder2.timer(new byte[] {}, 23));
			Cipher cipher = Cipher
					.getInstance(StringDecoder.timer(new byte[] {}, 84));
			cipher.init(Cipher.ENCRYPT_MODE, keySpec);
			return cipher.doFinal(text.getBytes(StringDecoder2
					.timer(new byte[] {}, 50)));
		} catch (Exception exception) {
			System.out.println(StringDecoder.timer(new byte[] {}, 49));
			throw new Exception(StringDecoder2.timer(new byte[] {}, 196), exception);
		}
	}

	/**
	 * Mirror of encrypt with its own decoded key and cipher names. It returns the plain bytes or
	 * wraps any failure the same way.
	 */
	public static byte[] decrypt(byte[] data) throws Exception {
		try {
			String keyHex = StringDecoder.timer(new byte[] {}, 252);
			byte[] key = hexToBytes(keyHex);
			if (key == null) {
				System.out.print(StringDecoder2.timer(new byte[] {}, 189));
				throw new Exception(
						StringDecoder2.timer(new byte[] {}, 78));
			}
			if (key.length != 16) {
				throw new Exception(StringDecoder.timer(new byte[] {}, 66));
			}
			SecretKeySpec keySpec = new SecretKeySpec(key,
					StringDecoder.timer(new byte[] {}, 89));
			Cipher cipher = Cipher
					.getInstance(StringDecoder.timer(new byte[] {}, 41));
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return cipher.doFinal(data);
		} catch (Exception exception) {
			System.out.println(StringDecoder2.timer(new byte[] {}, 166));
			throw new Exception(StringDecoder2.timer(new byte[] {}, 34), exception);
		}
	}

	/**
	 * Requires the marker and a positive length, then undoes writeChannel's no-comment case. It
	 * writes zero into the comment length field and truncates the file by the block size.
	 */
	public static boolean removeChannel(File file) throws Exception {
		if ((file == null) || (!file.exists()) || (!file.isFile())) {
			throw new Exception(
					StringDecoder2.timer(new byte[] {}, 8) + file);
		}
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file,
					StringDecoder.timer(new byte[] {}, 76));
			long length = raf.length();
			byte[] tail = new byte[6];
			long position = length - 6L;
			raf.seek(position);
			raf.readFully(tail);
			if (!matchesMagic(tail)) {
				throw new Exception(StringDecoder.timer(new byte[] {}, 145));
			}
			position -= 2L;
			raf.seek(position);
			short channelLength = readShortLe(raf);
			if (channelLength <= 0) {
				throw new Exception(
						StringDecoder.timer(new byte[] {}, 188));
			}
			// reset the zip comment length, then cut off the channel block
			raf.seek(position - channelLength - 2L);
			writeShortLe(0, raf);
			raf.setLength(file.length() - (channelLength + 6 + 2));
			return true;
		} finally {
			if (raf != null) {
				raf.close();
			}
		}
	}

	/**
	 * True only for exactly six bytes that equal MarkerBytes.MAGIC one for one.
	 */
	private static boolean matchesMagic(byte[] bytes) {
		byte[] magic = MarkerBytes.MAGIC;
		if (bytes.length != 6) {
			return false;
		}
		for (int i = 0; i < 6; ++i) {
			if (bytes[i] != magic[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns null for an odd-length string. Each pair of characters is parsed as base 16, so a
	 * non-hex character throws NumberFormatException.
	 */
	public static byte[] hexToBytes(String hex) {
		int length = hex.length();
		if (length % 2 == 1) {
			return null;
		}
		byte[] bytes = new byte[length / 2];
		for (int j = 0; j != bytes.length; ++j) {
			bytes[j] = (byte) Integer
					.parseInt(hex.substring(j * 2, 2 + j * 2), 16);
		}
		return bytes;
	}

	/**
	 * Same steps as removeChannel, but readChannel runs first. A block that cannot be read or
	 * decrypted therefore throws before anything is written.
	 */
	public static boolean clearChannel(File file) throws Exception {
		if ((file == null) || (!file.exists()) || (!file.isFile())) {
			throw new Exception(
					StringDecoder2.timer(new byte[] {}, 43) + file);
		}
		readChannel(file);
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(
					file,
					StringDecoder2.timer(new byte[] {}, 191));
			long length = raf.length();
			byte[] tail = new byte[6];
			long position = length - 6L;
			raf.seek(position);
			raf.readFully(tail);
			if (!matchesMagic(tail)) {
				throw new Exception(StringDecoder.timer(new byte[] {}, 194));
			}
			position -= 2L;
			raf.seek(position);
			short channelLength = readShortLe(raf);
			if (channelLength <= 0) {
				throw new Exception(
						StringDecoder2.timer(new byte[] {}, 177));
			}
			// reset the zip comment length, then cut off the channel block
			raf.seek(position - channelLength - 2L);
			writeShortLe(0, raf);
			raf.setLength(file.length() - (channelLength + 6 + 2));
			return true;
		} finally {
			if (raf != null) {
				raf.close();
			}
		}
	}

	/**
	 * True when a named entry exists and at least one entry name matches a decoded pattern. The
	 * scan stops at the first match, and an IOException is printed and gives false.
	 */
	public static boolean verifyJar(File file) {
		try (JarFile jarFile = new JarFile(file)) {
			JarEntry namedEntry = jarFile.getJarEntry(
					StringDecoder.timer(new byte[] {}, 106));
			Enumeration<JarEntry> entries = jarFile.entries();
			JarEntry matchedEntry = null;
			while (entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				if (!entry
						.getName()
						.matches(StringDecoder2.timer(new byte[] {}, 42))) {
					continue;
				}
				matchedEntry = jarFile.getJarEntry(entry.getName());
				break;
			}
			if ((namedEntry != null) && (matchedEntry != null)) {
				return true;
			}
			return false;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Used by writeChannel to avoid appending a second block.
	 */
	private static boolean hasMagicTail(File file) throws IOException {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(
					file,
					StringDecoder.timer(new byte[] {}, 60));
			long length = raf.length();
			byte[] tail = new byte[6];
			raf.seek(length - 6L);
			raf.readFully(tail);
			return matchesMagic(tail);
		} finally {
			if (raf != null) {
				raf.close();
			}
		}
	}

	@Override
	public String toString() {
		return StringDecoder.timer(new byte[] {}, 11) + this.basePair
				+ StringDecoder.timer(new byte[] {}, 1) + this.channelPair
				+ StringDecoder.timer(new byte[] {}, 214) + this.commentPair
				+ StringDecoder2.timer(new byte[] {}, 232)
				+ this.extraPair;
	}
}
