/*
 * Share screen that posts a fixed title, text, link and image to five social platforms through the
 * Umeng social SDK. On attach, initShare registers WeChat, WeChat Moments, QQ and QQ Zone handlers
 * and sets a Sina SSO handler on the shared controller. Each button's click method builds that
 * platform's content, sets it on the controller and calls postShare with a listener whose
 * callbacks do nothing. onActivityResult forwards SSO authorization results to the handler found
 * for the request code, and the toolbar gets a title plus a back action that calls backHome on the
 * host MainActivity.
 */
package com.nortedex.qht.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortedex.qht.AppComponent;
import com.nortedex.qht.R;
import com.nortedex.qht.activity.MainActivity;
import com.nortedex.qht.event.ChangeToolbarEvent;
import com.nortedex.qht.fragment.common.BaseFragment;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 分享
 */
public class ShareFragment extends BaseFragment {

    /**
     * One controller per fragment; the handlers from initShare and the content from every click
     * method both go through it.
     */
    UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
    /**
     * The same title, text and target link are put into every platform's content.
     */
    private final String SHARE_TITLE = "趣海淘";
    private final String SHARE_CONTENT = "分享趣海淘应用";
    private final String SHARE_URL = "http://www.baidu.com";

    public static ShareFragment newInstance() {
        return new ShareFragment();
    }

    /**
     * Takes the activity because every handler is built with it; called from onAttach, so
     * registration repeats on each attach.
     */
    public void initShare(Activity activity) {
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(activity, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxHandler.addToSocialSDK();

        // 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(activity, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // setToCircle(true) makes this second WeChat handler the one for Moments, posted to with
        // WEIXIN_CIRCLE.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        //添加QQ支持
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();

        //参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
        // Sina gets only an SSO handler set on the controller config, the same config
        // onActivityResult searches by request code.
        mController.getConfig().setSsoHandler(new SinaSsoHandler());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base class sees every result before the SSO check.
        super.onActivityResult(requestCode, resultCode, data);

        // 处理SSO授权回调
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        // A request code with no matching handler gives null, and such results are ignored here.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity() is available once attached, so handlers are created with the hosting
        // activity.
        initShare(getActivity());
    }

    @Override
    public void load() {

    }

    /**
     * Nothing is injected; the controller comes from a field initializer.
     */
    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {

    }

    @OnClick(R.id.wechart)
    void OnClickWechat(View view) {
        // Every platform gets the local drawable ic_default_adimage, wrapped as a UMImage.
        WeiXinShareContent weixinContent = new WeiXinShareContent(new UMImage(getActivity(), R.drawable.ic_default_adimage));
        weixinContent.setTitle(SHARE_TITLE);
        weixinContent.setShareContent(SHARE_CONTENT);
        weixinContent.setTargetUrl(SHARE_URL);
        // Content is set on the controller right before postShare, so each post carries the
        // content of the button just pressed.
        mController.setShareMedia(weixinContent);
        // Both callbacks are empty, so the result code in onComplete is not checked and nothing is
        // shown to the user.
        mController.postShare(getActivity(), SHARE_MEDIA.WEIXIN, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {

            }
        });
    }

    @OnClick(R.id.friend)
    void OnClickFriend(View view) {
        //设置微信朋友圈分享内容
        CircleShareContent circleMedia = new CircleShareContent(new UMImage(getActivity(), R.drawable.ic_default_adimage));
        circleMedia.setTitle(SHARE_TITLE);
        circleMedia.setShareContent(SHARE_CONTENT);
        circleMedia.setTargetUrl(SHARE_URL);
        mController.setShareMedia(circleMedia);
        mController.postShare(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {

            }
        });
    }

    @OnClick(R.id.qq)
    void OnClickQQ(View view) {
        //设置QQ分享内容
        QQShareContent qqShareContent = new QQShareContent(new UMImage(getActivity(), R.drawable.ic_default_adimage));
        qqShareContent.setTitle(SHARE_TITLE);
        qqShareContent.setShareContent(SHARE_CONTENT);
        qqShareContent.setTargetUrl(SHARE_URL);
        mController.setShareMedia(qqShareContent);
        mController.postShare(getActivity(), SHARE_MEDIA.QQ, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {

            }
        });
    }

    @OnClick(R.id.qqzone)
    void OnClickQzone(View view) {
        //设置QQ空间分享内容
        QZoneShareContent qzone = new QZoneShareContent(new UMImage(getActivity(), R.drawable.ic_default_adimage));
        qzone.setTitle(SHARE_TITLE);
        qzone.setShareContent(SHARE_CONTENT);
        qzone.setTargetUrl(SHARE_URL);
        mController.setShareMedia(qzone);
        mController.postShare(getActivity(), SHARE_MEDIA.QZONE, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode,
                                   SocializeEntity entity) {

            }
        });
    }

    @OnClick(R.id.sina)
    void OnClickSina(View view) {
        // Posted with SHARE_MEDIA.SINA, relying on the SinaSsoHandler set on the controller
        // config.
        SinaShareContent sinaContent = new SinaShareContent(new UMImage(getActivity(), R.drawable.ic_default_adimage));

        sinaContent.setTitle(SHARE_TITLE);
        sinaContent.setShareContent(SHARE_CONTENT);
        sinaContent.setTargetUrl(SHARE_URL);
        mController.setShareMedia(sinaContent);
        mController.postShare(getActivity(), SHARE_MEDIA.SINA, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {

            }
        });
    }

    @Override
    public void setChangeToolbarEvent(ChangeToolbarEvent changeToolbarEvent) {
        super.setChangeToolbarEvent(changeToolbarEvent);
        changeToolbarEvent.setTitle("分享本应用");
        changeToolbarEvent.setOnBackListener(new ChangeToolbarEvent.OnBackListener() {
            // The cast requires the host to be MainActivity; any other host throws
            // ClassCastException when back is pressed.
            @Override
            public void onBackListener(BaseFragment fragment) {
                ((MainActivity) getActivity()).backHome();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        // Binding attaches the button listeners from ShareFragment$$ViewBinder; without it no
        // button responds.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binder's unbind has no fields to clear for this class.
        ButterKnife.unbind(this);
    }
}
