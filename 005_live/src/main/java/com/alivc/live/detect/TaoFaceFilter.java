/*
 * Adapts the push SDK's custom-detect callbacks to the native face-detection singleton TaoFaceJNI.
 * Construction copies three model files from the app assets into the app's files directory and
 * records that directory in a static field. customDetectCreate then passes that directory to
 * native init, customDetectProcess forwards each frame, and customDetectDestroy releases the
 * native side, so construction must come before create.
 */
package com.alivc.live.detect;

import android.content.Context;
import android.content.res.AssetManager;

import com.alivc.component.custom.AlivcLivePushCustomDetect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TaoFaceFilter implements AlivcLivePushCustomDetect {

	/**
	 * Shared by all instances; it holds the files directory with a trailing separator and is the
	 * path native init receives.
	 */
	private static String SD_DIR = "";

	private Context mContext = null;

	public TaoFaceFilter(Context context) {
		mContext = context;

		copyFaceAsset(context);
	}

	private void copyFaceAsset(Context context) {
		// Only the first constructed instance sets the directory; later instances reuse it.
		if (SD_DIR == null || SD_DIR.isEmpty()) {
			SD_DIR = context.getFilesDir().getPath() + File.separator;
		}

		// A file that already exists is skipped without checking its contents.
		File ldClassifier = new File(SD_DIR + "ldClassifier.jpg");
		if (!ldClassifier.exists()) {
			AssetManager assetManager = context.getAssets();
			try {
				InputStream in = assetManager.open("ldClassifier.jpg");
				String fileName = SD_DIR + "ldClassifier.jpg";
				OutputStream out = new FileOutputStream(fileName);
				byte[] buffer = new byte[1024];
				int read = 0;

				// Copies in 1024-byte chunks until read returns -1; any exception is printed and
				// the remaining files are still tried.
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}

				in.close();
				out.flush();
				out.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		File fdmodel = new File(SD_DIR + "fdmodel.jpg");
		if (!fdmodel.exists()) {
			AssetManager assetManager = context.getAssets();
			try {
				InputStream in = assetManager.open("fdmodel.jpg");
				String fileName = SD_DIR + "fdmodel.jpg";
				OutputStream out = new FileOutputStream(fileName);
				byte[] buffer = new byte[1024];
				int read = 0;

				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}

				in.close();
				out.flush();
				out.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		File faModel = new File(SD_DIR + "fa68_37v2_0308_5.jpg");
		if (!faModel.exists()) {
			AssetManager assetManager = context.getAssets();
			try {
				InputStream in = assetManager.open("fa68_37v2_0308_5.jpg");
				String fileName = SD_DIR + "fa68_37v2_0308_5.jpg";
				OutputStream out = new FileOutputStream(fileName);
				byte[] buffer = new byte[1024];
				int read = 0;

				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}

				in.close();
				out.flush();
				out.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void customDetectCreate() {
		// If native init returns nonzero, TaoFaceJNI stays uninitialised and process returns 0 for
		// every frame.
		TaoFaceJNI.getInstance().init(SD_DIR);
	}

	@Override
	public long customDetectProcess(long texName, int inFormat, int width, int height, int degree, long pts) {
		return TaoFaceJNI.getInstance().process(texName, inFormat, width, height, degree, pts);
	}

	@Override
	public void customDetectDestroy() {
		// Does nothing unless init succeeded, so a repeated destroy is ignored.
		TaoFaceJNI.getInstance().destroy();
	}

}
