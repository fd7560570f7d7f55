/*
 * Lottie trim-path content that turns a ShapeTrimPath's start, end and offset into three float
 * keyframe animations. Each animation is registered with the owning layer, and this group listens
 * to all three. Any change is relayed to every listener added through addListener, in the order
 * they were added. The group draws nothing and ignores sibling contents. It exposes the name, the
 * hidden flag and the ordinal of the trim type.
 */
package shape.content;

import java.util.ArrayList;
import java.util.List;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation.AnimationListener;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.content.ShapeTrimPath;

public final class KeyframeGroup implements Content, AnimationListener {
    public final boolean hidden;
    public final FloatKeyframeAnimation firstAnimation;
    public final FloatKeyframeAnimation secondAnimation;
    /**
     * Ordinal of the trim-path type enum, so its value follows that enum's declaration order.
     */
    public final int index;
    /**
     * Raw list, where each entry is cast to AnimationListener when an event is dispatched.
     */
    public final ArrayList listeners = new ArrayList();
    public final FloatKeyframeAnimation thirdAnimation;

    public final String name;

    public KeyframeGroup(BaseLayer layer, ShapeTrimPath data) {
        BaseLayer baseLayer = layer;

        this.name = data.getName();
        this.hidden = data.isHidden();
        this.index = data.getType().ordinal();

        // The casts assume the trim path's start, end and offset values produce float animations.
        BaseKeyframeAnimation firstAnimation = data.getStart().createAnimation();
        this.firstAnimation = (FloatKeyframeAnimation) firstAnimation;
        BaseKeyframeAnimation secondAnimation = data.getEnd().createAnimation();
        this.secondAnimation = (FloatKeyframeAnimation) secondAnimation;
        BaseKeyframeAnimation thirdAnimation = data.getOffset().createAnimation();
        this.thirdAnimation = (FloatKeyframeAnimation) thirdAnimation;

        // Adding the animations to the layer lets the layer advance their progress with its own.
        baseLayer.addAnimation(firstAnimation);
        baseLayer.addAnimation(secondAnimation);
        baseLayer.addAnimation(thirdAnimation);

        // All three feed the same onValueChanged, so a change in any of them notifies the
        // listeners once.
        firstAnimation.addUpdateListener(this);
        secondAnimation.addUpdateListener(this);
        thirdAnimation.addUpdateListener(this);
    }

    @Override
    public final void onValueChanged() {
        // Iterates by index and reads size on each pass, so a listener added during dispatch is
        // also called in the same pass.
        for (int i = 0; i < this.listeners.size(); i++) {
            ((AnimationListener) this.listeners.get(i)).onValueChanged();
        }
    }

    public final void addListener(AnimationListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public final void setContents(List contentsBefore, List contentsAfter) {
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
