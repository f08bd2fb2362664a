// Stand-in for the native-crash reader of the Tingyun APM agent (com.networkbench.nbslens), not served by the registry.
// Working replacement: reads and formats bytes as named.
package com.networkbench.nbslens.nativecrashlib.reader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Random access over a binary file (an ELF image), with its byte order and a validity flag. */
public class BinaryFileReader {
    private final RandomAccessFile file;
    private boolean littleEndian;
    private boolean valid = true;

    public BinaryFileReader(String path) throws FileNotFoundException {
        this.file = new RandomAccessFile(path, "r");
    }

    public void setLittleEndian(boolean littleEndian) {
        this.littleEndian = littleEndian;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void seekTo(long offset) throws IOException {
        file.seek(offset);
    }

    /** Fills the whole buffer or throws. */
    public void readBuffer(byte[] buffer) throws IOException {
        file.readFully(buffer);
    }

    public void closeQuietly() {
        try {
            file.close();
        } catch (IOException ignored) {
        }
    }
}
