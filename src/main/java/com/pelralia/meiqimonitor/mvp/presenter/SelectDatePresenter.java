/*
 * Builds the intents for taking a photo, picking from the gallery and cropping a square icon, and
 * hands each intent to the view to launch. A picture to crop is first rotated upright according to
 * its EXIF orientation. The crop output is written to a fixed external file whose URI is kept in
 * uriTempFile. setIcon later reads whichever URI uriTempFile holds, decodes it, saves it through
 * FileStorage and gives the bitmap and file name to the view. A crop or setOwnIcon call must
 * therefore come before setIcon.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.pelralia.meiqimonitor.app.MApplication;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.SelectDateContract;
import com.pelralia.meiqimonitor.mvp.model.FileStorage;
import com.pelralia.platform.clove.mvp.BasePresenter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class SelectDatePresenter extends BasePresenter<SelectDateContract.View> implements SelectDateContract.Presenter{

	/**
	 * URI of the image setIcon will read. It is set by cropPicture(Uri) or setOwnIcon and stays
	 * null until one of them runs.
	 */
	private Uri uriTempFile;

	@Override
	protected void inject() {
		super.inject();
		ComponentHelper.newInstance().getPresenterComponent().inject(this);
	}

	@Override
	public void showDateDialog() {
		// Only logs; no dialog is built here.
		Log.i("SelectDatePresenter", "SelectDatePresenter: ");
	}

	@Override
	public void takePhoto() {
		// take photo
		FileStorage fileStorage = new FileStorage();
		// If no temp file can be created, no intent is sent to the view.
		File tempFile = fileStorage.createTempFile();
		if (tempFile != null) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// if can not find relative app, return
			if (intent.resolveActivity(MApplication.getInstance().getPackageManager()) == null) {
				return;
			}
			// output to photo file
			Uri uriForFile;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				uriForFile = FileProvider.getUriForFile(MApplication.getInstance(), MApplication.getInstance().getPackageName() + ".fileprovider", tempFile);
			} else {
				uriForFile = Uri.fromFile(tempFile);
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
			// With no attached view, the prepared intent is simply dropped.
			if (mView != null) {
				mView.takePhoto(intent);
			}
		}
	}

	@Override
	public void chooseFromAlbum() {
		// choose from album
		Intent intent = new Intent(Intent.ACTION_PICK);
		// Limits the picker to images in external media storage.
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		if (mView != null) {
			mView.chooseFromAlbum(intent);
		}
	}

	@Override
	public void cropPicture(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		// Grants the crop activity read access to a content URI it receives.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(uri, "image/*");

		// crop
		intent.putExtra("crop", "true");
		// set aspect ratio 1:1
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// set output size
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		// write the cropped image to a temp file
		uriTempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/"+"small.jpg");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uriTempFile);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

		if (mView != null) {
			mView.cropPicture(intent);
		}
	}

	@Override
	public void cropPicture(File file) {

		Uri origUri;
		// For a rotated photo, the upright bitmap is inserted into MediaStore and that content URI
		// is cropped. If the insert returns null, nothing is cropped. An unrotated photo uses the
		// same URI rules as takePhoto.
		int degree = getBitmapDegree(file.getPath());
		if (degree != 0) {
			String rotated = MediaStore.Images.Media.insertImage(
					MApplication.getInstance().getContentResolver(), rotateFileByDegree(file, degree), null,null);
			if (rotated == null) {
				return;
			}
			origUri = Uri.parse(rotated);
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				origUri = FileProvider.getUriForFile(MApplication.getInstance(), MApplication.getInstance().getPackageName() + ".fileprovider", file);
			} else {
				origUri = Uri.fromFile(file);
			}
		}
		cropPicture(origUri);
	}

	@Override
	public void setIcon() {

		// Nothing happens when uriTempFile is null, the image cannot be decoded, or no icon file
		// is created. The finally block closes the stream on every path.
		InputStream inputStream = null;
		try {
			if (uriTempFile != null)  {
				try {
					inputStream = MApplication.getInstance().getContentResolver().openInputStream(uriTempFile);
					Bitmap cropBitmap = BitmapFactory.decodeStream(inputStream);
					if (cropBitmap != null) {
						File file = FileStorage.getInstance().createIconFile(cropBitmap);
						if (file != null && mView != null) {
							mView.setIconBitmap(cropBitmap, file.getName());
						}
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ie) {
					ie.printStackTrace();
				}
			}
		}
	}

	@Override
	public void setOwnIcon(Uri imageUri) {
		// Skips cropping and sets the icon straight from the given image.
		uriTempFile = imageUri;
		setIcon();
	}

	/**
	 * read exif value of bitmap and get rotation value
	 */
	public static int getBitmapDegree(String filePath) {
		// Only the three rotate tags map to an angle; any other orientation value, or an
		// unreadable file, yields 0. For example, ORIENTATION_ROTATE_90 yields 90.
		int degree = 0;
		try {
			// reading file of exif information
			ExifInterface exifInterface = new ExifInterface(filePath);
			// get rotation tag.
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// calculate rotation angle. ORIENTATION_NORMAL means no rotation.
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * rotate bitmap according to rotation angle.
	 *
	 * @param sourceBitMap the bitmap that needs rotating.
	 * @param degree rotation angle.
	 */
	public static Bitmap rotateBitmapByDegree(Bitmap sourceBitMap, int degree) {

		Matrix matrix = new Matrix();
		// A positive angle rotates clockwise; 90 turns a 400x300 bitmap into 300x400.
		matrix.postRotate(degree);

		// creating rotated bitmap
		Bitmap rotateBitmap = null;
		try {
			rotateBitmap = Bitmap.createBitmap(
					sourceBitMap, 0, 0, sourceBitMap.getWidth(), sourceBitMap.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If creation fails, including out of memory, the unrotated source is returned instead.
		if (rotateBitmap == null) {
			rotateBitmap = sourceBitMap;
		}

		// When a new bitmap was made, the source is recycled, so callers must not use the source
		// afterwards.
		if (sourceBitMap != rotateBitmap) {
			sourceBitMap.recycle();
		}
		return rotateBitmap;
	}

	/**
	 * read file, and rotate it.
	 *
	 * @param file the file that needs rotating.
	 * @param degree rotation angle.
	 */
	public static Bitmap rotateFileByDegree(File file, int degree) {
		// If decoding fails, the null bitmap makes createBitmap throw; that is caught, and null is
		// returned.
		return rotateBitmapByDegree(getBitMBitmap(file),degree);
	}


	/**
	 * reading file, and return bitmap.
	 * @return bitmap.
	 */
	public static Bitmap getBitMBitmap(File file){
		// BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(file.getPath());
	}

}
