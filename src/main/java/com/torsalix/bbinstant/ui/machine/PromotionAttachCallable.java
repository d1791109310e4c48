/*
 * Attaches promotions to every tray when promotion data exists and the feature is enabled, then
 * returns the same tray map it was given, changed in place. With no promotion data, or when
 * disabled, it returns the map untouched.
 */
package com.torsalix.bbinstant.ui.machine;

import com.torsalix.bbinstant.core.machine.entity.Promotions;
import com.torsalix.bbinstant.core.machine.entity.Tray;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class PromotionAttachCallable implements Callable
{
    public final Promotions promotions;
    public final boolean enabled;
    public final HashMap trayMap;

    public PromotionAttachCallable(Promotions promotions, boolean enabled, HashMap trayMap)
    {
        this.promotions = promotions;
        this.enabled = enabled;
        this.trayMap = trayMap;
    }

    @Override
    public final Object call()
    {
        if (promotions != null && promotions.getData() != null && promotions.getData().size() > 0)
        {
            if (enabled)
            {
                for (Object trayList : trayMap.values())
                {
                    for (final Tray tray : (List<Tray>) trayList)
                    {
                        // Each tray's entry is looked up in the promotion data by its product id.
                        tray.setPromotionEntity((List) promotions.getData().get(tray.getProduct().getProductid()));
                    }
                }
            }
        }
        return trayMap;
    }
}
