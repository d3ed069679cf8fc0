/*
 * Main tabs, stored by constant name, so renaming a constant resets the saved choice.
 */
package ch.slf.whiteriskmobile.components.main.service

enum class Tab {
    Avalanche,
    Snow,
    Tour,
    Knowledge,
    More
}
