/*
 * Settings screen with exit, about, local-music and update-check actions. onUpload starts a thread
 * that fetches the server's version. If the server's version code, read as a float, is higher than
 * the installed one, showDialog offers the update. Accepting opens a progress dialog and starts
 * downloadrun, which streams the package to external storage and sends DOWNLOAD messages to
 * mHandler for the bar and DOWNLOAD_FINISH to start installApk. The check, dialogs and download
 * share the fields version, progress, cancelUpdate and mSavePath.
 */
package com.torrelin.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.JsonHttpRequestCallback;

import com.alibaba.fastjson.JSONObject;
import com.torrelin.app.common.utils.CommonUtil;
import com.torrelin.app.common.utils.Constants;
import com.torrelin.app.common.utils.StringUtils;
import com.torrelin.app.entity.Version;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 设置 关于  版本升级
 */
public class SetingActivity extends Activity {

	private AlertDialog.Builder builder;
	private Dialog mDownloadDialog;
	private ProgressBar mProgress;
	/**
	 * Message codes understood by mHandler's handleMessage.
	 */
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private String versionCode;
	private Version version;
	/**
	 * Percentage written by the download thread and copied to the bar when a DOWNLOAD message
	 * arrives.
	 */
	private int progress;
	/**
	 * Set by the download dialog's cancel button; the download loop checks it after each chunk.
	 */
	private boolean cancelUpdate = false;
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				// mProgress must already be set, which showDownloadDialog does before it starts
				// the download thread.
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				installApk();
				break;
			default:
				break;
			}
		}
	};
	private String mSavePath;
	private List<Map<String, Object>> maps;
	private AppContext context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seting);
		context = (AppContext) getApplication();
        context.addActivity(this);
	}

	public void onBack(View v) {
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	/**
	 * Asks for confirmation; only the positive button calls context.exit().
	 */
	public void onExit(View v) {
		builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_view_headline_black_24dp);
		builder.setTitle("提示");
		builder.setMessage("确定退出应用吗？");
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				context.exit();
			}
		});
		Dialog dialog = builder.create();
        dialog.show();
	}

	/**
	 * The version check runs on a new thread.
	 */
	public void onUpload(View v) {
		new Thread(versionRunnable).start();
	}
	
	Runnable versionRunnable = new Runnable() {
		@Override
		public void run() {
			getServerVersionCode();
		}
	};

	public void onAbout(View v) {
		Intent intent = new Intent(this, AboutUsActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	public void onLocalMusic(View v) {
		Intent intent = new Intent(this, LocalMusic.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	public void getServerVersionCode() {
		String sessionID = context.getSessionID();
		// The version URL is the Constants.getVerCode() base with "JSESSIONID=" and the session id
		// appended.
		String url = Constants.getVerCode() + "JSESSIONID=" + sessionID;
		HttpRequest.get(url, new JsonHttpRequestCallback() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				if(StringUtils.isNotEmpty(jsonObject.toJSONString(), true)) {
					try {
						version = JSONObject.toJavaObject(jsonObject, Version.class);
					} catch (Exception e) {
						// A conversion error goes to onFailure, which shows the network toast; the
						// return skips the comparison.
						onFailure(ERROR_RESPONSE_DATA_PARSE_EXCEPTION, e.getMessage());
						return;
					}
					Log.v("Version  ==>  ", String.valueOf(version));
					if(version != null) {
						versionCode = version.getVercode();
						// Both codes are compared as floats. For example, server "1.2" against
						// installed "1.1" offers the update, while "1.10" parses as 1.1 and counts
						// as equal.
						if (Float.valueOf(versionCode) > Float.valueOf(CommonUtil.getVersionCode(context))) {
							// The dialog and the toast are posted to mHandler so they are built on
							// the main thread.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									showDialog();
								}
							});
						} else {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "没有检测到新版本", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}
			}
			
			@Override
			public void onFailure(int errorCode, String msg) {
				super.onFailure(errorCode, msg);
				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
	
    /**
     * The message is the server's detail text, or a default prompt when that text is empty.
     * Choosing yes opens the download dialog.
     */
    public void showDialog() {
        builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_view_headline_black_24dp);
        builder.setTitle("提示");
        if(StringUtils.isEmpty(version.getDetail(), true)) {
            builder.setMessage("检测到更新版本，是否升级?");
        } else {
        	builder.setMessage(version.getDetail()); 
        }
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //用户点击是 显示下载进度条
                showDownloadDialog();
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }
    
    /**
     * Shows a fixed about text in a single-button dialog.
     */
    public void showAboutUs() {
        builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_view_headline_black_24dp);
        builder.setTitle("关于");
    builder.setMessage("广场舞曲APP提供最新最流行的广场舞歌曲，所有歌曲均可免费播放，并且可以以优惠价格设置为手机彩铃。本APP版权所有方为示例公司");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }
    
    /**
     * The progress layout is inflated and mProgress is assigned before the download thread starts,
     * because DOWNLOAD messages update that bar. Cancel only sets the flag, so the loop stops
     * after the chunk in progress.
     */
    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("正在下载");
        View v = LayoutInflater.from(this).inflate(R.layout.softupdate_progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancelUpdate = true;
            }
        });
        mDownloadDialog = builder.create();
        mDownloadDialog.show();
        // A download cancelled before does not stop this one.
        cancelUpdate = false;
        new Thread(downloadrun).start();
    }
    
    @SuppressWarnings("static-access")
    Runnable downloadrun = new Runnable() {
        @Override
        public void run() {
            try {
                // The download happens only when external storage is mounted. Otherwise nothing is
                // fetched and the dialog is just dismissed at the end.
                if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    // Files go to a "download" folder at the root of external storage; mkdir below
                    // creates only that last folder.
                    mSavePath = sdpath + "download";
                    URL url = new URL(version.getDownloadurl());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();
 
                    File file = new File(mSavePath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // The file name is fixed, so each download overwrites the last one, and
                    // installApk opens the same path.
                    File apkFile = new File(mSavePath, "TorreLin.apk");
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    try {
                        int count = 0;
                        byte buf[] = new byte[1024];
                        // Each pass reads up to 1024 bytes and reports progress. A read of zero or
                        // less sends DOWNLOAD_FINISH and ends the loop, while a cancel ends it
                        // without that message, so no install is started.
                        do {
                            int numread = is.read(buf);
                            // The end of the stream (-1) adds nothing.
                            count += Math.max(numread, 0);
                            // For example, with length 2048, the first 1024-byte chunk gives count
                            // 1024 and progress 50.
                            progress = (int) (((float) count / length) * 100);
                            mHandler.sendEmptyMessage(DOWNLOAD);
                            if (numread <= 0) {
                                mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                                break;
                            }
                            fos.write(buf, 0, numread);
                        } while (!cancelUpdate);
                    } finally {
                        // Runs on the finishing, cancelled and failing paths alike, closing the
                        // file, the stream and the connection.
                        fos.close();
                        is.close();
                        conn.disconnect();
                    }
                }
            } catch (MalformedURLException e) {
                // A bad download URL is only logged; the dialog is still dismissed below.
                e.printStackTrace();
 
            } catch (IOException e) {
                e.printStackTrace();
                // A failed download leaves no partial package and says so.
                new File(mSavePath, "TorreLin.apk").delete();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Reached after completion, cancel, or either caught exception, so the progress dialog
            // does not stay open after those.
            mDownloadDialog.dismiss();
        }
    };
    
    private void installApk() {
        File apkfile = new File(mSavePath, "TorreLin.apk");
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        startActivity(i);
    }
}
