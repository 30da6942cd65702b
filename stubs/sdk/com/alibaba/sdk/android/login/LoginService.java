package com.alibaba.sdk.android.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.session.model.Session;
import com.alibaba.sdk.android.session.model.User;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the outside Alibaba SDK's Taobao sign-in: a dialog asks for the account name. The
 * same name always gives the same user id; cancel or an empty name fails.
 */
public class LoginService {
    public static final int CODE_CANCELLED = 10003;
    public static final int CODE_EMPTY_ACCOUNT = 10004;

    public void showLogin(Activity activity, final LoginCallback callback) {
        final EditText account = new EditText(activity);
        account.setSingleLine(true);
        account.setHint("淘宝账号");
        new AlertDialog.Builder(activity)
                .setTitle("淘宝账号登录")
                .setView(account)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String nick = account.getText().toString().trim();
                        if (nick.length() == 0) {
                            callback.onFailure(CODE_EMPTY_ACCOUNT, "empty account name");
                        } else {
                            callback.onSuccess(sessionFor(nick));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onFailure(CODE_CANCELLED, "cancelled");
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onFailure(CODE_CANCELLED, "cancelled");
                    }
                })
                .show();
    }

    private static Session sessionFor(String nick) {
        UUID id = UUID.nameUUIDFromBytes(("taobao:" + nick).getBytes(StandardCharsets.UTF_8));
        User user = new User();
        user.nick = nick;
        return new Session(String.valueOf(id.getMostSignificantBits() & Long.MAX_VALUE),
                UUID.randomUUID().toString(), user);
    }
}
