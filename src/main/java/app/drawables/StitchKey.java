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

    // Promo-card names for the same fields, as the promo rows fill them: the button text is
    // category, the picture url subtitle, the icon url description, the rating scale and the
    // package name key. The promo text itself goes in author.
    public final String getButtonText() {
        return this.category;
    }

    public final void setButtonText(String buttonText) {
        this.category = buttonText;
    }

    public final String getCallToAction() {
        return this.category;
    }

    public final void setCallToAction(String callToAction) {
        this.category = callToAction;
    }

    public final String getImageUrl() {
        return this.subtitle;
    }

    public final void setImageUrl(String imageUrl) {
        this.subtitle = imageUrl;
    }

    public final String getIconUrl() {
        return this.description;
    }

    public final void setIconUrl(String iconUrl) {
        this.description = iconUrl;
    }

    public final float getRating() {
        return this.scale;
    }

    public final void setRating(float rating) {
        this.scale = rating;
    }

    public final String getPackageName() {
        return this.key;
    }

    public final void setPackageName(String packageName) {
        this.key = packageName;
    }
}
