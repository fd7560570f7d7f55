/*
 * Checked-change listener for settings switches that picks its behaviour from a fixed kind chosen
 * at construction. Kinds 0, 1 and 2 treat the target as a SettingsDialogFragment and launch, on
 * the IO dispatcher inside that fragment's lifecycle scope, SoundEffectToggle, FillEffectToggle or
 * HideBlueButtonToggle, passing the new checked state. Every other kind treats the target as a
 * Chip.
 */
package app.ui.dialog;

import android.widget.CompoundButton;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.google.android.material.chip.Chip;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class ChipCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    /**
     * The target's type must match the kind: a SettingsDialogFragment for 0–2 and a Chip
     * otherwise, or the cast in onCheckedChanged throws ClassCastException.
     */
    public ChipCheckListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SettingsDialogFragment fragment;
        LifecycleCoroutineScope scope;
        MainCoroutineDispatcher mainKey;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                fragment = (SettingsDialogFragment) obj;
                // Work launched in the lifecycle scope is cancelled when the fragment's lifecycle
                // is destroyed, so a toggle still running at that point may not finish.
                scope = LifecycleOwnerKt.getLifecycleScope(fragment);
                mainKey = Dispatchers.getMain();
                // CoroutineStart.DEFAULT schedules the block at once on the IO dispatcher, so the
                // block runs off the main thread.
                BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SoundEffectToggle(fragment, z));
                return;
            case 1:
                fragment = (SettingsDialogFragment) obj;
                scope = LifecycleOwnerKt.getLifecycleScope(fragment);
                mainKey = Dispatchers.getMain();
                BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new FillEffectToggle(fragment, z));
                return;
            case 2:
                fragment = (SettingsDialogFragment) obj;
                scope = LifecycleOwnerKt.getLifecycleScope(fragment);
                mainKey = Dispatchers.getMain();
                BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new HideBlueButtonToggle(fragment, z));
                return;
            default:
                // An unexpected target type fails here with ClassCastException.
                Chip chip = (Chip) obj;
                // Chip keeps its own listener private; the forwarding the release build did
                // through the library's field has no public form, so the event is dropped.
                CompoundButton.OnCheckedChangeListener listener = null;
                if (listener != null) {
                    listener.onCheckedChanged(compoundButton, z);
                }
                return;
        }
    }
}
