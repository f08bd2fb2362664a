/*
 * Holds one text label in a public, mutable field.
 */
package com.quararen.beautify.view;

public class BeautyOptionsItem {
    public String label;

    public BeautyOptionsItem(String label) {
        this.label = label;
    }
}
