/*
 * Unchecked marker exception that shouldNotBeReached records to flag a code path that should never
 * run.
 */
package ch.slf.whiteriskmobile.core.crashreporting;

class ShouldNotBeReachedException extends RuntimeException {}
