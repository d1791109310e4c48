/*
 * Lets summary code start activities and read the incoming intent through SummaryActivity.
 */
package com.torsalix.bbinstant.ui.order.summary;

import android.content.Intent;

 public interface IntentHost {

     void startActivity(Intent intent);

     Intent getIntent();

}
