package shape.content;

import java.util.ArrayList;
import java.util.List;

import keyframe.AnimationListener;
import keyframe.BaseKeyframeAnimation;
import keyframe.FloatKeyframeAnimation;
import layers.BaseLayer;
import model.KeyframeGroupData;

/**
 * Holds three float animations from the group data and relays a change in any of them to its own
 * listeners.
 */
public final class KeyframeGroup implements Content, AnimationListener {
    public final boolean hidden;
    public final FloatKeyframeAnimation firstAnimation;
    public final FloatKeyframeAnimation secondAnimation;
    public final int index;
    public final ArrayList listeners = new ArrayList();
    public final FloatKeyframeAnimation thirdAnimation;

    public KeyframeGroup(BaseLayer layer, KeyframeGroupData data) {
        BaseLayer baseLayer = layer;

        this.hidden = data.hidden;
        this.index = data.index;

        BaseKeyframeAnimation firstAnimation = data.firstAnimatable.createAnimation();
        this.firstAnimation = (FloatKeyframeAnimation) firstAnimation;
        BaseKeyframeAnimation secondAnimation = data.secondAnimatable.createAnimation();
        this.secondAnimation = (FloatKeyframeAnimation) secondAnimation;
        BaseKeyframeAnimation thirdAnimation = data.thirdAnimatable.createAnimation();
        this.thirdAnimation = (FloatKeyframeAnimation) thirdAnimation;

        // The layer drives all three animations' progress. Because this object listens to each
        // one, any single change triggers one relay.
        baseLayer.addAnimation(firstAnimation);
        baseLayer.addAnimation(secondAnimation);
        baseLayer.addAnimation(thirdAnimation);

        firstAnimation.addUpdateListener(this);
        secondAnimation.addUpdateListener(this);
        thirdAnimation.addUpdateListener(this);
    }

    @Override
    public final void onValueChanged() {
        // The size is read on every pass, so listeners added during dispatch are notified in the
        // same pass.
        for (int i = 0; i < this.listeners.size(); i++) {
            ((AnimationListener) this.listeners.get(i)).onValueChanged();
        }
    }

    public final void addListener(AnimationListener listener) {
        this.listeners.add(listener);
    }

    /**
     * This group keeps no link to surrounding content, so the lists are ignored.
     */
    @Override
    public final void setContents(List contentsBefore, List contentsAfter) {
    }
}
