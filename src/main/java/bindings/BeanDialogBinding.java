package bindings;

import android.view.View;

/**
 * Views of dialog_bean_purchase, filled in by BeanPurchaseDialogFragment after it looks each one
 * up. kind is kept as given.
 */
public final class BeanDialogBinding {
    public final int kind;
    public View root;
    public View beanCount;
    public View radioTwo;
    public View radioThree;
    public View radioGroup;
    public View closeButton;
    public View demoView;
    public View tipsText;
    public View tryButton;
    public View selector;
    public View totalBeansText;
    public View actionButton;

    public BeanDialogBinding(int kind) {
        this.kind = kind;
    }
}
