/*
 * Placeholder body text for dialogs shown in previews without content of their own.
 */
package ch.slf.whiteriskmobile.compose.components

const val DUMMY_TEXT = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua."
