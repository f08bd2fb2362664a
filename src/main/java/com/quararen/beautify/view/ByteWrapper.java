/*
 * Holds a byte array and returns that same array reference from getData.
 */
package com.quararen.beautify.view;

public class ByteWrapper {
    private byte[] data;

    public ByteWrapper(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
