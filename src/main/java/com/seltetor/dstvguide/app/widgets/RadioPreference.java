package com.seltetor.dstvguide.app.widgets;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

import com.seltetor.dstvguide.app.R;

/**
 * A CheckBoxPreference drawn as a radio button. A click does not toggle it: it reports the key
 * to the listener, which then sets the checked state of every radio in the group.
 */
public class RadioPreference extends CheckBoxPreference {

    private RadioButtonClickedListener mListener;

    public RadioPreference(Context context) {
        this(context, null);
    }

    public RadioPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.preference_widget_radio);
        // The checked state only mirrors the group's own preference, so it is not stored.
        setPersistent(false);
    }

    public void setOnClickedListener(RadioButtonClickedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onClick() {
        if (mListener != null) {
            mListener.onRadioButtonClicked(getKey());
        }
    }

    public interface RadioButtonClickedListener {
        void onRadioButtonClicked(String key);
    }
}
