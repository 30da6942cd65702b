/*
 * Offers three ways in: a phone login screen, a login through the Alibaba SDK LoginService, and a
 * registration screen. After an SDK login succeeds, the server is asked whether that user id
 * exists. A known id goes straight to thirdLogin. An unknown id goes through thirdRegister, which
 * calls thirdLogin when it succeeds. thirdLogin trades the id for an access token, stores it and
 * posts a LoginSuccessEvnet on the default EventBus. A failure at any step shows a message or a
 * toast and ends the chain.
 */
package com.nortedex.qht.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.session.model.Session;
import com.nortedex.qht.AppComponent;
import com.nortedex.qht.QhtApplication;
import com.nortedex.qht.R;
import com.nortedex.qht.activity.MainActivity;
import com.nortedex.qht.data.api.ApiService;
import com.nortedex.qht.event.ChangeToolbarEvent;
import com.nortedex.qht.fragment.common.BaseFragment;
import com.nortedex.qht.model.AccessToken;
import com.nortedex.qht.model.Msg;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginFragment extends BaseFragment {

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /**
     * Nothing is injected here; ApiService is fetched from the application's AppComponent each
     * time a request is made.
     */
    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setChangeToolbarEvent(ChangeToolbarEvent event) {
        super.setChangeToolbarEvent(event);
        event.setTitle("登录");
        // Back returns home only when the host is a MainActivity; in any other activity the
        // listener does nothing.
        event.setOnBackListener(new ChangeToolbarEvent.OnBackListener() {
            @Override
            public void onBackListener(BaseFragment fragment) {
                if(fragment.getActivity() instanceof MainActivity) {
                    ((MainActivity) fragment.getActivity()).backHome();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.mobile)
    void onMobileClick(View view) {
        pushFragment(LoginUserFragment.newInstance());
    }

    @OnClick(R.id.taobao)
    void onTaobaoClick(View view) {
        LoginService loginService = AlibabaSDK.getService(LoginService.class);
        // The Session handed to onSuccess supplies the user id used by every later request in the
        // chain, plus the code, nickname and avatar used for registration.
        loginService.showLogin(getActivity(), new LoginCallback() {
            @Override
            public void onSuccess(final Session session) {
                ApiService apiService = QhtApplication.get(getContext()).getAppComponent().getApiService();
                // Checks the user id with type 2. A non-null Msg with code 0 leads to login, while
                // a null Msg or any other code starts registration.
                apiService.existThird(2, session.getUserId(), new retrofit.Callback<Msg>() {

                    @Override
                    public void success(Msg msg, Response response) {
                        if(msg != null && msg.getCode() == 0) {
                            //登录
                            thirdLogin(session.getUserId());
                        } else {
                            //注册
                            thirdRegister(1,
                                    session.getUserId(),
                                    session.getAuthorizationCode(),
                                    session.getUser().nick,
                                    session.getUser().avatarUrl);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A network failure here ends the chain with a message, and neither login
                        // nor registration is tried.
                        showMessage("网络不给力，请稍侯再试");
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                Toast.makeText(getActivity(), "淘宝账号授权失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.register)
    void onRegisterClick(View view) {
        pushFragment(RegisterFragment.newInstance());
    }

    /**
     * The same user id is sent in both credential positions, with the password grant type and read
     * write scope.
     */
    public void thirdLogin(String userId) {
        // The answer may come after the screen is left: the token is saved with the application.
        final Context context = getContext().getApplicationContext();
        final ApiService apiService = QhtApplication.get(context).getAppComponent().getApiService();
        //用户id作为密码
        apiService.login("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET",
                "password", "read write", userId, userId, new Callback<AccessToken>() {
                    @Override
                    public void success(AccessToken accessToken, Response response) {
                        // Only a response holding a non-null token string counts as success. The
                        // token is stored under the application context before the event carrying
                        // it is posted.
                        if (accessToken != null && accessToken.getAccessToken() != null) {
                            AccessToken.setAccessToken(context, accessToken);
                            EventBus.getDefault()
                                    .post(new LoginUserFragment.LoginSuccessEvnet(accessToken));
                        } else {
                            showMessage("登录失败");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showMessage("登录失败");
                    }
                });
    }
    /**
     * Registers with the id, code, nickname and avatar taken from the Session. On code 0 it logs
     * in at once with the same thirdId, so a new user ends up with a stored token just like a
     * known one.
     */
    public void thirdRegister(int type, final String thirdId, String thirdAccessToken, String nickname, String avatarUrl) {
        final ApiService apiService = QhtApplication.get(getContext()).getAppComponent().getApiService();
        apiService.registerThird(2, thirdId, thirdAccessToken, nickname, avatarUrl, new retrofit.Callback<Msg>() {
            @Override
            public void success(Msg msg, Response response) {
                if (msg != null && msg.getCode() == 0) {
                    //success
                   thirdLogin(thirdId);
                } else {
                    //error
                    showMessage("注册失败");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                //error
                showMessage("注册失败");
            }
        });
    }

    @Override
    public void load() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding, which here has no fields to clear.
        ButterKnife.unbind(this);
    }
}
