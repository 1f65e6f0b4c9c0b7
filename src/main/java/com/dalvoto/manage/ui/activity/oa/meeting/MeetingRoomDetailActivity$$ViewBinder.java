/*
 * Connects the views of a MeetingRoomDetailActivity to its fields and later releases them. bind
 * returns an InnerUnbinder whose constructor looks up five required views in the source by id and
 * assigns each to a target field as its declared type. unbind nulls the same five fields and then
 * drops the target, so the object can be unbound only once.
 */
package com.dalvoto.manage.ui.activity.oa.meeting;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvoto.manage.R;

public class MeetingRoomDetailActivity$$ViewBinder<T extends MeetingRoomDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MeetingRoomDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is missing or the view has another type, and the
      // quoted text names the field in that error.
      target.left_bar_ll = finder.findRequiredViewAsType(source, R.id.left_bar_ll, "field 'left_bar_ll'", LinearLayout.class);
      target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
      target.meeting_room_name_tv = finder.findRequiredViewAsType(source, R.id.meeting_room_name_tv, "field 'meeting_room_name_tv'", TextView.class);
      target.accommodate_number_tv = finder.findRequiredViewAsType(source, R.id.accommodate_number_tv, "field 'accommodate_number_tv'", TextView.class);
      target.device_tv = finder.findRequiredViewAsType(source, R.id.device_tv, "field 'device_tv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind, so a second call fails here instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.left_bar_ll = null;
      target.title_tv = null;
      target.meeting_room_name_tv = null;
      target.accommodate_number_tv = null;
      target.device_tv = null;

      this.target = null;
    }
  }
}
