/*
 * Fetches a single URL into the app's internal files directory and offers helpers for file names,
 * server timestamps and network state. download streams the response into a fixed temporary file.
 * Only when the read loop ends without cancellation does it copy that file to the target name, so
 * an interrupted download leaves the target untouched. setCanceled stops the loop, and getFile and
 * getFilename tell where results are stored.
 */
package ch.slf.whiteriskmobile.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import ch.slf.whiteriskmobile.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class Downloader {

	private URL url;
	/**
	 * When null, the target file is named after the last path segment of the URL.
	 */
	private String saveFileName;
	/**
	 * Checked once per buffer, so after cancelling, the loop stops within one more read of at most
	 * BUFFER_SIZE bytes.
	 */
	private volatile boolean canceled = false;
	private File downloadedFile;

	/**
	 * Timeouts are in milliseconds and apply to both the download connection and the timestamp
	 * connection.
	 */
	public static int CONN_TIMEOUT_MS = 60000; // 1 min
	public static int READ_TIMEOUT_MS = 80000;
	public static int BUFFER_SIZE = 1024;
	public static final String TEMP_FILE_NAME = "temp_file.tmp";

	public Downloader(URL url, String saveFileName){
		this.url = url;
		this.saveFileName = saveFileName;
	}

	public void download(Context cont) throws IOException {
		download(cont, null);
	}

	public void download(Context cont, DownloadProgressListener downloadProgressListener) throws IOException {
		URLConnection imageFileConnection = url.openConnection();
		InputStream input = null;
		OutputStream output = null;
		try {
			imageFileConnection.setConnectTimeout(CONN_TIMEOUT_MS);
			imageFileConnection.setReadTimeout(READ_TIMEOUT_MS);
			// This is -1 when the server sends no length, and the value is passed unchanged to the
			// listener as the total.
			int fileSize = imageFileConnection.getContentLength();
			input = (InputStream) imageFileConnection.getContent(new Class[]{InputStream.class});
			File tempFile = new File(cont.getFilesDir(), TEMP_FILE_NAME);
	 		output = new FileOutputStream(tempFile);
			byte data[] = new byte[BUFFER_SIZE];
			int bufferSize = 0;
			int downloadSize = 0;
			bufferSize = input.read(data);
	 		// The first read happens before the loop so that the condition can test both end of stream
	 		// (-1) and the cancel flag.
	 		while ((bufferSize != -1) && !canceled) {
				downloadSize+=bufferSize;
	 			if(downloadProgressListener!= null) {
					// downloadSize is cumulative, so the listener receives the bytes received so far,
					// not the size of this chunk.
					downloadProgressListener.downloadProgressUpdate(fileSize, downloadSize);
				}
				output.write(data, 0, bufferSize);
				bufferSize = input.read(data);
			}
			// Only a complete, uncancelled transfer is copied. On cancel, the temporary file keeps the
			// partial data and the target stays as it was.
			if(!canceled && (bufferSize == -1)) {
				InputStream tempInput = new FileInputStream(tempFile);
				// downloadedFile records the target so that getFile returns it afterwards.
				String filename = (saveFileName == null ? getFilename() : saveFileName);
				downloadedFile= new File(cont.getFilesDir(), filename);
				OutputStream targetFile = null;
				try {
					targetFile = new FileOutputStream(downloadedFile);
					bufferSize = tempInput.read(data);
					while (bufferSize != -1) {
						targetFile.write(data, 0, bufferSize);
						bufferSize = tempInput.read(data);
					}
				} finally {
					tempInput.close();
					if (targetFile != null) targetFile.close();
				}
			}
		} finally {
			try {
				if (input != null) input.close();
			} finally {
				try {
					if (output != null) output.close();
				} finally {
					if (imageFileConnection instanceof HttpURLConnection) ((HttpURLConnection) imageFileConnection).disconnect();
				}
			}
		}
	}

	public static String getFilename(URL url) {
		return getFilename(url.toString());
	}

	/**
	 * Returns the text after the last slash, or the whole string when there is none.
	 * "maps/layer/tiles.zip" gives "tiles.zip", and a trailing slash gives an empty name.
	 */
	public static String getFilename(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public String getFilename(){
		return getFilename(url);
	}

	/**
	 * Before a download has run, this resolves to the URL-derived name in the files directory.
	 */
	public File getFile(Context cont){
		if(downloadedFile == null){
			downloadedFile = new File(cont.getFilesDir(), getFilename());
		}
		return downloadedFile;
	}

	/**
	 * getLastModified yields 0 when the header is missing, and an IOException also leaves 0, so
	 * callers treat 0 as unknown.
	 */
	public long getFileTimestamp(){
		long fileTimestamp = 0;
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection)url.openConnection();
			con.setConnectTimeout(CONN_TIMEOUT_MS);
			con.setReadTimeout(READ_TIMEOUT_MS);
			fileTimestamp = con.getLastModified();

		} catch (IOException e) {
			Log.e(getClass().getSimpleName(),"Timestamp couldn't be read.",e);
		} finally {
			if (con != null) con.disconnect();
		}
		return fileTimestamp;
	}

	/**
	 * Looks for the URL-derived name directly under savePath, independent of saveFileName and of
	 * the files directory.
	 */
	public boolean exists(String savePath){
		return new File(savePath + "/" + getFilename(url)).exists();
	}

	public void setCanceled() {
		canceled = true;
	}
	public interface DownloadProgressListener{
		void downloadProgressUpdate(int total, int downloaded);
	}

	public static AlertDialog getDownloadErrorDialog(Context cont) {
		return DialogHelper.getErrorDialog(cont, R.string.download_error);
	}

	/**
	 * Checks if the network is available
	 * @param context
	 * @return is the network available
	 */
	public static boolean isNetworkAvailable(final Context context){
		final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo activeNetwork = null;
		try {
            // An exception from the connectivity service is logged and treated as no network.
            activeNetwork = connectivityManager.getActiveNetworkInfo();
        }catch (Exception e) {
            Log.e("Downloader","",e);
        }
		return activeNetwork != null && activeNetwork.isConnected();
	}

	public static boolean isFastNetworkAvailable(final Context context) {
		final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo activeNetwork = null;
		try {
			activeNetwork = connectivityManager.getActiveNetworkInfo();
		} catch (Exception e) {
			Log.e("Downloader","",e);
		}
		if (activeNetwork == null || !activeNetwork.isConnected()) {
			return false;
		}
		// Wi-Fi counts as fast. On mobile, only the four listed subtypes count as slow and every
		// other subtype as fast. Any other connection type, such as Ethernet, returns false.
		if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		} else
		if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
			int networkType = activeNetwork.getSubtype();
			switch (networkType) {
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					return false;
				default:
					return true; // great connection
			}
		}
		return false;
	}
}
