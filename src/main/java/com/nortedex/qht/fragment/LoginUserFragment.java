/*
 * Shows a login form for a mobile number and password and checks that both are filled in. It then
 * sends them, with the password MD5-hashed, to the API service. A returned token is saved and
 * announced on the default EventBus as a LoginSuccessEvnet. The forgot-password and register
 * buttons push their own fragments onto the stack, and each toolbar event passed in gets this
 * screen's title. Views exist only between onCreateView and onDestroyView, which bind and unbind
 * them.
 */
package com.nortedex.qht.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortedex.qht.AppComponent;
import com.nortedex.qht.QhtApplication;
import com.nortedex.qht.R;
import com.nortedex.qht.data.api.ApiService;
import com.nortedex.qht.event.ChangeToolbarEvent;
import com.nortedex.qht.fragment.common.BaseFragment;
import com.nortedex.qht.model.AccessToken;
import com.nortedex.qht.util.MD5;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginUserFragment extends BaseFragment {

  @Bind(R.id.mobile)
  AppCompatEditText mobile;

  @Bind(R.id.password)
  AppCompatEditText password;

  @OnClick(R.id.login)
  void OnLoginClick(View v) {
    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // The keyboard is hidden first, using the tapped button's window token, so it closes even when
    // validation then stops the request.
    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

    // The fields are null once onDestroyView has unbound them. A click then only hides the
    // keyboard.
    if (mobile != null && password != null) {
      // Only the first empty field gets an error, mobile before password, and no request is sent
      // until both hold text.
      if (TextUtils.isEmpty(mobile.getText())) {
        mobile.setError("手机号不能为空");
      } else if (TextUtils.isEmpty(password.getText())) {
        password.setError("密码不能为空");
      } else {
        // The answer may come after the screen is left: the token is saved with the application.
        final Context context = getContext().getApplicationContext();
        ApiService apiService = QhtApplication.get(context).getAppComponent().getApiService();
        // Passes four fixed strings, then the typed mobile and the MD5 of the typed password. The
        // callback runs when the response arrives.
        apiService.login("mobile","mobile","password", "read write", mobile.getText().toString(), MD5.compile(password.getText().toString()), new Callback<AccessToken>() {
            @Override
            public void success(AccessToken accessToken, Response response) {
              // A response without a token string is treated like a network or HTTP error and
              // shows the same failure message.
              if (accessToken != null && accessToken.getAccessToken() != null) {
                AccessToken.setAccessToken(context, accessToken);
                EventBus.getDefault().post(new LoginSuccessEvnet(accessToken));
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
    }
  }

  @OnClick(R.id.find_password)
  void OnFindPasswordClick(View v) {
    pushFragment(FindPasswordFragment.newInstance());
  }

  @OnClick(R.id.register)
  void OnRegisterClick(View v) {
    pushFragment(RegisterFragment.newInstance());
  }

  public static LoginUserFragment newInstance() {
    return new LoginUserFragment();
  }

  @Override
  protected void setupFragmentComponent(AppComponent appComponent) {

  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void setChangeToolbarEvent(final ChangeToolbarEvent event) {
    super.setChangeToolbarEvent(event);
    event.setTitle("登录");
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_login_user, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void load() {

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  /**
   * Carries the token of a completed login. RegisterFragment posts it too after its automatic
   * login.
   */
  public static class LoginSuccessEvnet {
    private AccessToken accessToken;

    public LoginSuccessEvnet(AccessToken accessToken) {
      this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
      return accessToken;
    }
  }

}
