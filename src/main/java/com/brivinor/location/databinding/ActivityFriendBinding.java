/*
 * Gives the friend screen typed access to its add text view and its RecyclerView, each stored once
 * by the constructor in a final public field.
 */
package com.brivinor.location.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityFriendBinding extends ViewDataBinding {
  @NonNull
  public final TextView icAdd;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * The component, root and field count go to ViewDataBinding unchanged, and the two views are
   * stored exactly as passed.
   */
  protected ActivityFriendBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView icAdd, RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icAdd = icAdd;
    this.recyclerview = recyclerview;
  }
}
