package com.dalvoto.manage.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class PagerMainActivity$$ViewBinder<T extends PagerMainActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<T>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.dalvoto.manage.ui.activity.PagerMainActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.main_vp = finder.findRequiredViewAsType(source, R.id.main_viewpager_vp, "field 'main_vp'", ViewPager.class);
            target.message_ll = finder.findRequiredViewAsType(source, R.id.main_viewpager_message_ll, "field 'message_ll'", LinearLayout.class);
            target.IM_ll = finder.findRequiredViewAsType(source, R.id.main_viewpager_IM_ll, "field 'IM_ll'", LinearLayout.class);
            target.work_ll = finder.findRequiredViewAsType(source, R.id.main_viewpager_work_ll, "field 'work_ll'", LinearLayout.class);
            target.my_ll = finder.findRequiredViewAsType(source, R.id.main_viewpager_my_ll, "field 'my_ll'", LinearLayout.class);
            target.message_iv = finder.findRequiredViewAsType(source, R.id.main_viewpager_message_iv, "field 'message_iv'", ImageView.class);
            target.work_iv = finder.findRequiredViewAsType(source, R.id.main_viewpager_work_iv, "field 'work_iv'", ImageView.class);
            target.my_iv = finder.findRequiredViewAsType(source, R.id.main_viewpager_my_iv, "field 'my_iv'", ImageView.class);
            target.im_iv = finder.findRequiredViewAsType(source, R.id.main_viewpager_IM_iv, "field 'im_iv'", ImageView.class);
            target.message_tv = finder.findRequiredViewAsType(source, R.id.main_viewpager_message_tv, "field 'message_tv'", TextView.class);
            target.work_tv = finder.findRequiredViewAsType(source, R.id.main_viewpager_work_tv, "field 'work_tv'", TextView.class);
            target.im_tv = finder.findRequiredViewAsType(source, R.id.main_viewpager_IM_tv, "field 'im_tv'", TextView.class);
            target.my_tv = finder.findRequiredViewAsType(source, R.id.main_viewpager_my_tv, "field 'my_tv'", TextView.class);
            target.point_tv = finder.findRequiredViewAsType(source, R.id.main_viewpager_point_tv, "field 'point_tv'", TextView.class);
            target.point_ll = finder.findRequiredViewAsType(source, R.id.main_viewpager_point_ll, "field 'point_ll'", LinearLayout.class);
            target.tab_ll = finder.findRequiredViewAsType(source, R.id.main_viewpager_tab_ll, "field 'tab_ll'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.main_vp = null;
            target.message_ll = null;
            target.IM_ll = null;
            target.work_ll = null;
            target.my_ll = null;
            target.message_iv = null;
            target.work_iv = null;
            target.my_iv = null;
            target.im_iv = null;
            target.message_tv = null;
            target.work_tv = null;
            target.im_tv = null;
            target.my_tv = null;
            target.point_tv = null;
            target.point_ll = null;
            target.tab_ll = null;

            this.target = null;
        }
    }
}
