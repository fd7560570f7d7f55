package app.drawables;

/**
 * Identity is the key string alone; the other fields never affect equals or hashCode.
 */
public final class StitchKey {
    public String category;
    public String key;
    public String description;
    public String author;
    public float scale;
    public String title;
    public String subtitle;

    public final boolean equals(Object obj) {
        boolean z;
        if (this == obj) {
            z = true;
        } else {
            z = false;
            if (obj != null) {

                Class objClass = obj.getClass();
                Class thisClass = getClass();

                if (thisClass == objClass) {
                    StitchKey otherKey = (StitchKey) obj;
                    // key must be non-null. A null key throws NullPointerException here and in
                    // hashCode.
                    if (this.key.equals(otherKey.key)) {
                        z = true;
                    }
                }

            }
        }

        return z;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
