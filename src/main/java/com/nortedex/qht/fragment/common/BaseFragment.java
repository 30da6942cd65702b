/*
 * Base for app fragments that runs injection at attach time and forwards progress display to the
 * host if it implements ILoading. It also routes push and pop navigation through an enclosing
 * NavigationFragment. It decides when load() runs: at once in onActivityCreated for ordinary
 * fragments, but for pager pages only after PagerFragment allows it. Toolbar updates are announced
 * by posting a ChangeToolbarEvent on the default EventBus; setChangeToolbarEvent fills that event,
 * and subclasses extend it.
 */
package com.nortedex.qht.fragment.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.nortedex.qht.AppComponent;
import com.nortedex.qht.QhtApplication;
import com.nortedex.qht.activity.MainActivity;
import com.nortedex.qht.event.ChangeToolbarEvent;
import com.nortedex.qht.service.IDataAidlInterface;
import com.nortedex.qht.util.LogUtil;
import com.nortedex.qht.view.ILoading;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment extends Fragment implements ILoading {
  /**
   * Null when the host does not implement ILoading; the progress methods then do nothing.
   */
  private ILoading loading;
  /**
   * Set by PagerFragment.newInstance before the fragment is attached.
   */
  private boolean mPagerFragment = false;
  private boolean mPagerAllowLoad = false;
  /**
   * Set by NavigationFragment on push or when a pop reveals this fragment; onActivityCreated
   * clears it after one toolbar update.
   */
  private boolean mStackActive = false;
  private NavigationFragment mNavigationFragment;

  protected abstract void setupFragmentComponent(AppComponent appComponent);

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Injection happens here so that subclasses can use their injected fields in onCreate and
    // onCreateView.
    setupFragmentComponent(QhtApplication.get(context).getAppComponent());
    if (context instanceof ILoading) {
      loading = (ILoading) context;
    }
    Fragment parentFragment = getParentFragment();
    // Only a direct parent NavigationFragment, including a PagerFragment, is used as the
    // navigation target.
    if (parentFragment != null && parentFragment instanceof NavigationFragment) {
      mNavigationFragment = (NavigationFragment) parentFragment;
    }
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // A non-pager fragment always loads here. A pager page loads only if setPagerAllowLoad(true)
    // came first; for example, a page that is not yet visible has the flags true and false, so it
    // skips loading.
    if (!mPagerFragment || mPagerAllowLoad) { // 如果不是pager fragment 就直接加载或者是pager加载
      load();
    }
    // A pager page inside a navigation parent updates the toolbar only once after being flagged
    // stack-active. A fragment with no navigation parent, or one that is not a pager page, updates
    // the toolbar every time.
    if (mNavigationFragment != null && mPagerFragment) {
      if (mPagerFragment && mStackActive) { // pager
        mStackActive = false;
        changeToolBar();
      }
    } else {
      changeToolBar();
    }
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      changeToolBar();
    }
  }

  // 由 PagerFragment 控制
  public void setPagerAllowLoad(boolean pagerAllowLoad) {
    // If the view already exists, load runs right away; otherwise the flag stored next lets
    // onActivityCreated load later.
    if (getView() != null) {
      load();
    }
    mPagerAllowLoad = pagerAllowLoad;
  }

  public void setPagerFragment(boolean pagerFragment) {
    mPagerFragment = pagerFragment;
  }

  public void setStackActive(boolean stackActive) {
    mStackActive = stackActive;
  }

  public IDataAidlInterface getDataService() {
    // Null unless the host activity is a MainActivity.
    return getActivity() instanceof MainActivity ? ((MainActivity) getActivity()).getDataService() : null;
  }

  @Override public void showMessage(String msg) {
    Context context = getContext();
    // getContext is null after detach, so the toast is skipped then.
    if (context != null) {
      Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
  }

  @Override public void showProgress() {
    if (loading != null) {
      loading.showProgress();
    }
  }

  @Override public void hideProgress() {
    if (loading != null) {
      loading.hideProgress();
    }
  }

  public void pushRootFragment(BaseFragment fragment){
    // Each navigation method prints a stack trace when there is no NavigationFragment parent, then
    // delegates to that parent.
    if (mNavigationFragment == null) {
      try {
        throw new Exception("not navigationFragment");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    mNavigationFragment.pushRootFragment(fragment);
  }

  public void pushFragment(BaseFragment fragment, boolean shouldAnimate){
    if (mNavigationFragment == null) {
      try {
        throw new Exception("not navigationFragment");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    mNavigationFragment.pushFragment(fragment, shouldAnimate);
  }

  public void pushFragment(BaseFragment fragment){
    if (mNavigationFragment == null) {
      try {
        throw new Exception("not navigationFragment");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    mNavigationFragment.pushFragment(fragment);
  }

  public void popFragment(){
    if (mNavigationFragment == null) {
      try {
        throw new Exception("not navigationFragment");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    mNavigationFragment.popFragment();
  }

  public void popRootFragment(){
    if (mNavigationFragment == null) {
      try {
        throw new Exception("not navigationFragment");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    mNavigationFragment.popRootFragment();
  }

  public boolean isRootFragment(){
    if (mNavigationFragment == null) {
      try {
        throw new Exception("not navigationFragment");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return mNavigationFragment.isRootFragment();
  }

  public boolean isDisplayBack() {
    // Back is shown only inside a navigation parent whose stack holds more than the root; the null
    // test comes first so isRootFragment is not reached without a parent.
    return mNavigationFragment != null && !isRootFragment();
  }

  public void changeToolBar() {
    LogUtil.d(getClass().getName() + " is changeToolBar");
    // The event is filled through the overridable setChangeToolbarEvent before it is posted.
    ChangeToolbarEvent event = ChangeToolbarEvent.create(this);
    setChangeToolbarEvent(event);
    EventBus.getDefault().post(event);
  }

  public void setChangeToolbarEvent(ChangeToolbarEvent event) {
    // The listener pops whatever fragment it is given, not necessarily this one.
    if (isDisplayBack()) {
      event.setOnBackListener(new ChangeToolbarEvent.OnBackListener() {
        @Override public void onBackListener(BaseFragment fragment) {
          fragment.popFragment();
        }
      });
    }
  }
}
