/*
 * Lets link-flow code launch an activity, with options, through its host.
 */
package com.torsalix.bbinstant.core.payments.activity.link;

import android.content.Intent;
import android.os.Bundle;

public interface ActivityStarter {

    void startActivity(Intent intent, Bundle options);

}
