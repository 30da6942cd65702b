/*
 * Hosts one content area and switches fragments in it from the navigation drawer, from EventBus
 * events and from the back key. QhtFragment is the home screen: it is hidden, not removed, when
 * another screen opens, so backHome can show it again, while other screens are removed when left.
 * DataService is bound for the activity's lifetime and its AIDL interface exposed. Toolbar events
 * drive the menu built in onPrepareOptionsMenu, and login success refreshes the drawer header.
 * Back first closes the drawer, then pops navigation stacks, then returns home, and at home needs
 * two presses within two seconds to finish.
 */
package com.nortedex.qht.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nortedex.qht.AppComponent;
import com.nortedex.qht.R;
import com.nortedex.qht.dialog.GuideDialog;
import com.nortedex.qht.dialog.WelcomeDialog;
import com.nortedex.qht.event.ChangeToolbarEvent;
import com.nortedex.qht.fragment.AboutFragment;
import com.nortedex.qht.fragment.HistoryFragment;
import com.nortedex.qht.fragment.LoginFragment;
import com.nortedex.qht.fragment.LoginUserFragment;
import com.nortedex.qht.fragment.OrderFragment;
import com.nortedex.qht.fragment.QhtFragment;
import com.nortedex.qht.fragment.ShareFragment;
import com.nortedex.qht.fragment.common.NavigationFragment;
import com.nortedex.qht.fragment.common.PagerFragment;
import com.nortedex.qht.model.AccessToken;
import com.nortedex.qht.model.User;
import com.nortedex.qht.mvp.component.DaggerMainActivityComponent;
import com.nortedex.qht.mvp.module.MainActivityModule;
import com.nortedex.qht.service.DataService;
import com.nortedex.qht.service.IDataAidlInterface;
import com.nortedex.qht.util.BCUtil;
import com.nortedex.qht.util.SharePreferenceUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.taobao.tae.sdk.callback.CallbackContext;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseActivity {

  @Bind(R.id.toolbar)
  Toolbar mToolbar;

  @Bind(R.id.drawer_layout)
  DrawerLayout mDrawerLayout;

  ActionBarDrawerToggle mActionBarDrawerToggle;
  TextView mNicknameText;

  /**
   * Keeps the binder as the AIDL proxy while connected and drops it on disconnect, so
   * getDataService returns null before the first connection and after the service's process goes
   * away.
   */
  private ServiceConnection mDataConnection = new ServiceConnection(){

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      mDataService = IDataAidlInterface.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      mDataService = null;
    }
  };

  private Fragment mCurrentFragment;
  private QhtFragment mQhtFragment;
  private ChangeToolbarEvent mChangeToolbarEvent;
  private IDataAidlInterface mDataService;

  /**
   * Called by EventBus on the main thread for every posted object. A toolbar event is stored and
   * invalidateOptionsMenu makes the system run onPrepareOptionsMenu, which reads it; a login
   * success updates the drawer header from the new token and returns to the home screen.
   */
  public void onEventMainThread(Object event) {
    if (event instanceof ChangeToolbarEvent) {
      mChangeToolbarEvent = (ChangeToolbarEvent) event;
      this.invalidateOptionsMenu();
    } else if (event instanceof LoginUserFragment.LoginSuccessEvnet) {
      AccessToken accessToken = ((LoginUserFragment.LoginSuccessEvnet) event)
          .getAccessToken();
      setAccessToken(accessToken);
      backHome();
    }
  }

  public IDataAidlInterface getDataService() {
    return mDataService;
  }

  @Override
  protected void setupActivityComponent(AppComponent appComponent) {
    DaggerMainActivityComponent.builder()
        .appComponent(appComponent)
        .mainActivityModule(new MainActivityModule(this))
        .build()
        .inject(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // No fragment is restored: the navigation stacks hold their fragments in fields that saved
    // state can't give back, so the screens start anew, as on a first start.
    super.onCreate(null);

    // BIND_AUTO_CREATE starts the service if it is not running; the binding is released in
    // onDestroy.
    Intent intent = new Intent(this, DataService.class);
    bindService(intent, mDataConnection, Context.BIND_AUTO_CREATE);

    // Only on API 19 and 20 the status bar is made translucent and tinted with the dark primary
    // colour.
    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT &&
        android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP){
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      SystemBarTintManager tintManager = new SystemBarTintManager(this);
      tintManager.setStatusBarTintEnabled(true);
      tintManager.setStatusBarTintResource(R.color.colorPrimaryDark);
    }

    // The layout must be set before ButterKnife.bind, which looks up the toolbar and drawer by id.
    setContentView(R.layout.activity_main);
    // 向EventBus注册
    EventBus.getDefault().register(this);
    ButterKnife.bind(this);

    // The toolbar becomes the action bar before the drawer toggle is attached to it; syncState
    // matches the toggle icon to the drawer's current state.
    setSupportActionBar(mToolbar);
    mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
        mToolbar, R.string.navigation_drawer_open,
        R.string.navigation_drawer_close);
    mDrawerLayout
        .setDrawerListener(mActionBarDrawerToggle);
    mActionBarDrawerToggle.syncState();

    initFragment();

    NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
    navigationView
        .setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
          @Override
          public boolean onNavigationItemSelected(MenuItem item) {
            // Cart and orders open external pages and leave the content unchanged; the other
            // entries build a new fragment each time and go through switchContent, which may
            // redirect history to login.
            int id = item.getItemId();
            Fragment fragment = null;
            switch (id) {
              case R.id.fragment_cart:
                BCUtil.showCarts(MainActivity.this);
                return true;
              case R.id.fragment_order:
                BCUtil.showMyOrdersPage(MainActivity.this);
                return true;
              case R.id.fragment_history:
                fragment = HistoryFragment.newInstance();
                break;
              case R.id.fragment_share:
                fragment = ShareFragment.newInstance();
                break;
              case R.id.fragment_about:
                fragment = AboutFragment.newInstance();
                break;
            }
            switchContent(mCurrentFragment, fragment);
            mDrawerLayout.closeDrawer(Gravity.START);
            return true;
          }
        });
    // Tapping the header opens the login screen whatever the current login state.
    View navHeader = navigationView.getHeaderView(0);
    mNicknameText = (TextView) navHeader.findViewById(R.id.nickname);
    navHeader.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        login();
      }
    });

    setAccessToken(AccessToken.getAccessToken(this));
    // The first launch shows the guide and records it; every later launch shows the welcome
    // dialog.
    if (SharePreferenceUtil.getInstance(this).isAlreadyShowGuide()) {
      WelcomeDialog welcomeDialog = new WelcomeDialog();
      welcomeDialog
          .show(getSupportFragmentManager(), "welcomeDialog");
    } else {
      GuideDialog guideDialog = new GuideDialog();
      guideDialog.show(getSupportFragmentManager(), "guideDialog");
      SharePreferenceUtil.getInstance(this).setAlreadyShowGuide(true);
    }

  }

  /**
   * With no token the header shows the login prompt; otherwise it shows the getHMobile value when
   * a mobile is set and the nickname, joined by '/' when both exist. E.g. a mobile set and
   * nickname "Ann" give getHMobile()+"/Ann"; only the nickname gives "Ann"; neither gives an empty
   * header.
   */
  private void setAccessToken(AccessToken accessToken) {
    if(accessToken!=null){
      User user = accessToken.getUser();
      String nickName;
      if (TextUtils.isEmpty(user.getMobile())) {
        nickName = "";
      } else {
        nickName = user.getHMobile();
      }
      if (!TextUtils.isEmpty(user.getNickname())) {
        if (nickName.length() > 0) {
          nickName += "/";
        }
        nickName += user.getNickname();
      }
      mNicknameText.setText(nickName);
    }else{
      mNicknameText.setText(getString(R.string.login_register));
    }
  }

  @Override
  protected void onDestroy() {
    // Pairs with bindService and EventBus.register in onCreate, so the activity holds neither
    // after it is destroyed.
    unbindService(mDataConnection);
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onBackPressed() {
    // An open drawer is closed and the back press goes no further.
    if (this.mDrawerLayout.isDrawerOpen(Gravity.START)) {
      this.mDrawerLayout.closeDrawer(Gravity.START);
      return;
    }
    super.onBackPressed();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main, menu);
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // When the current screen asks for a back arrow the drawer icon is turned off, and tapping the
    // arrow calls the screen's own back listener with its fragment; with no listener the tap does
    // nothing.
    mActionBarDrawerToggle
        .setDrawerIndicatorEnabled(!mChangeToolbarEvent
            .isDisplayBack());
    mActionBarDrawerToggle
        .setToolbarNavigationClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (mChangeToolbarEvent.getOnBackListener() !=
                null) {
              mChangeToolbarEvent.getOnBackListener()
                  .onBackListener(mChangeToolbarEvent.getFragment());
            }
          }
        });
    mToolbar.setTitle(mChangeToolbarEvent.getTitle());
    final SparseArray<ChangeToolbarEvent.OnMenuCreateCall> calls = mChangeToolbarEvent.getMenuCalls();
    // Each item is shown only if the event registered a callback for its id. The search item's
    // callback gets the action view at once to set it up; the other callbacks run on click and
    // return false so normal item handling still follows.
    for (int i = 0; i < menu.size(); i++) {
      final MenuItem item = menu.getItem(i);
      if (calls == null || calls.get(item.getItemId()) == null) {
        item.setVisible(false);
        continue;
      }
      item.setVisible(true);
      if (item.getItemId() == R.id.action_search) {
        calls.get(item.getItemId()).onMenuCreateCall(MenuItemCompat.getActionView(item));
        continue;
      }
      item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
          calls.get(item.getItemId()).onMenuCreateCall(item);
          return false;
        }
      });
    }
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Search is consumed here; its behaviour comes from the action view handed over in
    // onPrepareOptionsMenu.
    if (id == R.id.action_search) {
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * The home fragment is kept both as current and as mQhtFragment, which backHome and the back key
   * compare against.
   */
  public void initFragment() {
    mCurrentFragment = mQhtFragment = QhtFragment.newInstance();
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    ft.add(R.id.fragment_content, mCurrentFragment)
        .commit();
  }

  @Override
  public void login() {
    Fragment fragment = NavigationFragment.newInstance(LoginFragment
        .newInstance());
    switchContent(mCurrentFragment, fragment);
    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
      mDrawerLayout.closeDrawer(Gravity.START);
    }
  }

  /**
   * Reuses the hidden home instance and creates one only if none exists.
   */
  public void backHome() {
    if (mQhtFragment == null) {
      mQhtFragment = QhtFragment.newInstance();
    }
    switchContent(mCurrentFragment, mQhtFragment);
  }

  /**
   * History and orders need a saved token, else login opens instead. Switching to the current
   * fragment does nothing. Going home removes the old screen and shows the home fragment, or adds
   * it if not attached; leaving home hides it and adds the new screen; otherwise the old screen is
   * removed. E.g. home, history, share, home: home hidden and history added, history removed and
   * share added, share removed and home shown.
   */
  public void switchContent(Fragment from, Fragment to) {
    if ((to instanceof HistoryFragment) ||
        (to instanceof OrderFragment)) {
      AccessToken accessToken = AccessToken
          .getAccessToken(this);
      if (accessToken == null) {
        login();
        return;
      }
    }

    if (mCurrentFragment != to) {
      mCurrentFragment = to;
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction ft = fm.beginTransaction();
      if (to instanceof QhtFragment) {
        ft.setCustomAnimations(R.anim.push_left_in,
            R.anim.push_left_out);
        if (!to.isAdded()) {
          ft.remove(from)
              .add(R.id.fragment_content, to)
              .commit();
        } else {
          ft.remove(from).show(to)
              .commit();
        }

      } else if (from instanceof QhtFragment) {
        ft.setCustomAnimations(R.anim.push_right_in,
            R.anim.push_right_out);
        ft.hide(from)
            .add(R.id.fragment_content, to)
            .commit();
      } else {
        ft.setCustomAnimations(R.anim.push_right_in,
            R.anim.push_right_out);
        ft.remove(from)
            .add(R.id.fragment_content, to)
            .commit();
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 1 is not forwarded; every other result goes to the SDK's CallbackContext.
    if (requestCode != 1) {
      // 为你自己提供的Activity整合淘宝SDK的回调函数
      CallbackContext.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Time of the last exit hint at home; 0 means none yet, so the first press always shows the
   * hint.
   */
  private long exitTime = 0;

  public void exit() {
    // A press more than 2000 ms after the last hint shows the hint and starts a new window; a
    // press within it finishes the activity. E.g. presses at 0 s and 1.5 s exit; presses at 0 s
    // and 3 s only show the hint twice.
    if ((System.currentTimeMillis() - exitTime) > 2000) {
      Toast.makeText(getApplicationContext(), "再按一次退出程序",
          Toast.LENGTH_SHORT).show();
      exitTime = System.currentTimeMillis();
    } else {
      finish();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Order of back handling: close the drawer, pop a non-root navigation stack, return home from
    // any other screen, and at home pop the current page's stack or, at its root, run the
    // double-press exit check.
    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
      if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
        mDrawerLayout.closeDrawer(Gravity.START);
      } else if (mCurrentFragment != mQhtFragment) {
        if (mCurrentFragment instanceof NavigationFragment) {
          NavigationFragment navFragment = (NavigationFragment)
              mCurrentFragment;
          if (!navFragment.isRootFragment()) { // 如果当前导航的Fragment不是根Fragment,出栈,返回
            navFragment.popFragment();
            return true;
          }
        }
        backHome();
      } else {
        // 当前Fragment为QhtFragment
        PagerFragment pagerFragment = mQhtFragment.getCurrentFragment();
        if (pagerFragment.isRootFragment()) {
          // 退出
          exit();
          // After the exit check the key is reported as not handled.
          return false;
        } else {
          // 出栈
          pagerFragment.popFragment();
        }
      }
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }
}
