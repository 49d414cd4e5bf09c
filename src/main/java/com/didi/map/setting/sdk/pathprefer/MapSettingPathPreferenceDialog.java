/*
 * A dialog fragment that shows the path preference view at the bottom of the screen, spanning the
 * full width. onCreate reads the refer value from the arguments before onCreateView runs, and
 * onCreateView passes that value to the view along with a storage. The storage is the manager
 * itself when the inherited bizType is -1, and the manager's extra storage for that bizType
 * otherwise. The confirm button only dismisses the dialog. onDestroy then lets the view release
 * what it holds, using the context.
 */
package com.didi.map.setting.sdk.pathprefer;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;

import com.didi.map.setting.sdk.MapSettingBaseDialogFragment;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.map.setting.sdk.R;

public class MapSettingPathPreferenceDialog extends MapSettingBaseDialogFragment {

    private static final String TAG = "PathPreference";
    private PathPreferenceView pathPreferenceView;
    /**
     * Stays 1 when the fragment has no arguments bundle.
     */
    private int refer = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.pathpreference_dialog);
        Bundle bundle = getArguments();
        if (bundle != null) {
            refer = bundle.getInt("refer");
            // Bundle.getInt returns 0 for a missing key, so this maps an absent or zero refer to
            // 1, the same value used when there is no bundle.
            if (refer == 0) {
                refer = 1;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.map_setting_path_prefer_activity, null);
        pathPreferenceView =  view.findViewById(R.id.path_preference_layout);
        // A bizType of -1 binds the view to the manager's own settings; any other value binds it
        // to the extra storage keyed by that bizType.
        if (bizType == -1) {
            pathPreferenceView.setSettingStorage(MapSettingManager.getInstance(getContext()), false, refer);
        } else {
            pathPreferenceView.setSettingStorage(MapSettingManager.getInstance(getContext()).
                    getExtraStorage(bizType), false, refer);
        }
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        // The window layout is set here because the dialog and its window exist by onResume, which
        // makes it a bottom sheet of full width and content height.
        LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before onCreateView has assigned the view.
        if (pathPreferenceView != null) {
            pathPreferenceView.onDestroy(getContext());
        }
        super.onDestroy();
    }
}
