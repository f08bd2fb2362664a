/*
 * Lists the front and back camera choices as enum values.
 */
package com.quararen.lifcycleliveav.em

enum class CameraType {
    FrontCamera,BackCamera
}
