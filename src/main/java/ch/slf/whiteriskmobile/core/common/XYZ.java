/*
 * Address of one map tile: column x, row y and zoom level z. Equal addresses are equal objects,
 * so tiles can be collected in hash sets.
 */
package ch.slf.whiteriskmobile.core.common;

public final class XYZ {
    private final int x;
    private final int y;
    private final int z;

    public XYZ(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof XYZ)) {
            return false;
        }
        XYZ other = (XYZ) o;
        return x == other.x && y == other.y && z == other.z;
    }

    @Override
    public int hashCode() {
        return (z * 31 + y) * 31 + x;
    }
}
