/*
 * Answers the provider's question by returning the record-location flag that the map setting
 * manager holds for the given context.
 */
package com.didi.map.setting.sdk.spi;

import android.content.Context;

import com.didi.map.setting.sdk.MapSettingManager;
import com.fenrano.api.BTServiceInfoProvider;
import com.fenrano.api.ServiceProviderCompatible;

@ServiceProviderCompatible(BTServiceInfoProvider.class)
public class BTServiceInfoProviderImp implements BTServiceInfoProvider {

    @Override
    public boolean useDriverRecorderService(Context context) {
            return MapSettingManager.getInstance(context).getRecordLocation();
    }
}
