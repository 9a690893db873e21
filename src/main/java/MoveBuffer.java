/**
 * Keeps up to 36 cards in Card objects made once in the constructor. add copies a card's data into
 * slot size and then increments size, and clear only resets size to 0, so slots are reused without
 * new objects and keep stale data beyond size. A 37th add without clear throws
 * ArrayIndexOutOfBoundsException.
 */
public final class MoveBuffer extends GameHolder {

    // ==========================================================================
    // FIELDS.
    // ==========================================================================
    public int size;
    public Card[] slots;

    // ==========================================================================
    // CONSTRUCTOR.
    // ==========================================================================
    public MoveBuffer() {
        slots = new Card[36];
        for (int i = 0; i < 36; i++)
            slots[i] = new Card();
    }

    // ==========================================================================
    // CLEAR.
    // ==========================================================================
    public final void clear() {
        size = 0;
    }

    // ==========================================================================
    // ADD.
    // ==========================================================================
    public final void add(Card source) {
        slots[size].copyFrom(source);
        size++;
    }
}
