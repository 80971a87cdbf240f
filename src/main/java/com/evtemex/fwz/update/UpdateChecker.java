/*
 * Runs an app update in three steps: showUpdateChooseDialog asks for confirmation, a new
 * UpdateChecker shows a progress dialog and starts DownloadApkThread, and the main-thread Handler
 * reacts to the thread's messages. The thread writes the file and the progress field and posts
 * DOWNLOAD, DOWNLOAD_FINISH or DOWNLOAD_FAILED, and the handler then updates the bar, or dismisses
 * the dialog and either installs or shows a failure toast. cancelUpdate is the only signal from
 * the dialog back to the thread, which checks it before each read.
 */
package com.evtemex.fwz.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.evtemex.fwz.R;
import com.evtemex.fwz.util.DialogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 软件更新：提示是否更新，确定后下载安装包（显示进度），下载完成后交给系统安装
 */
public class UpdateChecker {

	/* 下载中 */
	private static final int DOWNLOAD = 1;
	/* 下载结束 */
	private static final int DOWNLOAD_FINISH = 2;
	/* 下载失败 */
	private static final int DOWNLOAD_FAILED = 3;

	private Context mContext;
	private String apkUrl;
	private File apkFile;
	/* 下载进度 0-100 */
	private int progress;
	/* 是否取消下载 */
	private volatile boolean cancelUpdate = false;

	private ProgressBar mProgress;
	private AlertDialog mDownloadDialog;

	/**
	 * Bound to the main looper so the download thread can post UI updates; progress is read here
	 * after the thread has written it.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				mDownloadDialog.dismiss();
				Toast.makeText(mContext, R.string.download_success, Toast.LENGTH_SHORT).show();
				installApk();
				break;
			case DOWNLOAD_FAILED:
				mDownloadDialog.dismiss();
				Toast.makeText(mContext, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The constructor is private, so each confirmed update gets its own instance and downloads
	 * share no state.
	 */
	private UpdateChecker(Context context, String apkUrl) {
		this.mContext = context;
		this.apkUrl = apkUrl;
	}

	/**
	 * 显示是否更新的对话框，确定后开始下载
	 *
	 * @param context 上下文（Activity）
	 * @param apkUrl  安装包地址
	 */
	public static void showUpdateChooseDialog(final Context context, final String apkUrl) {
		DialogUtil.showChooseDialog(context, context.getString(R.string.soft_update_info),
				new DialogUtil.IOnDialogOnClickListener() {

					@Override
					public void onConfirm() {
						new UpdateChecker(context, apkUrl).showDownloadDialog();
					}

					@Override
					public void onCancle() {
					}
				});
	}

	/**
	 * 显示下载进度对话框并开始下载
	 */
	private void showDownloadDialog() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
		mProgress = v.findViewById(R.id.update_progress);
		mProgress.setMax(100);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.soft_updating);
		builder.setView(v);
		builder.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 设置取消状态，下载线程随之结束
				cancelUpdate = true;
			}
		});
		builder.setCancelable(false);
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		new DownloadApkThread().start();
	}

	/**
	 * 下载安装包的线程
	 */
	private class DownloadApkThread extends Thread {
		@Override
		public void run() {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				// Falls back to internal app files when no external directory is returned.
				File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
				if (dir == null) {
					dir = mContext.getFilesDir();
				}
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// Example: a URL ending in /app-2.apk saves as app-2.apk, while one ending in
				// /download, or with no path, saves as update.apk.
				String name = Uri.parse(apkUrl).getLastPathSegment();
				if (name == null || !name.endsWith(".apk")) {
					name = "update.apk";
				}
				apkFile = new File(dir, name);

				conn = (HttpURLConnection) new URL(apkUrl).openConnection();
				// 15 s to connect and 30 s per read; a timeout throws and is reported as a failure
				// unless the user has canceled.
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				conn.connect();
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
					return;
				}
				// 文件大小，未知时为-1
				int length = conn.getContentLength();
				is = conn.getInputStream();
				fos = new FileOutputStream(apkFile);
				int count = 0;
				byte[] buf = new byte[4096];
				int numread;
				// The loop ends on cancel or at end of stream, where read returns -1; the > 0 test
				// also ends it on a 0 return.
				while (!cancelUpdate && (numread = is.read(buf)) > 0) {
					fos.write(buf, 0, numread);
					count += numread;
					if (length > 0) {
						// Multiplying as long keeps count * 100 from overflowing int for files
						// above about 21 MB. Example: 1,500,000 of 3,000,000 bytes gives 50. A
						// message goes out only when the whole percent changes, so there are at
						// most about 100 of them.
						int p = (int) (count * 100L / length);
						if (p != progress) {
							progress = p;
							mHandler.sendEmptyMessage(DOWNLOAD);
						}
					}
				}
				fos.flush();
				// A canceled download deletes the partial file and sends no message, since the
				// cancel button has already dismissed the dialog.
				if (cancelUpdate) {
					apkFile.delete();
				} else {
					mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Errors after the user canceled are not reported, because the dialog is already
				// gone.
				if (!cancelUpdate) {
					mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
				}
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}

	/**
	 * 把下载的安装包交给系统安装
	 */
	private void installApk() {
		// Returns without a message if the file was never created or has since been removed.
		if (apkFile == null || !apkFile.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the install start even when mContext is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		try {
			mContext.startActivity(intent);
		} catch (Exception e) {
			// 没有可处理的安装程序，或系统不允许以file://方式传递文件
			e.printStackTrace();
			Toast.makeText(mContext, "无法打开安装程序，安装包位于" + apkFile.getPath(),
					Toast.LENGTH_LONG).show();
		}
	}
}
