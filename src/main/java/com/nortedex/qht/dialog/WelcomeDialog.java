/*
 * Non-cancelable splash dialog that asks the server for version info as soon as its view is
 * created. A reply with code 0 and a Version shows an update prompt, either optional or forced,
 * and leaves the splash up. Any other reply, or a failure, closes the splash once at least three
 * seconds have passed since the request. Accepting the update downloads the file through
 * DownloadManagerPro on API 9 and up, or opens the URL with ACTION_VIEW below that. It then
 * listens for download broadcasts so the finished file can be opened. mHasRegisterReceiver tracks
 * the receivers, which are unregistered on completion or when the view is destroyed.
 */
package com.nortedex.qht.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.nortedex.qht.QhtApplication;
import com.nortedex.qht.R;
import com.nortedex.qht.data.api.ApiService;
import com.nortedex.qht.model.Msg;
import com.nortedex.qht.model.Version;
import com.nortedex.qht.util.DownloadManagerPro;
import com.nortedex.qht.util.GlobalConstant;
import com.nortedex.qht.util.StringUtils;

import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * app欢迎界面
 */
public class WelcomeDialog extends DialogFragment {

    /**
     * True only between registering both receivers in update and unregistering them; it prevents a
     * second unregister, which the platform rejects.
     */
    private boolean mHasRegisterReceiver = false;

    /**
     * Created in update and used later by onCompleteRecv to look up the finished download's file
     * name.
     */
    DownloadManagerPro downloadManagerPro;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        setCancelable(false); //按对话框以外的地方不起作用。按返回键也不起作用
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_welcome, container, false);

        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.dialog_anim);

        ApiService apiService = QhtApplication.get(getContext()).getAppComponent().getApiService();
        // Taken before the request so the three-second minimum includes the network time.
        final long startTime = System.currentTimeMillis();
        apiService.checkVersion(new Callback<Msg<Version>>() {

            @Override
            public void success(Msg<Version> versionMsg, Response response) {
                // A non-zero code, or code 0 with no result, falls through to the timed dismissal
                // just like a failure.
                if (versionMsg.getCode() == 0) {
                    final Version version = versionMsg.getResult();
                    if (version != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                        // The optional prompt has a negative button that closes the splash; the
                        // forced one offers only the update button and cannot be cancelled.
                        if (!version.getForceUpdate()) {
                            builder.setTitle(R.string.app_name).setMessage(version.getDescription()).setPositiveButton(R.string.btn_positive_yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The splash is not dismissed here; update makes it cancelable
                                    // instead.
                                    update(version.getFileUrl());

                                }
                            }).setNegativeButton(R.string.btn_positive_no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dismiss();
                                }
                            });
                        } else {
                            builder.setTitle(R.string.app_name).setMessage(version.getDescription()).setPositiveButton(R.string.btn_positive_yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    update(version.getFileUrl());
                                }
                            }).setCancelable(false);
                        }

                        builder.show();
                        // Returning skips the timed dismissal, so while an update is offered the
                        // splash stays behind the prompt.
                        return;
                    }
                }
                // 欢迎页至少显示3秒
                long now = System.currentTimeMillis();
                long diff = now - startTime;
                // Example: a reply after 1200 ms posts the dismissal 1800 ms later, while one
                // after 3500 ms dismisses at once.
                if (diff < 3000L) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The app may have gone to the background, or closed, within the wait.
                            if (isAdded()) {
                                // Unlike dismiss, dismissAllowingStateLoss does not throw if the
                                // activity has saved its state during the wait.
                                dismissAllowingStateLoss();
                            }
                        }
                    }, 3000L - diff);
                } else {
                    dismiss();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Same timing as a reply with no update, so a network error still keeps the splash
                // up for three seconds.
                long now = System.currentTimeMillis();
                long diff = now - startTime;
                if (diff < 3000L) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The app may have gone to the background, or closed, within the wait.
                            if (isAdded()) {
                                dismissAllowingStateLoss();
                            }
                        }
                    }, 3000L - diff);
                } else {
                    dismiss();
                }
            }
        });


        return view;
    }

    /**
     * Back press or an outside tap can cancel only after update has made the dialog cancelable;
     * cancelling also closes the activity.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        getActivity().finish();
        super.onCancel(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Covers a view destroyed before the download completes, when the receivers are still
        // registered.
        if (mHasRegisterReceiver) {
            Activity activity = getActivity();

            activity.unregisterReceiver(onCompleteRecv);
            activity.unregisterReceiver(onNotificationRecv);
            mHasRegisterReceiver = false;
        }
    }


    public void update(String url) {
        // From here on a back press cancels the dialog, and onCancel then finishes the activity.
        setCancelable(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) { //调用系统浏览器下载APK
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) { //利用系统DownloadManager 下载

            Activity activity = getActivity();
            downloadManagerPro = new DownloadManagerPro(activity);

            downloadManagerPro.enqueue(url, activity.getString(R.string.app_name), activity.getString(R.string.app_update_downloading),
                    "nortedex" + File.separator + "app", "nortedex.apk");

            Toast.makeText(activity, activity.getString(R.string.app_update_start), Toast.LENGTH_SHORT).show();

            //注册广播接收者，监听下载状态
            activity.registerReceiver(onCompleteRecv, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            activity.registerReceiver(onNotificationRecv, new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));
            mHasRegisterReceiver = true;
        }
    }

    //下载完成
    BroadcastReceiver onCompleteRecv = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Activity activity = getActivity();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {

                // Both receivers are dropped on the first completion broadcast received, whichever
                // download it reports.
                if (mHasRegisterReceiver) {
                    activity.unregisterReceiver(onCompleteRecv);
                    activity.unregisterReceiver(onNotificationRecv);
                    mHasRegisterReceiver = false;
                }
                // Defaults to 0 when the extra is missing, which the next check treats as no
                // download.
                long completeDownloadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                if (completeDownloadId > 0) {

                    String local_filename = downloadManagerPro.getFileName(completeDownloadId);

                    Intent openintent = new Intent(Intent.ACTION_VIEW);

                    if (!StringUtils.isBlank(local_filename)) {
                        // Example: a name ending in .APK gives extension apk after lowercasing,
                        // and MimeTypeMap maps that to the type used to open the file.
                        Uri uri = Uri.parse("file://" + local_filename);
                        // create mimetypeMap to findout e type of file
                        String extension = local_filename.substring(local_filename
                                .lastIndexOf(".") + 1);
                        String mimetypes = MimeTypeMap.getSingleton()
                                .getMimeTypeFromExtension(extension.toLowerCase(GlobalConstant.locale));


                        openintent.setDataAndType(uri, mimetypes);
                        // Request code 1 is delivered to the activity's result handling, not to
                        // this fragment.
                        activity.startActivityForResult(openintent, 1);
                    }
                }
            }
        }
    };

    //点击通知栏
    BroadcastReceiver onNotificationRecv = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
}
