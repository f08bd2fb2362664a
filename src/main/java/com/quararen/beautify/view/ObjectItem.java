package com.quararen.beautify.view;

/**
 * Pairs a name with an int value. Both are public and can be changed.
 */
public class ObjectItem {
    public String name;
    public int value;

    public ObjectItem(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
