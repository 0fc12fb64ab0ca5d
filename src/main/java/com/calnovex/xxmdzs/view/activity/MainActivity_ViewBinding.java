package com.calnovex.xxmdzs.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calnovex.xxmdzs.R;

/**
 * Fills MainActivity's pager and tab bar fields by id and nulls them again on unbind. The
 * one-argument constructor searches the window's decor view, so the layout must already be set.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // This throws at once if either id is missing from the layout or names a view of a different
    // type.
    target.containerVP2 = Utils.findRequiredViewAsType(source, R.id.vp2_main_content, "field 'containerVP2'", ViewPager2.class);
    target.bottomBarLayout = Utils.findRequiredViewAsType(source, R.id.tl_main_bottom_bar, "field 'bottomBarLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // After the first unbind target is null, so any further call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerVP2 = null;
    target.bottomBarLayout = null;
  }
}
