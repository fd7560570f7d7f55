package signin;

/** The daily sign-in list and the cells it animates. */
public final class AnimationHost {

    private AnimationHost() {
    }

    /** A sign-in cell that animates from its current state when asked. */
    public interface Animatable {
        void playAnimation();
    }
}
