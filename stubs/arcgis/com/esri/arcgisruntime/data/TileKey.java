// Stand-in for the ArcGIS Runtime SDK (not available here): the address of one tile.
package com.esri.arcgisruntime.data;

import java.util.Objects;

public class TileKey {
    private final int level;
    private final int column;
    private final int row;

    public TileKey(int level, int column, int row) {
        this.level = level;
        this.column = column;
        this.row = row;
    }

    public int getLevel() { return level; }
    public int getColumn() { return column; }
    public int getRow() { return row; }

    @Override public boolean equals(Object o) {
        return o instanceof TileKey && ((TileKey) o).level == level && ((TileKey) o).column == column && ((TileKey) o).row == row;
    }

    @Override public int hashCode() { return Objects.hash(level, column, row); }
}
