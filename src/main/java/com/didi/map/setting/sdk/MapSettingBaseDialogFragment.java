package com.didi.map.setting.sdk;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the setting dialogs. The "bizType" argument picks whose settings the dialog edits:
 * -1 (or no argument) the manager's own, any other value the extra storage of that business type.
 */
public class MapSettingBaseDialogFragment extends DialogFragment {

    protected int bizType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            bizType = arguments.getInt("bizType", -1);
        }
    }
}
