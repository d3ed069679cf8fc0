/*
 * Names the maplayers URI and the name and version keys that the provider's update reads.
 */
package ch.slf.whiteriskmobile.components.tour.service.content;

import android.net.Uri;

public interface MaplayerContract {

    Uri URI = Uri.parse("content://" + TourContentProvider.AUTHORITY + "/maplayers");

    String NAME = "name";
    String VERSION = "version";

}
