/*
 * Tests a channel marker that works on the end record of a zip file. zip() writes a one-entry
 * archive with an optional comment. The test checks that the end record is found just before the
 * comment. It then calls the write, read and remove channel steps on a zip without a comment,
 * checks which exceptions they throw and that the file bytes are unchanged, and checks that jar
 * verification fails.
 */
package com.xiaomi.gamecenter.channel.marker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.xiaomi.gamecenter.channel.st.zip.ZipEndRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChannelMarkerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes one three-byte entry. A null comment writes an archive with no comment.
     */
    private File zip(String comment) throws Exception {
        File file = folder.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[] {1, 2, 3});
            out.closeEntry();
            out.setComment(comment);
        }
        return file;
    }

    @Test
    public void theEndRecordIsFoundAndTheChannelStepsStopAtTheirHiddenSettings() throws Exception {
        File plain = zip(null);
        File commented = zip("hello");
        try (RandomAccessFile raf = new RandomAccessFile(commented, "r")) {
            Pair record = ZipEndRecord.findEndRecord(raf);
            // The end-of-central-directory record is 22 fixed bytes followed by the comment, so
            // with the 5-byte "hello" it starts at length − 22 − 5. record.second() holds that
            // offset.
            assertEquals(commented.length() - 22 - 5, ((Long) record.second()).longValue());
        }
        // These bytes are kept to show that the failing calls below change nothing in the file.
        byte[] before = Files.readAllBytes(plain.toPath());
        // the channel key and the file modes are hidden strings: writing, reading and removing stop there
        assertThrows(Exception.class, () -> ChannelMarker.writeChannel(plain, "store-1"));
        assertThrows(IllegalArgumentException.class, () -> ChannelMarker.readChannel(plain));
        assertThrows(IllegalArgumentException.class, () -> ChannelMarker.removeChannel(plain));
        assertArrayEquals(before, Files.readAllBytes(plain.toPath()));
        // A plain zip made this way does not pass verifyJar.
        assertFalse(ChannelMarker.verifyJar(plain));
    }
}
