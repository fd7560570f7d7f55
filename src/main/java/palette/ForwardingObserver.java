package palette;

/* imports of the disabled kinds 1 and default (state.SettableValue exists in no version here; FirebaseUI internals)
import state.SettableValue;
*/

import androidx.lifecycle.Observer;

import com.dradenex.pixelart.colorpick.PickerView;
/*
import com.firebase.ui.auth.data.model.Resource;
import com.firebase.ui.auth.ui.phone.SubmitConfirmationCodeFragment;
*/

/**
 * An observer which hands each changed value to its target, chosen by kind.
 */
public final class ForwardingObserver implements Observer {
    public final int kind;
    public final Object target;

    public ForwardingObserver(Object observer, int kind) {
        this.kind = kind;
        this.target = observer;
    }

    @Override
    public final void onChanged(Object obj) {
        // Kind 0 needs a PickerView target and a non-null Integer. Kind 1 needs a SettableValue.
        // Any other kind needs a SubmitConfirmationCodeFragment and a Resource. A mismatched type
        // throws ClassCastException, and a null Integer throws on unboxing.
        switch (this.kind) {
            case 0:
                PickerView.applyCheckedColor((PickerView) this.target, ((Integer) obj).intValue());
                return;
            // Kinds 1 and default are merged copies of other observers (a settable state, FirebaseUI's
            // phone sign-in) that nothing here builds; disabled.
            default:
                return;
/*
            case 1:
                ((SettableValue) this.target).setValue(obj);
                return;
            default:
                SubmitConfirmationCodeFragment.f((SubmitConfirmationCodeFragment) this.target, (Resource) obj);
                return;
*/
        }
    }
}
