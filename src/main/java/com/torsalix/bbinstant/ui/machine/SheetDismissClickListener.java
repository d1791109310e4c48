/*
 * Click handler that dismisses the minimum-balance offer sheet. The stored action is switched on,
 * but case 0 and every other value both just dismiss.
 */
package com.torsalix.bbinstant.ui.machine;

import android.view.View;

public final class SheetDismissClickListener implements View.OnClickListener
{
    public final int action;
    public final MinBalanceOfferSheet sheet;

    public SheetDismissClickListener(final MinBalanceOfferSheet sheet, final int type)
    {
        action = type;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view)
    {
        switch (action)
        {
            case 0:
                sheet.dismiss();
                break;
            default:
                sheet.dismiss();
                break;
        }
    }
}
