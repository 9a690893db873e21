/**
 * --- Карта
 */
public final class Card extends GameHolder {

	public int suit;
	public int value, weight, rank;

	/**
	 * Обмен всеми данными с другой картой
	 */
	public final void swapWith(Card other) {
		// Swaps the field values, so both Card objects keep their slots in their arrays.
		int ti = other.suit, tj = other.value;
		int tk = other.weight, tn = other.rank;
		other.suit = this.suit;
		other.value = this.value;
		other.weight = this.weight;
		other.rank = this.rank;
		this.suit = ti;
		this.value = tj;
		this.weight = tk;
		this.rank = tn;
	}

	public final void copyFrom(Card other) {
		value = other.value;
		suit = other.suit;
		weight = other.weight;
		rank = other.rank;
	}

	/**
	 * Бьёт ли эта карта другую: старше по rank и либо масти game.trumpSuit, либо той же масти.
	 */
	public final boolean beats(Card other) {
		// A card of the trump suit beats any lower rank of any suit. Since trump ranks start at
		// 50, it beats every other suit.
		if (suit == game.trumpSuit && rank > other.rank)
			return true;
		if (suit == other.suit && rank > other.rank)
			return true;
		return false;
	}

}
