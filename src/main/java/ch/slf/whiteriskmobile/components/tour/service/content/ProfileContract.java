/*
 * Names the profile URI and the four column keys used as cursor columns, preference keys and
 * ContentValues keys.
 */
package ch.slf.whiteriskmobile.components.tour.service.content;

import android.net.Uri;

public interface ProfileContract {

    Uri URI = Uri.parse("content://" + TourContentProvider.AUTHORITY + "/profile");

    String _ID = "_id";
    String EMAIL = "email";
    String LICENSE_NAME = "license_name";
    String LICENSE_EXPIRE = "license_expire";

}
