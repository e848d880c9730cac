/*
 * Builds the update prompt from an UpdateBean and shows the version, size, title and description.
 * A click on the download button starts a Novate download into the external cache. The progress
 * callbacks only store a percentage in curprogress; a Handler runnable copies it to the round
 * progress bar once a second while start is true. When the file arrives, installApk checks its
 * signature and launches the installer, unless the cancel button has set cancel first.
 */
package com.zalterel.Pesticides.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tamic.novate.Novate;
import com.tamic.novate.callback.RxFileCallBack;
import com.zalterel.Pesticides.Bean.UpdateBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.widget.progressbar.RoundProgressBarWithProgress;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

/**
 * Shows an available update, downloads the APK into the external cache directory, and hands it to
 * the system installer. The hand-off happens when the download finishes and the file's
 * signature matches the installed app.
 */
public class MyUpdateVersionDialog extends Dialog {
    private static final String TAG ="MyUpdateVersionDialog" ;
    /**
     * Set by the cancel button; once true, installApk does nothing, so a download finishing after
     * the dialog was dismissed never launches the installer.
     */
    boolean cancel;
    TextView tvDownload;
    int max=100;
    /**
     * Percentage 0–100 written by onProgress and onNext and read by run; the bar is redrawn from
     * it on the one-second loop, not on every progress callback.
     */
    int curprogress=0;
    RoundProgressBarWithProgress horizonalprogress;
    Handler handler;
    Context mcontext;
    TextView tv_downloaded;
    /**
     * Created on the first download click and reused for later clicks.
     */
    Novate mNovate;
    Runnable run;
    /**
     * True from onStart until onNext, onError or the cancel button; run reposts itself only while
     * this is true, so clearing it ends the poll loop.
     */
    boolean start;


    public MyUpdateVersionDialog(@NonNull Context context, int themeResId, UpdateBean updateBean) {
        super(context, themeResId);
        mcontext=context;
        setContentView(R.layout.item_update_layout);
        TextView tv_version=(TextView)findViewById(R.id.tv_version);
        TextView tv_introduce=(TextView)findViewById(R.id.tv_introduce);
        TextView tv_tips=(TextView)findViewById(R.id.tv_tips);
        tv_tips.setText(updateBean.getJsonResult().getTitle());
        tv_introduce.setText(updateBean.getJsonResult().getDescription());
        horizonalprogress=(RoundProgressBarWithProgress)findViewById(R.id.horizonalprogress);
        tv_downloaded=(TextView)findViewById(R.id.tv_downloaded) ;
        // The format takes the version, then the target size.
        tv_version.setText(String.format("最新版本（v%s） %s",updateBean.getJsonResult().getVersion(),updateBean.getJsonResult().getTargetSize()));
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For update type 2 the cancel button returns at once, so it neither stops the
                // download nor closes the dialog.
                if(updateBean.getJsonResult().getType()==2){
                    return;
                }
                cancel=true;
                start=false;
                // Removes any pending tick; start=false also stops a tick that is already running
                // from rescheduling itself.
                handler.removeCallbacks(run);
                MyUpdateVersionDialog.this.dismiss();
            }
        });
        tvDownload=(TextView)findViewById(R.id.tv_download);
        String cacheDir=context.getExternalCacheDir().getAbsolutePath();
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                horizonalprogress.setVisibility(View.VISIBLE);
                // The original button text is kept so onError can put it back and the user can
                // retry.
                final CharSequence label=tvDownload.getText();
                if(mNovate==null)
                mNovate = new Novate.Builder( context).baseUrl("http://app-server.example/")
                        .build();
                mNovate.rxDownload(updateBean.getJsonResult().getUrl(), new RxFileCallBack(mcontext.getExternalCacheDir().getAbsolutePath(), String.format("nonglinju_v%s.apk", updateBean.getJsonResult().getVersion())) {
                    @Override
                    public void onStart(Object tag) {
                        super.onStart(tag);
                        // Disabled so a second click cannot start a parallel download while this
                        // one runs.
                        tvDownload.setEnabled(false);
                        tvDownload.setText("下载中");
                        start=true;
                        // Starts the once-per-second redraw loop in run.
                        handler.post(run);
                    }

                    @Override
                    public void onNext(Object tag, File file) {
                        // Called once the file is fully written, so the bar is set to 100 and
                        // the file is handed to installApk.
                        handler.removeCallbacks(run);
                        start=false;
                        curprogress=100;
                        horizonalprogress.setProgress(curprogress);
                        installApk(file);



                    }

                    @Override
                    public void onProgress(Object tag, float progress, long fileSizeDownloaded, long totalSize) {
                        // The byte count is divided by 1048576 to give megabytes, e.g. 1572864
                        // bytes gives 1.5, shown as "1.50". Since the divisor is a power of two
                        // the quotient always terminates, so the scale-less divide cannot throw.
                        BigDecimal downloadedSize=new BigDecimal(fileSizeDownloaded).divide(new BigDecimal(1024*1024)).setScale(2, RoundingMode.HALF_UP);
                        tv_downloaded.setText(String.format("已下载：%sM",downloadedSize.toString()));
                        // progress is scaled by 100 and truncated, e.g. 0.456 becomes 45; it is
                        // only stored here and drawn later by run.
                        curprogress=(int)(progress*100);
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {
                        LogUtil.i("ExchangeGoodsBean","onError");
                        start=false;
                        // Stops polling and re-enables the button with its saved label so the
                        // download can be retried.
                        handler.removeCallbacks(run);
                        tvDownload.setEnabled(true);
                        tvDownload.setText(label);
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                        // Only logs; the start flag and the button are left as they are.
                        LogUtil.i("ExchangeGoodsBean","onCancel");
                    }

                    @Override
                    public void onCompleted(Object tag) {
                        super.onCompleted(tag);
                        Log.d(TAG, "onCompleted: "); }
                });
            }
        });

        handler=new Handler();
        // Each tick draws the latest curprogress and schedules itself again 1000 ms later; the
        // first tick that finds start false ends the loop.
        run=new Runnable() {
            @Override
            public void run() {
                if(start) {
                    LogUtil.i("ExchangeGoodsBean","curprogress：" + curprogress);
                    horizonalprogress.setProgress(curprogress);
                    handler.postDelayed(this, 1000);
                }
            }
        };

    }

    /**
     * Returns true only if the archive can be read and has signatures, names this app's package,
     * and its signature array equals the installed package's element by element, in the same
     * order; any missing piece or lookup failure gives false.
     */
    private boolean isSignedLikeThisApp(File apkfile) {
        PackageManager pm = mcontext.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !mcontext.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mcontext.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Does nothing after a cancel; on a signature mismatch the downloaded file is deleted and the
     * dialog stays open.
     */
    public  void installApk(File apkfile){
        if(!cancel) {
            if (!isSignedLikeThisApp(apkfile)) {
                Log.w(TAG, "installApk: package signature does not match");
                apkfile.delete();
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needed because mcontext may not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri = FileProvider.getUriForFile(mcontext, "com.zalterel.Pesticides.fileprovider", apkfile);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                // Before Android 7.0 the plain file URI is accepted.
                intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            }
            mcontext.startActivity(intent);
            // Dismissed only after the installer has been launched.
            this.dismiss();
        }
    }

}
