/*
 * ViewModel exposing a RatingRepo and an untyped MutableLiveData as final fields, both created
 * once and kept across configuration changes.
 */
package com.torsalix.bbinstant.ui.invoice.viewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsalix.bbinstant.ui.invoice.data.RatingRepo;

public final class RatingViewModel extends ViewModel {

  public final RatingRepo ratingRepo = new RatingRepo();
  public final MutableLiveData ratingLiveData = new MutableLiveData<>();
}
