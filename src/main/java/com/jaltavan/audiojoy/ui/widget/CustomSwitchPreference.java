/*
 * A SwitchPreference that finds the switch widget in its bound row and reports user toggles to an
 * optional listener. Each bind sets the switch to the stored checked state. It then attaches a
 * change handler that first stores the new value through setChecked and afterwards notifies the
 * listener if one is set.
 */
package com.jaltavan.audiojoy.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.preference.SwitchPreference;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.jaltavan.audiojoy.R;

public class CustomSwitchPreference extends SwitchPreference {
    private OnSwitchCheckedChangeListener listener;
    private Switch customSwitch;

    public interface OnSwitchCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitchPreference(Context context) {
        super(context);
    }

    public void setOnSwitchCheckedChangeListener(@Nullable OnSwitchCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // The cast requires the bound row to be a ViewGroup. If no child has the switchWidget id,
        // the switch is left untouched and no toggles reach the listener.
        customSwitch = findSwitchInChildviews((ViewGroup) view);
        if (customSwitch != null) {
            // Done before the change listener is attached, so syncing the saved state on bind does
            // not call handleSwitchCheckedChanged.
            customSwitch.setChecked(isChecked());
            customSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    handleSwitchCheckedChanged(buttonView, isChecked);
                }
            });
        }
    }

    final void handleSwitchCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The value is stored first, so by the time the listener runs the preference already holds
        // the new state.
        setChecked(isChecked);
        if (listener != null)
            listener.onCheckedChanged(isChecked);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
    }

    private Switch findSwitchInChildviews(ViewGroup view) {
        return (Switch) view.findViewById(R.id.switchWidget);
    }
}
