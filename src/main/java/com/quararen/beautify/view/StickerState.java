/*
 * Sticker states; StickerItem starts in NORMAL_STATE or DONE_STATE depending on its text.
 */
package com.quararen.beautify.view;

public enum StickerState {
    NORMAL_STATE, LOADING_STATE, DONE_STATE
}
