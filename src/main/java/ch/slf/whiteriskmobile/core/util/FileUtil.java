/*
 * Static helpers for the app's files. They pick a language-specific HTML asset with a fallback,
 * extract ZIP archives with zip4j, delete directory trees, and copy streams into byte arrays or
 * files. The methods keep no state, and the stream helpers close the input they are given.
 */
package ch.slf.whiteriskmobile.core.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import ch.slf.whiteriskmobile.core.config.PreferencesUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class FileUtil {

	/**
	 * @param ctx used to get to the returned file's location
	 * @param bulletinName name of the bulletin without language
	 * @return a localized file url if available in app, language is read from ctx
	 */
	public static String getLocalizedAssetUrl(Context ctx, String bulletinName) {
        // For bulletinName "bulletin" and language "de", the probe is bulletin_de.html. If that
        // asset cannot be opened, the unlocalized bulletin.html is returned instead.
        String assetUrlLocalized = bulletinName + "_" + PreferencesUtil.getLocaleLanguageCode(ctx) + ".html";
		String fileUrl = "file:///android_asset/" + assetUrlLocalized;
		String fileUrlDafault = "file:///android_asset/" + bulletinName + ".html";

		AssetManager am = ctx.getResources().getAssets();
		try {
			// Opening the asset serves only as an existence check; the returned stream is never
			// read.
			am.open(assetUrlLocalized).close();
		} catch(IOException ioe) {
			fileUrl = fileUrlDafault;
			Log.w("FileUtilHelper","No resource found with the name " + bulletinName + " in the assets folder."
					+" This means, no version of this file for the current language exists or the current language" +
					" is the default app language. Taking default language version file instead.");
		}

		return fileUrl;
    }

	public static boolean unpackZip(String unzipDir, String zipFilePath)
			throws ZipException {

		// extractAll throws ZipException on failure, so true is returned only when extraction has
		// completed.
		ZipFile zipFile = new ZipFile(zipFilePath);
		zipFile.extractAll(unzipDir);
		return true;
	}

	public static boolean unpackZip(File unzipDir, File zipFile) throws ZipException {
		return unpackZip(unzipDir.getAbsolutePath(),zipFile.getAbsolutePath());
	}

	/**
	 * Children are removed first because a directory can only be deleted once it is empty. A
	 * failed delete is logged, not thrown.
	 */
	public static void DeleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				DeleteRecursive(child);
		if (!fileOrDirectory.delete())
			Log.d("FileUtil", "could not delete " + fileOrDirectory.getName());
	}

	/**
	 * Reads until end of stream and then closes the input, so the stream cannot be reused
	 * afterwards.
	 */
	public static byte[] toByteArray(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n = 0;
		while ((n = is.read(buffer)) != -1) {
			baos.write(buffer, 0, n);
		}
		baos.flush();
		byte[] result = baos.toByteArray();
		baos.close();
		is.close();
		return result;
	}

	/**
	 * Errors while copying are printed rather than thrown, and the incomplete file is deleted. Both
	 * streams are closed in the finally block whether or not the copy succeeded.
	 */
	public static void copyInputStreamToFile(InputStream in, File file){
		OutputStream out = null;

		try {
			out = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at end of stream, which ends the loop. The test > 0 also stops the
			// loop on a zero-length read.
			while((len=in.read(buf))>0){
				out.write(buf,0,len);
			}
		}
		catch(Exception ex){
			file.delete();
			ex.printStackTrace();
		}
		finally{
			try{
				if(out!=null){
					out.close();
				}
				in.close();
			}
			catch(IOException ex){
				ex.printStackTrace();
			}
		}
	}

}
