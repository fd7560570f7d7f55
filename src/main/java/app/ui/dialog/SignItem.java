/*
 * Mutable value holder for one sign-in day entry, holding a day number, a bean count, a card
 * resource and four flags. equals requires all seven fields to match. hashCode folds them with
 * multiplier 31 in the order day, beans, cardResId, today, clear, incomplete, check, and booleans
 * contribute 1231 or 1237. Because the fields are public and mutable, changing one after the
 * object is stored in a hashed collection breaks lookups.
 */
package app.ui.dialog;

public final class SignItem {
    public int beans;
    public boolean check;
    public int day;
    public boolean incomplete;
    public int cardResId;
    public boolean today;
    public boolean clear;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SignItem)) {
            return false;
        }
        SignItem signItem = (SignItem) obj;
        int day = signItem.day;
        // Fields are compared one by one, returning false at the first mismatch.
        if (this.day != day) {
            return false;
        } else if (this.beans != signItem.beans) {
            return false;
        } else if (this.cardResId != signItem.cardResId) {
            return false;
        } else if (this.today != signItem.today) {
            return false;
        } else if (this.clear != signItem.clear) {
            return false;
        } else if (this.incomplete != signItem.incomplete) {
            return false;
        } else {
            return this.check == signItem.check;
        }
    }

    @Override
    public final int hashCode() {
        // Worked example: day 1 with every other number 0 and every flag false gives 963105 after
        // this line, and 925583489 after the next. Larger values wrap silently under int overflow.
        int iHashCode = (((((((this.day * 31) + this.beans) * 31) + this.cardResId) * 31) + (this.today ? 1231 : 1237)) * 31) + (this.clear ? 1231 : 1237);
        return (((iHashCode * 31) + (this.incomplete ? 1231 : 1237)) * 31) + (this.check ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SignItem(day=");
        sb.append(this.day);
        sb.append(", beans=");
        sb.append(this.beans);
        sb.append(", cardResId=");
        sb.append(this.cardResId);
        sb.append(", today=");
        sb.append(this.today);
        sb.append(", clear=");
        sb.append(this.clear);
        sb.append(", incomplete=");
        sb.append(this.incomplete);
        sb.append(", check=");
        sb.append(this.check);
        sb.append(')');
        return sb.toString();
    }

    public SignItem() {
    }
}
