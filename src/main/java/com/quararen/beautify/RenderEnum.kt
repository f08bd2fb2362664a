/*
 * Lists the renderer choices that BeautyControl.init maps to renderer classes.
 */
package com.quararen.beautify

/**
 * The beauty renderers that BeautyControl can run.
 */
enum class RenderEnum {
    STRender
}
