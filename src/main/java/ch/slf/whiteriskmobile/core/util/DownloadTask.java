/*
 * Runs one or more file downloads on a background thread while a modal progress dialog shows the
 * overall percentage. Each parameter array names a URL and an optional target file name. Unless
 * the task is forced, a file is fetched only when the last-modified check is off or the server
 * copy is newer. Progress flows from each Downloader through ProgressListener into publishProgress
 * and onProgressUpdate, and the outcome reaches the Callback on the main thread.
 */
package ch.slf.whiteriskmobile.core.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.core.config.PreferencesUtil;

import java.io.File;
import java.net.URL;
import java.util.Date;

public class DownloadTask extends AsyncTask<String[], Integer, DownloadTask.DownloadStatus> {

	public enum DownloadStatus {SUCCESS, FAILURE, UPTODATE, CANCELLED}
	/**
	 * Holds the Downloader that is currently running, so the cancel button and onCancelled can
	 * stop its read loop.
	 */
	public Downloader downloader;
	private Callback<DownloadStatus> callback;
	private Activity ctx;
	private ProgressDialog progress;
	/**
	 * When true, every URL is downloaded regardless of timestamps.
	 */
	private boolean forced;


	public DownloadTask(Activity context, Callback<DownloadStatus> callback) {
		ctx = context;
		this.callback = callback;
	}

	public DownloadTask(Activity context, Callback<DownloadStatus> callback, boolean forced) {
		ctx = context;
		this.callback = callback;
		this.forced = forced;
	}

	@Override
	protected void onPreExecute() {
		progress = createProgressDialog();
	}

	@Override
	protected DownloadStatus doInBackground(String[]... params) {
		try {
			for( int i = 0; i < params.length && !isCancelled(); i++) {
				// Index 0 is the URL. Index 1, when present and non-null, becomes the save name;
				// otherwise Downloader derives a name from the URL.
				String s = ((params[i].length > 1) && (params[i][1] != null) ? params[i][1] : null);
				downloader = new Downloader(new URL(params[i][0]), s);
				// The order of the conditions matters: checkIfNewBulletin opens a network
				// connection, so it runs only when neither the forced flag nor a disabled check
				// has already decided to download.
				if (forced || !PreferencesUtil.getLastModifiedCheckEnabled() || checkIfNewBulletin(downloader, ctx)) {
					downloader.download(ctx, new ProgressListener(i, params.length));
				}
			}
		} catch (Exception e) {
			// Any exception, including a malformed URL, ends the whole batch with FAILURE. Files
			// finished earlier in the loop remain on disk.
			e.printStackTrace();
			return DownloadStatus.FAILURE;
		}
		return DownloadStatus.SUCCESS;
	}

	@Override
	protected void onCancelled() {
		// A cancelled task never reaches onPostExecute, so this is the only place the callback
		// learns about cancellation.
		callback.onComplete(DownloadStatus.CANCELLED);
		if(downloader != null) {
			downloader.setCanceled();
		}
	}

	@Override
	protected void onPostExecute(DownloadStatus result) {
		callback.onComplete(result);
		// The dialog is dismissed only while its activity is still alive, so its window is never
		// touched after the activity goes away.
		if((progress != null) && !ctx.isFinishing() && !ctx.isDestroyed()){
			progress.dismiss();
		}
	}

	private ProgressDialog createProgressDialog(){
		ProgressDialog progress = new ProgressDialog(ctx);
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Back presses do not close the dialog. The button is the only way to stop: it sets the
		// Downloader's flag first and then cancels the task.
		progress.setCancelable(false);
		progress.setButton(ctx.getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(downloader != null) {
					downloader.setCanceled();
				}
				cancel(true);
			}
		});
		progress.setMessage(ctx.getString(R.string.loading_content));
		progress.show();
		return progress;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		if( progress != null) {
			progress.setProgress(values[0]);
		}
	}

	/**
	 * Returns false only when the local file exists and the server timestamp is positive and not
	 * later than the local one. With a local time of 1000, a server time of 900 skips the
	 * download, while 1100 or 0 (unknown) downloads. The check makes a network request through
	 * getFileTimestamp.
	 */
	public static boolean checkIfNewBulletin(Downloader downloader, Context con){
		boolean newFile = true;
 		File mapBulletinLibFile= new File(con.getFilesDir(), downloader.getFilename());
		if(mapBulletinLibFile.exists()){
			long localFileTimestamp = mapBulletinLibFile.lastModified();
			long serverFileTimestamp = downloader.getFileTimestamp();
			Date localFileDate = new Date(localFileTimestamp);
			Date serverFileDate = new Date(serverFileTimestamp);
			Log.d("DownloadTask", "File: " + downloader.getFilename() + " local timestamp: " + localFileDate.toString() + ", server timestamp: " + serverFileDate.toString());
			if((serverFileTimestamp <= localFileTimestamp) && (serverFileTimestamp > 0)){
				newFile = false;
			}
		}
		return newFile;
	}


	private class ProgressListener implements Downloader.DownloadProgressListener{

		int currentFile = 0;
		int fileCount = 0;
		public ProgressListener(int currentFile, int fileCount){
			this.currentFile = currentFile;
			this.fileCount = fileCount;
		}

		@Override
		public void downloadProgressUpdate(int fileSize, int progress) {
			// Each file gets an equal share of 100 percent. With 4 files, the second file
			// (currentFile 1) half done gives 25 + 12.5 = 37.5, which is published as 38.
			float percentPerSubFile = 100.0f / fileCount;
			//files already downloaded
			float progressFactor = percentPerSubFile * currentFile;
			//current file progress
			float fileProgress = ((progress * 100.0f / fileSize) * percentPerSubFile) / 100.0f;
			float percentoDownload = progressFactor + fileProgress;
			DownloadTask.this.publishProgress(Math.round(percentoDownload));
		}

	}

}
