package app.ui.dialog;

import android.widget.CompoundButton;

import androidx.lifecycle.f0_2;
import androidx.lifecycle.w_2;

import dispatchers.CoroutineContextKey;
import dispatchers.IoDispatcher;

import com.google.android.material.chip.Chip;

import coroutines.CoroutineBuilders;
import coroutines.DispatchersHolder;

/**
 * kind 0-2 each toggle a setting of the SettingsDialogFragment target on the IO dispatcher. Any
 * other kind forwards the event to the target Chip's stored listener.
 */
public final class ChipCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public ChipCheckListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SettingsDialogFragment fragment;
        w_2 scope;
        CoroutineContextKey mainKey;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                // For kinds 0-2 the target must be a SettingsDialogFragment, or this cast throws
                // ClassCastException.
                fragment = (SettingsDialogFragment) obj;
                scope = f0_2.j(fragment);
                mainKey = DispatchersHolder.MAIN;
                // The toggle runs on IoDispatcher inside the fragment's scope, off the main
                // thread.
                CoroutineBuilders.launch(scope, IoDispatcher.dispatcher, null, new SoundEffectToggle(null, fragment, z), 2);
                return;
            case 1:
                fragment = (SettingsDialogFragment) obj;
                scope = f0_2.j(fragment);
                mainKey = DispatchersHolder.MAIN;
                CoroutineBuilders.launch(scope, IoDispatcher.dispatcher, null, new FillEffectToggle(null, fragment, z), 2);
                return;
            case 2:
                fragment = (SettingsDialogFragment) obj;
                scope = f0_2.j(fragment);
                mainKey = DispatchersHolder.MAIN;
                CoroutineBuilders.launch(scope, IoDispatcher.dispatcher, null, new HideBlueButtonToggle(null, fragment, z), 2);
                return;
            default:
                Chip chip = (Chip) obj;
                CompoundButton.OnCheckedChangeListener listener = chip.i;
                // With no stored listener the event is dropped.
                if (listener != null) {
                    listener.onCheckedChanged(compoundButton, z);
                }
                return;
        }
    }
}
