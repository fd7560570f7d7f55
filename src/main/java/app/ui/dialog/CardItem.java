/*
 * Mutable value holder for one card entry: a card image resource and whether it is owned. Equality
 * and hashing use both fields, so two instances with the same image but different ownership are
 * distinct. Because the fields are public and mutable, changing one after the object is placed in
 * a hashed collection makes it unfindable there.
 */
package app.ui.dialog;

public final class CardItem {
    public int cardResId;
    public boolean own;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CardItem)) {
            return false;
        }
        CardItem cardItem = (CardItem) obj;
        int i = this.cardResId;
        int cardResId2 = cardItem.cardResId;
        // Image ids are compared first, and a mismatch returns early without checking ownership.
        if (i != cardResId2) {
            return false;
        }
        return this.own == cardItem.own;
    }

    @Override
    public final int hashCode() {
        // Booleans contribute 1231 or 1237 as Boolean.hashCode does; for example, cardResId 2 and
        // own true give 2*31 + 1231 = 1293.
        return (this.cardResId * 31) + (this.own ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CardItem(cardResId=");
        sb.append(this.cardResId);
        sb.append(", own=");
        sb.append(this.own);
        sb.append(')');
        return sb.toString();
    }

    public CardItem() {
    }

    /** The card list's names for the two fields: the card image, and whether the card is owned (shown in colour). */
    public int getImageRes() {
        return this.cardResId;
    }

    public boolean getEnabled() {
        return this.own;
    }
}
