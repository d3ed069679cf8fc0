/*
 * Presents the stored profile as an in-memory cursor with zero or one row of four string columns,
 * in the order _id, email, licence name, licence expiry. AbstractCursor handles positioning, so
 * only the count, column names, types and per-column getters are supplied here. The numeric
 * getters always return 0 because every column is a string.
 */
package ch.slf.whiteriskmobile.components.tour.service.content;

import android.database.AbstractCursor;

class ProfileCursor extends AbstractCursor {

    private final String id;
    private final String email;
    private final String licenceName;
    private final String licenceExpiry;

    ProfileCursor() {
        this(null, null, null, null);
    }

    ProfileCursor(final String id, final String email, final String licenceName, final String licenceExpiry) {
        this.id = id;
        this.email = email;
        this.licenceName = licenceName;
        this.licenceExpiry = licenceExpiry;
    }

    @Override
    public int getCount() {
        // A null id means no profile and zero rows; any non-null id gives exactly one row,
        // whatever the other fields hold.
        return id == null ? 0 : 1;
    }

    @Override
    public String[] getColumnNames() {
        return new String[] { ProfileContract._ID, ProfileContract.EMAIL,
                ProfileContract.LICENSE_NAME, ProfileContract.LICENSE_EXPIRE };
    }

    @Override
    public int getType(int column) {
        boolean isValidColumn = column == 0
                || column == 1
                || column == 2
                || column == 3;
        // Indices outside 0 to 3 fall back to AbstractCursor's own handling.
        return isValidColumn ? FIELD_TYPE_STRING : super.getType(column);
    }

    @Override
    public short getShort(int column) {
        return 0;
    }

    @Override
    public int getInt(int column) {
        return 0;
    }

    @Override
    public long getLong(int column) {
        return 0;
    }

    @Override
    public float getFloat(int column) {
        return 0;
    }

    @Override
    public double getDouble(int column) {
        return 0;
    }

    @Override
    public boolean isNull(int column) {
        // the id column is never reported as null
        if (column == 0) {
            return false;
        }
        boolean isValidColumn = column == 1
                || column == 2
                || column == 3;
        // Columns 1 to 3 are null when their stored value is null, and any index out of range is
        // reported as null.
        return isValidColumn ? getString(column) == null : true;
    }

    @Override
    public String getString(final int column) {
        switch (column) {
            case 0: return id;
            case 1: return email;
            case 2: return licenceName;
            case 3: return licenceExpiry;
            // Any other index yields null rather than throwing.
            default: return null;
        }
    }

}
