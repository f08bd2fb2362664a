// Stand-in for classes missing from the SenseTime SenseAR material SDK part in the tree (com.sensetime.sensearsourcemanager).
// Working replacement, written from the callers in the tree.
package com.sensetime.sensearsourcemanager;

/** A material kind; its value goes to the server as the supported ad mode of a list request. */
public enum SenseArMaterialType {
    Effect(1), Avatar(2);

    private final int value;

    SenseArMaterialType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
