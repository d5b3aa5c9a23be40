package com.brivotro.digitization.ui.createpicture.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws the picture view (background and typed text) into a new jpg in external storage
 * "Pictures/", the folder the picker lists, then sends 100.
 */
public class CreatePicture_Model_Impl implements CreatePicture_Model {
	@Override
	public void createPicture(View view, Activity activity, Handler mHandler) {
		// The view must already be laid out. A zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Filled white first, since JPEG keeps no alpha channel.
		canvas.drawColor(Color.WHITE);
		view.draw(canvas);
		File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + System.currentTimeMillis() + ".jpg");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
			// If the write fails, 100 is not sent, so the handler never hears of this picture.
			return;
		}
		bitmap.recycle();
		mHandler.sendEmptyMessage(100);
	}
}
