/*
 * Shows a static about screen: onCreateView inflates the layout, binds views through ButterKnife
 * and fills the version label from GlobalConstant. setChangeToolbarEvent gives the toolbar a fixed
 * title and a back handler that returns to the home screen through MainActivity. No dependencies
 * are injected and load does nothing, since the content needs no fetching.
 */
package com.nortedex.qht.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nortedex.qht.AppComponent;
import com.nortedex.qht.R;
import com.nortedex.qht.activity.MainActivity;
import com.nortedex.qht.event.ChangeToolbarEvent;
import com.nortedex.qht.fragment.common.BaseFragment;
import com.nortedex.qht.util.GlobalConstant;

public class AboutFragment extends BaseFragment {

    @Bind(R.id.version)
    TextView mVersion;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    public AboutFragment() {
    }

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
        event.setTitle("关于趣海淘");
        // Setting a listener also turns on the back button in the event; the cast assumes the
        // hosting activity is a MainActivity.
        event.setOnBackListener(new ChangeToolbarEvent.OnBackListener() {
            @Override
            public void onBackListener(BaseFragment fragment) {
                ((MainActivity) getActivity()).backHome();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        ButterKnife.bind(this, view);
        // The label puts the version name first and then the build code in parentheses, so name
        // 1.2 and code 12 end in "1.2（Build 12）".
        mVersion.setText("当前版本号：" + GlobalConstant.versionName + "（Build " + GlobalConstant.versionCode + "）");
        return view;
    }

    @Override
    public void load() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mVersion after the view is gone; it is bound again on the next onCreateView.
        ButterKnife.unbind(this);
    }
}
