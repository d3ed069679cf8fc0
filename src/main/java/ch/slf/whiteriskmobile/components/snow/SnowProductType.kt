/*
 * Kinds of snow product; the downloader creates every kind except STATIC.
 */
package ch.slf.whiteriskmobile.components.snow

enum class SnowProductType {
    STATIC,
    OBS,
    SNOW,
    TEMP,
    WIND
}
