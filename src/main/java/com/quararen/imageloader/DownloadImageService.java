/*
 * Runnable that downloads an image with Glide at its original size and writes it as a JPEG into a
 * folder under the public Pictures directory. It can also insert the file into the MediaStore
 * gallery, and it asks the media scanner to index the file. run passes the bitmap to the listener
 * on success and any exception to onFailed. The Glide call blocks the thread that calls run.
 */
package com.quararen.imageloader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片下载服务
 */
public class DownloadImageService implements Runnable {
	/**
	 * 图片地址
	 */
	private String url;

	/**
	 * 图片下载回调
	 */
	private ImageLoadListener listener;

	private Context context;
	/**
	 * 先作为保存目录名，保存时改为图片文件名
	 */
	private String fileName;

	/**
	 * 是否在相册中查看
	 */
	private boolean saveToGallery;

	/**
	 * 保存下来的文件
	 */
	private File imageFile;

	public DownloadImageService(Context context, String url, boolean saveToGallery, String fileName, ImageLoadListener listener) {
		this.url = url;
		this.listener = listener;
		this.context = context;
		this.saveToGallery = saveToGallery;
		this.fileName = fileName;
	}

	/**
	 * 保存图片
	 * @param bitmap 图片
	 */
	private void saveBitmap(Context context, Bitmap bitmap) {
		//1.从内存指定一个图片目录
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
		//创建目录
		File myDir = new File(dir, fileName);
		// If the folder cannot be created, opening the stream below fails, and the error reaches
		// run's handler.
		if (!myDir.exists()) {
			myDir.mkdirs();
		}
		//2.指定图片名

		fileName = System.currentTimeMillis() + ".jpg";
		// The image is named after the current time in milliseconds, as <millis>.jpg. From here on
		// fileName holds that image name, which insertImage also uses as the title.
		imageFile = new File(myDir, fileName);

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(imageFile);
			// Written as JPEG at quality 100, the top of the range.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} catch (FileNotFoundException e) {
			// Write failures are rethrown unchecked, so run catches them and calls onFailed.
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		//4.显示在相册中
		if (saveToGallery) {
			try {
				// Adds the saved file to the MediaStore images table. If the file cannot be found
				// there, the error is only printed, and the scan broadcast still goes out.
				MediaStore.Images.Media.insertImage(context.getContentResolver(),
						imageFile.getAbsolutePath(), fileName, null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		//5.通知图库更新
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.fromFile(new File(imageFile.getPath()))));
	}

	@Override
	public void run() {
		try {
			// get() blocks until Glide has decoded the full-size bitmap. It throws if loading
			// fails, which lands in the catch below.
			Bitmap bitmap = Glide.with(context).asBitmap().load(url)
					.submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();

			if (bitmap != null) {
				saveBitmap(context, bitmap);
			}

			// bitmap is tested before imageFile, so imageFile.exists() is only reached after
			// saveBitmap has set imageFile.
			if (this.listener != null && bitmap != null && imageFile.exists()) {
				this.listener.onLoaded(bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in loading or saving, including the rethrown write errors, goes to
			// onFailed when a listener is set.
			if (this.listener != null) {
				this.listener.onFailed(e);
			}
		}
	}
}
