/*
 * An ArrayList copy of the given values whose string form is its elements joined by commas.
 */
package ch.slf.whiteriskmobile.components.tour.service.backend

internal class ListWithCorrectToString<T>(values: Collection<T>) : ArrayList<T>(values) {
    override val size: Int
        get() = super.size

    override fun removeAt(index: Int): T {
        return super.removeAt(index)
    }

    override fun toString(): String {
        return joinToString(",");
    }
}
