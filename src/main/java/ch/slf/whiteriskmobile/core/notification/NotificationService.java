/*
 * Registers the app's notification channels with the system so that notifications can be posted
 * under the channel ids held in its constants. setup is static and reads the visible channel names
 * from string resources. It should run before any notification uses one of these ids.
 */
package ch.slf.whiteriskmobile.core.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import ch.slf.whiteriskmobile.R;

public class NotificationService {

	@Deprecated
	public static final String CHANNEL_LEGACY = "NOTIFICATION_CHANNEL_LEGACY";
	public static final String CHANNEL_MAP = "NOTIFICATION_CHANNEL_MAP";
	public static final String CHANNEL_DOWNLOAD = "NOTIFICATION_CHANNEL_DOWNLOAD";

	private NotificationService() {
		// ugly way to "disable" the construction of this class
	}

	public static void setup(Context ctx) {
		// Channel objects exist only from Android 8.0 (API 26), so on older versions the method
		// does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

			// Without a manager no channel can be created, so the method returns without doing
			// anything.
			if (manager == null) {
				return;
			}

			// create notification channels
			manager.createNotificationChannel(new NotificationChannel(
					NotificationService.CHANNEL_LEGACY,
					ctx.getString(R.string.notification_channel_legacy),
					NotificationManager.IMPORTANCE_DEFAULT
			));
			// Creating a channel whose id already exists adds no duplicate, so setup can be called
			// again without side effects.
			manager.createNotificationChannel(new NotificationChannel(
					NotificationService.CHANNEL_MAP,
					ctx.getString(R.string.notification_channel_map),
					NotificationManager.IMPORTANCE_DEFAULT
			));
			manager.createNotificationChannel(new NotificationChannel(
					NotificationService.CHANNEL_DOWNLOAD,
					ctx.getString(R.string.notification_channel_map),
					NotificationManager.IMPORTANCE_DEFAULT
			));
		}
	}
}
