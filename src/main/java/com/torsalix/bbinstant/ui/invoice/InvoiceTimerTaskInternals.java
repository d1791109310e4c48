// The Simpl zero-click SDK's branch of the R8-merged InvoiceTimerTask (the JsBridge timeout): it
// needs that SDK's internals, which stay out of the build with it.
// Moved here unchanged from InvoiceTimerTask.java; kept out of the build (pom.xml exclusion list, README).
package com.torsalix.bbinstant.ui.invoice;

import com.lansaro.android.fingerprint.commons.exception.ExceptionNotifier;

            default:
                e_2 bridge = (e_2) caller;
                // With no activity attached, report the case instead of calling a().
                if(bridge.g.getActivity() != null){
                    bridge.a();
                }else {
                    ExceptionNotifier.getSharedInstance().send(new Throwable("Activity was null when timer exposed"));
                }
                break;
