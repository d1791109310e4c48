/*
 * Fragment base that keeps the Context from onAttach and returns it from getContext, so getContext
 * gives null before the first attach.
 */
package com.torsalix.bbinstant.ui.login;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class ParentFragment extends Fragment{
  public Context context;
  
  @Override public final Context getContext() {
    return context;
  }

  @Override public final void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }
}
