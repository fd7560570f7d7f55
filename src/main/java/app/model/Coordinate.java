/*
 * Immutable integer point with value equality, usable as a hash or set key.
 */
package app.model;

public final class Coordinate {
    public final int posX;
    public final int posY;

    public Coordinate(int posX, int posY) {

        this.posX = posX;
        this.posY = posY;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof Coordinate)) return false;

        Coordinate coordinate = (Coordinate) object;
        if (this.posX != coordinate.posX) return false;

        return this.posY == coordinate.posY;
    }

    @Override
    public final int hashCode() {
        // Equal points give equal hashes; e.g. (1,2) hashes to 33, while distinct points such as
        // (0,31) and (1,0) both hash to 31, which equals still tells apart.
        return (this.posX * 31 + this.posY);
    }

    @Override
    public final String toString() {
        return "Coordinate(x=" + this.posX + ", y=" + this.posY + ")" ;
    }
}
