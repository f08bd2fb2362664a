/*
 * Reads a block of the given offset and size from a binary file and turns its last 16 bytes into a
 * hex build id. A zero offset or size, or an IOException, marks the reader invalid instead. After
 * a read attempt the file is closed. Call readBuildId before getBuildId, which until then returns
 * the field's initial value.
 */
package com.networkbench.nbslens.nativecrashlib.reader;

import com.networkbench.nbslens.nativecrashlib.ByteUtil;

import java.io.FileNotFoundException;
import java.io.IOException;

public class BuildIdReader extends BinaryFileReader {

    private String path = null;

    private long offset = 0;

    private long size = 0;

    private String buildId = "";

    public BuildIdReader(String path, boolean littleEndian, long offset, long size) throws FileNotFoundException {
        super(path);
        this.path = path;
        this.offset = offset;
        this.size = size;
        // Byte order is set here, before any read, so later reads through the base reader use it.
        setLittleEndian(littleEndian);
    }

    public String getBuildId() {
        return this.buildId;
    }

    public void readBuildId() {
        if (this.offset == 0 || this.size == 0) {
            setValid(false);
            return;
        }
        try {
            seekTo(this.offset);
            byte[] data = new byte[(int) this.size];
            readBuffer(data);
            // the build id is the last 16 bytes of the block
            if (data.length >= 16) {
                // For a 36-byte block, bytes 20 through 35 become the id. A block shorter than 16
                // bytes leaves buildId unchanged without marking the reader invalid.
                byte[] idBytes = new byte[16];
                System.arraycopy(data, data.length - 16, idBytes, 0, 16);
                this.buildId = ByteUtil.toHexString(idBytes);
                System.out.println("buildId:" + this.buildId);
            }
        } catch (IOException e) {
            setValid(false);
        }
        closeQuietly();
    }
}
