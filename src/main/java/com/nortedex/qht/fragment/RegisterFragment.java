/*
 * Validates a registration form and sends the mobile, nickname and MD5-hashed password to the API
 * service. When the server answers with code 0, it logs in with the same mobile and password,
 * posts the same LoginSuccessEvnet that LoginUserFragment uses, and pops itself off the stack.
 * Checks run in a fixed order, and the first failing one marks a single field with an error and
 * stops.
 */
package com.nortedex.qht.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.nortedex.qht.model.Msg;
import com.nortedex.qht.util.MD5;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegisterFragment extends BaseFragment {

  @Bind(R.id.mobile)
  AppCompatEditText mobile;

  @Bind(R.id.nickname)
  AppCompatEditText nickname;

  @Bind(R.id.password)
  AppCompatEditText password;

  @Bind(R.id.rpassword)
  AppCompatEditText rpassword;


  @OnClick(R.id.register)
  void OnRegisterClick(View view) {
    // The length test works on the raw text, so the mobile must be exactly 11 characters before it
    // is parsed.
    if (TextUtils.isEmpty(mobile.getText())) {
      mobile.setError("手机号不能为空");
    } else if (mobile.getText().length() != 11) {
      mobile.setError("手机号长度不正确");
    } else {
      long mobileNumber =0;
      try {
        mobileNumber = Long.parseLong(mobile.getText().toString());
      } catch (NumberFormatException e) {
        // non-numeric input keeps mobileNumber at 0 and fails the range check below
      }
      // The strict bounds accept only 11-digit numbers starting with 1. For example, 13800000000
      // passes, while 23800000000 and 10000000000 fail. "+1380000000" parses to 1380000000 and
      // also fails. Only this check returns early; the later ones end in the else-if chain.
      if (mobileNumber > 10000000000L && mobileNumber < 20000000000L) {

      } else {
        mobile.setError("手机号码格式不正确");
        return;
      }
      // The nickname needs at least 5 characters. The password must equal the repeat before its
      // length is checked, so "abc" against "abd" is reported on rpassword, not as too short.
      if (TextUtils.isEmpty(nickname.getText())) {
        nickname.setError("昵称不能为空");
      } else if (nickname.getText().length() < 5) {
        nickname.setError("昵称长度不能小于5");
      }else if (TextUtils.isEmpty(password.getText())) {
        password.setError("密码不能为空");
      } else if (!password.getText().toString().equals(rpassword.getText().toString())) {
        rpassword.setError("两次输入密码不相同");
      } else if (password.getText().length() < 6) {
        password.setError("密码长度不能小于6");
      } else {
        ApiService apiService = QhtApplication.get(getContext()).getAppComponent().getApiService();
        apiService.register(mobile.getText().toString(), nickname.getText().toString(), MD5.compile(password.getText().toString()), new Callback<Msg>() {
            @Override
            public void success(Msg msg, Response response) {
              // Code 0 triggers login and pop, and -2 shows the message the server sent. A null
              // body or any other code shows the generic failure text.
              if (msg != null && msg.getCode() == 0) {
                // login reads the mobile and password fields at the moment it is called, so it
                // runs before popFragment removes this screen.
                login();
                popFragment();
              } else if (msg != null && msg.getCode() == -2) {
                showMessage(msg.getMsg());
              } else {
                showMessage("注册失败");
              }
            }

            @Override
            public void failure(RetrofitError error) {
              showMessage("注册失败");
            }
          });
      }
    }
  }

  public static RegisterFragment newInstance() {
    return new RegisterFragment();
  }

  public void login() {
    // The answer comes after this screen is popped: the token is saved with the application.
    final Context context = getContext().getApplicationContext();
    ApiService apiService = QhtApplication.get(context).getAppComponent().getApiService();
    // Sends the same request as LoginUserFragment's login: four fixed strings, the typed mobile
    // and the MD5 of the typed password.
    apiService.login("mobile","mobile","password", "read write", mobile.getText().toString(), MD5.compile(password.getText().toString()), new Callback<AccessToken>() {
        @Override
        public void success(AccessToken accessToken, Response response) {
          if (accessToken != null && accessToken.getAccessToken() != null) {
            AccessToken.setAccessToken(context, accessToken);
            EventBus.getDefault().post(new LoginUserFragment.LoginSuccessEvnet(accessToken));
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
    event.setTitle("注册");
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_register, container, false);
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

}
