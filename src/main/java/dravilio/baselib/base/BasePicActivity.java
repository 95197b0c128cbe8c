/*
 * Gets a picture from the camera or the gallery and hands it to outputBitmap. takePhoto shows a
 * chooser whose buttons start the other app for a result. onActivityResult routes each answer by
 * request code to picked, which decodes it at once or first starts a square crop. crop and
 * photoFile carry state between these steps and are saved with the instance state, so they survive
 * the activity being recreated meanwhile.
 */
package dravilio.baselib.base;

import java.io.File;

import com.dravilio.baselib.R;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

/**
 * 选择图片的页面基类: takePhoto() lets the user take a picture with the camera or pick one from the
 * gallery (then, when asked, crop it square); the picture comes back through outputBitmap.
 */
public class BasePicActivity extends BaseActivity {
	/**
	 * Distinct request codes let onActivityResult tell the camera, gallery and crop answers apart.
	 */
	private static final int REQUEST_CAMERA = 0x5101;
	private static final int REQUEST_GALLERY = 0x5102;
	private static final int REQUEST_CROP = 0x5103;
	/**
	 * Longest side in pixels a decoded picture may keep.
	 */
	private static final int MAX_SIDE = 1280;

	private boolean crop;
	/**
	 * Target file of the camera shot, then of the crop; null until one of them starts.
	 */
	private File photoFile;

	public void takePhoto() {
		takePhoto(true);
	}

	/** @param crop whether the picked picture is cropped square before it is handed on */
	public void takePhoto(boolean crop) {
		this.crop = crop;
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_pic_chooser);
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if (v.getId() == R.id.fromCamera) {
					// The camera writes its shot to this file through EXTRA_OUTPUT, and
					// onActivityResult reads it back from this field.
					photoFile = newFile();
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
					startActivityForResult(intent, REQUEST_CAMERA);
				} else if (v.getId() == R.id.fromGallery) {
					startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
							REQUEST_GALLERY);
				}
			}
		};
		dialog.findViewById(R.id.fromCamera).setOnClickListener(listener);
		dialog.findViewById(R.id.fromGallery).setOnClickListener(listener);
		// Cancel matches neither id, so it only dismisses the dialog.
		dialog.findViewById(R.id.cancel).setOnClickListener(listener);
		dialog.show();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("BasePicActivity.crop", crop);
		if (photoFile != null) {
			outState.putString("BasePicActivity.photoFile", photoFile.getPath());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		crop = savedInstanceState.getBoolean("BasePicActivity.crop", crop);
		String path = savedInstanceState.getString("BasePicActivity.photoFile");
		if (path != null) {
			photoFile = new File(path);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks end here without calling outputBitmap.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CAMERA) {
			picked(photoFile.getPath());
		} else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
			picked(pathOf(data.getData()));
		} else if (requestCode == REQUEST_CROP) {
			output(photoFile.getPath());
		}
	}

	/** The picture chosen by the user, handed on with its file; subclasses chain to this. */
	public void outputBitmap(Bitmap bitmap, String path) {
	}

	private void picked(String path) {
		if (!crop) {
			output(path);
			return;
		}
		// The crop writes to a new file, so photoFile now names the cropped output read at
		// REQUEST_CROP.
		photoFile = newFile();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// No bitmap comes back in the result; the cropper saves the 300 by 300 square to photoFile
		// instead.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		try {
			startActivityForResult(intent, REQUEST_CROP);
		} catch (ActivityNotFoundException e) {
			// no cropper on this device: the picture is used as it is
			output(path);
		}
	}

	private void output(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the size, so the sample size is chosen before any pixels are
		// loaded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// Doubles the sample size while the longest side stays above MAX_SIDE: a 4000 by 3000
		// picture goes 4000, 2000, 1000, stopping at 4, so it decodes to about 1000 by 750.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		outputBitmap(BitmapFactory.decodeFile(path, options), path);
	}

	/** The file behind a picture of the gallery. */
	private String pathOf(Uri uri) {
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			// The path from the DATA column, or the URI's own path when the provider has no row.
			return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
		} finally {
			cursor.close();
		}
	}

	private File newFile() {
		// External cache when available, internal cache otherwise; the millisecond time keeps
		// names apart.
		File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
		return new File(dir, "pic_" + System.currentTimeMillis() + ".jpg");
	}
}
