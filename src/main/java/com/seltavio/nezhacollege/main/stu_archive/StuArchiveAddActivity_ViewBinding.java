/*
 * Connects StuArchiveAddActivity's annotated fields and its onViewClicked method to the views of
 * its layout. The constructor looks up each required view under source and assigns it to the
 * activity's field. For all eight clickable ids it sets a DebouncingOnClickListener that forwards
 * the click to onViewClicked, and it keeps each clicked view in its own field. unbind uses those
 * fields to detach the listeners, clears the activity's fields, and may run only once.
 */
package com.seltavio.nezhacollege.main.stu_archive;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltavio.nezhacollege.R;

/**
 * com.seltavio.nezhacollege.main.stu_archive.StuArchiveAddActivity_ViewBinding
 */
public class StuArchiveAddActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is what makes a second unbind throw.
   */
  private StuArchiveAddActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View ageClassView;

  private View courseView;

  private View parentsRelationView;

  private View closeView;

  private View saveView;

  private View ageClassIconView;

  private View courseIconView;

  private View parentsRelationIconView;

  @UiThread
  public StuArchiveAddActivity_ViewBinding(StuArchiveAddActivity target) {
    // Binds against the window's decor view, so ids are searched in the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StuArchiveAddActivity_ViewBinding(final StuArchiveAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.etStuName = Utils.findRequiredViewAsType(source, R.id.et_stu_name, "field 'etStuName'", EditText.class);
    // tv_age_class is both a field and a click source, so one lookup is reused: it is cast for the
    // field and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_age_class, "field 'tvAgeClass' and method 'onViewClicked'");
    target.tvAgeClass = Utils.castView(view, R.id.tv_age_class, "field 'tvAgeClass'", TextView.class);
    ageClassView = view;
    // ButterKnife's debouncing listener drops a click that comes right after another one, so a
    // quick double tap on an item triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course, "field 'tvCourse' and method 'onViewClicked'");
    target.tvCourse = Utils.castView(view, R.id.tv_course, "field 'tvCourse'", TextView.class);
    courseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain input fields get no listener; they are only assigned.
    target.etParents = Utils.findRequiredViewAsType(source, R.id.et_parents, "field 'etParents'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_parents_relation, "field 'tvParentsRelation' and method 'onViewClicked'");
    target.tvParentsRelation = Utils.castView(view, R.id.tv_parents_relation, "field 'tvParentsRelation'", TextView.class);
    parentsRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etParentsPhone = Utils.findRequiredViewAsType(source, R.id.et_parents_phone, "field 'etParentsPhone'", EditText.class);
    // iv_close has no field in the activity; it is looked up only to receive a click listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save button forwards to onViewClicked, which runs the form checks and submitStudent.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three icon views route to the same onViewClicked, where they share cases with their text
    // views.
    view = Utils.findRequiredView(source, R.id.iv_age_class, "method 'onViewClicked'");
    ageClassIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_course, "method 'onViewClicked'");
    courseIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_parents_relation, "method 'onViewClicked'");
    parentsRelationIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StuArchiveAddActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping references to views of a torn-down
    // layout.
    target.etStuName = null;
    target.tvAgeClass = null;
    target.tvCourse = null;
    target.etParents = null;
    target.tvParentsRelation = null;
    target.etParentsPhone = null;

    // Each listener is removed before its view reference is dropped, so a stored view no longer
    // holds the activity through its listener.
    ageClassView.setOnClickListener(null);
    ageClassView = null;
    courseView.setOnClickListener(null);
    courseView = null;
    parentsRelationView.setOnClickListener(null);
    parentsRelationView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    ageClassIconView.setOnClickListener(null);
    ageClassIconView = null;
    courseIconView.setOnClickListener(null);
    courseIconView = null;
    parentsRelationIconView.setOnClickListener(null);
    parentsRelationIconView = null;
  }
}
