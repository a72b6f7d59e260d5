/*
 * Scans QR codes from the camera preview. onResume opens the camera and onPause releases it. The
 * preview starts from whichever of onResume and surfaceCreated runs second, since it needs both
 * the camera and the surface. Each frame is decoded and handed to CisBizHelper.parseQrCode; the
 * first non-null result is returned under I_SCAN_RESULT and the activity finishes.
 */
package com.zxing.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.peltevia.android.cis.R;
import com.peltevia.android.cis.model.CisConstants;
import com.peltevia.android.cis.model.IScanable;
import com.peltevia.android.cis.util.CisBizHelper;
import com.peltevia.android.cis.util.Log;

import java.io.IOException;

/**
 * 二维码扫描：逐帧识别相机预览中的名片二维码，识别到即带结果返回
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;
	private SurfaceHolder mHolder;
	private boolean hasSurface = false;
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);

		mHolder = ((SurfaceView) findViewById(R.id.captureSurfaceView)).getHolder();
		mHolder.addCallback(this);
		findViewById(R.id.captureBtnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 6.0 以上须在运行时取得相机权限，取得后会再次回到 onResume
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// Returning here leaves camera null, so surfaceCreated cannot start a preview before
			// the permission is granted.
			requestPermissions(new String[] { Manifest.permission.CAMERA }, 1);
			return;
		}
		camera = Camera.open();
		if (hasSurface)
			startPreview();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// A denial, or the empty result an interrupted request gives, closes the scanner. A grant
		// needs no action here because onResume runs again.
		if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
			finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// The callback is cleared before the camera is stopped and released, so no frame
			// reaches onPreviewFrame with a released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(mHolder);
		} catch (IOException e) {
			Log.e("setPreviewDisplay:" + e.getMessage());
		}
		// This turns only the on-screen preview to portrait; the frame bytes still arrive in
		// sensor orientation.
		camera.setDisplayOrientation(90);
		camera.setPreviewCallback(this);
		camera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null)
			startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * 解码一帧预览画面；没有二维码或不是名片的帧被忽略，等下一帧。
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The whole frame serves as the luminance source. In the default NV21 preview format, the
		// first width*height bytes are the Y plane.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		IScanable scaned = null;
		try {
			scaned = CisBizHelper.parseQrCode(reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
		} catch (ReaderException e) {
			// 本帧没有可识别的二维码
		} finally {
			// Resetting after every attempt, found or not, keeps one frame's decoder state out of
			// the next.
			reader.reset();
		}
		if (scaned != null) {
			// Cleared at once, so frames already queued before finish completes cannot deliver a
			// second result.
			camera.setPreviewCallback(null);
			Intent intent = new Intent();
			intent.putExtra(CisConstants.I_SCAN_RESULT, scaned);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
